/*
 * AnchorDetail: the fields and members its callers read.
 */
package com.qj.aicze.model;

/**
 * clone is overridden to copy one level deeper than Object.clone, so the returned AnchorDetail
 * gets its own Anchor.
 */
public class AnchorDetail implements Cloneable {
    private Anchor anchor;
    private java.util.List<SampleBean> sample;

    public Anchor getAnchor() {
        return anchor;
    }

    public java.util.List<SampleBean> getSample() {
        return sample;
    }

    /** A copy whose anchor is a copy too, so that a changed copy leaves the original alone. */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone gives a field-by-field copy, so the next line replaces anchor with a copy of
        // its own. A null anchor stays null.
        AnchorDetail copy = (AnchorDetail) super.clone();
        // Anchor.clone is protected, but it can be reached here because Anchor is nested in this
        // class. Its shallow copy is enough because every Anchor field is an immutable String.
        if (anchor != null) copy.anchor = (Anchor) anchor.clone();
        return copy;
    }

    public static class AnchorBean {
    }

    /** One emotion sample of the anchor: its style, its degree and the address of its audio. */
    public static class SampleBean {
        private String degree;
        private String url;
        private String style;

        public String getDegree() {
            return degree;
        }

        public String getUrl() {
            return url;
        }

        public String getStyle() {
            return style;
        }
    }

    /**
     * Only type has a setter; the other fields are read through getters and nothing here assigns
     * them.
     */
    public static class Anchor implements Cloneable {
        private String type;
        private String price;
        private String lg;
        private String gender;
        private String id;
        private String vaild;
        private String name;
        private String character;
        /**
         * issvip and issrt are held as strings, not booleans, so callers compare their text.
         */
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

        /** The address of the anchor's sample audio. */
        private String url;

        public String getUrl() {
            return url;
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
