/*
 * Text recognition of a picture, answered as the cloud OCR answers it: JSON whose "words_result"
 * holds one {"words": line} per line found. The OCR engine is a cloud service that can't be had
 * here, so this is a plain stand-in: it checks that the picture can be read and answers that it
 * found no lines in it (or an "error_msg" when it can't be read).
 */
package com.qj.aicze.camera;

import android.content.Context;
import android.graphics.BitmapFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecognizeService {

    public interface ResultListener {
        void onResult(String result);
    }

    public static void recognizeText(Context context, String filePath, ResultListener listener) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        JSONObject result = new JSONObject();
        try {
            if (options.outWidth <= 0) {
                result.put("error_msg", "image format error");
            } else {
                result.put("words_result", new JSONArray());
                result.put("words_result_num", 0);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        listener.onResult(result.toString());
    }
}
