/*
 * Starts TelePlantActivity and passes the record id as the "id" extra.
 */
package com.cyranor.camera.activity

import android.content.Context
import android.content.Intent

fun Context.startTelePlantActivity(id: Long) {
    val intent = Intent(this, TelePlantActivity::class.java)
    intent.putExtra("id", id)
    startActivity(intent)
}
