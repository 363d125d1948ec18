/*
 * VideoEditBean: the fields and members its callers read. It travels in intents as its JSON.
 */
package com.qj.aicze.network.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;
import java.util.ArrayList;

/**
 * Every field is private with a getter and no setter, so within this class values arrive only
 * through CREATOR's Gson parse of a JSON string.
 */
public class VideoEditBean implements Parcelable {
    /**
     * Declared as ArrayList<StoryboardBean>, so Gson rebuilds an ArrayList and parses each element
     * as a StoryboardBean from the field's generic type.
     */
    private ArrayList<StoryboardBean> list;
    private boolean enableSrt;
    private String fontParam;
    private String ratio;
    private String appendBgId;
    private String appendBgUrl;
    private String voicePath;
    private String workPath;

    public ArrayList<StoryboardBean> getList() {
        return list;
    }

    public boolean isEnableSrt() {
        return enableSrt;
    }

    public String getFontParam() {
        return fontParam;
    }

    public String getRatio() {
        return ratio;
    }

    public String getAppendBgId() {
        return appendBgId;
    }

    public String getAppendBgUrl() {
        return appendBgUrl;
    }

    public String getVoicePath() {
        return voicePath;
    }

    public String getWorkPath() {
        return workPath;
    }

    public static final Creator<VideoEditBean> CREATOR = new Creator<VideoEditBean>() {
        @Override
        public VideoEditBean createFromParcel(Parcel in) {
            // Reads the one string writeToParcel wrote; Gson's fromJson returns null for a null
            // string, so a parcel carrying null yields a null bean.
            return new Gson().fromJson(in.readString(), VideoEditBean.class);
        }

        @Override
        public VideoEditBean[] newArray(int size) {
            return new VideoEditBean[size];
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
