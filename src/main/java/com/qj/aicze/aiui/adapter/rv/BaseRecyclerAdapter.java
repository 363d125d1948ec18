/*
 * Base of the aiui list adapters: it holds the items, inflates each row from the layout the
 * subclass names, and reports taps and long presses on a row, or on a child view given by id, to
 * listeners as (recyclerView, view, position).
 */
package com.qj.aicze.aiui.adapter.rv;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(RecyclerView recyclerView, View itemView, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(RecyclerView recyclerView, View itemView, int position);
    }

    public interface OnChildClickListener {
        void onChildClick(RecyclerView recyclerView, View childView, int position);
    }

    public interface OnChildLongClickListener {
        boolean onChildLongClick(RecyclerView recyclerView, View childView, int position);
    }

    private Context context;
    private List<T> items = new ArrayList<>();
    private RecyclerView recyclerView;
    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;
    private final SparseArray<OnChildClickListener> childClickListeners = new SparseArray<>();
    private final SparseArray<OnChildLongClickListener> childLongClickListeners = new SparseArray<>();

    protected BaseRecyclerAdapter() {
    }

    protected BaseRecyclerAdapter(Context context) {
        this.context = context;
    }

    /**
     * The context given to the constructor, else that of the list the adapter is attached to.
     */
    public Context getContext() {
        return context != null ? context : recyclerView.getContext();
    }

    /**
     * The row layout for a view type.
     */
    protected abstract int getLayoutId(int viewType);

    /**
     * Fills one row from its item.
     */
    protected abstract void onBind(@NonNull ViewHolder holder, T item, int position);

    /**
     * Shows the given list itself (not a copy), so later changes to it show after a notify call.
     */
    public void setData(List<T> data) {
        items = data != null ? data : new ArrayList<>();
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return items;
    }

    public List<T> getItems() {
        return items;
    }

    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        itemLongClickListener = listener;
    }

    public void setOnChildClickListener(int viewId, OnChildClickListener listener) {
        childClickListeners.put(viewId, listener);
    }

    public void setOnChildLongClickListener(int viewId, OnChildLongClickListener listener) {
        childLongClickListeners.put(viewId, listener);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        ViewHolder holder = new ViewHolder(view);
        // The position is read at tap time, so rows moved by later changes report where they are.
        view.setOnClickListener(v -> {
            int position = holder.getBindingAdapterPosition();
            if (itemClickListener != null && position != RecyclerView.NO_POSITION) {
                itemClickListener.onItemClick(recyclerView, v, position);
            }
        });
        view.setOnLongClickListener(v -> {
            int position = holder.getBindingAdapterPosition();
            return itemLongClickListener != null && position != RecyclerView.NO_POSITION
                    && itemLongClickListener.onItemLongClick(recyclerView, v, position);
        });
        for (int i = 0; i < childClickListeners.size(); i++) {
            OnChildClickListener listener = childClickListeners.valueAt(i);
            View child = view.findViewById(childClickListeners.keyAt(i));
            if (child != null) {
                child.setOnClickListener(v -> {
                    int position = holder.getBindingAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        listener.onChildClick(recyclerView, v, position);
                    }
                });
            }
        }
        for (int i = 0; i < childLongClickListeners.size(); i++) {
            OnChildLongClickListener listener = childLongClickListeners.valueAt(i);
            View child = view.findViewById(childLongClickListeners.keyAt(i));
            if (child != null) {
                child.setOnLongClickListener(v -> {
                    int position = holder.getBindingAdapterPosition();
                    return position != RecyclerView.NO_POSITION && listener.onChildLongClick(recyclerView, v, position);
                });
            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        onBind(holder, getItem(position), position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public <V extends View> V findViewById(int id) {
            return itemView.findViewById(id);
        }
    }
}
