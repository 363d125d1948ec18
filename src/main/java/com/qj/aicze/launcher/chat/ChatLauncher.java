/*
 * ChatLauncher: opens the AI chat from a hot video, titled with the video's name and with its
 * prompt as the question that the chat asks first.
 */
package com.qj.aicze.launcher.chat;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.qj.aicze.aiui.activity.ChatActivity;
import com.qj.aicze.network.bean.CreatveVideoItem;

public class ChatLauncher {

    public static void startChat(Activity activity, Fragment fragment, CreatveVideoItem item) {
        if (item == null) {
            return;
        }
        Intent intent = new Intent(activity, ChatActivity.class);
        intent.putExtra("TITLE", item.getName());
        intent.putExtra(ChatActivity.EXTRA_PENDING_QUESTION, item.prompt);
        fragment.startActivity(intent);
    }
}
