package com.qj.aicze.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * JSON to beans and back over one shared Gson. A text that does not parse gives null (a bean) or
 * an empty list.
 */
public class GsonUtils {
    private static Gson gson;

    public static synchronized Gson buildGson() {
        if (gson == null) {
            gson = new GsonBuilder().disableHtmlEscaping().create();
        }
        return gson;
    }

    public static String beanToJson(Object bean) {
        return buildGson().toJson(bean);
    }

    public static <T> T jsonToBean(String json, Class<T> cls) {
        try {
            return buildGson().fromJson(json, cls);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> T jsonToBean(String json, Type type) {
        try {
            return buildGson().fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> List<T> jsonToList(String json, Class<T> cls) {
        List<T> list = new ArrayList<>();
        try {
            for (JsonElement element : JsonParser.parseString(json).getAsJsonArray()) {
                list.add(buildGson().fromJson(element, cls));
            }
        } catch (Exception e) {
            // not a JSON array: no items
        }
        return list;
    }
}
