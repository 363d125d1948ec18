package com.qj.aicze.ui.adapter.rv;

import android.content.Context;

import androidx.annotation.NonNull;

/** The AI-creation tools found by the older search screen: the sort list, filtered by the query. */
public class AiCreationAdapter extends SortAdapter {

    public AiCreationAdapter(@NonNull Context context) {
        super(context);
    }
}
