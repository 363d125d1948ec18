/*
 * Shows article segments as editable paragraphs, each with a label giving its segment number and
 * character count. Edits are written back into each TextBean's title. A TextWatcher is attached
 * only while a segment's EditText has focus, and it is kept in the view's tag so the next focus
 * change can remove it. The constructor registers copy_tv as a child click view.
 */
package com.qj.aicze.aiui.adapter.rv;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qj.aicze.R;
import com.qj.aicze.network.bean.TextBean;

public class ArticleSegmentationResultRVAdapter extends BaseQuickAdapter<TextBean, ArticleSegmentationResultRVAdapter.Holder> {

    public ArticleSegmentationResultRVAdapter() {
        super(R.layout.item_article_segmentation_result);
        addChildClickViewIds(R.id.copy_tv);
    }

    /**
     * Always removes the watcher stored in the tag first, so this method leaves at most one
     * watcher attached at a time; when focus is lost, no new watcher is added.
     */
    private void bindTextWatcher(Holder holder, final int position, TextBean item, View view, boolean hasFocus) {
        TextWatcher oldWatcher = (TextWatcher) holder.contentView.getTag(R.id.content_tv);
        if (oldWatcher != null) {
            holder.contentView.removeTextChangedListener(oldWatcher);
        }
        if (!hasFocus) {
            return;
        }
        TextWatcher newWatcher = new TextWatcher() {
            // Captures the position at the moment focus is gained, so edits go to the row that was
            // bound then.
            private final int boundPosition = position;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every change replaces the bean's title with the whole text and then rebuilds the
                // label from position + 1 and the length of item's title.
                getItem(boundPosition).title = s.toString();
                holder.sizeView.setText(String.format("第%s段 %s", position + 1, item.title.length()));
            }
        };
        holder.contentView.addTextChangedListener(newWatcher);
        holder.contentView.setTag(R.id.content_tv, newWatcher);
    }

    @Override
    protected void convert(@NonNull Holder holder, TextBean sub_item) {
        if (sub_item != null) {
            // getItemPosition finds the bean in the data and the label counts from 1, so the third
            // bean with a 40-character title shows 第3段 40.
            int position = getItemPosition(sub_item);

            // The focus listener is replaced on every bind, so it captures this row's holder,
            // position and bean.
            holder.contentView.setOnFocusChangeListener((view, b) -> bindTextWatcher(holder, position, sub_item, view, b));
            holder.contentView.setText(sub_item.title);
            holder.sizeView.setText(String.format("第%s段 %s", position + 1, sub_item.title.length()));
        }
    }

    public ArticleSegmentationResultRVAdapter(int layoutResId) {
        super(layoutResId);
    }

    public static class Holder extends BaseViewHolder {

        private final EditText contentView;
        private final TextView sizeView;

        public Holder(@NonNull View view) {
            super(view);
            contentView = findView(R.id.content_et);
            sizeView = findView(R.id.size_tv);
        }
    }
}
