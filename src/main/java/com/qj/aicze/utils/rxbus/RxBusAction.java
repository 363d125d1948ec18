/*
 * Tag strings that route RxBus events; posters and subscribers must use identical values.
 */
package com.qj.aicze.utils.rxbus;

public class RxBusAction {

    /**
     * 播放事件
     */
    public static final String Music = "music";

    /**
     * 录音事件
     */
    public static final String Record = "record";

    /**
     * 刷新事件
     */
    public static final String Refresh = "refresh";
}
