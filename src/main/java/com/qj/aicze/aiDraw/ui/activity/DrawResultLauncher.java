/*
 * Opens the portrait / ID-photo screen from the home's hot tools: AIDrawResultActivity's
 * TYPE_PREVIEW is the ID-photo page, TYPE_GENERATE the portrait page (PortraitAndIDCardsActivity's
 * "key" extra chooses the first page, in the order of its fragments). There the user picks a
 * template and a picture, and the screen opens AIDrawResultActivity with them.
 */
package com.qj.aicze.aiDraw.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.qj.aicze.aiui.activity.AIDrawResultActivity;
import com.qj.aicze.aiui.activity.tools.PortraitAndIDCardsActivity;

public class DrawResultLauncher {

    public static void start(Activity activity, int type) {
        Intent intent = new Intent(activity, PortraitAndIDCardsActivity.class);
        intent.putExtra("key", type == AIDrawResultActivity.TYPE_PREVIEW ? 1 : 0);
        activity.startActivity(intent);
    }
}
