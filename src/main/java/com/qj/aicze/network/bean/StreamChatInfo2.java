/*
 * StreamChatInfo2: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

public class StreamChatInfo2 {
    private boolean sensitiveWordError;
    private boolean success;
    public String code;
    public String msg;
    public Data data;

    public boolean isSensitiveWordError() {
        return sensitiveWordError;
    }

    public boolean isSuccess() {
        return success;
    }

    public static class Data {
        private String illegalTexts;
        private String result;
        private String reasoningResult;
        private boolean isEnd;

        public String getIllegalTexts() {
            return illegalTexts;
        }

        public String getResult() {
            return result;
        }

        public String getReasoningResult() {
            return reasoningResult;
        }

        public boolean isIsEnd() {
            return isEnd;
        }
    }
}
