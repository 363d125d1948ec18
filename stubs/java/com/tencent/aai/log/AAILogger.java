// Stand-in for the Tencent Cloud real-time ASR SDK (com.tencent.aai): its log, to Android's log.
package com.tencent.aai.log;

import android.util.Log;

public final class AAILogger {

    private AAILogger() {
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }
}
