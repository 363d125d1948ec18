/*
 * BgMusics: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

public class BgMusics {

    public static class ItemsBean {

        public static class ItemBean implements java.io.Serializable {
            /** The music's name and the address it plays from, as the background-music list shows them. */
            public String name;
            public String url;
        }
    }
}
