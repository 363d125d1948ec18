/*
 * The ratio choice of text to video: DataManager's ratios (480P offers only the first three), the
 * current one checked; a pick hands its title and position back and closes the dialog.
 */
package com.qj.aicze.creativeVideo.common.dialog

import android.app.Activity
import android.app.AlertDialog
import com.qj.aicze.manager.DataManager

fun Activity.showRatioDialog(resolution: String, selected: Int, onPicked: (String, Int) -> Unit) {
    val all = DataManager.getInstance().videoRatios
    val ratios = if (resolution == "480P") all.take(3) else all
    val titles = ratios.map { it.title ?: "" }.toTypedArray()
    AlertDialog.Builder(this)
        .setTitle("视频比例")
        .setSingleChoiceItems(titles, selected.coerceIn(0, titles.size - 1)) { dialog, which ->
            dialog.dismiss()
            onPicked(titles[which], which)
        }
        .show()
}
