/*
 * Event carried on the "refresh" RxBus tag; type selects the action, and index, coupon, trade
 * number and MP3 info are optional payloads set by the poster. The player service acts only on
 * "stop_play" and posts "loop_status".
 */
package com.qj.aicze.utils.rxbus;

import com.qj.aicze.network.bean.CouponInfos;
import com.qj.aicze.network.bean.Mp3Info;

public class RefreshEvent {
    public String type;
    public int index;
    private CouponInfos coupon;
    private String tradeno;
    Mp3Info mp3Info;

    public Mp3Info getMp3Info() {
        return mp3Info;
    }

    public void setMp3Info(Mp3Info mp3Info) {
        this.mp3Info = mp3Info;
    }

    public RefreshEvent(String type) {
        this.type = type;
    }

    public CouponInfos getCoupon() {
        return coupon;
    }

    public void setCoupon(CouponInfos coupon) {
        this.coupon = coupon;
    }

    public String getTradeno() {
        return tradeno;
    }

    public void setTradeno(String tradeno) {
        this.tradeno = tradeno;
    }
}
