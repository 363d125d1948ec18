/*
 * Wraps an AnchorDetail together with an icon resource id and reads traits (language, child,
 * gender, emotion) from the detail's nested anchor record. Equality and hashing use only the
 * detail, so two Anchors that differ only in icon compare equal. clone replaces the shallow copy's
 * detail with AnchorDetail.clone. The static getLanguage maps language codes, in any letter case,
 * to Chinese display labels.
 */
package com.qj.aicze.tts;

import com.qj.aicze.model.AnchorDetail;

import logging.core.util.Logger;

import java.util.Arrays;
import java.util.Objects;

public class Anchor implements Cloneable {

    public final static String ALITAG = "al_";
    public final static String ALLONGITAG = "als_";
    public final static String BDTAG = "bd_";
    public final static String SBCTAG = "sbc_";
    public final static String TXTAG = "tx_";
    public final static String SOFTTAG = "soft_";

    public final static String YZSTAG = "yzs_";
    public final static String XZSTAG = "xzs_";
    //主播的语种  中文、英语、日语、广东语
    public static final String ZH = "ZH";
    /**
     * Codes are matched against the upper-cased input, so "zh_en" and "ZH_EN" select the same
     * label.
     */
    public static final String ZH_EN = "ZH_EN";
    public static final String EN = "EN";
    public static final String ZH_XG = "ZH_XG";
    public static final String JP = "JP";
    /**
     * Labels that getLanguage returns for the codes above, in the same order.
     */
    public static final String ZH_CHAR = "普通话";
    public static final String ZH_EN_CHAR = "中英双语";
    public static final String EN_CHAR = "英语";
    public static final String ZH_XG_CHAR = "粤语";
    public static final String JP_CHAR = "日语";
    private static final String TAG = Anchor.class.getSimpleName();
    /**
     * Gender code that isMan compares with.
     */
    private static final String MAN = "1"; // M
    private AnchorDetail mDetail;

    /**
     * Not part of equals or hashCode.
     */
    private int  mIcon; // 头像资源id

    public Anchor (AnchorDetail detail) {
        super();
        mDetail = detail;
    }

    public Anchor (AnchorDetail detail, int icon) {
        super();
        mDetail = detail;
        mIcon = icon;

    }


    public AnchorDetail getDetail () {
        return mDetail;
    }

    public void setDetail (AnchorDetail detail) {
        mDetail = detail;
    }

    public int getIcon () {
        return mIcon;
    }

    public void setIcon (int icon) {
        mIcon = icon;
    }

    public boolean isForeigner () {
        // True only for the exact code EN after upper-casing; ZH_EN returns false. A null language
        // code throws NullPointerException.
        return mDetail.getAnchor().getLg().toUpperCase().equals(EN);
    }

    public boolean isChild () {
        // Needs the whole type string to equal "6"; a comma list such as "6,9" returns false here,
        // although isEmotion splits the same field.
        return "6".equals(mDetail.getAnchor().getType());
    }

    public boolean isMan () {
        return MAN.equals(mDetail.getAnchor().getGender());
    }

    public static String getLanguage(String lg){
        // Upper-casing first means "jp" yields the Japanese label; a null argument throws.
        String language =lg.toUpperCase();
        if(ZH.equals(language)){
            return ZH_CHAR;
        }
        else  if(ZH_EN.equals(language)){
           return ZH_EN_CHAR;
        }
        else  if(EN.equals(language)){
            return EN_CHAR;
        }
        else  if(ZH_XG.equals(language)){
           return ZH_XG_CHAR;
        }
        else  if(JP.equals(language)){
           return JP_CHAR;
        }
        // Any code not listed, including the empty string, yields an empty label.
        return "";
    }


    public boolean isEmotion(){

        try {
            String type = mDetail.getAnchor().getType();
            // Whole tokens are compared: "3,9" matches, while "19" and "9 " do not.
            String[] words= type.split(",");//字符分割符
            return  Arrays.asList(words).contains("9");
        }
        catch (Exception e){
            Logger.w( "type is null");
         return false;
        }

    }

    @Override
    public boolean equals (Object obj) {
        if (this == obj) { return true; }
        if (obj == null || getClass() != obj.getClass()) { return false; }
        Anchor anchor2 = (Anchor) obj;
        // Only the details are compared; the icon is ignored.
        return mDetail.equals(anchor2.mDetail);
    }

    @Override
    public int hashCode () {
        return Objects.hash(mDetail);
    }

    @Override
    protected Object clone () throws CloneNotSupportedException {
        Anchor obj = null;
        try {
            obj = (Anchor) super.clone();
            // super.clone copies the detail reference; this swaps it for the result of
            // AnchorDetail.clone.
            obj.setDetail((AnchorDetail) obj.getDetail().clone());
        }
        catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return obj;
    }
}
