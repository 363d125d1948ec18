/*
 * Binds a tip dialog with two ways to close it. tvClose only dismisses the dialog. ivClose also
 * stores true through CommonSetting.setIsShowWan before dismissing.
 */
package com.qj.aicze.video

import android.view.View
import cn.gravity.android.aop.GravityEngineAutoTrackHelper
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.qj.aicze.R
import com.qj.aicze.utils.CommonSetting

class WanTipBinder : OnBindView<CustomDialog>(R.layout.dialog_wan_tip) {
    override fun onBind(dialog: CustomDialog?, v: View?) {
        v?.let {
            it.findViewById<View>(R.id.tvClose).setOnClickListener {v ->
                dialog?.dismiss()
                GravityEngineAutoTrackHelper.trackViewOnClick(v)
            }

            it.findViewById<View>(R.id.ivClose).setOnClickListener {v->
                CommonSetting.instance().setIsShowWan(true)
                dialog?.dismiss()
                GravityEngineAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }
}
