/*
 * Lets the user pick one image, check it, compress and upload it, choose a style from tabbed
 * categories loaded from the server, set a strength and a description, then ask the server to edit
 * the image and open the result screen. Setup in initTitleBar loads the style tabs through reqStyle,
 * which fills paramsTemplate with one style list per tab index. Choosing a photo runs
 * isValidImageFile, then showPic, then uploadPic, and only a successful upload sets picUrl. The
 * commit button requires picUrl and a description, then resolves the style through
 * StyleSelectionManager and getSelectedItem before reqCreate sends everything.
 */
package com.qj.aicze.aiDraw.ui.activity

import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.View
import android.widget.SeekBar
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.cyranor.camera.utils.DebugLog
import com.dmcbig.mediapicker.PickerActivity
import com.dmcbig.mediapicker.PickerConfig
import com.dmcbig.mediapicker.entity.Media
import com.hjq.toast.Toaster
import com.qj.aicze.aiDraw.bean.EditImgCreateRsp
import com.qj.aicze.aiDraw.bean.StyleBeanRsp
import com.qj.aicze.aiDraw.bean.StyleChildren
import com.qj.aicze.aiDraw.bean.StyleData
import com.qj.aicze.aiui.activity.BaseVBActivity
import com.qj.aicze.aiui.activity.DrawWorksResultActivity
import com.qj.aicze.aiui.adapter.HomeNavigatorAdapter
import com.qj.aicze.aiui.adapter.PagerAdapter
import com.qj.aicze.api.ApiCallbacks
import com.qj.aicze.api.ApiClient2
import com.qj.aicze.databinding.ActivityAiImgEditBinding
import com.qj.aicze.edit.state.StyleSelectionManager
import com.qj.aicze.edit.ui.fragment.StyleFragment
import com.qj.aicze.upload.UploadCallback
import com.qj.aicze.upload.UploadManager2
import com.qj.aicze.utils.GlideUtils
import com.qj.aicze.utils.GsonUtils
import com.qj.aicze.utils.ImageCompressUtil
import com.qj.aicze.utils.PictureSelectorUtils
import com.qj.aicze.utils.setTextStyle
import com.qj.aicze.widget.MyCommonNavigator
import java.io.File
import java.util.UUID
import net.lucode.hackware.magicindicator.ViewPagerHelper

class AIImageEditActivity : BaseVBActivity<ActivityAiImgEditBinding>() {

    /**
     * Stays null until registerPhotoMaterialLauncher runs, and albumImage launches through a safe
     * call, so a tap before registration does nothing.
     */
    private var mActivityAlbumPhotoMaterialLauncher: ActivityResultLauncher<Intent>? = null
    private var picPath = ""
    /**
     * Remote address of the uploaded image. It stays empty until an upload succeeds, and reqCreate
     * and the commit button both refuse to go on while it is empty.
     */
    private var picUrl = ""

    /**
     * Seek bar range 1..10, so the strength moves in steps of 0.1 from 0.1 up to 1.0.
     */
    private val DEFAULT_MAX = 10
    private val DEFAULT_MIN = 1

    /**
     * Shared across calls, so each reqCreate overwrites the same four keys rather than building a
     * new map.
     */
    private val params = mutableMapOf<String, Any>()
    /**
     * Keyed by the same tab index that initTabView passes to StyleFragment.newInstance, so
     * getSelectedItem can map a tab and position back to a StyleChildren.
     */
    val paramsTemplate = mutableMapOf<Int, List<StyleChildren>?>()
    private val mHomeNavigatorAdapter by lazy {
        HomeNavigatorAdapter()
    }

    private val mMyCommonNavigator by lazy {
        MyCommonNavigator(this)
    }
    private val mPagerAdapter by lazy {
        PagerAdapter(supportFragmentManager, 1)
    }

    private fun reqStyle() {
        val params = mutableMapOf<String, Any>()
        ApiClient2.request(
            this,
            "13067",
            params,
            object : ApiCallbacks.ApiCallback {
                override fun onSuccess(resp: String?) {
                    val message = GsonUtils.jsonToBean(resp, StyleBeanRsp::class.java)
                    // A response with null data builds no tabs, which leaves paramsTemplate empty
                    // and makes every selection resolve to null.
                    message.data?.let { list ->
                        initTabView(list)
                    }
                }

                override fun onFailed(errMsg: String?) {
                    super.onFailed(errMsg)
                }
            })
    }

    private fun reqCreate(children: StyleChildren?) {
        if (picUrl.isEmpty()) {
            showToast("请上传图片")
            return
        }
        showLoading("生成中...")
        params["imgUrl"] = picUrl
        // When no style is selected, the style id is sent as an empty string instead of leaving
        // the previous value in the shared map.
        params["styleId"] = children?.id ?: ""
        params["description"] = binding.etContent.text.toString()
        // The text is written only as "0.5" or by the seek bar callback as a Float string, so it
        // parses back. For example, progress 7 shows "0.7" and sends 0.7f.
        params["scale"] = binding.tvStrength.text.toString().toFloat()
        ApiClient2.request(
            this,
            "13068",
            params,
            object : ApiCallbacks.ApiCallback {
                override fun onSuccess(resp: String?) {
                    dismissLoading()
                    val message = GsonUtils.jsonToBean(resp, EditImgCreateRsp::class.java)
                    // ctag is read before the picUrl check and is passed on even if it is null.
                    // The result screen only opens when the response carries a picUrl.
                    val ctag = message.data?.ctag
                    message.data?.picUrl?.let {
                        DrawWorksResultActivity.start(
                            this@AIImageEditActivity, it, "AI改图", ctag, true
                        )
                    }
                }

                override fun onFailed(errMsg: String?) {
                    super.onFailed(errMsg)
                    showToast(errMsg)
                    dismissLoading()
                }
            })
    }

    private fun isValidImageFile(file: File): Boolean {
        if (!file.exists()) {
            showToast("图片不存在，请重新选择")
            return false
        }

        // 检查文件大小（5MB = 5*1024*1024 字节）
        if (file.length() > MAX_IMAGE_SIZE_BYTES) {
            showToast("图片大小不能超过5MB")
            return false
        }

        // 检查图片尺寸
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.absolutePath, options)
        val width = options.outWidth
        val height = options.outHeight

        if (width <= 0 || height <= 0) {
            showToast("无法获取图片尺寸，请重新选择")
            return false
        }

        // Each side is checked on its own, so 4096x4096 passes but 4097x10 fails.
        if (width > MAX_IMAGE_WIDTH || height > MAX_IMAGE_HEIGHT) {
            showToast("图片尺寸不能超过4096x4096")
            return false
        }

        return true
    }

    companion object {
        private const val MAX_IMAGE_SIZE_BYTES = 5 * 1024 * 1024L // 5MB
        private const val MAX_IMAGE_WIDTH = 4096
        private const val MAX_IMAGE_HEIGHT = 4096

    }

    private fun uploadPic(file: File?) {
        showLoading("上传中...")
        picUrl = ""
        file?.let {
            // The compressed copy is uploaded rather than the original file, and the loading
            // dialog is dismissed on both the compress failure path and the upload finish path.
            ImageCompressUtil.compressAsync(this, file.absolutePath, 4, false, object : ImageCompressUtil.Callback {
                override fun onSuccess(outputFile: File) {
                    UploadManager2.getInstance().upload(
                        outputFile.path ?: "", "generate_video",
                        UUID.randomUUID().toString(), "png", null,
                        object : UploadCallback {
                            override fun onProgress(progress: Float) {

                            }

                            override fun onUploadFinish(
                                result: Boolean,
                                info: String?,
                                url: String?,
                            ) {
                                dismissLoading()
                                if (!result) {
                                    Toaster.show("上传失败，请重试")
                                    return
                                }
                                // A failed upload returns before this line and leaves picUrl
                                // empty.
                                picUrl = url ?: ""
                            }
                        })
                }

                override fun onFail(e: Exception) {
                    dismissLoading()
                    Toaster.show("图片压缩失败，请重试")
                }
            })
        }
    }

    override fun initTitleBar() {
        applyStatusBarImmersion(binding.layoutTitle.root)
        setTitleText("AI改图")
        reqStyle()
        registerPhotoMaterialLauncher()

        initViews()
    }


    private fun initViews() {
        hidePic()
        binding.btnImgAdd.setTextStyle("图片要求：小于5MB，尺寸小于4096*4096", 12f, Color.parseColor("#A1A2A3"))
        binding.etContent.apply {
            setMaxLength(500)
            setCountTextView(binding.tvInputNumber)
        }
        DebugLog.applyInputFilter(binding.etContent)
        binding.ivClearEt.setOnClickListener {
            binding.etContent.text?.clear()
        }
        binding.btnImgAdd.setOnClickListener {
            albumImage()
        }
        binding.ivPic.setOnClickListener {
            // Tapping the preview goes through the add button's listener, so replacing an image
            // follows the same picker path.
            binding.btnImgAdd.performClick()
        }

        binding.tvStrength.text = "0.5"
        // The initial 0.5 becomes progress 5 out of 10 inside bindSeekBar.
        binding.seekBarIntensity.bindSeekBar(binding.tvStrength.text.toString().toFloat()) { progress, fromUser ->
            binding.tvStrength.text = progress.toString()
        }
        binding.tvCommit.setOnClickListener {
            if (picUrl.isEmpty()) {
                showToast("请上传图片")
                return@setOnClickListener
            }
            if (binding.etContent.text.toString().trim().isEmpty()) {
                showToast("请输入描述")
                return@setOnClickListener
            }
            // The selection lives in StyleSelectionManager, which is shared with the style
            // fragments. The activity only reads it here and resets it in onDestroy.
            val currentItem = StyleSelectionManager.selectedTab
            val index = StyleSelectionManager.selectedPosition
            val item = getSelectedItem(currentItem, index)
            reqCreate(item)
        }
    }

    fun getSelectedItem(
        tab: Int, pos: Int,
    ): StyleChildren? {
        // Tabs are bounds-checked against the pager's fragments, while pos -1 means nothing is
        // selected. Any other out-of-range position falls to getOrNull and also yields null. For
        // example, tab 1 and pos 3 return the fourth style of the second category.
        if (tab < 0 || tab >= mPagerAdapter.fragments.size) {
            return null
        }
        if (pos == -1) {
            return null
        }

        return paramsTemplate[tab]?.getOrNull(pos)
    }

    private fun albumImage() {
        val intent = Intent(this, PickerActivity::class.java)
        intent.putExtra("select_mode", PickerConfig.PICKER_IMAGE)
        // Only one image can be picked, which is why the result handler reads only element 0.
        intent.putExtra("max_select_count", 1)//最大图片可选数
        mActivityAlbumPhotoMaterialLauncher?.launch(intent)
    }

    private fun registerPhotoMaterialLauncher() {
        // registerForActivityResult has to be called before the activity is started, which is why
        // initTitleBar does this during setup.
        mActivityAlbumPhotoMaterialLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                val data = result.data
                if (result.resultCode == PickerConfig.RESULT_CODE && data != null) {
                    val files: ArrayList<Media>? = data.getParcelableArrayListExtra("select_result")
                    if (files != null && files.isNotEmpty()) {
                        // This goes through the same validation, preview and upload steps as the
                        // camera result in onActivityResult.
                        val file = File(files[0].path)
                        if (!isValidImageFile(file)) {
                            return@registerForActivityResult
                        }
                        picPath = file.absolutePath
                        showPic()
                        uploadPic(file)
                    }
                }
            }
    }

    private fun showPic() {
        binding.btnImgAdd.visibility = View.INVISIBLE
        binding.ivPic.visibility = View.VISIBLE
        GlideUtils.loadImage(this, picPath, binding.ivPic)
    }

    private fun hidePic() {
        binding.btnImgAdd.visibility = View.VISIBLE
        binding.ivPic.visibility = View.INVISIBLE
    }

    private fun SeekBar.bindSeekBar(
        initValue: Float = 0f,
        max: Int = DEFAULT_MAX,
        onChange: (Float, Boolean) -> Unit,
    ) {
        this.max = DEFAULT_MAX
        this.min = DEFAULT_MIN
        // The start value is clamped to 0..1 and scaled, so 0.5 with max 10 gives progress 5.
        this.progress = (initValue.coerceIn(0f, 1f) * max).toInt()

        this.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar,
                progress: Int,
                fromUser: Boolean,
            ) {
                // Maps progress back to a fraction, so progress 3 becomes 0.3. Both user drags and
                // programmatic changes pass fromUser on.
                val value = progress.toFloat() / max
                onChange(value, fromUser)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Camera results arrive here with request code 10001 and use the same validation,
            // preview and upload steps as the album picker.
            PictureSelectorUtils.REQUEST_CAMERA -> {
                val file = PictureSelectorUtils.getCameraIntent(this, data)
                file?.let {
                    if (!isValidImageFile(it)) {
                        return
                    }
                    picPath = it.absolutePath
                    showPic()
                    uploadPic(it)
                }
            }

        }
    }

    private fun initTabView(categories: List<StyleData>) {
        val fragments = ArrayList<Fragment>()
        val titles = categories.getCategoryTitles()
        categories.forEachIndexed { index, category ->
            // 提前获取 paramsTemplate
            val template = category.children
            // The template is stored under the same index given to the fragment, so a fragment's
            // tab index and paramsTemplate stay aligned.
            paramsTemplate[index] = template
            val fragment = StyleFragment.newInstance(index)
            fragments.add(fragment)
        }
        mPagerAdapter.setFragments(fragments)
        binding.pagerContainer.apply {
            adapter = mPagerAdapter
            // Keeping every page offscreen means all style fragments stay created when switching
            // tabs.
            offscreenPageLimit = fragments.size
            currentItem = 0
            // Both the navigator adapter and ViewPagerHelper are tied to the pager, so tab taps
            // and swipes stay in sync.
            mHomeNavigatorAdapter.bindViewPager(this)
        }
        mHomeNavigatorAdapter.setTitles(titles)
        mMyCommonNavigator.setAdapter(mHomeNavigatorAdapter)

        binding.pagerTitleCommonNavigator.apply {
            setNavigator(mMyCommonNavigator)
            onPageSelected(0)
            mMyCommonNavigator.setSkimOver(true)
        }
        ViewPagerHelper.bind(binding.pagerTitleCommonNavigator, binding.pagerContainer)
    }

    private fun List<StyleData>.getCategoryTitles() = mapTo(mutableListOf()) { category ->
        category.name ?: ""
    }

    override fun onDestroy() {
        super.onDestroy()
        // 清理资源
        StyleSelectionManager.reset()
    }

    fun setEtContent(content: String) {
        binding.etContent.apply {
            setText(content)
            // The cursor moves to the end of the new text before the field takes focus.
            setSelection(text?.length ?: 0)
            requestFocus()
        }
    }

    fun notifyAllFragmentsRefresh() {
        // Only StyleFragment pages are refreshed, and any other fragment type in the adapter is
        // skipped.
        mPagerAdapter.fragments.forEach { fragment ->
            if (fragment is StyleFragment) {
                fragment.refresh()
            }
        }
    }
}
