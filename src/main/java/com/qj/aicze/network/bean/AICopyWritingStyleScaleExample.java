/*
 * AICopyWritingStyleScaleExample: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.List;

/**
 * Holds one reply's lists of painting styles, resolutions and text samples. No setter or
 * constructor sets these three lists, so they only get values when a parser fills the fields. A
 * key missing from the reply leaves its list null. Each getter returns the stored list itself, so
 * changes made through it change this object.
 */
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

    /**
     * One output size option with its name, icon, resolution text, pixel width and height, id and
     * a selected flag. It parcels as a single JSON string, so writeToParcel and CREATOR must stay
     * paired: one writes exactly one string and the other reads exactly one. The name field has a
     * setter but no getter.
     */
    public static class ResolutionsBean implements Parcelable {
        private String name;
        private String icon;
        private String resolution;
        private String pixelW;
        private String pixelH;
        private String id;
        /**
         * Only setSelected changes this after parsing. As a non-transient field it goes into the
         * JSON in writeToParcel, so the choice survives being passed in an intent.
         */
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

        /** The picture size the draw request asks for, as width*height. */
        public String getPixel() {
            // Joins the two stored strings with '*'. For example, pixelW "1024" and pixelH "768"
            // give "1024*768". Java's string concatenation writes an unset side as "null", so if
            // only pixelW "1024" is set the result is "1024*null".
            return pixelW + "*" + pixelH;
        }

        public static final Creator<ResolutionsBean> CREATOR = new Creator<ResolutionsBean>() {
            @Override
            public ResolutionsBean createFromParcel(Parcel in) {
                // Reads back the one string that writeToParcel wrote. Gson sets every field
                // present in that JSON, selected included.
                return new Gson().fromJson(in.readString(), ResolutionsBean.class);
            }

            @Override
            public ResolutionsBean[] newArray(int size) {
                return new ResolutionsBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Default Gson writes every non-null, non-transient field and skips null ones. Fields
            // that were never set are therefore absent from the JSON and read back as null.
            dest.writeString(new Gson().toJson(this));
        }
    }

    /**
     * One sample text, tied to a resolution and a style by their id strings. It parcels through
     * Gson JSON in the same way as ResolutionsBean. styleId has a getter but no setter, so only
     * parsed data sets it.
     */
    public static class TextSamplesBean implements Parcelable {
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

        public static final Creator<TextSamplesBean> CREATOR = new Creator<TextSamplesBean>() {
            @Override
            public TextSamplesBean createFromParcel(Parcel in) {
                return new Gson().fromJson(in.readString(), TextSamplesBean.class);
            }

            @Override
            public TextSamplesBean[] newArray(int size) {
                return new TextSamplesBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(new Gson().toJson(this));
        }
    }
}
