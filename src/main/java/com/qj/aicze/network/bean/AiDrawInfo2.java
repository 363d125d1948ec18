/*
 * AiDrawInfo2: the fields and members its callers read. It travels in intents as its JSON.
 */
package com.qj.aicze.network.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;

/**
 * One drawn picture's record: id, prompt, picture and thumbnail URLs, ctag, fcode, resolution and
 * style id. It is passed between screens as one Gson JSON string.
 */
public class AiDrawInfo2 implements Parcelable {
    private String id;
    /**
     * An int that only setImagepath sets, and no getter reads it. It is still written into the
     * JSON when the object is parceled, and since it is a primitive, 0 is written too.
     */
    private int imagepath;
    private String pic_url;
    private String prompt;
    private String ctag;
    private String fcode;
    private String thumb_url;
    private String resolution;
    private String style_id;

    public AiDrawInfo2() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImagepath(int imagepath) {
        this.imagepath = imagepath;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public String getCtag() {
        return ctag;
    }

    public void setCtag(String ctag) {
        this.ctag = ctag;
    }

    public String getFcode() {
        return fcode;
    }

    public void setFcode(String fcode) {
        this.fcode = fcode;
    }

    /**
     * thumb_url, resolution and style_id have getters but no setters. A record built with the
     * no-arg constructor and setters leaves them null, and default Gson then omits them from the
     * JSON.
     */
    public String getThumb_url() {
        return thumb_url;
    }

    public String getResolution() {
        return resolution;
    }

    public String getStyle_id() {
        return style_id;
    }

    public static final Creator<AiDrawInfo2> CREATOR = new Creator<AiDrawInfo2>() {
        @Override
        public AiDrawInfo2 createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), AiDrawInfo2.class);
        }

        @Override
        public AiDrawInfo2[] newArray(int size) {
            return new AiDrawInfo2[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes one string, which createFromParcel reads back. Null strings are skipped by
        // default Gson and come back as null.
        dest.writeString(new Gson().toJson(this));
    }
}
