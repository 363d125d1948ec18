/*
 * A single shared instance reads and writes lists of HistoryRecord under any preference key
 * through SPUtils and GsonUtils; HISTORY_KEY is one such key. getList returns a new empty list,
 * rather than null, when the key is missing or its JSON parses to null. Callers can then change
 * the list and pass it back to saveList.
 */
package com.qj.aicze.xzui.activity.personal;

import com.google.gson.reflect.TypeToken;
import com.qj.aicze.manager.HistoryRecord;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

/** Keeps the lists of collected personal information in the app's preferences, as JSON. */
public class HistoryStore {
    public static final String HISTORY_KEY = "personal_history";
    private static final HistoryStore INSTANCE = new HistoryStore();

    public static HistoryStore getInstance() {
        return INSTANCE;
    }

    public List<HistoryRecord> getList(String key) {
        String json = SPUtils.get(key, "");
        // An empty stored string skips parsing, which is the case for a key that was never saved.
        List<HistoryRecord> list = json.isEmpty() ? null
                : GsonUtils.jsonToBean(json, new TypeToken<List<HistoryRecord>>() {
                }.getType());
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * Overwrites the whole stored list under the key.
     */
    public void saveList(String key, List<HistoryRecord> list) {
        SPUtils.put(key, GsonUtils.beanToJson(list));
    }
}
