/*
 * Switches the teleprompter camera's date watermark on or off.
 */
package com.cyranor.camera.activity

import LogHelper.LogHelper.camera.setting.CameraParam
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.qj.aicze.R

class WatermarkActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_watermark)
        val toggle = findViewById<TextView>(R.id.tvWatermark)
        // The label is always read from the shared CameraParam, so it matches the flag that the
        // camera preview reads when it builds its view.
        val show = { toggle.setText(if (CameraParam.getInstance().showWatermark) R.string.p4_watermark_on else R.string.p4_watermark_off) }
        show()
        toggle.setOnClickListener {
            // The flag lives only in the shared CameraParam object; the preview shows the change
            // the next time its view is created.
            CameraParam.getInstance().showWatermark = !CameraParam.getInstance().showWatermark
            show()
        }
    }
}
