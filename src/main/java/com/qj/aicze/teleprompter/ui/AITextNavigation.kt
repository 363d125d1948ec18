/*
 * Hands a checked AI-script request (its ParamsInfos and page name) to the result screen, which
 * sends it and types out the reply.
 */
package com.qj.aicze.teleprompter.ui

import android.app.Activity
import android.content.Intent
import com.qj.aicze.network.bean.ParamsInfos

fun saveParamsInfos(activity: Activity, paramsInfos: ParamsInfos, pageName: String) {
    activity.startActivity(
        Intent().setClassName(activity, "com.qj.aicze.teleprompter.ui.AITextResultActivity")
            .putExtra("paramsInfos", paramsInfos)
            .putExtra("PAGE_ANEM", pageName)
    )
}
