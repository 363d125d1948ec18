/*
 * The popup gallery of digital-human templates: each page plays the template's sample video with
 * its cover shown until playback starts. Only the centred page plays (playAt); closing the popup
 * stops them all.
 */
package com.qj.aicze.creation.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qj.aicze.R;
import com.qj.aicze.network.bean.SzrDataItem;
import com.qj.aicze.video.SampleCoverVideo;

import java.util.HashMap;
import java.util.Map;

public class SzrAdapter extends BaseQuickAdapter<SzrDataItem, BaseViewHolder> {

    private final Map<Integer, SampleCoverVideo> players = new HashMap<>();

    public SzrAdapter() {
        super(R.layout.item_szr_pop);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, SzrDataItem item) {
        holder.setText(R.id.tv_name, item.getName());
        SampleCoverVideo player = holder.getView(R.id.video_player);
        String url = TextUtils.isEmpty(item.getShowvideourl()) ? item.getVideourl() : item.getShowvideourl();
        player.setUp(url, true, item.getName());
        player.loadCoverImage(item.getCoverurl(), R.mipmap.icon_szr_more);
        players.values().remove(player);
        players.put(getItemPosition(item), player);
    }

    /** Pauses every page but the one at position, and starts that one. */
    public void playAt(int position) {
        for (Map.Entry<Integer, SampleCoverVideo> entry : players.entrySet()) {
            if (entry.getKey() != position) {
                entry.getValue().onVideoPause();
            }
        }
        SampleCoverVideo player = players.get(position);
        if (player != null) {
            player.startPlayLogic();
        }
    }

    public void stopAllVideos() {
        for (SampleCoverVideo player : players.values()) {
            player.release();
        }
    }
}
