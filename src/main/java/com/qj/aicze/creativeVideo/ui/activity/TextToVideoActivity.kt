/*
 * Lets the user write a text prompt, optionally pick a template from a grid of examples, choose a
 * resolution and an aspect ratio, and submit a video generation request. initView registers for
 * RxBus events, sets up the result launcher, the grid and the listeners, then loads the template
 * list and the idea prompts and fills the ratio and resolution labels. Pressing create runs the
 * login, rights and in-flight guards, then reqCreate, which checks the prompt for sensitive words,
 * then reqCreateTextVideo. The tvResolution and tvRatio labels are the shared state later read to
 * build the size, and isCreatingVideo blocks double submission.
 */
package com.qj.aicze.creativeVideo.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyranor.camera.utils.DebugLog
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.qj.aicze.R
import com.qj.aicze.aiui.activity.AllWorkActivity
import com.qj.aicze.aiui.activity.BaseVBActivity
import com.qj.aicze.aiui.activity.tools.AICopyGenerationActivity
import com.qj.aicze.api.ApiClient
import com.qj.aicze.api.ApiClient2
import com.qj.aicze.api.ApiUrl as ApiType
import com.qj.aicze.callback.ApiCallback
import com.qj.aicze.api.error.ErrorHandler
import com.qj.aicze.creativeVideo.adapter.TextToVideoPicAdapter
import com.qj.aicze.creativeVideo.adapter.ResolutionAdapter as VideoResolutionAdapter
import com.qj.aicze.creativeVideo.common.dialog.showRatioDialog
import com.qj.aicze.creativeVideo.fragment.ActivityStateUtils
import com.qj.aicze.creativeVideo.helper.VideoSizeHelper
import com.qj.aicze.databinding.ActivityTextToVideoBinding
import com.qj.aicze.manager.DataManager
import com.qj.aicze.manager.UserManager
import com.qj.aicze.manager.VipManager
import com.qj.aicze.network.bean.CreatveVideoMainRsp
import com.qj.aicze.network.bean.IdeaPromptRsp
import com.qj.aicze.network.bean.IdeaPromptsItem
import com.qj.aicze.network.bean.ResolutionData
import com.qj.aicze.event.RefreshEvent2 as RefreshEvent
import com.qj.aicze.utils.GsonUtils
import com.qj.aicze.utils.SensitivityCheckUtils
import com.qj.aicze.utils.Utils
import com.qj.aicze.video.VideoDialogKt

/**
 * 文生视频
 */
class TextToVideoActivity : BaseVBActivity<ActivityTextToVideoBinding>(), View.OnClickListener {

    // 首次访问时自动初始化
    private val mImageToVideoPicAdapter: TextToVideoPicAdapter by lazy {
        // One adapter instance serves the grid, item preview clicks, findItemById and the template
        // lookup in reqCreateTextVideo, so its selected position is the single source of the
        // chosen template.
        TextToVideoPicAdapter()
    }
    /**
     * Replaced wholesale by each successful reqIdeaPrompt response and read only by
     * showRandomExample, which treats an empty list as still loading.
     */
    private val ideaPrompts = mutableListOf<IdeaPromptsItem>()

    /**
     * Read from the intent in initView before the template list is requested, so the matching
     * template can be preselected when the list arrives.
     */
    private var listId = ""
    /**
     * Index of the ratio passed to the ratio dialog; the resolution dialog resets it to 0 when
     * choosing 480P drops the current ratio.
     */
    private var mCurrentRatioSelectPosition = 0
    /**
     * Set from the start of reqCreate until the sensitivity check or the create request reports
     * back; while true, onClick refuses another submission.
     */
    private var isCreatingVideo = false
    /**
     * Never changed in the shown code, so onSuccess always takes the first-page branch.
     */
    private var mPage = 1
    private var mPageSize = 50
    /**
     * Last saved resolution index; each time the resolution dialog opens, the shared adapter is
     * reset to it, which discards taps that were closed without Save.
     */
    private var mResolutionPos = 0
    private val mVideoResolutionAdapter: VideoResolutionAdapter by lazy {
        VideoResolutionAdapter()
    }
    /**
     * -1 means nothing has been picked yet, so the first random pick may land on any index.
     */
    private var lastPromptIndex = -1

    private lateinit var activityTextLauncher: ActivityResultLauncher<Intent>

    /**
     * Posts a page request and, on code 0 for page 1, replaces the grid data only when the flag is
     * true, then tries to preselect the template given by listId. Failures only show the error
     * code.
     */
    private fun reqCreatveVideoList(notifyDataSetChanged1: Boolean = false) {
        val params: MutableMap<String, Any> = HashMap()
        params["belongtype"] = "6"
        params["apiversion"] = "5"
        params["page"] = mPage
        params["pagesize"] = mPageSize
        ApiClient2.post(
            this,
            "1237",
            GsonUtils.beanToJson(params),
            object : ApiCallback {
                override fun onFailed(error_code: String) {
                    showToast(error_code)
                }

                override fun onSuccess(s: String) {
                    // The response can arrive after the activity is gone; touching the binding
                    // then would act on a dead view.
                    if (ActivityStateUtils.isDestroyed(this@TextToVideoActivity)) return
                    val creatveVideoList = GsonUtils.jsonToBean<CreatveVideoMainRsp>(s, CreatveVideoMainRsp::class.java)
                    if (creatveVideoList.code == 0) {
                        if (mPage == 1) {
                            creatveVideoList.data?.list?.let { list ->
                                if (notifyDataSetChanged1) {
                                    mImageToVideoPicAdapter.setList(list)
                                }

                                //创意灵感跳转数据时需要定位选中的数据
                                findItemById(listId)
                            }
                        }
                    }
                }
            })
    }

    /**
     * A template is sent only when a grid item is selected (pos >= 0). The size is derived from
     * the two labels: VideoSizeHelper turns the resolution and ratio text into width and height,
     * which are joined as "width*height".
     */
    private fun reqCreateTextVideo() {
        val params: MutableMap<String, Any> = HashMap()
        val pos = mImageToVideoPicAdapter.getSelectedPosition()
        if (pos >= 0) {
            params["template"] = mImageToVideoPicAdapter.getItem(pos).templateid ?: ""
        }

        params["prompt"] = binding.etContent.text.toString()
        params["fcode"] = "fvid0641"
        val ratio = VideoSizeHelper.create(
            binding.tvResolution.text
            .toString(), binding.tvRatio.text.toString()
        )
        params["size"] = "${ratio.width}*${ratio.height}"
        ApiClient.post(this, ApiType.TUI_WEN_TTS.value, "13078", params, object : ApiCallback {
            override fun onSuccess(s: String?) {
                // Every outcome unlocks the button and dismisses the loading dialog shown by
                // reqCreate; only success opens AllWorkActivity.
                updateCreateState(false)
                dismissLoading()
                AllWorkActivity.startWithRefresh(this@TextToVideoActivity, 0, 19)
            }

            override fun onFailed(error_code: String?) {
                super.onFailed(error_code)
                updateCreateState(false)
                dismissLoading()
                showToast(error_code)

            }

            // This failure variant shows the description text rather than the type code.
            override fun onFailed(msg_type: String?, desc: String?) {
                super.onFailed(msg_type, desc)
                updateCreateState(false)
                dismissLoading()
                showToast(desc)
            }

        })
    }


    /**
     * Needs a non-empty ratio list, since its first title becomes the default ratio label. It runs
     * last in initView, after the grid and listeners are ready.
     */
    private fun initSrt() {
        val allRadios = DataManager.getInstance().videoRatios
        binding.tvRatio.text = (allRadios[0]).title

        // 分辨率设置
        if (resolution.isEmpty()) {
            showToast("请检查 resolution 参数")
            return
        }
        // The index comes from the adapter's selection but is looked up in the companion
        // resolution list, so both must keep the same order.
        val selectedPos = mVideoResolutionAdapter.getSelectedPosition()
        binding.tvResolution.text = resolution[selectedPos].resolution
    }

    /**
     * Taps only move the adapter's selection; Save commits it to mResolutionPos and the label, and
     * then applies the 480P ratio filter. Close dismisses without committing.
     */
    private fun showResolutionDialog() {
        CustomDialog.show(object :
            OnBindView<CustomDialog>(R.layout.dialog_video_resolution_setting) {
            override fun onBind(dialog: CustomDialog?, v: View?) {
                val rvResolution: RecyclerView? = v?.findViewById(R.id.rvResolution)
                v?.findViewById<View>(R.id.ivClose)?.setOnClickListener {
                    dialog?.dismiss()
                }

                rvResolution?.adapter = mVideoResolutionAdapter
                mVideoResolutionAdapter.setList(resolution)
                mVideoResolutionAdapter.setSelectedPosition(
                    mResolutionPos
                )
                mVideoResolutionAdapter.setOnItemClickListener { _, _, position ->
                    mVideoResolutionAdapter.setSelectedPosition(position)
                }

                v?.findViewById<View>(R.id.tvSave)?.setOnClickListener {
                    dialog?.dismiss()
                    mResolutionPos = mVideoResolutionAdapter.getSelectedPosition()
                    val re = mVideoResolutionAdapter.getItem(mResolutionPos)
                    binding.tvResolution.text = re.resolution
                    // 获取当前所有比例数据
                    val allRatios = DataManager.getInstance().videoRatios

                    // 480P 只保留前 3 个比例
                    val filteredRatios = if (re.resolution == "480P") {
                        // Example: if the label matches only the fourth ratio's title and 480P is
                        // saved, no kept title contains it, so the label falls back to the first
                        // title and the position to 0. Other resolutions never reset the ratio.
                        allRatios.take(3)
                    } else allRatios
                    // 重置当前选中比例（如果被过滤掉了）
                    val currentRatio = binding.tvRatio.text.toString()
                    // The match uses contains, so a label that is a substring of a kept title
                    // counts as still available.
                    val isRatioFilteredOut = filteredRatios.all {
                        it.title?.contains(currentRatio) != true
                    }
                    if (re.resolution == "480P" && isRatioFilteredOut) {
                        mCurrentRatioSelectPosition = 0
                        binding.tvRatio.text = filteredRatios[mCurrentRatioSelectPosition].title
                    }
                }
            }
        })
            .setMaskColor(Color.parseColor("#4D000000"))
            .setAlign(CustomDialog.ALIGN.BOTTOM)

    }

    /**
     * Loads the prompts that feed the random-example button; a failure leaves any previously
     * loaded list in place.
     */
    private fun reqIdeaPrompt() {
        val params = mutableMapOf<String, Any>().apply {
            put("belongtype", "6")
        }
        ApiClient2.post(this, "1238", GsonUtils.beanToJson(params), object : ApiCallback {
            override fun onFailed(error_code: String) {
                showToast(error_code)
            }

            override fun onSuccess(s: String) {
                if (ActivityStateUtils.isDestroyed(this@TextToVideoActivity)) return
                val ideaPromptsRsp =
                    GsonUtils.jsonToBean<IdeaPromptRsp>(s, IdeaPromptRsp::class.java)
                if (ideaPromptsRsp.code == 0) {
                    ideaPromptsRsp.data?.let {
                        it.list?.let { list ->
                            ideaPrompts.clear()
                            ideaPrompts.addAll(list)
                        }
                    }
                }
            }
        })
    }

    /**
     * Caps input at 500 characters with a live counter in tvCount. Tapping a template opens a
     * preview, and its callback selects that item, loads its prompt into the editor and moves the
     * cursor to the end.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initListener() {
        binding.etContent.setMaxLength(500)
        binding.etContent.setCountTextView(binding.tvCount)
        //定义点击事件
        binding.tvClear.setOnClickListener(this)
        binding.tvRandomExample.setOnClickListener(this)
        binding.btnCreate.setOnClickListener(this)
        binding.tvAiText.setOnClickListener(this)
        binding.rlResolution.setOnClickListener(this)
        binding.rlRatio.setOnClickListener(this)

        DebugLog.applyInputFilter(binding.etContent)

        // 图片选中和预览
        mImageToVideoPicAdapter.setOnItemClickListener { _, view, position ->
            val item = mImageToVideoPicAdapter.getItem(position)
            // Missing video or cover URLs are passed as empty strings.
            VideoDialogKt.showUseVideo(item.videourl ?: "", item.coverurl ?: "", view) {
                mImageToVideoPicAdapter.setSelectedPosition(position)
                binding.etContent.setText(mImageToVideoPicAdapter.getItem(position).prompt ?: ""
                )
                binding.etContent.setSelection(binding.etContent.text?.length ?: 0)
                binding.etContent.requestFocus()
            }
        }
    }

    /**
     * registerForActivityResult must be called before the activity is started, which is why the
     * launcher is created here rather than on click. listId is read before reqCreatveVideoList so
     * the preselection can match.
     */
    override fun initTitleBar() {
        RxBus.get().register(this)
        applyStatusBarImmersionBase(binding.titleBar.rlTitle, true, true)
        listId = intent?.getStringExtra("childtypeid") ?: ""
        setTitleText("文生视频")
        binding.titleBar.tvAllWork.visibility= View.VISIBLE

        binding.titleBar.tvAllWork.setOnClickListener{
             AllWorkActivity.start2(this)
        }

        // Only RESULT_OK with a non-null "key" extra replaces the editor text; a cancelled result
        // leaves the prompt untouched.
        activityTextLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            if (it.resultCode == Activity.RESULT_OK) {
                val key = it.data?.getStringExtra("key")
                if (key != null) {
                    binding.etContent.setText(key)
                    binding.etContent.setSelection(binding.etContent.text?.length ?: 0)
                }

            }
        }
        initViews()
        initListener()
        reqCreatveVideoList(true)
        reqIdeaPrompt()
        initSrt()
    }

    override fun onClick(v: View?) {

        when (v?.id) {
            R.id.tvClear -> {
                binding.etContent.text?.clear()
            }

            R.id.tvRandomExample -> {
                showRandomExample()
            }

            R.id.tvAiText -> {
                activityTextLauncher.launch(Intent(this, AICopyGenerationActivity::class.java))
            }

            R.id.rlResolution -> {
                showResolutionDialog()
            }

            R.id.rlRatio -> {
                // The current resolution is passed so the dialog can offer the matching ratios;
                // the chosen text and position are stored together.
                showRatioDialog(binding.tvResolution.text.toString(), mCurrentRatioSelectPosition) { text, position ->
                    mCurrentRatioSelectPosition = position
                    binding.tvRatio.text = text
                }
            }

            R.id.btnCreate -> {
                // Guards run in order: login, then rights, then the in-flight flag, so an
                // unauthenticated tap never reaches the duplicate-submit toast.
                if (!UserManager.getInstance().isLogin) {
                    ErrorHandler.getInstance().handleError(this, "200300", "未登录", null)
                    return
                }
                if (!VipManager.getInstance().isVip()) {
                    ErrorHandler.getInstance().handleError(this, "200305", "未开通此项权益", null)
                    return
                }
                if (isCreatingVideo) {
                    showToast("提交中,请稍后操作...")
                    return
                }
                reqCreate()
            }
        }
    }

    /**
     * Clearing the create state first leaves the button consistent even if callbacks fire late;
     * unregistering stops onRefresh deliveries.
     */
    override fun onDestroy() {
        updateCreateState(false)
        super.onDestroy()
        RxBus.get().unregister(this)
    }

    /**
     * Whitespace-only input counts as empty. The check uses the trimmed text, while
     * reqCreateTextVideo re-reads the editor without trimming.
     */
    private fun reqCreate() {
        val prompt = binding.etContent.text.toString().trim()
        if (prompt.isEmpty()) {
            showToast("请输入创意描述")
            return
        }
        updateCreateState(true)
        showLoading("提交中...")
        SensitivityCheckUtils.tweetSensitivityCheck(
            this,
            prompt,
            true,
            object : ApiCallback {
                override fun onSuccess(s: String?) {
                    // The actual create request is sent only after the content check passes, and
                    // the loading dialog stays up across both calls.
                    reqCreateTextVideo()
                }

                override fun onFailed(error_code: String?) {
                    super.onFailed(error_code)
                    updateCreateState(false)
                    dismissLoading()
                }

                // Only the first flagged word is shown; an empty list just unlocks the button
                // silently.
                override fun onFailed(msg_type: String?, rsp_desc_arr: MutableList<String>?) {
                    super.onFailed(msg_type, rsp_desc_arr)
                    updateCreateState(false)
                    dismissLoading()
                    if (rsp_desc_arr.isNullOrEmpty()) return
                    showToast("内容包含敏感词：${rsp_desc_arr[0]}")
                }
            }
        )
    }
    /**
     * 随机选择示例
     */
    private fun showRandomExample() {
        if (ideaPrompts.isEmpty()) {
            showToast("示例加载中，请稍后")
            return
        }
        // With a single prompt the loop is skipped, because it could never draw an index different
        // from the last one. Example: with 3 prompts and lastPromptIndex 1, draws repeat until 0
        // or 2 comes up.
        val pickIdx = if (ideaPrompts.size == 1) 0 else {
            var idx: Int
            // 避免与上次选中的示例重复
            do {
                idx = ideaPrompts.indices.random()
            } while (idx == lastPromptIndex)
            idx
        }
        lastPromptIndex = pickIdx
        val url = ideaPrompts[pickIdx]
        binding.etContent.setText(url.prompt ?: "")
        binding.etContent.setSelection(binding.etContent.text?.length ?: 0)
        binding.etContent.requestFocus()
    }


    /**
     * With no matching id, the editor, the scroll position and the selection are left unchanged.
     */
    private fun findItemById(listId: String) {
        val index = mImageToVideoPicAdapter.data.indexOfFirst { it.id == listId }

        if (index >= 0) {
            // 回显 prompt 到编辑框,不是tip
            binding.etContent.setText(
                mImageToVideoPicAdapter.getItem(index).prompt ?: ""
            )
            // 滚动到该位置
            binding.rvIdeas.scrollToPosition(index)
            mImageToVideoPicAdapter.setSelectedPosition(index)
        }
    }

    /**
     * Delivered on the main thread for the "refresh" tag, and acts only on events whose own tag is
     * "videoCreative". A null item id is searched as an empty string.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("refresh")])
    fun onRefresh(event: RefreshEvent) {
        if ("videoCreative" == event.tag) {
            val item = event.item
            if (item != null) {
                findItemById(item.id ?: "")
            }
        }
    }

    /**
     * Disables the button as well as setting the flag, so the UI reflects a pending request.
     */
    private fun updateCreateState(creating: Boolean) {
        isCreatingVideo = creating
        binding.btnCreate.isEnabled = !creating
        binding.btnCreate.isClickable = !creating
    }

    private fun initViews() {
        // 10dp is converted to pixels for the spacing between the three grid columns.
        val margin = Utils.dip2px(10f)
        // RecyclerView 配置
        binding.rvIdeas.run {
            layoutManager = GridLayoutManager(this@TextToVideoActivity, 3)
            addItemDecoration(GridSpacingItemDecoration(3, margin))
            adapter = mImageToVideoPicAdapter
        }
    }

    companion object {

        /**
         * Fixed resolution choices. Their order defines the indices used by mResolutionPos and
         * initSrt, and the "480P" title is compared literally in the resolution dialog.
         */
        private val resolution = listOf(
            ResolutionData("480P", ""),
            ResolutionData("1080P", ""),
        )
    }
}
