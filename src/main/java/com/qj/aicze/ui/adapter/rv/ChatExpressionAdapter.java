/*
 * Lists TextBean entries with each content string shown fully underlined. The tv view is
 * registered as a child click view, so taps on the text go to the adapter's child click listener.
 */
package com.qj.aicze.ui.adapter.rv;

import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qj.aicze.R;
import com.qj.aicze.network.bean.TextBean;

public class ChatExpressionAdapter extends BaseQuickAdapter<TextBean, ChatExpressionAdapter.TextViewHolder> {

    public ChatExpressionAdapter() {
        super(R.layout.item_chat_exp);
        // Registering R.id.tv lets a child click listener set on this adapter receive taps on the
        // text.
        addChildClickViewIds(R.id.tv);
    }

    @Override
    protected void convert(@NonNull TextViewHolder holder, TextBean item) {
        // This plain text is replaced at once by the spannable below, whose underline runs from
        // index 0 to the content's length.
        holder.textView.setText(item.content);

        // 创建SpannableString对象
        SpannableString spannableString = new SpannableString(item.content);

        // 设置文本区间样式
        spannableString.setSpan(new UnderlineSpan(), 0, item.content.length(), 0);

        // 设置spannableString到TextView
        holder.textView.setText(spannableString);
    }

    static class TextViewHolder extends BaseViewHolder {
        private final TextView textView;

        public TextViewHolder(@NonNull View view) {
            super(view);
            textView = findView(R.id.tv);
        }
    }
}
