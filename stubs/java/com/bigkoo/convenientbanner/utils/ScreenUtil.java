// Stand-in for the library ConvenientBanner (com.bigkoo.convenientbanner): screen size helper.
package com.bigkoo.convenientbanner.utils;

import android.content.Context;

public final class ScreenUtil {

    private ScreenUtil() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
