/*
 * Adds a Context shortcut that opens GoodMixedDetailActivity, passing the given GoodMixeds as its
 * goodMixeds extra.
 */
package com.qj.aicze.aiui.activity.main

import android.content.Context
import android.content.Intent
import com.qj.aicze.network.bean.GoodMixeds

fun Context.startGoodMixedDetailActivity(goodMixeds: GoodMixeds) {
    Intent(this, GoodMixedDetailActivity::class.java).apply {
        putExtra("goodMixeds", goodMixeds)
    }.also {
        startActivity(it)
    }
}
