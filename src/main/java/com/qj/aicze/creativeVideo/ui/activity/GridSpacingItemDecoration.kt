/* Even gaps of spacing pixels between the cells of a grid with spanCount columns. */
package com.qj.aicze.creativeVideo.ui.activity

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridSpacingItemDecoration(private val spanCount: Int, private val spacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val column = position % spanCount
        // With spanCount 3 and spacing 12: column 0 gets left 0, right 8; column 1 left 4, right
        // 4; column 2 left 8, right 0. Inner gaps add up to 12, outer edges stay 0.
        outRect.left = column * spacing / spanCount
        outRect.right = spacing - (column + 1) * spacing / spanCount
        // Only rows after the first get the top gap.
        if (position >= spanCount) {
            outRect.top = spacing
        }
    }
}
