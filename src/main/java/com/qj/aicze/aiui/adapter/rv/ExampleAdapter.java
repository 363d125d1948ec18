/*
 * The sample prompts of the one-key create screen (CreateActivity): each row shows a sample's
 * category and prompt. While collapsed only the first collapsed-count samples show;
 * toggleExpand shows them all or folds them back.
 */
package com.qj.aicze.aiui.adapter.rv;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.qj.aicze.R;
import com.qj.aicze.network.bean.TextBean;

public class ExampleAdapter extends ChatBaseAdapter<TextBean> {
    private int collapsedCount = Integer.MAX_VALUE;
    private boolean expanded;

    public ExampleAdapter(@NonNull Context context) {
        super(context);
    }

    public void setCollapsedCount(int count) {
        collapsedCount = count;
        notifyDataSetChanged();
    }

    public void toggleExpand() {
        expanded = !expanded;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return expanded ? super.getItemCount() : Math.min(collapsedCount, super.getItemCount());
    }

    @NonNull
    @Override
    public BaseItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseItemViewHolder {
        private final TextView titleTv = findViewById(R.id.title_tv);
        private final TextView contentTv = findViewById(R.id.content_tv);

        private ViewHolder() {
            super(R.layout.item_create_example);
        }

        @Override
        public void onBind(int position) {
            TextBean sample = getItemAt(position);
            titleTv.setText(sample.title);
            contentTv.setText(sample.text);
        }
    }
}
