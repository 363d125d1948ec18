/* The titled video preview: the title above a player that starts at once; closing releases the player. */
package com.qj.aicze.video

import android.view.View
import android.widget.TextView
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.qj.aicze.R
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

/**
 * The title and url are fixed when the dialog is built, and the player starts each time the view
 * is bound.
 */
class TitleVideoDialog(private val title: String, private val url: String) : OnBindView<CustomDialog>(R.layout.dialog_video_remove_jc) {
    override fun onBind(dialog: CustomDialog?, v: View?) {
        v ?: return
        v.findViewById<TextView>(R.id.tvTitle).text = title
        val player = v.findViewById<StandardGSYVideoPlayer>(R.id.videoView)
        // The player's own title, back and fullscreen controls are hidden because the dialog
        // supplies its title and close button.
        player.titleTextView.visibility = View.GONE
        player.backButton.visibility = View.GONE
        player.fullscreenButton.visibility = View.GONE
        player.setUp(url, true, "")
        player.startPlayLogic()
        v.findViewById<View>(R.id.ivClose).setOnClickListener {
            // The player is released before dismissing, so closing with this button stops
            // playback.
            player.release()
            dialog?.dismiss()
        }
    }
}
