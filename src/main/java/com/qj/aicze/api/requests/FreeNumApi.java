/*
 * The older AI-drawing screens' requests: how many free drawings the user has left ("freeNum",
 * answered as FreeNumBean) and a drawing from a prompt, style and resolution (the drawing command
 * "13023" that the newer drawing screen sends too, answered as AIDrawBean).
 */
package com.qj.aicze.api.requests;

import android.content.Context;

import com.google.gson.Gson;
import com.qj.aicze.callback.UrlCallback;

import java.util.HashMap;

public class FreeNumApi {
    private final Context context;

    public FreeNumApi(Context context) {
        this.context = context;
    }

    public void fetchFreeNum(UrlCallback callback) {
        ChatRequests.postChatMessage(context, "freeNum", "{}", callback);
    }

    public void submitDraw(HashMap<String, String> params, UrlCallback callback) {
        ChatRequests.postChatMessage(context, "13023", new Gson().toJson(params), callback);
    }
}
