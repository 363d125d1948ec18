/*
 * ColorItem: one background colour of the ID photo screen: its name, its "R,G,B" text and its
 * colour value.
 */
package com.qj.aicze.network.bean;

public class ColorItem {
    public String name;
    public String rgb;
    public int color;

    public ColorItem() {
    }

    public ColorItem(String name, String rgb, int color) {
        this.name = name;
        this.rgb = rgb;
        this.color = color;
    }
}
