/*
 * The dubbing records kept on the device, one SynthesisTask per upload id (the task's recordId),
 * stored as JSON in the app's preferences.
 */
package com.qj.aicze.network.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

public class UploadRecordDao {

    private static UploadRecordDao instance;

    private final SharedPreferences records;

    private final Gson gson = new Gson();

    private UploadRecordDao(Context context) {
        records = context.getApplicationContext().getSharedPreferences("upload_records", Context.MODE_PRIVATE);
    }

    public static synchronized UploadRecordDao getInstance(Context context) {
        if (instance == null) {
            instance = new UploadRecordDao(context);
        }
        return instance;
    }

    public SynthesisTask findByUploadId(String uploadId) {
        String json = records.getString(uploadId, null);
        return json == null ? null : gson.fromJson(json, SynthesisTask.class);
    }

    public void update(SynthesisTask task) {
        records.edit().putString(task.recordId, gson.toJson(task)).apply();
    }
}
