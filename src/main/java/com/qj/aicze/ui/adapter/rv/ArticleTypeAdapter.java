/*
 * Shows article type entries in a ListAdapter with one highlighted selection. Each holder inflates
 * layoutRes, which is item_article_type or the layout given to the second constructor. bind logs
 * the item as JSON, sets its text, and picks the selected or unselected look by comparing the row
 * with selectedPosition. setSelectedPosition redraws only the old and new rows, using lastSelected
 * to remember which row currently holds the highlight.
 */
package com.qj.aicze.ui.adapter.rv;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.qj.aicze.R;
import com.qj.aicze.network.bean.ArticleTypeBean;
import com.qj.aicze.utils.GsonUtils;
import com.qj.baseutils.image.ImageLoader;

import logging.core.util.Logger;

public class ArticleTypeAdapter extends ListAdapter<ArticleTypeBean> {

    /**
     * Both start at 0, so the first entry is highlighted before any selection is made and
     * lastSelected already points at it.
     */
    private int selectedPosition = 0;
    private int lastSelected = 0;
    private int layoutRes = R.layout.item_article_type;

    public ArticleTypeAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public BaseItemAdapter<?>.BaseItemHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new ArticleViewHolder();
    }

    private final class ArticleViewHolder extends BaseItemAdapter<BaseItemAdapter<?>.BaseItemHolder>.BaseItemHolder {
        private final TextView contentTv;
        private final ImageView iconIv;
        private final LinearLayout itemLayout;

        private ArticleViewHolder() {
            // layoutRes is read when each holder is built, so a layout passed to the constructor
            // applies to every row.
            super(ArticleTypeAdapter.this.layoutRes);
            contentTv = findViewById(R.id.content_tv);
            iconIv = findViewById(R.id.iv);
            itemLayout = findViewById(R.id.item_ll);
        }

        @Override
        public void bind(int position) {
            ArticleTypeBean item = ArticleTypeAdapter.this.getItem(position);

            Logger.d(GsonUtils.beanToJson(item));
            contentTv.setText(item.getContent());

            // Both branches set the selected flag, the text color and the icon, so a recycled
            // holder never keeps the other state's look.
            if (position == selectedPosition) {
                itemLayout.setSelected(true);
                contentTv.setTextColor(ArticleTypeAdapter.this.getColor(R.color.white));

                ImageLoader.with(ArticleTypeAdapter.this.getContext())
                        .placeholder(R.mipmap.ic_article_type_1, R.mipmap.ic_article_type_1, "")
                        .load(item.getSelectIcon())
                        .into(iconIv);
            } else {
                itemLayout.setSelected(false);
                contentTv.setTextColor(ArticleTypeAdapter.this.getColor(R.color.title_color));
                ImageLoader.with(ArticleTypeAdapter.this.getContext())
                        .placeholder(R.mipmap.ic_article_type_1, R.mipmap.ic_article_type_1, "")
                        .load(item.getUnSelectIcon())
                        .into(iconIv);
            }

        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // selectedPosition is updated before the old row is notified, so the old row rebinds as
        // unselected; e.g. moving from 2 to 5 rebinds row 2 plain, sets lastSelected to 5, then
        // rebinds row 5 highlighted.
        notifyItemChanged(lastSelected);
        lastSelected = this.selectedPosition;
        notifyItemChanged(lastSelected);
    }

    /**
     * Same as the one-argument constructor but swaps in another row layout for every holder.
     */
    public ArticleTypeAdapter(Context context, int layoutRes) {
        super(context);
        this.layoutRes = layoutRes;
    }

}
