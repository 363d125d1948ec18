/*
 * The video settings of the tweet screens: showSettingBgDialog opens the ratio and background
 * dialog (VideoSettingBgDialog); showSettingVideoDialog opens the ratio alone. Saving stores the
 * ratio in CommonSetting and tells the screens through RxBus ("refresh", "srt").
 */
package com.qj.aicze.utils

import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hwangjr.rxbus.RxBus
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.qj.aicze.R
import com.qj.aicze.aiui.adapter.rv.RatioAdapter2
import com.qj.aicze.event.RefreshEvent2
import com.qj.aicze.manager.DataManager

/**
 * Holds no state of its own, so each call to either entry point builds a fresh dialog and reads
 * the stored ratio again.
 */
object VideoSettingRatioDialog {

    /**
     * Forwards straight to VideoSettingBgDialog.showSettingBgDialog and adds nothing here.
     */
    fun showSettingBgDialog() {
        VideoSettingBgDialog.showSettingBgDialog()
    }

    fun showSettingVideoDialog() {
        CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.dialog_video_ratio_setting) {
            override fun onBind(dialog: CustomDialog?, rootView: View?) {
                // Without a root view nothing is bound, so the dialog would show with no list and
                // no working buttons.
                val view = rootView ?: return
                val ratioAdapter = RatioAdapter2()
                ratioAdapter.setNewData(DataManager.getInstance().videoRatios)
                // The stored setting is an index into DataManager's videoRatios, so it selects the
                // right ratio only while that list keeps the same order.
                ratioAdapter.selectedPosition = CommonSetting.instance().getVideoRadioPosition()
                // A tap only moves the adapter's selection; nothing is stored until save, so
                // closing the dialog drops the choice.
                ratioAdapter.setOnItemClickListener { _, _, position -> ratioAdapter.selectedPosition = position }
                view.findViewById<RecyclerView>(R.id.rv_radio).apply {
                    layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                    adapter = ratioAdapter
                }
                view.findViewById<View>(R.id.ivClose).setOnClickListener { dialog?.dismiss() }
                view.findViewById<View>(R.id.tv_save).setOnClickListener {
                    // The index is stored before the event is posted, so any "refresh" subscriber
                    // that reads CommonSetting on RefreshEvent2("srt") sees the new ratio.
                    CommonSetting.instance().setVideoRadioPosition(ratioAdapter.selectedPosition)
                    RxBus.get().post("refresh", RefreshEvent2("srt"))
                    dialog?.dismiss()
                }
            }
        }).setMaskColor(Color.parseColor("#4D000000"))
            .setAlign(CustomDialog.ALIGN.BOTTOM)
    }
}
