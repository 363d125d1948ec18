/*
 * Flattens the single and multi route lists into grid rows. Each non-empty list gets a type-1
 * header row, then one type-2 row per route.
 */
package com.qj.aicze.network.bean

/**
 * 创建grid item数据
 */
fun buildData(
    singleList: List<RouteStatusesBean>,
    multiList: List<RouteStatusesBean>
): MutableList<VideoRemoveGridItem> {
    val data: MutableList<VideoRemoveGridItem> = mutableListOf()
    // An empty list adds neither header nor rows, so both lists empty gives an empty result.
    if (singleList.isNotEmpty()) {
        data.add(VideoRemoveGridItem(1, "单字幕区线路："))
        data.addAll(singleList.map { VideoRemoveGridItem(2, lineName = it.name, actualItemData = it, sign = false) })
    }
    if (multiList.isNotEmpty()) {
        data.add(VideoRemoveGridItem(1, "多字幕区线路："))
        // The sign flag is the only field that tells multi rows apart from single rows.
        data.addAll(multiList.map { VideoRemoveGridItem(2, lineName = it.name, actualItemData = it, sign = true) })
    }
    return data
}

/** One grid row: type 1 is a header showing title, type 2 a route whose data is the route itself. */
class VideoRemoveGridItem(
    val type: Int,
    val title: String = "",
    val lineName: String = "",
    actualItemData: RouteStatusesBean? = null,
    sign: Boolean = false
) {
    val data: RouteStatusesBean? = actualItemData
    val isMultiRegion: Boolean = sign
}
