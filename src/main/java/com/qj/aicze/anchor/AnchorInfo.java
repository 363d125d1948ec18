/*
 * Wraps one AnchorDetail with an integer position and answers yes/no questions about it (English,
 * male, type 6, type 9) by reading fields of anchor.getAnchor(). A static helper maps language
 * codes to display labels. clone returns a copy whose detail is replaced by that detail's own
 * clone instead of being shared.
 */
package com.qj.aicze.anchor;

import com.qj.aicze.model.AnchorDetail;

import java.util.Arrays;

import logging.core.util.Logger;

/**
 * This class represents an extension of the anchor instance.
 */
public class AnchorInfo implements Cloneable {
    private AnchorDetail anchor;
    private int index;
    public static final String ENGLISH_LABEL = "英语";
    public static final String BILINGUAL_LABEL = "中英双语";
    public static final String MANDARIN_LABEL = "普通话";
    public static final String CANTONESE_LABEL = "粤语";
    public static final String JAPANESE_LABEL = "日语";

    public static final String CODE_ZH = "ZH";               // 普通话
    public static final String CODE_ZH_EN = "ZH_EN";         // 中英双语
    public static final String CODE_EN = "EN";               // 英语
    public static final String CODE_ZH_XG = "ZH_XG";         // 粤语
    public static final String CODE_JP = "JP";               // 日语

    private static final String GENDER_MALE_CODE = "1";

    public static final String PREFIX_AL = "al_";
    public static final String PREFIX_BD = "bd_";
    public static final String PREFIX_ALS = "als_";
    public static final String PREFIX_TX = "tx_";
    public static final String PREFIX_XZS = "xzs_";
    public static final String PREFIX_YZS = "yzs_";
    public static final String PREFIX_SBC = "sbc_";
    public static final String PREFIX_SOFT = "soft_";
    private static final String CLASS_NAME = AnchorInfo.class.getSimpleName();

    /**
     * Matching ignores case because the code is upper-cased first, so "zh_en" yields the bilingual
     * label. Any unknown code yields an empty string, and a null code throws NullPointerException.
     */
    public static String toLanguageLabel(String languageCode) {
        String upperCaseCode = languageCode.toUpperCase();
        if (CODE_ZH.equals(upperCaseCode)) {
            return MANDARIN_LABEL;
        } else if (CODE_ZH_EN.equals(upperCaseCode)) {
            return BILINGUAL_LABEL;
        } else if (CODE_EN.equals(upperCaseCode)) {
            return ENGLISH_LABEL;
        } else if (CODE_ZH_XG.equals(upperCaseCode)) {
            return CANTONESE_LABEL;
        } else if (CODE_JP.equals(upperCaseCode)) {
            return JAPANESE_LABEL;
        } else {
            return "";
        }
    }

    public void setIndex(int newIndex) {
        index = newIndex;
    }

    /**
     * The whole type string must equal "6", so a comma list such as "6,9" returns false here,
     * unlike hasTypeNine, which splits the list.
     */
    public boolean hasTypeSix() {
        return "6".equals(anchor.getAnchor().getType());
    }

    public void setAnchor(AnchorDetail newAnchor) {
        anchor = newAnchor;
    }

    public AnchorInfo(AnchorDetail anchor) {
        this.anchor = anchor;
    }

    public boolean isEnglish() {
        // lg is upper-cased before comparing, so "en" counts but "ZH_EN" does not; a null lg
        // throws NullPointerException instead of returning false.
        return anchor.getAnchor().getLg().toUpperCase().equals(CODE_EN);
    }

    public AnchorDetail getAnchor() {
        return anchor;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        AnchorInfo clone = null;
        try {
            // super.clone copies index and the anchor reference; the next line swaps in a cloned
            // detail so edits to one copy's detail do not reach the other. If cloning fails, the
            // stack trace is printed and null is returned.
            clone = (AnchorInfo) super.clone();
            clone.setAnchor((AnchorDetail) clone.getAnchor().clone());
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return clone;
    }

    public int getIndex() {
        return index;
    }

    public boolean isMale() {
        return GENDER_MALE_CODE.equals(anchor.getAnchor().getGender());
    }

    public boolean hasTypeNine() {
        try {
            // Type holds a comma-separated list, e.g. "3,9" splits to [3, 9] and returns true. A
            // null anchor, detail or type throws inside the try, is logged, and gives false.
            return Arrays.asList(anchor.getAnchor().getType().split(",")).contains("9");
        } catch (Exception e) {
            Logger.log("type is null");
            return false;
        }
    }

    public AnchorInfo(AnchorDetail anchor, int index) {
        this.anchor = anchor;
        this.index = index;
    }
}
