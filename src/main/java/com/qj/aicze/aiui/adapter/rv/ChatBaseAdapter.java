/*
 * BaseRecyclerAdapter over a list of items: one row per item. setList (also setData, setItems) replaces the
 * list and redraws; getItems (also getData) returns the live list; getItemAt (also getItem) reads
 * one item; addItem and removeItem change one row.
 */
package com.qj.aicze.aiui.adapter.rv;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public abstract class ChatBaseAdapter<T> extends BaseRecyclerAdapter<BaseRecyclerAdapter<?>.BaseItemViewHolder> {

    private List<T> items = new ArrayList<>();

    public ChatBaseAdapter(@NonNull Context context) {
        super(context);
    }

    public ChatBaseAdapter() {
        super();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setList(@Nullable List<T> list) {
        items = list != null ? list : new ArrayList<>();
        notifyDataSetChanged();
    }

    public void setData(@Nullable List<T> list) {
        setList(list);
    }

    public void setItems(@Nullable List<T> list) {
        setList(list);
    }

    public List<T> getItems() {
        return items;
    }

    public List<T> getData() {
        return items;
    }

    public T getItemAt(int position) {
        return items.get(position);
    }

    public T getItem(int position) {
        return getItemAt(position);
    }

    public void addItem(T item) {
        items.add(item);
        notifyItemInserted(items.size() - 1);
    }

    public void removeItem(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }
}
