/*
 * Opens the good-mixed result screen once a job is submitted, with the sample it was made from
 * (null for a job from the user's own material).
 */
package com.qj.aicze.aiui.activity.main;

import android.app.Activity;
import android.content.Intent;

import com.qj.aicze.network.bean.GoodMixeds;

public class MixedResultNavigator {

    public static void navigate(Activity activity, GoodMixeds goodMixeds) {
        Intent intent = new Intent(activity, GoodMixedCreateSuccessActivity.class);
        intent.putExtra("goodMixeds", goodMixeds);
        activity.startActivity(intent);
    }
}
