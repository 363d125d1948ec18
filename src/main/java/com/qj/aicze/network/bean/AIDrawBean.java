/*
 * AIDrawBean: the fields and members its callers read. It travels in intents as its JSON.
 */
package com.qj.aicze.network.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;

/**
 * A drawing reply with a code, a message and a Data object holding results and ctag. The whole
 * object parcels as one Gson JSON string. Data goes inside that same string, so Data does not
 * itself need to be Parcelable.
 */
public class AIDrawBean implements Parcelable {
    private int code;
    private Data data;
    private String message;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public static final Creator<AIDrawBean> CREATOR = new Creator<AIDrawBean>() {
        @Override
        public AIDrawBean createFromParcel(Parcel in) {
            // Gson rebuilds the nested Data object from the same string. A reply that had no data
            // object comes back with getData() returning null.
            return new Gson().fromJson(in.readString(), AIDrawBean.class);
        }

        @Override
        public AIDrawBean[] newArray(int size) {
            return new AIDrawBean[size];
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

    public static class Data {
        private String results;
        private String ctag;

        public String getResults() {
            return results;
        }

        public String getCtag() {
            return ctag;
        }
    }
}
