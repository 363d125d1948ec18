/*
 * The WeChat mini-program's credentials that WeChatService asks its access token with. Both are
 * placeholders, as the app's other WeChat app ids are: no real id or secret ships.
 */
package com.qj.aicze.manager;

public class WeChatConfig {
    private static final WeChatConfig INSTANCE = new WeChatConfig();

    public static WeChatConfig getInstance() {
        return INSTANCE;
    }

    public String getAppId() {
        return "YOUR_WECHAT_APP_ID";
    }

    public String getAppSecret() {
        return "YOUR_WECHAT_APP_SECRET";
    }
}
