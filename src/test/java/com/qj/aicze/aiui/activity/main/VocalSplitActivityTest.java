/*
 * Generates a stereo WAV with the same 440 Hz tone on both channels and serves it at a share link.
 * The test signs in and drives VocalSplitActivity into SplitResultActivity with index 0. When the
 * accompaniment view shows, the file paths held in the vocals and accompaniment views' tags are
 * measured with ffmpeg's volumedetect. The centred tone must stay in the vocals, with a peak above
 * −30 dB, and vanish from the accompaniment, below −80 dB.
 */
package com.qj.aicze.aiui.activity.main;

import static com.qj.aicze.TestMedia.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.qj.aicze.R;
import com.qj.aicze.api.ServerRule;
import com.qj.aicze.api.TestAccount;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/** Vocal split: the linked song is split into its vocals and an accompaniment without its centre. */
@RunWith(RobolectricTestRunner.class)
public class VocalSplitActivityTest {
    @Rule
    public ServerRule server = new ServerRule();
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static double maxVolume(String volumedetect) {
        // (?s) lets .* run across the report's many lines, keeping only the token before " dB".
        // Without a max_volume line the whole text is left and parseDouble throws
        // NumberFormatException.
        String value = volumedetect.replaceAll("(?s).*max_volume: (\\S+) dB.*", "$1");
        // Pure silence is reported as -inf, which maps to negative infinity and so passes the
        // below −80 dB check.
        return value.equals("-inf") ? Double.NEGATIVE_INFINITY : Double.parseDouble(value);
    }

    @Test
    public void theLinkedSongIsSplit() throws Exception {
        // A voice in the centre only: the same tone on both channels.
        File song = folder.newFile("song.wav");
        // -ac 2 copies the mono sine to both channels, so left and right are identical.
        run("ffmpeg", "-y", "-f", "lavfi", "-i", "sine=frequency=440:duration=1", "-ac", "2", song.getAbsolutePath());
        // The shared song, served where the server's link parser resolves the link.
        String share = "https://music.example/share/song7";
        // The song's bytes are registered under the share link itself, which the test types in
        // below.
        server.putShared(share, Files.readAllBytes(song.toPath()));
        TestAccount.signIn();

        VocalSplitActivity activity = Robolectric.buildActivity(VocalSplitActivity.class).setup().get();
        EditText link = activity.findViewById(R.id.m_link_et);
        link.setText(share);
        activity.findViewById(R.id.m_split_tv).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplitResultActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(0, open.getIntExtra("index", -1));

        SplitResultActivity result = Robolectric.buildActivity(SplitResultActivity.class, open).setup().get();
        View accompaniment = result.findViewById(R.id.m_accompaniment_tv);
        // Each poll idles the main looper first, so results posted to the UI thread are applied
        // before visibility is read.
        ServerRule.await(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return accompaniment.getVisibility() == View.VISIBLE;
        });
        // The view's tag holds the local file path of that track.
        String vocals = run("ffmpeg", "-i", (String) result.findViewById(R.id.m_vocals_tv).getTag(), "-af", "volumedetect", "-f", "null", "-");
        String rest = run("ffmpeg", "-i", (String) accompaniment.getTag(), "-af", "volumedetect", "-f", "null", "-");
        assertTrue(vocals, maxVolume(vocals) > -30);
        assertTrue(rest, maxVolume(rest) < -80);
    }
}
