/*
 * AutoMatchResourceRsp: the clips the server matched to a good-mixed sample's footages, one item
 * per footage with the ids of its clips (code 0 on success).
 */
package com.qj.aicze.network.bean;

import java.util.List;

public class AutoMatchResourceRsp {
    public int code;
    public List<Item> data;

    public static class Item {
        public List<Integer> resourceid;
    }
}
