/*
 * Shows invited users from bill history entries in a RecyclerView, each row holding a name, a time
 * and a user id. As with ConsumeAdapter, setBeans only stores the list, and the caller must
 * refresh the view afterwards.
 */
package com.qj.aicze.xzui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qj.aicze.R;
import com.qj.aicze.network.bean.Bills;
import com.qj.aicze.utils.StringUtil;

import java.util.List;

public class InvitedAdapter extends RecyclerView.Adapter<InvitedAdapter.InvitedViewHolder> {
    Context context;
    /**
     * Null until setBeans is called; getItemCount then reports zero rows.
     */
    List<Bills.HistoryBean> beans;

    public InvitedAdapter(Context mContext) {
        this.context = mContext;
    }

    public void setBeans(List<Bills.HistoryBean> beans) {
        this.beans = beans;
    }

    @Override
    public void onBindViewHolder(InvitedAdapter.InvitedViewHolder holder, int position) {
        Bills.HistoryBean historyBean = beans.get(position);
        // Both branches set the text, so a recycled row never keeps the previous entry's name; an
        // empty name shows the placeholder.
        if(!StringUtil.isEmpty(historyBean.getName())) {
            holder.nameTv.setText(historyBean.getName());
        } else {
            holder.nameTv.setText("未知");
        }
        holder.timeTv.setText(historyBean.getTime());
        // This row shows the user id, while ConsumeAdapter shows the source id from the same entry
        // type.
        holder.idTv.setText(historyBean.getUserid());
    }

    @Override
    public InvitedAdapter.InvitedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching, because the RecyclerView attaches the row itself.
        return new InvitedAdapter.InvitedViewHolder(LayoutInflater.from(this.context).inflate(R.layout.adapter_invited,parent,false));
    }

    @Override
    public int getItemCount() {
        return beans == null ? 0 : beans.size();
    }


    /**
     * Caches the three text views of a row, so binding skips repeated lookups.
     */
    class InvitedViewHolder extends RecyclerView.ViewHolder {
        private final TextView idTv;
        private final TextView nameTv;
        private final TextView timeTv;

        public InvitedViewHolder(View itemView) {
            super(itemView);
            this.idTv = itemView.findViewById(R.id.id_tv);
            this.nameTv = itemView.findViewById(R.id.name_tv);
            this.timeTv = itemView.findViewById(R.id.time_tv);
        }
    }
}
