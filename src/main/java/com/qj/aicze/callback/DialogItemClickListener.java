package com.qj.aicze.callback;

import android.app.Dialog;

/**
 * A choice made in a dialog, with the dialog it was made in.
 */
public interface DialogItemClickListener {
    void onItemClick(Dialog dialog, int position);
}
