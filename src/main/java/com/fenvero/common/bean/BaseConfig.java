/*
 * The identifiers that the app's SDK client reports with each event (the maker's own common
 * module): user id, session id, Android ID and its md5, and the OAID. Serialised to JSON as the
 * tracker's app id. The app's config (AppBaseConfig) extends it.
 */
package com.fenvero.common.bean;

public class BaseConfig {
    private String userid;
    private String sid;
    private String androidid;
    private String androididmd5;
    private String oaid;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getAndroidid() {
        return androidid;
    }

    public void setAndroidid(String androidid) {
        this.androidid = androidid;
    }

    public String getAndroididmd5() {
        return androididmd5;
    }

    public void setAndroididmd5(String androididmd5) {
        this.androididmd5 = androididmd5;
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }
}
