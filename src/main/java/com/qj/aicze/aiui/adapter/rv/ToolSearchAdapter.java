/*
 * The private assistants' list under the name the aiui fragments give it: it is ToolsAdapter
 * (rows of item_private_sort; filter keeps the rows whose title holds the keyword).
 */
package com.qj.aicze.aiui.adapter.rv;

import android.content.Context;

import androidx.annotation.NonNull;

import com.qj.aicze.ui.adapter.rv.ToolsAdapter;

public class ToolSearchAdapter extends ToolsAdapter {

    public ToolSearchAdapter(@NonNull Context context) {
        super(context);
    }
}
