/*
 * Tells whether the device is held in landscape.
 */
package com.cyranor.camera.utils

import android.content.res.Configuration

class OrientationHelper private constructor() {
    companion object {
        private val helper by lazy { OrientationHelper() }

        fun getInstance() = helper
    }

    /**
     * Returns false before DensityUtils.init, because a null context makes the comparison fail.
     */
    fun isHorizontal(): Boolean =
        DensityUtils.getContext()?.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE
}
