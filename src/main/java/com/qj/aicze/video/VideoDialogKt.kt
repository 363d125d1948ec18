/*
 * Builds and shows the app's popup dialogs through CustomDialog: video previews with an inline GSY
 * player, anchored video dialogs positioned at a view's centre, upload sheets gated on a storage
 * permission, and selector sheets. Every public method follows the same path: it optionally checks
 * preconditions, constructs or binds a dialog body, then hands it to CustomDialog.show and a
 * fixed chain of calls. The private half drives a two-level type picker: a RecyclerView of TypeHz
 * entries whose checked flags are mutated in place on the shared HzTypeResultBean. It also drives
 * a ViewPager of DancingHzPhotosFragment pages, one per Item8, bound to a MagicIndicator. The
 * pager builders must set the adapter before calling setupMagicIndicator, which refuses to run
 * without one.
 */
package com.qj.aicze.video

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.qj.aicze.R
import com.qj.aicze.aiui.adapter.TabNavigatorAdapter
import com.qj.aicze.aiui.adapter.rv.HzTypeRecyclerAdapter
import com.qj.aicze.creativeVideo.AppSession
import com.qj.aicze.creativeVideo.adapter.PagerNavigatorImpl
import com.qj.aicze.creativeVideo.fragment.DancingHzPhotosFragment
import com.qj.aicze.manager.ConfigManager
import com.qj.aicze.network.bean.DanceModel
import com.qj.aicze.network.bean.HzTypeResultBean
import com.qj.aicze.player.Mp3PlayerV2
import com.qj.aicze.utils.LogUtils
import com.qj.aicze.utils.PermissionUtils
import com.qj.aicze.utils.Utils
import com.qj.aicze.widget.MyCommonNavigator
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper

/**
 * Stateless holder of dialog entry points; no fields are kept between calls, so every dialog gets
 * fresh views, adapters and fragment lists.
 */
object VideoDialogKt {

    /**
     * Shows GoodMixedVideoDialog centred on anchorView's on-screen midpoint; the default url is
     * read from ConfigManager at each call, not once. A null anchor shows nothing and gives no
     * signal to the caller.
     */
    fun showGoodMixed(
        url: String = ConfigManager.getInstance().goodsMixedVideoUrl(),
        anchorView: View?
    ){
        if (anchorView == null) {
            return
        }

        // 获取目标view的位置
        val locationOnScreen = IntArray(2)
        anchorView.getLocationOnScreen(locationOnScreen)
        // Midpoint in screen coordinates: an anchor at (100, 400) that is 200 wide and 80 tall
        // gives (100+100, 400+40) = (200, 440). Integer division drops the half pixel for odd
        // sizes.
        val locationX = locationOnScreen[0]+anchorView.width/2
        val locationY = locationOnScreen[1]+anchorView.height/2

        // The dialog only receives the point; placing its content relative to that point is left
        // to GoodMixedVideoDialog.
        val dialog = ShowGoodMixedBinder(url, locationX,locationY)

        // The same colour and chain of calls recur in most methods below, so changing one dialog's
        // look means editing its chain here, not a shared helper.
        CustomDialog.show(dialog)
            .setMaskColor(Color.parseColor("#4D000000"))
            .setCancelable(false)
            .setAutoUnsafePlacePadding(false)
            .setAlign(CustomDialog.ALIGN.CENTER)
    }

    @JvmStatic
    fun showPreview(url: String,title:String="视频预览"){
        // The body starts playing at once; its close button releases the player before dismissing.
        CustomDialog.show(TitleVideoDialog(title, url))
            .setMaskColor(Color.parseColor("#4D000000"))
            .setAlign(CustomDialog.ALIGN.CENTER)
            .setCancelable(false)
    }

    /**
     * Note the argument order flips: TitleVideoDialog takes title first, then url.
     */
    fun show(url: String, title: String) {
        CustomDialog.show(TitleVideoDialog(title, url))
            .setMaskColor(Color.parseColor("#4D000000"))
            .setAlign(CustomDialog.ALIGN.CENTER)
            .setCancelable(false)
    }

    /**
     * Like showGoodMixed, but forwards the cover image and an onUse callback to UseVideoDialog;
     * empty-string defaults are passed through unchanged, and a null anchor means onUse can never
     * fire.
     */
    fun showUseVideo(
        url: String="",
        coverUrl:String="",
        anchorView: View?,
        onUse:()->Unit
    ) {
        if (anchorView == null) {
            return
        }

        // 获取目标view的位置
        val locationOnScreen = IntArray(2)
        anchorView.getLocationOnScreen(locationOnScreen)
        val locationX = locationOnScreen[0]+anchorView.width/2
        val locationY = locationOnScreen[1]+anchorView.height/2

        val dialog = UseVideoDialog(coverUrl,url,locationX, locationY,onUse)

        CustomDialog.show(dialog)
            .setMaskColor(Color.parseColor("#4D000000"))
            .setCancelable(false)
            .setAutoUnsafePlacePadding(false)
            .setAlign(CustomDialog.ALIGN.CENTER)
    }

    /**
     * Same anchoring as showUseVideo but builds CoverVideoDialog, which takes no callback.
     */
    fun showUseEmotionalTweetVideo(
        url: String="",
        coverUrl:String="",
        anchorView: View?,
    ) {
        if (anchorView == null) {
            return
        }

        // 获取目标view的位置
        val locationOnScreen = IntArray(2)
        anchorView.getLocationOnScreen(locationOnScreen)
        val locationX = locationOnScreen[0]+anchorView.width/2
        val locationY = locationOnScreen[1]+anchorView.height/2
        val dialog = EmotionalVideoBinder(coverUrl,url,locationX, locationY)

        CustomDialog.show(dialog)
            .setMaskColor(Color.parseColor("#4D000000"))
            .setCancelable(false)
            .setAutoUnsafePlacePadding(false)
            .setAlign(CustomDialog.ALIGN.CENTER)
    }


    /**
     * Opens the bottom upload sheet only when MANAGE_EXTERNAL_STORAGE is already granted.
     * Otherwise it hands off to Utils.goPermission and returns without showing anything, so the
     * caller must invoke this again once the user has granted access.
     */
    fun uploadPicDialog(
        activity: Activity,
        openPicker: (intent: Intent) -> Unit,
        openCamera: () -> Unit
    ) {
        if (!PermissionUtils.checkPermission(activity, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            // The two lists are passed in parallel: each explanation string accompanies the
            // permission at the same position.
            val content: ArrayList<String> = ArrayList()
            content.add("存储权限用于获取图片及存储临时照片等，请同意授予权限!")
            val permissions: ArrayList<String> = ArrayList()
            permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
            Utils.goPermission(activity, content, permissions)
            return
        }

        // Both callbacks go to UploadPicDialog untouched; choosing between picker and camera is up
        // to that dialog.
        CustomDialog.show(UploadPicBinder(
            activity,
           openPicker,
            openCamera
        ))
            .setMaskColor(Color.parseColor("#4D000000"))
            .setCancelable(false)
            .setAutoUnsafePlacePadding(false)
            .setAlign(CustomDialog.ALIGN.BOTTOM)
    }

    /**
     * Identical permission gate to uploadPicDialog; only the sheet class differs, so a change to
     * the gate must be made in both.
     */
    fun uploadPicDancingDialog(
        activity: Activity,
        openPicker: (intent: Intent) -> Unit,
        openCamera: () -> Unit
    ) {
        if (!PermissionUtils.checkPermission(activity, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            val content: ArrayList<String> = ArrayList()
            content.add("存储权限用于获取图片及存储临时照片等，请同意授予权限!")
            val permissions: ArrayList<String> = ArrayList()
            permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
            Utils.goPermission(activity, content, permissions)
            return
        }

        CustomDialog.show(UploadPicDialogBinder(
            activity,
            openPicker,
            openCamera
        ))
            .setMaskColor(Color.parseColor("#4D000000"))
            .setCancelable(false)
            .setAutoUnsafePlacePadding(false)
            .setAlign(CustomDialog.ALIGN.BOTTOM)
    }


    /**
     * Opens the outfit sheet. The fragment list is created here and passed by reference, so
     * HuanZhuangDialog owns and fills it; onPromptSelected is forwarded for that dialog to report
     * the chosen prompt.
     */
    fun huanZhuangDialog(activity: FragmentActivity, hz: HzTypeResultBean, picUrls: String,onPromptSelected: (prompt: String) -> Unit) {

        // Starts empty; setupDialogViewPager refills a list like this in place with clear and
        // addAll, so keeping the same instance matters.
        val fragments = ArrayList<Fragment>() // fragments列表

        CustomDialog.show(HuanZhuangDialogBinder(
            activity,
            hz,
            fragments,
            onPromptSelected,
    ))
            .setMaskColor(Color.parseColor("#4D000000"))
            .setCancelable(false)
            .setAutoUnsafePlacePadding(false)
            .setAlign(CustomDialog.ALIGN.BOTTOM)
    }

    /**
     * Passes the model list and the current select string to DanceModelSelectDialog;
     * onModelSelected receives the DanceModel picked there.
     */
    fun selectCreateModelDialog(
        activity: Activity,
        danceModels: List<DanceModel>,
        select: String,
        onModelSelected: (model: DanceModel) -> Unit
    ) {
        CustomDialog.show(SelectModelBindView(
            danceModels,
            select,
            activity,
            onModelSelected
        ))
            .setMaskColor(Color.parseColor("#4D000000"))
            .setCancelable(false)
            .setAutoUnsafePlacePadding(false)
            .setAlign(CustomDialog.ALIGN.BOTTOM)
    }

    /**
     * The caller's Mp3PlayerV2 instance is shared with the dialog, so playback state started in
     * the dialog stays on the caller's player after it closes.
     */
    fun uploadAudioDialog(
        mp3PlayerV2: Mp3PlayerV2,
        onSure: () -> Unit,
        onPlay: () -> Unit
    ) {
        CustomDialog.show(UploadAudioBindView(
            mp3PlayerV2,
            onSure,
            onPlay
        ))
            .setMaskColor(Color.parseColor("#4D000000"))
            .setCancelable(false)
            .setAutoUnsafePlacePadding(false)
            .setAlign(CustomDialog.ALIGN.BOTTOM)
    }

    /**
     * Differs from the other sheets in its darker colour string and in passing true to setCancelable
     * where the others pass false.
     */
    fun wanTipDialog(activity: Activity) {
        CustomDialog.show(WanTipBinder())
            .setMaskColor(Color.parseColor("#B2000000"))
            .setCancelable(true)
            .setAutoUnsafePlacePadding(false)
            .setAlign(CustomDialog.ALIGN.BOTTOM)
    }

    @JvmStatic
    fun educationShow(url: String) {
        CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.dialog_video_tutorial) {
            override fun onBind(dialog: CustomDialog?, v: View?) {
                v?.let {
                    val myVideoPlayer=it.findViewById<StandardGSYVideoPlayer>(R.id.videoView)
                    myVideoPlayer.titleTextView.visibility=View.GONE
                    myVideoPlayer.backButton.visibility=View.GONE
                    myVideoPlayer.fullscreenButton.visibility=View.GONE
                    myVideoPlayer.setUp(url,true,"")
                    myVideoPlayer.startPlayLogic()
                    it.findViewById<View>(R.id.ivClose).setOnClickListener {
                        myVideoPlayer.release()
                        dialog?.dismiss()
                    }
                }
            }
        })
            .setMaskColor(Color.parseColor("#4D000000"))
            .setAlign(CustomDialog.ALIGN.CENTER)
            .setCancelable(false)
    }

    @JvmStatic
    fun guideShow(url: String) {
        CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.dialog_guide_gallery_film) {
            override fun onBind(dialog: CustomDialog?, v: View?) {
                v?.let {
                    val myVideoPlayer=it.findViewById<StandardGSYVideoPlayer>(R.id.videoView)
                    myVideoPlayer.titleTextView.visibility= View.GONE
                    myVideoPlayer.backButton.visibility=View.GONE
                    myVideoPlayer.fullscreenButton.visibility=View.GONE
                    myVideoPlayer.setUp(url,true,"")
                    myVideoPlayer.startPlayLogic()
                    it.findViewById<View>(R.id.ivClose).setOnClickListener {
                        myVideoPlayer.release()
                        dialog?.dismiss()
                    }
                    it.findViewById<View>(R.id.go_vip_page).setOnClickListener {
                        myVideoPlayer.release()
                        // Uses the bound view's context, which belongs to the dialog's window, to
                        // start navigation.
                        Utils.goVipCenter(v.context, 0)
                        dialog?.dismiss()
                    }
                }
            }
        })
            .setMaskColor(Color.parseColor("#4D000000"))
            .setAlign(CustomDialog.ALIGN.CENTER)
            .setCancelable(false)
    }

    @JvmStatic
    fun subtitlesStyleShow(url: String,callback: () -> Unit) {
        CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.dialog_add_subtitles) {
            override fun onBind(dialog: CustomDialog?, v: View?) {
                v?.let {
                    val myVideoPlayer=it.findViewById<StandardGSYVideoPlayer>(R.id.videoView)
                    myVideoPlayer.titleTextView.visibility= View.GONE
                    myVideoPlayer.backButton.visibility=View.GONE
                    myVideoPlayer.fullscreenButton.visibility=View.GONE
                    myVideoPlayer.setUp(url,true,"")
                    myVideoPlayer.startPlayLogic()
                    it.findViewById<View>(R.id.ivClose).setOnClickListener {
                        myVideoPlayer.release()
                        dialog?.dismiss()
                    }
                    it.findViewById<View>(R.id.go_subtitles_configure).setOnClickListener {
                        // The callback runs before release and dismissal, so it still executes
                        // while the player and dialog exist.
                        callback.invoke()
                        myVideoPlayer.release()
                        dialog?.dismiss()
                    }
                }
            }
        })
            .setMaskColor(Color.parseColor("#4D000000"))
            .setAlign(CustomDialog.ALIGN.CENTER)
            .setCancelable(false)
    }

    /**
     * 根据播放状态切换左侧图标
     */
    private fun TextView.setPlayStatus(isPlay: Boolean) {
        // Play state shows the stop icon, idle state shows the play icon.
        val iconRes = if (isPlay) R.mipmap.icon_dialog_stop else R.mipmap.icon_dialog_play
        val drawable = ContextCompat.getDrawable(context, iconRes)
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // intrinsic size first; skipped when getDrawable returns null, which then clears the left
        // icon.
        drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        setCompoundDrawables(drawable, null, null, null)
    }

    /**
     * 刷新所有 fragment 的适配器
     */
    private fun refreshAllFragments(fragments: ArrayList<Fragment>) {
        // The session is notified first, then every DancingHzPhotosFragment in the list redraws
        // its photoAdapter; fragments of other types are ignored.
        AppSession.notifyPageRefresh()
        for (fragment in fragments) {
            if (fragment is DancingHzPhotosFragment) {
                fragment.photoAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * 初始化类型列表，点击后更新ViewPager内容
     */
    private fun setupRecyclerView(
        activity: FragmentActivity,
        recyclerView: RecyclerView,
        hz: HzTypeResultBean,
        tabLayout: MagicIndicator,
        vpPage: ViewPager
    ) {
        // Three-column grid variant; a tap here rebuilds the pager directly through
        // updateViewPagerContent.
        LogUtils.d("dlg0225", "Setting up RecyclerView with ${hz.data.type.size} items")
        var hzTabRVAdapter = HzTypeRecyclerAdapter()
        hzTabRVAdapter.setList(hz.data.type)
        // Fixed span of 3: seven types wrap into rows of 3, 3 and 1.
        recyclerView.layoutManager = GridLayoutManager(activity, 3)
        recyclerView.adapter = hzTabRVAdapter

        // 默认选中第一个类型及其第一个子项
        if (hz.data.type.isNotEmpty()) {
            hz.data.type[0].checked = true
            if (hz.data.type[0].list.isNotEmpty()) {
                hz.data.type[0].list[0].checked = true
            }
            hzTabRVAdapter.notifyDataSetChanged()
            LogUtils.d("dlg0225", "Initialized selection: first item selected")
        }

        // Clears every type and item flag, then checks the tapped type and its first item, so at
        // most one type and one item are ever checked. The flags live on the shared bean, so other
        // readers of it see the new selection.
        hzTabRVAdapter.setOnItemClickListener { _, _, position ->
            LogUtils.d("dlg0225", "RecyclerView item clicked: position $position")

            // 重置之前的选择状态
            for (i in hz.data.type.indices) {
                hz.data.type[i].checked = false
                for (j in hz.data.type[i].list.indices) {
                    hz.data.type[i].list[j].checked = false
                }
            }

            // 设置新的选择状态
            hz.data.type[position].checked = true
            // 同时选择对应二级列表的第一个项目
            if (hz.data.type[position].list.isNotEmpty()) {
                hz.data.type[position].list[0].checked = true
            }

            hzTabRVAdapter.notifyDataSetChanged()
            // AppSession hears about the type change before the pager is rebuilt for the new type.
            AppSession.notifyTypeChanged()

            LogUtils.d("dlg0225", "Updating ViewPager content for position $position")
            updateViewPagerContent(activity, hz, tabLayout, vpPage, position)
        }
        LogUtils.d("dlg0225", "RecyclerView setup completed")
    }

    /**
     * 初始化类型列表，点击后回调选中位置
     */
    private fun setupRecyclerViewWithCallback(
        activity: FragmentActivity,
        recyclerView: RecyclerView,
        hz: HzTypeResultBean,
        tabLayout: MagicIndicator,
        vpPage: ViewPager,
        onItemSelected: (Int) -> Unit
    ) {
        LogUtils.d("dlg0225", "Setting up RecyclerView with ${hz.data.type.size} items")
        var hzTabRVAdapter = HzTypeRecyclerAdapter()
        hzTabRVAdapter.setList(hz.data.type)
        // 每个类型占一列，至少一列
        recyclerView.layoutManager = GridLayoutManager(activity, hz.data.type.size.coerceAtLeast(1))
        recyclerView.adapter = hzTabRVAdapter

        // 默认选中第一个类型及其第一个子项
        if (hz.data.type.isNotEmpty()) {
            hz.data.type[0].checked = true
            if (hz.data.type[0].list.isNotEmpty()) {
                hz.data.type[0].list[0].checked = true
            }
            hzTabRVAdapter.notifyDataSetChanged()
            LogUtils.d("dlg0225", "Initialized selection: first item selected")
        }

        hzTabRVAdapter.setOnItemClickListener { _, _, position ->
            LogUtils.d("dlg0225", "RecyclerView item clicked: position $position")

            // 重置之前的选择状态
            for (i in hz.data.type.indices) {
                hz.data.type[i].checked = false
                for (j in hz.data.type[i].list.indices) {
                    hz.data.type[i].list[j].checked = false
                }
            }

            // 设置新的选择状态
            hz.data.type[position].checked = true
            // 同时选择对应二级列表的第一个项目
            if (hz.data.type[position].list.isNotEmpty()) {
                hz.data.type[position].list[0].checked = true
            }

            hzTabRVAdapter.notifyDataSetChanged()
            // Called after the flags and adapter are updated, so the callback reads the new
            // selection from the bean.
            onItemSelected(position)
        }
        LogUtils.d("dlg0225", "RecyclerView setup completed")
    }

    /**
     * 设置MagicIndicator并与ViewPager绑定
     */
    private fun setupMagicIndicator(
        activity: FragmentActivity,
        tabLayout: MagicIndicator,
        vpPage: ViewPager,
        titles: List<String>
    ) {
        LogUtils.d("dlg0225", "Setting up MagicIndicator with ${titles.size} tabs")
        // A navigator cannot be built without the pager's adapter; the method logs and leaves the
        // indicator unchanged, so callers set the adapter before calling this.
        if (vpPage.adapter == null) {
            Log.w("dlg0225", "Warning: ViewPager adapter is null")
            return
        }
        val navigator = MyCommonNavigator(activity)
        val navigatorAdapter: TabNavigatorAdapter = PagerNavigatorImpl()
        // A fresh PagerNavigatorImpl is made on every call, so titles from the previous type do
        // not carry over.
        navigatorAdapter.reset()
        navigatorAdapter.setTitles(titles)
        navigatorAdapter.setViewPager(vpPage)
        navigator.setAdapter(navigatorAdapter)
        navigator.setAdjustMode(false)
        navigator.setSkimOver(false)
        tabLayout.navigator = navigator
        // Forwards the pager's scroll and selection events to the indicator so the tab highlight
        // follows the page.
        ViewPagerHelper.bind(tabLayout, vpPage)
        LogUtils.d("dlg0225", "MagicIndicator setup completed")
    }

    /**
     * 更新ViewPager内容
     */
    private fun updateViewPagerContent(
        activity: FragmentActivity,
        hz: HzTypeResultBean,
        tabLayout: MagicIndicator,
        vpPage: ViewPager,
        selectedIndex: Int
    ) {
        // An index outside the type list throws here, before any UI work is queued. Pages are
        // numbered 0 upward with no per-type offset, unlike setupDialogViewPager.
        val typeHz = hz.data.type[selectedIndex]
        val fragments = ArrayList<Fragment>()
        val titles = ArrayList<String>()

        // 从 TypeHz.list 创建 fragments
        typeHz.list.forEachIndexed { index, item ->
            titles.add(item.name)
            // One page per Item8; the page index and the item's typeid are the only varying
            // arguments.
            fragments.add(DancingHzPhotosFragment.newInstance("", index, "", item.typeid))
            LogUtils.d("dlg0225", "Created fragment $index with typeid: ${item.typeid}")
        }

        LogUtils.d("dlg0225", "Setting up ViewPager with ${fragments.size} fragments")

        // The activity's hashCode is passed as the adapter's id argument, with the activity's own
        // fragment manager.
        val pagerAdapter = UpdatePagerAdapter(
            fragments, titles, activity.hashCode().toLong(), vpPage, activity, activity.supportFragmentManager
        )

        // 确保在UI线程中设置
        activity.runOnUiThread {
            try {
                LogUtils.d("dlg0225", "Before set adapter - ViewPager child count: ${vpPage.childCount}")
                vpPage.adapter = pagerAdapter
                // The limit equals the page count so every page stays alive; with zero items
                // ViewPager raises a limit below 1 to its default of 1.
                vpPage.offscreenPageLimit = fragments.size // 设置为加载所有 fragment
                LogUtils.d("dlg0225", "After set adapter, before touch listener - ViewPager child count: ${vpPage.childCount}")
                LogUtils.d("dlg0225", "After set adapter - ViewPager adapter: ${vpPage.adapter?.javaClass?.simpleName}")
                LogUtils.d("dlg0225", "After set adapter - ViewPager adapter count: ${vpPage.adapter?.count}")
                configureViewPager(vpPage)

                LogUtils.d("dlg0225", "Before post - ViewPager child count: ${vpPage.childCount}")

                // 等待ViewPager完成布局
                vpPage.post {
                    LogUtils.d("dlg0225", "In first post, before setCurrentItem - ViewPager child count: ${vpPage.childCount}")
                    LogUtils.d("dlg0225", "ViewPager size before: ${vpPage.width}x${vpPage.height}")
                    LogUtils.d("dlg0225", "ViewPager measuredSize before: ${vpPage.measuredWidth}x${vpPage.measuredHeight}")

                    if (vpPage.width <= 0 || vpPage.height <= 0) {
                        LogUtils.d("dlg0225", "!!! ViewPager has zero size! This is the root cause !!!")
                    }

                    // 强制ViewPager进行measure和layout
                    val widthSpec = android.view.View.MeasureSpec.makeMeasureSpec(vpPage.width, android.view.View.MeasureSpec.EXACTLY)
                    val heightSpec = android.view.View.MeasureSpec.makeMeasureSpec(vpPage.height, android.view.View.MeasureSpec.EXACTLY)

                    // 只有当ViewPager有高度时才按当前尺寸进行measure和layout
                    if (vpPage.height > 0) {
                        vpPage.measure(widthSpec, heightSpec)
                        vpPage.layout(0, 0, vpPage.measuredWidth, vpPage.measuredHeight)
                        LogUtils.d("dlg0225", "ViewPager measured and laid out")
                    } else {
                        LogUtils.d("dlg0225", "!!! Cannot measure ViewPager because height is 0 !!!")
                        // 尝试直接给一个固定的尺寸
                        val fixedHeightSpec = android.view.View.MeasureSpec.makeMeasureSpec(300, android.view.View.MeasureSpec.EXACTLY) // 300px高度
                        vpPage.measure(android.view.View.MeasureSpec.makeMeasureSpec(vpPage.parent?.let { if(it is android.view.ViewGroup) it.width else 1000 } ?: 1000, android.view.View.MeasureSpec.EXACTLY), fixedHeightSpec)
                        vpPage.layout(0, 0, vpPage.measuredWidth, vpPage.measuredHeight)
                        LogUtils.d("dlg0225", "ViewPager measured with fixed size: ${vpPage.measuredWidth}x${vpPage.measuredHeight}")
                    }

                    // 强制同步设置item
                    LogUtils.d("dlg0225", "!!! Before setCurrentItem(0) - About to trigger fragment instantiation !!!")
                    // Selecting page 0 after sizing lets the adapter create the first pages
                    // against a non-zero size.
                    vpPage.setCurrentItem(0)
                    LogUtils.d("dlg0225", "After setCurrentItem(0) - ViewPager child count: ${vpPage.childCount}")

                    vpPage.requestLayout()
                    vpPage.invalidate()

                    LogUtils.d("dlg0225", "PagerAdapter adapter: ${vpPage.adapter}")
                    LogUtils.d("dlg0225", "PagerAdapter count: ${vpPage.adapter?.count}")
                    LogUtils.d("dlg0225", "PagerAdapter registered observers: $vpPage")

                    // 检查ViewPager的内部状态
                    try {
                        val field = androidx.viewpager.widget.ViewPager::class.java.getDeclaredField("mCurItem")
                        field.isAccessible = true
                        val curItem = field.get(vpPage) as Int
                        LogUtils.d("dlg0225", "ViewPager internal mCurItem: $curItem")
                    } catch (e: Exception) {
                        LogUtils.d("dlg0225", "Failed to get internal mCurItem", e)
                    }

                    // 在短延迟后检查state
                    vpPage.postDelayed({
                        LogUtils.d("dlg0225", "After 300ms - ViewPager child count: ${vpPage.childCount}")
                        LogUtils.d("dlg0225", "After 300ms - ViewPager adapter count: ${vpPage.adapter?.count}")
                        LogUtils.d("dlg0225", "After 300ms - ViewPager current item: ${vpPage.currentItem}")
                        LogUtils.d("dlg0225", "After 300ms - ViewPager size: ${vpPage.width}x${vpPage.height}")

                        // 手动触发实例化
                        (0 until fragments.size).forEach { position ->
                            try {
                                LogUtils.d("dlg0225", "Attempting to manually instantiate item $position...")

                                LogUtils.d("dlg0225", "ViewPager at this moment: width=${vpPage.width}, height=${vpPage.height}")
                                LogUtils.d("dlg0225", "ViewPager measured: ${vpPage.measuredWidth}x${vpPage.measuredHeight}")

                                val view = pagerAdapter.instantiateItem(vpPage, position)
                                LogUtils.d("dlg0225", "SUCCESS - Manually instantiateItem at $position: ${view}, type: ${view.javaClass.simpleName}")
                                LogUtils.d("dlg0225", "After manual instantiate - ViewPager child count: ${vpPage.childCount}")

                                // 检查fragment状态
                                if (view is DancingHzPhotosFragment) {
                                    LogUtils.d("dlg0225", "Got DancingHzPhotosFragment at $position, isAdded: ${view.isAdded}")
                                    view.forceLoadData()
                                }
                            } catch (e: Exception) {
                                LogUtils.d("dlg0225", "ERROR manually instantiate item $position: ${e.message}")
                                LogUtils.d("dlg0225", "Exception type: ${e.javaClass.simpleName}")
                                e.printStackTrace()
                            }
                        }
                    }, 300)

                    // ViewPager就绪后消费所有触摸事件
                    vpPage.postDelayed({
                        LogUtils.d("dlg0225", "After 600ms - ViewPager child count: ${vpPage.childCount}")
                        LogUtils.d("dlg0225", "After 600ms - ViewPager size: ${vpPage.width}x${vpPage.height}")
                        vpPage.setOnTouchListener { _, _ -> true }
                    },   600)

                    // 检查 ViewPager 的状态
                    vpPage.postDelayed({
                        LogUtils.d("dlg0225", "After 1000ms - ViewPager child count: ${vpPage.childCount}")
                        LogUtils.d("dlg0225", "After 1000ms - ViewPager size: ${vpPage.width}x${vpPage.height}")
                        LogUtils.d("dlg0225", "ViewPager children count: ${vpPage.childCount}")
                        (0 until vpPage.childCount).forEach { i ->
                            val child = vpPage.getChildAt(i)
                            LogUtils.d("dlg0225", "Child $i: ${child}, width=${child.width}, height=${child.height}")
                        }

                        // 检查 fragment 状态
                        val fragmentManager = activity.supportFragmentManager
                        LogUtils.d("dlg0225", "FragmentManager fragments count: ${fragmentManager.fragments.size}")
                        fragmentManager.fragments.forEachIndexed { fragIndex, fragment ->
                            LogUtils.d("dlg0225", "Fragment $fragIndex: ${fragment.javaClass.simpleName}, isAdded: ${fragment.isAdded}, isVisible: ${fragment.isVisible}")
                        }
                    }, 1000)
                }

                // 设置MagicIndicator
                setupMagicIndicator(activity, tabLayout, vpPage, titles)

                // 最终布局刷新
                tabLayout.post {
                    tabLayout.requestLayout()
                    vpPage.requestLayout()
                }

            } catch (e: Exception) {
                LogUtils.d("dlg0225", "Error setting up ViewPager", e)
            }
        }
    }

    /**
     * ViewPager配置，目前仅输出日志
     */
    private fun configureViewPager(vpPage: ViewPager) {
        LogUtils.d("dlg0225", "!!! ViewPager configuration SKIPPED (for debugging) !!!")
    }

    /**
     * setupDialogViewPager：设置 MagicIndicator，用 ViewPager 管理多个 DancingHzPhotosFragment 。
     */
    private fun setupDialogViewPager(
        activity: FragmentActivity,
        hz: HzTypeResultBean,
        tabLayout: MagicIndicator,
        vpPage: ViewPager,
        selectedIndex: Int,
        fragments: ArrayList<Fragment>
    ) {
        val typeHz = hz.data.type[selectedIndex]
        val titles = ArrayList<String>()
        val pageFragments = ArrayList<Fragment>()
        // Offsets page indexes per type: type 2, item 3 (index 2) gives 2*100+2 = 202, keeping
        // indexes distinct across types as long as a type has fewer than 100 items.
        val apiIndex = selectedIndex * 100
        // Current time in milliseconds, handed to DialogPagerAdapter so each rebuild carries a
        // distinct value.
        val refreshTrigger = System.currentTimeMillis()

        // 从 TypeHz.list 创建 fragments
        typeHz.list.forEachIndexed { index, item ->
            titles.add(item.name)
            pageFragments.add(DancingHzPhotosFragment.newInstance("", index + apiIndex, "", item.typeid))
        }

        // 保存到传入的 fragments 列表
        fragments.clear()
        fragments.addAll(pageFragments)

        val fragmentManager = activity.supportFragmentManager
        vpPage.adapter = DialogPagerAdapter(
            fragments = pageFragments,
            titles= titles,
            rvVideoPromptParentId = activity.hashCode().toLong(),
            viewPager = vpPage,
            refreshTrigger = refreshTrigger,
            fragmentManager = fragmentManager
        )
        // Keeps all pages alive; the floor of 1 matches ViewPager's own minimum.
        vpPage.offscreenPageLimit = pageFragments.size.coerceAtLeast(1)

        // 配置ViewPager设置
        configureViewPager(vpPage)

        // 设置MagicIndicator
        setupMagicIndicator(activity, tabLayout, vpPage, titles)

        // Called before the listener is added, so this listener does not see this initial
        // selection.
        vpPage.setCurrentItem(0)

        vpPage.addOnPageChangeListener(object : androidx.viewpager.widget.ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Any page change redraws every page's adapter, not only the selected one.
            override fun onPageSelected(position: Int) {
                // 刷新所有 fragment 的适配器
                refreshAllFragments(fragments)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

        // 将 MagicIndicator 布局移到下一个消息队列
        tabLayout.post {
            tabLayout.requestLayout()
            vpPage.requestLayout()
            // Guarded because setupMagicIndicator leaves the navigator unset when the pager has no
            // adapter; onPageScrolled then reports page 0 with zero offset to the indicator.
            if(tabLayout.navigator!=null){
                tabLayout.onPageSelected(0)
                tabLayout.onPageScrolled(0, 0f, 0)
            }
        }

        // 延迟为当前页及下一页的 fragment 加载数据
        vpPage.post {
            vpPage.postDelayed({
                val currentItem = vpPage.currentItem
                pageFragments.forEachIndexed { index, fragment ->
                    if (fragment is DancingHzPhotosFragment) {
                        if (index != currentItem && index != currentItem + 1) {
                            LogUtils.d("dlg0225", "Dialog skip forceLoadData for fragment at index $index (not current/nearby)")
                        } else {
                            LogUtils.d("dlg0225", "Dialog forceLoadData for fragment at index $index (current/nearby), isAdded: ${fragment.isAdded}")
                            fragment.forceLoadData()
                        }
                    }
                }
            }, 300)
        }
    }

    // The dialog bodies (HuanZhuangDialogBinder, TabSelectedAction, UploadAudioBindView) reach the
    // private helpers above through these names.
    fun setupRecyclerViewWithCallbackOf(activity: FragmentActivity, recyclerView: RecyclerView, dataBean: HzTypeResultBean,
        magicIndicator: MagicIndicator, viewPager: ViewPager, listener: (Int) -> Unit) =
        setupRecyclerViewWithCallback(activity, recyclerView, dataBean, magicIndicator, viewPager, listener)

    fun setupDialogViewPagerOf(activity: FragmentActivity, dataBean: HzTypeResultBean, magicIndicator: MagicIndicator,
        viewPager: ViewPager, selectedPageIndex: Int, rvFragments: ArrayList<Fragment>) =
        setupDialogViewPager(activity, dataBean, magicIndicator, viewPager, selectedPageIndex, rvFragments)

    fun refreshAllFragmentsOf(fragments: ArrayList<Fragment>) = refreshAllFragments(fragments)

    fun setPlayStatusOf(textView: TextView, isPlay: Boolean) = textView.setPlayStatus(isPlay)
}
