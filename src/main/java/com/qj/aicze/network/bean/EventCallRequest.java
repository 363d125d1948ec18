/*
 * EventCallRequest: one streamed command as the PPT stream sends it: cmd, the base device and
 * user fields, and the command's own param map.
 */
package com.qj.aicze.network.bean;

import java.util.HashMap;
import java.util.Map;

public class EventCallRequest {
    private String cmd;
    private BaseInfo base = new BaseInfo();
    private Map<String, Object> param = new HashMap<>();

    public EventCallRequest() {
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public BaseInfo getBase() {
        return base;
    }

    public Map<String, Object> getParam() {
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

}
