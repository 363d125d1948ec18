// Stand-in for the Tencent Cloud file-ASR SDK (com.tencent.cloud.qcloudasrsdk): answers the sentences that
// Debian's `pocketsphinx` hears in the url's or data's audio, each with its times (see com.tencent.aai's
// VoiceSegments).
package com.tencent.cloud.qcloudasrsdk.recognizer;

import android.os.Handler;
import android.os.Looper;

import com.tencent.aai.audio.utils.VoiceSegments;
import com.tencent.cloud.qcloudasrsdk.models.QCloudFileRecognitionParams;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class QCloudFileRecognizer {

    public static final int STATUS_SUCCESS = 2;
    public static final int STATUS_UNREADABLE = 3;
    public static final int STATUS_FAILED = -1;
    private static final AtomicLong REQUEST_IDS = new AtomicLong();

    private QCloudFileRecognizerListener callback;

    /**
     * The app id, secret id and secret key are ignored here, unlike the real recognizer, which
     * signs its requests to the Tencent Cloud service with them.
     */
    public QCloudFileRecognizer(String appId, String secretId, String secretKey) {
    }

    public void setCallback(QCloudFileRecognizerListener callback) {
        this.callback = callback;
    }

    public long recognize(QCloudFileRecognitionParams params) {
        long requestId = REQUEST_IDS.incrementAndGet();
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String result = null;
            int status;
            Exception error = null;
            try {
                String input = params.getUrl();
                File temp = null;
                if (params.getData() != null) {
                    temp = File.createTempFile("qcloudasr", ".audio");
                    try (FileOutputStream out = new FileOutputStream(temp)) {
                        out.write(params.getData());
                    }
                    input = temp.getAbsolutePath();
                }
                List<VoiceSegments.Segment> segments = input == null ? null : VoiceSegments.recognise(input);
                if (temp != null) temp.delete();
                if (segments == null) {
                    status = STATUS_UNREADABLE;
                } else {
                    StringBuilder text = new StringBuilder();
                    for (VoiceSegments.Segment segment : segments) text.append(segment.timedText()).append('\n');
                    result = text.toString();
                    status = STATUS_SUCCESS;
                }
            } catch (Exception e) {
                status = STATUS_FAILED;
                error = e;
            }
            final String answer = result;
            final int code = status;
            final Exception exception = error;
            if (callback != null) main.post(() -> callback.recognizeResult(this, requestId, answer, code, exception));
        }, "qcloudasr").start();
        return requestId;
    }

    /** The same recognition; the device variant differs only in how the real service bills it. */
    public long recognizeForDevice(QCloudFileRecognitionParams params) {
        return recognize(params);
    }
}
