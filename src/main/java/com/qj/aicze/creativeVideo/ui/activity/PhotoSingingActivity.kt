/*
 * Lets the user fill picture slots from the gallery or camera, sends each picture through a crop
 * step, uploads the cropped file, and finally posts the image URLs with one audio URL to create a
 * singing video. A gallery pick or camera shot goes to the crop screen through one shared
 * launcher, and the crop file lands in mSingleImg at mPicSelectPosition. After the upload, the
 * returned URL is written back to that slot, where onClick collects it. Tabs come from one
 * category request: one PhotoSingingCategoryFragment per returned type, then one
 * PhotoSingingUploadFragment for custom audio, which is always last. The chosen audio is read from
 * AppSession and from that last fragment, and AppSession is released in onDestroy.
 */
package com.qj.aicze.creativeVideo.ui.activity

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.dmcbig.mediapicker.PickerActivity
import com.dmcbig.mediapicker.PickerConfig
import com.dmcbig.mediapicker.entity.Media
import com.hjq.toast.Toaster
import com.qj.aicze.R
import com.qj.aicze.aiui.activity.AllWorkActivity
import com.qj.aicze.aiui.activity.BaseVBActivity
import com.qj.aicze.aiui.adapter.PagerAdapter
import com.qj.aicze.api.ApiClient
import com.qj.aicze.api.ApiUrl as ApiServer
import com.qj.aicze.callback.ApiCallback
import com.qj.aicze.callback.ResultCallback
import com.qj.aicze.creativeVideo.AppSession
import com.qj.aicze.common.FileValidator
import com.qj.aicze.creativeVideo.adapter.PhotoSingSelectPicAdapter
import com.qj.aicze.creativeVideo.adapter.PhotoSingTabAdapter
import com.qj.aicze.creativeVideo.ui.fragment.PhotoSingingCategoryFragment
import com.qj.aicze.creativeVideo.ui.fragment.PhotoSingingUploadFragment
import com.qj.aicze.binding.ActivityPhotoSingingBinding
import com.qj.aicze.manager.DataManager
import com.qj.aicze.network.bean.PhotoSingingDataItem
import com.qj.aicze.network.bean.PhotoSingingDataItemType
import com.qj.aicze.network.bean.PhotoSingingDataRsp
import com.qj.aicze.network.bean.UploadData
import com.qj.aicze.upload.UploadCallback
import com.qj.aicze.upload.UploadManager2
import com.qj.aicze.utils.CommonConfig
import com.qj.aicze.utils.FileUtil
import com.qj.aicze.utils.GsonUtils
import com.qj.aicze.utils.PermissionUtils
import com.qj.aicze.utils.PictureSelectorUtils
import com.qj.aicze.utils.Utils
import com.qj.aicze.widget.MyCommonNavigator
import java.io.File
import java.util.UUID
import logging.core.util.Logger
import net.lucode.hackware.magicindicator.ViewPagerHelper

/**
 * Handles its own clicks for btnCreate and the title bar's right layout, and drives the image,
 * upload, tab and audio flows from the fields below.
 */
class PhotoSingingActivity : BaseVBActivity<ActivityPhotoSingingBinding>(), View.OnClickListener {

    // 图片选择适配器
    private val mPhotoSingSelectPicAdapter by lazy { PhotoSingSelectPicAdapter() }
    // Tab适配器
    private val mPhotoSingTabAdapter by lazy { PhotoSingTabAdapter() }
    // ViewPager适配器
    private val mPagerAdapter by lazy { PagerAdapter(supportFragmentManager, 1) }

    // 当前tab位置
    private var tabIndex: Int = 0
    // 上一个选中的页面索引
    private var mLastPageIndex = 0
    // 图片选择位置
    private var mPicSelectPosition = 0
    // 子类型ID
    private var childTypeId: String = ""
    // 列表ID
    private var listId: String = ""

    /**
     * This launcher serves both the picker and the crop screen, and its callback tells the two
     * apart by resultCode.
     */
    private var mActivityAlbumPhotoMaterialLauncher: ActivityResultLauncher<Intent>? = null
    // 图片数据列表
    private val mSingleImg = mutableListOf(UploadData())
    // MagicIndicator导航
    private val mMyCommonNavigator by lazy { MyCommonNavigator(this) }

    /**
     * LIST_ID and CHILD_TYPE_ID are the intent extra keys read in initView.
     */
    companion object {
        const val LIST_ID = "LIST_ID"
        const val CHILD_TYPE_ID = "childtypeid"

        /**
         * 归属类型，用于请求列表数据
         */
        const val BELONG_TYPE = "3"
    }
    /**
     * Only btnCreate and m_right_ll are handled; any other view id or a null view does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnCreate -> {

                // Slots whose picUrl is null or empty are dropped, so a slot that is not yet
                // uploaded or was deleted never reaches the request. For example, urls "a", "" and
                // null join to just "a".
                val imageUrlList = mPhotoSingSelectPicAdapter.data.mapNotNull { it.picUrl?.takeIf { url -> url.isNotEmpty() } }
                val mImgUrl = imageUrlList.joinToString(",")
                if (mImgUrl.isEmpty()) {
                    showToast("请先上传图片")
                } else {
                    // The fragment list stays empty until the category request succeeds and
                    // initTabView fills it.
                    val allFragments = mPagerAdapter.fragments
                    if (allFragments.isNullOrEmpty()) {
                        showToast("数据加载异常,请关闭页面重新打开")
                        return
                    }

                    // The cast relies on initTabView always appending the upload fragment last.
                    val fragment = allFragments.last() as PhotoSingingUploadFragment
                    val audioId = fragment.customAudioUrl

                    // A selected position of -1 means no list item is chosen, and a custom audio
                    // URL alone is then enough to continue.
                    val pos = AppSession.getCurrentTab()
                    val itemId = AppSession.getSelectedPosition()
                    if (itemId == -1 && audioId.isNullOrEmpty()) {
                        showToast("请选择或上传音频")
                    } else {

                        // getSelectedItem returns null when the current tab is the upload page or
                        // the position is out of range, so audioUrl falls back to "".
                        val mSelectedItem = getSelectedItem(pos, itemId)
                        val audioUrl = mSelectedItem?.audiourl ?: ""


                        // A non-empty custom audio URL always wins over the list item's audiourl.
                        reqCreate(mImgUrl, if (audioId.isNullOrEmpty()) {
                            audioUrl
                        } else {
                            audioId
                        })
                    }
                }
            }
            R.id.m_right_ll -> {
                startActivity(Intent(this, AllWorkActivity::class.java))
            }
        }
    }


    /**
     * Builds the form with the comma-joined image URLs, the music URL and a fixed fcode, then
     * posts it to the TUI_WEN_TTS base URL under "13053".
     */
    private fun reqCreate(image_url: String, music_url: String) {
        showLoading("提交中...")

        val params = mutableMapOf<String, Any>()
        params["imageurl"] = image_url
        params["musicurl"] = music_url
        params["fcode"] = "fvid0621"

        Logger.log("params", GsonUtils.beanToJson(params))

        // The loading dialog is dismissed in both callbacks. Only success navigates to
        // AllWorkActivity, with the arguments 0 and 7.
        ApiClient.post(this, ApiServer.TUI_WEN_TTS.baseUrl, "13053", params, object : ApiCallback {
            override fun onFailed(msg: String?) {
                super.onFailed(msg)
                dismissLoading()
                showToast(msg)
            }

            override fun onSuccess(dataStr: String?) {
                dismissLoading()
                AllWorkActivity.startWithTabAndRefresh(this@PhotoSingingActivity, 0, 7)
            }
        })
    }


    /**
     * A result for request 10001 that yields a file from getCameraIntent goes to cropping through
     * the shared launcher. The crop result then arrives in the same branch as gallery picks.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 10001) {
            val cameraImg = PictureSelectorUtils.getCameraIntent(this, data)
            if (cameraImg != null) {
                mActivityAlbumPhotoMaterialLauncher?.launch(CropUtils.getCropIntent(this, Uri.fromFile(cameraImg), null, true, 1f))
            }
        }
    }

    /**
     * The extras must be read before reqIdeaTplChildData, because initTabView uses childTypeId and
     * listId. The launcher is registered here because registerForActivityResult has to run before
     * the activity reaches STARTED.
     */
    override fun initTitleBar() {
        // 应用状态栏设置
        applyStatusBarImmersion(binding.titleBar.root)

        // 设置标题
        updateTitle("全民唱歌")

        // 设置右侧布局可见
        binding.titleBar.mRightLl.visibility = View.VISIBLE

        // 获取传入的子类型ID
        childTypeId = intent?.getStringExtra(CHILD_TYPE_ID) ?: ""
        // 获取传入的列表ID
        listId = intent?.getStringExtra(LIST_ID) ?: ""

        // 初始化视图
        initViews()

        // 注册图片选择器
        registerPhotoMaterialLauncher()

        // 请求子类型数据
        reqIdeaTplChildData()
    }

    /**
     * 初始化视图
     */
    private fun initViews() {
        // 设置图片选择适配器及提示文本
        binding.recyclerView.adapter = mPhotoSingSelectPicAdapter
        // The adapter receives mSingleImg itself. Every later change to that list is followed by
        // another setList call with the same list.
        mPhotoSingSelectPicAdapter.setTipText("照片唱歌")
        mPhotoSingSelectPicAdapter.setList(mSingleImg)
        // Child clicks are routed by view id, and position selects the slot in mSingleImg.
        mPhotoSingSelectPicAdapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                // Deleting resets the slot to status "0" and clears the path and URL, so onClick
                // no longer counts it.
                R.id.btnSingleDeletePic -> {
                    val itemData = mSingleImg[position]
                    itemData.status = "0"
                    itemData.picPath = ""
                    itemData.picUrl = ""
                    mPhotoSingSelectPicAdapter.setList(mSingleImg)
                }

                // Without storage permission the user is sent to the permission flow and the
                // handler returns. They must tap again after granting it.
                R.id.upload_album_ll -> {
                    // 检查存储权限
                    if (!PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                        val msg = ArrayList<String>()
                        msg.add("存储权限用于选择图片素材")
                        val permission = ArrayList<String>()
                        permission.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                        Utils.goPermission(this, msg, permission)
                        return@setOnItemChildClickListener
                    }
                    // mPicSelectPosition is set only after the user confirms, and both the crop
                    // and upload callbacks later read it to find the slot.
                    Utils.showTip(this, "确保照片已获得本人授权同意！", "取消", "确定") { isBool ->
                        if (isBool == 1) {
                            // 使用MediaPicker打开相册选择图片
                            mPicSelectPosition = position
                            openPickerActivity()
                        }
                    }
                }
                // The camera path mirrors the album path; its result comes back through
                // onActivityResult instead of the launcher.
                R.id.upload_camera_ll -> {
                    // 检查相机权限
                    if (!PermissionUtils.checkPermission(this, Manifest.permission.CAMERA)) {
                        val msg = ArrayList<String>()
                        msg.add("相机权限用于拍照模块打开相机进行拍照")
                        val permission = ArrayList<String>()
                        permission.add(Manifest.permission.CAMERA)
                        Utils.goPermission(this, msg, permission)
                        return@setOnItemChildClickListener
                    }
                    Utils.showTip(this, "确保照片已获得本人授权同意！", "取消", "确定") { isOk ->
                        if (isOk == 1) {
                            // 打开相机进行拍照
                            mPicSelectPosition = position
                            PictureSelectorUtils.openCamera(this)
                        }
                    }
                }
            }
        }

        // 设置按钮点击监听
        binding.btnCreate.setOnClickListener(this)

        binding.titleBar.mRightLl.setOnClickListener(this)
    }

    /**
     * 注册图片选择启动器
     */
    private fun registerPhotoMaterialLauncher() {
        // Two stages share this callback. The picker result leads into cropping, and the crop
        // result leads into upload.
        mActivityAlbumPhotoMaterialLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
                // 处理MediaPicker返回结果
                if (activityResult.resultCode == PickerConfig.RESULT_CODE && activityResult.data != null) {
                    // Only the first selected item is used; openPickerActivity already limits the
                    // pick to one.
                    val selectList = activityResult.data?.getParcelableArrayListExtra<Media>("select_result")
                    if (!selectList.isNullOrEmpty()) {
                        val imgPath = selectList[0].path
                        // An invalid path is dropped without any message.
                        if (FileValidator.isValid(imgPath)) {
                            mActivityAlbumPhotoMaterialLauncher?.launch(
                                CropUtils.getCropIntent(
                                    this,
                                    Uri.fromFile(File(selectList[0].path)),
                                    null,
                                    true,
                                    1f
                                )
                            )
                        }
                    }
                }
                // 处理裁剪返回结果
                else if (activityResult.resultCode == PicCutActivity.PIC_CROP_RESULT_CODE && activityResult.data != null) {
                    // The cropped image is read from the fixed CommonConfig.getCropPath(), not
                    // from the returned intent, which only has to be non-null.
                    val cropPath = CommonConfig.getCropPath()
                    if (FileValidator.isValid(cropPath)) {
                        // The slot shows the local file at once with status "1". Its picUrl
                        // changes only when the upload succeeds.
                        mSingleImg[mPicSelectPosition].status = "1"
                        mSingleImg[mPicSelectPosition].picPath = cropPath
                        mPhotoSingSelectPicAdapter.setList(mSingleImg)

                        val cropImg = File(cropPath)
                        uploadPic(cropImg)
                    }
                }
            }
    }

    /**
     * 上传图片文件
     */
    private fun uploadPic(pic: File?) {
        // A null file or a missing path shows a toast and stops before any loading dialog appears.
        if (!FileUtil.isExist(pic?.path ?: "")) {
            showToast("图片加载失败,请重新选择")
            return
        }

        // 显示上传中对话框
        showLoading("上传中...")

        // 上传图片文件
        val uuid = UUID.randomUUID()
        // A random UUID names each upload, the category is "generate_video", and the type argument
        // is always "png".
        UploadManager2.getInstance().uploadFile(
            pic?.path ?: "",
            "generate_video",
            uuid.toString(),
            "png",
            null,
            object : UploadCallback {
                // On failure, a toast is shown through Toaster.show and the slot keeps its
                // previous picUrl. On success, resultUrl goes to the slot at mPicSelectPosition as
                // it stands when the callback runs.
                override fun onUploadFinish(success: Boolean, message: String?, resultUrl: String?) {
                    dismissLoading()
                    if (!success) {
                        Toaster.show("上传失败，请重试")
                        return
                    }

                    // 更新图片URL
                    mSingleImg[mPicSelectPosition].picUrl = resultUrl
                    mPhotoSingSelectPicAdapter.setList(mSingleImg)
                }

                // Progress is ignored, so the loading dialog stays as it is until the upload
                // finishes.
                override fun onProgress(progress: Float) {
                }
            }
        )
    }

    /**
     * 请求子类型数据
     */
    private fun reqIdeaTplChildData() {
        // 使用DataManager获取子类型数据
        DataManager.getInstance().requestPhotoSinging(this, BELONG_TYPE, object : ResultCallback<PhotoSingingDataRsp> {
            // Tabs are built only when code is 0. Any other code does nothing and shows no
            // message.
            override fun onSuccess(rsp: PhotoSingingDataRsp?) {
                if (rsp?.code == 0) {
                    rsp?.data?.list
                    val tabList = rsp?.data?.type

                    initTabView(tabList)

                }
            }

            // Network errors only show the message, and no tabs or pages are created.
            override fun onError(msg: String?) {
                super.onError(msg)
                showToast(msg)
            }
        })
    }

    /**
     * 设置选项卡
     */
    private fun initTabView(
        typeChild: List<PhotoSingingDataItemType>?
    ) {
        // For example, types A (id "5") and B (id "9") with childTypeId "9" give pages [category
        // 5, category 9, upload], titles [A, B, "+自定义"] and tabIndex 1. With a null list, only the
        // upload page and its title remain.
        val fragments = ArrayList<Fragment>()
        val tabs = getCategoryTitles(typeChild)
        typeChild?.forEachIndexed { index, child ->
            if (childTypeId == (child.childtypeid ?: "")) {
                tabIndex = index
            }

            // Each category page gets its type id, its own index and the listId from the intent.
            val fragment = PhotoSingingCategoryFragment.newInstance(child.childtypeid ?: "", index, listId)
            fragments.add(fragment)
        }

        fragments.add(PhotoSingingUploadFragment.newInstance(""))

        // 设置 ViewPager
        mPagerAdapter.setFragments(fragments)
        binding.viewPager.adapter = mPagerAdapter
        // With the limit equal to the page count, every page stays alive while the user swipes, so
        // the lists and the upload page's audio state are kept.
        binding.viewPager.offscreenPageLimit = fragments.size

        // 1. 初始化ViewPager
        binding.viewPager.setCurrentItem(0)

        // 2. 将ViewPager绑定到Tab适配器
        mPhotoSingTabAdapter.setViewPager(binding.viewPager)

        // 3. 设置标题
        mPhotoSingTabAdapter.setTitles(tabs)


        // mLastPageIndex records the page being left, so that leaving the upload page pauses its
        // audio.
        binding.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {

                pauseAudioOnPageChange(mLastPageIndex, position)

                mLastPageIndex = position
            }
        })

        // The navigator is configured and attached before ViewPagerHelper links the indicator to
        // the pager.
        mMyCommonNavigator.setAdjustMode(false)
        mMyCommonNavigator.setAdapter(mPhotoSingTabAdapter)
        binding.magicIndicator.setNavigator(mMyCommonNavigator)
        binding.magicIndicator.onPageSelected(0)
        mMyCommonNavigator.setSkimOver(true)
        ViewPagerHelper.bind(
            binding.magicIndicator, binding.viewPager
        )

        // onClick later reads this tab through AppSession.getCurrentTab as the page index for
        // getSelectedItem.
        AppSession.setCurrentTab(tabIndex)
        binding.viewPager.currentItem = tabIndex
        // This is set by hand because selecting page 0 fires no page change, yet the tracker must
        // still match.
        mLastPageIndex = tabIndex
    }

    /**
     * 转换标题格式
     */
    private fun getCategoryTitles(typeChild: List<PhotoSingingDataItemType>?): List<String> {
        // The titles line up one-to-one with the pages: each type name (null becomes "") and then
        // "+自定义" for the upload page.
        val tabList = ArrayList<String>()
        typeChild?.forEach {
            tabList.add(it.name ?: "")
        }

        tabList.add("+自定义")

        return tabList.toList()
    }

    /**
     * 切换页面时暂停前一个音频播放
     */
    private fun pauseAudioOnPageChange(lastPosition: Int, currentPosition: Int) {
        // 如果没有发生页面切换，不处理
        if (lastPosition == currentPosition) return
        // 获取当前 Fragment 列表
        val fragments = mPagerAdapter.getFragments()
        // 检查上一个位置是否为自定义Fragment
        if (lastPosition == fragments.size - 1) {
            // Only leaving the last page, the upload page, pauses audio; leaving a category page
            // pauses nothing here.
            pauseCurrentCustomAudio()
        }
    }

    /**
     * 暂停当前自定义音频播放
     */
    private fun pauseCurrentCustomAudio() {
        // The safe cast yields null when the last page is not an upload fragment, and nothing is
        // paused in that case.
        val fragment = mPagerAdapter.getFragments().lastOrNull() as? PhotoSingingUploadFragment
        fragment?.pauseAudio()
    }

    /**
     * 选择图片
     */
    private fun openPickerActivity() {
        // The picker opens in select_mode 100 with at most one image, and its result reaches the
        // launcher branch that checks 19901026.
        val intent = Intent()
        // 设置需要跳转的Activity
        intent.setClass(this, PickerActivity::class.java)
        // 设置相册参数
        intent.putExtra("select_mode", PickerConfig.PICKER_IMAGE) // 选择模式
        intent.putExtra("max_select_count", 1) // 最大选择数量
        // 启动相册Activity
        mActivityAlbumPhotoMaterialLauncher?.launch(intent)
    }

    /**
     * 根据指定的分类页和条目位置获取对应的数据项
     *
     * @param tab 分类页索引，用于确定在哪个分类中查找
     * @param pos 条目在对应分类中的索引位置
     * @return 返回找到的数据项对象，如果未找到则返回null
     */
    fun getSelectedItem(tab: Int, pos: Int): PhotoSingingDataItem? {
        // 获取对应位置的Fragment
        val fragment = mPagerAdapter.getFragments()[tab]
        // 如果Fragment是分类列表Fragment，则根据索引位置获取并返回对应的数据项
        if (fragment is PhotoSingingCategoryFragment) {
            // 获取适配器
            val adapter = fragment.audioAdapter
            // 如果适配器数据中存在指定位置的数据项，则返回该数据项
            if (pos in 0 until adapter.data.size) {
                // For example, tab 1 with pos 3 and two items in that page's adapter fails the
                // range check and returns null.
                return adapter.data[pos]
            }
        }
        // 默认返回null
        return null
    }


    /**
     * Leaving the screen pauses any custom audio that is playing on the upload page.
     */
    override fun onPause() {
        super.onPause()
        // 暂停当前音频
        pauseCurrentCustomAudio()
    }

    override fun onDestroy() {
        super.onDestroy()
        // AppSession is cleared here so that its tab and selection do not outlive this screen.
        AppSession.release()
    }

    /**
     * 通知所有Fragment刷新数据
     */
    fun notifyAllFragmentsRefresh() {
        // Only the category pages are refreshed; the upload page is skipped.
        val fragments = mPagerAdapter.getFragments()
        fragments.forEach { fragment ->
            if (fragment is PhotoSingingCategoryFragment) {
                fragment.refresh()
            }
        }
    }
}
