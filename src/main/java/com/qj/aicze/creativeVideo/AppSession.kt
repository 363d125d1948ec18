/*
 * What the creative-video screens share while one of them is open: the tab or page shown, the
 * item picked (one at a time, on the page it was picked on) and the audio that plays. Photo
 * singing reads the pick when it creates; the outfit dialog's pages (DancingHzPhotosFragment)
 * record their pick here and the dialog reads it back by page. release() forgets it all when the
 * screen closes.
 */
package com.qj.aicze.creativeVideo

object AppSession {
    private var currentTab = 0
    private var pageIndex = 0
    private var selectedStyle = 0
    /** The page the pick was made on and its position there; -1 when nothing is picked. */
    private var selectedPage = -1
    private var selectedPosition = -1
    private var playPath: String? = null

    @JvmStatic
    fun getCurrentTab() = currentTab

    @JvmStatic
    fun setCurrentTab(tab: Int) {
        currentTab = tab
    }

    /** The position picked on the current tab, or -1. */
    @JvmStatic
    fun getSelectedPosition() = if (selectedPage == currentTab) selectedPosition else -1

    /** Picks position on page (a tab or a style page), dropping any earlier pick. */
    @JvmStatic
    fun select(page: Int, position: Int) {
        currentTab = page
        selectedPage = page
        selectedPosition = position
    }

    @JvmStatic
    fun setPageIndex(index: Int) {
        pageIndex = index
    }

    @JvmStatic
    fun setSelectedStyle(styleId: Int) {
        selectedStyle = styleId
    }

    /** The position picked on the style page styleId, or -1. */
    @JvmStatic
    fun findStyleIndex(styleId: Int) = if (selectedPage == styleId) selectedPosition else -1

    @JvmStatic
    fun isSelected(page: Int, position: Int) = selectedPage == page && selectedPosition == position

    @JvmStatic
    fun clearSelection() {
        selectedPage = -1
        selectedPosition = -1
    }

    /** Before the pages redraw: a pick made on a page other than the one shown is dropped. */
    @JvmStatic
    fun notifyPageRefresh() {
        if (selectedPage != pageIndex) {
            clearSelection()
        }
    }

    /** Another type's pages replace the shown ones, so no pick stays. */
    @JvmStatic
    fun notifyTypeChanged() {
        clearSelection()
        pageIndex = 0
    }

    @JvmStatic
    fun getPlayPath() = playPath

    @JvmStatic
    fun setPlayPath(path: String?) {
        playPath = path
    }

    @JvmStatic
    fun release() {
        currentTab = 0
        pageIndex = 0
        selectedStyle = 0
        clearSelection()
        playPath = null
    }
}
