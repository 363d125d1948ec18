/*
 * Holds one text to speak with the voice id and name to use; the LANG_ constants are language
 * tags. The first constructor sets whether the result may be cached locally, the second sets
 * enabled, and whichever flag a constructor leaves unset stays true.
 */
package com.qj.aicze.anchor;

public class VoiceOption {

    //文字语言
    public  final static String LANG_ZH="ZH";
    //文字语言 + 英文
    public  final static String LANG_ZH_EN="ZH_EN";

    public  final static String LANG_EN="EN";
    public  final static String LANG_ZH_XG="ZH_XG";

    public String text;
    public boolean enabled = true;
    //是否允许缓存到本地 true：允许缓存 false：不允许缓存
    public boolean cached=true;
    public String voicePersonId;
    public String voiceName;

    public VoiceOption(String text, String voiceKind, boolean cached, String voiceName) {
        this.text = text;
        this.voicePersonId = voiceKind;
        this.voiceName = voiceName;
        this.cached=cached;
    }
    public VoiceOption(String text, String voiceKind, String voiceName, boolean firstLoad) {
        this.text = text;
        this.voicePersonId = voiceKind;
        this.voiceName = voiceName;
        this.enabled = firstLoad;
    }
}
