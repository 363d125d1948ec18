// Stand-in for the Tencent Cloud real-time ASR SDK (com.tencent.aai): one recognised segment.
package com.tencent.aai.model;

import org.json.JSONException;
import org.json.JSONObject;

public class AudioRecognizeResult {
    private final String voiceId;
    private final String text;
    private final long startTime;
    private final long endTime;

    public AudioRecognizeResult(String voiceId, String text, long startTime, long endTime) {
        this.voiceId = voiceId;
        this.text = text;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public String getVoiceId() {
        return voiceId;
    }

    public String getText() {
        return text;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getResultJson() {
        try {
            return new JSONObject().put("voice_id", voiceId).put("text", text)
                    .put("start_time", startTime).put("end_time", endTime).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
