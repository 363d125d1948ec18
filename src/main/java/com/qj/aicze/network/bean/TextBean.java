/*
 * TextBean: the fields and members its callers read. It travels in intents as its JSON.
 */
package com.qj.aicze.network.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;

/**
 * No constructor sets every field, so whatever a constructor leaves out keeps its Java default (0,
 * 0f, false or null); the styling fields from time to alpha are set by no constructor at all, only
 * by direct assignment.
 */
public class TextBean implements Parcelable {
    public int imgId;
    public String title;
    public int imgId2;
    public String text;
    public String content;
    /**
     * Boxed Float, so unlike the other numbers it is null rather than 0 unless the five-argument
     * constructor that takes radio and resolution stores it.
     */
    public Float radio;
    /**
     * A nested bean; when this object is parcelled it is written inside the same JSON string, so
     * the receiver gets a freshly parsed copy rather than the sender's instance.
     */
    public TextBean mTextBean;
    public boolean selected;
    public int id;
    public String styleId;
    public String imgUrl;
    public String resolution;
    public float time;
    public int fontSize;
    public int lineInterval;
    public int fontInterval;
    public String fontColorStr;
    public int top;
    public int left;
    public int right;
    public String ttfId;
    public String fontPath;
    public int frameRate;
    public String colorStr;
    public float alpha;

    public TextBean(int id, String title, int imgId, int imgId2) {
        this.id = id;
        this.title = title;
        this.imgId = imgId;
        this.imgId2 = imgId2;
    }

    public TextBean(String title, int id, boolean selected) {
        this.title = title;
        this.id = id;
        this.selected = selected;
    }

    public TextBean(int id, String title, String text, int imgId) {
        this.id = id;
        this.title = title;
        this.text = text;
        this.imgId = imgId;
    }

    public TextBean(String title, String text, int id, int imgId) {
        this.title = title;
        this.text = text;
        this.id = id;
        this.imgId = imgId;
    }

    /**
     * Overloads differ only in argument order or types, so the static types of the call pick one:
     * TextBean(5, "A") lands here and TextBean("A", 5) lands on the (String, int) form, both
     * setting id and title.
     */
    public TextBean(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public TextBean() {
    }

    public TextBean(int imgId, String title, String text, int imgId2, boolean selected, TextBean mTextBean) {
        this.imgId = imgId;
        this.title = title;
        this.text = text;
        this.imgId2 = imgId2;
        this.selected = selected;
        this.mTextBean = mTextBean;
    }

    public TextBean(int id, String title, String text, int imgId, TextBean mTextBean) {
        this.id = id;
        this.title = title;
        this.text = text;
        this.imgId = imgId;
        this.mTextBean = mTextBean;
    }

    public TextBean(int id, String title, String text, int imgId, String content) {
        this.id = id;
        this.title = title;
        this.text = text;
        this.imgId = imgId;
        this.content = content;
    }

    public TextBean(int id, String title, int imgId) {
        this.id = id;
        this.title = title;
        this.imgId = imgId;
    }

    public TextBean(int id, String title, int imgId, float radio, String resolution) {
        this.id = id;
        this.title = title;
        this.imgId = imgId;
        this.radio = radio;
        this.resolution = resolution;
    }


    public TextBean(String title) {
        this.title = title;
    }

    public TextBean(int id, String title, String text) {
        this.id = id;
        this.title = title;
        this.text = text;
    }

    public TextBean(String title, int id) {
        this.title = title;
        this.id = id;
    }

    public TextBean(int id, String title, String text, String content) {
        this.id = id;
        this.title = title;
        this.text = text;
        this.content = content;
    }

    public TextBean(int id, int imgId) {
        this.id = id;
        this.imgId = imgId;
    }

    public TextBean(int id, String title, int imgId, boolean selected, TextBean mTextBean) {
        this.id = id;
        this.title = title;
        this.imgId = imgId;
        this.selected = selected;
        this.mTextBean = mTextBean;
    }

    /**
     * TextBean(1, "A", 2, null) does not compile: this form and the (int, String, int, String)
     * form both accept a null last argument and neither is more specific, so a null there must be
     * cast.
     */
    public TextBean(int id, String title, int imgId, TextBean mTextBean) {
        this.id = id;
        this.title = title;
        this.imgId = imgId;
        this.mTextBean = mTextBean;
    }

    public TextBean(int id, String title, int imgId, String text) {
        this.id = id;
        this.title = title;
        this.imgId = imgId;
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    /**
     * Mirror of writeToParcel: it reads exactly one string and parses it with a new Gson, which
     * uses the no-argument constructor and then fills the fields named in the JSON.
     */
    public static final Creator<TextBean> CREATOR = new Creator<TextBean>() {
        @Override
        public TextBean createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), TextBean.class);
        }

        @Override
        public TextBean[] newArray(int size) {
            return new TextBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole object, nested mTextBean and textBeans included, goes out as one JSON string,
        // so the parcel holds a single string per bean and CREATOR must read it back with one
        // readString.
        dest.writeString(new Gson().toJson(this));
    }

    /**
     * Set only by the last constructor; like mTextBean it travels inside the JSON string, each
     * element as a nested object.
     */
    public java.util.List<TextBean> textBeans;

    public TextBean(int id, String title, String text, String content, java.util.List<TextBean> textBeans) {
        this.id = id;
        this.title = title;
        this.text = text;
        this.content = content;
        this.textBeans = textBeans;
    }
}
