/*
 * Writes a small fake MP3 to a temp folder, turns background music off, then taps the custom-music
 * button and answers the content picker with that file. Once the screen finishes, the settings are
 * read back. Music must be on and named without the extension, the local path after ';' must hold
 * the same bytes, and the address from getBackgroundMusicPath2 must serve them too.
 */
package com.qj.aicze.aiui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.qj.aicze.R;
import com.qj.aicze.api.ServerRule;
import com.qj.aicze.utils.CommonSetting;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/** Background music: a picked audio file becomes the music the video screens read back. */
@RunWith(RobolectricTestRunner.class)
public class SelectBgmActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void pickedMusicIsWhatTheScreensRead() throws Exception {
        File picked = new File(Files.createTempDirectory("bgm").toFile(), "晨光.mp3");
        byte[] music = "ID3 music of the morning".getBytes("UTF-8");
        Files.write(picked.toPath(), music);
        // Switched off first so the later assertTrue shows that the pick turned it on, not
        // leftover state.
        CommonSetting.instance().setIsBackgroundMusic(false);

        SelectBgmActivity activity = Robolectric.buildActivity(SelectBgmActivity.class).setup().get();
        activity.findViewById(R.id.btnDiyMusic).performClick();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The picker must be a GET_CONTENT request, and the result sent back carries the file's
        // Uri as its data.
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // Handling the pick finishes the screen later, so the test waits for that before reading
        // the settings.
        ServerRule.await(activity::isFinishing);

        // Read as the screens read it: on and named; the part before ';' is what the server
        // fetches (getBackgroundMusicPath2), the part after it the file ffmpeg mixes.
        CommonSetting setting = CommonSetting.instance();
        assertTrue(setting.getIsBackgroundMusic());
        assertEquals("晨光", setting.getBackgroundMusicName());
        // Split on ';', index 0 is the part the server fetches and index 1 the local file, which
        // is read back byte for byte.
        String[] path = setting.getBackgroundMusicPath().split(";");
        assertArrayEquals(music, Files.readAllBytes(new File(path[1]).toPath()));
        // Opening the address streams the bytes from the test server, proving the picked file
        // reached it unchanged.
        try (InputStream in = new URL(setting.getBackgroundMusicPath2()).openStream()) {
            assertArrayEquals(music, in.readAllBytes());
        }
    }
}
