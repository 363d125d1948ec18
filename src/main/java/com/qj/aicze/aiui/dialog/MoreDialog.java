/*
 * The "more" sheet of the mine tab: a dialog with its title and a close button.
 */
package com.qj.aicze.aiui.dialog;

import android.app.Activity;
import android.app.Dialog;

import com.qj.aicze.R;

public class MoreDialog extends Dialog {

    public MoreDialog(Activity activity) {
        super(activity);
        setContentView(R.layout.dialog_more);
        findViewById(R.id.close_tv).setOnClickListener(v -> dismiss());
    }
}
