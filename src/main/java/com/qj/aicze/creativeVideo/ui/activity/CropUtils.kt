/*
 * The intent that opens PicCutActivity on a picture: the crop is written to output, or to
 * CommonConfig.getCropPath() when none is given; single fixes the ratio instead of offering the
 * list. The result comes back under PicCutActivity.PIC_CROP_RESULT_CODE.
 */
package com.qj.aicze.creativeVideo.ui.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.qj.aicze.utils.CommonConfig
import java.io.File

object CropUtils {
    @JvmStatic
    fun getCropIntent(context: Context, source: Uri, output: Uri?, single: Boolean, ratio: Float): Intent =
        Intent(context, PicCutActivity::class.java)
            .putExtra(PicCutActivity.INPUT_URI, source)
            .putExtra(PicCutActivity.OUTPUT_URI, output ?: Uri.fromFile(File(CommonConfig.getCropPath())))
            .putExtra(PicCutActivity.IS_SINGLE, single)
            .putExtra(PicCutActivity.RATIO, ratio)
}
