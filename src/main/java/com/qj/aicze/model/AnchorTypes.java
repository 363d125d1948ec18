/*
 * AnchorTypes: the fields and members its callers read.
 */
package com.qj.aicze.model;

import java.util.List;

/**
 * items starts null, and setItems is the only method here that assigns it, so callers check it for
 * null before iterating.
 */
public class AnchorTypes {
    private List<AnchorTypes.ItemsBean> items;

    public List<AnchorTypes.ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<AnchorTypes.ItemsBean> items) {
        this.items = items;
    }

    /**
     * Each item's name, tag and type have getters only, so nothing here changes them.
     */
    public static class ItemsBean {
        private String name;
        private String tag;
        private String type;

        public String getName() {
            return name;
        }

        public String getTag() {
            return tag;
        }

        public String getType() {
            return type;
        }
    }
}
