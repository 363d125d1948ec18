/*
 * StreamInfo: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

public class StreamInfo {
    private String content;
    private boolean sensitiveWords;
    private String role;
    private boolean assistant;

    public StreamInfo() {
    }

    /** A message of the role its callers name: "user", "assistant" or the waiting "load". */
    public StreamInfo(String role) {
        this.role = role;
        this.assistant = "assistant".equals(role);
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isSensitiveWords() {
        return sensitiveWords;
    }

    public void setSensitiveWords(boolean sensitiveWords) {
        this.sensitiveWords = sensitiveWords;
    }

    public String getRole() {
        return role;
    }

    public boolean isAssistant() {
        return assistant;
    }
}
