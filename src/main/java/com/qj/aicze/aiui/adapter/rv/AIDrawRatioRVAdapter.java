/*
 * Lists image resolution options, each with a label and an icon. The choice is kept as a selected
 * flag on each ResolutionsBean, not as an index in the adapter. The select methods clear every
 * flag, set one and redraw the whole list, while the getters scan for the first flag that is set.
 * Icons come from a URL or from a mipmap resource looked up by name.
 */
package com.qj.aicze.aiui.adapter.rv;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qj.aicze.R;
import com.qj.aicze.network.bean.AICopyWritingStyleScaleExample.ResolutionsBean;
import com.qj.aicze.utils.StringUtil;

//ai图片规格
public class AIDrawRatioRVAdapter extends BaseQuickAdapter<ResolutionsBean, AIDrawRatioRVAdapter.Holder> {

    public AIDrawRatioRVAdapter() {
        super(R.layout.item_ai_draw_img_ratio);
    }

    /**
     * Finds the first item whose non-empty id equals the given id and selects it. When nothing
     * matches it returns 0 and leaves every flag as it was.
     */
    public int selectById(String id) {
        for (int i = 0; i < getItemCount(); i++) {
            if (StringUtil.isNotEmpty(getItem(i).getId())) {
                if (getItem(i).getId().equals(id)) {
                    selectPosition(i);
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Returns the first flagged item, or null when no item is flagged or the list is empty.
     */
    public ResolutionsBean getSelectedResolution() {
        int size = getData().size();
        ResolutionsBean bean;
        for (int i = 0; i < size; i++) {
            bean = getData().get(i);
            if (bean.isSelected()) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Clears every flag before setting the one at index, so exactly one item ends up selected; an
     * index outside the data throws from get. notifyDataSetChanged redraws all rows because any of
     * them may have changed.
     */
    public void selectPosition(int index) {
        int size = getData().size();
        ResolutionsBean bean;
        for (int i = 0; i < size; i++) {
            bean = getData().get(i);
            bean.setSelected(false);
        }

        getData().get(index).setSelected(true);
        notifyDataSetChanged();
    }

    @Override
    protected void convert(@NonNull Holder holder, ResolutionsBean textBean) {
        holder.labelView.setText(textBean.getResolution());

        // Values starting with http load as URLs. Any other value is treated as a mipmap name and
        // resolved with getIdentifier, which gives 0 when no resource has that name.
        String imageUrl = textBean.getIcon();
        if (null != imageUrl && imageUrl.startsWith("http")) {
            Glide.with(getContext()).load(imageUrl).error(R.mipmap.icon_defult_pic)
                .into(holder.imageView);
        } else {
            int id = null == imageUrl ? 0 : getContext()
                .getResources()
                .getIdentifier(imageUrl, "mipmap", getContext().getPackageName());

            Glide.with(getContext()).load(id).error(R.mipmap.icon_defult_pic)
                .into(holder.imageView);
        }
        // The icon and the background both get the selected state, so drawables that react to that
        // state can show the choice.
        holder.imageView.setSelected(textBean.isSelected());
        holder.bgView.setSelected(textBean.isSelected());
    }

    /**
     * Returns the index of the first flagged item, or -1 when none is flagged.
     */
    public int getSelectedIndex() {
        int size = getData().size();
        for (int i = 0; i < size; i++) {
            ResolutionsBean item = getData().get(i);
            if (item.isSelected()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Runs the same scan as selectById but compares the resolution text; it returns 0 when nothing
     * matches.
     */
    public int selectByResolution(String resolution) {
        for (int i = 0; i < getItemCount(); i++) {
            if (StringUtil.isNotEmpty(getItem(i).getResolution())) {
                if (getItem(i).getResolution().equals(resolution)) {
                    selectPosition(i);
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Rewrites a ratio with colons into the x form used by resolutions, so 16:9 becomes 16x9, then
     * flags every item whose resolution equals it. With no match, all flags end up cleared.
     */
    public void setSelectedResolution(String id) {
        if (id.contains(":")) {
            id = id.replaceAll(":", "x");
        }

        int size = getData().size();
        ResolutionsBean item;
        for (int i = 0; i < size; i++) {
            item = getData().get(i);
            item.setSelected(false);
            if (id.equals(item.getResolution())) {
                item.setSelected(true);
            }
        }
        notifyDataSetChanged();
    }

    public AIDrawRatioRVAdapter(int layoutResId) {
        super(layoutResId);
    }

    public final class Holder extends BaseViewHolder {

        private final TextView labelView;
        private final ImageView imageView;
        private final ImageView bgView;

        public Holder(@NonNull View view) {
            super(view);
            labelView = findView(R.id.text_tv);
            imageView = findView(R.id.iv);
            bgView = findView(R.id.bg_iv);
        }
    }
}
