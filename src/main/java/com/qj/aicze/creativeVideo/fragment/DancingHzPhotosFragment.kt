/*
 * One page of the outfit-change (换装) dialog: the outfit styles of one type (arg_4, its typeid),
 * fetched with request "1237" and shown as a grid of pictures. A tap records the style in
 * AppSession as the pick of this page (arg_2, the page's index), which the dialog reads back to
 * take the style's prompt.
 */
package com.qj.aicze.creativeVideo.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.qj.aicze.R
import com.qj.aicze.api.ApiClient2
import com.qj.aicze.callback.ApiCallback
import com.qj.aicze.creativeVideo.AppSession
import com.qj.aicze.utils.GsonUtils

class DancingHzPhotosFragment : Fragment() {

    /** An outfit style: its name, its picture and the prompt that dresses the photo in it. */
    class Style(val name: String? = null, val coverurl: String? = null, val prompt: String = "")

    class StyleData(val list: List<Style>? = null) {
        val items get() = list
    }

    private class Rsp(val code: Int = -1, val data: StyleData? = null)

    var styleData: StyleData? = null
        private set

    private val pageIndex get() = arguments?.getInt("arg_2", 0) ?: 0

    val photoAdapter = object : BaseQuickAdapter<Style, BaseViewHolder>(R.layout.item_szr_style_example) {
        override fun convert(holder: BaseViewHolder, item: Style) {
            holder.setText(R.id.tvTitle, item.name ?: "")
            holder.itemView.isSelected = AppSession.isSelected(pageIndex, holder.layoutPosition)
            Glide.with(context).load(item.coverurl).into(holder.getView<ImageView>(R.id.ivPic))
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(belongType: String, index: Int, name: String, typeId: String?) = DancingHzPhotosFragment().apply {
            arguments = Bundle().apply {
                putString("arg_1", belongType)
                putInt("arg_2", index)
                putString("arg_3", name)
                putString("arg_4", typeId ?: "")
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = RecyclerView(inflater.context)
        list.layoutManager = GridLayoutManager(inflater.context, 3)
        list.adapter = photoAdapter
        photoAdapter.setOnItemClickListener { _, _, position ->
            AppSession.select(pageIndex, position)
            photoAdapter.notifyDataSetChanged()
        }
        return list
    }

    /** Loads the styles unless they are there. */
    fun forceLoadData() {
        if (styleData == null) {
            refreshData()
        }
    }

    /** Loads the styles of this page's type again. */
    fun refreshData() {
        val params = HashMap<String, Any>()
        params["typeid"] = arguments?.getString("arg_4") ?: ""
        params["page"] = 1
        params["pagesize"] = 50
        ApiClient2.post(requireContext(), "1237", GsonUtils.beanToJson(params), object : ApiCallback {
            override fun onSuccess(result: String) {
                val rsp = GsonUtils.jsonToBean(result, Rsp::class.java) ?: return
                styleData = rsp.data
                photoAdapter.setList(rsp.data?.list)
            }
        })
    }
}
