/*
 * Binds an audio-preview dialog that has a close button, a confirm button and a play toggle, all
 * sharing one Mp3PlayerV2. A listener registered during binding updates the tvPlay view through
 * VideoDialogKt.setPlayStatusOf: true on start, false on finish or stop. Close and confirm both
 * stop playback before the dialog is dismissed. The toggle reads the audio path from AppSession on
 * every tap.
 */
package com.qj.aicze.video

import android.view.View
import android.widget.TextView
import cn.gravity.android.aop.GravityEngineAutoTrackHelper
import com.kongzue.dialogx.interfaces.OnBindView
import com.kongzue.dialogx.dialogs.CustomDialog
import com.qj.aicze.R
import com.qj.aicze.player.Mp3PlayerV2
import com.qj.aicze.creativeVideo.AppSession

internal class UploadAudioBindView(
    private val mp3Player: Mp3PlayerV2,
    private val onSure: () -> Unit,
    private val onPlay: () -> Unit
) : OnBindView<CustomDialog>(R.layout.dialog_upload_dudio) {
    override fun onBind(
        dialog: CustomDialog?,
        v: View?
    ) {
        // With no inflated view there is nothing to find, so no listeners are attached.
        if (v == null) return

        v.findViewById<View>(R.id.ivClose).setOnClickListener {
            mp3Player.stop()
            dialog?.dismiss()
            GravityEngineAutoTrackHelper.trackViewOnClick(it)
        }

        v.findViewById<View>(R.id.btnSure).setOnClickListener {
            // Playback is stopped before onSure runs, so the callback always sees an idle player.
            mp3Player.stop()
            onSure()
            dialog?.dismiss()
            GravityEngineAutoTrackHelper.trackViewOnClick(it)
        }
        val tvPlayStatus = v.findViewById<TextView>(R.id.tvPlay)
        // The callbacks capture this binding's tvPlay view, and its text follows the player's
        // state changes.
        mp3Player.setPlayListener(object : Mp3PlayerV2.PlayListener {
            override fun onStart() {
                VideoDialogKt.setPlayStatusOf(tvPlayStatus, true)
            }

            override fun onComplete() {
                VideoDialogKt.setPlayStatusOf(tvPlayStatus, false)
            }

            // Preparing leaves the status alone; it only turns on once onStart fires.
            override fun onPrepared() {}

            override fun onStop() {
                VideoDialogKt.setPlayStatusOf(tvPlayStatus, false)
            }
        })
        // A tap while playing pauses and then stops. Otherwise, when a path exists, the player is
        // reset and plays that path from the start.
        tvPlayStatus.setOnClickListener { view ->
            if (mp3Player.isPlaying()) {
                mp3Player.pause()
                mp3Player.stop()
            } else {
                // Restart playback from the stored path when one is set
                AppSession.getPlayPath()?.let {
                    if (it.isNotEmpty()) {
                        mp3Player.pause()
                        mp3Player.stop()
                        mp3Player.play(it)
                    }
                }
                // onPlay runs on every tap that finds the player idle, including when the path is
                // null or empty and no audio starts.
                onPlay()
            }
            // Tracking is recorded after the click has been handled, for either branch.
            GravityEngineAutoTrackHelper.trackViewOnClick(view)
        }
    }
}
