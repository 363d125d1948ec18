/*
 * Lets the user edit the text of one stored record in a dialog-style screen. It reads the record
 * id from the launching intent and fills the edit box with that record's content. Save writes the
 * text back, posts a PlantSelectedEvent with the id, and closes; close discards the edit.
 */
package com.cyranor.camera.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.MotionEvent
import androidx.appcompat.app.AppCompatActivity
import cn.gravity.android.aop.GravityEngineAutoTrackHelper
import com.cyranor.camera.utils.DebugLog
import com.cyranor.cameralibrary.databinding.ActivityDialogUpdateBinding
import com.gyf.immersionbar.ImmersionBar
import com.cyranor.camera.database.PlantDatabase
import LogHelper.LogHelper.data.event.PlantSelectedEvent
import kotlin.math.abs
import org.greenrobot.eventbus.EventBus

class DialogUpdateActivity : AppCompatActivity() {
    private lateinit var binding: ActivityDialogUpdateBinding

    @SuppressLint("ClickableViewAccessibility")
    private fun init() {
        // With no intent or no extra the id is -1, and that id is passed unchanged to both the
        // lookup and the update.
        val id = intent?.getLongExtra("id", -1L) ?: -1L
        val record = PlantDatabase.getInstance().getPlantById(id)
        binding.editText.setText(record?.content ?: "")

        // 保存修改
        binding.saveButton.setOnClickListener { view ->
            PlantDatabase.getInstance().updatePlant(id, binding.editText.text.toString())
            // The event is posted only on save, after the update call; closing posts nothing.
            EventBus.getDefault().post(PlantSelectedEvent(id))
            finish()
            GravityEngineAutoTrackHelper.trackViewOnClick(view)
        }

        // 关闭
        binding.closeButton.setOnClickListener { view ->
            finish()
            GravityEngineAutoTrackHelper.trackViewOnClick(view)
        }

        // 内容区域滑动时收起软键盘
        var initialY = 0F
        // initialY is held by this lambda and reset on each ACTION_DOWN. Every branch returns
        // false, so the touch still goes on to the view's own handling.
        binding.contentView.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    initialY = event.y
                    false
                }
                MotionEvent.ACTION_MOVE -> {
                    // For example, a press at y=100 that moves to y=112 gives 12, which hides the
                    // keyboard, while y=108 gives 8 and does not.
                    if (abs(event.y - initialY) > 10) { // 滑动距离阈值
                        DebugLog.hideSoftInput(this, binding.editText)
                    }
                    false
                }
                else -> false
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDialogUpdateBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // 沉浸式状态栏
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .titleBar(binding.titleBar)
            .keyboardEnable(true)
            .init()
        // This runs after setContentView because init reads views from the binding.
        init()
    }
}
