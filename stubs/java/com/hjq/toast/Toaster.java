// Stand-in for the library Toaster (com.hjq.toast, getActivity/Toaster): shows a real android.widget.Toast.
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Shows a platform Toast on the main thread for plain text, a string resource or any object's
 * toString.
 */
public final class Toaster {

    private static Application sApplication;
    private static boolean sDebugMode;
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private Toaster() {
    }

    public static void init(Application application) {
        sApplication = application;
    }

    public static void setDebugMode(boolean debug) {
        sDebugMode = debug;
    }

    public static boolean isInit() {
        return sApplication != null;
    }

    public static void show(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void show(int id) {
        if (sApplication == null) return;
        show(sApplication.getText(id));
    }

    public static void show(Object object) {
        show(object == null ? "null" : object.toString());
    }

    public static void showShort(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showLong(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    /** Shows the text after the given delay in milliseconds. */
    public static void delayedShow(Object object, long delayMillis) {
        HANDLER.postDelayed(() -> show(object), delayMillis);
    }

    private static void show(CharSequence text, int duration) {
        // Calls made before init are dropped silently here; the library throws an
        // IllegalStateException instead.
        if (sApplication == null || text == null || text.length() == 0) return;
        Runnable r = () -> Toast.makeText(sApplication, text, duration).show();
        if (Looper.myLooper() == Looper.getMainLooper()) r.run(); else HANDLER.post(r);
    }
}
