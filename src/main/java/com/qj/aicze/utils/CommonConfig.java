package com.qj.aicze.utils;

import com.qj.aicze.BaseApplication;

import java.io.File;

/**
 * Where the app keeps its files: one folder per kind under the app's external files folder (the
 * internal one when there is no external storage). Each folder path ends with DIR_SP and the folder
 * is made when asked for, except the config folder (see getConfPath).
 */
public class CommonConfig {
    public static final String DIR_SP = File.separator;

    private static String dir(String name) {
        File base = BaseApplication.appContext.getExternalFilesDir(null);
        if (base == null) {
            base = BaseApplication.appContext.getFilesDir();
        }
        File folder = name.isEmpty() ? base : new File(base, name);
        folder.mkdirs();
        return folder.getAbsolutePath() + DIR_SP;
    }

    public static String getRootPath() {
        return dir("");
    }

    public static String getTmpPath() {
        return dir("tmp");
    }

    public static String getTmpPath2() {
        return dir("tmp2");
    }

    public static String getTmpPathAIDraw() {
        return dir("tmp/aidraw");
    }

    public static String getWorksPath() {
        return dir("works");
    }

    /** The file a crop is written to, in the crop folder. */
    public static String getCropPath() {
        return dir("crop") + "crop.jpg";
    }

    /** The config folder is not made here but by Utils.createDirectory: its absence marks a first run. */
    public static String getConfPath() {
        return dir("") + "conf" + DIR_SP;
    }

    public static String getConfPath2() {
        return dir("conf2");
    }

    public static String getVoiceDataPath() {
        return dir("voice");
    }

    public static String getImagePath() {
        return dir("image");
    }

    public static String getMusicPath() {
        return dir("music");
    }

    public static String getSignPath() {
        return dir("sign");
    }

    public static String getFilesRecordPath() {
        return dir("record");
    }

    public static String getFilesAudioMixPath() {
        return dir("audiomix");
    }

    public static String getFontPath() {
        return dir("font");
    }

    public static String getQRPath() {
        return dir("qr");
    }

    public static String getCachePath() {
        return dir("cache");
    }

    public static String getCacheTempImagePath() {
        return dir("cache/image");
    }

    public static String getCacheTempImageBackgroundVideoPath() {
        return dir("cache/bgvideo");
    }

    public static String getAnchorsFilePath() {
        return getConfPath2() + "anchors.data";
    }

    public static String getAnchorsTypesFilePath() {
        return getConfPath2() + "anchors_types.data";
    }

    public static String getAnchorsTypeFilePath() {
        return getConfPath2() + "anchors_type.data";
    }

    public static String getChargeFilePath() {
        return getConfPath() + "charge.data";
    }

    public static String getRoleLeftImagePath() {
        return getImagePath() + "role_left.png";
    }

    public static String getRoleRightImagePath() {
        return getImagePath() + "role_right.png";
    }

    public static String getChatTweetImagePath() {
        return getImagePath() + "chat_tweet.png";
    }

    public static String getChatTweetImageBgPath() {
        return getImagePath() + "chat_tweet_bg.png";
    }

    public static String getMp3TmpPath() {
        return getTmpPath() + "tmp.mp3";
    }

    public static String getMixFile() {
        return getTmpPath() + "mix.mp3";
    }

    public static String getCacheTempImageBackgroundVideoFilePath() {
        return getCacheTempImageBackgroundVideoPath() + "background.mp4";
    }

    public static String getCacheTempImageBackgroundVideoCutFilePath() {
        return getCacheTempImageBackgroundVideoPath() + "background_cut.mp4";
    }

    /**
     * The sample audio downloaded from url, named by the url's last path part.
     */
    public static String getSampleAudioPath(String url) {
        return getVoiceDataPath() + url.substring(url.lastIndexOf('/') + 1);
    }

    /**
     * A new file in the crop folder for the cropped copy of source, with its extension.
     */
    public static File createCropFile(String source) {
        int dot = source.lastIndexOf('.');
        String ext = dot < 0 ? ".jpg" : source.substring(dot);
        return new File(getCropPath() + System.currentTimeMillis() + ext);
    }
}
