/*
 * Handles taps on an option grid. It highlights the tapped cell, then either stores that option's
 * text in the activity's values or, for the custom option, shows the row's custom input and
 * attaches a LimitTextWatcher that stores what is typed. The watcher reads its views and limits
 * back from this listener's fields, so one listener holds one row's state.
 */
package com.qj.aicze.xzui.activity.creater;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.qj.aicze.network.bean.CreaterInfo;
import com.qj.aicze.widget.ChineseNumberEditText;
import com.qj.aicze.xzui.adapter.TableAdapter;

class TableItemClickListener implements AdapterView.OnItemClickListener {
    final CreaterActivity activity;
    final TableAdapter adapter;
    final CreaterInfo info;
    final ConstraintLayout customLayout;
    final ChineseNumberEditText text;
    final TextView sizeView;
    /**
     * Created on the first custom pick and then kept, so the field gets a single watcher however
     * often custom is chosen.
     */
    private LimitTextWatcher watcher;

    TableItemClickListener(CreaterActivity activity, TableAdapter adapter, CreaterInfo info, ConstraintLayout customLayout, ChineseNumberEditText text, TextView sizeView) {
        this.activity = activity;
        this.adapter = adapter;
        this.info = info;
        this.customLayout = customLayout;
        this.text = text;
        this.sizeView = sizeView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Redraws only when the selection actually changes.
        if (adapter.selectedPosition != position) {
            adapter.selectedPosition = position;
            adapter.notifyDataSetChanged();
        }

        String string = info.infos[position];

        // Choosing custom leaves values unchanged until the custom text changes. Any other option
        // hides the custom box and stores its own text directly.
        if ("自定义".equals(string)) {
            customLayout.setVisibility(View.VISIBLE);
            if (info.limit > 0) {
                text.setMaxLength(info.limit);
            }
            if (watcher == null) {
                watcher = new LimitTextWatcher(this);
                text.addTextChangedListener(watcher);
            }
        } else {
            customLayout.setVisibility(View.GONE);
            activity.values.set(info.promptIndex, string);
        }
    }
}
