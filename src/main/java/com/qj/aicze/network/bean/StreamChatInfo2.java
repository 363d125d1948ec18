/*
 * StreamChatInfo2: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

public class StreamChatInfo2 {
    private boolean sensitiveWordError;
    public String code;
    public String msg;
    public Data data;

    public boolean isSensitiveWordError() {
        return sensitiveWordError;
    }

    /** Code 0 is a chunk of the reply; any other code is a refusal or an error. */
    public boolean isSuccess() {
        return "0".equals(code);
    }

    public static class Data {
        private java.util.List<String> illegalTexts;
        private String result;
        private String reasoningResult;
        private boolean isEnd;

        public java.util.List<String> getIllegalTexts() {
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
