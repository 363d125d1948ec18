/*
 * AnchorDetail: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

public class AnchorDetail implements Cloneable {
    private Anchor anchor;

    public Anchor getAnchor() {
        return anchor;
    }

    /** A copy whose anchor is a copy too, so that a changed copy leaves the original alone. */
    @Override
    public Object clone() throws CloneNotSupportedException {
        AnchorDetail copy = (AnchorDetail) super.clone();
        if (anchor != null) copy.anchor = (Anchor) anchor.clone();
        return copy;
    }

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

    public static class Anchor implements Cloneable {
        @Override
        protected Object clone() throws CloneNotSupportedException {
            return super.clone();
        }

        private String lg;
        private String type;
        private String gender;

        public String getLg() {
            return lg;
        }

        public String getType() {
            return type;
        }

        public String getGender() {
            return gender;
        }
    }

    private java.util.List<SampleBean> sample;

    public java.util.List<SampleBean> getSample() {
        return sample;
    }
}
