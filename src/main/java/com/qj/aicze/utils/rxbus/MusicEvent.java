package com.qj.aicze.utils.rxbus;

/**
 * Bus payload for playback and export. Only type is set by the constructor; the rest stay null or
 * 0 until assigned.
 */
public class MusicEvent {

    public String type;//播放操作

    public String uploadId;//上传时的唯一标识ooss 为了识别上传到哪首音频了

    public String status;//导出音频状态 或者合成状态

    public String ossMp3Url;//导出音频地址

    public int from;//修改哪首音频


    public int progress;//标示当前播放到了哪里
    public int duration;//长度


    public String rawPcmFileName;
    public String mixPcmFileName;

    public MusicEvent(String type) {
        this.type = type;
    }

}
