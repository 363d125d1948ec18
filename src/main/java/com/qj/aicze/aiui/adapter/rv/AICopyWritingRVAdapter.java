/*
 * Shows copywriting types as cards whose background image, head image and title all come straight
 * from the fields of a TextBean.
 */
package com.qj.aicze.aiui.adapter.rv;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qj.aicze.R;
import com.qj.aicze.network.bean.TextBean;

//文案类型
public class AICopyWritingRVAdapter extends BaseQuickAdapter<TextBean, AICopyWritingRVAdapter.Holder> {

    public AICopyWritingRVAdapter() {
        super(R.layout.item_ai_copy_writing);
    }


    @Override
    protected void convert(@NonNull Holder holder, TextBean textBean) {

        // imgId2 fills the card background and imgId the head image; both are applied directly as
        // resource ids, with no image loader.
        holder.bgView.setBackgroundResource(textBean.imgId2);
        holder.headView.setBackgroundResource(textBean.imgId);
        holder.nameView.setText(textBean.title);
    }

    /**
     * Lets a caller use this binding with another layout, which must still contain name_tv,
     * head_iv and bg_iv for the Holder lookups.
     */
    public AICopyWritingRVAdapter(int layoutResId) {
        super(layoutResId);
    }

    public static class Holder extends BaseViewHolder {

        private final TextView nameView;
        private final ImageView headView;
        private final ImageView bgView;

        public Holder(@NonNull View view) {
            super(view);
            nameView = findView(R.id.name_tv);
            headView = findView(R.id.head_iv);
            bgView = findView(R.id.bg_iv);
        }
    }
}
