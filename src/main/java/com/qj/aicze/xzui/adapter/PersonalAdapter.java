/*
 * Fills a ListView with titled rows, each of which can expand to show a detail panel built from a
 * parallel list of HistoryRecord items. The panel's look button opens a screen chosen by the
 * record's type. titles sets the row count, and items is read at the same position, so items needs
 * an entry for every row that is expanded. Mode 1 hides all panels and sets no header click
 * handler. Other modes track expansion in a map where at most one position is true, and tapping a
 * header toggles it and redraws the list.
 */
package com.qj.aicze.xzui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qj.aicze.manager.HistoryRecord;
import com.qj.aicze.R;
import com.qj.aicze.xzui.activity.HomeActivity;
import com.qj.aicze.xzui.activity.mine.BillsActivity;
import com.qj.aicze.xzui.activity.mine.UserInfoActivity;
import com.qj.aicze.xzui.activity.personal.HistoryActivity;

import java.util.HashMap;
import java.util.List;

public class PersonalAdapter extends BaseAdapter {
    Context context;
    String[] titles;

    /**
     * 1 means plain title rows with no expandable panel; any other value enables expansion.
     */
    int mode;

    public void setMode(int mode) {
        this.mode = mode;
    }

    List<HistoryRecord> items;
    /**
     * Maps a position to its expanded flag, and a missing key counts as collapsed.
     */
    HashMap<Integer, Boolean> expandedMap = new HashMap<>();

    public PersonalAdapter(Context context) {
        this.context = context;
    }

    public void setTitles(String[] titles) {
        this.titles = titles;
    }

    public void setItems(List<HistoryRecord> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // The row count comes from titles alone; items is not consulted.
        return titles == null ? 0 : titles.length;
    }

    @Override
    public Object getItem(int position) {
        return titles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with a null parent, so the row root's layout params are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_personal, null);
            holder = new ViewHolder(convertView);
            // Stores the holder as the tag, so a recycled row reuses its bound views.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mNameTv.setText(titles[position]);

        if (mode == 1) {
            holder.layout.setVisibility(View.GONE);
        } else {
            // The null check avoids unboxing a missing key into a NullPointerException.
            if (expandedMap.get(position) != null && expandedMap.get(position)) {
                holder.layout.setVisibility(View.VISIBLE);
                holder.mArrowIv.setImageResource(R.mipmap.icon_arrow_down_gray);
                holder.mObjectiveTv.setText(items.get(position).objective);
                holder.mSceneTv.setText(items.get(position).scene);

                // Records typed peiyin or consume hide the count view; every other type shows
                // collectNum.
                if (items.get(position).type.equals("peiyin") || items.get(position).type.equals("consume")) {
                    holder.mCollectNumTv.setVisibility(View.GONE);
                } else {
                    holder.mCollectNumTv.setVisibility(View.VISIBLE);
                    holder.mCollectNumTv.setText(items.get(position).collectNum);
                }

                // The listener is replaced on each bind, so a recycled row opens the screen for
                // its current position.
                holder.mLookTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        // A type that matches no branch builds an intent but starts nothing.
                        if (items.get(position).type.equals("userinfo_phone") || items.get(position).type.equals("userinfo_third")) {
                            intent.setClass(context, UserInfoActivity.class);
                            context.startActivity(intent);
                        } else if (items.get(position).type.equals("peiyin")) {
                            intent.setClass(context, HomeActivity.class);
                            // Opens HomeActivity with 0 under the extra name index.
                            intent.putExtra("index", 0);
                            context.startActivity(intent);
                        } else if (items.get(position).type.equals("consume")) {
                            intent.setClass(context, BillsActivity.class);
                            context.startActivity(intent);
                        } else if (items.get(position).type.equals("history")) {
                            intent.setClass(context, HistoryActivity.class);
                            // Passes the record's key under the extra name key.
                            intent.putExtra("key", items.get(position).key);
                            context.startActivity(intent);
                        }
                    }
                });
            } else {
                holder.layout.setVisibility(View.GONE);
                // A collapsed row shows the right arrow and an expanded row the down arrow, so the
                // icon follows the map.
                holder.mArrowIv.setImageResource(R.mipmap.icon_arrow_right_gray);
            }

            // Only one entry is expanded at a time.
            holder.mInfoLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: with row 2 expanded, tapping row 2 stores false; tapping row 4
                    // instead clears the map and stores true for 4.
                    if (expandedMap.get(position) != null && expandedMap.get(position)) {
                        expandedMap.put(position, false);
                    } else {
                        expandedMap.clear();
                        expandedMap.put(position, true);
                    }
                    // Redraws every row, because collapsing the previous entry changes a row other
                    // than the one tapped.
                    notifyDataSetChanged();
                }
            });
        }
        return convertView;
    }

    /**
     * Holds one row's views, which ButterKnife fills through
     * PersonalAdapter$ViewHolder_ViewBinding when the constructor calls bind.
     */
    static
    class ViewHolder {
        @BindView(R.id.m_name_tv)
        TextView mNameTv;
        @BindView(R.id.m_arrow_iv)
        ImageView mArrowIv;
        @BindView(R.id.m_info_ll)
        LinearLayout mInfoLl;
        @BindView(R.id.layout)
        LinearLayout layout;
        @BindView(R.id.m_objective_tv)
        TextView mObjectiveTv;
        @BindView(R.id.m_scene_tv)
        TextView mSceneTv;
        @BindView(R.id.m_collect_num_tv)
        TextView mCollectNumTv;
        @BindView(R.id.m_look_tv)
        TextView mLookTv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
