/*
 * Creates a two-second test clip with ffmpeg, serves it from the local server as the luxury car
 * template, and opens the dub screen from the template list. A fake microphone source feeds a tone
 * in real time while the test taps dub, start and create. It then waits for the recorder to be
 * idle with one MP3 written. The preview tap sends the take for mixing, and the mixed video
 * offered in the preview dialog is downloaded and checked with ffprobe for both streams and for
 * differing from the template.
 */
package com.qj.aicze.aiui.activity.tools;

import static com.qj.aicze.TestMedia.ffmpeg;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.qj.aicze.R;
import com.qj.aicze.api.ServerRule;
import com.qj.aicze.utils.CommonConfig;
import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/** Dubbing: a voice recorded over a luxury car template is mixed into the template's video by the server. */
@RunWith(RobolectricTestRunner.class)
public class LuxuryCarDubActivityV2Test {
    @Rule
    public ServerRule server = new ServerRule();
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void recordedVoiceIsMixedIntoTheTemplate() throws Exception {
        File template = folder.newFile("benz.mp4");
        // testsrc makes 64x64 frames at 10 fps and sine adds an audio track, both 2 s long;
        // -shortest ends the file with the shorter of the two.
        ffmpeg("-f", "lavfi", "-i", "testsrc=duration=2:size=64x64:rate=10", "-f", "lavfi", "-i", "sine=duration=2",
                "-shortest", template.getAbsolutePath());
        server.put("/files/luxury/car/benz.mp4", Files.readAllBytes(template.toPath()));

        LuxuryCarListActivity list = Robolectric.buildActivity(LuxuryCarListActivity.class).setup().get();
        ViewPager pager = list.findViewById(R.id.luxury_car_pager);
        ServerRule.await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 1);
        RecyclerView templates = list.findViewById(R.id.luxury_car_list);
        ServerRule.await(() -> templates != null && templates.getAdapter().getItemCount() == 1);
        // An explicit measure and layout at 720x1280 makes the first row exist as child 0.
        templates.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        templates.layout(0, 0, 720, 1280);
        templates.getChildAt(0).findViewById(R.id.luxury_car_create).performClick();
        Intent dub = shadowOf(list).getNextStartedActivity();
        assertEquals(LuxuryCarDubActivityV2.class.getName(), dub.getComponent().getClassName());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The microphone hears a steady tone, at the pace of a real one (16 kHz, 16 bit).
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] buffer, int offset, int size, boolean blocking) {
                // Each pair of bytes is one 16-bit little-endian sample, so the sample index is i
                // / 2, and an odd trailing byte is left as is; for example, size 3200 fills 1600
                // samples.
                for (int i = 0; i + 1 < size; i += 2) {
                    // A 330 Hz sine at amplitude 8000 out of 32767, sampled 16000 times a second.
                    short sample = (short) (8000 * Math.sin(i / 2 * 2 * Math.PI * 330 / 16000));
                    buffer[offset + i] = (byte) sample;
                    buffer[offset + i + 1] = (byte) (sample >> 8);
                }
                try {
                    // 16 kHz at 2 bytes is 32000 bytes a second, so 3200 bytes sleep 100 ms and
                    // reads come at a real microphone's pace.
                    Thread.sleep(size * 1000L / 32000);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag so the recorder's thread can still see it.
                    Thread.currentThread().interrupt();
                }
                // Reports the whole request as read, so the recorder never gets a short read.
                return size;
            }
        });
        LuxuryCarDubActivityV2 activity = Robolectric.buildActivity(LuxuryCarDubActivityV2.class, dub).setup().get();
        // The buttons ignore a second click until the main thread has run (ButterKnife's debouncing).
        click(activity.findViewById(R.id.btnDub));
        click(activity.findViewById(R.id.btnStart));
        // Lets about one second of tone be recorded before create is tapped.
        long end = System.currentTimeMillis() + 1000;
        ServerRule.await(() -> System.currentTimeMillis() > end);
        click(activity.findViewById(R.id.btnCreate));
        // The recorder is idle again once its take is written (MP3, by ffmpeg) and handed to the screen.
        File records = new File(CommonConfig.getFilesRecordPath());
        ServerRule.await(() -> {
            File[] mp3 = records.listFiles((d, name) -> name.endsWith(".mp3"));
            return RecordManager.getInstance().getState() == RecordHelper.RecordState.IDLE && mp3 != null && mp3.length == 1;
        });
        // The take reaches the screen through the main thread just after.
        long handed = System.currentTimeMillis() + 300;
        ServerRule.await(() -> System.currentTimeMillis() > handed);
        click(activity.findViewById(R.id.luxury_car_dub_preview));
        // The mixed video is offered in the preview dialog.
        ServerRule.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.preview_video) != null);
        Dialog preview = ShadowDialog.getLatestDialog();
        String result = shadowOf((VideoView) preview.findViewById(R.id.preview_video)).getVideoPath();
        assertNotNull(result);
        File mixed = folder.newFile("mixed.mp4");
        try (InputStream in = new URL(result).openStream()) {
            Files.write(mixed.toPath(), in.readAllBytes());
        }
        String streams = ffprobe(mixed);
        assertTrue(streams, streams.contains("video") && streams.contains("audio"));
        // Different bytes show that the server produced a new file rather than handing back the
        // template.
        assertTrue(!java.util.Arrays.equals(Files.readAllBytes(template.toPath()), Files.readAllBytes(mixed.toPath())));
    }

    private static void click(View view) {
        // Idling first lets the previous click's pending work finish, which the button's debounce
        // waits for.
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    private static String ffprobe(File file) throws Exception {
        Process process = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "stream=codec_type",
                "-of", "csv=p=0", file.getAbsolutePath()).redirectErrorStream(true).start();
        // The output is read to the end before waitFor, so a full pipe cannot stall the process.
        String out = new String(process.getInputStream().readAllBytes(), "UTF-8");
        process.waitFor();
        return out;
    }
}
