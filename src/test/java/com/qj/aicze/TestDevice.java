/*
 * Test support: the device's shared storage, with the all-files access that the user grants in the
 * settings, where the app keeps its works. By default it lies in the app's cache directory.
 */
package com.qj.aicze;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

public final class TestDevice {
    private TestDevice() {
    }

    public static void grantAllFiles() {
        grantAllFiles(new File(RuntimeEnvironment.getApplication().getCacheDir(), "sdcard"));
    }

    public static void grantAllFiles(File sdcard) {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.addExternalDir(sdcard.getPath());
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
    }
}
