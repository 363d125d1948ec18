/* The text tabs over the pages of the creative-video dialogs (VideoDialogKt). */
package com.qj.aicze.creativeVideo.adapter

import com.qj.aicze.aiui.adapter.TabNavigatorAdapter

class PagerNavigatorImpl : TabNavigatorAdapter()
