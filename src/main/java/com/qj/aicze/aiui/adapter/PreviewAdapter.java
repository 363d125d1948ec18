/*
 * Grid of picture previews (file paths or URLs), one AdapterPreviewBinding per cell.
 */
package com.qj.aicze.aiui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.qj.aicze.binding.AdapterPreviewBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Each cell is built from an AdapterPreviewBinding, and recycled cells are bound again instead of
 * being inflated anew.
 */
public class PreviewAdapter extends BaseAdapter {
    private final Context context;
    private List<String> data = new ArrayList<>();

    public PreviewAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list becomes an empty one; otherwise the caller's list is kept without copying.
     */
    public void setData(List<String> data) {
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public String getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a binding for a new cell or binds to the recycled view. Glide then loads the
        // path or URL at this position into picIv, replacing the picture the recycled cell showed
        // before.
        AdapterPreviewBinding binding = convertView == null
                ? AdapterPreviewBinding.inflate(LayoutInflater.from(context), parent, false)
                : AdapterPreviewBinding.bind(convertView);
        Glide.with(context).load(data.get(position)).into(binding.picIv);
        return binding.getRoot();
    }
}
