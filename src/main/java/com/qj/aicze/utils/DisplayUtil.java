package com.qj.aicze.utils;

import android.content.res.Resources;

/**
 * Screen units without a context, from the system's display density.
 */
public class DisplayUtil {
    public static int dipToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
