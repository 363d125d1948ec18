/*
 * The teleprompter camera: the front camera's preview with the chosen script over it. The record
 * button takes a video into the camera folder; when it is done the launcher's callback gets its
 * path (type 1) and the camera closes. Back or the Home key first stop a running recording.
 */
package LogHelper.LogHelper.camera.fragment

import LogHelper.LogHelper.camera.setting.CameraParam
import LogHelper.LogHelper.resource.helper.ResourcePreparer
import android.content.Intent
import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.cyranor.camera.activity.CameraSettingActivity
import com.cyranor.camera.database.PlantDatabase
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.VideoResult
import com.otaliastudios.cameraview.controls.Audio
import com.otaliastudios.cameraview.controls.Facing
import com.otaliastudios.cameraview.controls.Flash
import com.otaliastudios.cameraview.controls.Mode
import com.qj.aicze.R
import java.io.File

/**
 * The view fields stay null until onViewCreated runs, so toggleRecording, handleBackPressed and
 * onHomeKeyPressed do nothing before then.
 */
class CameraPreviewFragment : Fragment() {

    private var cameraView: CameraView? = null
    private var recordButton: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_camera_preview, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // CameraParam is one shared object, read once here, so a change made later, such as on the
        // settings screen, shows only when this view is next created.
        val param = CameraParam.getInstance()
        view.findViewById<TextView>(R.id.tvWatermark).apply {
            visibility = if (param.showWatermark) View.VISIBLE else View.GONE
            text = DateFormat.format("yyyy-MM-dd", System.currentTimeMillis())
        }
        view.findViewById<TextView>(R.id.tvScript).text =
            PlantDatabase.getInstance().getPlantById(param.recordId)?.content ?: ""
        cameraView = view.findViewById<CameraView>(R.id.cameraView).apply {
            // Tying the camera to the view's lifecycle lets CameraView open and close the camera
            // along with this fragment's view, with no manual open or close calls.
            setLifecycleOwner(viewLifecycleOwner)
            setMode(Mode.VIDEO)
            setAudio(Audio.ON)
            setFacing(Facing.FRONT)
            setFlash(if (param.flash) Flash.TORCH else Flash.OFF)
            // Mirroring flips how the view is drawn horizontally; it does not change the camera's
            // facing.
            scaleX = if (param.mirror) -1f else 1f
            addCameraListener(object : CameraListener() {
                override fun onVideoTaken(result: VideoResult) {
                    // The callback may be unset, in which case nothing is told; either way the
                    // activity finishes once the file has been written.
                    CameraParam.getInstance().callback?.invoke(result.file.absolutePath, 1)
                    activity?.finish()
                }

                override fun onVideoRecordingEnd() {
                    // This runs however the recording stops (the button, back or Home), so the
                    // label always returns to its start text.
                    recordButton?.setText(R.string.p4_record_start)
                }
            })
        }
        recordButton = view.findViewById<TextView>(R.id.btnRecord).apply {
            setOnClickListener { toggleRecording() }
        }
        view.findViewById<View>(R.id.btnSetting).setOnClickListener {
            startActivity(Intent(requireContext(), CameraSettingActivity::class.java))
        }
    }

    private fun toggleRecording() {
        val camera = cameraView ?: return
        if (camera.isTakingVideo) {
            camera.stopVideo()
        } else {
            // The folder must exist before takeVideo writes the file into it.
            ResourcePreparer.prepare(requireContext())
            // The file name carries the current time in milliseconds, so each recording gets a new
            // file and none overwrites another.
            camera.takeVideo(File(ResourcePreparer.videoDir(requireContext()), "tele_${System.currentTimeMillis()}.mp4"))
            recordButton?.setText(R.string.p4_record_stop)
        }
    }

    /** Stops a running recording instead of leaving; true when it did. */
    fun handleBackPressed(): Boolean {
        // Returns false so the caller handles back as usual; after stopVideo, onVideoTaken
        // finishes the activity once the file is saved.
        val camera = cameraView ?: return false
        if (!camera.isTakingVideo) return false
        camera.stopVideo()
        return true
    }

    fun onHomeKeyPressed() {
        // Same stop as on back, but the caller gets no answer and the screen is left as it is.
        cameraView?.takeIf { it.isTakingVideo }?.stopVideo()
    }
}
