/*
 * 照片跳舞: opened through startDancingPhotosActivity (DancingPhotosNavigator.kt). The picture-to-video
 * screen with one picture only, whose templates are the dances: the picture and the picked dance
 * go to the same video task request.
 */
package com.qj.aicze.creativeVideo.ui.activity

import android.view.View

class DancingPhotosActivity : ImageToVideoActivity() {
    override val screenTitle = "照片跳舞"
    override val belongType = "5"
    override val fcode = "fvid0651"

    override fun initTitleBar() {
        super.initTitleBar()
        binding.btnDouble.visibility = View.GONE
    }
}
