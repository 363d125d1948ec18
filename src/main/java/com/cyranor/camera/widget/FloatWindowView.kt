/*
 * Shows a script text in a floating panel that holds two text panes, each inside its own
 * auto-scrolling container, and it keeps both panes filled with the same content. One of two
 * layout groups (rlShu or rlHeng) is visible at a time, and either group can be rotated to 0° or
 * 180°. At construction, initViews reads text mode, size, color and saved rotation from the mmkv
 * key-value store, then wires the click handlers. A settings dialog lists text options through a
 * shared adapter, and choices come back through showTextConfigDataMessage, which persists them and
 * applies them to both panes. In reading mode, speech-recognizer results highlight the matching
 * text and double-taps are ignored; in auto-scroll mode, double-taps toggle scrolling. Touch
 * listeners resize and drag the panel through its layout params, persist the size and report the
 * end of each gesture to onActionUpListener.
 */
package com.cyranor.camera.widget

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.gravity.android.aop.GravityEngineAutoTrackHelper
import com.cyranor.camera.adapter.TextConfigFloatWindowAdapter
import com.cyranor.camera.entity.TextConfigData
import com.cyranor.camera.utils.DensityUtils
import com.cyranor.camera.utils.FloatSettingHelper
import com.cyranor.camera.utils.FloatingWindowManager
import com.cyranor.camera.utils.MMKV
import com.cyranor.camera.utils.OrientationHelper
import com.cyranor.camera.utils.SpeechRecognizerHelper
import com.cyranor.camera.utils.TextConfigUtils
import com.cyranor.camera.utils.logD
import com.cyranor.camera.utils.normalizeText
import com.cyranor.camera.utils.setOnDoubleClickListener
import com.cyranor.camera.utils.startEditActivity
import com.qj.aicze.R
import com.kongzue.dialogx.DialogX
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.DialogLifecycleCallback
import com.kongzue.dialogx.interfaces.OnBindView

class FloatWindowView : FrameLayout {

    companion object {

        private const val TAG = "ProcedureView"

        private const val DEFAULT_X: Int = 14
        private const val DEFAULT_Y: Int = 20

        /**
         * Sizes in dp. The imageRotationH handler converts them with DensityUtils.dp2px and uses
         * them as the panel size when no size has been stored under xfsWidth.
         */
        const val DEFAULT_WIDTH: Int = 330
        const val DEFAULT_HEIGHT: Int = 300
        const val DEFAULT_HEIGHT_CONSTRAINT: Int = 240

        /**
         * Applied to the background drawable's alpha, whose range is 0–255, so 240 leaves the
         * panel nearly opaque.
         */
        const val DEFAULT_BG_ALPHA: Int = 240

    }

    /**
     * Last committed panel size in px. ScaleListener adds drag deltas to it during MOVE and
     * overwrites it on UP, and MoveListener clamps margins with it. It stays 0 until the first
     * resize gesture ends.
     */
    private var currentWidth: Int = 0
    private var currentHeight: Int = 0

    /**
     * One adapter instance is shared by every settings dialog and by showTextConfigDataMessage,
     * which replaces or refreshes its slot 1, so list changes outlive a single dialog.
     */
    private val mTextConfigAdapter: TextConfigFloatWindowAdapter by lazy {
        TextConfigFloatWindowAdapter()
    }

    private val mmkv by lazy {
        MMKV.defaultMMKV()
    }


    // 控制scrollview 流转
    private var type = 0
    /**
     * Read once on first use, so a later change in display size is not picked up.
     */
    private val screenWidth: Int by lazy {
        context.resources.displayMetrics.widthPixels
    }
    /**
     * Usable height is the display height minus 240 px; for example, 2400 gives 2160.
     * ScaleListener caps height at this value.
     */
    private val screenHeight: Int by lazy {
        context.resources.displayMetrics.heightPixels -  240
    }
    /**
     * Kept in 0..3 by rotate. updateRotationLayout maps each value to one visible group and one
     * target angle.
     */
    private var currentState: Int = 0 // 当前形态（0-3循环）

    /**
     * Each counter is bumped by its own rotation icon, and only its parity matters: odd means
     * 180°, even means 0°. refreshText also picks a text pane from the parity of rotationSize.
     */
    private var rotationSize = 0   // 旋转次数计数器
    private var rotationSizeh = 0   // 旋转次数计数器
    /**
     * Set by showView. At 0, tip visibility follows the text mode; at any other value, it follows
     * the device orientation.
     */
    private var currentIndex = 0

    /**
     * TEXT_TYPE as read in initViews; setScrolled uses this cached copy. showTextConfigDataMessage
     * reads the store directly instead.
     */
    private var textType = 0
    /**
     * When true, speech results are highlighted and double-taps on the panes do nothing. When
     * false (TEXT_TYPE 1), highlighting is skipped and double-taps toggle scrolling.
     */
    private var mStartRead = true //是否开启语音识别（阅读） true默认可以

    /**
     * These lookups are lazy and resolve on first access. They must not be read before initViews
     * inflates the layout into this view.
     */
    private val btnAddDialogs: TextView by lazy {
        findViewById(R.id.btnAddDialogs)
    }
    private val llAll: RelativeLayout by lazy {
        findViewById(R.id.ll_all)
    }
    private val rlHeng: RelativeLayout by lazy {
        findViewById(R.id.rl_heng)
    }

    private val rlShu: RelativeLayout by lazy {
        findViewById(R.id.rl_shu)
    }
    private val tvTipH: VerticalTextView by lazy {
        findViewById(R.id.tvTipH)
    }
    private val tvTip: TextView by lazy {
        findViewById(R.id.tvTip)
    }
    private val tvContent: HighlightTextView by lazy {
        findViewById(R.id.tv_content)
    }

    private val tvVertical: VerticalTextView by lazy {
        findViewById(R.id.tv_vertical)
    }
    private val autoScrollView: AutoScrollView by lazy {
        findViewById(R.id.autoScrollView)
    }
    private val autoScrollViewH: AutoHScrollView by lazy {
        findViewById(R.id.autoScrollViewh)
    }

    private val image_destroy: IconTextView by lazy {
        findViewById(R.id.image_destroy)
    }
    private val image_destroyH: IconTextView by lazy {
        findViewById(R.id.image_h_destroy)
    }
    private val imageSetting: IconTextView by lazy {
        findViewById(R.id.image_setting)
    }
    private val imageSettingH: IconTextView by lazy {
        findViewById(R.id.image_h_setting)
    }
    private val imageSuofang: IconTextView by lazy {
        findViewById(R.id.image_suofang)
    }
    private val imageSuofangH: IconTextView by lazy {
        findViewById(R.id.image_h_suofang)
    }
    private val imageRotation: IconTextView by lazy {
        findViewById(R.id.image_rotation)
    }
    private val imageRotationH: IconTextView by lazy {
        findViewById(R.id.image_h_rotation)
    }

    private val imageReset: IconTextView by lazy {
        findViewById(R.id.image_reset)
    }
    private val imageResetH: IconTextView by lazy {
        findViewById(R.id.image_h_reset)
    }

    /**
     * Color the panes return to in refreshText. initViews replaces it and uses white when the
     * stored color is 0.
     */
    private var contentOriginColor = TextConfigUtils.getTextColor()
    /**
     * -1 until setContent runs. gotoEditView passes it to the edit screen.
     */
    private var pId: Long = -1
    private var pContent = ""
    /**
     * Holds the same text as pContent. Its emptiness decides whether the add-dialog button shows
     * and whether resetScrollOffset does anything.
     */
    private var fullText: String = ""

    private var mFloatingWindowManager: FloatingWindowManager? = null

    /**
     * Receives scaleUp and moveUp from the touch listeners when a gesture ends.
     */
    private var listener: onActionUpListener? = null

    private var resetListener: (() -> Unit)? = null


    /**
     * All three constructors go through initViews, so the layout is inflated whichever way the
     * view is created.
     */
    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews()
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        initViews()
    }

    /**
     * The +4 keeps the left side non-negative before %, because Kotlin's % keeps the sign of the
     * dividend. For example, state 0 with direction -1 gives (0-1+4)%4 = 3, not -1.
     */
    private fun rotate(direction: Int) {
        currentState = (currentState + direction + 4) % 4
        updateRotationLayout()
    }

    /**
     * Animates the view's rotation property from its current angle to the target over 200 ms,
     * slowing at the end. It returns early when the view is already at the target, so no empty
     * animation is started.
     */
    private fun animateRotation(view: View, targetRotation: Float) {
        val currentRotation = view.rotation
        if (currentRotation == targetRotation) return

        ObjectAnimator.ofFloat(
            view,
            "rotation",
            currentRotation,
            targetRotation
        ).apply {
            duration = 200
            interpolator = DecelerateInterpolator()
            start()
        }
    }


    /**
     * Inflating comes first because every lazy view below depends on it. After that it hides the
     * eight control icons, applies the stored mode, size, color and alpha, restores the rotation,
     * and attaches listeners last.
     */
    private fun initViews() {
        LayoutInflater.from(context).inflate(R.layout.view_procedure, this, true)

        imageRotation.visibility = View.GONE
        imageRotationH.visibility = View.GONE
        imageSetting.visibility = View.GONE
        imageSettingH.visibility = View.GONE
        imageReset.visibility = View.GONE
        imageResetH.visibility = View.GONE
        imageSuofang.visibility = View.GONE
        imageSuofangH.visibility = View.GONE

        // TEXT_TYPE 1 turns on auto-scroll at speed 50 in both containers. Any other value
        // disables scrolling and clears both scrolled flags.
        textType = mmkv?.decodeInt("TEXT_TYPE", 0) ?: 0
        // currentIndex is still 0 at this point, so the tips show only when TEXT_TYPE is 1.
        showTipView()
        if (textType == 1) {
            autoScrollView.setOpenScroll(true)
            autoScrollViewH.setOpenScroll(true)
            autoScrollView.setSpeed(50)
            autoScrollViewH.speed = 50
        } else {
            autoScrollView.setOpenScroll(false)
            autoScrollViewH.setOpenScroll(false)
            autoScrollView.setScrolled(false)
            autoScrollViewH.isScrolled = false
        }
        // 字体大小
        val textSize = mmkv?.getInt("xfTvSize") ?: 16
        // A non-positive stored size falls back to 10sp; for example, a stored 0 gives 10sp.
        val newTextSize = if (textSize <= 0) 10 else textSize
        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, newTextSize.toFloat())
        tvVertical.setTextSize(TypedValue.COMPLEX_UNIT_SP, newTextSize.toFloat())
        // 字体颜色
        val textColor = TextConfigUtils.getTextColor()
        // A color int of 0 is fully transparent, so it is treated as unset and replaced with
        // white.
        this.contentOriginColor = if (textColor == Color.TRANSPARENT) Color.WHITE else textColor
        logD("浮窗 字体 颜色 $textColor")
        tvContent.setTextColor(this.contentOriginColor)
        tvVertical.setTextColor(this.contentOriginColor)
        // 背景透明度
        mmkv?.getInt("xfBgAlpha")
        // The background alpha is set to DEFAULT_BG_ALPHA here in every case.
        llAll.background.alpha = DEFAULT_BG_ALPHA
        // 还原旋转角度
        val rotationStr = mmkv.decodeString("RIGHT_OR_LEFT", "")
        logD("旋转角度$rotationStr")
        if (!rotationStr.isNullOrEmpty()) {
            if (rotationStr == "RIGHT") {
                rotate(1)
            } else {
                rotate(-1)
            }
        }

        onViewClick()
    }

    /**
     * Stores the index that showTipView branches on, recomputes tip visibility, then sets the same
     * fixed double-tap hint on both tip labels.
     */
    fun showView(type: Int = 0) {
        this.currentIndex = type
        showTipView()
        tvTipH.text = "双击暂停/开始提词"
        tvTip.text = "双击暂停/开始提词"

    }

    /**
     * Recomputes mStartRead from the stored mode, then registers a callback on the recognizer
     * singleton. Each result is normalized, with null becoming "", and matched against both panes'
     * current text, with each pane's own scroll container passed along.
     */
    private fun initSpeechRecognizer() {
        mStartRead =
            mmkv.decodeInt("TEXT_TYPE", 0) != 1//true为默认状态，可以点击，非默认状态不允许点击
        SpeechRecognizerHelper.getInstance().setCallback(object : SpeechRecognizerHelper.Callback {
            override fun onResult(text: String?) {
                super.onResult(text)

                val tempText = text?.normalizeText() ?: ""
                logD("返回内容:$tempText")
                // Results that arrive while mStartRead is false (auto-scroll mode) are dropped, so
                // the highlight stays as it was.
                if (mStartRead) {
                    tvVertical.highlight(
                        tvVertical,
                        autoScrollViewH,
                        tvVertical.text.toString(),
                        tempText,
                    )

                    tvContent.highlight(
                        tvContent,
                        autoScrollView,
                        tvContent.text.toString(),
                        tempText,
                    )
                }

            }

        })
    }

    /**
     * Public entry for reading. Each call re-reads the mode and registers the callback again.
     */
    fun startReading() {
        initSpeechRecognizer()
    }

    private fun pauseRecognize() {}

    private fun showTipView() {
        // This local shadows the textType field so the mode is read fresh from the store, not from
        // the value cached at init.
        val textType = mmkv.decodeInt("TEXT_TYPE", 0)
        logD("----------$currentIndex-----${textType == 1}")
        // Index 0 shows the tips only in mode 1. Any other index shows them unless
        // OrientationHelper reports horizontal.
        if (currentIndex == 0) {
            tvTip.visibility = if (textType == 1) VISIBLE else GONE
            tvTipH.visibility = if (textType == 1) VISIBLE else GONE
        } else {
            val mIsHorizontal =
                OrientationHelper.getInstance()
                    .isHorizontal()
            tvTip.visibility = if (mIsHorizontal) GONE else VISIBLE
            tvTipH.visibility = if (mIsHorizontal) GONE else VISIBLE
        }
    }


    // 刷新文本布局
    private fun refreshText() {
        // Even rotationSize refills tvContent and autoScrollView; odd refills tvVertical and
        // autoScrollViewH. In both cases the text color resets to contentOriginColor.
        when (rotationSize % 2) {
            0 -> {// 座位竖 文案竖
                tvContent.text = pContent
                tvContent.setTextColor(this.contentOriginColor)
                autoScrollView.refreshScroll()
            }

            else -> {
                // 座位竖 文案横
                tvVertical.text = pContent
                tvVertical.setTextColor(this.contentOriginColor)
                autoScrollViewH.reset()
            }

        }
    }

    // 控制scrollview 流转
    fun resetScrollOffset() {
        // Does nothing while no content has been set.
        if (fullText.isEmpty()) return
        type = 0
    }

    /**
     * Attaches one handler to both close icons. It clears the scrolled flag on both containers
     * before running onClick, so neither pane keeps scrolling. Only the first icon is returned;
     * getCloseViewH returns the other one but attaches nothing to it.
     */
    fun getCloseView(onClick: () -> Unit): View {

        image_destroy.setOnClickListener {
            if (autoScrollView.isScrolled()) {
                autoScrollView.setScrolled(false)
            }
            if (autoScrollViewH.isScrolled) {
                autoScrollViewH.isScrolled = false
            }
            onClick.invoke()
            GravityEngineAutoTrackHelper.trackViewOnClick(it)
        }
        image_destroyH.setOnClickListener {
            if (autoScrollView.isScrolled()) {
                autoScrollView.setScrolled(false)
            }
            if (autoScrollViewH.isScrolled) {
                autoScrollViewH.isScrolled = false
            }
            onClick.invoke()
            GravityEngineAutoTrackHelper.trackViewOnClick(it)
        }
        return image_destroy
    }

    fun getCloseViewH(): View {

        return image_destroyH
    }


    /**
     * Returns the resize icons to the caller. This class sets no listener on them.
     */
    fun getResizeView(): View {

        return imageSuofang
    }

    fun getResizeViewH(): View {

        return imageSuofangH
    }

    /**
     * Both panes get the same text. The add-dialog button is visible only when the content is
     * empty, for example right after setContent(id, "").
     */
    fun setContent(id: Long, content: String) {
        pId = id
        pContent = content
        fullText = content
        tvContent.text = fullText
        tvVertical.text = fullText
        btnAddDialogs.visibility= if (fullText.isEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }

    }

    /**
     * Both reset icons run onClick first and then open the edit screen for pId. pId is -1 if
     * setContent was never called.
     */
    fun gotoEditView(onClick: () -> Unit) {
        imageReset.setOnClickListener {
            onClick.invoke()
            context.startEditActivity(pId, true)
            GravityEngineAutoTrackHelper.trackViewOnClick(it)
        }
        imageResetH.setOnClickListener {
            onClick.invoke()
            context.startEditActivity(pId, true)
            GravityEngineAutoTrackHelper.trackViewOnClick(it)
        }

    }

    /**
     * 更新滚动状态
     */
    fun setScrolled() {
        // Uses the textType cached in initViews, so scrolling is enabled only if the mode was 1
        // when the view was built.
        autoScrollView.setScrolled(textType == 1)
        autoScrollViewH.isScrolled = textType == 1
    }

    /**
     * 停止滚动
     */
    fun stopAutoScroll() {
        // Stop, start and pause each act on both containers so the two panes stay in step.
        autoScrollView.stopScroll()
        autoScrollViewH.stopAutoScroll()
    }


    /**
     * 开始滚动
     */
    fun startAutoScroll() {
        autoScrollView.startScroll()
        autoScrollViewH.startAutoScroll()


    }

    /**
     * 暂停滚动
     */
    fun pauseAutoScroll() {
        autoScrollView.pauseScroll()
        autoScrollViewH.stopAutoScroll()

    }


    @SuppressLint("ClickableViewAccessibility")
    private fun onViewClick() {
        imageSetting.setOnClickListener {
            showSettingDialog()
            GravityEngineAutoTrackHelper.trackViewOnClick(it)
        }
        imageSettingH.setOnClickListener {
            showSettingDialog()
            GravityEngineAutoTrackHelper.trackViewOnClick(it)
        }
        // Ignored in reading mode. Otherwise each container's scrolled flag is flipped from its
        // own current value.
        autoScrollView.setOnDoubleClickListener({
            logD("autoScrollView双击---")

            if (mStartRead) {
                return@setOnDoubleClickListener
            }

            logD(" tvContent.setOnDoubleClickListener")
            if (autoScrollView.isScrolled()) {
                //自动滚动
                autoScrollView.setScrolled(false)
            } else {
                //暂停滚动
                autoScrollView.setScrolled(true)
            }
            if (autoScrollViewH.isScrolled) {
                //自动滚动
                autoScrollViewH.isScrolled = false
            } else {
                //暂停滚动
                autoScrollViewH.isScrolled = true
            }
        })
        // Same handling on the other container, so a double-tap on either pane toggles both.
        autoScrollViewH.setOnDoubleClickListener({
            logD("autoScrollViewH双击---")

            if (mStartRead) {
                return@setOnDoubleClickListener
            }

            logD(" tvVertical.setOnDoubleClickListener")
            if (autoScrollView.isScrolled()) {
                //自动滚动
                autoScrollView.setScrolled(false)
            } else {
                //暂停滚动
                autoScrollView.setScrolled(true)
            }
            if (autoScrollViewH.isScrolled) {
                //自动滚动
                autoScrollViewH.isScrolled = false
            } else {
                //暂停滚动
                autoScrollViewH.isScrolled = true
            }
        })

        // The pre-increment makes the first click odd, which shows rlHeng at 180°; the second
        // click returns it to 0°. The angle is set directly, without animation, and rlShu is
        // always hidden.
        imageRotation.setOnClickListener {
            when (++rotationSize % 2) {
                0 -> {
                    rlHeng.visibility = View.VISIBLE
                    rlShu.visibility = View.GONE
                    rlHeng.rotation = 0f
                }

                1 -> {
                    rlHeng.visibility = View.VISIBLE
                    rlShu.visibility = View.GONE
                    rlHeng.rotation = 180f
                }
            }
            GravityEngineAutoTrackHelper.trackViewOnClick(it)
        }

        // Same parity rule for rlShu, which is always shown. The panel size is then restored
        // afterwards.
        imageRotationH.setOnClickListener {
            when (++rotationSizeh % 2) {
                0 -> {
                    rlShu.visibility = View.VISIBLE
                    rlHeng.visibility = View.GONE
                    rlShu.rotation = 0f
                }

                1 -> {
                    rlShu.visibility = View.VISIBLE
                    rlHeng.visibility = View.GONE
                    rlShu.rotation = 180f
                }
            }
            // 恢复保存的浮窗尺寸，没有保存时使用默认尺寸
            var width = DensityUtils.dp2px(DEFAULT_WIDTH)
            var height = DensityUtils.dp2px(DEFAULT_HEIGHT)
            if (mmkv?.getInt("xfsWidth") != 0) {
                width = mmkv?.getInt("xfsWidth") ?: width
                height = mmkv?.getInt("xfsHeight") ?: height
            }
            // Writes into the existing layout params, so the view must already have them.
            layoutParams.width = width
            layoutParams.height = height
            requestLayout()
            GravityEngineAutoTrackHelper.trackViewOnClick(it)
        }
        

    }

    /**
     * State to group and angle: 0 shows rlShu at 0°, 1 shows rlHeng at 180°, 2 shows rlShu at
     * 180°, 3 shows rlHeng at 0°. Visibility switches at once while the angle animates.
     */
    private fun updateRotationLayout() {
        when (currentState) {
            0 -> {
                animateRotation(rlShu, 0f)
                rlShu.visibility = View.VISIBLE
                rlHeng.visibility = View.GONE
                rlShu.rotation = 0f
            }

            1 -> {
                animateRotation(rlHeng, 180f)
                rlShu.visibility = View.GONE
                rlHeng.visibility = View.VISIBLE
            }

            2 -> {
                animateRotation(rlShu, 180f)
                rlShu.visibility = View.VISIBLE
                rlHeng.visibility = View.GONE
            }

            3 -> {
                animateRotation(rlHeng, 0f)
                rlShu.visibility = View.GONE
                rlHeng.visibility = View.VISIBLE
            }

        }
    }

    private fun showSettingDialog() {
        // DialogX global settings are applied before every show.
        DialogX.implIMPLMode = DialogX.IMPL_MODE.WINDOW
        DialogX.globalHoverWindow = true

        // Shows a bottom-aligned custom dialog. Its close icon and list are bound each time the
        // dialog view is bound.
        CustomDialog.show(object :
            OnBindView<CustomDialog>(R.layout.dialog_float_window_setting) {
            override fun onBind(
                dialog: CustomDialog?,
                v: View?
            ) {
                v?.findViewById<View?>(R.id.ivClose)?.setOnClickListener {
                    dialog?.dismiss()
                    GravityEngineAutoTrackHelper.trackViewOnClick(it)
                }
                v?.findViewById<RecyclerView>(R.id.rvList)?.apply {
                    adapter = mTextConfigAdapter
                    addItemDecoration(SpaceItemDecoration(15))
                    layoutManager =
                        LinearLayoutManager(context)
                    // Entries of TYPE_UNSUPPORTED are always removed. The speed entry is also
                    // removed when FloatSettingHelper.shouldHideSpeedOption() returns true.
                    mTextConfigAdapter.setItems(
                        if (FloatSettingHelper.shouldHideSpeedOption()) TextConfigUtils.getConfigList()
                            .filter {
                                it.type != TextConfigData.TYPE_SPEED && it.type != TextConfigData.TYPE_UNSUPPORTED
                            } else TextConfigUtils.getConfigList().filter {
                            it.type != TextConfigData.TYPE_UNSUPPORTED
                        }
                    )
                }
            }

        }, CustomDialog.ALIGN.BOTTOM)
            // 对话框生命周期回调
            .setDialogLifecycleCallback(object : DialogLifecycleCallback<CustomDialog>() {})
            .setCancelable(true)
    }

    /**
     * Dispatches on item.type, and a null item yields -1. The mode branch reads TEXT_TYPE from the
     * store, so the store must already hold the new mode when this is called.
     */
    fun showTextConfigDataMessage(item: TextConfigData?) {
        val operationType = item?.type ?: -1
        if (operationType == TextConfigData.TYPE_MODE) {
            logD("选择的->${item?.selectIndex ?: 0}")
            mTextConfigAdapter.getItems().any { it?.type == TextConfigData.TYPE_SPEED }
            // Mode 1 turns on auto-scroll, disables reading, starts both containers scrolling and
            // puts a fresh speed item into adapter slot 1. Any other mode reverses this and
            // refreshes slot 1 after 100 ms.
            if (mmkv.decodeInt("TEXT_TYPE", 0) == 1) {
                showTipView()
                autoScrollView.setOpenScroll(true)
                autoScrollViewH.setOpenScroll(true)
                mStartRead = false

                autoScrollView.setScrolled(true)
                autoScrollViewH.isScrolled = true

                mTextConfigAdapter.setItem(
                    1,
                    TextConfigData(TextConfigData.TYPE_SPEED)
                )
            } else {

                showTipView()
                autoScrollView.setOpenScroll(false)
                autoScrollViewH.setOpenScroll(false)
                mStartRead = true

                resetScrollOffset()
                autoScrollView.setScrolled(false)
                resetScrollOffset()
                autoScrollViewH.isScrolled = false

                postDelayed({
                    mTextConfigAdapter.refreshItem(1)
                }, 100)
            }
        } else if (operationType == TextConfigData.TYPE_SPEED) {
            // Speed is inverted before use: a slider value of 30 stores and applies 70, and a null
            // speed gives 100.
            val value = (100 - (item?.speed ?: 0)).toLong()
            mmkv.putLong(
                "TEXT_SPEED",
                value
            )
            autoScrollView.setSpeed(value)
            autoScrollViewH.speed = value
        } else if (operationType == TextConfigData.TYPE_COLOR) {
            // Persisted under xfTvClrFloat. A null color becomes white.
            mmkv.putInt(
                "xfTvClrFloat",
                item?.color ?: Color.WHITE
            )
            logD("-----${item?.color?.toString() ?: 10000}")
            tvContent.setTextColor(item?.color ?: Color.WHITE)
            tvVertical.setTextColor(item?.color ?: Color.WHITE)
        } else if (operationType == TextConfigData.TYPE_SIZE) {
            // Persisted under xfTvSize, the key initViews reads when the next panel is built.
            mmkv.putInt(
                "xfTvSize",
                item?.textSize ?: 16
            )
            tvContent.setTextSize(
                TypedValue.COMPLEX_UNIT_SP,
                (item?.textSize ?: 18).toFloat()
            )
            tvVertical.setTextSize(
                TypedValue.COMPLEX_UNIT_SP,
                (item?.textSize ?: 18).toFloat()
            )
        } else if (operationType == TextConfigData.TYPE_ROTATION) {
            rotation90(item?.rotation ?: 0)
        }
    }

    /**
     * Type 0 steps the state by +1 and any other value by -1. For example, state 3 with type 0
     * wraps to 0.
     */
    fun rotation90(type: Int) {
        if (type == 0) {
            rotate(1)
        } else {
            rotate(-1)
        }


    }

    /**
     * The override only calls super. It pairs with the ClickableViewAccessibility suppressions on
     * the touch handlers.
     */
    override fun performClick(): Boolean {
        return super.performClick()
    }

    fun setFloatingManager(floatingWindowManager: FloatingWindowManager) {
        mFloatingWindowManager = floatingWindowManager
    }

    fun setOnActionUpListener(listener: onActionUpListener) {
        this.listener = listener
    }

    /**
     * Resizes by drag. DOWN records the raw pointer, and MOVE sets the size to
     * currentWidth/currentHeight plus the total offset since DOWN, capped at screenWidth and
     * screenHeight. UP commits the size, stores it under xfsWidth/xfsHeight and reports it through
     * scaleUp. For example, width 600 dragged +100 becomes 700; with screenWidth 1080, a drag of
     * +600 is capped at 1080.
     */
    private inner class ScaleListener : OnTouchListener {
        private var x: Int = 0
        private var y: Int = 0
        var movedX: Int = 0
        var movedY: Int = 0

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(
            view: View,
            event: MotionEvent
        ): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    x = event.rawX.toInt()
                    y = event.rawY.toInt()
                }

                MotionEvent.ACTION_UP -> {
                    currentWidth = layoutParams.width
                    currentHeight = layoutParams.height
                    mmkv?.putInt(
                        "xfsWidth",
                        currentWidth
                    )
                    mmkv?.putInt(
                        "xfsHeight",
                        currentHeight
                    )
                    listener?.scaleUp(
                        currentWidth,
                        currentHeight
                    )
                }

                MotionEvent.ACTION_MOVE -> {
                    val nowX: Int = event.rawX.toInt()
                    val nowY: Int = event.rawY.toInt()
                    movedX = nowX - x
                    movedY = nowY - y
                    if (currentWidth + movedX >= screenWidth) {
                        layoutParams.width = screenWidth
                    } else {
                        layoutParams.width = currentWidth + movedX
                    }
                    if (currentHeight + movedY >= screenHeight) {
                        layoutParams.height = screenHeight
                    } else {
                        layoutParams.height = currentHeight + movedY
                    }
                    //动态调⽤UI部分
                    requestLayout()
                }
            }
            // Returning true consumes DOWN, so the MOVE and UP events of the same gesture keep
            // arriving here.
            return true

        }

    }

    /**
     * Moves the panel by changing its margins. Unlike ScaleListener, it resets x and y after every
     * MOVE, so each step applies only the offset since the previous event.
     */
    private inner class MoveListener : OnTouchListener {
        private var x = 0
        private var y = 0

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(
            view: View,
            event: MotionEvent
        ): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    x = event.rawX.toInt()
                    y = event.rawY.toInt()
                }

                MotionEvent.ACTION_MOVE -> {
                    val nowX = event.rawX.toInt()
                    val nowY = event.rawY.toInt()
                    val movedX = nowX - x
                    val movedY = nowY - y
                    x = nowX
                    y = nowY
                    // The cast fails unless the parent gave this view MarginLayoutParams.
                    val layoutParams = layoutParams as MarginLayoutParams
                    var newleftMargin: Int
                    // The left margin is kept within 0..screenWidth-currentWidth. While
                    // currentWidth is still 0, the limit is the full screen width.
                    newleftMargin = if (movedX + layoutParams.leftMargin < 0) {
                        0
                    } else if (movedX + layoutParams.leftMargin > screenWidth - currentWidth) {
                        screenWidth - currentWidth
                    } else {
                        layoutParams.leftMargin + movedX
                    }
                    //最上面不重叠
                    var newtopMargin: Int = layoutParams.topMargin + movedY

                    // The top margin is kept within 0..screenHeight-currentHeight-240. For
                    // example, with screenHeight 2160 and currentHeight 600, the largest top
                    // margin is 1320.
                    if (movedY + layoutParams.topMargin >= 0) {
                        newtopMargin =
                            if (movedY + layoutParams.topMargin > screenHeight - currentHeight - 240) {
                                screenHeight - currentHeight - 240
                            } else {
                                layoutParams.topMargin + movedY
                            }
                    } else {
                        newtopMargin = 0
                    }

                    logD("左边----$newleftMargin")
                    layoutParams.leftMargin = newleftMargin
                    layoutParams.topMargin = newtopMargin
                    // Reassigning the params makes the parent lay the panel out at the new
                    // margins.
                    setLayoutParams(layoutParams)
                }

                // Only moveUp is reported. The position is not stored here.
                MotionEvent.ACTION_UP -> {
                    if (listener != null) {
                        listener?.moveUp()
                    }
                    val layoutParams = layoutParams as MarginLayoutParams
                }
            }
            return true
        }
    }

    /**
     * Gesture-end callbacks: scaleUp receives the committed width and height in px, and moveUp
     * carries no data.
     */
    interface onActionUpListener {
        fun scaleUp(
            w: Int,
            h: Int
        )

        fun moveUp()
    }

}
