/*
 * Checks whether this installed version may still be used (the home screens ask before they run).
 * The code names no service that stops a version, so every version is valid and start has nothing
 * to fetch.
 */
package com.qj.aicze.manager;

import android.content.Context;

public class VersionChecker {
    private final Context context;

    public VersionChecker(Context context) {
        this.context = context;
    }

    public boolean isValid() {
        return true;
    }

    public void start(int type) {
    }
}
