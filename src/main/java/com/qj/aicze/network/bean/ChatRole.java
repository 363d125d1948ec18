/*
 * ChatRole: the fields and members its callers read. It travels in intents as its JSON.
 */
package com.qj.aicze.network.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;
import java.util.List;

/**
 * A chat role: its name and sub-name, avatar URL, sample questions, description, system text and
 * first message. All fields are public. It parcels as one Gson JSON string, which carries the
 * nested Question list.
 */
public class ChatRole implements Parcelable {
    public String name;
    public String subName;
    public String avaterUrl;
    public List<ChatRole.Question> questionList;
    public String desc;
    public String system;
    public String firstContent;

    public static final Creator<ChatRole> CREATOR = new Creator<ChatRole>() {
        @Override
        public ChatRole createFromParcel(Parcel in) {
            // Rebuilds the role and its Question list from the one string. Question does not need
            // to be Parcelable because it travels inside the JSON.
            return new Gson().fromJson(in.readString(), ChatRole.class);
        }

        @Override
        public ChatRole[] newArray(int size) {
            return new ChatRole[size];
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

    /**
     * One sample question. Only its content is stored.
     */
    public static class Question {
        public String content;
    }
}
