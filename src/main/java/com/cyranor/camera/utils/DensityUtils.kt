/*
 * Screen sizes and dp conversion of the maker's camera module. BaseApplication calls init with
 * the application before anything asks for a size.
 */
package com.cyranor.camera.utils

import android.content.Context
import android.content.res.Resources

object DensityUtils {
    private var context: Context? = null

    fun init(context: Context) {
        this.context = context
    }

    fun getContext(): Context? = context

    private val resources: Resources
        get() = context?.resources ?: Resources.getSystem()

    fun getScreenWidth(): Int = resources.displayMetrics.widthPixels

    fun getScreenHeight(): Int = resources.displayMetrics.heightPixels

    fun dp2px(dp: Int): Int = Math.round(dp * resources.displayMetrics.density)
}
