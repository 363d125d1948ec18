/*
 * MaterialTypeBean: a kind of video material the montage screen offers (id and title, as a
 * TextBean, the way its type row shows it).
 */
package com.qj.aicze.network.bean;

public class MaterialTypeBean extends TextBean {
    public MaterialTypeBean(int id, String title) {
        this.id = id;
        this.title = title;
    }
}
