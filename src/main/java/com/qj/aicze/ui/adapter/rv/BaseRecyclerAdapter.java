/*
 * Base of the ui.adapter.rv RecyclerView adapters (the older screens). Each row is a
 * BaseItemHolder made from a layout id or a view that binds itself in bind. A tap on a row goes to
 * the OnItemClickListener, a tap on a child registered with setOnItemChildClickListener to that
 * listener, and a long press to the OnItemLongClickListener, each with the RecyclerView, the view
 * and the row's position.
 */
package com.qj.aicze.ui.adapter.rv;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseRecyclerAdapter<VH extends BaseRecyclerAdapter<?>.BaseItemHolder> extends RecyclerView.Adapter<VH> {

    public interface OnItemClickListener {
        void onItemClick(RecyclerView recyclerView, View itemView, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(RecyclerView recyclerView, View childView, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(RecyclerView recyclerView, View itemView, int position);
    }

    private final Context context;
    private RecyclerView recyclerView;
    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;
    private final SparseArray<OnItemChildClickListener> childClickListeners = new SparseArray<>();

    public BaseRecyclerAdapter(@NonNull Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public Resources getResources() {
        return context.getResources();
    }

    public int getColor(int id) {
        return ContextCompat.getColor(context, id);
    }

    public Drawable getDrawable(int id) {
        return ContextCompat.getDrawable(context, id);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = null;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.bindListeners();
        holder.bind(position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        itemLongClickListener = listener;
    }

    public void setOnItemChildClickListener(int id, OnItemChildClickListener listener) {
        childClickListeners.put(id, listener);
    }

    public abstract class BaseItemHolder extends RecyclerView.ViewHolder {

        public BaseItemHolder(int layoutId) {
            this(LayoutInflater.from(context).inflate(layoutId, recyclerView, false));
        }

        public BaseItemHolder(View itemView) {
            super(itemView);
        }

        public abstract void bind(int position);

        public final <V extends View> V findViewById(int id) {
            return itemView.findViewById(id);
        }

        void bindListeners() {
            if (itemClickListener != null) {
                itemView.setOnClickListener(v -> itemClickListener.onItemClick(recyclerView, v, getLayoutPosition()));
            }
            if (itemLongClickListener != null) {
                itemView.setOnLongClickListener(v -> itemLongClickListener.onItemLongClick(recyclerView, v, getLayoutPosition()));
            }
            for (int i = 0; i < childClickListeners.size(); i++) {
                OnItemChildClickListener listener = childClickListeners.valueAt(i);
                View child = findViewById(childClickListeners.keyAt(i));
                if (child != null) {
                    child.setOnClickListener(v -> listener.onItemChildClick(recyclerView, v, getLayoutPosition()));
                }
            }
        }
    }
}
