/*
 * The app's toast helper (its own base-utils module). A toast asked for on another thread is
 * shown on the main thread.
 */
package com.qj.baseutils.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtils {

    public static void show(Context context, CharSequence msg) {
        if (context == null || msg == null) {
            return;
        }
        // The posted toast captures only the application context when there is one, not the
        // caller's context.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Runnable show = () -> Toast.makeText(app, msg, Toast.LENGTH_SHORT).show();
        // Looper.myLooper() is null on a thread without a looper, so such threads also take the
        // posting branch.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }

    public static void show(Context context, int resId) {
        if (context != null) {
            // getText keeps any styling in the string resource; an unknown id makes Resources
            // throw NotFoundException.
            show(context, context.getText(resId));
        }
    }

    public static void showToast(Context context, CharSequence msg) {
        show(context, msg);
    }

    public static void showToast(Context context, int resId) {
        show(context, resId);
    }

    public static void showTextToast(Context context, CharSequence msg) {
        show(context, msg);
    }

    public static void showToastRes(Context context, int resId) {
        show(context, resId);
    }
}
