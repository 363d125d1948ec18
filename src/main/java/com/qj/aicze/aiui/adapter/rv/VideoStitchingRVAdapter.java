/*
 * Shows each Media item as a row with an embedded SampleCoverVideo player plus move-up, move-down
 * and delete buttons, the first row taller than the rest. convert sets the row height and which move
 * buttons are visible from the item's position in the list returned by getData(). moveUp and
 * moveDown swap two entries of that list in place and then rebind both rows. That way heights,
 * buttons and the player's stored position follow the new order.
 */
package com.qj.aicze.aiui.adapter.rv;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dmcbig.mediapicker.entity.Media;
import com.qj.aicze.R;
import com.qj.aicze.video.SampleCoverVideo;
import logging.core.util.Logger;

import java.util.List;

public class VideoStitchingRVAdapter extends BaseQuickAdapter<Media, VideoStitchingRVAdapter.ViewHolder> {
    private static final String TAG = "VideoStitchingRVAdapter";

    public VideoStitchingRVAdapter(@Nullable List<Media> list) {
        super(R.layout.item_video_stitching, list);
        addChildClickViewIds(R.id.move_up_tv, R.id.move_down_tv, R.id.delete_tv);
    }

    /**
     * Multiplies dp by the screen density and rounds, so 172 at density 3.0 gives 516 pixels.
     */
    private int dp2px(int i) {
        return Math.round(i * getContext().getResources().getDisplayMetrics().density);
    }

    /**
     * 跟上个位置的替换
     *
     * @param position 当前位置
     */
    public void moveUp(int position) {
        // Row 0 has nothing above it, so the call does nothing there.
        if (position >= 1) {
            Media m = getData().get(position);
            List<Media> list = getData();
            Media n = list.get(position - 1);
            getData().set(position, n);
            getData().set(position - 1, m);
            // notifyItemMoved only animates the swap. The range change rebinds both swapped rows;
            // moving row 2 up rebinds rows 1 and 2. This is needed because height and button
            // visibility come from position.
            notifyItemMoved(position, position - 1);
            notifyItemRangeChanged(position - 1, 2);
        }
    }

    @Override
    protected void convert(@NonNull ViewHolder holder, Media item) {
        Logger.log(item.path);
        int position = getItemPosition(item);
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // Height is set on every bind because rows are recycled: 172dp for position 0 and 120dp
        // for every other row.
        layoutParams.height = dp2px(position == 0 ? 172 : 120);
        holder.itemView.setLayoutParams(layoutParams);
        holder.moveUpTv.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        // The first row hides move-up and the last hides move-down, so a one-item list shows
        // neither.
        holder.moveDownTv.setVisibility(position == getData().size() - 1 ? View.GONE : View.VISIBLE);

        holder.videoPlayer.loadCoverImage(item.path, android.R.color.darker_gray);
        holder.videoPlayer.setUpLazy(item.path, true, null, null, item.name);
        holder.videoPlayer.getTitleTextView().setVisibility(View.GONE);
        holder.videoPlayer.getBackButton().setVisibility(View.GONE);
        // The listener is replaced on each bind, so it always refers to this holder's player.
        holder.videoPlayer.getFullscreenButton().setOnClickListener(view -> {
            holder.videoPlayer.startWindowFullscreen(getContext(), false, true);
            GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
        });
        holder.videoPlayer.setPlayTag(TAG);
        // The stored position is refreshed on every bind, including the rebinds that follow a
        // swap.
        holder.videoPlayer.setPlayPosition(position);
        holder.videoPlayer.setAutoFullWithSize(false);
        holder.videoPlayer.setReleaseWhenLossAudio(false);
        holder.videoPlayer.setShowFullAnimation(false);
        holder.videoPlayer.setIsTouchWiget(false);
        holder.videoPlayer.setNeedOrientationUtils(false);

    }

    /**
     * 跟下个位置的替换
     *
     * @param position 当前位置
     */
    public void moveDown(int position) {
        // The last row has nothing below it, so the call does nothing there. Position 0 in a
        // three-item list swaps rows 0 and 1 and rebinds both.
        if (position < getData().size() - 1) {
            Media m = getData().get(position);
            List<Media> list = getData();
            Media n = list.get(position + 1);
            getData().set(position, n);
            getData().set(position + 1, m);
            notifyItemMoved(position, position + 1);
            notifyItemRangeChanged(position, 2);
        }
    }

    static public class ViewHolder extends BaseViewHolder {
        public SampleCoverVideo videoPlayer;
        public final FrameLayout playerContainer;
        public final TextView moveUpTv;
        public final TextView moveDownTv;
        public final TextView deleteTv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            videoPlayer = findView(R.id.video_item_player);
            playerContainer = findView(R.id.player_container);
            moveUpTv = findView(R.id.move_up_tv);
            moveDownTv = findView(R.id.move_down_tv);
            deleteTv = findView(R.id.delete_tv);
            // The row view carries its holder as its tag, so code holding only the view can reach
            // the player and the buttons.
            itemView.setTag(this);
        }

    }
}
