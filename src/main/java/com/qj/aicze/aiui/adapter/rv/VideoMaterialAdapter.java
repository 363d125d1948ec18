/*
 * Binds VideoMaterialBean items into cover tiles. At most one position is drawn with a selection
 * frame, and an item whose id equals ADD_ITEM_ID is drawn as an add button instead. IiI sets each
 * tile's look from three inputs: the bean, the shared selectedPosition and the mode field.
 * setSelectedPosition, selectItem and getSelectedItem read and move that one index, and moving it
 * rebinds the new and old rows so the frame follows the choice. Glide loads each cover from the
 * cover URL, else the local URL, else the video URL.
 */
package com.qj.aicze.aiui.adapter.rv;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.il.LiLl1L_2;
import com.chad.library.LliL.iiLlu4e2811LI.iu4e28;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qj.aicze.R;
import com.qj.aicze.network.bean.VideoMaterialBean;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.Utils;
import com.qj.baseutils.widget.RoundImageView;

public class VideoMaterialAdapter extends iu4e28<VideoMaterialBean, VideoMaterialAdapter.Holder> {

    /**
     * Sentinel id: IiI draws a bean with this id as the add button rather than a material, and
     * that tile never shows the selection frame.
     */
    public static final int ADD_ITEM_ID = -99;
    private int selectedPosition = 0; // 当前选择的位置
    /**
     * 0 by default. IiI checks for 1, which picks the other frame drawable and shows add_tv on the
     * selected tile, and for 2, which replaces every title with the fixed text.
     */
    private int mode = 0;
    /**
     * getCacheOptions builds this lazily, and it is then reused for every cover loaded from a
     * local URL or a video URL.
     */
    private LiLl1L_2 cacheOptions;

    public VideoMaterialAdapter() {
        super(R.layout.item_video_material);
        lIIL(R.id_2.tv, R.id_2.add_tv, R.id_2.bg_select_iv);
    }

    @NonNull
    private LiLl1L_2 getCacheOptions() {
        if (cacheOptions == null) {
            // Created only on the first call; later calls return the same instance, so all rows
            // share one options object.
            cacheOptions = new LiLl1L_2().liii1丨i丨i(1 * 1000 * 1000).丨L();
        }
        return cacheOptions;
    }


    public void setSelectedPosition(int position) {
        if (position >= 0 && position < getItemCount()) {
            int oldPosition = selectedPosition;
            selectedPosition = position;
            notifyItemChanged(selectedPosition); // 更新新选择的项
            // The old row is refreshed only if it still lies within the list, as it may not after
            // items are removed; moving from 3 to 1 in a five-item list rebinds rows 1 and 3.
            if (oldPosition >= 0 && oldPosition < getItemCount()) {
                notifyItemChanged(oldPosition); // 刷新上一个选择的项，以恢复默认状态
            }
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    protected void IiI(@NonNull Holder holder, VideoMaterialBean bean) {
        // The position is found from the bean with I1iilIi rather than taken from the holder, and
        // it is compared with selectedPosition below.
        int position = I1iilIi(bean);
        holder.titleTv.setText(bean.getVideoName());
        // Mode 2 overwrites the title just set, for every item, including the add tile whose title
        // is then hidden.
        if (2 == mode) {
            holder.titleTv.setText("删除");
        }
        // The add tile hides the title and the frame and shows add_tv with the bean's name, even
        // when it sits at selectedPosition.
        if (bean.getId() == ADD_ITEM_ID) {
            // 添加按钮
            if (StringUtil.isEmpty(bean.getCoverUrl())) {
                // 本地
                com.bumptech.glide.LliL_2.LIl1L丨(getContext()).l丨(R.drawable.rect_white_7).丨1(com.bumptech.glide.load.iu4e28lliIi.LiliIlll_2.LliL).i1丨l1L(true).iL(holder.ivCover);
            } else {
                // 网络
                com.bumptech.glide.LliL_2.LIl1L丨(getContext()).ilL1lLl丨(bean.getCoverUrl()).丨1(com.bumptech.glide.load.iu4e28lliIi.LiliIlll_2.LliL).i1丨l1L(true).iL(holder.ivCover);
            }
            holder.addTv.setVisibility(View.VISIBLE);
            holder.addTv.setText(bean.getVideoName());
            holder.addTv.setTextColor(getContext().getResources().getColor(R.color.title_color));
            Utils.setTopDrawable(getContext(), holder.addTv, R.mipmap.ic_add_img, -1, -1);
            holder.titleTv.setVisibility(View.GONE);
            holder.bgSelectIv.setVisibility(View.INVISIBLE);
        } else {
            // 普通素材
            if (StringUtil.isNotEmpty(bean.getCoverUrl())) {
                com.bumptech.glide.LliL_2.LIl1L丨(getContext()).ilL1lLl丨(bean.getCoverUrl()).丨1(com.bumptech.glide.load.iu4e28lliIi.LiliIlll_2.iiLl丨11LI).i1丨l1L(false).Li丨IIL1l(R.drawable.default_image).iL(holder.ivCover);
            } else {
                if (StringUtil.isNotEmpty(bean.getLocalUrl())) {
                    com.bumptech.glide.LliL_2.LIl1L丨(getContext()).丨L().ilL1lLl丨(bean.getLocalUrl()).丨1(com.bumptech.glide.load.iu4e28lliIi.LiliIlll_2.iiLl丨11LI).i1丨l1L(false).iiIlLlIIl(getCacheOptions()).Li丨IIL1l(R.drawable.default_image).iL(holder.ivCover);
                } else {
                    com.bumptech.glide.LliL_2.LIl1L丨(getContext()).丨L().ilL1lLl丨(bean.getVideoUrl()).丨1(com.bumptech.glide.load.iu4e28lliIi.LiliIlll_2.iiLl丨11LI).i1丨l1L(false).iiIlLlIIl(getCacheOptions()).Li丨IIL1l(R.drawable.default_image).iL(holder.ivCover);
                }
            }
            // The frame drawable depends only on the mode, while its visibility below depends only
            // on the selection.
            if (mode == 1) {
                holder.bgSelectIv.setBackgroundResource(R.drawable.stoke_ccc000000_c383dff_r7);
            } else {
                holder.bgSelectIv.setBackgroundResource(R.drawable.stoke_c383dff_r7);
            }
            holder.addTv.setVisibility(View.GONE);
            holder.titleTv.setVisibility(View.VISIBLE);
            // In mode 1 the selected tile also shows add_tv; in every other case add_tv stays
            // hidden for normal items.
            if (position == selectedPosition) {
                if (mode == 1) {
                    holder.addTv.setVisibility(View.VISIBLE);
                } else {
                    holder.addTv.setVisibility(View.GONE);
                }
                holder.bgSelectIv.setVisibility(View.VISIBLE); // 显示边框
            } else {
                holder.bgSelectIv.setVisibility(View.INVISIBLE); // 隐藏边框
            }
        }
    }

    /**
     * Only stores the value and does not notify, so rows already on screen keep their old look
     * until they are rebound.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Falls back to the first item when selectedPosition is out of range, so a stored 5 with three
     * items returns item 0. Returns null only for an empty list.
     */
    public VideoMaterialBean getSelectedItem() {
        if (selectedPosition >= 0 && selectedPosition < getItemCount()) {
            return I1li丨l(selectedPosition);
        } else if (getItemCount() > 0) {
            // 如果selectedPosition无效，返回第一个项目
            return I1li丨l(0);
        }
        return null;
    }

    /**
     * Returns the position found by I1iilIi, or -1 with the selection left unchanged when the bean
     * is not found.
     */
    public int selectItem(VideoMaterialBean materialBean) {
        int position = I1iilIi(materialBean);
        if (position != -1) {
            setSelectedPosition(position);
        }
        return position;
    }
    public int getMode() {
        return mode;
    }

    /**
     * A replacement layout must still contain tv, add_tv, iv and bg_select_iv, since Holder looks
     * them up and IiI uses all four.
     */
    public VideoMaterialAdapter(int layoutResId) {
        super(layoutResId);
        lIIL(R.id_2.tv, R.id_2.add_tv, R.id_2.bg_select_iv);
    }

    /**
     * Looks up the four views once per holder, so binding never searches the row again.
     */
    public static class Holder extends BaseViewHolder {
        private final TextView titleTv;
        private final TextView addTv;
        private final RoundImageView ivCover;
        private final RoundImageView bgSelectIv;

        public Holder(@NonNull View itemView) {
            super(itemView);
            titleTv = findView(R.id_2.tv);
            addTv = findView(R.id_2.add_tv);
            ivCover = findView(R.id_2.iv);
            bgSelectIv = findView(R.id_2.bg_select_iv);
        }
    }
}
