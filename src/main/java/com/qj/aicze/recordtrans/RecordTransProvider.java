package com.qj.aicze.recordtrans;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.qj.aicze.callback.RecordTransListener;
import com.qj.aicze.utils.ServerRecordTrans;

/**
 * The record-translation service that ARouter hands out under /app/recordTrans: it turns the
 * speech of a media file or link into text through the server's transcription.
 */
public class RecordTransProvider implements IProvider {
    private Context context;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    public void startRecordTrans(Activity activity, String mediaPath, boolean isLocalFile, RecordTransListener listener) {
        new ServerRecordTrans(activity, listener).startRecordTrans(mediaPath, isLocalFile);
    }
}
