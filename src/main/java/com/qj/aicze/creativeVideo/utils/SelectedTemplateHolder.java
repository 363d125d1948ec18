/*
 * Holds the digital-human template the user picked last, for the home, its pages and the more
 * screen, which read it after the pick.
 */
package com.qj.aicze.creativeVideo.utils;

import com.qj.aicze.network.bean.SzrDataItem;

public class SelectedTemplateHolder {

    private static final SelectedTemplateHolder INSTANCE = new SelectedTemplateHolder();

    private SzrDataItem selected;

    public static SelectedTemplateHolder getInstance() {
        return INSTANCE;
    }

    public SzrDataItem getSelected() {
        return selected;
    }

    public void setSelected(SzrDataItem selected) {
        this.selected = selected;
    }
}
