/*
 * AnchorDetail: the fields and members its callers read.
 */
package com.qj.aicze.model;

public class AnchorDetail {
    private Anchor anchor;
    private String sample;

    public Anchor getAnchor() {
        return anchor;
    }

    public String getSample() {
        return sample;
    }

    public static class AnchorBean {
    }

    public static class Anchor {
        private String type;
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
