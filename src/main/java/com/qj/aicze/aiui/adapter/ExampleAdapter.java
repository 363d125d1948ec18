/*
 * The examples of a writing form, one tappable title each in a row; a tap hands the example's
 * position to the screen, which fills the form with it.
 */
package com.qj.aicze.aiui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qj.aicze.R;
import com.qj.aicze.callback.ItemsClickListener;
import com.qj.aicze.network.bean.ExampleBean;

import java.util.List;

/**
 * Plain RecyclerView adapter. examples stays null until setData is called, and until then
 * getItemCount reports 0.
 */
public class ExampleAdapter extends RecyclerView.Adapter<ExampleAdapter.ViewHolder> {
    private final Context context;
    private List<ExampleBean> examples;
    private ItemsClickListener listener;

    public ExampleAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list itself rather than a copy, and redraws every row.
     */
    public void setData(List<ExampleBean> examples) {
        this.examples = examples;
        notifyDataSetChanged();
    }

    public void setOnItemsClickListener(ItemsClickListener listener) {
        this.listener = listener;
    }

    /**
     * Another name for setOnItemsClickListener.
     */
    public void setItemsClickListener(ItemsClickListener listener) {
        setOnItemsClickListener(listener);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_example, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.titleTv.setText(examples.get(position).title);
        // Reads the holder's adapter position at click time rather than the bound position, so the
        // index stays correct after rows move.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemsClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row binds before setData.
        return examples == null ? 0 : examples.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView titleTv;

        ViewHolder(View view) {
            super(view);
            titleTv = view.findViewById(R.id.m_title_tv);
        }
    }
}
