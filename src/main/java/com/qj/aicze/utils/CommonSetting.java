/*
 * Stores app settings and server-supplied values as key/value entries through SPUtils, behind a
 * lazily created singleton: data versions, VIP state, usage limits, the chosen voice, background
 * music, subtitle, watermark and Szr subtitle and title styling. Each getter reads its key with a
 * fixed default, and many setters normalise input first: null or empty becomes "" or a default,
 * colours lose '#', and flags become "1"/"0" or booleans. Apart from the singleton reference there
 * are no fields, so getters see whatever was last written and calls can come in any order. isVip
 * and the voice id and name getters also consult VipManager and AnchorManager.
 */
package com.qj.aicze.utils;

import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.qj.aicze.R;
import com.qj.aicze.anchor.AnchorManager;
import com.qj.aicze.model.AnchorDetail;

import java.util.ArrayList;
import java.util.List;

import com.qj.aicze.utils.StringUtil;
import logging.core.util.Logger;

/**
 * 常用配置
 */

public class CommonSetting {
    /**
     * The only instance, created by the first instance() call; it caches no settings itself.
     */
    private static CommonSetting mSelf;

    /**
     * Synchronized so two threads making the first call at the same time cannot create two
     * objects; every later call returns the same reference.
     */
    public static synchronized CommonSetting instance() {
        if (mSelf == null) {
            mSelf = new CommonSetting();
        }
        return mSelf;
    }

    private CommonSetting() {
    }

    /**
     * Asks VipManager each time rather than reading the stored VipStatus string, so the two can
     * disagree until setVipStatus is called with fresh data.
     */
    public boolean isVip() {
        return com.qj.aicze.manager.VipManager.getInstance().isVip();
    }

    /**
     * 文本样例的版本号
     */
    public void setTextSamplesVersion(int version) {
        SPUtils.put("TextSamplesVersion", version);
    }

    public int getTextSamplesVersion() {
        // Returns 0 when nothing has been stored. The cast expects the Integer written by the
        // setter; any other type stored under this key would throw ClassCastException here.
        return (int) SPUtils.get("TextSamplesVersion", 0);
    }



    /**
     * 人声映射的版本号
     */
    public void setAnchorTypeDetailVersion(int version) {
        SPUtils.put("AnchorTypeDetailVersion", version);
    }


    /**
     * 充值列表版本
     */
    public void setChargeVersion(int version) {
        SPUtils.put("rechargeVersion", version);
    }

    public int getChargeVersion() {
        // Defaults to 0 both when the key is absent and when the read or cast throws, because the
        // exception is swallowed.
        int rechargeVersion = 0;
        try {
            if (SPUtils.contains("rechargeVersion")) {
                rechargeVersion = (int) SPUtils.get("rechargeVersion", 0);
            }
        } catch (Exception e) {
        }
        return rechargeVersion;
    }




    /**
     * 人声详情的版本号
     */
    public void setAnchorDetailVersion(int version) {
        SPUtils.put("AnchorDetailVersion", version);
    }

    public int getAnchorDetailVersion() {
        // Same pattern as getChargeVersion, but the fallback is 1. Without a stored value, or
        // after a failed read, callers see version 1.
        int anchorDetailVersion = 1;
        try {
            if (SPUtils.contains("AnchorDetailVersion")) {
                anchorDetailVersion = (int) SPUtils.get("AnchorDetailVersion", 1);
            }
        } catch (Exception e) {
        }
        return anchorDetailVersion;
    }


    /**
     * 实时 anchor_detail 的版本号
     */
    public void setRealAnchorDetailVersion(int version) {
        SPUtils.put("RealAnchorDetailVersion", version);
    }

    public int getRealAnchorDetailVersion() {
        // Also defaults to 1, but with no try/catch, so a value of the wrong type stored here
        // throws instead of falling back.
        return (int) SPUtils.get("RealAnchorDetailVersion", 1);
    }



    /**
     * VIP 状态
     */
    public void setVipStatus(String vipStatus) {
        SPUtils.put("VipStatus", vipStatus);
    }

    public String getVipStatus() {
        // The early return gives "" for a missing key; the cast then expects the String the setter
        // stored.
        if (!SPUtils.contains("VipStatus")) return "";
        return (String) SPUtils.get("VipStatus", "");
    }


    /**
     * VIP截止时间
     */
    public void setVipEndTime(String vipEndTime) {
        // Null or empty input is stored as "", so getVipEndTime returns a non-null string for
        // values written by this setter.
        SPUtils.put("VipEndTime", StringUtil.isEmpty(vipEndTime) ? "" : vipEndTime);

    }

    public String getVipEndTime() {
        if (!SPUtils.contains("VipEndTime")) return "";
        return (String) SPUtils.get("VipEndTime", "");
    }


    /**
     * 相机剩余时长
     */
    public void setCameraFreeNums(int cameraFreeNums) {
        SPUtils.put("freeNum", cameraFreeNums);
    }

    public int getCameraFreeNums() {
        // Returns 0 until setCameraFreeNums has stored a count.
        return (int) SPUtils.get("freeNum", 0);
    }


    /**
     * 已用时长
     */
    public void setConsumeNums(int num) {
        SPUtils.put("consume_num", num);
    }

    public int getConsumeNums() {
        // A missing key gives 0 through the early return, the same as the get default.
        if (!SPUtils.contains("consume_num")) return 0;

        return (int) SPUtils.get("consume_num", 0);
    }



    //////////人声/////////////

    /**
     * 人声的ID
     */
    public void setVoicePersonId(String id) {
        SPUtils.put("VoicePersonId", id);
    }
    public String getVoicePersonId() {
        // Falls back to the default id when nothing is stored; the check below compares against
        // that same id.
        String voicePersonId = (String) SPUtils.get("VoicePersonId", "al_sijia");
        // The default is replaced only when the stored or default value equals the built-in id and
        // AnchorManager reports it unavailable. Example: nothing stored, sijiaAvailable false,
        // anchor list [X, Y] gives X's id. An empty list keeps the built-in id.
        if (voicePersonId.equals("al_sijia") && !AnchorManager.getInstance().sijiaAvailable) {
            // 取第一个人声
            if (AnchorManager.getInstance().getAnchorList().size() > 0) {
                // Takes the id from the first anchor's AnchorDetail, matching the name chosen in
                // getVoicePersonName.
                voicePersonId = AnchorManager.getInstance().getAnchorList().get(0).getAnchorDetail().getAnchor().getId();
            }
        }
        return voicePersonId;
    }

    /**
     * 人声的名字
     */
    public void setVoicePersonName(String voicePersonName) {
        SPUtils.put("VoicePersonName", StringUtil.isEmpty(voicePersonName) ? "" : voicePersonName);

    }

    public String getVoicePersonName() {
        // Works like getVoicePersonId, applied to the display name. A stored name equal to the
        // built-in one is also swapped for the first anchor's name when that voice is unavailable.
        String voicePersonName = (String) SPUtils.get("VoicePersonName", "思佳");
        if (voicePersonName.equals("思佳") && !AnchorManager.getInstance().sijiaAvailable) {
            // 取第一个人声
            if (AnchorManager.getInstance().getAnchorList().size() > 0) {
                voicePersonName = AnchorManager.getInstance().getAnchorList().get(0).getAnchorDetail().getAnchor().getName();
            }
        }
        return voicePersonName;
    }

    /**
     * 人声的人物性格
     */
    public void setVoicePersonCharacter(String personCharacter) {
        SPUtils.put("VoicePersonCharacter", personCharacter);
    }

    public String getVoicePersonCharacter() {
        return (String) SPUtils.get("VoicePersonCharacter", "自然清新");
    }


    /**
     * 人声的头像
     */
    public void setVoicePersonIcon(int personIcon) {
        SPUtils.put("VoicePersonIcon", personIcon);
    }

    public int getVoicePersonIcon() {
        // Both the default and the stored value are drawable resource ids, here R.mipmap.woman_1,
        // not image data.
        return (int) SPUtils.get("VoicePersonIcon", R.mipmap.woman_1);
    }

    public void setVoicePersonIconUrl(String personIconUrl) {
        SPUtils.put("VoicePersonIconUrl", personIconUrl);
    }

    public String getVoicePersonIconUrl() {
        // Returns "" when no URL has been stored, so callers must handle an empty icon URL.
        return (String) SPUtils.get("VoicePersonIconUrl", "");
    }


    /**
     * 语言
     */
    public void setVoiceLanguage(String voiceLanguage) {
        SPUtils.put("VoiceLanguage", voiceLanguage);
    }


    public String getVoiceLanguage() {
        // Defaults to "zh" when no language has been chosen.
        return (String) SPUtils.get("VoiceLanguage", "zh");
    }


    /**
     * 合成速度
     */
    public void setVoiceSpeed(int speed) {
        SPUtils.put("VoiceSpeed", speed);
    }


    public String getVoiceSpeed() {
        // Stored as an int but returned as decimal text. Example: nothing stored gives 50, which
        // becomes "50".
        return (int) SPUtils.get("VoiceSpeed", 50) + "";
    }


    /**
     * 抑扬顿挫
     */
    public void setVoiceEmotion(String voiceEmotion) {
        // Null or empty is stored as "", the same value getVoiceEmotion returns when the key is
        // missing.
        SPUtils.put("VoiceEmotion", StringUtil.isEmpty(voiceEmotion) ? "" : voiceEmotion);
    }

    public void setVoiceDegree(String voiceDegree) {
        // Normalises null or empty to "", matching getVoiceDegree's default.
        SPUtils.put("VoiceDegree", StringUtil.isEmpty(voiceDegree) ? "" : voiceDegree);
    }

    public String getVoiceEmotion() {
        return (String) SPUtils.get("VoiceEmotion", "");
    }

    public String getVoiceDegree() {
        return (String) SPUtils.get("VoiceDegree", "");
    }


    /** Whether the painting setting uses local pictures rather than AI-drawn ones; off at first. */
    public void setIsPaintingSettingsLocal(boolean isLocal) {
        SPUtils.put("IsPaintingSettingsLocal", isLocal);
    }

    public boolean getIsPaintingSettingsLocal() {
        return (boolean) SPUtils.get("IsPaintingSettingsLocal", false);
    }

    public void setIsVoiceEmotion(boolean isEmotion) {
        SPUtils.put("IsVoiceEmotion", isEmotion);
    }

    public boolean getIsVoiceEmotion() {
        // Emotion mode is off (false) until setIsVoiceEmotion stores true.
        return (boolean) SPUtils.get("IsVoiceEmotion", false);
    }


    public void setIsSrt(String isSrt) {
        // Null or empty becomes "0". Any other text is stored as given, and only the exact string
        // "1" later reads as on.
        SPUtils.put("isSrt", StringUtil.isEmpty(isSrt) ? "0" : isSrt);
    }

    public boolean getIsSrt() {
        // Compares with "1".equals, so a null from storage or values such as "true" or "01" give
        // false.
        return "1".equals(SPUtils.get("isSrt", "0"));
    }


    /**
     * 设置是否显示下一步提示
     */
    public void setISShowNextTip(boolean isShowNextTip) {
        SPUtils.put("ISShowNextTip", isShowNextTip);
    }

    public boolean getISShowNextTip() {
        // Defaults to true, so the tip shows until it is turned off.
        return (boolean) SPUtils.get("ISShowNextTip", true);
    }


    public void setIsTodayFirst(String isTodayFirst) {
        SPUtils.put("isToday", isTodayFirst);
    }


    public String getIsTodayFirst() {
        // A missing key gives "0" before the cast is reached.
        if (!SPUtils.contains("isToday")) {
            return "0";
        }
        return (String) SPUtils.get("isToday", "0");
    }


    public void setIsRetainFirst(String isRetainFirst) {
        SPUtils.put("isRetainToday", isRetainFirst);
    }

    public String getIsRetainFirst() {
        // Same as getIsTodayFirst, using its own key, isRetainToday.
        if (!SPUtils.contains("isRetainToday")) {
            return "0";
        }
        return (String) SPUtils.get("isRetainToday", "0");
    }


    /**
     * 设置背景音乐的版本号
     */
    public void setBackgroundMusicVersion(int version) {
        SPUtils.put("BackgroundMusicVersion", version);
    }

    public int getBackgroundMusicVersion() {
        // Returns 0 until a version is stored.
        return (int) SPUtils.get("BackgroundMusicVersion", 0);
    }


    /**
     * 设置背景音乐的 url
     */
    public void setBackgroundMusicUrl(String musicUlr) {
        SPUtils.put("BackgroundMusicUrl", musicUlr);
    }

    public String getBackgroundMusicUrl() {
        return (String) SPUtils.get("BackgroundMusicUrl", "");
    }


    /**
     * 设置背景音乐的名称
     */
    public void setBackgroundMusicName(String musicName) {
        SPUtils.put("BackgroundMusicName", musicName);
    }

    public String getBackgroundMusicName() {

        // The name "免费音乐" is used both for a missing key and as the get default.
        if (SPUtils.contains("BackgroundMusicName")) {
            return (String) SPUtils.get("BackgroundMusicName", "免费音乐");
        }

        return "免费音乐";
    }


    /**
     * 设置背景音乐的音量
     */
    public void setBackgroundMusicVolume(float volume) {
        SPUtils.put("BackgroundMusicVolume", volume);
    }

    public float getBackgroundMusicVolume() {
        // A missing key gives a volume of 0.5. The stored value must be a Float, as the setter
        // writes, for the cast to succeed.
        if (SPUtils.contains("BackgroundMusicVolume")) {
            return (float) SPUtils.get("BackgroundMusicVolume", 0.5f);
        }

        return 0.5f;
    }


    /**
     * 文本的音量
     */
    public float getTextVolume() {
        // Reads TextVolume with the same 0.5 fallback used for background music volume.
        if (SPUtils.contains("TextVolume")) {
            return (float) SPUtils.get("TextVolume", 0.5f);
        }

        return 0.5f;
    }

    /**
     * 设置背景音乐的路径
     */
    public void setBackgroundMusicPath(String musicPath) {
        SPUtils.put("BackgroundMusicPath", musicPath);
    }

    public String getBackgroundMusicPath() {
        // A missing path gives "". getBackgroundMusicPath2 splits this value.
        if (SPUtils.contains("BackgroundMusicPath")) {
            return (String) SPUtils.get("BackgroundMusicPath", "");
        }
        return "";
    }


    /**
     * 设置是否开启背景音乐
     */

    public void setIsBackgroundMusic(boolean isBackgroundMusic) {
        SPUtils.put("IsBackgroundMusic", isBackgroundMusic);
    }

    public boolean getIsBackgroundMusic() {
        // Background music counts as on (true) until it is explicitly turned off.
        if (SPUtils.contains("IsBackgroundMusic")) {

            return (boolean) SPUtils.get("IsBackgroundMusic", true);
        }

        return true;
    }


    /**
     * 设置剪切板剪切板开启
     */
    public void setIsClipboardEnable(boolean IsClipboardEnable) {
        SPUtils.put("IsClipboardEnable", IsClipboardEnable);
    }

    public boolean getIsClipboardEnable() {
        // On Android 10 (API 29, Q) and later this returns false whatever was stored; the stored
        // flag, default true, only matters on older releases.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            return false;
        }
        return (boolean) SPUtils.get("IsClipboardEnable", true);
    }


    /**
     * 反馈地址
     */
    public void setFeedBackUrl(String feedBackUrl) {
        SPUtils.put("FeedBackUrl", feedBackUrl);
    }

    public String getFeedBackUrl() {
        return (String) SPUtils.get("FeedBackUrl", "");
    }

    /**
     * 会员的人声或者属性
     */
    public void setIsSVipVoicePerson(String isSVipVoicePerson) {
        // Converted to a boolean before storing: "1" gives true; null, empty, "0" or any other
        // text gives false. The getter reads that boolean back.
        SPUtils.put("IsSVipVoicePerson", (StringUtil.isEmpty(isSVipVoicePerson) ? "0" : isSVipVoicePerson).equals("1"));
    }

    public boolean getIsSVipVoicePerson() {
        return (boolean) SPUtils.get("IsSVipVoicePerson", false);
    }


    /**
     * SVIP 的状态
     */
    public String getSVipStatus() {

        // Read-only here; returns "" when nothing is stored under SVipStatus.
        return (String) SPUtils.get("SVipStatus", "");
    }

    /**
     * 原创专区的次数上限
     */
    public void setOriginalLimit(String originalLimit) {

        // An empty limit is stored as "2147483647" (Integer.MAX_VALUE), so getOriginalLimit parses
        // it as an effectively unbounded limit.
        SPUtils.put("OriginalLimit", StringUtil.isEmpty(originalLimit) ? String.valueOf(Integer.MAX_VALUE) : originalLimit);
    }

    public int getOriginalLimit() {

        // A missing key gives "0", which parses to 0. Non-numeric stored text throws
        // NumberFormatException, since there is no catch.
        return Integer.parseInt((String) SPUtils.get("OriginalLimit", "0"));
    }


    /**
     * 原创专区已用次数
     */
    public void setOriginalNum(String originalNum) {
        // Stored as given; getOriginalNum parses it, so it must be a numeric string.
        SPUtils.put("OriginalNum", originalNum);
    }

    public int getOriginalNum() {
        // A missing key parses to 0; other non-numeric text throws NumberFormatException.
        return Integer.parseInt((String) SPUtils.get("OriginalNum", "0"));
    }


    /**
     * 高像专区的次数上限
     */
    public void setSeniorLimit(String seniorLimit) {

        // Same rule as setOriginalLimit: empty becomes Integer.MAX_VALUE as text.
        SPUtils.put("SeniorLimit", StringUtil.isEmpty(seniorLimit) ? String.valueOf(Integer.MAX_VALUE) : seniorLimit);
    }

    public int getSeniorLimit() {
        // Missing gives 0; a value from an empty setter call gives 2147483647.
        return Integer.parseInt((String) SPUtils.get("SeniorLimit", "0"));

    }


    /**
     * 高像专区已用次数
     */
    public void setSeniorNum(String seniorNum) {
        SPUtils.put("SeniorNum", seniorNum);
    }

    public int getSeniorNum() {
        return Integer.parseInt((String) SPUtils.get("SeniorNum", "0"));
    }

    /**
     * AIWrite 的次数上限
     */
    public void setAIWriteLimit(String AIWriteLimit) {
        // Empty input is stored as Integer.MAX_VALUE text, as for the other limits.
        SPUtils.put("AIWriteLimit", StringUtil.isEmpty(AIWriteLimit) ? String.valueOf(Integer.MAX_VALUE) : AIWriteLimit);
    }

    public int getAIWriteLimit() {
        // 100 is returned only when reading or parsing throws. Examples: missing key gives "0",
        // which returns 0; stored "abc" fails to parse, which returns 100; stored "20" returns 20.
        int value = 100;
        try {
            value = Integer.parseInt((String) SPUtils.get("AIWriteLimit", "0"));
        } catch (Exception e) {
        }

        return value;
    }


    /**
     * AIWrite 已用次数
     */
    public void setAIWriteNum(String AIWriteNum) {
        SPUtils.put("AIWriteNum", AIWriteNum);
    }

    public int getAIWriteNum() {
        // Parsed without a catch, unlike getAIWriteLimit, so non-numeric text throws.
        return Integer.parseInt((String) SPUtils.get("AIWriteNum", "0"));
    }

    /**
     * 视频地址
     */
    public void setVideoUrl(String url) {
        SPUtils.put("RealVideoUrl", url);
    }

    public String getVideoUrl() {
        return (String) SPUtils.get("RealVideoUrl", "");
    }


    /**
     * 支持的声音多语言
     */
    public List<AnchorDetail.AnchorBean> getVoiceAnchorList2() {
        List<AnchorDetail.AnchorBean> list = new ArrayList<>();
        // When nothing is stored, a built-in JSON array of four anchor entries (id, issvip, issrt,
        // lg, name, url) is used.
        String bean = (String) SPUtils.get("VoiceList3",
                "[{\"id\":\"al_sijia\",\"issvip\":\"0\",\"issrt\":\"0\",\"lg\":\"zh_en\",\"name\":\"思佳\",\"url\":\"http://media.example/audio/voicepersion/al_sijia_i_1.mp3\"},{\"id\":\"tx_101004\",\"issvip\":\"0\",\"issrt\":\"1\",\"lg\":\"cn\",\"name\":\"智云\",\"url\":\"http://media.example/audio/voicepersion/tx_101004_i.mp3\"},{\"id\":\"al_sijing\",\"issvip\":\"0\",\"issrt\":\"1\",\"lg\":\"zh\",\"name\":\"思婧\",\"url\":\"http://media.example/audio/voicepersion/al_sijing_i.mp3\"},{\"id\":\"soft_zh-CN-YunxiNeural\",\"issvip\":\"1\",\"issrt\":\"1\",\"lg\":\"zh\",\"name\":\"齐光\",\"url\":\"https://media.example/audio/voicepersion/soft_zh-CN-YunxiNeural_i.mp3\"}]");
        Gson gson = new Gson();
        // Malformed JSON makes Gson's parser throw, and getAsJsonArray throws if the top level is
        // not an array. Neither case is caught here.
        JsonElement jsonElement = new JsonParser().parse(bean);
        JsonArray jsonArray = jsonElement.getAsJsonArray();
        for (JsonElement obj : jsonArray) {
            // Each array element is mapped to an AnchorBean separately, so list order follows the
            // JSON order.
            list.add(gson.fromJson(obj, AnchorDetail.AnchorBean.class));
        }
        return list;

    }
    public void setVoiceAnchorList2(List<AnchorDetail.AnchorBean> anchorBeans) {

        // Serialises the whole list and overwrites VoiceList3, so later getVoiceAnchorList2 calls
        // return this list instead of the built-in one. Serialisation errors are only logged.
        try {
            Gson gson = new Gson();
            String json = gson.toJson(anchorBeans);
            SPUtils.put("VoiceList3", json);
        } catch (Exception e) {
            Logger.log(e.getMessage());
        }

    }

    /**
     * 字幕开关（"1" 开）; the anchor's "issrt" goes in through setIsSrt(String)
     */
    public void setIsSrt(boolean isSrt) {
        // Writes the same isSrt key as the String overload, in the "1"/"0" form that getIsSrt
        // checks.
        SPUtils.put("isSrt", isSrt ? "1" : "0");
    }

    /**
     * 背景音乐的来源（保存的路径 "来源;本地文件" 的前一段），交给服务器合成
     */
    public String getBackgroundMusicPath2() {
        // Returns the part before the first ';'. Examples: "a;b" gives "a", a path without ';' is
        // returned whole, and "" gives "".
        return getBackgroundMusicPath().split(";")[0];
    }

    /**
     * 背景音乐的音量，交给服务器或 ffmpeg 的比例
     */
    public String getBackgroundMusicVolumeBackstage() {
        // The float volume becomes text, e.g. the default 0.5f gives "0.5".
        return String.valueOf(getBackgroundMusicVolume());
    }

    public void setAnchorType(String anchorType) {
        // Null or empty is stored as "".
        SPUtils.put("AnchorType", StringUtil.isEmpty(anchorType) ? "" : anchorType);
    }

    public void setIsShowWan(boolean isShowWan) {
        SPUtils.put("IsShowWan", isShowWan);
    }

    public void setSwapModelType(int swapModelType) {
        SPUtils.put("SwapModelType", swapModelType);
    }

    public void setMySzrId(String mySzrId) {
        // Null or empty is stored as "".
        SPUtils.put("MySzrId", StringUtil.isEmpty(mySzrId) ? "" : mySzrId);
    }


    //////////字幕（视频设置）/////////////

    /**
     * 字幕大小
     */
    public void setSrtSize(int srtSize) {
        SPUtils.put("SrtSize", srtSize);
    }

    public int getSrtSize() {
        // Subtitle size defaults to 30.
        return (int) SPUtils.get("SrtSize", 30);
    }

    /**
     * 字幕颜色，不带 #
     */
    public void setSrtColor(String srtColor) {
        // Null or empty becomes "FFFFFF"; otherwise every '#' is removed, e.g. "#FF0000" is stored
        // as "FF0000".
        SPUtils.put("SrtColor", StringUtil.isEmpty(srtColor) ? "FFFFFF" : srtColor.replace("#", ""));
    }

    public String getSrtColor() {
        return (String) SPUtils.get("SrtColor", "FFFFFF");
    }

    /**
     * 字幕颜色，带 #
     */
    public String getSrtColor2() {
        // Prepends '#' to the stored hex, e.g. "FFFFFF" gives "#FFFFFF".
        return "#" + getSrtColor();
    }

    /**
     * 描边颜色，不带 #
     */
    public void setStrokeColor(String strokeColor) {
        // Null or empty becomes "000000"; other values are stored as passed.
        SPUtils.put("StrokeColor", StringUtil.isEmpty(strokeColor) ? "000000" : strokeColor);
    }

    public String getStrokeColor() {
        return (String) SPUtils.get("StrokeColor", "000000");
    }

    /**
     * 字幕样式（描边）在列表中的位置
     */
    public void setStrokePosition(int position) {
        SPUtils.put("StrokePosition", position);
    }

    public int getStrokePosition() {
        return (int) SPUtils.get("StrokePosition", 0);
    }

    /**
     * 字体在列表中的位置
     */
    public void setSrtPosition(int position) {
        SPUtils.put("SrtPosition", position);
    }

    public int getSrtPosition() {
        return (int) SPUtils.get("SrtPosition", 0);
    }

    /**
     * 视频比例在 DataManager.getVideoRatios() 中的位置
     */
    public void setVideoRadioPosition(int position) {
        SPUtils.put("VideoRadioPosition", position);
    }

    public int getVideoRadioPosition() {
        // The index defaults to 0, the first entry of the ratio list.
        return (int) SPUtils.get("VideoRadioPosition", 0);
    }

    /**
     * 字幕动画
     */
    public void setSubTitlesAnim(int subTitlesAnim) {
        SPUtils.put("SubTitlesAnim", subTitlesAnim);
    }

    public int getSubTitlesAnim() {
        return (int) SPUtils.get("SubTitlesAnim", 0);
    }

    /**
     * 字幕动画的高亮颜色，不带 #
     */
    public void setHighlightingColor(String highlightingColor) {
        // Null or empty is stored as "", which is also the getter's default.
        SPUtils.put("HighlightingColor", StringUtil.isEmpty(highlightingColor) ? "" : highlightingColor);
    }

    public String getHighlightingColor() {
        return (String) SPUtils.get("HighlightingColor", "");
    }


    //////////视频背景/////////////

    public void setIsVideoBg(boolean isVideoBg) {
        SPUtils.put("IsVideoBg", isVideoBg);
    }

    public boolean getIsVideoBg() {
        return (boolean) SPUtils.get("IsVideoBg", false);
    }

    public void setVideoBgPosition(int position) {
        SPUtils.put("VideoBgPosition", position);
    }

    public int getVideoBgPosition() {
        return (int) SPUtils.get("VideoBgPosition", 0);
    }

    public void setVideoBgUniqueNo(String uniqueNo) {
        SPUtils.put("VideoBgUniqueNo", StringUtil.isEmpty(uniqueNo) ? "" : uniqueNo);
    }

    public String getVideoBgUniqueNo() {
        return (String) SPUtils.get("VideoBgUniqueNo", "");
    }

    public void setVideoBgUrl(String url) {
        SPUtils.put("VideoBgUrl", StringUtil.isEmpty(url) ? "" : url);
    }

    /**
     * 上传的背景，每个视频比例一张
     */
    public void setLocalBgUrl(String ratioTitle, String url) {
        // One key per ratio title: the title is appended to "LocalBgUrl", so title "A" uses key
        // "LocalBgUrlA". Null or empty URLs are stored as "".
        SPUtils.put("LocalBgUrl" + ratioTitle, StringUtil.isEmpty(url) ? "" : url);
    }

    public String getLocalBgUrl(String ratioTitle) {
        // Returns "" when no background has been uploaded for that ratio title.
        return (String) SPUtils.get("LocalBgUrl" + ratioTitle, "");
    }


    //////////水印/////////////

    public void setIsMark(boolean isMark) {
        SPUtils.put("IsMark", isMark);
    }

    public boolean getIsMark() {
        // The watermark is on (true) until it is turned off.
        return (boolean) SPUtils.get("IsMark", true);
    }

    public void setMarkSrtSize(int size) {
        // Writes key SrtMarkSize, the key getSrtMarkSize reads, even though the method names order
        // the words differently.
        SPUtils.put("SrtMarkSize", size);
    }

    public int getSrtMarkSize() {
        return (int) SPUtils.get("SrtMarkSize", 30);
    }

    /**
     * 水印透明度 0-100
     */
    public void setSrtMarkAlpha(int alpha) {
        SPUtils.put("SrtMarkAlpha", alpha);
    }

    public int getSrtMarkAlpha() {
        // Defaults to 100, the top of the 0-100 range.
        return (int) SPUtils.get("SrtMarkAlpha", 100);
    }

    public void setSrtMarkPosition(int position) {
        SPUtils.put("SrtMarkPosition", position);
    }

    public int getSrtMarkPosition() {
        return (int) SPUtils.get("SrtMarkPosition", 0);
    }

    public void setMarkSrtColor(String color) {
        // Null or empty is stored as "".
        SPUtils.put("MarkSrtColor", StringUtil.isEmpty(color) ? "" : color);
    }

    public void setMarkStrokeColor(String color) {
        SPUtils.put("MarkStrokeColor", StringUtil.isEmpty(color) ? "" : color);
    }

    public void setMarkStrokePosition(int position) {
        SPUtils.put("MarkStrokePosition", position);
    }

    public int getMarkStrokePosition() {
        return (int) SPUtils.get("MarkStrokePosition", 0);
    }

    public void setMarkPosition(int position) {
        SPUtils.put("MarkPosition", position);
    }

    public int getMarkPosition() {
        return (int) SPUtils.get("MarkPosition", 0);
    }

    public void setMarkReqPosition(String reqPosition) {
        SPUtils.put("MarkReqPosition", StringUtil.isEmpty(reqPosition) ? "" : reqPosition);
    }


    //////////数字人字幕/////////////

    public void setIsSrtSzr(boolean isSrt) {
        // The Szr-suffixed keys below are separate from the plain subtitle keys, so changing one
        // set leaves the other unchanged.
        SPUtils.put("IsSrtSzr", isSrt);
    }

    public boolean getIsSrtSzr() {
        // The Szr subtitle is on (true) by default.
        return (boolean) SPUtils.get("IsSrtSzr", true);
    }

    public void setSrtSizeSzr(int size) {
        SPUtils.put("SrtSizeSzr", size);
    }

    public int getSrtSizeSzr() {
        return (int) SPUtils.get("SrtSizeSzr", 30);
    }

    public void setSrtColorSzr(String color) {
        // Null or empty becomes "FFFFFF", the same default getSrtColorSzr uses.
        SPUtils.put("SrtColorSzr", StringUtil.isEmpty(color) ? "FFFFFF" : color);
    }

    public String getSrtColorSzr() {
        return (String) SPUtils.get("SrtColorSzr", "FFFFFF");
    }

    public String getSrtColor2Szr() {
        // Adds '#' to the stored Szr colour, e.g. "FFFFFF" gives "#FFFFFF".
        return "#" + getSrtColorSzr();
    }

    public void setStrokeColorSzr(String color) {
        SPUtils.put("StrokeColorSzr", StringUtil.isEmpty(color) ? "000000" : color);
    }

    public String getStrokeColorSzr() {
        return (String) SPUtils.get("StrokeColorSzr", "000000");
    }

    public void setStrokePositionSzr(int position) {
        SPUtils.put("StrokePositionSzr", position);
    }

    public int getStrokePositionSzr() {
        return (int) SPUtils.get("StrokePositionSzr", 0);
    }

    public void setSrtPositionSzr(int position) {
        SPUtils.put("SrtPositionSzr", position);
    }

    public int getSrtPositionSzr() {
        return (int) SPUtils.get("SrtPositionSzr", 0);
    }

    public void setVideoRadioPositionSzr(int position) {
        SPUtils.put("VideoRadioPositionSzr", position);
    }

    public int getVideoRadioPositionSzr() {
        return (int) SPUtils.get("VideoRadioPositionSzr", 0);
    }

    /**
     * 数字人封面
     */
    public void setFengmianSzr(String url) {
        // Null or empty is stored as "".
        SPUtils.put("FengmianSzr", StringUtil.isEmpty(url) ? "" : url);
    }

    public String getFengmianSzr() {
        return (String) SPUtils.get("FengmianSzr", "");
    }


    //////////数字人标题/////////////

    public void setIsSrtTitleSzr(boolean isTitle) {
        SPUtils.put("IsSrtTitleSzr", isTitle);
    }

    public boolean getIsSrtTitleSzr() {
        return (boolean) SPUtils.get("IsSrtTitleSzr", true);
    }

    public void setIsSrtTitlContenteSzr(String content) {
        // Writes IsSrtTitleContentSzr, the key getIsSrtTitleContentSzr reads, despite the setter's
        // different spelling. Null or empty is stored as "".
        SPUtils.put("IsSrtTitleContentSzr", StringUtil.isEmpty(content) ? "" : content);
    }

    public String getIsSrtTitleContentSzr() {
        // Falls back to the placeholder text "请输入标题" when no title is stored.
        return (String) SPUtils.get("IsSrtTitleContentSzr", "请输入标题");
    }

    /**
     * 标题的绝对位置 Y，-1 为未拖动
     */
    public void setIsSrtTitlePostionSzr(float position) {
        SPUtils.put("IsSrtTitlePostionSzr", position);
    }

    public float getIsSrtTitlePostionSzr() {
        // The stored value must be a Float, as the setter writes; the default is -1.0F.
        return (float) SPUtils.get("IsSrtTitlePostionSzr", -1.0F);
    }

    /**
     * 标题位置的百分比 0-1，0 为未设置
     */
    public void setIsSrtTitlePostionPercentSzr(float percent) {
        SPUtils.put("IsSrtTitlePostionPercentSzr", percent);
    }

    public float getIsSrtTitlePostionPercentSzr() {
        // Defaults to 0.0F when no percentage is stored.
        return (float) SPUtils.get("IsSrtTitlePostionPercentSzr", 0.0F);
    }

    public void setSrtSizeTitleSzr(int size) {
        SPUtils.put("SrtSizeTitleSzr", size);
    }

    public int getSrtSizeTitleSzr() {
        return (int) SPUtils.get("SrtSizeTitleSzr", 30);
    }

    public void setSrtColorTitleSzr(String color) {
        // Null or empty becomes "FFFFFF", matching the getter default.
        SPUtils.put("SrtColorTitleSzr", StringUtil.isEmpty(color) ? "FFFFFF" : color);
    }

    public String getSrtColorTitleSzr() {
        return (String) SPUtils.get("SrtColorTitleSzr", "FFFFFF");
    }

    public String getSrtColor2TitleSzr() {
        // Prepends '#' to the title colour, e.g. "FFFFFF" gives "#FFFFFF".
        return "#" + getSrtColorTitleSzr();
    }

    public void setStrokeColorTitleSzr(String color) {
        // Null or empty becomes "000000"; other values are stored as passed.
        SPUtils.put("StrokeColorTitleSzr", StringUtil.isEmpty(color) ? "000000" : color);
    }

    public void setStrokePositionTitleSzr(int position) {
        SPUtils.put("StrokePositionTitleSzr", position);
    }

    public int getStrokePositionTitleSzr() {
        return (int) SPUtils.get("StrokePositionTitleSzr", 0);
    }

    public void setSrtPositionTitleSzr(int position) {
        SPUtils.put("SrtPositionTitleSzr", position);
    }

    public int getSrtPositionTitleSzr() {
        return (int) SPUtils.get("SrtPositionTitleSzr", 0);
    }

    public void setVideoRadioPositionTitleSzr(int position) {
        SPUtils.put("VideoRadioPositionTitleSzr", position);
    }

    public int getVideoRadioPositionTitleSzr() {
        return (int) SPUtils.get("VideoRadioPositionTitleSzr", 0);
    }
}
