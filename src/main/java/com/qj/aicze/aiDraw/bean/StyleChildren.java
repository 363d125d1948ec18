/*
 * StyleChildren: one style of an image-editing style category: its id, the name and picture its
 * page shows, and the description it suggests.
 */
package com.qj.aicze.aiDraw.bean;

public class StyleChildren {
    public String id;
    public String name;
    public String icon;
    public String prompt;
}
