/*
 * Shows a row of color swatches in a RecyclerView and tracks one selected index. Each swatch is
 * filled from a color string in colors, and a background image marks the selected one. A tap
 * reports the position to the listener, moves the selection and rebinds every item so only one
 * marker stays visible. setColors and setSelectedPosition only store values, so the caller
 * refreshes the list afterwards.
 */
package com.qj.aicze.xzui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.qj.aicze.R;
import com.qj.aicze.callback.ItemClickListener;

public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ViewHolder> {

    Context context;
    String[] colors;
    /**
     * Index of the highlighted swatch; it starts at the first item.
     */
    int selectedPosition = 0;

    ItemClickListener listener;

    public ColorAdapter(Context context) {
        this.context = context;
    }


    public void setColors(String[] colors) {
        this.colors = colors;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if (selectedPosition == position)
            holder.bgIv.setVisibility(View.VISIBLE);
        else
            holder.bgIv.setVisibility(View.GONE);

        // Color.parseColor accepts strings such as "#RRGGBB" and throws IllegalArgumentException
        // for text it cannot parse.
        holder.colorIv.setBackgroundColor(Color.parseColor(colors[position]));
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemsClick(position);
                // position is the index captured when this item was bound, so it becomes the new
                // selection.
                selectedPosition=position;
                // A full rebind is needed because the previously selected holder must hide its
                // marker as well as the new one showing it.
                notifyDataSetChanged();
            }
        });
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_color, viewGroup, false));

    }

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // With no colors set yet, the list is empty instead of failing.
        return colors==null?0:colors.length;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        FrameLayout layout;
        ImageView bgIv;
        ImageView colorIv;

        public ViewHolder(View view) {
            super(view);
            layout = view.findViewById(R.id.layout);
            colorIv = view.findViewById(R.id.m_color_iv);
            bgIv = view.findViewById(R.id.m_bg_iv);

        }
    }
}
