/*
 * AnchorDetail: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

public class AnchorDetail {
    private Anchor anchor;

    public Anchor getAnchor() {
        return anchor;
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

    public static class Anchor {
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
