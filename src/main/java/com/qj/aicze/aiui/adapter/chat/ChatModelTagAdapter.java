/*
 * Shows a chat model's tags, one small label each, in a horizontal list.
 */
package com.qj.aicze.aiui.adapter.chat;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qj.aicze.R;

public class ChatModelTagAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ChatModelTagAdapter() {
        super(R.layout.adapter_chat_model_tag);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, String tag) {
        holder.setText(R.id.m_tag_tv, tag);
    }
}
