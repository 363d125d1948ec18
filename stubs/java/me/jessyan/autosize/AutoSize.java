// Stand-in for the library AndroidAutoSize (me.jessyan.autosize): sets each activity's density so that the
// screen is the design width (or height) in dp wide.
package me.jessyan.autosize;

import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * Adapts each activity when it is created and again when it is started by dividing its screen
 * width in pixels by the design width in dp, and applies the same density to the application's
 * resources.
 */
public final class AutoSize {

    private static volatile boolean initialized;

    private AutoSize() {
    }

    public static boolean checkInit() {
        return initialized;
    }

    /** Initialises once and adapts every activity created from then on, unless it is a CancelAdapt. */
    public static void checkAndInit(Application application) {
        if (initialized) return;
        initialized = true;
        AutoSizeConfig.getInstance().init(application);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                onAdapt(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                onAdapt(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private static void onAdapt(Activity activity) {
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        onAdaptListener listener = config.getOnAdaptListener();
        if (listener != null) listener.onAdaptBefore(activity, activity);
        // Only CancelAdapt is checked here. In the real library, an activity that implements
        // CustomAdapt supplies its own design size and chooses width or height. This stub never
        // reads CustomAdapt, so such activities get the global design width.
        if (activity instanceof CancelAdapt) {
            cancelAdapt(activity);
        } else {
            float designWidth = config.getUnitsManager().getDesignWidth();
            autoConvertDensity(activity, designWidth > 0 ? designWidth : config.getDesignWidthInDp(), true);
        }
        if (listener != null) listener.onAdaptAfter(activity, activity);
    }

    public static void autoConvertDensity(Activity activity, float sizeInDp, boolean isBaseOnWidth) {
        convert(activity.getResources(), sizeInDp, isBaseOnWidth);
        Application app = AutoSizeConfig.getInstance().getApplication();
        if (app != null) convert(app.getResources(), sizeInDp, isBaseOnWidth);
    }

    /** Puts the activity's density back to the system's. */
    public static void cancelAdapt(Activity activity) {
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        if (config.getInitDensity() <= 0) return;
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        metrics.density = config.getInitDensity();
        metrics.densityDpi = config.getInitDensityDpi();
        metrics.scaledDensity = config.getInitScaledDensity();
    }

    static void convert(Resources resources, float sizeInDp, boolean isBaseOnWidth) {
        if (sizeInDp <= 0) return;
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        int size = isBaseOnWidth ? metrics.widthPixels : metrics.heightPixels;
        float density = size / sizeInDp;
        float fontScale = config.getInitDensity() > 0 ? config.getInitScaledDensity() / config.getInitDensity() : 1f;
        if (config.getUnitsManager().isSupportDP()) {
            metrics.density = density;
            metrics.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
        }
        if (config.getUnitsManager().isSupportSP()) {
            metrics.scaledDensity = density * fontScale;
        }
    }
}
