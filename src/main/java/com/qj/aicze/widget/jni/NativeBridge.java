package com.qj.aicze.widget.jni;

/**
 * The app's bridge to its native helpers. Their work (certificates, request signing) is done in Java
 * here (com.fenvero.jni.curl.utils), so init() has no library to load; it records that it ran.
 */
public enum NativeBridge {
    INSTANCE;

    private boolean initialized;

    public void init() {
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }
}
