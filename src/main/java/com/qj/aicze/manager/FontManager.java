package com.qj.aicze.manager;

import com.qj.aicze.utils.SPUtils;

/**
 * The font chosen for the subtitles and titles of the generated videos: its name and the code the
 * server knows it by, kept across starts. Empty until a font is chosen, and the server then uses
 * its own.
 */
public class FontManager {
    private static final String KEY_NAME = "video_font_name";
    private static final String KEY_CODE = "video_font_code";
    private static final FontManager INSTANCE = new FontManager();

    public static FontManager getInstance() {
        return INSTANCE;
    }

    public String getFontName() {
        return SPUtils.get(KEY_NAME, "");
    }

    public void setFontName(String name) {
        SPUtils.put(KEY_NAME, name == null ? "" : name);
    }

    public String getFontCode() {
        return SPUtils.get(KEY_CODE, "");
    }

    public void setFontCode(String code) {
        SPUtils.put(KEY_CODE, code == null ? "" : code);
    }
}
