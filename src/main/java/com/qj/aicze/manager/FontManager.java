package com.qj.aicze.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.reflect.TypeToken;
import com.qj.aicze.api.ApiClient2;
import com.qj.aicze.callback.ApiCallback;
import com.qj.aicze.callback.ResultCallback;
import com.qj.aicze.network.bean.BaseNetBean;
import com.qj.aicze.network.bean.BaseNetListBean;
import com.qj.aicze.network.bean.FontBean;
import com.qj.aicze.network.bean.SubTitlesStyle;
import com.qj.aicze.utils.CommonConfig;
import com.qj.aicze.utils.DownloadUtil;
import com.qj.aicze.utils.FileUtil;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.SPUtils;

import java.io.File;
import java.util.List;

/**
 * The font chosen for the subtitles and titles of the generated videos: its name and the code the
 * server knows it by, kept across starts. Empty until a font is chosen, and the server then uses
 * its own.
 */
public class FontManager {
    private static final String KEY_NAME = "video_font_name";
    private static final String KEY_CODE = "video_font_code";
    private static final String KEY_URL = "video_font_url";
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

    public void saveFontName(String name) {
        setFontName(name);
    }

    public void saveFontCode(String code) {
        setFontCode(code);
    }

    /** The chosen font's file address, relative to the font list's prefixUrl. */
    public void saveFontUrl(String url) {
        SPUtils.put(KEY_URL, url == null ? "" : url);
    }

    /** The chosen font's file address, as saved; empty for the server's own font. */
    public String getFontPath() {
        return SPUtils.get(KEY_URL, "");
    }

    /** The fonts the server offers for subtitles: prefixUrl and one record per font. */
    public void loadFontList(Context context, ResultCallback<BaseNetListBean<FontBean>> callback) {
        ApiClient2.request(context, "fontList", null, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                BaseNetListBean<FontBean> list = GsonUtils.jsonToBean(result, new TypeToken<BaseNetListBean<FontBean>>() {
                }.getType());
                if (list != null && list.getData() != null) {
                    prefixUrl = list.getData().getPrefixUrl();
                }
                callback.onSuccess(list);
            }

            @Override
            public void onFailed(String msg) {
                callback.onFailed(msg);
            }
        });
    }

    /** The subtitle styles (fill, stroke and highlight colours) the server offers. */
    public void loadSubtitleStyles(Context context, ResultCallback<List<SubTitlesStyle>> callback) {
        ApiClient2.request(context, "subtitleStyles", null, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                BaseNetBean<List<SubTitlesStyle>> bean = GsonUtils.jsonToBean(result,
                        new TypeToken<BaseNetBean<List<SubTitlesStyle>>>() {
                        }.getType());
                if (bean == null || bean.getData() == null || bean.getData().isEmpty()) {
                    callback.onFailed(result);
                } else {
                    callback.onSuccess(bean.getData());
                }
            }

            @Override
            public void onFailed(String msg) {
                callback.onFailed(msg);
            }
        });
    }

    /** The digital human's subtitle font: its name and code, kept apart from the other videos' font. */
    public void setSelectedFont(FontBean font) {
        SPUtils.put("szr_subtitle_font_name", font == null ? "" : font.getFontName());
        SPUtils.put("szr_subtitle_font_code", font == null ? "" : font.getCode());
    }

    /** The digital human's title font family. */
    public void setFontFamily(String family) {
        SPUtils.put("szr_title_font_family", family == null ? "" : family);
    }

    /** The digital human's subtitle font name, as setSelectedFont saved it. */
    public String getSubtitleFontName() {
        return SPUtils.get("szr_subtitle_font_name", "");
    }

    /** The digital human's subtitle font code, as setSelectedFont saved it. */
    public String getSubtitleFontCode() {
        return SPUtils.get("szr_subtitle_font_code", "");
    }

    /** The text of the videos' watermark, as last saved; empty before. */
    public String getMarkName() {
        return SPUtils.get("video_mark_name", "");
    }

    public void saveMarkName(String name) {
        SPUtils.put("video_mark_name", name == null ? "" : name);
    }

    /** The watermark's font: its name and its file address (relative to the font list's prefixUrl). */
    public void saveMarkFontName(String name) {
        SPUtils.put("video_mark_font_name", name == null ? "" : name);
    }

    public void saveMarkFontUrl(String url) {
        SPUtils.put("video_mark_font_url", url == null ? "" : url);
    }

    /** The font list's prefixUrl, to which the fonts' addresses are relative. */
    private String prefixUrl = "";

    /** The file name a font is kept under in the font folder: its sign and the extension of its address. */
    public static String fontFileName(String fontUrl, String sign) {
        return sign + "." + FileUtil.getExtensionName(fontUrl);
    }

    /** Downloads a font of the list (its address relative to prefixUrl) into the font folder. */
    public void downloadFont(String fontUrl, String sign, DownloadListeners.ImageDownloadListener listener) {
        String url = fontUrl.startsWith("http") ? fontUrl : prefixUrl + fontUrl;
        DownloadUtil.get().download(url, CommonConfig.getFontPath(), fontFileName(fontUrl, sign), new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                MAIN.post(() -> listener.onSuccess(file.getPath()));
            }

            @Override
            public void onDownloading(int progress) {
            }

            @Override
            public void onDownloadFailed(Exception e) {
                MAIN.post(() -> listener.onError("字体下载失败"));
            }
        });
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
}
