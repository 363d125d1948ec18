/*
 * Signs in with the app's server the account that a sign-in service handed over (ParamsInfos:
 * its kind, name, password and union id; a phone number with its SMS code as the password). The
 * server answers the user id and a session; the user is then stored for both generations
 * (UserManager and the older UserInfoManager), the screens are told ("login_complete",
 * "userinfo"), and the account's VIP state and coins are fetched. The home's login(Activity) and
 * refresh(Activity) sign the stored account in again.
 */
package com.qj.aicze.manager;

import android.app.Activity;
import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hwangjr.rxbus.RxBus;
import com.qj.aicze.api.ApiClient3;
import com.qj.aicze.callback.ApiCallback;
import com.qj.aicze.event.RefreshEvent2;
import com.qj.aicze.network.bean.ParamsInfos;
import com.qj.aicze.network.db.UserInfoManager;
import com.qj.aicze.utils.rxbus.RefreshEvent;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    public interface BindCallback {
        void onSuccess();

        void onFailed(String msg);
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public static LoginManager getInstance(Context context) {
        return INSTANCE;
    }

    /** First activation: nobody is signed in yet. */
    public void init(Activity activity) {
    }

    public void refresh(Activity activity) {
        login(activity);
    }

    /** Signs the stored user's account in again, so that the server knows its session. */
    public void login(Activity activity) {
        UserManager user = UserManager.getInstance();
        if (!user.isLogin()) {
            return;
        }
        ParamsInfos request = new ParamsInfos();
        request.authtype = user.authType;
        request.authname = user.authName;
        request.authpassword = user.authPassword;
        request.authunionid = user.authUnionId;
        request.name = user.nickname;
        request.photo = user.headImage;
        request.telephone = UserInfoManager.getInstance().telephone;
        login(request, new BindCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailed(String msg) {
            }
        });
    }

    public void login(ParamsInfos request, BindCallback callback) {
        ApiClient3.post(null, "login", request, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                JsonObject answer;
                try {
                    answer = JsonParser.parseString(result).getAsJsonObject();
                } catch (RuntimeException e) {
                    callback.onFailed(result);
                    return;
                }
                if (!"0".equals(text(answer, "status"))) {
                    callback.onFailed(text(answer, "descinfo"));
                    return;
                }
                signIn(request, answer);
                callback.onSuccess();
            }

            @Override
            public void onFailed(String msg) {
                callback.onFailed(msg);
            }
        });
    }

    private static void signIn(ParamsInfos request, JsonObject answer) {
        UserManager user = UserManager.getInstance();
        UserManager.userId = text(answer, "userid");
        user.sessionId = text(answer, "sid");
        user.authType = request.authtype;
        user.authName = request.authname;
        user.authPassword = request.authpassword;
        user.authUnionId = request.authunionid;
        user.unionId = request.authunionid;
        user.nickname = text(answer, "name");
        user.headImage = text(answer, "photo");
        user.save();

        UserInfoManager older = UserInfoManager.getInstance();
        UserInfoManager.userId = UserManager.userId;
        UserInfoManager.sessionId = user.sessionId;
        older.name = user.nickname;
        older.photo = user.headImage;
        older.authType = user.authType;
        older.authName = user.authName;
        older.authPassword = user.authPassword;
        older.authUnionid = user.authUnionId;
        older.telephone = request.telephone == null ? "" : request.telephone;
        older.saveToFile();

        RxBus.get().post("refresh", new RefreshEvent2("login_complete"));
        RxBus.get().post("refresh", new RefreshEvent2("userinfo"));
        RxBus.get().post("refresh", new RefreshEvent("login_complete"));
        VipManager.getInstance().refreshVip(null);
    }

    private static String text(JsonObject answer, String key) {
        return answer.has(key) && !answer.get(key).isJsonNull() ? answer.get(key).getAsString() : "";
    }
}
