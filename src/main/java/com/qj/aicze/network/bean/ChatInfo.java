/*
 * ChatInfo: the fields and members its callers read. A reply whose data is of another shape (a
 * list, or a drawing's results as one text) leaves data null, so that the rest is still read.
 */
package com.qj.aicze.network.bean;

import java.util.List;

public class ChatInfo {
    public int code;
    @com.google.gson.annotations.JsonAdapter(Data.Lenient.class)
    public Data data;
    public String message;

    public static class Data {
        public List<String> results;
        private java.util.List<String> illegalTexts;
        public String outputContent;

        public java.util.List<String> getIllegalTexts() {
            return illegalTexts;
        }

        static class Lenient implements com.google.gson.JsonDeserializer<Data> {
            @Override
            public Data deserialize(com.google.gson.JsonElement json, java.lang.reflect.Type type, com.google.gson.JsonDeserializationContext context) {
                try {
                    return context.deserialize(json, Data.class);
                } catch (com.google.gson.JsonParseException e) {
                    return null;
                }
            }
        }
    }
}
