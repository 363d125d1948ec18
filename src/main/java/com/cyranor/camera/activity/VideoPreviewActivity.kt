/*
 * Plays a video that the teleprompter camera recorded (the "path" extra).
 */
package com.cyranor.camera.activity

import android.os.Bundle
import android.widget.VideoView
import androidx.appcompat.app.AppCompatActivity
import com.qj.aicze.R

class VideoPreviewActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_preview)
        findViewById<android.view.View>(R.id.btnBack).setOnClickListener { finish() }
        // Playback starts as soon as the path is set; the back button only finishes the activity.
        findViewById<VideoView>(R.id.videoView).apply {
            setVideoPath(intent.getStringExtra("path"))
            start()
        }
    }
}
