/*
 * AnchorDetail: the fields and members its callers read.
 */
package com.qj.aicze.model;

public class AnchorDetail implements Cloneable {
    private Anchor anchor;
    private String sample;

    public Anchor getAnchor() {
        return anchor;
    }

    public String getSample() {
        return sample;
    }

    /** A copy whose anchor is a copy too, so that a changed copy leaves the original alone. */
    @Override
    public Object clone() throws CloneNotSupportedException {
        AnchorDetail copy = (AnchorDetail) super.clone();
        if (anchor != null) copy.anchor = (Anchor) anchor.clone();
        return copy;
    }

    public static class AnchorBean {
    }

    public static class Anchor implements Cloneable {
        private String type;
        private String price;
        private String lg;
        private String gender;
        private String id;
        private String vaild;
        private String name;
        private String character;
        private String issvip;
        private String issrt;
        private String icon;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getPrice() {
            return price;
        }

        @Override
        protected Object clone() throws CloneNotSupportedException {
            return super.clone();
        }

        public String getLg() {
            return lg;
        }

        public String getGender() {
            return gender;
        }

        public String getId() {
            return id;
        }

        public String getVaild() {
            return vaild;
        }

        public String getName() {
            return name;
        }

        public String getCharacter() {
            return character;
        }

        public String getIssvip() {
            return issvip;
        }

        public String getIssrt() {
            return issrt;
        }

        public String getIcon() {
            return icon;
        }
    }
}
