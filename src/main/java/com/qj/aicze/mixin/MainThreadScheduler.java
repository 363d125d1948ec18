/*
 * Mixin that posts Runnables to one Handler on the main looper, shared by every implementer
 * because interface fields are static. Each post is tagged with the implementing object as its
 * token, so cancelAllRunnables removes only that object's pending work.
 */
package com.qj.aicze.mixin;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public interface MainThreadScheduler {
    Handler mainHandler=new Handler(Looper.getMainLooper());

    default boolean postAtTime(Runnable r, long uptimeMillis) {
        return mainHandler.postAtTime(r, this, uptimeMillis);
    }

    default void cancelRunnable(Runnable runnable){
        // No token is given, so this removes the runnable's pending posts no matter which
        // implementer queued them.
        mainHandler.removeCallbacks(runnable);
    }

    default boolean postRunnable(Runnable r){
        return postRunnableDelayed(r,0);
    }

    default boolean postRunnableDelayed(Runnable r, long delayMillis) {
        if (delayMillis < 0) {
            delayMillis = 0;
        }
        return postAtTime(r, SystemClock.uptimeMillis() + delayMillis);
    }

    default void cancelAllRunnables() {
        mainHandler.removeCallbacksAndMessages(this);
    }

    default Handler getHandler() {
        return mainHandler;
    }

}
