/*
 * Shows a dialog with a title and an inline video player for videoUrl, with the player's own
 * title, back and fullscreen controls hidden.
 */
package com.qj.aicze.video

import android.view.View
import android.widget.TextView
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.qj.aicze.R
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

class VideoRemoveDialog(
    val title: String,
    val videoUrl: String
) : OnBindView<CustomDialog>(R.layout.dialog_video_remove_jc) {
    override fun onBind(dialog: CustomDialog?, v: View?) {
        v?.apply {
            findViewById<TextView>(R.id.tvTitle).text =title
            val videoPlayer = findViewById<StandardGSYVideoPlayer>(R.id.videoView)
            videoPlayer.titleTextView.visibility = View.GONE
            videoPlayer.backButton.visibility = View.GONE
            videoPlayer.fullscreenButton.visibility = View.GONE
            // setUp takes the URL, caching while playing, and an empty title because the dialog
            // shows its own.
            videoPlayer.setUp(videoUrl, true, "")
            findViewById<View>(R.id.ivClose).setOnClickListener {
                // The player is released before dismissing, so playback stops and its resources
                // are freed when the close button is pressed.
                videoPlayer.release()
                dialog?.dismiss()
            }
        }
    }
}
