/*
 * The ui.adapter.rv adapter base under the name some adapters give it; it is BaseRecyclerAdapter.
 */
package com.qj.aicze.ui.adapter.rv;

import android.content.Context;

import androidx.annotation.NonNull;

public abstract class BaseItemAdapter<VH extends BaseRecyclerAdapter<?>.BaseItemHolder> extends BaseRecyclerAdapter<VH> {
    public BaseItemAdapter(@NonNull Context context) {
        super(context);
    }
}
