// Stand-in for the library mobile-ffmpeg (com.arthenica.mobileffmpeg): one stream as ffprobe reports it.
package com.arthenica.mobileffmpeg;

import org.json.JSONObject;

public class StreamInformation {
    private final JSONObject json;

    public StreamInformation(JSONObject json) {
        this.json = json;
    }

    /** "audio", "video", "subtitle", ... */
    public String getType() {
        return json.optString("codec_type", null);
    }

    public String getCodec() {
        return json.optString("codec_name", null);
    }

    public Long getWidth() {
        return json.has("width") ? json.optLong("width") : null;
    }

    public Long getHeight() {
        return json.has("height") ? json.optLong("height") : null;
    }

    public JSONObject getAllProperties() {
        return json;
    }
}
