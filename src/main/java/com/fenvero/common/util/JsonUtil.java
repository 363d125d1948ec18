/*
 * The shared Gson instance of the maker's common module.
 */
package com.fenvero.common.util;

import com.google.gson.Gson;

public class JsonUtil {
    public static final Gson GSON = new Gson();
}
