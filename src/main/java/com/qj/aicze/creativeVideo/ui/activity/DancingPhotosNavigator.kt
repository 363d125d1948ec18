/*
 * Opens DancingPhotosActivity, passing the child type id under "childtypeid" and the id under
 * "LIST_ID". Both default to empty strings.
 */
package com.qj.aicze.creativeVideo.ui.activity

import android.content.Context
import android.content.Intent

fun Context.startDancingPhotosActivity(childTypeId:String="", id:String="") {
    val intent = Intent(this, DancingPhotosActivity::class.java)
    intent.putExtra("childtypeid", childTypeId)
    intent.putExtra("LIST_ID", id)
    startActivity(intent)
}
