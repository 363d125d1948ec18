/*
 * Shows bill history entries in a RecyclerView, one row per entry, filling five text views from
 * each entry. The caller hands over the list with setBeans. The adapter keeps only that reference,
 * so the caller must notify the RecyclerView after replacing or changing the list.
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

public class ConsumeAdapter extends RecyclerView.Adapter<ConsumeAdapter.ConsumeViewHolder> {
    Context context;
    /**
     * Null until setBeans is called; getItemCount counts null as an empty list.
     */
    List<Bills.HistoryBean> beans;


    public ConsumeAdapter(Context mContext) {
        this.context = mContext;
    }

    /**
     * Only stores the reference and makes no notify call, so rows change only after the caller
     * triggers a refresh.
     */
    public void setBeans(List<Bills.HistoryBean> beans) {
        this.beans = beans;
    }

    @Override
    public void onBindViewHolder(ConsumeAdapter.ConsumeViewHolder holder, int position) {
        // The RecyclerView passes positions below getItemCount, so beans is non-null whenever this
        // runs.
        Bills.HistoryBean historyBean = beans.get(position);
        holder.timeTv.setText(historyBean.getTime());
        holder.idTv.setText(historyBean.getSourceid());
        // A name that StringUtil reports empty is replaced by the fixed placeholder text.
        holder.nameTv.setText(StringUtil.isEmpty(historyBean.getName()) ? "未知" : historyBean.getName());
        holder.cashTv.setText(historyBean.getCash());
        // Every row gets the same fixed label here, not a value taken from the entry.
        holder.consumeTv.setText("返佣");
    }

    @Override
    public ConsumeAdapter.ConsumeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself, while passing parent
        // still lets the layout's root params apply.
        return new ConsumeViewHolder(LayoutInflater.from(this.context).inflate(R.layout.adapter_consume,parent,false));
    }

    @Override
    public int getItemCount() {
        return beans == null ? 0 : beans.size();
    }


    /**
     * Looks up the five text views once per row view, so binding does not search the hierarchy
     * each time.
     */
    class ConsumeViewHolder extends RecyclerView.ViewHolder {
        private final TextView idTv;
        private final TextView nameTv;
        private final TextView consumeTv;
        private final TextView cashTv;
        private final TextView timeTv;

        public ConsumeViewHolder(View itemView) {
            super(itemView);
            this.idTv = itemView.findViewById(R.id.m_id_tv);
            this.nameTv = itemView.findViewById(R.id.m_name_tv);
            this.consumeTv = itemView.findViewById(R.id.m_consume_tv);
            this.cashTv = itemView.findViewById(R.id.m_cash_tv);
            this.timeTv = itemView.findViewById(R.id.m_time_tv);
        }
    }
}
