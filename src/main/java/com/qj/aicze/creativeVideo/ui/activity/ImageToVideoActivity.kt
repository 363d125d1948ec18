/*
 * 图生视频: the picture-to-video screen that ImgToVideoLauncher and the home open. The user fills one
 * picture slot (single picture) or two (first and last frame) from the album or the camera; each
 * picture is uploaded at once and its URL kept in its slot. The URLs, the prompt and the template
 * picked from the creative-video list (request "1237", the item whose typeid is the LIST_ID extra
 * picked first) go to the video task request "13078"; the works then open, waiting for the task.
 * DancingPhotosActivity is this screen with one picture and a dance template.
 */
package com.qj.aicze.creativeVideo.ui.activity

import android.Manifest
import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import com.dmcbig.mediapicker.PickerActivity
import com.dmcbig.mediapicker.PickerConfig
import com.dmcbig.mediapicker.entity.Media
import com.qj.aicze.R
import com.qj.aicze.aiui.activity.AllWorkActivity
import com.qj.aicze.aiui.activity.BaseVBActivity
import com.qj.aicze.api.ApiClient
import com.qj.aicze.api.ApiClient2
import com.qj.aicze.api.ApiUrl
import com.qj.aicze.binding.ActivityImageToVideoNewBinding
import com.qj.aicze.callback.ApiCallback
import com.qj.aicze.creativeVideo.adapter.ImageToVideoPicAdapter
import com.qj.aicze.creativeVideo.adapter.PhotoSingSelectPicAdapter
import com.qj.aicze.network.bean.CreatveVideoMainRsp
import com.qj.aicze.network.bean.UploadData
import com.qj.aicze.upload.UploadCallback
import com.qj.aicze.upload.UploadManager2
import com.qj.aicze.utils.FileUtil
import com.qj.aicze.utils.GsonUtils
import com.qj.aicze.utils.PermissionUtils
import com.qj.aicze.utils.PictureSelectorUtils
import com.qj.aicze.utils.Utils
import java.io.File
import org.json.JSONObject
import java.util.UUID

/**
 * Open so DancingPhotosActivity can swap screenTitle, belongType and fcode and hide the two-frame
 * button; everything else is shared.
 */
open class ImageToVideoActivity : BaseVBActivity<ActivityImageToVideoNewBinding>(), View.OnClickListener {

    companion object {
        /**
         * Intent extra keys read in initTitleBar: CHILD_TYPE_ID narrows the template request to
         * one typeid, LIST_ID names the typeid of the template to preselect.
         */
        const val CHILD_TYPE_ID = "childtypeid"
        const val LIST_ID = "LIST_ID"
    }

    /** The screen's title, the list of templates it offers (belongtype of "1237") and its fcode. */
    protected open val screenTitle = "图生视频"
    protected open val belongType = "4"
    protected open val fcode = "fvid0631"

    private val mPicAdapter by lazy { PhotoSingSelectPicAdapter() }
    private val mTemplateAdapter by lazy { ImageToVideoPicAdapter() }
    /** One slot for a single picture, two for the first and last frame. */
    private val mSlots = mutableListOf(UploadData())
    /**
     * The slot that the album or camera was opened for; onPicture fills mSlots at this index, so
     * it is set just before either picker starts.
     */
    private var mPicSelectPosition = 0
    /**
     * Both are empty when their extra is missing: then reqTemplates sends no typeid and no
     * template is preselected.
     */
    private var childTypeId = ""
    private var listId = ""
    /**
     * Null until initTitleBar registers it, so a launch before that does nothing.
     */
    private var pickerLauncher: ActivityResultLauncher<Intent>? = null

    override fun initTitleBar() {
        applyStatusBarImmersion(binding.titleBar.root)
        updateTitle(screenTitle)
        childTypeId = intent?.getStringExtra(CHILD_TYPE_ID) ?: ""
        listId = intent?.getStringExtra(LIST_ID) ?: ""
        pickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            val list = it.data?.getParcelableArrayListExtra<Media>("select_result")
            // Only the first picked media is used; a cancel, another result code or an empty list
            // leaves every slot as it was.
            if (it.resultCode == PickerConfig.RESULT_CODE && !list.isNullOrEmpty()) {
                onPicture(File(list[0].path))
            }
        }

        binding.rvUploads.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvUploads.adapter = mPicAdapter
        mPicAdapter.setTipText("上传照片")
        mPicAdapter.setList(mSlots)
        mPicAdapter.setOnItemChildClickListener { _, view, position -> onSlotClick(view.id, position) }

        binding.rvPicList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvPicList.adapter = mTemplateAdapter
        // A tap on a template makes it the pick whose videourl create() sends.
        mTemplateAdapter.setOnItemClickListener { _, _, position -> mTemplateAdapter.setSelected(position) }

        binding.etContent.setMaxLength(500)
        binding.etContent.setCountTextView(binding.tvTotal)
        binding.tvClear.setOnClickListener(this)
        binding.btnSingle.setOnClickListener(this)
        binding.btnDouble.setOnClickListener(this)
        binding.btnCreate.setOnClickListener(this)
        // Starts with one slot and the single tick; the templates arrive later through the
        // callback and may preselect one from listId.
        setFrames(1)
        reqTemplates()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvClear -> binding.etContent.setText("")
            R.id.btnSingle -> setFrames(1)
            R.id.btnDouble -> setFrames(2)
            R.id.btnCreate -> create()
        }
    }

    /** Keeps the pictures of the slots that stay; the ticks show the mode. */
    private fun setFrames(count: Int) {
        // Grows or shrinks from the end: 2 to 1 drops the last-frame slot with its picture, 1 to 2
        // adds a new second slot, so the first picture survives.
        while (mSlots.size < count) mSlots.add(UploadData())
        while (mSlots.size > count) mSlots.removeAt(mSlots.size - 1)
        binding.selectSingleIv.isSelected = count == 1
        binding.selectDoubleIv.isSelected = count == 2
        mPicAdapter.setList(mSlots)
    }

    private fun onSlotClick(id: Int, position: Int) {
        when (id) {
            R.id.btnSingleDeletePic -> {
                // A new UploadData replaces the slot's object, so the old picture and URL no
                // longer count.
                mSlots[position] = UploadData()
                mPicAdapter.setList(mSlots)
            }
            R.id.upload_album_ll -> {
                // Without storage permission no picker opens; the user is sent to the permission
                // request and must tap again.
                if (!PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                    Utils.goPermission(this, arrayListOf("存储权限用于选择图片素材"), arrayListOf(Manifest.permission.MANAGE_EXTERNAL_STORAGE))
                    return
                }
                mPicSelectPosition = position
                pickerLauncher?.launch(Intent(this, PickerActivity::class.java)
                    .putExtra("select_mode", PickerConfig.PICKER_IMAGE)
                    .putExtra("max_select_count", 1))
            }
            R.id.upload_camera_ll -> {
                if (!PermissionUtils.checkPermission(this, Manifest.permission.CAMERA)) {
                    Utils.goPermission(this, arrayListOf("相机权限用于拍照模块打开相机进行拍照"), arrayListOf(Manifest.permission.CAMERA))
                    return
                }
                mPicSelectPosition = position
                // The camera's answer returns through onActivityResult under REQUEST_CAMERA, not
                // through pickerLauncher.
                PictureSelectorUtils.openCamera(this)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the camera request is handled here; album picks arrive through pickerLauncher. A
        // null file from getCameraIntent is ignored.
        if (requestCode == PictureSelectorUtils.REQUEST_CAMERA) {
            PictureSelectorUtils.getCameraIntent(this, data)?.let { onPicture(it) }
        }
    }

    /** Shows the picture in its slot at once and uploads it; the slot gets its URL on success. */
    private fun onPicture(pic: File) {
        if (!FileUtil.isExist(pic.path)) {
            showToast("图片加载失败,请重新选择")
            return
        }
        // The slot object is taken before the upload, so the callback writes to it even if
        // mPicSelectPosition moves; if the slot is deleted or dropped by setFrames first, the URL
        // lands on the discarded object.
        val slot = mSlots[mPicSelectPosition]
        // Filled for display at once, while the cleared URL keeps create() refusing until the
        // upload succeeds.
        slot.status = "1"
        slot.picPath = pic.path
        slot.picUrl = ""
        mPicAdapter.setList(mSlots)
        showLoading("上传中...")
        UploadManager2.getInstance().uploadFile(pic.path, "generate_video", UUID.randomUUID().toString(), "png", null,
            object : UploadCallback {
                override fun onUploadFinish(success: Boolean, message: String?, url: String?) {
                    dismissLoading()
                    // On failure the preview stays but the URL stays empty, so create() still
                    // blocks until another picture is uploaded.
                    if (success) {
                        slot.picUrl = url
                    } else {
                        showToast("上传失败，请重试")
                    }
                }
            })
    }

    /**
     * Asks "1237" for the first page of up to 50 templates of belongType, narrowed to childTypeId
     * when given; later pages are not requested here.
     */
    private fun reqTemplates() {
        val params = HashMap<String, Any>()
        params["belongtype"] = belongType
        if (childTypeId.isNotEmpty()) {
            params["typeid"] = childTypeId
        }
        params["page"] = 1
        params["pagesize"] = 50
        ApiClient2.post(this, "1237", GsonUtils.beanToJson(params), object : ApiCallback {
            override fun onSuccess(result: String) {
                // The answer may come after the screen has gone; it is dropped then.
                if (isActivityDestroyed) return
                val rsp = GsonUtils.jsonToBean(result, CreatveVideoMainRsp::class.java)
                val list = rsp?.data?.list ?: return
                mTemplateAdapter.setList(list)
                // Picks the first template whose typeid equals listId; an empty listId fails the
                // test for all, giving -1 and no mark.
                val index = list.indexOfFirst { listId.isNotEmpty() && it.typeid == listId }
                if (index >= 0) {
                    mTemplateAdapter.setSelected(index)
                }
            }

            override fun onFailed(msg: String?) {
                showToast(msg)
            }
        })
    }

    private fun create() {
        // Only non-empty URLs count, so an empty, uploading or failed slot makes the list short:
        // two slots with one URL gives 1 < 2 and nothing is sent.
        val urls = mSlots.mapNotNull { it.picUrl?.takeIf { url -> url.isNotEmpty() } }
        if (urls.size < mSlots.size) {
            showToast("请先上传图片")
            return
        }
        val params = HashMap<String, Any>()
        // Comma-joined in slot order, so in two-frame mode the first frame comes first.
        params["imageurl"] = urls.joinToString(",")
        params["prompt"] = binding.etContent.text.toString()
        // A negative position sends no template key; a picked one with a null videourl sends an
        // empty string.
        val pos = mTemplateAdapter.getSelectedPosition()
        if (pos >= 0) {
            params["template"] = mTemplateAdapter.getItem(pos).videourl ?: ""
        }
        params["fcode"] = fcode
        showLoading("提交中...")
        ApiClient.post(this, ApiUrl.TUI_WEN_TTS.url, "13078", params, object : ApiCallback {
            override fun onSuccess(result: String) {
                dismissLoading()
                // taskId is null when the answer has no data object.
                val taskId = JSONObject(result).optJSONObject("data")?.optString("taskid")
                // The works screen then waits for this task; finishing here keeps the filled form
                // off the back stack.
                AllWorkActivity.startWaitingForTask(this@ImageToVideoActivity, 0, 19, taskId)
                finish()
            }

            override fun onFailed(msg: String?) {
                dismissLoading()
                showToast(msg)
            }
        })
    }
}
