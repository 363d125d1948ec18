/*
 * The floating prompter's script pane for the turned layout; it highlights like the upright one.
 */
package com.cyranor.camera.widget

import android.content.Context
import android.util.AttributeSet

class VerticalTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : HighlightTextView(context, attrs)
