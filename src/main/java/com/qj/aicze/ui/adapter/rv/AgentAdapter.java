/*
 * Shows a list of ChatRole entries, each row with a name, a sub-name and an avatar image, and
 * narrows the shown rows by a case-insensitive search on the name. setItems keeps a private copy
 * of every role in allRoles. filter rebuilds the displayed list from that copy, so each search
 * starts from the full set rather than from the previous result.
 */
package com.qj.aicze.ui.adapter.rv;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qj.aicze.R;
import com.qj.aicze.network.bean.ChatRole;
import com.qj.aicze.utils.StringUtil;
import com.qj.baseutils.image.ImageLoader;
import com.qj.baseutils.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AgentAdapter extends com.qj.aicze.ui.adapter.rv.ListAdapter<ChatRole> {

    private int layoutId = -1;

    public AgentAdapter(@NonNull Context context) {
        super(context);
        this.layoutId = R.layout.item_intelligent_agent_list;
    }

    public AgentAdapter(@NonNull Context context, int layoutId) {
        super(context);
        this.layoutId = layoutId;
    }

    @NonNull
    @Override
    public BaseRecyclerAdapter<?>.BaseItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemHolder();
    }

    private final class ItemHolder extends BaseRecyclerAdapter<BaseRecyclerAdapter<?>.BaseItemHolder>.BaseItemHolder {

        private final TextView titleText = findViewById(R.id.tv_title);
        private final TextView subtitleText = findViewById(R.id.tv_text);
        private final RoundImageView avatar = findViewById(R.id.iv);
        private ItemHolder() {
            super(layoutId);
        }

        @Override
        public void bind(int position) {
            ChatRole item = getItem(position);
            titleText.setText(item.name);
            subtitleText.setText(item.subName);
            ImageLoader.with(getContext()).placeholder(R.mipmap.icon_agent_demo).load(item.avaterUrl).into(avatar);

        }
    }

    /**
     * Full, unfiltered copy of the roles. filter only reads from here and only writes into
     * getItems().
     */
    List<ChatRole> allRoles = new ArrayList<>();

    public void filter(String text) {
        if(!StringUtil.isEmpty(text)){
            // Backslashes are dropped before matching, so a query of a\b searches for ab.
            text = text.replaceAll("\\\\", "");
        }
        getItems().clear();
        // Quoting makes characters such as . or * match literally, and (?i) ignores case, so "bot"
        // matches "Chat Bot". An empty query matches every name, which restores the full list.
        Pattern pat = Pattern.compile("(?i)"+Pattern.quote(String.valueOf(text)));
        for(int i = 0; i<allRoles.size(); i++){
            Matcher mat = pat.matcher(allRoles.get(i).name);
            if(mat.find()) {
                getItems().add(allRoles.get(i));
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void setItems(@Nullable List<ChatRole> items) {
        super.setItems(items);

        // The copy is refreshed after the base list is replaced. A null list leaves allRoles
        // empty, so any later search shows nothing.
        allRoles.clear();
        if (items != null) {
            allRoles.addAll(items);
        }
    }
}
