/*
 * Binds example cards from HomeExampleBean, loading the cover URL as a circular image and showing
 * the resource name. The second constructor swaps in another layout, which must still contain the
 * views the holder looks up.
 */
package com.qj.aicze.aiui.adapter.rv;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qj.aicze.R;
import com.qj.aicze.network.bean.HomeExampleBean;
import com.qj.baseutils.image.ImageLoader;
import com.qj.baseutils.widget.GradientView;

public class HomeExampleRVAdapter extends BaseQuickAdapter<HomeExampleBean, HomeExampleRVAdapter.HomeExampleViewHolder> {
    public HomeExampleRVAdapter() {
        super(R.layout.item_home_example);
    }

    @Override
    protected void convert(@NonNull HomeExampleViewHolder holder, HomeExampleBean bean) {
        ImageLoader.with(getContext())
                .load(bean.getCover_url())
                .circle()
                .into(holder.coverIv);
        holder.nameTv.setText(bean.getResource_name());
    }

    public HomeExampleRVAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Views are found by id once per holder, after the base constructor has set the item view.
     * Only nameTv and coverIv are filled by convert, while typeView and createTv are looked up but
     * left as the layout defines them.
     */
    static class HomeExampleViewHolder extends BaseViewHolder {
        private final TextView nameTv = findView(R.id.m_name_tv);
        GradientView typeView = findView(R.id.m_type_tv);
        private final ImageView coverIv = findView(R.id.iv);
        private final TextView createTv = findView(R.id.tvCreate);

        public HomeExampleViewHolder(@NonNull View view) {
            super(view);
        }
    }
}
