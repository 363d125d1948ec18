/*
 * Scrolls a list so that one of its items sits in the middle of the list.
 */
package com.qj.aicze.utils

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

fun scrollToCenter(recyclerView: RecyclerView, position: Int) {
    val manager = recyclerView.layoutManager
    if (manager is LinearLayoutManager) {
        val itemSize = recyclerView.getChildAt(0)?.let {
            if (manager.orientation == RecyclerView.HORIZONTAL) it.width else it.height
        } ?: 0
        val viewSize = if (manager.orientation == RecyclerView.HORIZONTAL) recyclerView.width else recyclerView.height
        manager.scrollToPositionWithOffset(position, (viewSize - itemSize) / 2)
    } else {
        recyclerView.scrollToPosition(position)
    }
}
