// Stand-in for the older ToastUtils API of the library Toaster (com.hjq.toast): hands on to Toaster.
package com.hjq.toast;

import android.app.Application;

public final class ToastUtils {

    private ToastUtils() {
    }

    public static void init(Application application) {
        Toaster.init(application);
    }

    public static void show(CharSequence text) {
        Toaster.show(text);
    }

    public static void show(int id) {
        Toaster.show(id);
    }

    public static void show(Object object) {
        Toaster.show(object);
    }
}
