/*
 * One lens (footage) of a good-mixed sample on its detail screen: the clips the server offers for
 * it (request "1223" with the footage id), shown as a grid of covers. Tapping a clip chooses it as
 * the lens's clip (tapping it again clears the choice) and posts a "refresh" RefreshEvent, so the
 * screen marks the tab and counts it. The screen reads the chosen clips (getSelectedResources) and,
 * for auto-matching, the lens with all its clips (getFootageResourceMap).
 */
package com.qj.aicze.aiui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hwangjr.rxbus.RxBus
import com.qj.aicze.BaseApplication
import com.qj.aicze.R
import com.qj.aicze.api.ApiCallbacks
import com.qj.aicze.api.ApiClient2
import com.qj.aicze.event.RefreshEvent
import com.qj.aicze.utils.GlideUtils
import com.qj.aicze.utils.GsonUtils

class FootageResourceFragment : Fragment() {
    /** One clip offered for the lens. */
    class Resource {
        var resourceid: Int? = null
        var name: String? = null
        var coverurl: String? = null
        var videourl: String? = null
    }

    private class ResourceRsp {
        var code = 0
        var data: Data? = null

        class Data {
            var list: List<Resource>? = null
        }
    }

    private val footageId by lazy { arguments?.getInt(KEY_FOOTAGE_ID) ?: -1 }
    private val resources = ArrayList<Resource>()
    private var selectedIndex = -1
    private val adapter = ResourceAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_footage_resource, container, false)
        view.findViewById<RecyclerView>(R.id.rv_resource).apply {
            layoutManager = GridLayoutManager(requireContext(), 3)
            adapter = this@FootageResourceFragment.adapter
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requestResources()
    }

    private fun requestResources() {
        ApiClient2.request(BaseApplication.getInstance(), "1223", GsonUtils.beanToJson(mapOf("footageid" to footageId)),
            object : ApiCallbacks.ApiCallback {
                override fun onSuccess(data: String?) {
                    val rsp = GsonUtils.buildGson().fromJson(data, ResourceRsp::class.java)
                    if (rsp?.code != 0 || !isAdded) {
                        return
                    }
                    resources.clear()
                    resources.addAll(rsp.data?.list.orEmpty())
                    selectedIndex = -1
                    adapter.notifyDataSetChanged()
                }
            })
    }

    /** The lens and every clip offered for it, as the auto-match request takes them. */
    fun getFootageResourceMap(): Map<String, Any> =
        mapOf("footageid" to footageId, "resourceid" to resources.mapNotNull { it.resourceid })

    /** The chosen clip (none, or one). */
    fun getSelectedResources(): List<Resource> = listOfNotNull(resources.getOrNull(selectedIndex))

    private fun onResourceClick(position: Int) {
        if (position < 0) {
            return
        }
        selectedIndex = if (selectedIndex == position) -1 else position
        adapter.notifyDataSetChanged()
        RxBus.get().post("refresh", RefreshEvent(true, selectedIndex >= 0))
    }

    private inner class ResourceAdapter : RecyclerView.Adapter<ResourceHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ResourceHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_footage_resource, parent, false))

        override fun getItemCount() = resources.size

        override fun onBindViewHolder(holder: ResourceHolder, position: Int) {
            val resource = resources[position]
            holder.name.text = resource.name
            GlideUtils.loadImage(holder.itemView.context, resource.coverurl, holder.cover)
            holder.selected.visibility = if (position == selectedIndex) View.VISIBLE else View.GONE
            holder.itemView.setOnClickListener { onResourceClick(holder.bindingAdapterPosition) }
        }
    }

    private class ResourceHolder(view: View) : RecyclerView.ViewHolder(view) {
        val cover: ImageView = view.findViewById(R.id.iv_resource_cover)
        val name: TextView = view.findViewById(R.id.tv_resource_name)
        val selected: ImageView = view.findViewById(R.id.iv_resource_selected)
    }

    companion object {
        private const val KEY_FOOTAGE_ID = "footageid"

        fun newInstance(footageId: Int) = FootageResourceFragment().apply {
            arguments = Bundle().apply { putInt(KEY_FOOTAGE_ID, footageId) }
        }
    }
}
