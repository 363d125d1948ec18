/*
 * Opens the teleprompter's home screen.
 */
package com.qj.aicze.teleprompter.ui;

import android.app.Activity;
import android.content.Intent;

public class TeleprompterLauncher {

    /**
     * Starts TeleprompterHomeActivity from the given activity, with no extras.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, TeleprompterHomeActivity.class));
    }
}
