/*
 * The AI-drawing styles, two to a column: each item is a style (ll) with an optional second style
 * in its mTextBean (ll2). Exactly one style of the whole list is selected at a time.
 */
package com.qj.aicze.aiui.adapter.rv;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.qj.aicze.R;
import com.qj.aicze.network.bean.TextBean;

public class StyleRVAdapter extends ChatBaseAdapter<TextBean> {

    public StyleRVAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public BaseItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StyleViewHolder();
    }

    private final class StyleViewHolder extends BaseItemViewHolder {

        private StyleViewHolder() {
            super(R.layout.item_ai_draw_style);
        }

        @Override
        public void onBind(int position) {
            TextBean item = getItemAt(position);
            bindStyle(findViewById(R.id.ll), findViewById(R.id.iv), findViewById(R.id.title_tv), item);
            bindStyle(findViewById(R.id.ll2), findViewById(R.id.iv2), findViewById(R.id.title_tv2), item.mTextBean);
        }
    }

    /**
     * A missing second style hides its slot; an image URL wins over the built-in picture.
     */
    private void bindStyle(View layout, ImageView imageView, TextView titleView, TextBean style) {
        layout.setVisibility(style == null ? View.INVISIBLE : View.VISIBLE);
        if (style == null) {
            return;
        }
        layout.setSelected(style.selected);
        titleView.setText(style.title);
        if (style.imgUrl != null && !style.imgUrl.isEmpty()) {
            Glide.with(getContext()).load(style.imgUrl).into(imageView);
        } else {
            imageView.setImageResource(style.imgId);
        }
    }

    /**
     * Kind 1 selects the item's own style, kind 2 its second style, and every other style is
     * cleared. Selecting a missing second style leaves nothing selected.
     */
    public void setSelected(int position, int kind) {
        for (int i = 0; i < getItemCount(); i++) {
            TextBean item = getItem(i);
            item.selected = i == position && kind == 1;
            if (item.mTextBean != null) {
                item.mTextBean.selected = i == position && kind == 2;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * The selected style, or null when none is.
     */
    public TextBean getSelectedItem() {
        for (TextBean item : getData()) {
            if (item.selected) {
                return item;
            }
            if (item.mTextBean != null && item.mTextBean.selected) {
                return item.mTextBean;
            }
        }
        return null;
    }
}
