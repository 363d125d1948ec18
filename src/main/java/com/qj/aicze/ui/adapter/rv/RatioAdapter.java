/*
 * Keeps the chosen ratio in each TextBean's selected flag; select, selectResolution and binding
 * all go through those flags, and getSelected reads them back.
 */
package com.qj.aicze.ui.adapter.rv;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.qj.aicze.R;
import com.qj.aicze.network.bean.TextBean;

/** The picture ratios of AI drawing (square, portrait, landscape; text holds "WxH"); one is selected. */
public class RatioAdapter extends ListAdapter<TextBean> {

    public RatioAdapter(@NonNull Context context) {
        super(context);
    }

    public void select(int position) {
        for (int i = 0; i < getItemCount(); i++) {
            // Every flag is rewritten, so an earlier choice is cleared; a position outside the
            // list leaves none flagged.
            getItem(i).selected = i == position;
        }
        notifyDataSetChanged();
    }

    /** Selects the ratio of a resolution given as "W:H" or "WxH". */
    public void selectResolution(String resolution) {
        if (resolution == null) {
            return;
        }
        // Only the separator is normalised: "16:9" becomes "16x9" and matches the row whose text
        // is exactly "16x9"; with no match or a null resolution, the selection is left unchanged.
        String wanted = resolution.replace(":", "x");
        for (int i = 0; i < getItemCount(); i++) {
            if (wanted.equals(getItem(i).text)) {
                select(i);
                return;
            }
        }
    }

    public TextBean getSelected() {
        for (TextBean bean : getData()) {
            if (bean.selected) {
                return bean;
            }
        }
        // With no flag set the first ratio is returned, so the list must not be empty.
        return getItem(0);
    }

    @NonNull
    @Override
    public BaseRecyclerAdapter<?>.BaseItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemHolder();
    }

    private final class ItemHolder extends BaseRecyclerAdapter<BaseRecyclerAdapter<?>.BaseItemHolder>.BaseItemHolder {
        private final ImageView imageIv = findViewById(R.id.image_iv);
        private final TextView titleTv = findViewById(R.id.title_tv);

        private ItemHolder() {
            super(R.layout.item_ratio);
        }

        @Override
        public void bind(int position) {
            TextBean bean = getItem(position);
            // imgId2 is used whenever it is non-zero, else imgId; selection shows through the
            // view's selected state and the title colour, not by swapping icons.
            imageIv.setImageResource(bean.imgId2 != 0 ? bean.imgId2 : bean.imgId);
            imageIv.setSelected(bean.selected);
            titleTv.setText(bean.title);
            titleTv.setTextColor(getColor(bean.selected ? R.color.theme_color : R.color.title_color));
        }
    }
}
