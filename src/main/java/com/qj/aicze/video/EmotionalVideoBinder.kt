/*
 * Binds the emotional-video dialog, whose player shows a separate cover picture from coverPicUrl
 * and plays url. The dialog grows in from screen point (x, y) through EmotionalPreDrawListener. It
 * has no tap-to-play control, only a close button. Closing shrinks the root over 300 ms, while the
 * opening animation takes 500 ms.
 */
package com.qj.aicze.video

import android.view.View
import android.view.animation.AccelerateInterpolator
import cn.gravity.android.aop.GravityEngineAutoTrackHelper
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.qj.aicze.R

class EmotionalVideoBinder(private val coverPicUrl: String, private val url: String,private val x: Int, private val y: Int) : OnBindView<CustomDialog>(R.layout.dialog_emotional_video) {
    override fun onBind(dialog: CustomDialog?, v: View?) {
        v?.let {
            val dialogRoot = it.findViewById<View>(R.id.dialogRoot)
            val videoView = it.findViewById<SampleCoverVideo>(R.id.videoView)
            // The listener is added before the root is drawn, so it can set the small, transparent
            // start state for the first frame.
            dialogRoot.viewTreeObserver.addOnPreDrawListener(EmotionalPreDrawListener(dialogRoot, x, y))

            videoView.titleTextView.visibility = View.GONE
            videoView.backButton.visibility = View.GONE
            videoView.fullscreenButton.visibility = View.GONE
            videoView.loadCoverImage(coverPicUrl, R.mipmap.icon_default_draw_pic)
            videoView.setUp(url,true, "")

            it.findViewById<View>(R.id.ivClose).setOnClickListener { v ->
                if (dialogRoot != null) {
                    // The player is released and the dialog dismissed in the end action, so the
                    // dialog stays on screen until the 300 ms shrink finishes.
                    dialogRoot.animate().scaleX(0.1f).scaleY(0.1f).alpha(0f).setDuration(
                        300
                    ).setInterpolator(
                        AccelerateInterpolator()).withEndAction {
                        videoView.release()
                        dialog?.dismiss()
                    }?.start()
                }
                // The click is tracked right away, even while the close animation is still
                // running.
                GravityEngineAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }
}
