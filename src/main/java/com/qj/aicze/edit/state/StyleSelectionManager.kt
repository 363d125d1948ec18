/*
 * The style chosen on the image-editing screen, shared by its style pages: the tab and the position
 * in that tab's list (-1: none). A page that is tapped writes it; the screen reads it on commit and
 * resets it when it closes.
 */
package com.qj.aicze.edit.state

object StyleSelectionManager {
    var selectedTab = 0
    var selectedPosition = -1

    fun select(tab: Int, position: Int) {
        selectedTab = tab
        selectedPosition = position
    }

    fun isSelected(tab: Int, position: Int) = selectedTab == tab && selectedPosition == position

    fun reset() {
        selectedTab = 0
        selectedPosition = -1
    }
}
