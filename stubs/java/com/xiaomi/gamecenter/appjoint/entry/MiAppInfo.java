// Stand-in for the Xiaomi joint-operation SDK (com.xiaomi.gamecenter.appjoint): the app's ids.
package com.xiaomi.gamecenter.appjoint.entry;

public class MiAppInfo {
    private String appId;
    private String appKey;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppKey() {
        return appKey;
    }
}
