/*
 * StoryboardBean: the fields and members its callers read. It travels in intents as its JSON.
 */
package com.qj.aicze.network.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;

/**
 * Made Parcelable by writing the whole bean as one JSON string, so every field crosses the parcel,
 * including fields with no getter, and the reader needs no field order.
 */
public class StoryboardBean implements Parcelable {
    private String screenPrompt;
    private String screenWords;
    private String roleDesc;
    private String roleDesclist;
    private String picUrl;

    public StoryboardBean() {
    }

    public void setScreenPrompt(String screenPrompt) {
        this.screenPrompt = screenPrompt;
    }

    public String getScreenWords() {
        return screenWords;
    }

    public void setScreenWords(String screenWords) {
        this.screenWords = screenWords;
    }

    public void setRoleDesc(String roleDesc) {
        this.roleDesc = roleDesc;
    }

    public void setRoleDesclist(String roleDesclist) {
        this.roleDesclist = roleDesclist;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    /**
     * Reads the single string that writeToParcel wrote and rebuilds the bean with Gson; a null
     * string makes fromJson return null instead of a bean.
     */
    public static final Creator<StoryboardBean> CREATOR = new Creator<StoryboardBean>() {
        @Override
        public StoryboardBean createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), StoryboardBean.class);
        }

        @Override
        public StoryboardBean[] newArray(int size) {
            return new StoryboardBean[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Gson leaves null fields out of the JSON by default, so those fields come back null on
        // the other side.
        dest.writeString(new Gson().toJson(this));
    }

    /** A deep copy, made through the bean's JSON. */
    public StoryboardBean copy() {
        // The round trip through JSON builds a new bean with the same values, so setting fields on
        // the copy does not touch this bean.
        com.google.gson.Gson gson = new com.google.gson.Gson();
        return gson.fromJson(gson.toJson(this), StoryboardBean.class);
    }
}
