/*
 * Drag listener of a reorderable material list: the row being dragged is raised and slightly
 * tilted while it moves, put back when it is dropped, and onDragEnd runs once the new order
 * stands in the adapter.
 */
package com.qj.aicze.emotionalTweet

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemDragListener

class DragWiggleDragListener(
    private val adapter: BaseQuickAdapter<*, *>,
    private val onDragEnd: () -> Unit
) : OnItemDragListener {

    override fun onItemDragStart(viewHolder: RecyclerView.ViewHolder?, pos: Int) {
        viewHolder?.itemView?.apply {
            scaleX = 1.05f
            scaleY = 1.05f
            rotation = 2f
        }
    }

    override fun onItemDragMoving(
        source: RecyclerView.ViewHolder?, from: Int,
        target: RecyclerView.ViewHolder?, to: Int
    ) {
    }

    override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder?, pos: Int) {
        viewHolder?.itemView?.apply {
            scaleX = 1f
            scaleY = 1f
            rotation = 0f
        }
        adapter.notifyDataSetChanged()
        onDragEnd()
    }
}
