/*
 * The extra rewrite conditions chosen in advanced setup, shown by OriginalActivity as a row of
 * chips in the given item layout.
 */
package com.qj.aicze.aiui.adapter.rv;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.qj.aicze.R;

public class ConditionAdapter extends ChatBaseAdapter<String> {
    private final int layoutId;

    public ConditionAdapter(@NonNull Context context, int layoutId) {
        super(context);
        this.layoutId = layoutId;
    }

    @NonNull
    @Override
    public BaseItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseItemViewHolder {
        private final TextView textTv = findViewById(R.id.m_text_tv);

        private ViewHolder() {
            super(layoutId);
        }

        @Override
        public void onBind(int position) {
            textTv.setText(getItemAt(position));
        }
    }
}
