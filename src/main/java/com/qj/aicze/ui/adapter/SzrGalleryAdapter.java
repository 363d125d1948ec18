/*
 * The popup gallery of the user's own digital humans: each page plays the avatar's video with its
 * picture shown until playback starts. Scrolling pauses all pages but the centred one; closing the
 * popup releases them.
 */
package com.qj.aicze.ui.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qj.aicze.R;
import com.qj.aicze.network.bean.SzrMyListData;
import com.qj.aicze.video.SampleCoverVideo;

import java.util.HashMap;
import java.util.Map;

public class SzrGalleryAdapter extends BaseQuickAdapter<SzrMyListData, BaseViewHolder> {

    private final Map<Integer, SampleCoverVideo> players = new HashMap<>();

    public SzrGalleryAdapter() {
        super(R.layout.item_szr_pop);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, SzrMyListData item) {
        holder.setText(R.id.tv_name, item.getTitle());
        SampleCoverVideo player = holder.getView(R.id.video_player);
        player.setUp(item.getVideoUrl(), true, item.getTitle());
        player.loadCoverImage(item.getCoverUrl(), R.mipmap.icon_szr_more);
        players.values().remove(player);
        players.put(getItemPosition(item), player);
    }

    public void pauseOtherVideos(int position) {
        for (Map.Entry<Integer, SampleCoverVideo> entry : players.entrySet()) {
            if (entry.getKey() != position) {
                entry.getValue().onVideoPause();
            }
        }
    }

    public void releaseVideos() {
        for (SampleCoverVideo player : players.values()) {
            player.release();
        }
        players.clear();
    }
}
