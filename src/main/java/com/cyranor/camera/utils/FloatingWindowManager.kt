/*
 * Puts the floating prompter (FloatWindowView) with one script over other apps, and takes it away
 * when its close button is pressed or the script is opened for editing.
 */
package com.cyranor.camera.utils

import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.view.Gravity
import android.view.WindowManager
import com.cyranor.camera.database.PlantDatabase
import com.cyranor.camera.widget.FloatWindowView

/**
 * Keeps at most one floating prompter for this manager, because show always calls dismiss before
 * adding a new view and only one view is remembered in floatView.
 */
class FloatingWindowManager(context: Context) {

    /**
     * The view is built on the application context, which outlives any one screen that creates the
     * manager.
     */
    private val appContext = context.applicationContext
    private val windowManager = appContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    private var floatView: FloatWindowView? = null

    fun show(id: Long): FloatWindowView {
        // Removes any earlier prompter and stops speech first, so a second show replaces the old
        // overlay instead of stacking another on top.
        dismiss()
        val view = FloatWindowView(appContext)
        // A record that cannot be found gives an empty script rather than a failure.
        view.setContent(id, PlantDatabase.getInstance().getPlantById(id)?.content ?: "")
        view.setFloatingManager(this)
        // The close button and the edit button both end in dismiss, which also stops the shared
        // speech recognizer.
        view.getCloseView { dismiss() }
        view.gotoEditView { dismiss() }
        view.showView()
        view.startReading()
        val mmkv = MMKV.defaultMMKV()
        // A stored size of 0 or less, which is what getInt returns when nothing was saved, falls
        // back to the default in dp; dp2px rounds dp times density, so 100 dp becomes 275 px at
        // density 2.75.
        val width = mmkv.getInt("xfsWidth").takeIf { it > 0 } ?: DensityUtils.dp2px(FloatWindowView.DEFAULT_WIDTH)
        val height = mmkv.getInt("xfsHeight").takeIf { it > 0 } ?: DensityUtils.dp2px(FloatWindowView.DEFAULT_HEIGHT)
        // Overlay type from Android O on and the older phone type before it; FLAG_NOT_FOCUSABLE
        // leaves key input to the app behind, and the window is pinned to the top-left corner.
        val params = WindowManager.LayoutParams(
            width, height,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            else @Suppress("DEPRECATION") WindowManager.LayoutParams.TYPE_PHONE,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT
        ).apply { gravity = Gravity.TOP or Gravity.START }
        windowManager.addView(view, params)
        floatView = view
        return view
    }

    fun dismiss() {
        // Nothing happens when no view is shown; otherwise the recognizer is destroyed before the
        // view leaves the window.
        floatView?.let {
            SpeechRecognizerHelper.getInstance().stop()
            windowManager.removeView(it)
        }
        floatView = null
    }
}
