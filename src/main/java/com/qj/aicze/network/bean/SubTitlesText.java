/*
 * SubTitlesText: the fields and members its callers read. It travels in intents as its JSON.
 */
package com.qj.aicze.network.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;

/**
 * One subtitle line, made Parcelable by writing its JSON as a single string; createFromParcel
 * turns that string back into an object with Gson.
 */
public class SubTitlesText implements Parcelable {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public static final Creator<SubTitlesText> CREATOR = new Creator<SubTitlesText>() {
        @Override
        public SubTitlesText createFromParcel(Parcel in) {
            // Reads back the one string that writeToParcel wrote; parcel reads must match writes
            // in order, so any added write there needs a matching read here.
            return new Gson().fromJson(in.readString(), SubTitlesText.class);
        }

        @Override
        public SubTitlesText[] newArray(int size) {
            return new SubTitlesText[size];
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
