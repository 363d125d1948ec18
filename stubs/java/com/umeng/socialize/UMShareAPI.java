// Stand-in for the Umeng share SDK (com.umeng.socialize): WeChat and QQ sign-in can't be had here, so a
// sign-in answers as a signed-in service would, with a stand-in account of the platform made from the
// device (union id, open id, name, gender and no picture); the app signs it in with its own server.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class UMShareAPI {

    public static final int ACTION_AUTHORIZE = 0;
    public static final int ACTION_DELETE = 1;
    public static final int ACTION_GET_PROFILE = 2;
    private static final UMShareAPI INSTANCE = new UMShareAPI();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener == null) return;
        listener.onStart(platform);
        String device = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID) + Build.FINGERPRINT;
        String unionId = UUID.nameUUIDFromBytes((platform.getName() + device).getBytes(StandardCharsets.UTF_8))
                .toString().replace("-", "");
        Map<String, String> account = new HashMap<>();
        account.put("unionid", unionId);
        account.put("uid", unionId);
        account.put("openid", unionId.substring(16));
        account.put("name", (platform == SHARE_MEDIA.QQ ? "QQ用户" : "微信用户") + unionId.substring(0, 4));
        account.put("gender", "男");
        account.put("iconurl", "");
        MAIN.post(() -> listener.onComplete(platform, ACTION_GET_PROFILE, account));
    }

    /** The stand-in keeps no authorisation, so there is nothing to delete. */
    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener != null) MAIN.post(() -> listener.onComplete(platform, ACTION_DELETE, java.util.Collections.emptyMap()));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
