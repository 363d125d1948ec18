/*
 * Shows a paged grid of video materials fetched through ApiClient2 request "1237", filtered by the
 * BELONG_TYPE and optional API_VERSION intent extras. The refresh layout drives paging. A refresh
 * resets page to 1 and reloads, a load-more bumps page and fetches the next batch, and both share
 * loadVideoList. Tapping an item opens a video dialog, whose callback posts the item on RxBus and
 * closes the screen. RxBus registration starts in initView and ends in onDestroy.
 */
package com.qj.aicze.creativeVideo.ui.activity

import com.hwangjr.rxbus.RxBus
import com.qj.aicze.aiui.activity.BaseVBActivity
import com.qj.aicze.api.ApiClient2
import com.qj.aicze.callback.ApiCallback
import com.qj.aicze.creativeVideo.adapter.ImageToVideoPicMoreAdapter
import com.qj.aicze.creativeVideo.fragment.ActivityStateUtils
import com.qj.aicze.databinding.ActivityIamgeToVideoMoreBinding
import com.qj.aicze.event.RefreshEvent2
import com.qj.aicze.network.bean.CreatveVideoMainRsp
import com.qj.aicze.utils.GsonUtils
import com.qj.aicze.video.VideoDialogKt
import com.scwang.smartrefresh.layout.api.RefreshLayout

class ImageToVideoPreviewActivity :
    BaseVBActivity<ActivityIamgeToVideoMoreBinding>() {

    companion object {
        const val BELONG_TYPE = "BELONG_TYPE"
        const val API_VERSION = "API_VERSION"
    }


    /**
     * The page number is 1-based and is sent as "page". After a refresh followed by two
     * load-mores, the request carries page 3 with pagesize 50.
     */
    private var page = 1
    private var pageSize =50

    private val adapter by lazy {
        ImageToVideoPicMoreAdapter()
    }




    override fun initTitleBar() {
            // This registration is paired with the unregister in onDestroy.
            RxBus.get().register(this)
            applyStatusBarImmersion(binding.titleBar.root)
            updateTitle("更多素材")

            binding.recyclerView.adapter = adapter

        binding.refreshLayout.setOnRefreshListener { onRefresh(it) }
        binding.refreshLayout.setOnLoadMoreListener { onLoadMore(it) }
        // autoRefresh fires the refresh listener, so the first load goes through onRefresh with
        // page 1.
        binding.refreshLayout.autoRefresh()


        adapter.setOnItemClickListener { _, view, position ->
            var mItem = adapter.getItem(position)
            // 显示视频对话框
            VideoDialogKt.showUseVideo(mItem.videourl ?: "", mItem.coverurl ?: "", view){
                val item= RefreshEvent2("videoCreative")
                item.item = mItem
                RxBus.get().post("refresh",item)
                finish()
            }

        }


    }

    private fun onRefresh(it: RefreshLayout) {
        page = 1

        loadVideoList()
    }
    private fun onLoadMore(it: RefreshLayout) {
        page += 1
        loadVideoList()
    }

    private fun onLoadFailed() {
        if (page == 1) {
            binding.refreshLayout.finishRefresh(false)
        } else {
            page -= 1
            binding.refreshLayout.finishLoadMore(false)
        }
    }

    private fun loadVideoList() {
        // Missing extras become empty strings. belongtype is always sent, while apiversion is
        // added only when it is non-empty.
        val belongtype = intent?.getStringExtra(BELONG_TYPE) ?: ""
        val apiversion = intent?.getStringExtra(API_VERSION) ?: ""
        val params = HashMap<String, Any>()
        params.put("belongtype", belongtype)
        if (apiversion.isNotEmpty()) {
            params.put("apiversion", apiversion)
        }
        params.put("page", page)
        params.put("pagesize", pageSize)

        ApiClient2.request(
            this,
            "1237",
            GsonUtils.beanToJson(params),
            object : ApiCallback {
                override fun onSuccess(result: String) {
                    // Responses that arrive after the activity has finished are dropped, so no
                    // views or adapter are touched.
                    if (ActivityStateUtils.isFinished(this@ImageToVideoPreviewActivity)) return
                    val response = GsonUtils.jsonToBean(result, CreatveVideoMainRsp::class.java)
                    if (response.code == 0) {
                        // Page 1 hands the list to adapter.setList and ends the refresh. Later
                        // pages end the loading with no more data when the list is null or empty,
                        // and otherwise append with addData and end the loading.
                        if (page == 1) {
                            response?.data?.list?.let {
                                adapter.setList(it)
                            }
                            binding.refreshLayout.finishRefresh()
                        } else {
                            if (response?.data?.list.isNullOrEmpty()) {
                                binding.refreshLayout.finishLoadMoreWithNoMoreData()

                            } else {
                                response?.data?.list?.let {
                                    adapter.addData(it)
                                    binding.refreshLayout.finishLoadMore()
                                }

                            }
                        }
                    } else {
                        onLoadFailed()
                    }

                }

                override fun onFailed(result: String) {
                    showToast(result)
                    onLoadFailed()
                }

            })

    }

    override fun onDestroy() {
        super.onDestroy()
        //取消注册
        RxBus.get().unregister(this)
    }

}
