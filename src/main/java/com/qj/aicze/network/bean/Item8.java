/*
 * Item8: one entry of an outfit type, as the picker shows it (name, typeid, checked flag).
 */
package com.qj.aicze.network.bean;

public class Item8 {
    public boolean checked;
    public String name;
    public String typeid;
}
