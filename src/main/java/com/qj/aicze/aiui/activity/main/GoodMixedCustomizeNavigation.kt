/*
 * Provides a Context shortcut that opens GoodMixedCustomizeActivity. generateName builds a
 * material name from a fixed prefix, the current date as yyyyMMdd and the current user id.
 */
package com.qj.aicze.aiui.activity.main

import android.content.Context
import android.content.Intent
import com.qj.aicze.manager.UserManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun Context.startGoodMixedCustomizeActivity() {
    Intent(this, GoodMixedCustomizeActivity::class.java).also {
        startActivity(it)
    }
}

fun generateName(): String {
    val sdf = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
    return "好物混剪自定义素材" + sdf.format(Date()) + UserManager.userId
}
