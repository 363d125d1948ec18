/*
 * Builds the shared JSON fields for chat API requests from the DeviceInfo and UserInfoManager
 * singletons. Both methods refresh DeviceInfo first when its sha1 or signature is empty. They
 * differ only in where sha1 comes from.
 */
package com.qj.aicze.xzui.activity.dub;

import android.content.Context;

import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.AppConstants;
import com.qj.aicze.DeviceInfo;
import com.qj.aicze.network.db.UserInfoManager;

import org.json.JSONObject;

public class RequestParams {
    static final String BASE_URL = "https://api.service.example/chat/";

    public Context context;

    /**
     * Takes sha1 from DeviceInfo. Any exception is swallowed, so the object may be returned with
     * only some of its fields.
     */
    public JSONObject getBaseParams() {
        JSONObject params = new JSONObject();
        try {
            if (StringUtil.isEmpty(DeviceInfo.getInstance().sha1) || StringUtil.isEmpty(DeviceInfo.getInstance().signature)) {
                DeviceInfo.getInstance().refresh();
            }
            params.put("sha1", DeviceInfo.getInstance().sha1);
            params.put("df", AppConstants.APP_CHANNEL);
            params.put("userid", UserInfoManager.getInstance().userId);
            params.put("sid", UserInfoManager.getInstance().sessionId);
            params.put("deviceid", UserInfoManager.getInstance().deviceId);
            params.put("osid", DeviceInfo.getInstance().osId);
            params.put("lg", DeviceInfo.getInstance().language);
            params.put("version", DeviceInfo.getInstance().version);
            params.put("ua", DeviceInfo.getInstance().userAgent);
            params.put("ap", "wifi");
            params.put("apiVersion", "4");
            params.put("pid", "mix");

        } catch (Exception e) {
        }
        return params;
    }

    /**
     * Matches getBaseParams except that sha1 is a fixed string; DeviceInfo is still refreshed when
     * its values are empty.
     */
    public JSONObject getStaticParams() {
        JSONObject params = new JSONObject();
        try {
            if (StringUtil.isEmpty(DeviceInfo.getInstance().sha1) || StringUtil.isEmpty(DeviceInfo.getInstance().signature)) {
                DeviceInfo.getInstance().refresh();
            }
            params.put("sha1", "cfc29ab8ba22cc58c6c28cb2d1bab254b6151449");
            params.put("df", AppConstants.APP_CHANNEL);
            params.put("userid", UserInfoManager.getInstance().userId);
            params.put("sid", UserInfoManager.getInstance().sessionId);
            params.put("deviceid", UserInfoManager.getInstance().deviceId);
            params.put("osid", DeviceInfo.getInstance().osId);
            params.put("lg", DeviceInfo.getInstance().language);
            params.put("version", DeviceInfo.getInstance().version);
            params.put("ua", DeviceInfo.getInstance().userAgent);
            params.put("ap", "wifi");
            params.put("apiVersion", "4");
            params.put("pid", "mix");

        } catch (Exception e) {
        }
        return params;
    }

}
