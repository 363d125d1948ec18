/*
 * Binds a list of chat-model cards, each with a circular icon, a name, a selected or unselected
 * frame and a horizontal row of tags in a nested list. Each card's selected look comes from the
 * bean's own isSelect flag when the row is bound. selectedPosition is a separate integer that
 * callers set and read. Touches on the nested tag list are passed on so that lifting a finger over
 * the tags also clicks the card.
 */
package com.qj.aicze.aiui.adapter.chat;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qj.aicze.BaseApplication;
import com.qj.aicze.R;
import com.qj.aicze.network.bean.ChatModelBean;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.widget.SpaceItemDecoration;
import com.qj.baseutils.image.ImageLoader;

import java.util.ArrayList;

public class ChatModelAdapter extends BaseQuickAdapter<ChatModelBean, ChatModelAdapter.ChatModelHolder> {

    /**
     * Starts at 0 and is stored without range checks; convert draws the highlight from the bean,
     * not from this field.
     */
    private int selectedPosition = 0;

    public ChatModelAdapter() {
        super(R.layout.adapter_chat_model);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void convert(@NonNull ChatModelHolder holder, ChatModelBean chatModelBean) {
        // Both branches set the background and the icon, so a recycled holder never keeps the
        // previous row's selection look.
        if (chatModelBean.isSelect()) {
            holder.chatModelLayout.setBackgroundResource(R.drawable.stoke_4467ff_r13);
            holder.selectIcon.setImageResource(R.mipmap.icon_chat_model_selected);
        } else {
            holder.chatModelLayout.setBackgroundResource(R.drawable.stoke_eaf1ff_r13);
            holder.selectIcon.setImageResource(R.mipmap.icon_chat_model_unselected);
        }

        // The icon is loaded through ImageLoader with the circle shape, using the
        // application instance rather than the holder's context.
        ImageLoader.with(BaseApplication.getInstance()).shape("circle")
            .load(chatModelBean.getIconUrl()).into(holder.iconView);
        holder.nameView.setText(chatModelBean.getPlateName());

        // The nested adapter, spacing decoration and horizontal layout manager are created only on
        // a holder's first bind. Later binds reuse them, so the decoration is never added twice to
        // a recycled holder.
        if (holder.tagsList.getAdapter() == null) {
            ChatModelTagAdapter adapter = new ChatModelTagAdapter();
            holder.tagsList.setAdapter(adapter);
            holder.tagsList.addItemDecoration(
                new SpaceItemDecoration(Utils.dip2px(holder.tagsList.getContext(), 5)));
            holder.tagsList.setLayoutManager(
                new LinearLayoutManager(holder.tagsList.getContext(), LinearLayoutManager.HORIZONTAL, false));
        }
        // The adapter is read back from the list, so the first-bind path and the reuse path share
        // the code below.
        ChatModelTagAdapter tagAdapter = (ChatModelTagAdapter) holder.tagsList.getAdapter();
        // When tags are null, the nested adapter receives an empty list; otherwise it receives a
        // fresh ArrayList copy of the tags.
        if (tagAdapter != null) {
            if (chatModelBean.getTags() != null) {
                tagAdapter.setList(new ArrayList<>(chatModelBean.getTags()));
            } else {
                tagAdapter.setList(new ArrayList<>());
            }
        }
        holder.tagsList.setClickable(false);
        holder.tagsList.setFocusable(false);

        // 让 RecyclerView 的触摸事件穿透到父 item
        holder.tagsList.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                holder.chatModelLayout.performClick();
            }
            // 返回 false 让触摸事件继续向下传递（穿透）
            return false;
        });
    }

    /**
     * Looks up the five views of adapter_chat_model once per holder, so convert does no view
     * lookups.
     */
    static class ChatModelHolder extends BaseViewHolder {

        private final LinearLayout chatModelLayout;
        private final ImageView iconView;
        private final TextView nameView;
        private final ImageView selectIcon;
        private final RecyclerView tagsList;

        public ChatModelHolder(@NonNull View view) {
            super(view);
            chatModelLayout = view.findViewById(R.id.m_chat_model_ll);
            iconView = view.findViewById(R.id.m_chat_model_iv);
            nameView = view.findViewById(R.id.m_chat_model_tv);
            selectIcon = view.findViewById(R.id.m_select_iv);
            tagsList = view.findViewById(R.id.m_chat_model_tags_rv);
        }
    }
}
