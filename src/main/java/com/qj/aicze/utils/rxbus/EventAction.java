/*
 * Holds string keys that name actions passed around the app. They are grouped by area: exit and
 * refresh, login, coins and coupons, payment results, audio playback and export, and UI signals
 * such as keyboard and scrolling. Each is a public static final String built from a literal, so it
 * can serve as a switch case label. Every value here is distinct.
 */
package com.qj.aicze.utils.rxbus;

public class EventAction {


    //退出程序
    public static final String finish = "finish";

    public static final String refresh_data = "refresh_data";

    //在首页
    public static final String anchor = "anchor";
    /**
     * A separate key from anchor, not an alias of it.
     */
    public static final String anchor2 = "anchor2";

    /**
     * The value differs from the field name; a raw string match must use "sort_assistant_collect".
     */
    public static final String COLLECT_ASSISTANT_DATA = "sort_assistant_collect";

    /**
     * One of the few upper-case values, along with SSE_FINISH and SCROLL_BOTTOM, so matching must
     * keep the case.
     */
    public static final String COLLECT_DATA = "COLLECT_DATA";


    //登录成功
    public static final String login = "login";
    //注册成功
    public static final String complete = "login_complete";
    //刷新用户信息
    public static final String userinfo = "userinfo";
    //刷新会员中心
    public static final String vip = "vip";
    //刷新金币
    public static final String coin = "coin";
    //刷新优惠券
    public static final String coupon_get = "coupon_get";
    //优惠券过期
    public static final String coupon_over = "coupon_over";
    /**
     * A separate key from pay_export_success further down.
     */
    public static final String export = "export";
    //支付世界音色成功
    public static final String pay_real_success = "pay_real_success";
    //支付导出成功
    public static final String pay_export_success = "pay_export_success";
    //支付vip成功
    public static final String pay_vip_success = "pay_vip_success";
    //支付增值服务成功
    public static final String pay_char_success = "pay_char_success";
    //签到成功
    public static final String sign = "sign_success";

    //lrc的点击
    public static final String lrc_click = "lrc_click";


    public static final String loop_status = "loop_status";

    public static final String save_data = "save_data";

    /**
     * The value is "reset_music", shorter than the field name.
     */
    public static final String reset_music_status = "reset_music";


    public static final String keyboardClose = "keyboard_close";//键盘隐藏

    public static final String update_audio = "update_audio";//修改音频播放百分比

    public static final String update_dur = "update_dur";//拼合音频时提示

    public static final String from = "from";

    public static final String CAMERA_SYSC = "camera_sysc";
    public static final String init_sdcard = "init_sdcard";

    /**
     * Plain playback states. The _pcm-tagged keys further down form a separate set, so play_start
     * and play_music are different keys.
     */
    public static final String play_start = "play_start";
    public static final String play_stop = "play_stop";
    public static final String play_pause = "play_pause";
    public static final String play_finish = "play_finish";
    public static final String play_resume = "play_resume";

    /**
     * MP3 playback outcomes, kept apart from play_finish.
     */
    public static final String play_mp3_error = "play_mp3_error";
    public static final String play_mp3_completion = "play_mp3_completion";


    //新增的动作 加上pcm标识 用来区分之前的老动作
    public static final String play_music = "play_music_pcm";
    /**
     * Carries the _pcm tag in its value but not in its field name.
     */
    public static final String pause_music = "pause_music_pcm";
    public static final String stop_music_pcm = "stop_music_pcm"; //只停止pcm音频播放


    /**
     * "stop_play" is a different key from play_stop's "play_stop", and the two are easy to swap.
     */
    public static final String stopPlay = "stop_play";

    public static final String agree_xieyi = "agree_xieyi";
    public static final String refuse_xieyi = "refuse_xieyi";


    public static final String activity_destroy = "activity_destroy";


    public static final String REFRESH_DRAWING_RECORD = "refresh_drawing_record";

    /**
     * An upper-case value, like SCROLL_BOTTOM on the next line.
     */
    public static final String SSE_FINISH = "SSE_FINISH";
    public static final String SCROLL_BOTTOM = "SCROLL_BOTTOM";
    public static final String refresh_paragraph = "refresh_paragraph";


    /**
     * Together with update_seekbar these form a seek-bar pair of distinct keys.
     */
    public static final String stop_tracking_touch = "stop_tracking_touch";
    public static final String update_seekbar = "update_seekbar";



    //登录或绑定
    public static final String logining = "logining";
    //隐藏登录按钮
    public static final String hide_logining = "hide_logining";
}
