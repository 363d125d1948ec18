/*
 * A drop-down under a view that lists the main categories by name (UniversalTextActivity's title);
 * tapping one hands its position in the given list to the item listener.
 */
package com.qj.aicze.widget.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qj.aicze.R;
import com.qj.aicze.network.bean.ArticleTypeSectionBean;

import java.util.List;

/**
 * Only a holder for Builder; each Builder makes one popup window and keeps it, so show and dismiss
 * act on that same window.
 */
public class CategoryPopup {

    public static class Builder {
        private final PopupWindow popupWindow;
        /**
         * Each row shows the section's main name in text_tv; as a field initializer the adapter
         * already exists when the constructor attaches it to the list.
         */
        private final BaseQuickAdapter<ArticleTypeSectionBean, BaseViewHolder> adapter =
                new BaseQuickAdapter<ArticleTypeSectionBean, BaseViewHolder>(R.layout.item_text_p5) {
                    @Override
                    protected void convert(@NonNull BaseViewHolder holder, ArticleTypeSectionBean item) {
                        holder.setText(R.id.text_tv, item.getMainName());
                    }
                };

        public Builder(Context context) {
            RecyclerView recyclerView = new RecyclerView(context);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(adapter);
            // Full width and as tall as its rows; the final true makes the window focusable, so it
            // takes key input such as back while shown.
            popupWindow = new PopupWindow(recyclerView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        }

        /**
         * Replaces the rows; the position passed to the item listener indexes this list.
         */
        public Builder setData(List<ArticleTypeSectionBean> data) {
            adapter.setList(data);
            return this;
        }

        public Builder setOnItemClickListener(OnItemClickListener listener) {
            adapter.setOnItemClickListener(listener);
            return this;
        }

        /**
         * Opens just below the anchor, aligned to its start edge.
         */
        public void show(View anchor) {
            popupWindow.showAsDropDown(anchor);
        }

        public void dismiss() {
            popupWindow.dismiss();
        }
    }
}
