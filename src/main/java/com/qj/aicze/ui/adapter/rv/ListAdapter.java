/*
 * BaseItemAdapter over a list of items: one row per item. setData (also setItems) replaces the list
 * and redraws;
 * getData and getItems return the live list; getItem reads one item.
 */
package com.qj.aicze.ui.adapter.rv;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public abstract class ListAdapter<T> extends BaseItemAdapter<BaseRecyclerAdapter<?>.BaseItemHolder> {

    private List<T> items = new ArrayList<>();

    public ListAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setData(List<T> data) {
        items = data != null ? data : new ArrayList<>();
        notifyDataSetChanged();
    }

    public void setItems(List<T> data) {
        setData(data);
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
}
