/*
 * "Draw the same" for a general AI drawing: the AI drawing screen (AIDrawCreateActivity) opened
 * with the work's prompt.
 */
package com.qj.aicze.aiDraw.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.qj.aicze.aiui.activity.AIDrawCreateActivity;
import com.qj.aicze.network.bean.WanCyBean;

public class AIDrawWanActivity extends AIDrawCreateActivity {

    public static void launchWithItem(Context context, WanCyBean.ItemChuangyiList item) {
        Intent intent = new Intent(context, AIDrawWanActivity.class);
        intent.putExtra(EXTRA_PROMPT, item.getPrompt());
        context.startActivity(intent);
    }
}
