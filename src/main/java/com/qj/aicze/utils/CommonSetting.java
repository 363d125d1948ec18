package com.qj.aicze.utils;

import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.qj.aicze.R;
import com.qj.aicze.anchor.AnchorItem;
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
    private static CommonSetting mSelf;

    public static synchronized CommonSetting instance() {
        if (mSelf == null) {
            mSelf = new CommonSetting();
        }
        return mSelf;
    }

    private CommonSetting() {
    }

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
        return (int) SPUtils.get("RealAnchorDetailVersion", 1);
    }



    /**
     * VIP 状态
     */
    public void setVipStatus(String vipStatus) {
        SPUtils.put("VipStatus", vipStatus);
    }

    public String getVipStatus() {
        if (!SPUtils.contains("VipStatus")) return "";
        return (String) SPUtils.get("VipStatus", "");
    }


    /**
     * VIP截止时间
     */
    public void setVipEndTime(String vipEndTime) {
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
        return (int) SPUtils.get("freeNum", 0);
    }


    /**
     * 已用时长
     */
    public void setConsumeNums(int num) {
        SPUtils.put("consume_num", num);
    }

    public int getConsumeNums() {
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
        String sijia = (String) SPUtils.get("VoicePersonId", "al_sijia");
        if (sijia.equals("al_sijia") && !AnchorManager.getInstance().sijiaAvailable) {
            // 取第一个人声
            if (AnchorManager.getInstance().getAnchorList().size() > 0) {
                sijia = ((AnchorItem) AnchorManager.getInstance().getAnchorList().get(0)).getAnchorDetail().getAnchor().getId();
            }
        }
        return sijia;
    }

    /**
     * 人声的名字
     */
    public void setVoicePersonName(String voicePersonName) {
        SPUtils.put("VoicePersonName", StringUtil.isEmpty(voicePersonName) ? "" : voicePersonName);

    }

    public String getVoicePersonName() {
        String sijia = (String) SPUtils.get("VoicePersonName", "思佳");
        if (sijia.equals("思佳") && !AnchorManager.getInstance().sijiaAvailable) {
            // 取第一个人声
            if (AnchorManager.getInstance().getAnchorList().size() > 0) {
                sijia = ((AnchorItem) AnchorManager.getInstance().getAnchorList().get(0)).getAnchorDetail().getAnchor().getName();
            }
        }
        return sijia;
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
        return (int) SPUtils.get("VoicePersonIcon", R.mipmap.woman_1);
    }

    public void setVoicePersonIconUrl(String personIconUrl) {
        SPUtils.put("VoicePersonIconUrl", personIconUrl);
    }

    public String getVoicePersonIconUrl() {
        return (String) SPUtils.get("VoicePersonIconUrl", "");
    }


    /**
     * 语言
     */
    public void setVoiceLanguage(String voiceLanguage) {
        SPUtils.put("VoiceLanguage", voiceLanguage);
    }


    public String getVoiceLanguage() {
        return (String) SPUtils.get("VoiceLanguage", "zh");
    }


    /**
     * 合成速度
     */
    public void setVoiceSpeed(int speed) {
        SPUtils.put("VoiceSpeed", speed);
    }


    public String getVoiceSpeed() {
        return (int) SPUtils.get("VoiceSpeed", 50) + "";
    }


    /**
     * 抑扬顿挫
     */
    public void setVoiceEmotion(String voiceEmotion) {
        SPUtils.put("VoiceEmotion", StringUtil.isEmpty(voiceEmotion) ? "" : voiceEmotion);
    }

    public void setVoiceDegree(String voiceDegree) {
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
        return (boolean) SPUtils.get("IsVoiceEmotion", false);
    }


    public void setIsSrt(String isSrt) {
        SPUtils.put("isSrt", StringUtil.isEmpty(isSrt) ? "0" : isSrt);
    }

    public String getIsSrt() {
        return (String) SPUtils.get("isSrt", "0");
    }


    /**
     * 设置是否显示下一步提示
     */
    public void setISShowNextTip(boolean isShowNextTip) {
        SPUtils.put("ISShowNextTip", isShowNextTip);
    }

    public boolean getISShowNextTip() {
        return (boolean) SPUtils.get("ISShowNextTip", true);
    }


    public void setIsTodayFirst(String isTodayFirst) {
        SPUtils.put("isToday", isTodayFirst);
    }


    public String getIsTodayFirst() {
        if (!SPUtils.contains("isToday")) {
            return "0";
        }
        return (String) SPUtils.get("isToday", "0");
    }


    public void setIsRetainFirst(String isRetainFirst) {
        SPUtils.put("isRetainToday", isRetainFirst);
    }

    public String getIsRetainFirst() {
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
        if (SPUtils.contains("BackgroundMusicVolume")) {
            return (float) SPUtils.get("BackgroundMusicVolume", 0.5f);
        }

        return 0.5f;
    }


    /**
     * 文本的音量
     */
    public float getTextVolume() {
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
        if(Build.VERSION.SDK_INT >= 29){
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
        SPUtils.put("IsSVipVoicePerson", (StringUtil.isEmpty(isSVipVoicePerson) ? "0" : isSVipVoicePerson).equals("1"));
    }

    public boolean getIsSVipVoicePerson() {
        return (boolean) SPUtils.get("IsSVipVoicePerson", false);
    }


    /**
     * SVIP 的状态
     */
    public String getSVipStatus() {

        return (String) SPUtils.get("SVipStatus", "");
    }

    /**
     * 原创专区的次数上限
     */
    public void setOriginalLimit(String originalLimit) {

        SPUtils.put("OriginalLimit", StringUtil.isEmpty(originalLimit) ? String.valueOf(Integer.MAX_VALUE) : originalLimit);
    }

    public int getOriginalLimit() {

        return Integer.parseInt((String) SPUtils.get("OriginalLimit", "0"));
    }


    /**
     * 原创专区已用次数
     */
    public void setOriginalNum(String originalNum) {
        SPUtils.put("OriginalNum", originalNum);
    }

    public int getOriginalNum() {
        return Integer.parseInt((String) SPUtils.get("OriginalNum", "0"));
    }


    /**
     * 高像专区的次数上限
     */
    public void setSeniorLimit(String seniorLimit) {

        SPUtils.put("SeniorLimit", StringUtil.isEmpty(seniorLimit) ? String.valueOf(Integer.MAX_VALUE) : seniorLimit);
    }

    public int getSeniorLimit() {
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
        SPUtils.put("AIWriteLimit", StringUtil.isEmpty(AIWriteLimit) ? String.valueOf(Integer.MAX_VALUE) : AIWriteLimit);
    }

    public int getAIWriteLimit() {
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
        String bean = (String) SPUtils.get("VoiceList3",
                "[{\"id\":\"al_sijia\",\"issvip\":\"0\",\"issrt\":\"0\",\"lg\":\"zh_en\",\"name\":\"思佳\",\"url\":\"http://media.example/audio/voicepersion/al_sijia_i_1.mp3\"},{\"id\":\"tx_101004\",\"issvip\":\"0\",\"issrt\":\"1\",\"lg\":\"cn\",\"name\":\"智云\",\"url\":\"http://media.example/audio/voicepersion/tx_101004_i.mp3\"},{\"id\":\"al_sijing\",\"issvip\":\"0\",\"issrt\":\"1\",\"lg\":\"zh\",\"name\":\"思婧\",\"url\":\"http://media.example/audio/voicepersion/al_sijing_i.mp3\"},{\"id\":\"soft_zh-CN-YunxiNeural\",\"issvip\":\"1\",\"issrt\":\"1\",\"lg\":\"zh\",\"name\":\"齐光\",\"url\":\"https://media.example/audio/voicepersion/soft_zh-CN-YunxiNeural_i.mp3\"}]");
        Gson gson = new Gson();
        JsonElement jsonElement = new JsonParser().parse(bean);
        JsonArray jsonArray = jsonElement.getAsJsonArray();
        for (JsonElement obj : jsonArray) {
            AnchorDetail.AnchorBean aicze = gson.fromJson(obj, AnchorDetail.AnchorBean.class);
            list.add(aicze);
        }
        return list;

    }
    public void setVoiceAnchorList2(List<AnchorDetail.AnchorBean> anchorBeans) {

        try {
            Gson gson = new Gson();
            String json = gson.toJson(anchorBeans);
            SPUtils.put("VoiceList2", json);
        } catch (Exception e) {
            Logger.log(e.getMessage());
        }

    }



}
