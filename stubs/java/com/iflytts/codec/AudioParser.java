// Stand-in for the codec module com.iflytts.codec: reads a file's first audio stream with the machine's
// `ffprobe` program.
package com.iflytts.codec;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;

public class AudioParser {

    /** The file's audio format, or null when it has no readable audio. */
    public AudioInfo parse(File file) {
        try {
            Process process = new ProcessBuilder("ffprobe", "-v", "error", "-print_format", "json", "-show_streams",
                    "-select_streams", "a:0", "-show_format", file.getAbsolutePath())
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            String output = new String(process.getInputStream().readAllBytes(), "UTF-8");
            if (process.waitFor() != 0) return null;
            JSONObject json = new JSONObject(output);
            JSONArray streams = json.optJSONArray("streams");
            if (streams == null || streams.length() == 0) return null;
            JSONObject stream = streams.getJSONObject(0);
            JSONObject format = json.optJSONObject("format");
            double seconds = format == null ? 0 : format.optDouble("duration", 0);
            return new AudioInfo(stream.optInt("sample_rate", 0), stream.optInt("channels", 0),
                    Double.isNaN(seconds) ? 0 : (long) (seconds * 1000), stream.optString("codec_name"));
        } catch (Exception e) {
            return null;
        }
    }
}
