/*
 * ToolsBean: the fields and members its callers read (title, text, selected and id are TextBean's). It travels in intents as its JSON.
 */
package com.qj.aicze.network.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;
import java.util.List;

/** title, text, selected and id are TextBean's: a second field of the same name would stop Gson from reading it. */
public class ToolsBean extends TextBean implements Parcelable {
    public String imgIdKey;
    private String desc;
    private List<TextBean> questionList;
    private String name;
    public int type;
    public String firstContent;
    public String secondContent;
    private String subName;
    private String system;

    public ToolsBean() {
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public List<TextBean> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(List<TextBean> questionList) {
        this.questionList = questionList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    public String getSystem() {
        return system;
    }

    public void setSystem(String system) {
        this.system = system;
    }

    public static final Creator<ToolsBean> CREATOR = new Creator<ToolsBean>() {
        @Override
        public ToolsBean createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), ToolsBean.class);
        }

        @Override
        public ToolsBean[] newArray(int size) {
            return new ToolsBean[size];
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
