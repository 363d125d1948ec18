/*
 * GoodMixedLensRsp: the lens categories of a good-mixed template (code 0 on success).
 */
package com.qj.aicze.network.bean;

import java.util.List;

public class GoodMixedLensRsp {
    public int code;
    public Data data;

    public static class Data {
        public List<Footage> footage;
    }
}
