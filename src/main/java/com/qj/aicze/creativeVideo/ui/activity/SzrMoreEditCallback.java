/*
 * Handles the reply to the first request of a rename in SzrMoreActivity. On success it shows a
 * loading indicator and sends the rename request with the item id and new title. That request is
 * chained to SzrMoreRenameCallback, which reads activity, position and title from this object.
 * Failures only show toasts.
 */
package com.qj.aicze.creativeVideo.ui.activity;

import com.qj.aicze.api.ApiClient2;
import com.qj.aicze.callback.ApiCallback;
import com.qj.aicze.network.bean.SzrMyListData;
import com.qj.aicze.utils.StringUtil;

import java.util.HashMap;
import java.util.List;

class SzrMoreEditCallback implements ApiCallback {

    final SzrMoreActivity activity;
    final SzrMyListData data;
    final String title;
    final int position;
    /**
     * One-element array shared with the caller as a mutable flag; once it is set, the other
     * failure overloads stay silent so the user sees a single message.
     */
    final boolean[] sensitiveHit;

    SzrMoreEditCallback(SzrMoreActivity activity, SzrMyListData data, String title, int position, boolean[] sensitiveHit) {
        this.activity = activity;
        this.data = data;
        this.title = title;
        this.position = position;
        this.sensitiveHit = sensitiveHit;
    }

    @Override
    public void onFailed(String info) {
        if (!sensitiveHit[0]) {
            activity.showToast(StringUtil.isEmpty(info) ? "修改内容含有敏感词" : info);
        }
    }

    @Override
    public void onSuccess(String result) {
        activity.showLoading("重命名中...");
        HashMap params = new HashMap<>();
        params.put("id", data.getId());
        params.put("title", title);
        ApiClient2.sendRequest(activity, "13048", params, new SzrMoreRenameCallback(this));
    }

    @Override
    public void onFailed(String code, String info) {
        if (!sensitiveHit[0]) {
            activity.showToast(StringUtil.isEmpty(info) ? "修改内容含有敏感词" : info);
        }
    }

    @Override
    public void onFailed(String code, List<String> samples) {
        // Only the first sample word is shown; a null or empty list gives the generic message
        // without setting the flag.
        if (samples != null && !samples.isEmpty()) {
            sensitiveHit[0] = true;
            activity.showToast("敏感词：" + samples.get(0));
        } else {
            activity.showToast("修改内容含有敏感词");
        }
    }
}
