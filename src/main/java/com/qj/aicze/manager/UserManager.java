package com.qj.aicze.manager;

import android.content.Context;

import com.hwangjr.rxbus.RxBus;
import com.qj.aicze.api.ApiClient3;
import com.qj.aicze.callback.ApiCallback;
import com.qj.aicze.event.RefreshEvent2;
import com.qj.aicze.network.db.UserInfoManager;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.SPUtils;
import com.qj.aicze.utils.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The signed-in user, kept as JSON in the settings. A user is signed in while both the user id and
 * the session id are set; logging out clears both.
 */
public class UserManager {
    private static final String KEY_USER = "user_info";
    /**
     * The analytics event id under which tool use is reported; the screens name it in several ways.
     */
    public static final String USER_TOOLS_EVENT = "user_tools";
    public static final String EVENT_TOOL_USE = USER_TOOLS_EVENT;
    public static final String eventId = USER_TOOLS_EVENT;
    public static final String eventKey = USER_TOOLS_EVENT;
    public static final String listener = USER_TOOLS_EVENT;
    public static final String userUseEvent = USER_TOOLS_EVENT;
    public static final String userUseEventId = USER_TOOLS_EVENT;
    public static final String toolUseEvent = USER_TOOLS_EVENT;

    public static String userId = "";
    private static UserManager instance;

    public String sessionId = "";
    /** The session id under the name the tracking setup reads. */
    public String sid = "";
    public String unionId = "";
    public String deviceId = "";
    public String headImage = "";
    public String avatarUrl = "";
    public String authType = "";
    public String authName = "";
    public String authPassword = "";
    public String authUnionId = "";
    /** The user id, under the name the ban handling reads. */
    public String banInfo = "";
    public List<String> paidIds = new ArrayList<>();
    private String user_id = "";

    public static synchronized UserManager getInstance() {
        if (instance == null) {
            instance = GsonUtils.jsonToBean(SPUtils.get(KEY_USER, ""), UserManager.class);
            if (instance == null) {
                instance = new UserManager();
            }
            userId = instance.user_id == null ? "" : instance.user_id;
            instance.sid = instance.sessionId;
            instance.avatarUrl = instance.headImage;
            instance.banInfo = userId;
        }
        return instance;
    }

    public static UserManager loadUser() {
        return getInstance();
    }

    public boolean isLogin() {
        return StringUtil.isNotEmpty(userId) && StringUtil.isNotEmpty(sessionId);
    }

    public boolean isLoggedIn() {
        return isLogin();
    }

    /**
     * A signed-in user whose account is bound to no sign-in method.
     */
    public boolean needsBind() {
        return StringUtil.isEmpty(authType);
    }

    public boolean needBindAccount() {
        return isLogin() && needsBind();
    }

    public boolean hasPaid(String id) {
        return paidIds.contains(id);
    }

    public String getDisplayId() {
        return isLogin() ? userId : deviceId;
    }

    /**
     * Stores the signed-in user after login (the user id is the static userId).
     */
    public void save() {
        user_id = userId;
        sid = sessionId;
        avatarUrl = headImage;
        banInfo = userId;
        SPUtils.put(KEY_USER, GsonUtils.beanToJson(this));
    }

    /** Signs out of both homes; an open session ends on the server too. */
    public void clearUser() {
        if (StringUtil.isNotEmpty(sessionId)) {
            ApiClient3.post(null, "logout", Collections.singletonMap("sid", sessionId), new ApiCallback() {
                @Override
                public void onSuccess(String result) {
                }
            });
        }
        SPUtils.remove(KEY_USER);
        userId = "";
        instance = new UserManager();
        UserInfoManager older = UserInfoManager.getInstance();
        UserInfoManager.userId = "";
        UserInfoManager.sessionId = "";
        older.saveToFile();
    }

    public void logout(Context context) {
        clearUser();
        RxBus.get().post("refresh", new RefreshEvent2("userinfo"));
    }

    /** The names the mine tab shows, the first one that is set. */
    public String nickname = "";
    public String username = "";
    public String account = "";
}
