/*
 * Parses one stream event's JSON through postRunnable and updates the last chat row. The first
 * successful chunk, found by answerInfo content still being null, deducts one coin, shows one
 * character, adds the answer to requestList and types the rest after 50 ms; later chunks are
 * appended after the same delay. Codes 406 and 400 flag the question and answer as sensitive, drop
 * both from requestList, cancel the EventSource and show the returned message. An unknown-user
 * message opens login, other codes show a toast and remove the placeholder, and parse failures
 * cancel the stream and retry the text as StreamChatErrInfo.
 */
package com.qj.aicze.xzui.fragment.chatallfragment;

import okhttp3.sse.EventSource;

import android.view.View;

import com.qj.aicze.api.requests.ConsumeRequest;
import com.qj.aicze.manager.BanManager;
import com.qj.aicze.network.db.UserInfoManager;
import com.qj.aicze.network.bean.MessageResultBean;
import com.qj.aicze.network.bean.StreamChatErrInfo;
import com.qj.aicze.network.requests.bean.StreamChatInfo;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.Utils;

import org.json.JSONObject;

import logging.core.util.Logger;

// 流式响应处理
class ResponseHandler implements Runnable {
    final String responseJson;
    /**
     * The event stream being read; cancel() ends it on error replies.
     */
    final EventSource dialog;
    final StreamCallback callback;

    ResponseHandler(StreamCallback callback, String responseJson, EventSource dialog) {
        this.callback = callback;
        this.responseJson = responseJson;
        this.dialog = dialog;
    }

    /**
     * 隐藏停止按钮（UI线程操作）
     */
    private void hideStopButton() {
        callback.fragment.tvStopAnswer.setVisibility(View.GONE);
    }

    /**
     * 追加聊天信息（UI线程操作）
     */
    private void appendChatInfo(StreamChatInfo streamChatInfo) {
        callback.fragment.chatAdapter.appendText(streamChatInfo.getChatInfo(), callback.fragment.chatAdapter.getItemCount() - 1);
    }

    /**
     * 追加首次聊天信息（UI线程操作）
     */
    private void appendFirstChatInfo(StreamChatInfo streamChatInfo) {
        // The first character was set when the row was created, so only the rest is typed;
        // Math.min turns an empty chunk into "" instead of failing.
        callback.fragment.chatAdapter.notifyItemChanged(callback.fragment.chatAdapter.getItemCount() - 1);
        callback.fragment.chatAdapter.appendText(streamChatInfo.getChatInfo().substring(Math.min(1, streamChatInfo.getChatInfo().length())), callback.fragment.chatAdapter.getItemCount() - 1);
    }

    /**
     * 追加消息（UI线程操作）
     */
    private void appendMessage(StreamChatInfo streamChatErrInfo) {
        callback.fragment.chatAdapter.notifyItemChanged(callback.fragment.chatAdapter.getItemCount() - 1);
        callback.fragment.chatAdapter.appendText(streamChatErrInfo.message.substring(1), callback.fragment.chatAdapter.getItemCount() - 1);
    }

    @Override
    public void run() {
        try {
            JSONObject jsonObject = new JSONObject(responseJson);
            // The code is read as a string for the 406 check before the typed parse below. A 406
            // reply flags both messages so later history building skips them, removes them from
            // requestList, stops the stream, records a ban for the user and shows the reply
            // through applyMessageStart.
            String code = jsonObject.getString("code");
            //表示是敏感词返回的
            if ("406".equals(code)) {
                //标记问题和当前这条
                callback.answerInfo.setSensitiveWords(true);
                callback.questionInfo.setSensitiveWords(true);
                //去掉刚刚问题加进来的，和最后一条机器加进来的
                callback.fragment.requestList.remove(callback.questionInfo);
                callback.fragment.requestList.remove(callback.answerInfo);
                dialog.cancel();

                BanManager.getInstance().recordBan(callback.fragment.requireActivity(), UserInfoManager.getInstance().userId);
                callback.fragment.applyMessageStart(jsonObject, callback.answerInfo);
                return;
            }

            StreamChatInfo streamChatInfo = GsonUtils.jsonToBean(responseJson, StreamChatInfo.class);
            if (streamChatInfo != null && streamChatInfo.code == 200) {
                // Null content marks the first successful chunk: one coin is deducted, one
                // character replaces the placeholder row, and the answer joins requestList after
                // its question.
                if (callback.answerInfo.getContent() == null) {
                    //1.先进行扣费
                    new ConsumeRequest(callback.fragment.requireActivity()).deductCoins(1);
                    //2.设置回答的第一个字
                    callback.answerInfo.setContent(streamChatInfo.getChatInfo().substring(0, Math.min(1, streamChatInfo.getChatInfo().length())));
                    callback.fragment.chatAdapter.getData().set(callback.fragment.chatAdapter.getItemCount() - 1, callback.answerInfo);//先把第一条打印出来
                    callback.fragment.requestList.add(callback.answerInfo);
                    //3.开始打字效果
                    callback.fragment.postRunnableDelayed(() -> appendFirstChatInfo(streamChatInfo), 50);
                } else {
                    // Later chunks are appended whole after the same 50 ms delay, so they queue
                    // behind the first chunk's delayed typing.
                    callback.fragment.postRunnableDelayed(() -> appendChatInfo(streamChatInfo), 50);
                }
            } else if (streamChatInfo.code == 400) {
                //先标记答案-用于上面UI展示
                callback.answerInfo.setSensitiveWords(true);
                callback.questionInfo.setSensitiveWords(true);
                callback.fragment.requestList.remove(callback.questionInfo);
                callback.fragment.requestList.remove(callback.answerInfo);
                dialog.cancel();//中断流

                // An empty message falls back to a fixed server-error text, and a message that
                // parses as MessageResultBean with a result is replaced by that result.
                if (StringUtil.isEmpty(streamChatInfo.message)) {
                    streamChatInfo.message = "服务器错误，请修改后重试!";
                }

                MessageResultBean messageResultBean = GsonUtils.jsonToBean(streamChatInfo.message, MessageResultBean.class);
                if (messageResultBean != null && !StringUtil.isEmpty(messageResultBean.getResult())) {
                    streamChatInfo.message = messageResultBean.getResult();
                }

                // Shown like a normal answer: the first character goes in the last row and the
                // rest is typed after 50 ms by appendMessage.
                callback.answerInfo.setContent(streamChatInfo.message.substring(0, 1));
                callback.fragment.chatAdapter.getData().set(callback.fragment.chatAdapter.getItemCount() - 1, callback.answerInfo);
                callback.fragment.postRunnableDelayed(() -> appendMessage(streamChatInfo), 50);
            } else if ("用户id不存在".equals(streamChatInfo.message)) {
                // The server reports the user id as missing, so the stream is cancelled and login
                // is opened.
                dialog.cancel();
                Utils.goLogin(callback.fragment.requireActivity());
            } else {
                // Any other code shows its message and removes the placeholder, leaving the
                // question row in place.
                callback.fragment.showTextToast(streamChatInfo.message);

                //去掉占位符
                callback.fragment.chatAdapter.getData().remove(callback.fragment.loadingItem);
                callback.fragment.chatAdapter.notifyDataSetChanged();
            }


        } catch (Exception e) {
            Logger.log(e.getMessage());
            e.printStackTrace();
            // The stream is cancelled and the text retried as StreamChatErrInfo; with code 200 the
            // first result, or the message if no result can be read, becomes a flagged answer row
            // that replaces the placeholder.
            dialog.cancel();
            StreamChatErrInfo streamChatErrInfo = GsonUtils.jsonToBean(responseJson, StreamChatErrInfo.class);
            if (streamChatErrInfo != null && streamChatErrInfo.getCode() == 200) {
                try {
                    callback.answerInfo.setContent(streamChatErrInfo.getData().getResults().get(0));
                } catch (Exception ee) {
                    callback.answerInfo.setContent(streamChatErrInfo.getMessage());
                }
                //标记问题和当前这条
                callback.answerInfo.setSensitiveWords(true);
                callback.questionInfo.setSensitiveWords(true);
                //去掉刚刚问题加进来的，和最后一条机器加进来的
                callback.fragment.requestList.remove(callback.questionInfo);
                callback.fragment.requestList.remove(callback.answerInfo);

                callback.fragment.chatAdapter.getData().remove(callback.fragment.loadingItem);
                callback.fragment.chatAdapter.getData().add(callback.answerInfo);
                callback.fragment.chatAdapter.notifyDataSetChanged();
            }
            // The stop button is hidden on every failure path, whether or not a fallback answer
            // was shown.
            callback.fragment.postRunnable(this::hideStopButton);
        }
    }
}
