/* The tabs of photo singing: one per song category, then the custom-audio page. */
package com.qj.aicze.creativeVideo.adapter

import com.qj.aicze.aiui.adapter.TabNavigatorAdapter

class PhotoSingTabAdapter : TabNavigatorAdapter()
