/*
 * Handles the server reply to a one-frame redraw for the activity that sent it. On success it
 * takes the first returned storyboard and downloads its picture into the work's image folder,
 * named by the frame position, and ImageDownloadCallback handles the download. On failure it shows
 * either the server message or the first sensitive word. Every outcome hides the loading indicator
 * and records an analytics event.
 */
package com.qj.aicze.aiui.activity;

import com.google.gson.reflect.TypeToken;
import com.qj.aicze.callback.ApiCallback;
import com.qj.aicze.manager.DownloadManager;
import com.qj.aicze.manager.UserManager;
import com.qj.aicze.network.bean.BaseNetListBean2;
import com.qj.aicze.network.bean.StoryboardBean;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.UmengUtil;

import java.util.List;

class StoryboardGenerateCallback implements ApiCallback {
    final VideoWorkEditorActivity activity;
    final int position;

    StoryboardGenerateCallback(VideoWorkEditorActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onSuccess(String result) {
        UmengUtil.useEventMapUserUse(UserManager.eventId, "成功", "修改视频-制作");
        activity.dismissLoading();
        // A null reply, or missing or empty data, counts as a failure. Otherwise only the first
        // item of data is used.
        BaseNetListBean2<StoryboardBean> baseNetBean = GsonUtils.buildGson().fromJson(result, new TypeToken<BaseNetListBean2<StoryboardBean>>() {
        }.getType());
        if (baseNetBean == null || baseNetBean.getData() == null || baseNetBean.getData().isEmpty()) {
            activity.showToast("生成失败");
            return;
        }

        StoryboardBean bean = baseNetBean.getData().get(0);
        DownloadManager.getInstance().download(bean.getPicUrl(), activity.workInfo.getSaveImagePath(), "" + position, new ImageDownloadCallback(this, bean));
    }

    @Override
    public void onFailed(String result) {
        activity.dismissLoading();
        activity.showToast(result);
        UmengUtil.useEventMapUserUse("-1", UserManager.eventId, result, "修改视频-制作");
    }

    @Override
    public void onFailed(String result, List<String> sensitiveList) {
        activity.dismissLoading();
        if (sensitiveList == null || sensitiveList.isEmpty()) return;
        activity.showToast("注意敏感词：" + sensitiveList.get(0));
        UmengUtil.useEventMapUserUse("-1", UserManager.eventId, "敏感词" + sensitiveList.get(0), "修改视频-制作");
    }
}
