/*
 * Shows a web page in an AgentWeb-managed WebView and lets that page upload a photo taken with the
 * camera or picked from the gallery. initTitleBar reads the URL, title and AI-tool flag from the
 * launching Intent, then builds the WebView. When the page asks for a file, the chrome client
 * keeps the WebView's file callback and shows a bottom menu. The chosen source comes back through
 * onActivityResult, which compresses the image off the main thread and returns it as a
 * FileProvider URI. The menu, permission callbacks and onActivityResult share mFilePathCallback
 * and isUserDismiss, and each finishing path shown answers the callback, clears it and resets the
 * flag to true.
 */
package com.qj.aicze.web.ui

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import com.base.app.ui.common.web.CustomSettings
import com.cyranor.camera.utils.DebugLog
import com.cyranor.camera.utils.DialogUtils
import com.dmcbig.mediapicker.PickerActivity
import com.dmcbig.mediapicker.PickerConfig
import com.dmcbig.mediapicker.entity.Media
import com.just.agentweb.AgentWeb
import com.just.agentweb.DefaultWebClient
import com.just.agentweb.IAgentWebSettings
import com.just.agentweb.WebViewClient
import com.kongzue.dialogx.dialogs.BottomDialog
import com.kongzue.dialogx.dialogs.BottomMenu
import com.kongzue.dialogx.interfaces.DialogLifecycleCallback
import com.qj.aicze.R
import com.qj.aicze.aiui.activity.BaseVBActivity
import com.qj.aicze.api.ApiUrl
import com.qj.aicze.binding.ActivityWebViewBinding
import com.qj.aicze.utils.PermissionUtils
import com.qj.aicze.utils.PicCompressAndSaveToCache
import com.qj.aicze.utils.PictureSelectorUtils
import com.qj.aicze.utils.Utils
import com.qj.aicze.web.setting.H5BridgeCompat
import com.qj.aicze.web.setting.WebAppInterface
import common.permission.ui.dialog.PermissionDialogHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/**
 * web界面
 */
class WebViewActivity : BaseVBActivity<ActivityWebViewBinding>() {
    /**
     * Assigned only in initWebView, which initTitleBar calls, so the back handlers and lifecycle
     * overrides below depend on initTitleBar having already run.
     */
    private lateinit var mAgentWeb: AgentWeb

    /**
     * Title from the Intent. While it is null or empty, onReceivedTitle replaces the bar title
     * with the page's own title.
     */
    private var titles: String? = null
    /**
     * URL to load, or "" when the extra is missing. finishCheck and injectH5BridgeCompat also test
     * it with contains().
     */
    private var webUrl: String = ""

    /**h5呼叫打开相机或相册时，系统回调的filePathCallback**/
    private var mFilePathCallback: ValueCallback<Array<Uri>>? = null

    /**是否用户手动关闭相册弹窗**/
    private var isUserDismiss = true

    /**
     * Passed unchanged to the WebAppInterface exposed to page scripts.
     */
    private var fromAiToolEntry = false

    /**
     * The extras must be read before initWebView, because go(webUrl) and the JS interface use
     * them.
     */
    override fun initTitleBar() {
        applyStatusBarImmersionBase(binding.titleBar.root, true, true)
        webUrl =
            intent.getStringExtra(WEB_URL) ?: ""
        fromAiToolEntry = intent.getBooleanExtra(FROM_AI_TOOL, false)
        titles =
            intent.getStringExtra(TITLE)
        setTitle(titles ?: "")

        // The back arrow first steps back through the web history, and only finishCheck runs when
        // there is no history left.
        binding.titleBar.ivBack.setOnClickListener {
            //如果当前web界面无法退回，点击内置web界面返回按钮，点击后返回上一界面
            if (!mAgentWeb.back())
                finishCheck()
        }
        initWebView()
    }

    /**
     * Behaves like the library default apart from running the bridge injection after each finished
     * load.
     */
    private val mWebViewClient: WebViewClient = object : WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
        }

        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            return super.shouldOverrideUrlLoading(view, request)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // Runs on every finished load, so each navigation on a matching page gets the script
            // again.
            injectH5BridgeCompat(view)
        }
    }

    /**
     * Handles the page title and the page's file-input requests.
     */
    private val mWebChromeClient: com.just.agentweb.WebChromeClient = object : com.just.agentweb.WebChromeClient() {
        override fun onReceivedIcon(view: WebView?, bitmap: Bitmap?) {
            super.onReceivedIcon(view, bitmap)
        }

        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
            //链接里己经有传一界面参过来就不动
            if (titles.isNullOrEmpty())
                updateTitle(title ?: "")
        }

        // Returning true tells the WebView that the app owns filePathCallback and will answer it
        // later with onReceiveValue. A callback left from an earlier request is first answered
        // with null so that request ends before it is replaced.
        override fun onShowFileChooser(
            webView: WebView?,
            filePathCallback: ValueCallback<Array<Uri>>?,
            fileChooserParams: WebChromeClient.FileChooserParams?
        ): Boolean {
            //process selector
            if (mFilePathCallback != null) {
                mFilePathCallback?.onReceiveValue(null)
            }
            mFilePathCallback = filePathCallback
            showCustomFileChooserDialog()
            return true
        }

        /**
         * 显示自定义的相机/相册选择弹窗
         */
        private fun showCustomFileChooserDialog() {
            // The positions 0, 1 and 2 are the index values that the click listener's when
            // branches test.
            val options = arrayOf("相机", "从相册选择", "取消")

            BottomMenu.build()
                .setMenuList(
                    listOf<CharSequence>(
                        *options
                    )
                ).setDialogLifecycleCallback(object : DialogLifecycleCallback<BottomDialog>() {
                    // Runs on any dismissal. The camera and album branches set isUserDismiss to
                    // false before the menu closes, so their callback stays alive for
                    // onActivityResult. Any other close, such as Cancel, gives the page null.
                    override fun onDismiss(baseDialog: BottomDialog?) {
                        super.onDismiss(baseDialog)
                        //如果非手动关闭弹窗，需清空mFilePathCallback
                        if (isUserDismiss) {
                            mFilePathCallback?.onReceiveValue(null)
                            mFilePathCallback = null
                            //恢复，不影响下一次点击上传，否则当用户点击上传时，无法回调mFilePathCallback弹窗，因为此时由于isUserDismiss为false无法走onDismiss方法
                            isUserDismiss = true
                            DebugLog.d(
                                "onDismiss-----",
                                "mFilePathCallback = null"
                            )
                        }
                    }
                })
                .setOnMenuItemClickListener { dialog, text, index ->
                    when (index) {
                        // Camera: the flag is cleared first so that closing the menu does not
                        // cancel the pending upload.
                        0 -> {
                            //打开相机
                            isUserDismiss = false
                            // When granted, the camera opens and its result arrives as
                            // PictureSelectorUtils.REQUEST_CAMERA. When refused, the page gets
                            // null and the flag returns to true.
                            PermissionDialogHelper.request(this@WebViewActivity,
                                listOf(PermissionDialogHelper.PermissionItem(Manifest.permission.CAMERA, "相机权限：用于拍照进行照片编辑等功能。")),
                                {
                                    PictureSelectorUtils.openCamera(this@WebViewActivity)
                                },
                                {
                                    mFilePathCallback?.onReceiveValue(null)
                                    mFilePathCallback = null
                                    //恢复，不影响下一次点击上传，否则当用户点击上传时，无法回调mFilePathCallback弹窗，因为此时由于isUserDismiss为false无法走onDismiss方法
                                    isUserDismiss = true
                                    showToast(
                                        "已禁止相关权限"
                                    )
                                })
                        }
                        1 -> {
                            //从相册选择
                            isUserDismiss = false
                            // Album: without MANAGE_EXTERNAL_STORAGE the user is sent to
                            // Utils.goPermission. Otherwise the picker opens.
                            if (!PermissionUtils.checkPermission(
                                    this@WebViewActivity,
                                    Manifest.permission.MANAGE_EXTERNAL_STORAGE
                                )
                            ) {
                                val per = ArrayList<String>()
                                per.add("存储权限用于获取图片及存储临时照片等，请同意授予权限!")
                                val prs = ArrayList<String>()
                                prs.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                                Utils.goPermission(this@WebViewActivity, per, prs)
                            } else {
                                //单选图片，不显示gif
                                val intent = Intent()
                                intent.setClass(this@WebViewActivity, PickerActivity::class.java)
                                intent.putExtra("select_mode", PickerConfig.PICKER_IMAGE)
                                intent.putExtra("EXTRA_SHOW_GIF", false)
                                intent.putExtra("max_select_count", 1)
                                // Request code 900 is matched by the album branch of
                                // onActivityResult. The extras ask the picker for a single image
                                // with no GIFs.
                                startActivityForResult(intent, 900)
                            }
                        }
                        // Cancel sets the flag to true so that the dismiss below ends the pending
                        // callback with null.
                        2 -> {
                            //取消
                            //手动关闭弹窗，需置为true，保证onDismiss正常执行，后续不用置true
                            isUserDismiss = true
                            dialog.dismiss()
                        }
                    }
                    false
                }
                .show()
        }
    }

    /**
     * The authority packageName + ".fileprovider" must match a provider declared in the manifest.
     * Otherwise getUriForFile throws IllegalArgumentException.
     */
    private fun getUri(file: File): Uri {
        return FileProvider.getUriForFile(
            this@WebViewActivity,
            packageName + ".fileprovider",
            file
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than RESULT_OK, whatever the request code, ends the upload with null
        // and resets the flag.
        if (resultCode != RESULT_OK) {
            //当resultCode不是RESULT_OK，如打开相机或者相册后用户又返回的时候，将mFilePathCallback置为null
            mFilePathCallback?.onReceiveValue(null)
            mFilePathCallback = null

            isUserDismiss = true
            DebugLog.d(
                "openCamera-----",
                (resultCode == RESULT_CANCELED).toString()
            )
            DebugLog.d(
                "onActivityResult-----",
                "mFilePathCallback = null"
            )
            return
        }
        // Request codes other than the camera code and 900 fall through with no action.
        when (requestCode) {
            //拍照
            PictureSelectorUtils.REQUEST_CAMERA -> {
                run {
                    //照片
                    val mFile: File? = PictureSelectorUtils.getCameraIntent(this, data)
                    if (mFile != null) {
                        showLoading("图片处理中...")
                        // Compression runs on Dispatchers.IO. The callback is then answered on
                        // Main, because WebView callbacks and the loading dialog belong to the UI
                        // thread.
                        lifecycleScope.launch(Dispatchers.IO) {
                            val fileCam = PicCompressAndSaveToCache.compressAndSaveToCache(
                                this@WebViewActivity, mFile.absolutePath
                            )
                            withContext(Dispatchers.Main) {
                                dismissLoading()
                                // A null result means compression failed. The else branch then
                                // uploads the original uncompressed file instead.
                                if (fileCam != null) {
                                    //保存并压缩好到缓存文件了，这里赋值路径
                                    mFilePathCallback?.onReceiveValue(arrayOf(getUri(fileCam)))
                                    mFilePathCallback = null
                                    //恢复，不影响下一次点击上传，否则当用户点击上传时，无法回调mFilePathCallback弹窗，因为此时由于isUserDismiss为false无法走onDismiss方法
                                    isUserDismiss = true
                                } else {
                                    //兼容失败给原不压缩的图片还是赋值，没保存图到相册缓存
                                    mFilePathCallback?.onReceiveValue(arrayOf(getUri(mFile)))
                                    mFilePathCallback = null
                                    //恢复，不影响下一次点击上传，否则当用户点击上传时，无法回调mFilePathCallback弹窗，因为此时由于isUserDismiss为false无法走onDismiss方法
                                    isUserDismiss = true
                                }
                            }
                        }
                    } else {
                        mFilePathCallback?.onReceiveValue(null)
                        mFilePathCallback = null
                        isUserDismiss = true
                    }
                }
            }
            //相册
            900 -> {
                // Only the first Media item is used, which matches the single-selection limit set
                // when the picker was launched.
                val pathList: List<Media>? =
                    data?.getParcelableArrayListExtra("select_result")
                if (!pathList.isNullOrEmpty()) {
                    //照片
                    val mFile: File = File(pathList[0].path)

                    // Uses the same compress-then-fallback steps as the camera branch.
                    showLoading("图片处理中...")
                    lifecycleScope.launch(Dispatchers.IO) {
                        val fileCam = PicCompressAndSaveToCache.compressAndSaveToCache(
                            this@WebViewActivity, mFile.absolutePath
                        )
                        withContext(Dispatchers.Main) {
                            dismissLoading()
                            if (fileCam != null) {
                                //保存并压缩好到缓存文件了，这里赋值路径
                                mFilePathCallback?.onReceiveValue(arrayOf(getUri(fileCam)))
                                mFilePathCallback = null
                                //恢复，不影响下一次点击上传，否则当用户点击上传时，无法回调mFilePathCallback弹窗，因为此时由于isUserDismiss为false无法走onDismiss方法
                                isUserDismiss = true
                            } else {
                                //兼容失败给原不压缩的图片还是赋值，没保存图到相册缓存
                                mFilePathCallback?.onReceiveValue(arrayOf(getUri(mFile)))
                                mFilePathCallback = null
                                //恢复，不影响下一次点击上传，否则当用户点击上传时，无法回调mFilePathCallback弹窗，因为此时由于isUserDismiss为false无法走onDismiss方法
                                isUserDismiss = true
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Puts the WebView inside llWebContainer at full size, adds a progress bar in the app colour
     * and the custom error layout, and asks the user before other pages or apps are opened. The
     * URL is loaded at the end of the chain.
     */
    private fun initWebView() {
        mAgentWeb = AgentWeb.with(this)
            .setAgentWebParent(
                this.binding.llWebContainer,
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
                )
            )
            .useDefaultIndicator(
                ContextCompat.getColor(
                    this,
                    R.color.app_color_blue
                )
            ) // 进度条颜色
            .setAgentWebWebSettings(getSettings()) //WebView的一些自定义设置
            .setWebChromeClient(mWebChromeClient) // 浏览器的WebChromeClient
            .setWebViewClient(mWebViewClient) // 浏览器的WebViewClient
            .setMainFrameErrorView(
                R.layout.agentweb_error_page,
                -1
            ) // 自定义Web错误页面的布局
            .setSecurityType(
                AgentWeb.SecurityType.STRICT_CHECK
            ) //设置webview组件安全策略
            .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK) // 打开其他页面时弹窗询问
            .interceptUnkownUrl()
            .createAgentWeb().ready()
            .go(
                webUrl
            )
        // Set after creation, so that the view's own background is white while content loads.
        mAgentWeb.webCreator.webView.setBackgroundColor(Color.WHITE)

        // Page scripts reach WebAppInterface under the global name "Android".
        mAgentWeb.jsInterfaceHolder.addJavaObject("Android", WebAppInterface(this, fromAiToolEntry))
    }

    /**
     * The CustomSettings subclass only stores the AgentWeb instance, which the library hands over
     * through bindAgentWebSupport.
     */
    private fun getSettings(): IAgentWebSettings<WebSettings> {
        return object : CustomSettings() {
            override fun bindAgentWebSupport(agentWeb: AgentWeb?) {
                this.mAgentWeb = agentWeb
            }
        }
    }

    /**
     * super is not called, so the default finish never runs on its own. Leaving depends only on
     * mAgentWeb.back() and finishCheck.
     */
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        //如果当前web界面无法退回，点击内置web界面返回按钮，点击后返回上一界面
        if (!mAgentWeb.back())
            finishCheck()
    }

    /**
     * The WebView lifecycle is torn down before the activity's own onDestroy runs.
     */
    override fun onDestroy() {
        mAgentWeb.webLifeCycle.onDestroy()
        super.onDestroy()
    }

    override fun onPause() {
        mAgentWeb.webLifeCycle.onPause()
        super.onPause()
    }

    override fun onResume() {
        mAgentWeb.webLifeCycle.onResume()
        super.onResume()
        DebugLog.d(
            "webView-----",
            "webView  onResume"
        )
    }

    /**
     * For a URL containing the address from ApiUrl.resolve, the activity closes only after the
     * user confirms in a dialog. Any other URL closes at once.
     */
    private fun finishCheck() {
        if (webUrl.contains(ApiUrl.resolve("https://h5.example")))
        // 弹窗确认退出
            DialogUtils.showMessageDialog(
                "提示",
                "确定要退出当前页面？",
                okText = "退出",
                cancelText = "取消"
            ).setOkButton { _, _ ->
                finish()
                false
            }
        else
            finish()
    }

    /**
     * 向页面注入 H5 桥接兼容脚本。
     */
    private fun injectH5BridgeCompat(view: WebView?) {
        // Injects only when a view exists and webUrl contains the same address that finishCheck
        // tests.
        if (view == null) return
        if (!webUrl.contains(ApiUrl.resolve("https://h5.example"))) return
        // Any exception from evaluateJavascript is caught and logged, so a failed injection does
        // not crash the page load.
        runCatching {
            view.evaluateJavascript(H5BridgeCompat.getInjectScript(), null)
        }.exceptionOrNull()?.let {
            DebugLog.d("WebViewActivity", "injectH5BridgeCompat failed: ${it.message}")
        }
    }

    /**
     * Intent extra keys that callers use when starting this activity. initTitleBar reads them.
     */
    companion object {
        /**
         * web链接
         */
        const val WEB_URL = "WEB_URL"

        /**
         * 标题
         */
        const val TITLE = "TITLE"

        /**
         * 是否由 AI 工具页直接进入 web
         */
        const val FROM_AI_TOOL = "FROM_AI_TOOL"

        /**
         * A log tag constant. The log calls in this class pass their own literal tags instead.
         */
        const val TAG = "WebViewActivity"
    }
}
