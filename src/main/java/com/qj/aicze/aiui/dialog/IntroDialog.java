/*
 * IntroDialog: the vocal split screen's notice that tells what the function does.
 */
package com.qj.aicze.aiui.dialog;

import android.content.Context;

import com.qj.aicze.R;

public class IntroDialog extends TipDialog {

    public IntroDialog(Context context) {
        super(context);
        setTitle(context.getString(R.string.s4tools_split_intro));
        setMessage(context.getString(R.string.s4tools_split_intro_text));
        setButton(context.getString(R.string.s4tools_known), 0, 0, null);
    }
}
