/*
 * StreamInfo2: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

public class StreamInfo2 {
    private String role;
    private String content;
    private boolean sensitiveWords;
    private String messageId;

    public StreamInfo2() {
    }

    public StreamInfo2(String role) {
        this.role = role;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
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

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    /** A question or a reply with text; waiting, error and empty rows are not sent as context. */
    public boolean isValidForContext() {
        return content != null && !content.isEmpty() && ("user".equals(role) || "assistant".equals(role));
    }

    /** The reply's reasoning, shown above it. */
    private String reasoning;

    public String getReasoning() {
        return reasoning;
    }

    public void setReasoning(String reasoning) {
        this.reasoning = reasoning;
    }
}
