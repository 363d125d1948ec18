/*
 * AiDrawInfo: the fields and members its callers read. A ListDTO is handed between screens as a
 * Parcelable (the list page's arguments, the drawing screen's "key" extra).
 */
package com.qj.aicze.network.requests.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The fields have no setters, so they hold whatever the answer that filled the object carried;
 * getList and getTitle return null when that answer had no list or title.
 */
public class AiDrawInfo {
    private List<ListDTO> list;
    private String title;

    public List<ListDTO> getList() {
        return list;
    }

    public String getTitle() {
        return title;
    }

    /**
     * ListDTO instances cross screen boundaries as Parcelables, so each field read in the Parcel
     * constructor must also be written in writeToParcel.
     */
    public static class ListDTO implements Parcelable {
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

        /**
         * Reads the five strings in the same order writeToParcel writes them: imgUrl, prompt,
         * userName, resolution, style. Reordering or adding a field on only one side would put
         * every later value into the wrong field.
         */
        protected ListDTO(Parcel in) {
            imgUrl = in.readString();
            prompt = in.readString();
            userName = in.readString();
            resolution = in.readString();
            style = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(imgUrl);
            dest.writeString(prompt);
            dest.writeString(userName);
            dest.writeString(resolution);
            dest.writeString(style);
        }

        @Override
        public int describeContents() {
            // The parcel holds only strings and no file descriptors, so no content flags are
            // reported.
            return 0;
        }

        /**
         * Android looks this field up by name to rebuild ListDTO objects and arrays from a Parcel,
         * so it must stay public, static and final and keep the name CREATOR.
         */
        public static final Creator<ListDTO> CREATOR = new Creator<ListDTO>() {
            @Override
            public ListDTO createFromParcel(Parcel in) {
                return new ListDTO(in);
            }

            @Override
            public ListDTO[] newArray(int size) {
                return new ListDTO[size];
            }
        };
    }
}
