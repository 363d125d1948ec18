// Stand-in for the library MediaPicker (com.dmcbig.mediapicker, the app's customised copy): screen helpers.
package com.dmcbig.mediapicker.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** A tablet-sized screen: the smallest width is 600dp or more. */
    public static boolean isLargeScreen(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600
                || (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** The activity's window is 600dp wide or more (e.g. in multi-window mode on a tablet). */
    public static boolean isLargeWindow(Activity activity) {
        return activity.getResources().getConfiguration().screenWidthDp >= 600;
    }
}
