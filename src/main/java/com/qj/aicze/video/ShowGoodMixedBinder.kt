/*
 * Fills a custom dialog with a video player that uses the same URL for its cover image and its
 * video, and makes the dialog grow in from screen point (x, y). onBind gives the root view to
 * GoodMixedPreDrawListener for the opening animation and hides the player's title, back and
 * fullscreen controls. It then wires the close button and the title. Closing plays the reverse
 * shrink, and the player is released and the dialog dismissed only once that animation ends.
 */
package com.qj.aicze.video

import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.TextView
import cn.gravity.android.aop.GravityEngineAutoTrackHelper
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.qj.aicze.R

class ShowGoodMixedBinder(private val url: String,private val x: Int, private val y: Int) : OnBindView<CustomDialog>(R.layout.dialog_video_goods_mixed) {
    override fun onBind(dialog: CustomDialog?, v: View?) {
        v?.let {
            val dialogRoot = it.findViewById<View>(R.id.dialogRoot)
            val videoView = it.findViewById<SampleCoverVideo>(R.id.videoView)
            val tvTitle = it.findViewById<TextView>(R.id.tvTitle)

            // The listener must be added before the root's first draw, so that the first frame
            // already shows the small, transparent start state.
            dialogRoot.viewTreeObserver.addOnPreDrawListener(GoodMixedPreDrawListener(dialogRoot, x, y))

            videoView.titleTextView.visibility = View.GONE
            videoView.backButton.visibility = View.GONE
            videoView.fullscreenButton.visibility = View.GONE
            videoView.loadCoverImage(url, R.mipmap.icon_video_cover_good_mixed)
            videoView.setUp(url,true, "")

            it.findViewById<View>(R.id.ivClose).setOnClickListener { v ->
                if (dialogRoot != null) {
                    // The view shrinks toward the pivot that the pre-draw listener set, so the
                    // dialog collapses back to the point it grew from. Release and dismissal wait
                    // for the 500 ms animation to end.
                    dialogRoot.animate().scaleX(0.1f).scaleY(0.1f).alpha(0f).setDuration(500).setInterpolator(
                        AccelerateInterpolator()).withEndAction {
                            videoView.release()
                            dialog?.dismiss()
                    }?.start()
                }
                // The click is tracked as soon as the close animation starts, not when it ends.
                GravityEngineAutoTrackHelper.trackViewOnClick(v)
            }

            tvTitle.setOnClickListener { v ->
                if (videoView.isInPlayingState()) {
                    GravityEngineAutoTrackHelper.trackViewOnClick(v)
                    return@setOnClickListener
                }
                videoView.startPlayLogic()
                GravityEngineAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }
}
