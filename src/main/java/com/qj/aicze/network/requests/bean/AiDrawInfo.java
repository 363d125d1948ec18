/*
 * AiDrawInfo: the fields and members its callers read.
 */
package com.qj.aicze.network.requests.bean;

public class AiDrawInfo {
    private String list;
    private String title;

    public String getList() {
        return list;
    }

    public String getTitle() {
        return title;
    }

    public static class ListDTO implements java.io.Serializable {
        private String imgUrl;
        private String prompt;
        private String userName;
        private String resolution;
        private String style;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getPrompt() {
            return prompt;
        }

        public String getUserName() {
            return userName;
        }

        public String getResolution() {
            return resolution;
        }

        public String getStyle() {
            return style;
        }
    }
}
