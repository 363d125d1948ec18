/*
 * The agents of the intelligent-agent tab: one row per ChatRole with its name, subtitle and
 * avatar (the demo icon until the avatar loads).
 */
package com.qj.aicze.aiui.adapter.rv;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.qj.aicze.R;
import com.qj.aicze.network.bean.ChatRole;
import com.qj.baseutils.image.ImageLoader;

/**
 * There is a single view type, so every row is built as a RoleViewHolder regardless of viewType.
 */
public class ChatRoleAdapter extends ChatBaseAdapter<ChatRole> {

    public ChatRoleAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public BaseRecyclerAdapter<?>.BaseItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The holder gets its layout from the id passed to its base constructor, so parent and
        // viewType are not used here.
        return new RoleViewHolder();
    }

    private final class RoleViewHolder extends BaseRecyclerAdapter<BaseRecyclerAdapter<?>.BaseItemViewHolder>.BaseItemViewHolder {
        private final TextView titleTv;
        private final TextView textTv;
        private final ImageView avatarIv;

        private RoleViewHolder() {
            super(R.layout.item_intelligent_agent_list);
            // The three views are looked up once per holder and reused for every bind.
            titleTv = findViewById(R.id.tv_title);
            textTv = findViewById(R.id.tv_text);
            avatarIv = findViewById(R.id.iv);
        }

        @Override
        public void onBind(int position) {
            // Reads the role at this position from ChatBaseAdapter's list.
            ChatRole item = getItem(position);
            titleTv.setText(item.name);
            textTv.setText(item.subName);
            // The image load is started on each bind, so a recycled row shows the current role's
            // avatar, with the agent demo icon as placeholder.
            ImageLoader.with(getContext()).placeholder(R.mipmap.icon_agent_demo).load(item.avaterUrl).into(avatarIv);
        }
    }
}
