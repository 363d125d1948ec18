/*
 * Told the path of a recording once it is finished.
 */
package com.fenvero.record.core;

public interface OnRecordListener {
    void onRecordFinished(String path);
}
