/*
 * ScoreResult: the fields and members its callers read.
 */
package com.qj.aicze.network.requests.bean;

import java.util.List;

/**
 * code and message describe how the request went. data is null when the answer carries none, so
 * check getData before reading its score list.
 */
public class ScoreResult {
    private int code;
    private Data data;
    private String message;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    /**
     * scoreInfo holds one ScoreBean per scored item and may be null. evaluate and suggest are
     * texts kept exactly as received, beside the numeric totalScoreType.
     */
    public static class Data {
        private int totalScoreType;
        private List<ScoreBean> scoreInfo;
        private String evaluate;
        private String suggest;

        public int getTotalScoreType() {
            return totalScoreType;
        }

        public List<ScoreBean> getScoreInfo() {
            return scoreInfo;
        }

        public String getEvaluate() {
            return evaluate;
        }

        public String getSuggest() {
            return suggest;
        }
    }
}
