/*
 * BgMusics: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

public class BgMusics {

    public static class ItemsBean {

        public static class ItemBean {
        }
    }
}
