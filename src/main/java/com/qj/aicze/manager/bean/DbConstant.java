/*
 * Central table of constant keys, most of them strings equal to their own names, plus small
 * integer type codes; a class that implements this interface can use every one of them
 * unqualified. Interface fields are implicitly public static final, so entries written with or
 * without those modifiers behave the same.
 */
package com.qj.aicze.manager.bean;

public interface DbConstant {

    public static final String ID="ID";
    /**
     * Holds the same value as ID, so the two names are interchangeable as keys.
     */
    String KeyID="ID";

    public static final String title = "title";
    public static final String path="path";
    public static final String pathUrl="pathUrl";
    public static final String name = "name";
    public static final String singer = "singer";
    public static final String text = "text";
    public static final String type = "type";
    public static final String realId = "realId";
    public static final String musicurl = "musicurl";
    /**
     * WriteData, RealData, TTSData, MusicData and ChoiceMusic start with an upper-case letter,
     * unlike most keys; lookups must match that exact casing.
     */
    public static final String WriteData="WriteData";

    public static final String keychain = "keychain";
    public static final String question_title = "question_title";
    public static final String status = "status";
    public static final String authorid = "authorid";
    public static final String question = "question";
    public static final String desc = "desc";
    public static final String voicepersion = "voicepersion";
    public static final String time = "time";
    public static final String anchordegree = "anchordegree";
    public static final String voiceName = "voiceName";
    public static final String duration = "duration";
    public static final String isVip = "isVip";
    public static final String fee = "fee";


    /**
     * This key is all lower case, while anchor_id below holds the camel-case "anchorId"; string
     * keys compare case-sensitively, so the two address different entries.
     */
    public static final String anchorid = "anchorid";
    public static final String anchorstyle = "anchorstyle";
    public static final String iconurl = "iconurl";
    public static final String language = "language";
    public static final String size = "size";
    public static final String totaltime = "totaltime";
    public static final String checkstatus = "checkstatus";
    public static final String ischeck = "ischeck";

    /**
     * Integer codes 1 through 7, each used once, so a stored code maps back to exactly one
     * constant; these are ints, unlike the string keys around them.
     */
    int TYPE_TTS = 1;
    int TYPE_DRAFT = 2;
    int TYPE_RTS = 3;

    int TYPE_TEXT_SAMPLE = 4;
    int TYPE_RECORD_SAMPLE = 5;

    int TYPE_CAMERA = 6;
    int TYPE_STOP_SHARE = 7;

    public static final String uploadId="uploadId";
    public static final String mixPcmFileName="mixPcmFileName";
    public static final String rawPcmFileName="rawPcmFileName";
    public static final String lrcFileName="lrcFileName";
    public static final String ossMp3Url="ossMp3Url";
    public static final String ossLrcUrl="ossLrcUrl";
    public static final String musicStartTime="musicStartTime";
    public static final String musicEndTime="musicEndTime";
    public static final String loopTime="loopTime";
    public static final String anchorVolume="anchorVolume";
    public static final String musicVolumeRatio="musicVolumeRatio";
    public static final String beforeTextTime="beforeTextTime";
    public static final String afterTextTime="afterTextTime";
    public static final String textInterval="textInterval";
    public static final String mBgmContinue="mBgmContinue";
    public static final String bgMusicName = "bgMusicName";

    public static final String textLength = "textLength";
    public static final String textVolumeRatio="textVolumeRatio";
    public static final String volDec="volDec";
    public static final String speed="speed";
    public static final String RealData="RealData";
    public static final String TTSData="TTSData";
    public static final String MusicData="MusicData";
    public static final String ChoiceMusic = "ChoiceMusic";
    public static final String answer="answer";

    /**
     * The Java name uses an underscore but the value is camel case, so anything reading stored
     * data must match "anchorCollection", not the constant's name.
     */
    public static final String anchor_collection="anchorCollection";
    public static final String isCash = "isCash";
    public static final String mp3Purchased = "mp3Purchased";
    public static final String lrcPurchased = "lrcPurchased";
    public static final String shareUrl = "shareUrl";
    public static final String isSharedWeibo = "isSharedWeibo";
    public static final String localCoinCount = "localCoinCount";
    public static final String orderId = "orderId";
    public static final String anchorImgUrl = "anchorImgUrl";
    public static final String mp3worksName = "mp3worksName";

    /**
     * Same split as anchor_collection: the name is anchor_id, the value "anchorId".
     */
    public static final String anchor_id = "anchorId";
    public static final String delAd="delAd";
}
