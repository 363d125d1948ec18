/*
 * ArticleTypeSectionBean: the fields and members its callers read. It travels in intents as its JSON.
 */
package com.qj.aicze.network.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;

/**
 * A flat row of the article-type list. It carries a main category's id and name, a subcategory's
 * id and name, and two flags, header and selected. Every field has a setter, so rows are built and
 * changed in code rather than only parsed.
 */
public class ArticleTypeSectionBean implements Parcelable {
    private int mainId;
    private String mainName;
    private boolean header;
    private String subId;
    private String subName;
    private boolean selected;

    public ArticleTypeSectionBean() {
    }

    /**
     * Sets only mainName. mainId stays 0, header and selected stay false, and subId and subName
     * stay null until their setters run.
     */
    public ArticleTypeSectionBean(String mainName) {
        this.mainName = mainName;
    }

    public int getMainId() {
        return mainId;
    }

    public void setMainId(int mainId) {
        this.mainId = mainId;
    }

    public String getMainName() {
        return mainName;
    }

    public void setMainName(String mainName) {
        this.mainName = mainName;
    }

    public boolean isHeader() {
        return header;
    }

    public void setHeader(boolean header) {
        this.header = header;
    }

    public String getSubId() {
        return subId;
    }

    public void setSubId(String subId) {
        this.subId = subId;
    }

    public String getSubName() {
        return subName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public static final Creator<ArticleTypeSectionBean> CREATOR = new Creator<ArticleTypeSectionBean>() {
        @Override
        public ArticleTypeSectionBean createFromParcel(Parcel in) {
            // Rebuilds the row from the JSON that writeToParcel wrote. Boolean flags that were
            // false come back false.
            return new Gson().fromJson(in.readString(), ArticleTypeSectionBean.class);
        }

        @Override
        public ArticleTypeSectionBean[] newArray(int size) {
            return new ArticleTypeSectionBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both flags and mainId are primitives, so they are always written. Null subId or subName
        // are skipped by default Gson and read back as null.
        dest.writeString(new Gson().toJson(this));
    }
}
