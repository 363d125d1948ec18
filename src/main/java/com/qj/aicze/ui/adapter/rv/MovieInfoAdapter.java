/*
 * Binds each MovieContentBean into item_movie_info through SOee, showing its content followed by
 * an icon that can be tapped. GeSOsEE colors the text by isEdit, appends a space, and places an
 * image span and a clickable span on that last character. A tap on the icon passes the int that
 * gGSEsS0 returned for the item to clickListener. LinkMovementMethod is what delivers taps to the
 * clickable span, and the transparent highlight hides the pressed background.
 */
package com.qj.aicze.ui.adapter.rv;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.esEege.SGos00sO0S.SOee;
import com.qj.aicze.R;
import com.qj.aicze.callback.ItemClickListener;
import com.qj.aicze.mixin.ContextResources;
import com.qj.aicze.mixin.ToastHelper;
import com.qj.aicze.network.bean.MovieContentBean;

public class MovieInfoAdapter extends SOee<MovieContentBean, MovieInfoAdapter.MovieViewHolder> implements ToastHelper, ContextResources {

    /**
     * Text color for items whose isEdit is true; all other items use title_color.
     */
    private int highlightColor = Color.parseColor("#3B95FF");
    /**
     * Stays null until setClickListener is called, and icon taps are ignored while it is null.
     */
    private ItemClickListener clickListener = null;

    public MovieInfoAdapter() {
        super(R.layout.item_movie_info);
    }

    public ItemClickListener getClickListener() {
        return clickListener;
    }

    @Override
    protected void GeSOsEE(@NonNull MovieViewHolder holder, MovieContentBean item) {

        // Both branches set a color so a recycled holder does not keep the previous item's color.
        if (item.isEdit()) {
            holder.contentTv.setTextColor(highlightColor);
        } else {
            holder.contentTv.setTextColor(getColor(R.color.title_color));
        }

        // Read once at bind time and captured by the click handler below.
        int position = gGSEsS0(item);

        // 在字符串末尾添加一个空格
        String text = item.getContent();
        // The extra space gives the icon a character to sit on without covering the content, e.g.
        // "abc" becomes "abc " with length 4, so both spans cover index 3 to 4.
        SpannableString spannableString = new SpannableString(text + " ");

        // 设置Drawable
        int width = spannableString.length(); // 假设Drawable添加到字符串的最后一个字符
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.mipmap.ic_intelligent_rewriting);
        // An ImageSpan draws nothing sensible without bounds; the drawable's intrinsic size is
        // used.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()); // 设置Drawable大小
        ImageSpan imageSpan = new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE); // 参数表示与文本基线对齐
        spannableString.setSpan(imageSpan, width - 1, width, Spannable.SPAN_INCLUSIVE_EXCLUSIVE); // 将Drawable放在末尾空格的位置上
        // The clickable span covers the same single character as the image, so only the icon, not
        // the text, reacts to taps.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                // 处理点击事件
                if (clickListener != null) {
                    clickListener.onItemsClick(position);
                }
            }
        }, width - 1, width, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        holder.contentTv.setText(spannableString);
        // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpan.
        holder.contentTv.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight color keeps the icon from showing a colored block when it is
        // pressed.
        holder.contentTv.setHighlightColor(getResources().getColor(android.R.color.transparent));
    }

    static class MovieViewHolder extends BaseViewHolder {
        private final TextView contentTv;

        public MovieViewHolder(@NonNull View view) {
            super(view);
            contentTv = findView(R.id.content_tv);
        }
    }

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
