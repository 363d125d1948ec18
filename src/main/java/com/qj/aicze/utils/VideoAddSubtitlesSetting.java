package com.qj.aicze.utils;

import com.qj.aicze.network.bean.SubTitlesStyle;

/**
 * 视频加字幕的设置: the animation, font, colours, size and position that the add-subtitles screens
 * choose and that the preview and video requests send. Kept over SPUtils, as CommonSetting keeps
 * its settings; the style preset is kept as its JSON.
 */
public class VideoAddSubtitlesSetting {
    private static VideoAddSubtitlesSetting mSelf;

    public static synchronized VideoAddSubtitlesSetting instance() {
        if (mSelf == null) {
            mSelf = new VideoAddSubtitlesSetting();
        }
        return mSelf;
    }

    private VideoAddSubtitlesSetting() {
    }

    /** 0 plain subtitles, other values an animated style (see SubTitlesAnimation ids). */
    public void setVideoAddSubtitlesAnimation(int animation) {
        SPUtils.put("VideoAddSubtitlesAnimation", animation);
    }

    public int getVideoAddSubtitlesAnimation() {
        return SPUtils.get("VideoAddSubtitlesAnimation", 0);
    }

    public void setVideoAddSubtitlesFontCode(String fontCode) {
        SPUtils.put("VideoAddSubtitlesFontCode", fontCode);
    }

    public String getVideoAddSubtitlesFontCode() {
        return SPUtils.get("VideoAddSubtitlesFontCode", "");
    }

    public void setVideoAddSubtitlesFontName(String fontName) {
        SPUtils.put("VideoAddSubtitlesFontName", fontName);
    }

    public String getVideoAddSubtitlesFontName() {
        return SPUtils.get("VideoAddSubtitlesFontName", "");
    }

    public void setVideoAddSubtitlesFontColor(String fontColor) {
        SPUtils.put("VideoAddSubtitlesFontColor", fontColor);
    }

    public String getVideoAddSubtitlesFontColor() {
        return SPUtils.get("VideoAddSubtitlesFontColor", "#FFFFFF");
    }

    public void setVideoAddSubtitlesFontOutline(String outlineColor) {
        SPUtils.put("VideoAddSubtitlesFontOutline", outlineColor);
    }

    public String getVideoAddSubtitlesFontOutline() {
        return SPUtils.get("VideoAddSubtitlesFontOutline", "");
    }

    public void setVideoAddSubtitlesFontSize(int fontSize) {
        SPUtils.put("VideoAddSubtitlesFontSize", fontSize);
    }

    public int getVideoAddSubtitlesFontSize() {
        return SPUtils.get("VideoAddSubtitlesFontSize", 50);
    }

    public void setVideoAddSubtitlesFontStyle(SubTitlesStyle style) {
        SPUtils.put("VideoAddSubtitlesFontStyle", GsonUtils.beanToJson(style));
    }

    public SubTitlesStyle getVideoAddSubtitlesFontStyle() {
        SubTitlesStyle style = GsonUtils.jsonToBean(SPUtils.get("VideoAddSubtitlesFontStyle", ""), SubTitlesStyle.class);
        return style == null ? new SubTitlesStyle() : style;
    }

    /** Height of the subtitles above the bottom of the video, in percent (0-100). */
    public void setVideoAddSubtitlesPosition(int position) {
        SPUtils.put("VideoAddSubtitlesPosition", position);
    }

    public int getVideoAddSubtitlesPosition() {
        return SPUtils.get("VideoAddSubtitlesPosition", 10);
    }
}
