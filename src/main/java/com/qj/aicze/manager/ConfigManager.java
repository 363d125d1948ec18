package com.qj.aicze.manager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qj.aicze.api.ApiUrl;
import com.qj.aicze.utils.SPUtils;

/**
 * The app's remote settings: limits, switches and page addresses. They are read from the config
 * JSON last stored under "app_config"; a setting it does not hold has its default here.
 */
public class ConfigManager {
    public static final String KEY_CONFIG = "app_config";
    private static ConfigManager instance;
    private JsonObject config;

    public static synchronized ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    /**
     * Reads the stored config again on the next setting asked for.
     */
    public void reload() {
        config = null;
    }

    private JsonElement get(String key) {
        if (config == null) {
            try {
                config = JsonParser.parseString(SPUtils.get(KEY_CONFIG, "{}")).getAsJsonObject();
            } catch (Exception e) {
                config = new JsonObject();
            }
        }
        JsonElement value = config.get(key);
        return value == null || value.isJsonNull() ? null : value;
    }

    private int getInt(String key, int def) {
        JsonElement v = get(key);
        return v == null ? def : v.getAsInt();
    }

    private long getLong(String key, long def) {
        JsonElement v = get(key);
        return v == null ? def : v.getAsLong();
    }

    private boolean getBoolean(String key, boolean def) {
        JsonElement v = get(key);
        return v == null ? def : v.getAsBoolean();
    }

    private String getString(String key, String def) {
        JsonElement v = get(key);
        return v == null ? def : v.getAsString();
    }

    public int getMaxTextLength() {
        return getInt("maxTextLength", 2000);
    }

    public long getMaxFileSize() {
        return getLong("maxFileSize", 100L * 1024 * 1024);
    }

    public int getMaxImageCount() {
        return getInt("maxImageCount", 9);
    }

    public int getMaxLength() {
        return getInt("maxLength", 2000);
    }

    public int getAnchorVersion() {
        return getInt("anchorVersion", 0);
    }

    /** The version of the office templates on the server; another one is fetched again. */
    public String getOfficeVersion() {
        return getString("officeVersion", "0");
    }

    /** The version of the VIP product list on the server; a newer one is fetched again. */
    public int getChargeVersion() {
        return getInt("chargeVersion", 0);
    }

    public boolean isWatermarkFree() {
        return getBoolean("watermarkFree", false);
    }

    public boolean isChatTweetHidden() {
        return getBoolean("chatTweetHidden", false);
    }

    public String getModelIds() {
        return getString("modelIds", "");
    }

    /** The longest media the tools take, in milliseconds (the extraction screens' 15 minutes). */
    public int getMaxDuration() {
        return getInt("maxDuration", 15 * 60 * 1000);
    }

    /** The voice used before one is chosen: an anchor of the anchor lists below. */
    public String getDefaultAnchorId() {
        return getString("defaultAnchorId", "al_sijia");
    }

    public String getDefaultAnchorName() {
        return getString("defaultAnchorName", "思佳");
    }

    public int getDefaultSpeed() {
        return getInt("defaultSpeed", 50);
    }

    public int getDefaultPrice() {
        return getInt("defaultPrice", 1);
    }

    /** The PPT page's address, to which the callers add "0" (a template) or "2" (a made PPT). */
    public String getPptBaseUrl() {
        return getString("pptBaseUrl", ApiUrl.of("ppt/view/"));
    }

    public long getMaxUploadSize() {
        return getLong("maxUploadSize", 100L * 1024 * 1024);
    }

    public long getMaxSize() {
        return getLong("maxSize", 100L * 1024 * 1024);
    }

    public long getMaxSelectSize() {
        return getLong("maxSelectSize", 100L * 1024 * 1024);
    }

    public int getMaxHistoryCount() {
        return getInt("maxHistoryCount", 50);
    }

    public int getMaxFreeNums() {
        return getInt("maxFreeNums", 3);
    }

    public int getCameraFreeLimit() {
        return getInt("cameraFreeLimit", 3);
    }

    public String getLinkUrl() {
        return getString("linkUrl", "");
    }

    public boolean showYearEndBanner() {
        return getBoolean("showYearEndBanner", false);
    }

    public boolean showTutorialBanner() {
        return getBoolean("showTutorialBanner", false);
    }

    public boolean isTypingEnabled() {
        return getBoolean("typingEnabled", true);
    }

    public boolean isRestricted() {
        return getBoolean("restricted", false);
    }

    public boolean isPayTipShown() {
        return getBoolean("payTipShown", false);
    }

    public boolean isLoginRequired() {
        return getBoolean("loginRequired", true);
    }

    public boolean isEnabled() {
        return getBoolean("enabled", true);
    }

    public long getVideoSize() {
        return getLong("videoSize", 100L * 1024 * 1024);
    }

    /** The tutorial video that 视频去字幕's 使用教程 plays. */
    public String getTutorialUrl() {
        return getString("tutorialUrl", ApiUrl.of("conf/tutorial.mp4"));
    }

    public int getTokenExpireSeconds() {
        return getInt("tokenExpireSeconds", 3600);
    }

    public String getShareDomain() {
        return getString("shareDomain", "");
    }

    public String getPptUrl() {
        return getString("pptUrl", ApiUrl.of("ppt/view/"));
    }

    public String getPptServerUrl() {
        return getString("pptServerUrl", ApiUrl.of("ppt/view/"));
    }

    public String getPowerImageUrl() {
        return getString("powerImageUrl", "");
    }

    public int getPayType() {
        return getInt("payType", 0);
    }

    public int getMaxWordCount() {
        return getInt("maxWordCount", 2000);
    }

    public long getMaxVideoSize() {
        return getLong("maxVideoSize", 100L * 1024 * 1024);
    }

    public int getMaxTransRequestTimes() {
        return getInt("maxTransRequestTimes", 60);
    }

    public int getMaxSelectCount() {
        return getInt("maxSelectCount", 9);
    }

    public int getMaxLinkCount() {
        return getInt("maxLinkCount", 5);
    }

    public int getMaxInputLength() {
        return getInt("maxInputLength", 2000);
    }

    public int getMaxHistory() {
        return getInt("maxHistory", 50);
    }

    public int getMaxRecords() {
        return getInt("maxRecords", 10);
    }

    public int getMaxCacheCount() {
        return getInt("maxCacheCount", 10);
    }

    public int getVoiceSupportFlags() {
        return getInt("voiceSupportFlags", 0);
    }

    public String getBlockWords() {
        return getString("blockWords", "");
    }

    public int getVipMaxLength() {
        return getInt("vipMaxLength", 20000);
    }

    public int getSvipMaxLength() {
        return getInt("svipMaxLength", 20000);
    }

    public int getDefaultMaxLength() {
        return getInt("defaultMaxLength", 2000);
    }

    public boolean isServiceEnabled() {
        return getBoolean("serviceEnabled", false);
    }

    public String getQrCodeContent() {
        return getString("qrCodeContent", "");
    }

    public java.util.List<String> getChannelList() {
        JsonElement v = get("channelList");
        if (v == null || !v.isJsonArray()) {
            return null;
        }
        java.util.List<String> channels = new java.util.ArrayList<>();
        for (JsonElement e : v.getAsJsonArray()) {
            channels.add(e.getAsString());
        }
        return channels;
    }

    public int getMaxBanCount() {
        return getInt("maxBanCount", 3);
    }

    public String getMakeMoneyImageUrl() {
        return getString("makeMoneyImageUrl", "");
    }

    public int getInputMaxLength() {
        return getInt("inputMaxLength", 2000);
    }

    public String getImageUrl() {
        return getString("imageUrl", "");
    }

    public int getGenerateMaxLength() {
        return getInt("generateMaxLength", 2000);
    }

    public String getFileServerUrl() {
        return getString("fileServerUrl", "");
    }

    public int getDownloadLimit() {
        return getInt("downloadLimit", 3);
    }

    public int getDailyDownloadLimit() {
        return getInt("dailyDownloadLimit", 3);
    }

    /** Where the anchor list is downloaded from: a line of each anchor's details, sealed. */
    public String getAnchorsUrl() {
        return getString("anchorsUrl", ApiUrl.of("conf/anchors.data"));
    }

    /** Where the anchor types are downloaded from: their list on one line. */
    public String getAnchorTypesUrl() {
        return getString("anchorTypesUrl", ApiUrl.of("conf/type.data"));
    }

    public String getCommissionRates() {
        return getString("commissionRates", "0;0");
    }

    public String getAdUrl() {
        return getString("adUrl", "");
    }

    public long getAdShowDelay() {
        return getLong("adShowDelay", 30000L);
    }

    /**
     * The price of each paid action, from the ';'-separated "costs" setting.
     */
    public Long[] getCosts() {
        String[] parts = getString("costs", "1").split(";");
        Long[] costs = new Long[parts.length];
        for (int i = 0; i < parts.length; i++) {
            costs[i] = Long.parseLong(parts[i].trim());
        }
        return costs;
    }

    /**
     * A full-screen ad waits for the app's return to the foreground; the ad service is not part of
     * this build, so there is no ad to show.
     */
    public void showPendingAd() {
    }

    /** Told when load has brought the stored settings into use. */
    public interface Callback {
        void finish();
    }

    /** Reads the stored settings again and tells the callback. */
    public void load(Callback callback) {
        reload();
        callback.finish();
    }

    /** The goods-mix tutorial video the goods-mix dialog plays by default. */
    public String goodsMixedVideoUrl() {
        return getString("goodsMixedVideoUrl", "");
    }
}
