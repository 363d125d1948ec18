/*
 * Opens the photo tool of the tools grid's image menu (图片清晰化): the screen that makes a
 * picture clearer.
 */
package com.qj.aicze.aiui.activity;

import android.app.Activity;
import android.content.Intent;

public class PhotoToolLauncher {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, PictureBecomesClearerActivity.class));
    }
}
