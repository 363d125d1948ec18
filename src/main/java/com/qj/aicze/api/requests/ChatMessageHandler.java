package com.qj.aicze.api.requests;

import android.content.Context;

import com.hwangjr.rxbus.RxBus;
import com.qj.aicze.utils.rxbus.RefreshEvent;

/**
 * After a paid synthesis or listening command succeeds, tells the screens to reload the user's
 * info, whose remaining quota that command used (type 1 preview, 2 synthesis, 3 download).
 */
public class ChatMessageHandler {
    private final Context context;

    public ChatMessageHandler(Context context) {
        this.context = context;
    }

    public void handle(int type) {
        RxBus.get().post("refresh", new RefreshEvent("userinfo"));
    }
}
