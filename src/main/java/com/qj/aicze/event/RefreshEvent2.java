package com.qj.aicze.event;

/**
 * RxBus event that tells screens what to refresh. The subscribers read its name as type, action,
 * key, tag or message: all hold the name it was made with.
 */
public class RefreshEvent2 {
    public String type;
    public String action;
    public String key;
    public String tag;
    public String message;
    private String payload;
    private String mediaType;

    public RefreshEvent2(String type) {
        this.type = type;
        this.action = type;
        this.key = type;
        this.tag = type;
        this.message = type;
    }

    public String getType() {
        return type;
    }

    /**
     * The text the event carries; set as content, read as content or payload.
     */
    public String getPayload() {
        return payload;
    }

    public String getContent() {
        return payload;
    }

    public void setContent(String content) {
        this.payload = content;
    }

    public String getMediaType() {
        return mediaType;
    }
}
