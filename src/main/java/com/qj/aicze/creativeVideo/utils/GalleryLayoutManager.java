/*
 * Gives a horizontal gallery effect by scaling each visible item according to how far its center
 * is from the middle of the RecyclerView. The centered item shows at full size and items shrink
 * toward 0.85 near the edges. Scales are recomputed after every full layout pass and after every
 * horizontal scroll step. Each pass reads only the children's current positions, so no scroll
 * offset is kept.
 */
package com.qj.aicze.creativeVideo.utils;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GalleryLayoutManager extends LinearLayoutManager {
    private float minScale = 0.8f;
    // 当前位置的索引
    private int currentPosition = 0;
    // 是否开启缩放
    private boolean scaleEnabled = true;

    public GalleryLayoutManager(Context context) {
        super(context);
    }

    public GalleryLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // Children wrap their content in both directions, so each item's width comes from the item
        // view itself rather than from the parent.
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    // 设置当前位置
    public void setCurrentPosition(int position) {
        this.currentPosition = position;
    }

    // 设置是否开启缩放
    public void setScaleEnabled(boolean enabled) {
        this.scaleEnabled = enabled;
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }

    /**
     * 初始化布局
     *
     * @param recycler 回收器
     * @param state    状态
     */
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The superclass must place the children first, because the scales are computed from their
        // decorated bounds.
        super.onLayoutChildren(recycler, state);

        // 如果子视图数量大于 0，执行缩放处理
        if (getChildCount() > 0) {
            updateScale();
        }
    }

    /**
     * 处理水平滚动事件
     *
     * @param dx       水平方向的滚动量
     * @param recycler 回收器
     * @param state    状态
     * @return 实际滚动的距离
     */
    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Rescaling runs after the superclass has moved the children, so it sees their new
        // positions; only horizontal scrolls trigger it.
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        updateScale();
        return scrolled;
    }

    // 缩放逻辑
    private void updateScale() {
        float mid = getWidth() / 2.0f; // 获取布局宽度的中点
        // Beyond this distance the scale stays at its floor; it equals three eighths of the width.
        float maxDistance = mid * 0.75f; // 最大缩放范围
        if (maxDistance <= 0f) {
            return;
        }

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float childMid = (getDecoratedRight(child) + getDecoratedLeft(child)) / 2.0f; // 子视图的中点
            float distanceToMid = Math.abs(mid - childMid); // 子视图中点到屏幕中点的距离

            // 动态计算缩放比例，边缘处缩放到 0.85
            float scale = 1.0f - (1.0f - 0.85f) * (Math.min(maxDistance, distanceToMid) - 0.0f) / (maxDistance - 0.0f);

            // 如果缩放效果开启，应用缩放
            if (scaleEnabled) {
                child.setScaleX(scale); // 水平缩放
                child.setScaleY(scale); // 垂直缩放
            }
        }
    }
}
