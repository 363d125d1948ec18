/*
 * Keeps the selection as a single index rather than in the beans, so setData leaves the index
 * where it was and binding compares each position with it to pick the icon and colour.
 */
package com.qj.aicze.ui.adapter.rv;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.qj.aicze.R;
import com.qj.aicze.network.bean.TextBean;

/** The modification ranges of rewriting (polish, rewrite, creative): one is selected, shown with its selected icon. */
public class RangeAdapter extends ListAdapter<TextBean> {
    /**
     * Starts at 0, so the first range is shown selected until setSelected is called.
     */
    private int selectedIndex;

    public RangeAdapter(@NonNull Context context) {
        super(context);
    }

    public void setSelected(int position) {
        selectedIndex = position;
        // A full redraw is needed because both the old and the new selected rows change.
        notifyDataSetChanged();
    }

    public int getSelectedIndex() {
        return selectedIndex;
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
            boolean selected = position == selectedIndex;
            // imgId2 is the icon for the selected state and imgId the normal one.
            imageIv.setImageResource(selected ? bean.imgId2 : bean.imgId);
            titleTv.setText(bean.title);
            titleTv.setTextColor(getColor(selected ? R.color.theme_color : R.color.title_color));
        }
    }
}
