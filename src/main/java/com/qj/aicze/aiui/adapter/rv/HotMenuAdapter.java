/*
 * The home's row of hot tools: each TextBean shows its icon (imgId) above its title, and a tap
 * reports the item's position.
 */
package com.qj.aicze.aiui.adapter.rv;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qj.aicze.R;
import com.qj.aicze.network.bean.TextBean;

import java.util.List;

/**
 * The item list is fixed at construction and has no setter; if the passed list changes, the caller
 * must notify the adapter.
 */
public class HotMenuAdapter extends RecyclerView.Adapter<HotMenuAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final List<TextBean> items;
    private OnItemClickListener listener;

    public HotMenuAdapter(List<TextBean> items) {
        // The caller's list is kept by reference, not copied.
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public TextBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hot_menu, parent, false);
        Holder holder = new Holder(view);
        // The click listener is attached once per holder at creation instead of on each bind, and
        // looks up the current position when tapped.
        view.setOnClickListener(v -> {
            // NO_POSITION means the holder no longer matches a row, for example while it is being
            // removed; such taps are skipped.
            int position = holder.getBindingAdapterPosition();
            // With no listener set, taps are ignored.
            if (listener != null && position != RecyclerView.NO_POSITION) {
                listener.onItemClick(position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        TextBean item = items.get(position);
        // imgId must be a valid drawable resource id, since it is passed to setImageResource
        // unchecked.
        holder.iconIv.setImageResource(item.imgId);
        holder.titleTv.setText(item.title);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView iconIv;
        final TextView titleTv;

        Holder(@NonNull View itemView) {
            super(itemView);
            // Both views are looked up once per holder and reused for every bind.
            iconIv = itemView.findViewById(R.id.iv);
            titleTv = itemView.findViewById(R.id.title_tv);
        }
    }
}
