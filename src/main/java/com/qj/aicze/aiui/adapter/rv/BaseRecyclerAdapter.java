/*
 * Base of the RecyclerView adapters (ui.adapter.rv.BaseRecyclerAdapter names it for the older ones). Each row is a BaseItemViewHolder made from a layout id
 * (inflated into the RecyclerView) that binds itself in onBind. The adapter reports a tap on a
 * row to its OnItemClickListener, a tap on a child view registered with setOnChildClickListener
 * to that listener, and the long-press counterparts likewise, each with the RecyclerView, the
 * view and the row's position.
 */
package com.qj.aicze.aiui.adapter.rv;

import android.content.Context;
import android.content.res.Resources;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Every holder this adapter binds must be a BaseItemViewHolder, since onBindViewHolder casts to
 * it.
 */
public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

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

    private final Context context;
    /**
     * Set only while attached; holders inflate into it, and every listener receives it.
     */
    private RecyclerView recyclerView;
    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;
    /**
     * Keyed by child view id; setting a listener for an id already present replaces the old one.
     */
    private final SparseArray<OnChildClickListener> childClickListeners = new SparseArray<>();
    private final SparseArray<OnChildLongClickListener> childLongClickListeners = new SparseArray<>();

    public BaseRecyclerAdapter(@NonNull Context context) {
        this.context = context;
    }

    /** An adapter made without a context takes the RecyclerView's once it is attached. */
    public BaseRecyclerAdapter() {
        this.context = null;
    }

    public Context getContext() {
        // Prefers the constructor's context, then the attached RecyclerView's. With neither it
        // returns null, and getResources, getString and getColor then fail, so call them only
        // while one of the two exists.
        return context != null ? context : recyclerView != null ? recyclerView.getContext() : null;
    }

    public Resources getResources() {
        return getContext().getResources();
    }

    public String getString(int id) {
        return getContext().getString(id);
    }

    public int getColor(int id) {
        return ContextCompat.getColor(getContext(), id);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // Stored so that holders built from a layout id inflate with this RecyclerView as parent
        // and listeners can report it.
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        // Cleared on detach, so an adapter made without a context has none until it is attached
        // again.
        this.recyclerView = null;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // Listeners are bound again on every bind, before onBind, so a recycled holder picks up
        // listeners that were set after it was created.
        BaseItemViewHolder row = (BaseItemViewHolder) holder;
        row.bindListeners();
        row.onBind(position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        itemLongClickListener = listener;
    }

    public void setOnChildClickListener(int id, OnChildClickListener listener) {
        childClickListeners.put(id, listener);
    }

    public void setOnChildLongClickListener(int id, OnChildLongClickListener listener) {
        childLongClickListeners.put(id, listener);
    }

    public abstract class BaseItemViewHolder extends RecyclerView.ViewHolder {

        public BaseItemViewHolder(int layoutId) {
            // Inflates with the RecyclerView as parent for its layout parameters but without
            // attaching, since the RecyclerView adds the row itself; before attachment both the
            // context and the parent may be null.
            this(LayoutInflater.from(getContext()).inflate(layoutId, recyclerView, false));
        }

        public BaseItemViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void onBind(int position);

        public final <V extends View> V findViewById(int id) {
            return itemView.findViewById(id);
        }

        public View getItemView() {
            return itemView;
        }

        public int getViewHolderPosition() {
            // The layout position, which can differ from the adapter position while data changes
            // still wait for layout.
            return getLayoutPosition();
        }

        void bindListeners() {
            if (itemClickListener != null) {
                // Each listener reads getLayoutPosition at tap time rather than the bound
                // position, so a row moved since binding reports where it now sits.
                itemView.setOnClickListener(v -> itemClickListener.onItemClick(recyclerView, v, getLayoutPosition()));
            }
            if (itemLongClickListener != null) {
                itemView.setOnLongClickListener(v -> itemLongClickListener.onItemLongClick(recyclerView, v, getLayoutPosition()));
            }
            // Looks up each registered id within this row; rows whose layout lacks that id are
            // skipped.
            for (int i = 0; i < childClickListeners.size(); i++) {
                // Copied to a local so that the lambda captures this iteration's listener.
                OnChildClickListener listener = childClickListeners.valueAt(i);
                View child = findViewById(childClickListeners.keyAt(i));
                if (child != null) {
                    child.setOnClickListener(v -> listener.onChildClick(recyclerView, v, getLayoutPosition()));
                }
            }
            for (int i = 0; i < childLongClickListeners.size(); i++) {
                OnChildLongClickListener listener = childLongClickListeners.valueAt(i);
                View child = findViewById(childLongClickListeners.keyAt(i));
                if (child != null) {
                    // Long-press listeners return whether they consumed the press, which decides
                    // whether Android also treats it as a click.
                    child.setOnLongClickListener(v -> listener.onChildLongClick(recyclerView, v, getLayoutPosition()));
                }
            }
        }
    }
}
