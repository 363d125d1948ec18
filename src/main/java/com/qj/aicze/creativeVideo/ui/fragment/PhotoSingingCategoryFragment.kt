/*
 * One song category of photo singing (arg childtypeid): its songs, from the list DataManager
 * fetched for the screen, sorted into categories by classifyData. Tapping a song picks it in
 * AppSession for this tab (arg index), so the screen creates with its audio; the song whose id is
 * the screen's LIST_ID is picked when the list shows.
 */
package com.qj.aicze.creativeVideo.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.qj.aicze.R
import com.qj.aicze.callback.ResultCallback
import com.qj.aicze.creativeVideo.AppSession
import com.qj.aicze.creativeVideo.ui.activity.PhotoSingingActivity
import com.qj.aicze.manager.DataManager
import com.qj.aicze.network.bean.PhotoSingingDataItem
import com.qj.aicze.network.bean.PhotoSingingDataRsp
import com.qj.aicze.network.bean.classifyData

class PhotoSingingCategoryFragment : Fragment() {

    /**
     * Read from the arguments on every access and 0 when the arguments or the key are missing. It
     * is this tab's key into AppSession, so two tabs built with the same index would share one
     * pick.
     */
    private val index get() = arguments?.getInt("index", 0) ?: 0

    /**
     * Each row shows the song name, or nothing when the name is null. A row is drawn selected when
     * AppSession holds this tab's index together with the row's position. The highlight therefore
     * moves only after the rows are bound again, through refresh.
     */
    val audioAdapter = object : BaseQuickAdapter<PhotoSingingDataItem, BaseViewHolder>(R.layout.item_szr_text_chip) {
        override fun convert(holder: BaseViewHolder, item: PhotoSingingDataItem) {
            holder.setText(R.id.tvTitle, item.name ?: "")
            holder.itemView.isSelected = AppSession.isSelected(index, holder.layoutPosition)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(childTypeId: String, index: Int, listId: String) = PhotoSingingCategoryFragment().apply {
            arguments = Bundle().apply {
                putString("childtypeid", childTypeId)
                putInt("index", index)
                putString("listId", listId)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = RecyclerView(inflater.context)
        list.layoutManager = LinearLayoutManager(inflater.context)
        list.adapter = audioAdapter
        audioAdapter.setOnItemClickListener { _, _, position -> pick(position) }
        // The song list is requested again each time the view is created. The tab's songs and its
        // preset pick come only from this callback.
        DataManager.getInstance().requestPhotoSinging(requireContext(), PhotoSingingActivity.BELONG_TYPE, object : ResultCallback<PhotoSingingDataRsp> {
            override fun onSuccess(data: PhotoSingingDataRsp?) {
                // classifyData groups the list by type, and the group under this tab's childtypeid
                // becomes its rows. songs is null when the response, its data or that group is
                // missing.
                val songs = classifyData(data?.data?.type, data?.data?.list)?.get(arguments?.getString("childtypeid") ?: "")
                audioAdapter.setList(songs)
                val listId = arguments?.getString("listId") ?: ""
                // indexOfFirst gives -1 when nothing matches, and an empty listId never matches.
                // Null songs also give -1. Example: listId "abc" over ids [x, abc] gives 1, so
                // pick(1) runs.
                val preset = songs?.indexOfFirst { listId.isNotEmpty() && it.id == listId } ?: -1
                if (preset >= 0) {
                    pick(preset)
                }
            }
        })
        return list
    }

    /**
     * Records the position for this tab in AppSession, then asks the activity to refresh its
     * fragments so their rows read the new pick again.
     */
    private fun pick(position: Int) {
        AppSession.select(index, position)
        (activity as? PhotoSingingActivity)?.notifyAllFragmentsRefresh()
    }

    /**
     * Binds every row again, so convert reads the current AppSession pick.
     */
    fun refresh() {
        audioAdapter.notifyDataSetChanged()
    }
}
