/*
 * Converts density-independent pixels to pixels for the app's widgets.
 */
package app.common.util;

import android.content.Context;

public class DensityUtil {

    public static int dip2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }
}
