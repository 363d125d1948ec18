// Stand-in for the library mobile-ffmpeg (com.arthenica.mobileffmpeg): asks the machine's `ffprobe` program
// for a file's media information.
package com.arthenica.mobileffmpeg;

import org.json.JSONException;
import org.json.JSONObject;

public final class FFprobe {

    private FFprobe() {
    }

    public static int execute(String[] arguments) {
        return Config.run("ffprobe", arguments);
    }

    /** The file's format and streams, or null when ffprobe cannot read it. */
    public static MediaInformation getMediaInformation(String path) {
        StringBuilder output = new StringBuilder();
        int rc = Config.run("ffprobe", new String[]{"-v", "error", "-hide_banner", "-print_format", "json",
                "-show_format", "-show_streams", "-i", path}, output);
        if (rc != 0) return null;
        try {
            return new MediaInformation(new JSONObject(output.toString()));
        } catch (JSONException e) {
            return null;
        }
    }
}
