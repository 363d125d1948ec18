/*
 * What a streamed AI dialogue reports to its screen: each chunk of the reply (onMessage), its end
 * (onComplete) or failure (onFailure), and what the user does with a message in the list
 * (regenerate it, act on it, clear the conversation).
 */
package com.qj.aicze.common.listener;

import com.qj.aicze.network.bean.StreamInfo2;

import network.http.RequestCall;

public interface StreamChatCallback {
    void onMessage(RequestCall request, String messageId, String content);

    void onComplete();

    void onFailure();

    void onRegenerate(StreamInfo2 info);

    void onMessageAction(StreamInfo2 info, boolean isTruncated);

    void onClear();
}
