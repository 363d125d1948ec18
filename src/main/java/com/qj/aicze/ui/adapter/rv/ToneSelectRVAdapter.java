/*
 * Binds each TextBean to a tone option showing an icon, a title and a container background, via
 * the BaseQuickAdapter convert callback.
 */
package com.qj.aicze.ui.adapter.rv;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qj.aicze.R;
import com.qj.aicze.network.bean.TextBean;

public class ToneSelectRVAdapter extends BaseQuickAdapter<TextBean, ToneSelectRVAdapter.Holder>  {
    public ToneSelectRVAdapter() {
        super(R.layout.item_tone_select);
    }

    @Override
    protected void convert(@NonNull Holder holder, final TextBean id) {
        // imgId and imgId2 are both used as background resource ids, so each must be a valid
        // drawable id. The icon is set as the view's background, not as its image source.
        holder.imageView.setBackgroundResource(id.imgId);
        holder.textView.setText(id.title);
        holder.container.setBackgroundResource(id.imgId2);
    }

    public static class Holder extends BaseViewHolder {
        private final ImageView imageView = findView(R.id.iv);
        private final TextView textView = findView(R.id.tv);
        private final ConstraintLayout container = findView(R.id.cl);

        public Holder(@NonNull View view) {
            super(view);
        }
    }
}
