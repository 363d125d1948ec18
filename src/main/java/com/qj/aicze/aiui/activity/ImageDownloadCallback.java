/*
 * Finishes a redraw once the new picture is on disk. It writes the picture URL into the work's
 * image list at the frame position and saves the work. It then marks the work edited so the video
 * button works, and refreshes that row.
 */
package com.qj.aicze.aiui.activity;

import com.qj.aicze.db.DBManager;
import com.qj.aicze.manager.DownloadListeners;
import com.qj.aicze.network.bean.StoryboardBean;

import java.util.List;

class ImageDownloadCallback implements DownloadListeners.ImageDownloadListener {
    final StoryboardGenerateCallback owner;
    final StoryboardBean storyboard;

    ImageDownloadCallback(StoryboardGenerateCallback owner, StoryboardBean storyboard) {
        this.owner = owner;
        this.storyboard = storyboard;
    }

    @Override
    public void onError(String result) {
        owner.activity.showToast("下载失败");
    }

    @Override
    public void onDownloaded(String filePath, String extra) {
        // position indexes getImages directly, so it must be inside that list. The remote URL is
        // stored, not the downloaded filePath, both in the work and in the row.
        List<String> images = owner.activity.workInfo.getImages();
        images.set(owner.position, storyboard.getPicUrl());
        owner.activity.workInfo.setImages(images);
        DBManager.getMusicInfoDao().update(owner.activity.workInfo);
        owner.activity.contentEdited = true;
        owner.activity.mTvVideo.setSelected(true);
        owner.activity.storyboardAdapter.getData().get(owner.position).imgUrl = storyboard.getPicUrl();
        owner.activity.storyboardAdapter.notifyItemChanged(owner.position);
    }
}
