/*
 * Test support: the device. Its shared storage, with the all-files access that the user grants in
 * the settings, where the app keeps its works (by default in the app's cache directory); and its
 * screen, a phone's (1080 by 1920), on which a fragment is shown in a plain activity, a view is
 * laid out and a list's row is tapped.
 */
package com.qj.aicze;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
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

    /** Shows fragment in a plain activity, as a screen's tab holds it; the activity. */
    public static AppCompatActivity show(Fragment fragment) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    public static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    public static void tapRow(RecyclerView list, int position) {
        layOut(list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }
}
