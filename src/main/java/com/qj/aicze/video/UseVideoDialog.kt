/* A video preview grown from the tapped point (x, y), with its cover, a close button and a use button that calls onUse. */
package com.qj.aicze.video

import android.view.View
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.qj.aicze.R

/**
 * Binds the dialog_use_video layout for a DialogX CustomDialog: the cover player gets the cover
 * picture and video address with its title, back and fullscreen controls hidden, and both buttons
 * release the player and then dismiss the dialog.
 */
class UseVideoDialog(
    private val coverUrl: String,
    private val url: String,
    private val x: Int,
    private val y: Int,
    private val onUse: () -> Unit
) : OnBindView<CustomDialog>(R.layout.dialog_use_video) {
    override fun onBind(dialog: CustomDialog?, v: View?) {
        // With no view there is nothing to bind, so the method does nothing.
        v ?: return
        val dialogRoot = v.findViewById<View>(R.id.dialogRoot)
        val player = v.findViewById<SampleCoverVideo>(R.id.videoView)
        dialogRoot.viewTreeObserver.addOnPreDrawListener(EmotionalPreDrawListener(dialogRoot, x, y))
        player.titleTextView.visibility = View.GONE
        player.backButton.visibility = View.GONE
        player.fullscreenButton.visibility = View.GONE
        player.loadCoverImage(coverUrl, R.mipmap.icon_default_draw_pic)
        player.setUp(url, true, "")
        v.findViewById<View>(R.id.ivClose).setOnClickListener {
            player.release()
            dialog?.dismiss()
        }
        v.findViewById<View>(R.id.btnUse).setOnClickListener {
            // The player is released before dismiss and onUse, so playback has stopped before
            // whatever onUse starts.
            player.release()
            dialog?.dismiss()
            onUse()
        }
    }
}
