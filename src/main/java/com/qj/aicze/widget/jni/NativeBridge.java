package com.qj.aicze.widget.jni;

/**
 * The app's bridge to its native helpers. Their work (certificates, request signing) is done in Java
 * here (com.fenvero.jni.curl.utils), so init() has no library left to load.
 */
public enum NativeBridge {
    INSTANCE;

    public void init() {
    }
}
