package voice.audio.lrc;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Writes the lyrics (LRC) of a dubbed text: the text is cut into sentences, and each sentence is
 * timed by its share of the characters over the audio's duration in milliseconds.
 */
public final class LrcWriter {

    private LrcWriter() {
    }

    public static void write(String path, String text, long durationMs) {
        List<String> sentences = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        for (char c : (text == null ? "" : text).toCharArray()) {
            if (c != '\n') {
                current.append(c);
            }
            if ("。！？!?；;\n".indexOf(c) >= 0 && current.toString().trim().length() > 0) {
                sentences.add(current.toString().trim());
                current.setLength(0);
            }
        }
        if (current.toString().trim().length() > 0) {
            sentences.add(current.toString().trim());
        }
        int total = 0;
        for (String s : sentences) {
            total += s.length();
        }
        try (Writer out = new OutputStreamWriter(new FileOutputStream(path), StandardCharsets.UTF_8)) {
            long passed = 0;
            for (String s : sentences) {
                long start = total == 0 ? 0 : durationMs * passed / total;
                out.write(String.format(Locale.US, "[%02d:%02d.%02d]%s\n",
                        start / 60000, start / 1000 % 60, start / 10 % 100, s));
                passed += s.length();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A truncated file is removed, so only a whole lyrics file is left.
            new File(path).delete();
        }
    }
}
