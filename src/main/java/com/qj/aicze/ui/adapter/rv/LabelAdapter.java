/*
 * Shows a row of text labels and colours the selected ones with the theme color, the rest with the
 * title color. selectIndex rewrites every label's select flag and records selectedIndex, and both
 * setLabels and setCollectEnabled call it. setCollectEnabled inserts or removes a fixed collect
 * label at index 0 and keeps selectedIndex pointing at the same label. Taps are reported to the
 * ItemClickListener as positions.
 */
package com.qj.aicze.ui.adapter.rv;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.qj.baseutils.widget.GradientView;
import com.qj.aicze.R;
import com.qj.aicze.callback.ItemClickListener;
import com.qj.aicze.model.LabelInfo;

import java.util.ArrayList;
import java.util.List;

import logging.core.util.Logger;

public class LabelAdapter extends RecyclerView.Adapter<LabelAdapter.LabelHolder> {


    /**
     * setLabels stores the caller's list itself rather than a copy, so later inserts also change
     * that list.
     */
    private List<LabelInfo> labels = new ArrayList<>();
    ItemClickListener itemClickListener;
    Context context;
    LabelInfo collectLabel;
    int position;
    private int selectedIndex = 0;

    public LabelAdapter(Context context) {
        this.context = context;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Neither this method nor addLabel notifies, so the view shows the new label only after the
     * next notify.
     */
    public void insertLabel(int index , LabelInfo info){
        labels.add(index,info);

    }

    @Override
    public void onBindViewHolder(LabelHolder holder,@SuppressLint("RecyclerView") final int position) {
        LabelInfo info = labels.get(position);
        if (info.isSelect()) {
            holder.labelView.setContentColor(ContextCompat.getColor(context, R.color.theme_color));
        } else {
            holder.labelView.setContentColor(ContextCompat.getColor(context, R.color.title_color));
        }

        holder.labelView.setText(info.label);

        holder.labelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured at bind time. The listener must be set before any
                // label is tapped.
                itemClickListener.onItemsClick(position);
            }
        });
    }

    public void addLabel(LabelInfo info) {
        labels.add(info);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void selectIndex(int selectIndex) {
        // Every flag is rewritten in one pass, which clears the previous selection. An index
        // outside the list leaves no label selected but is still stored.
        for (int i = 0; i < this.labels.size(); i++) {
            this.labels.get(i).setSelect(selectIndex == i);
        }
        selectedIndex = selectIndex;
        notifyDataSetChanged();
    }

    public void setOnItemsClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public LabelHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LabelHolder(LayoutInflater.from(this.context).inflate(R.layout.adapter_lable2, parent, false));
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setCollectEnabled(boolean abc) {
        if (abc){
            // The collect label is created once and reused, so the contains check finds it on
            // later calls and a repeated enable only logs.
            if (collectLabel==null){
                collectLabel=new LabelInfo("收藏","","99");
            }
            if (!labels.contains(collectLabel)){
                labels.add(0,collectLabel);
               selectIndex(0);
                notifyDataSetChanged();
            }
            Logger.log("selectIndex = "+selectedIndex);
        }else {
            if (collectLabel!=null){
                int removedIndex = labels.indexOf(collectLabel);
                collectLabel.setSelect(false);
                labels.remove(collectLabel);
                // With labels [collect, A, B] and B selected at 2, removing collect at 0 shifts B
                // to 1, so selectedIndex drops to 1. If collect itself was selected, the selection
                // moves to the new first label.
                if (removedIndex >= 0 && removedIndex < selectedIndex) {
                    selectedIndex--;
                } else if (removedIndex >= 0 && removedIndex == selectedIndex) {
                    selectIndex(0);
                }
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public int getItemCount() {
        return labels.size();
    }

    public void setLabels(List<LabelInfo> atLeastLabels) {
        this.labels = atLeastLabels;
        selectIndex(0);
    }

    class LabelHolder extends RecyclerView.ViewHolder {

        GradientView labelView;


        public LabelHolder(View itemView) {
            super(itemView);
            labelView = itemView.findViewById(R.id.m_lable_tv);

        }
    }
}
