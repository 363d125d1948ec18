/*
 * Binds home settings entries, each with a title and an icon that comes either from a URL loaded
 * as a circle or from a local drawable.
 */
package com.qj.aicze.aiui.adapter.rv;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qj.aicze.BaseApplication;
import com.qj.aicze.R;
import com.qj.aicze.network.bean.TextBean;
import com.qj.baseutils.image.ImageLoader;

public class HomeSetRVAdapter extends BaseQuickAdapter<TextBean, BaseViewHolder> {
    public HomeSetRVAdapter() {
        super(R.layout.item_home_set);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TextBean item) {
        ImageView iv = helper.getView(R.id.m_iv);
        TextView nameTv = helper.getView(R.id.m_tv);
        nameTv.setText(item.title);
        // A non-empty text field is treated as an image URL and loaded through the application
        // context; a null or empty one falls back to imgId.
        if (item.text != null && !item.text.isEmpty()) {
            ImageLoader.with(BaseApplication.getInstance())
                    .setType("circle")
                    .load(item.text)
                    .into(iv);
        } else {
            iv.setImageResource(item.imgId);
        }

    }

    /**
     * Lets a caller reuse the same binding with another row layout, which must still contain m_iv
     * and m_tv.
     */
    public HomeSetRVAdapter(int layoutResId) {
        super(layoutResId);
    }
}
