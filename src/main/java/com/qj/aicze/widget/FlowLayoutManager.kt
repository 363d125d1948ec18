/*
 * Lays out RecyclerView items left to right in rows, wrapping to a new row when the next item
 * would pass the view's width. Each layout pass scraps every attached view, then fetches, measures
 * and places all items in adapter order, so nothing is recycled during scrolling. Row height is
 * the tallest item in that row.
 */
package com.qj.aicze.widget

import androidx.recyclerview.widget.RecyclerView
import kotlin.math.max

class FlowLayoutManager : RecyclerView.LayoutManager() {

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.WRAP_CONTENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )
    }

    override fun isAutoMeasureEnabled(): Boolean = true

    /**
     * Running cursor: offsetX is the left edge of the next item, offsetY is the top of the current
     * row, and lineHeight is the tallest item placed in that row so far.
     */
    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State?) {
        detachAndScrapAttachedViews(recycler)
        var offsetX = 0
        var offsetY = 0
        var lineHeight = 0

        for (i in 0 until itemCount) {
            val view = recycler.getViewForPosition(i)
            val lp = view.layoutParams as RecyclerView.LayoutParams
            addView(view)

            measureChildWithMargins(view, 0, 0)
            val childWidth = getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin
            val childHeight = getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin

            // Widths include margins. With a width of 300, items 200 and 150 wide give 350 > 300,
            // so the second item starts a new row at x = 0.
            if (offsetX + childWidth > width) {
                offsetX = 0
                // The new row goes below the previous row's tallest item. For example, a row
                // holding items 40 and 60 tall moves offsetY down by 60.
                offsetY += if (lineHeight == 0) childHeight else lineHeight
                lineHeight = childHeight
            } else {
                lineHeight = max(lineHeight, childHeight)
            }

            layoutDecorated(
                view,
                offsetX + lp.leftMargin,
                offsetY + lp.topMargin,
                offsetX + childWidth - lp.rightMargin,
                offsetY + childHeight - lp.bottomMargin
            )
            // Advance by the full margin-inclusive width, so the margins of neighbouring items add
            // together instead of overlapping.
            offsetX += childWidth
        }
    }
}
