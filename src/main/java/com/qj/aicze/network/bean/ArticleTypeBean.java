/*
 * ArticleTypeBean: the fields and members its callers read. It travels in intents as its JSON.
 */
package com.qj.aicze.network.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;
import java.util.List;

/**
 * One article type: its content text, icons for the selected and unselected states, and a list of
 * strings. There are only getters, so every value comes from parsed data.
 */
public class ArticleTypeBean implements Parcelable {
    private String content;
    private String selectIcon;
    private String unSelectIcon;
    private List<String> list;

    public String getContent() {
        return content;
    }

    public String getSelectIcon() {
        return selectIcon;
    }

    public String getUnSelectIcon() {
        return unSelectIcon;
    }

    public List<String> getList() {
        return list;
    }

    public static final Creator<ArticleTypeBean> CREATOR = new Creator<ArticleTypeBean>() {
        @Override
        public ArticleTypeBean createFromParcel(Parcel in) {
            // The list is rebuilt from the JSON. If the list was null, Gson omitted it when
            // writing, so it comes back null.
            return new Gson().fromJson(in.readString(), ArticleTypeBean.class);
        }

        @Override
        public ArticleTypeBean[] newArray(int size) {
            return new ArticleTypeBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All four fields travel in this one JSON string. That is why describeContents can return
        // 0, since no file descriptors are written.
        dest.writeString(new Gson().toJson(this));
    }
}
