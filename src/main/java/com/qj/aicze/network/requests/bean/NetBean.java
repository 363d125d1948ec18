/*
 * NetBean: the answer's data as the older request engine hands it on: a text as it is, a list or
 * an object as its JSON text.
 */
package com.qj.aicze.network.requests.bean;

import com.google.gson.JsonElement;

public class NetBean {
    private JsonElement data;

    public String getData() {
        return data == null || data.isJsonNull() ? "" : data.isJsonPrimitive() ? data.getAsString() : data.toString();
    }
}
