/*
 * One tab of the image-editing styles: a grid of the styles that the host screen keeps for this
 * tab (AIImageEditActivity.paramsTemplate). Tapping a style makes it the chosen one in
 * StyleSelectionManager, has every tab redraw its marks, and puts the style's suggested description
 * into the screen's text box when it has one.
 */
package com.qj.aicze.edit.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qj.aicze.R
import com.qj.aicze.aiDraw.bean.StyleChildren
import com.qj.aicze.aiDraw.ui.activity.AIImageEditActivity
import com.qj.aicze.edit.state.StyleSelectionManager
import com.qj.aicze.utils.GlideUtils

/**
 * The fragment copies none of the host's styles. Each item count and each bind asks the host
 * again, so the grid follows the host's current list once refresh is called.
 */
class StyleFragment : Fragment() {
    /**
     * Defaults to 0 when there are no arguments, so a fragment made without newInstance shows tab
     * 0's styles.
     */
    private val tab by lazy { arguments?.getInt(KEY_TAB) ?: 0 }
    private val adapter = StyleAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_edit_style, container, false)
        view.findViewById<RecyclerView>(R.id.rv_style).apply {
            layoutManager = GridLayoutManager(requireContext(), 4)
            adapter = this@StyleFragment.adapter
        }
        return view
    }

    /** Redraws the marks after the chosen style changed. */
    fun refresh() {
        adapter.notifyDataSetChanged()
    }

    /**
     * Gives an empty list, and so an empty grid, when the host is not AIImageEditActivity, has no
     * template, or has a null entry for this tab.
     */
    private fun styles(): List<StyleChildren> =
        (activity as? AIImageEditActivity)?.paramsTemplate?.get(tab).orEmpty()

    private fun onStyleClick(position: Int) {
        // Outside that host a tap does nothing and leaves the stored choice as it was.
        val host = activity as? AIImageEditActivity ?: return
        // Only one tab and position pair is stored, so this clears any mark on other tabs. It runs
        // before notifyAllFragmentsRefresh so that every tab redraws against the new choice.
        StyleSelectionManager.select(tab, position)
        host.notifyAllFragmentsRefresh()
        // getOrNull covers a position of -1 from a detached holder or a list that has shrunk. An
        // empty or missing prompt leaves the text box as it is.
        styles().getOrNull(position)?.prompt?.takeIf { it.isNotEmpty() }?.let { host.setEtContent(it) }
    }

    private inner class StyleAdapter : RecyclerView.Adapter<StyleHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            StyleHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_edit_style, parent, false))

        override fun getItemCount() = styles().size

        override fun onBindViewHolder(holder: StyleHolder, position: Int) {
            val style = styles()[position]
            holder.name.text = style.name
            GlideUtils.loadImage(holder.itemView.context, style.icon, holder.icon)
            val chosen = StyleSelectionManager.isSelected(tab, position)
            // Recycled cells keep their old background, so both the tint and the transparent case
            // must be set on every bind.
            holder.itemView.setBackgroundColor(if (chosen) Color.parseColor("#336A4CFF") else Color.TRANSPARENT)
            holder.itemView.isSelected = chosen
            // The position is read when the tap happens, not when the cell was bound, so it stays
            // right after the list changes.
            holder.itemView.setOnClickListener { onStyleClick(holder.bindingAdapterPosition) }
        }
    }

    private class StyleHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.iv_style_icon)
        val name: TextView = view.findViewById(R.id.tv_style_name)
    }

    companion object {
        private const val KEY_TAB = "tab"

        /**
         * The tab goes into the arguments so a fragment recreated by the system still knows its
         * tab.
         */
        fun newInstance(tab: Int) = StyleFragment().apply {
            arguments = Bundle().apply { putInt(KEY_TAB, tab) }
        }
    }
}
