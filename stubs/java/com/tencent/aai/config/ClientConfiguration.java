// Stand-in for the Tencent Cloud real-time ASR SDK (com.tencent.aai): network timeouts (kept; recognition
// runs locally here).
package com.tencent.aai.config;

public final class ClientConfiguration {
    private static int connectTimeout = 5000;
    private static int writeTimeout = 5000;

    private ClientConfiguration() {
    }

    public static void setAudioRecognizeConnectTimeout(int millis) {
        connectTimeout = millis;
    }

    public static void setAudioRecognizeWriteTimeout(int millis) {
        writeTimeout = millis;
    }
}
