/*
 * Text recognition of a picture, answered as the cloud OCR answers it: JSON whose "words_result"
 * holds one {"words": line} per line found. The OCR engine is a cloud service that can't be had
 * here, so this hands the picture to Debian's tesseract (Chinese and English) and answers the
 * lines it reads (or an "error_msg" when the picture can't be read).
 */
package com.qj.aicze.camera;

import android.content.Context;
import android.graphics.BitmapFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class RecognizeService {

    public interface ResultListener {
        void onResult(String result);
    }

    public static void recognizeText(Context context, String filePath, ResultListener listener) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        String printed = options.outWidth <= 0 ? null : tesseract(filePath);
        JSONObject result = new JSONObject();
        try {
            if (printed == null) {
                result.put("error_msg", "image format error");
            } else {
                JSONArray lines = new JSONArray();
                for (String line : printed.split("\\r?\\n")) {
                    if (!line.trim().isEmpty()) lines.put(new JSONObject().put("words", line.trim()));
                }
                result.put("words_result", lines);
                result.put("words_result_num", lines.length());
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        listener.onResult(result.toString());
    }

    /** What tesseract prints for the picture, a line of text each; null when it can't read it. */
    private static String tesseract(String filePath) {
        try {
            Process process = new ProcessBuilder("tesseract", filePath, "stdout", "-l", "chi_sim+eng")
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            String printed = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            return process.waitFor() == 0 ? printed : null;
        } catch (IOException e) {
            return null;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
    }
}
