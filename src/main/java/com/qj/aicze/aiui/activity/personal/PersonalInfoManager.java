package com.qj.aicze.aiui.activity.personal;

import com.google.gson.reflect.TypeToken;
import com.qj.aicze.network.bean.PersonalInfo;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The record of personal information the app has collected (shown to the user on request), kept
 * as JSON lists in the settings, one list per key.
 */
public class PersonalInfoManager {
    public static final String KEY_PERSONAL_INFO = "personal_info";
    private static final PersonalInfoManager INSTANCE = new PersonalInfoManager();

    public static PersonalInfoManager getInstance() {
        return INSTANCE;
    }

    /**
     * The list stored under the key; empty when there is none.
     */
    public List<PersonalInfo> load(String key) {
        List<PersonalInfo> list = GsonUtils.jsonToBean(SPUtils.get(key, "[]"), new TypeToken<List<PersonalInfo>>() {
        }.getType());
        return list == null ? new ArrayList<>() : list;
    }

    public void save(String key, List<PersonalInfo> list) {
        SPUtils.put(key, GsonUtils.beanToJson(list));
    }
}
