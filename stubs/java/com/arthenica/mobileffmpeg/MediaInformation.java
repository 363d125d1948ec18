// Stand-in for the library mobile-ffmpeg (com.arthenica.mobileffmpeg): a file's format and streams as
// ffprobe reports them.
package com.arthenica.mobileffmpeg;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class MediaInformation {
    private final JSONObject json;
    private final List<StreamInformation> streams = new ArrayList<>();

    public MediaInformation(JSONObject json) {
        this.json = json;
        JSONArray array = json.optJSONArray("streams");
        for (int i = 0; array != null && i < array.length(); i++) {
            streams.add(new StreamInformation(array.optJSONObject(i)));
        }
    }

    private JSONObject format() {
        JSONObject format = json.optJSONObject("format");
        return format == null ? new JSONObject() : format;
    }

    public List<StreamInformation> getStreams() {
        return streams;
    }

    public String getFormat() {
        return format().optString("format_name", null);
    }

    public String getFilename() {
        return format().optString("filename", null);
    }

    /** In seconds, as ffprobe writes it (e.g. "12.345000"). */
    public String getDuration() {
        return format().optString("duration", null);
    }

    public String getBitrate() {
        return format().optString("bit_rate", null);
    }

    public JSONObject getAllProperties() {
        return json;
    }
}
