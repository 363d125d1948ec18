/*
 * AICopyWritingStyleScaleExample: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

import java.util.List;

public class AICopyWritingStyleScaleExample {
    private List<PaintingStyleBean> styles;
    private List<AICopyWritingStyleScaleExample.ResolutionsBean> resolutions;
    private List<AICopyWritingStyleScaleExample.TextSamplesBean> textSamples;

    public List<PaintingStyleBean> getStyles() {
        return styles;
    }

    public List<AICopyWritingStyleScaleExample.ResolutionsBean> getResolutions() {
        return resolutions;
    }

    public List<AICopyWritingStyleScaleExample.TextSamplesBean> getTextSamples() {
        return textSamples;
    }

    public static class ResolutionsBean {
        private String name;
        private String icon;
        private String resolution;
        private String pixelW;
        private String pixelH;
        private String id;
        private boolean selected;

        public ResolutionsBean() {
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getResolution() {
            return resolution;
        }

        public void setResolution(String resolution) {
            this.resolution = resolution;
        }

        public void setPixelW(String pixelW) {
            this.pixelW = pixelW;
        }

        public void setPixelH(String pixelH) {
            this.pixelH = pixelH;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    public static class TextSamplesBean {
        private String name;
        private String desc;
        private String resolutionId;
        private String styleId;

        public TextSamplesBean() {
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getResolutionId() {
            return resolutionId;
        }

        public void setResolutionId(String resolutionId) {
            this.resolutionId = resolutionId;
        }

        public String getStyleId() {
            return styleId;
        }
    }
}
