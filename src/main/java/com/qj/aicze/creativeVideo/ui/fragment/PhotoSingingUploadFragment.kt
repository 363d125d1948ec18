/*
 * The custom-audio page of photo singing: the user picks an audio file, which is uploaded, and
 * whose address (customAudioUrl) then wins over a picked song; a tap on its name plays it, and
 * pauseAudio stops that when the page or the screen is left.
 */
package com.qj.aicze.creativeVideo.ui.fragment

import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.hjq.toast.Toaster
import com.qj.aicze.R
import com.qj.aicze.upload.UploadCallback
import com.qj.aicze.upload.UploadManager2
import com.qj.aicze.utils.CommonConfig
import java.io.File
import java.util.UUID

class PhotoSingingUploadFragment : Fragment() {

    /**
     * Set from the url argument when the view is created, and after each upload that succeeds.
     * Callers outside can read it but not change it.
     */
    var customAudioUrl: String? = null
        private set
    /**
     * Set only after an upload succeeds. play needs it, so an address that came only from the
     * arguments has no local file to play.
     */
    private var localPath: String? = null
    private var player: MediaPlayer? = null
    private var nameView: TextView? = null

    /**
     * Registered while the fragment is being constructed, since activity-result callers must be
     * registered before the fragment is created. A null uri, as when the picker is left without a
     * choice, does nothing.
     */
    private val audioPicker = registerForActivityResult(ActivityResultContracts.GetContent()) { uri -> uri?.let { upload(it) } }

    companion object {
        @JvmStatic
        fun newInstance(url: String) = PhotoSingingUploadFragment().apply {
            arguments = Bundle().apply { putString("url", url) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_photo_singing_upload, container, false)
        // An address already held survives a recreated view. An empty url argument becomes null,
        // so "" means no custom audio.
        customAudioUrl = customAudioUrl ?: arguments?.getString("url")?.takeIf { it.isNotEmpty() }
        nameView = view.findViewById(R.id.tvAudioName)
        view.findViewById<View>(R.id.btnUploadAudio).setOnClickListener { audioPicker.launch("audio/*") }
        nameView?.setOnClickListener { play() }
        return view
    }

    /** Copies the picked audio into the app's files and uploads it. */
    private fun upload(uri: Uri) {
        // Each pick gets its own name, sing_<current millis>.mp3. The extension is mp3 whatever
        // the picked format is.
        val file = File(CommonConfig.getTmpPath(), "sing_" + System.currentTimeMillis() + ".mp3")
        // use closes both streams, even when the copy throws.
        requireContext().contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } }
        // Each upload is sent with a new random UUID.
        UploadManager2.getInstance().uploadFile(file.path, "generate_video", UUID.randomUUID().toString(), "mp3", null,
            object : UploadCallback {
                override fun onUploadFinish(success: Boolean, message: String?, url: String?) {
                    // On failure the earlier address, path and shown name stay as they were.
                    if (!success) {
                        Toaster.show("上传失败，请重试")
                        return
                    }
                    // Playback of the old file stops before the file is swapped.
                    pauseAudio()
                    customAudioUrl = url
                    localPath = file.path
                    nameView?.text = file.name
                }
            })
    }

    /**
     * Does nothing until an upload has succeeded. Any current player is released first, so at most
     * one is held. prepare() blocks until the file is ready.
     */
    private fun play() {
        val path = localPath ?: return
        pauseAudio()
        player = MediaPlayer().apply {
            setDataSource(path)
            prepare()
            start()
        }
    }

    /**
     * Releases the player rather than pausing it, so the next play starts from the beginning. When
     * no player is held, this does nothing.
     */
    fun pauseAudio() {
        player?.release()
        player = null
    }
}
