/*
 * Text tabs with a line under the selected one, as TitleNavigatorAdapter draws them.
 */
package com.qj.aicze.aiui.adapter;

public class TabNavigatorAdapter extends TitleNavigatorAdapter {

    /** Forgets the titles and the pager, before they are set for other pages. */
    public void reset() {
        titles.clear();
        viewPager = null;
        notifyDataSetChanged();
    }
}
