package com.qj.aicze.core;

import android.content.Context;

import com.qj.aicze.BaseApplication;
import com.qj.aicze.utils.AdUtils;

/**
 * The ad source of this install ("addf" in the conversion reports): the channel that the app
 * store's install referrer gives, read through AdUtils.readChannel ("" while none is known).
 */
public class AdSourceManager {
    private static final AdSourceManager INSTANCE = new AdSourceManager();

    public static AdSourceManager getInstance() {
        return INSTANCE;
    }

    public String getAddf() {
        Context context = BaseApplication.getInstance();
        String addf = AdUtils.readChannel(context, context.getPackageName());
        return addf == null ? "" : addf;
    }
}
