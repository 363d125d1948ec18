/*
 * Example articles of a category: each row shows the article's title and the start of its text (the
 * content is its paragraphs as JSON, as MovieInfoActivity reads it).
 */
package com.qj.aicze.aiui.adapter.rv;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.qj.aicze.R;
import com.qj.aicze.network.bean.ArticleSampleInfo;
import com.qj.aicze.ui.adapter.rv.BaseItemAdapter;
import com.qj.aicze.ui.adapter.rv.ListAdapter;

/**
 * This adapter adds only the row holder; the data and getItem come from ListAdapter.
 */
public class ArticleSampleAdapter extends ListAdapter<ArticleSampleInfo> {

    public ArticleSampleAdapter(Context context) {
        super(context);
    }

    /**
     * Every row uses the same holder, so viewType is not read.
     */
    @NonNull
    @Override
    public BaseItemAdapter<?>.BaseItemHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new SampleViewHolder();
    }

    /**
     * Finds its two text views once, when the holder is created, and fills them on each bind, so a
     * recycled row only rebinds its text.
     */
    private final class SampleViewHolder extends BaseItemAdapter<BaseItemAdapter<?>.BaseItemHolder>.BaseItemHolder {
        private final TextView titleTv;
        private final TextView contentTv;

        private SampleViewHolder() {
            super(R.layout.item_article_sample);
            titleTv = findViewById(R.id.title_tv);
            contentTv = findViewById(R.id.content_tv);
        }

        @Override
        public void bind(int position) {
            // Reads the item at the bound position through the outer adapter's getItem.
            ArticleSampleInfo item = ArticleSampleAdapter.this.getItem(position);
            titleTv.setText(item.getTitleName());
            // The stored content is passed through MovieTextAdapter.paragraphsText, and the text
            // that call returns is shown in place of the raw content.
            contentTv.setText(MovieTextAdapter.paragraphsText(item.getContent()));
        }
    }
}
