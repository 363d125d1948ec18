/*
 * Shows a script in a scrolling text view and drives it in one of two ways, chosen by the stored
 * "TEXT_TYPE" value: 1 starts timed auto-scroll, and 0 (also the default) starts live speech
 * recognition that highlights the spoken text. onCreate inflates the binding, registers with
 * EventBus and then calls initListener, initData and initSpeechRecognizer in that order. Button
 * taps flip the isStart and isPause flags, which together decide which controls are visible and
 * whether the scroll view or the recognizer runs. Settings picked in a dialog come back as
 * TextFloatConfigData events on the main thread, where they are saved to MMKV and applied to the
 * text view.
 */
package com.cyranor.camera.activity

import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.util.TypedValue
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.gravity.android.aop.GravityEngineAutoTrackHelper
import com.cyranor.camera.adapter.FloatSelectAdapter
import com.cyranor.camera.adapter.TextConfigFloatWindowAdapter
import com.cyranor.camera.database.PlantDatabase
import com.cyranor.camera.database.PlantRecord
import com.cyranor.camera.entity.TextFloatConfigData
import com.cyranor.camera.utils.DensityUtils
import com.cyranor.camera.utils.MMKV
import com.cyranor.camera.utils.SpeechRecognizerHelper
import com.cyranor.camera.utils.TextConfigUtils
import com.cyranor.camera.utils.WeakHandler
import com.cyranor.camera.utils.log
import com.cyranor.camera.utils.parseResult
import com.cyranor.camera.utils.showToast
import com.cyranor.camera.widget.SpaceItemDecoration
import com.qj.aicze.R
import com.cyranor.cameralibrary.databinding.ActivityTelePlantBinding
import com.cyranor.common.util.StringUtils
import com.gyf.immersionbar.ImmersionBar
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.DialogLifecycleCallback
import com.kongzue.dialogx.interfaces.OnBindView
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 提词活动
 *
 * 这个活动主要负责提词功能的界面展示与交互，包括文本滚动、语音识别、屏幕方向调整等功能。
 */
class TelePlantActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before init() runs, so every listener and helper below can use it;
     * reading it any earlier throws.
     */
    private lateinit var binding: ActivityTelePlantBinding
    /** 是否镜像*/
    private var isMirrored = false
    /**
     * 开始/结束状态
     *  false结束 true开始
     */
    private var isStart = false

    /**
     * 暂停/开始状态
     * false开始
     * true暂停
     */
    private var isPause = false

    /** 标记是否为竖屏*/
    private var isPortrait = true

    /** 切换横竖屏*/
    private fun toggleScreenOrientation() {
        // The flag is flipped before the request because updateLayoutParams reads isPortrait to
        // size the dialogs for the new orientation.
        isPortrait = !isPortrait
        setRequestedOrientation(if (isPortrait) ActivityInfo.SCREEN_ORIENTATION_PORTRAIT else ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
    }

    /** 初始化显示数据*/
    private fun initData() {
        // A stored color of Color.TRANSPARENT is treated as unset and replaced by black, so the
        // script never starts out invisible.
        val color = TextConfigUtils.getTextColor()
        contentOriginColor = if(color == Color.TRANSPARENT){
            Color.BLACK
        } else{
            color
        }
        log("提词板 字体 颜色 $color")
        // The elvis default applies only if mmkv were null; a stored size of 0 or less is replaced
        // by 10sp before it is applied.
        var size = mmkv?.decodeInt("xfTvSize") ?: 16
        if (size <= 0) {
            size = 10
        }
        binding.tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, size.toFloat())
        binding.tvContent.setTextColor(contentOriginColor)

        // Without an "id" extra the id is -1; if no record matches, the content is the empty
        // string.
        val id = intent?.getLongExtra("id", -1) ?: -1
        val info = PlantDatabase.getInstance()
            .getPlantById(id)?.getContent() ?: ""
        // The add button shows only when no script was loaded, and it hides again once a script is
        // picked from the list.
        binding.btnAddDialogs.isVisible = info.isEmpty()
        binding.tvContent.text = info
    }

    /** 初始化事件*/
    private fun initListener() {
        // The add and switch buttons both open the same script picker.
        binding.btnAddDialogs.setOnClickListener {
            showDialogsList()
            GravityEngineAutoTrackHelper.trackViewOnClick(it)
        }
        binding.btnSwitch.setOnClickListener {
            showDialogsList()
            GravityEngineAutoTrackHelper.trackViewOnClick(it)
        }
        binding.llStart.setOnClickListener {
            startOrStop()
            GravityEngineAutoTrackHelper.trackViewOnClick(it)
        }
        binding.btPause.setOnClickListener {
            startOrPause()
            GravityEngineAutoTrackHelper.trackViewOnClick(it)
        }
        binding.btnBack.setOnClickListener {
            finish()
            GravityEngineAutoTrackHelper.trackViewOnClick(it)
        }
        binding.btnOrientation.setOnClickListener {
            toggleScreenOrientation()
            GravityEngineAutoTrackHelper.trackViewOnClick(it)
        }
        binding.btnMirror.setOnClickListener {
            toggleMirrorEffect()
            GravityEngineAutoTrackHelper.trackViewOnClick(it)
        }
        binding.btnSetting.setOnClickListener {
            showSettingDialog()
            GravityEngineAutoTrackHelper.trackViewOnClick(it)
        }
        // While a session is running the controls are hidden. A tap shows them and posts a hide
        // 3000ms later. Earlier posts are not removed, so a hide queued by an earlier tap can fire
        // before the latest 3 seconds are up.
        binding.autoScrollView.setMSimpleOnGestureListener(object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                log("onSingleTapUp:${binding.autoScrollView.openScroll}")
                if (isStart) {
                    binding.llControls.visibility = View.VISIBLE
                    binding.btPause.visibility = View.VISIBLE
                    binding.btnSwitch.visibility = View.VISIBLE
                    binding.llStart.visibility = View.VISIBLE
                    weakHandler.postDelayed({
                        // isStart is checked again because the session may have been stopped
                        // during the delay, and then the controls must stay visible.
                        if (isStart) {
                            binding.btPause.visibility = View.GONE
                            binding.llControls.visibility = View.INVISIBLE
                            binding.btnSwitch.visibility = View.GONE
                            binding.llStart.visibility = View.GONE
                        }
                    }, 3000)
                }
                // SimpleOnGestureListener returns false here, so the tap is reported as not
                // consumed.
                return super.onSingleTapUp(e)
            }
        })

    }

    /** 根据方向调整布局参数*/
    private fun updateLayoutParams(v: View) {
        // Uses the shorter screen side in portrait and half of the longer side in landscape.
        // For example, 1080 by 2340 gives a width of 1080 or 1170.
        val screenWidth = Math.max(DensityUtils.getScreenWidth(), DensityUtils.getScreenHeight())
        val width = if (isPortrait) Math.min(DensityUtils.getScreenWidth(), DensityUtils.getScreenHeight()) else screenWidth / 2
        val params =  v.layoutParams
        params.width = width
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        v.layoutParams =params
        v.requestLayout()
    }

    /** 切换镜像效果*/
    private fun toggleMirrorEffect() {
        // scaleX of -1 flips only the text view horizontally over 150ms, and 1 restores it; the
        // flag tracks which one was last requested.
        isMirrored = !isMirrored
        binding.tvContent.animate().scaleX(if (isMirrored) -1f else 1f)
            .setDuration(150).setInterpolator(AccelerateDecelerateInterpolator()).start()
    }

    /** 初始化语音识别*/
    private fun initSpeechRecognizer() {
        // The shared recognizer is started by startOrStop in speech mode. Each result is passed to
        // highlight together with the scroll view and the full current script.
        SpeechRecognizerHelper.getInstance()
            .setCallback(object : SpeechRecognizerHelper.SpeechCallback {
                override fun onResult(s: String?) {
                    super.onResult(s)
                    // A null result becomes the empty string before highlighting.
                    val realText =  s?.let { parseResult(it) } ?: ""
                    log("返回内容:$realText")
                    binding.tvContent.highlight(
                        binding.tvContent, binding.autoScrollView,
                        binding.tvContent.text.toString(),
                        realText
                    )
                }

            })
    }

    /** 显示对话列表*/
    private fun showDialogsList() {
        // Bottom dialog that lists every saved script record.
        CustomDialog.show(object :
            OnBindView<CustomDialog>(R.layout.dialog_float_window_dialogs) {
            override fun onBind(dialog: CustomDialog?, v: View?) {
                // The dialog's root group is resized for the current orientation on every bind.
                v?.findViewById<View>(R.id.clGroup)?.run {
                    updateLayoutParams(this)
                }
                v?.findViewById<View>(R.id.ivClose)?.setOnClickListener {
                    dialog?.dismiss()
                    GravityEngineAutoTrackHelper.trackViewOnClick(it)
                }
                v?.findViewById<RecyclerView>(R.id.rvList)?.run {
                    val dialogsAdapter = FloatSelectAdapter()
                    adapter = dialogsAdapter
                    var dialogs: List<PlantRecord>
                    (context as AppCompatActivity).lifecycleScope.launch {
                        dialogs = PlantDatabase.getInstance().getAllPlants()
                        dialogsAdapter.setNewData(dialogs)
                    }
                    // Picking a record replaces the script text, hides the add button and closes
                    // the dialog. The session state and scroll position are left as they are.
                    dialogsAdapter.setOnItemClickListener { _, _, position ->
                        binding.btnAddDialogs.isVisible = false
                        binding.tvContent.text = dialogsAdapter.getItem(position).getContent() ?: ""
                        dialog?.dismiss()
                    }
                }
            }
        }).setMaskColor(Color.parseColor("#4D000000"))
            .setAlign(if (isPortrait) CustomDialog.ALIGN.BOTTOM else CustomDialog.ALIGN.BOTTOM)
    }

    /**
     * Created on first use, which is initData during init.
     */
    protected val mmkv by lazy { MMKV.defaultMMKV() }

    /**
     * Initial value only; initData replaces it with the stored color or with black.
     */
    private var contentOriginColor = TextConfigUtils.getTextColor()

    /** 显示设置对话框*/
    private fun showSettingDialog() {
        // Bottom dialog that edits the text settings through the shared mTextConfigAdapter.
        CustomDialog.show(object :
            OnBindView<CustomDialog>(R.layout.dialog_float_window_setting) {
            override fun onBind(dialog: CustomDialog?, v: View?) {
                v?.findViewById<View>(R.id.clGroup)?.run {
                    updateLayoutParams(this)
                }
                v?.findViewById<View>(R.id.ivClose)?.setOnClickListener {
                    dialog?.dismiss()
                    GravityEngineAutoTrackHelper.trackViewOnClick(it)
                }
                v?.findViewById<RecyclerView>(R.id.rvList)?.run {
                    // The adapter outlives the dialog, so items set earlier are kept; the default
                    // config data is used only when it is empty.
                    adapter = mTextConfigAdapter
                    addItemDecoration(SpaceItemDecoration(15))
                    layoutManager = LinearLayoutManager(context)
                    val newData = mTextConfigAdapter.data
                    val data =  if (newData.isEmpty()) {
                        TextConfigUtils.getDefaultConfigData()
                    } else {
                        mTextConfigAdapter.data
                    }.toMutableList()
                    mTextConfigAdapter.setNewData(data)
                }
            }
        }, if (isPortrait) CustomDialog.ALIGN.BOTTOM else CustomDialog.ALIGN.BOTTOM)
            .setMaskColor(Color.parseColor("#4D000000"))
            .setCancelable(true).setDialogLifecycleCallback(object: DialogLifecycleCallback<CustomDialog>() {
                // When this callback fires, the scroll view stops scrolling and resets before the
                // superclass handling runs.
                override fun onDismiss(dialog: CustomDialog?) {
                    binding.autoScrollView.isScrolled = false
                    binding.autoScrollView.reset()
                    super.onDismiss(dialog)
                }
            })
    }

    /**
     * One instance for the activity's lifetime, used by both the settings dialog and the event
     * handler.
     */
    private val mTextConfigAdapter by lazy { TextConfigFloatWindowAdapter() }

    /** 设置全屏*/
    private fun setFullScreen() {
        // The legacy flags hide the status and navigation bars. On API 30 and above, the insets
        // controller also hides the system bars and the window stops fitting them.
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.setDecorFitsSystemWindows(false)
            window.insetsController?.hide(WindowInsets.Type.systemBars())
        }

    }

    /**
     * Handler on the main looper that runs the delayed hiding of the controls.
     */
    private val weakHandler = WeakHandler(Looper.getMainLooper())


    /**
     * Toggles between pause and resume within a session; both branches leave the controls visible.
     */
    private fun startOrPause() {
        log("isPause:" + isPause)
        // Mode 0 (also used when nothing is stored) means speech and 1 means scrolling; any other
        // value starts neither.
        val textType = mmkv.decodeInt("TEXT_TYPE", 0)//判断语音还是文本
        if (isPause) {
            log("decodeInt:$textType")
            if (textType == 1) {//文本滚动开启
                binding.autoScrollView.openScroll = true
                binding.autoScrollView.isScrolled = true
            }
            if (textType == 0) {
                SpeechRecognizerHelper.getInstance().start()
            }
            log("开始提词 -----------")
            isPause = false
            binding.btPause.setImageResource(R.drawable.icon_plant_start)
            binding.llControls.visibility = View.VISIBLE
            binding.btnSwitch.visibility = View.VISIBLE
            binding.llStart.visibility = View.VISIBLE
        } else {
            // The recognizer is paused only in speech mode, but scrolling is switched off in every
            // mode.
            if (textType == 0) {
                SpeechRecognizerHelper.getInstance().pause()
            }
            binding.autoScrollView.openScroll = false
            binding.autoScrollView.isScrolled = false
            log("暂停 -----------")
            isPause = true
            binding.llControls.visibility = View.VISIBLE
            // While paused the button shows the play icon, and resuming sets it back to the start
            // icon.
            binding.btPause.setImageResource(R.drawable.icon_play_blue)
            binding.btnSwitch.visibility = View.VISIBLE
            binding.llStart.visibility = View.VISIBLE
        }
    }

    /**
     * Starting or stopping needs a non-empty script; otherwise a toast is shown and isStart stays
     * unchanged.
     */
    private fun startOrStop() {
        if (StringUtils.isEmpty(binding.tvContent.text.toString())) {
            showToast("请先选择台词!")
            return
        }
        // The flip comes after the empty check, so a rejected tap leaves the state as it was.
        isStart = !isStart
        log("isStart:$isStart")
        val textType = mmkv.decodeInt("TEXT_TYPE", 0)//判断语音还是文本
        if (isStart) {
            if (textType == 0) {
                SpeechRecognizerHelper.getInstance().start()
            }
            log("decodeInt:$textType")
            if (textType == 1) {//文本滚动开启
                binding.autoScrollView.openScroll = true
                binding.autoScrollView.isScrolled = true
            }
            log("开始提词 -----------")
            binding.tvStartText.text = "结束提词"
            // All controls are hidden during a session; the tap listener brings them back for 3
            // seconds.
            binding.btPause.visibility = View.GONE
            binding.llControls.visibility = View.INVISIBLE
            binding.btnSwitch.visibility = View.GONE
            binding.llStart.visibility = View.GONE
        } else {
            // Ending a session stops the recognizer instead of pausing it.
            if (textType == 0) {
                SpeechRecognizerHelper.getInstance().stop()
            }
            binding.autoScrollView.openScroll = false
            binding.autoScrollView.isScrolled = false
            log("暂停提词 -----------")
            isPause = false
            binding.btPause.setImageResource(R.drawable.icon_plant_start)
            binding.tvStartText.text = "开始提词"
            binding.llControls.visibility = View.VISIBLE
            // After stopping, the pause button stays hidden until the next session.
            binding.btPause.visibility = View.GONE
            binding.btnSwitch.visibility = View.VISIBLE
            binding.llStart.visibility = View.VISIBLE
        }


    }

    /**
     * Listeners are attached first, then the script is loaded, then the recognizer's callback is
     * set.
     */
    private fun init() {
        initListener()
        initData()
        initSpeechRecognizer()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTelePlantBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Paired with the unregister call in onDestroy, so events reach this activity only while
        // it is alive.
        EventBus.getDefault().register(this)
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .titleBar(binding.llControls)
            .init()

        init()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The recognizer is a shared instance obtained by getInstance, so it is stopped here along
        // with the activity.
        SpeechRecognizerHelper.getInstance().stop()
        EventBus.getDefault().unregister(this)

    }


    /**
     * Runs on the main thread because it updates views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showTextConfigDataMessage(item: TextFloatConfigData?) {
        log("showTextConfigDataMessage  --------------->")
        // A text-type event switches modes based on the TEXT_TYPE value already stored. Mode 1
        // stops speech and starts scrolling; any other value starts speech and stops scrolling.
        if (item?.type == TextFloatConfigData.getTypeText()) {
            log("选择的->${item?.value ?: 0}")
            mTextConfigAdapter.data
                .indexOfFirst { it?.type == TextFloatConfigData.getTypeSpeed() }
            val textType = mmkv.decodeInt("TEXT_TYPE", 0)
            if (textType == 1) {//语音提词转滚动
                SpeechRecognizerHelper.getInstance().stop()
                binding.autoScrollView.openScroll = true
                binding.autoScrollView.isScrolled = true
                val position =
                    mTextConfigAdapter.data
                        .indexOfFirst { it?.type == TextFloatConfigData.getTypeSpeed() }
                // When there is no speed item, one is put at index 1 so the scroll speed can be
                // set.
                if (position == -1) {
                    mTextConfigAdapter.replaceItem(
                        1,
                        TextFloatConfigData(type = TextFloatConfigData.getTypeSpeed())
                    )
                }
                // Returns early, so scroll mode skips the speed, color and size branches below.
                return
            }
            //滚动转语音
            SpeechRecognizerHelper.getInstance().start()
            binding.autoScrollView.openScroll = false
            binding.autoScrollView.isScrolled = false

            // Selecting item 1 is deferred 100ms through the scroll view's message queue rather
            // than done immediately.
            binding.autoScrollView.postDelayed({
                mTextConfigAdapter.setSelected(1)
            }, 100)
        }


        if (item?.type == TextFloatConfigData.getTypeSpeed()) {
            var speed = 0
            item?.speed?.let {
                speed = it
            }
            // The speed is inverted before it is stored: a value of 30 is saved and applied as 70,
            // and a null speed gives 100.
            val value = (100 - speed).toLong()
            mmkv.encodeLong("TEXT_SPEED", value)
            binding.autoScrollView.speed = value
        } else if (item?.type == TextFloatConfigData.getTypeColor()) {
            // A null color is saved and applied as black.
            mmkv.encodeInt("xfTvClrPlant", item?.color ?: Color.BLACK)
            log("-----${item?.color?.toString() ?: 10000}")
            binding.tvContent.setTextColor(item?.color ?: Color.BLACK)
        } else if (item?.type == TextFloatConfigData.getTypeSize()) {
            // Saved under the key initData reads on the next open. A null size stores 16, but the
            // text view is then set to 18sp.
            mmkv.encodeInt("xfTvSize", item?.size ?: 16)
            binding.tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, item?.size?.toFloat() ?: 18f)
        }

    }

}
