/*
 * EventCallRequest: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

public class EventCallRequest {
    private String cmd;
    private String base;
    private Param param;

    public EventCallRequest() {
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public String getBase() {
        return base;
    }

    public Param getParam() {
        return param;
    }

    public static class BaseInfo {
        public String df;
        public String userid;
        public String sid;
        public String osid;
        public String lg;
        public String version;
        public String model;
        public String deviceid;
        public String ua;
        public String oaid;
        public String unionid;
        public String adtrackerid;
        public String pid;
    }

    public static class Param {
    }
}
