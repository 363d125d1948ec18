/*
 * The ratios of the poster screen's ratio popup: the same cells as RatioAdapter, selected by
 * position.
 */
package com.qj.aicze.draw.adapter;

public class PopupRatioAdapter extends RatioAdapter {

    public void setSelectedPosition(int position) {
        selectPosition(position);
    }
}
