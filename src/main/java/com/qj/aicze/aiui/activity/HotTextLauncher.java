/*
 * Opens the copywriting tool from the home banner of hot texts (the code names no other screen
 * for hot copy; AICopyWritingActivity writes copy by category, hot topics among them).
 */
package com.qj.aicze.aiui.activity;

import android.app.Activity;
import android.content.Intent;

import com.qj.aicze.aiui.activity.tools.AICopyWritingActivity;

public class HotTextLauncher {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, AICopyWritingActivity.class));
    }
}
