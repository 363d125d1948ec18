/*
 * SizeItem: one ID photo size: its id, name, pixel size text and the size code sent to the server
 * (reqSize).
 */
package com.qj.aicze.network.bean;

public class SizeItem {
    public int id;
    public String name;
    public String size;
    public String reqSize;

    public SizeItem() {
    }

    public SizeItem(int id, String name, String size, String reqSize) {
        this.id = id;
        this.name = name;
        this.size = size;
        this.reqSize = reqSize;
    }
}
