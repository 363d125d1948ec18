/*
 * Shows an array of labels as clickable RecyclerView items and colors the selected one. A click
 * passes the item's position to the ItemClickListener. The adapter leaves selection changes to the
 * caller, who must call setSelectedPosition and then refresh.
 */
package com.qj.aicze.xzui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.qj.aicze.R;
import com.qj.aicze.callback.ItemClickListener;

public class FlowboxAdapter extends RecyclerView.Adapter<FlowboxAdapter.ViewHolder> {

    String[] labels;
    /**
     * Index drawn in the theme color, 0 by default.
     */
    int selectedPosition = 0;
    int[] ids;

    Context context;

    ItemClickListener listener;

    public FlowboxAdapter(Context context) {
        this.context = context;
    }

    /**
     * Does not call notifyItemChanged, so the color updates only when the items are rebound.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.nameTv.setText(labels[position]);
        if(selectedPosition == position) {
            holder.nameTv.setTextColor(ContextCompat.getColor(context, R.color.theme_color));
        } else {
            holder.nameTv.setTextColor(ContextCompat.getColor(context, R.color.title_color));
        }
        holder.nameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured at bind time. The listener must be set before any
                // click, because it is called without a null check.
                listener.onItemsClick(position);
            }
        });
    }

    public void setLabels(String[] labels) {
        this.labels = labels;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_floxbox, parent, false));
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null labels array counts as empty.
        return labels == null ? 0 : labels.length;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView nameTv;

        public ViewHolder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.m_name_tv);
        }
    }

    public void setIds(int[] ids) {
        this.ids = ids;
    }
}
