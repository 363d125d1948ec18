/*
 * Shows painting styles as icon cards with names, where one entry may act as a more button and one
 * index is highlighted as selected. Selection is kept as selectedPosition in the adapter. It is
 * changed through setSelectedPosition, which redraws only the old and new rows, and it can be
 * reached by index, style id or numeric id. getSelectedItem also reads the current video ratio
 * from DataManager and CommonSetting, and may return a copy of the chosen style with a fixed
 * resolution.
 */
package com.qj.aicze.aiui.adapter.rv;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qj.aicze.R;
import com.qj.aicze.manager.DataManager;
import com.qj.aicze.network.bean.PaintingStyleBean;
import com.qj.aicze.network.bean.TextBean;
import com.qj.aicze.utils.CommonSetting;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.StringUtil;
import com.qj.baseutils.widget.RoundImageView;

import java.util.List;

/**
 * 包含更多按钮的样式列表
 */
public class CartoonTweetStyleAdapter extends BaseQuickAdapter<PaintingStyleBean, CartoonTweetStyleAdapter.Holder> {

    /**
     * An item whose id equals this value gets the more_iv indicator in convert.
     */
    public static final int MORE_STYLE_ID = -999;

    /**
     * Starts at 0, so the first item is highlighted before any selection call.
     */
    private int selectedPosition = 0;

    public CartoonTweetStyleAdapter() {
        super(R.layout.item_cartoom_tweet_style);
    }

    public PaintingStyleBean getSelectedItem() {
        // On this path, videoRatios and videoRadioPosition are not range-checked, so both must be
        // ready before the call. An out-of-range index falls back to the first item, and an empty
        // list gives null.
        if (selectedPosition >= 0 && selectedPosition < getItemCount()) {
            PaintingStyleBean item = getItem(selectedPosition);
            if (item != null) {
                // 当前选中的比例 id 为 4 时使用固定分辨率
                List<TextBean> videoRatios = DataManager.getInstance().getVideoRatios();
                int videoRadioPosition = CommonSetting.instance().getVideoRadioPosition();
                int id = videoRatios.get(videoRadioPosition).id;
                // The resolution is set on a copy, so the listed bean keeps its own resolution for
                // the other ratios.
                if (id == 4) {
                    item = GsonUtils.jsonToBean(GsonUtils.beanToJson(item), PaintingStyleBean.class);
                    item.setResolution("1280:960");
                }
            }
            return item;
        }

        if (getItemCount() > 0) {
            return getItem(0);
        }
        return null;
    }

    /**
     * Matches on a non-empty styleId, moves the highlight there and returns the item. When nothing
     * matches it returns null and leaves the selection unchanged.
     */
    public PaintingStyleBean selectByStyleId(String id) {
        for (int i = 0; i < getItemCount(); i++) {
            if (StringUtil.isNotEmpty(getItem(i).getStyleId())) {
                if (getItem(i).getStyleId().equals(id)) {
                    setSelectedPosition(i);
                    return getItem(i);
                }
            }
        }
        return null;
    }

    @Override
    protected void convert(@NonNull CartoonTweetStyleAdapter.Holder holder, PaintingStyleBean textBean) {
        // Uses the holder's binding position, so the highlight follows the row's place in the list
        // rather than the bean.
        int position = holder.getBindingAdapterPosition();

        holder.titleView.setText(textBean.getStyleName());
        if (textBean.getId() == MORE_STYLE_ID) {
            holder.moreView.setVisibility(View.VISIBLE);
        } else {
            holder.moreView.setVisibility(View.GONE);
        }
        RequestBuilder<Drawable> options = Glide.with(getContext()).load(textBean.getIcon())
            .diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false)
            .placeholder(R.drawable.default_image);
        options.into(holder.iconView);
        if (position == selectedPosition) {
            holder.selectBgView.setVisibility(View.VISIBLE);
            // bringToFront draws the selection frame above its siblings, including the icon.
            holder.selectBgView.bringToFront();
        } else {
            // INVISIBLE keeps the frame in the layout, unlike the GONE used for moreView.
            holder.selectBgView.setVisibility(View.INVISIBLE);
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Values out of range are ignored. It notifies the new row and then the old one, so only those
     * two rebind; when old and new are equal, the same row is notified twice.
     */
    public void setSelectedPosition(int selectedPosition) {
        if (selectedPosition >= 0 && selectedPosition < getItemCount()) {
            int oldPosition = this.selectedPosition;
            this.selectedPosition = selectedPosition;
            notifyItemChanged(selectedPosition);
            if (oldPosition >= 0 && oldPosition < getItemCount()) {
                notifyItemChanged(oldPosition);
            }
        }
    }

    public int selectById(String id) {
        try {
            // id must be a decimal integer. A parse failure is logged and gives -1, which is also
            // the result when no id matches.
            int idInt = Integer.parseInt(id);
            for (int i = 0; i < getItemCount(); i++) {
                if (getItem(i).getId() == idInt) {
                    setSelectedPosition(i);
                    return i;
                }
            }
        } catch (Exception e) {
            logging.core.util.Logger.error(e.getMessage());
        }
        return -1;
    }

    public CartoonTweetStyleAdapter(int layoutResId) {
        super(layoutResId);
    }

    public static class Holder extends BaseViewHolder {

        private final TextView titleView;
        private final RoundImageView iconView;
        private final ImageView moreView;
        private final RoundImageView selectBgView;

        public Holder(@NonNull View view) {
            super(view);
            titleView = findView(R.id.tv);
            iconView = findView(R.id.iv);
            moreView = findView(R.id.more_iv);
            selectBgView = findView(R.id.bg_select_iv);
        }
    }
}
