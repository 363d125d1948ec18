package com.qj.aicze.callback;

/**
 * What a row of the anchor list reports: its sample to play or stop, its selection, and its use.
 */
public interface AnchorItemListener {
    void onPlayClick(String url, boolean isPlay);

    void onItemSelected(int position);

    void onUseItem(int position);
}
