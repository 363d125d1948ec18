/*
 * Base of the ui.adapter.rv RecyclerView adapters (the older screens): the aiui BaseRecyclerAdapter
 * under the names these adapters and their screens use. A row is a BaseItemHolder that binds itself
 * in bind; a tap on a child registered with setOnItemChildClickListener goes to that listener.
 */
package com.qj.aicze.ui.adapter.rv;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseRecyclerAdapter<VH extends BaseRecyclerAdapter<?>.BaseItemHolder>
        extends com.qj.aicze.aiui.adapter.rv.BaseRecyclerAdapter<VH> {

    public interface OnItemChildClickListener {
        void onItemChildClick(RecyclerView recyclerView, View childView, int position);
    }

    public BaseRecyclerAdapter(@NonNull Context context) {
        super(context);
    }

    public Drawable getDrawable(int id) {
        return ContextCompat.getDrawable(getContext(), id);
    }

    public void setOnItemChildClickListener(int id, OnItemChildClickListener listener) {
        setOnChildClickListener(id, listener::onItemChildClick);
    }

    public abstract class BaseItemHolder extends com.qj.aicze.aiui.adapter.rv.BaseRecyclerAdapter<VH>.BaseItemViewHolder {

        public BaseItemHolder(int layoutId) {
            super(layoutId);
        }

        public BaseItemHolder(View itemView) {
            super(itemView);
        }

        public abstract void bind(int position);

        @Override
        public void onBind(int position) {
            bind(position);
        }
    }
}
