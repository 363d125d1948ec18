package com.qj.aicze.manager;

import android.content.Context;

import com.qj.aicze.callback.ActionCallback;

import java.util.Map;

/**
 * The app's side of the ad service, which is not part of this build: it loads and shows no ad,
 * records nothing, and lets the screen go on at once.
 */
public class AdManager {
    private static AdManager instance;

    public static synchronized AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void loadAd(String placement, ActionCallback callback) {
        if (callback != null) {
            callback.onAction();
        }
    }

    public void showAd(String placement, ActionCallback callback) {
        if (callback != null) {
            callback.onAction();
        }
    }

    public void trackEvent(String event, Map<String, String> params) {
    }

    /** Loads the ads again (the member's refresh on the mine tab). */
    public void refresh(String placement, ActionCallback callback) {
        loadAd(placement, callback);
    }

    /** Records a use of a free feature; the ad service keeps no count here, and the screen goes on at once. */
    public void recordUsage(String placement, ActionCallback callback) {
        if (callback != null) {
            callback.onAction();
        }
    }
}
