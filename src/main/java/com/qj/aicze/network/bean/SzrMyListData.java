/*
 * SzrMyListData: the fields and members its callers read. It travels in intents as its JSON.
 */
package com.qj.aicze.network.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;

/**
 * One entry of a user's list: an id, a title, a status, an avatar, cover and video URLs and a
 * resolution ratio, plus select and add flags kept on the object for the list screen. It crosses
 * intents as a single JSON string, so every field travels, the flags included, and the receiver
 * gets a separate object rather than the sender's instance.
 */
public class SzrMyListData implements Parcelable {
    private String id;
    private String title;
    private boolean select;
    private boolean add;
    private String status;
    private String avatar;
    private String videoUrl;
    private String coverUrl;
    private String resolutionRatio;

    public SzrMyListData() {
    }

    /**
     * The arguments are positional strings, so swapping two of them still compiles but stores the
     * wrong values; the last two booleans set select and add.
     */
    public SzrMyListData(String appId, String avatar, String coverUrl, String createTime, String updateTime, String id, String resolutionRatio, String type, String status, String taskId, String title, String token, String userId, String arg13, String videoUrl, String arg15, String arg16, boolean select, boolean add) {
        this.id = id;
        this.title = title;
        this.status = status;
        this.avatar = avatar;
        this.coverUrl = coverUrl;
        this.resolutionRatio = resolutionRatio;
        this.videoUrl = videoUrl;
        this.select = select;
        this.add = add;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean getSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isAdd() {
        return add;
    }

    public void setAdd(boolean add) {
        this.add = add;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getResolutionRatio() {
        return resolutionRatio;
    }

    public static final Creator<SzrMyListData> CREATOR = new Creator<SzrMyListData>() {
        @Override
        public SzrMyListData createFromParcel(Parcel in) {
            // Rebuilds the entry from the single JSON string; a null string makes fromJson return
            // null, so an extra read back from a parcel can be null.
            return new Gson().fromJson(in.readString(), SzrMyListData.class);
        }

        @Override
        public SzrMyListData[] newArray(int size) {
            return new SzrMyListData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the bean as its current JSON, so changes made through setTitle, setStatus,
        // setSelect or setAdd before sending are carried over.
        dest.writeString(new Gson().toJson(this));
    }
}
