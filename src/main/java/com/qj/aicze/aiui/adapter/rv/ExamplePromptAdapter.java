/*
 * The chat tab's grid of example questions (TextBean titles); a tapped one is sent as the question.
 * In agent mode the cards take the agent's tint.
 */
package com.qj.aicze.aiui.adapter.rv;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qj.aicze.R;
import com.qj.aicze.network.bean.TextBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain BaseAdapter for list or grid widgets, not a RecyclerView adapter.
 */
public class ExamplePromptAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Fixed at construction, so every card uses the same background for the adapter's lifetime.
     */
    private final boolean agentMode;
    private List<TextBean> items = new ArrayList<>();

    public ExamplePromptAdapter(Context context, boolean agentMode) {
        this.context = context;
        this.agentMode = agentMode;
    }

    public void setData(List<TextBean> items) {
        // A null list is replaced by an empty one, so getCount returns 0.
        this.items = items != null ? items : new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public TextBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not follow items when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView is reused when given; the item layout's root must be a TextView
        // or the cast fails.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_chat_example_prompt, parent, false));
        view.setText(getItem(position).title);
        // The card background colour applies only in agent mode; otherwise the background is
        // transparent.
        view.setBackgroundResource(agentMode ? R.color.home_card_bg : android.R.color.transparent);
        return view;
    }
}
