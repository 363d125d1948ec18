/*
 * Groups child items under parent types. Each parent's childtypeid becomes a key, and each item
 * whose comma-separated childtypeid contains that exact id goes under it, in parent order.
 */
package com.qj.aicze.network.bean

/**
 * func:将子分类归类
 * @param types 父分类数据集合
 * @param items 子分类数据集合
 * @return 将分类归类完成后 merge成 parent id->List<child>
 */
fun classifyData(
    types: List<PhotoSingingDataItemType>?,
    items: List<PhotoSingingDataItem>?
): Map<String, List<PhotoSingingDataItem>>? {
    if (types != null && items != null) {
        val parentList: MutableMap<String, List<PhotoSingingDataItem>> = LinkedHashMap()
        for (parentItem in types) {
            val sonIds = parentItem.childtypeid ?: ""
            val itemList = mutableListOf<PhotoSingingDataItem>()
            for (childItem in items) {
                val childtypeid = childItem.childtypeid
                val list = childtypeid?.split(",")
                // Matching is by whole token, so "1" does not match "12". One item can appear
                // under several parents, and a later duplicate parent id overwrites the earlier
                // entry.
                val contains = list?.contains(sonIds) ?: false
                if (contains) {
                    itemList.add(childItem)
                }
            }
            parentList[sonIds] = itemList
        }
        return parentList
    }
    // Returns null if either list is null.
    return null
}
