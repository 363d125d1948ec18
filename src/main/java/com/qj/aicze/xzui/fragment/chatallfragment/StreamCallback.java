/*
 * Relays AigcService stream events for one question and its answer to the fragment. Each data
 * event clears requesting and posts a ResponseHandler for that chunk; the end event clears the
 * answering state and calls endAnswer if the user had stopped; an error removes the placeholder
 * and posts HideStopButtonRunnable.
 */
package com.qj.aicze.xzui.fragment.chatallfragment;

import okhttp3.sse.EventSource;

import com.qj.aicze.callback.AiResponseListener;
import com.qj.aicze.network.bean.StreamInfo;

// 流式回调
class StreamCallback implements AiResponseListener {
    final ChatFragment fragment;
    final StreamInfo answerInfo, questionInfo;

    StreamCallback(ChatFragment fragment, StreamInfo answerInfo, StreamInfo questionInfo) {
        this.fragment = fragment;
        this.answerInfo = answerInfo;
        this.questionInfo = questionInfo;
    }

    @Override
    public void onStreamData(EventSource dlg, String question, String answer, String data) {
        // Clearing requesting on the first data event is what lets the stop button act for the
        // rest of the answer.
        fragment.requesting = false;
        fragment.postRunnable(new ResponseHandler(this, data, dlg));

    }

    @Override
    public void onStreamEnd() {
        fragment.requesting = false;
        fragment.chatAdapter.setAnswering(false);

        if (fragment.stopRequested) {
            // 已停止时结束回答状态
            fragment.chatAdapter.endAnswer();
        }
    }

    /**
     * 错误回调
     */
    @Override
    public void onStreamError() {
        fragment.requesting = false;
        fragment.chatAdapter.setAnswering(false);
        fragment.chatAdapter.getData().remove(fragment.loadingItem);
        fragment.chatAdapter.notifyDataSetChanged();
        fragment.postRunnable(new HideStopButtonRunnable(this));
    }


}
