/*
 * Three Robolectric tests of the add-subtitles preview. The main test builds a 2 s clip with an
 * embedded two-cue subtitle track and serves it. It then walks from the preview to the edit screen
 * and the position screen, each built by next from the Intent the preview started. After generate
 * it takes resultUrl from the log, downloads the output and checks its subtitles and the stored
 * position. The second test uses a clip with no subtitle stream, and the third removes the style
 * fragment before its server answers land. layout forces a 720x1280 measure and layout, and drag
 * sends one vertical touch gesture.
 */
package com.qj.aicze.aiui.activity.tools;

import static com.qj.aicze.TestMedia.ffmpeg;
import static com.qj.aicze.TestMedia.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dmcbig.mediapicker.entity.Media;
import com.qj.aicze.R;
import com.qj.aicze.TestDevice;
import com.qj.aicze.aiui.activity.AllWorkActivity;
import com.qj.aicze.aiui.fragment.SubTitlesStyleFragment;
import com.qj.aicze.api.ServerRule;
import com.qj.aicze.api.TestAccount;
import com.qj.aicze.utils.VideoAddSubtitlesSetting;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Adding subtitles: the video's subtitles are edited and placed higher, and the video is made with them. */
@RunWith(RobolectricTestRunner.class)
public class VideoAddSubTitlesPreviewActivityTest {
    @Rule
    public ServerRule server = new ServerRule();
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void editedAndPlacedSubtitlesMakeTheVideo() throws Exception {
        File srt = folder.newFile("in.srt");
        // The SRT has two cues, 0–1 s and 1–2 s. The first is rewritten later, and the second must
        // come through unchanged.
        Files.write(srt.toPath(), "1\n00:00:00,000 --> 00:00:01,000\n你好世界\n\n2\n00:00:01,000 --> 00:00:02,000\n第二句字幕\n\n"
                .getBytes(StandardCharsets.UTF_8));
        File video = folder.newFile("in.mp4");
        // Three inputs are all mapped: a 64x64 test pattern, a sine tone and the SRT. mov_text is
        // the subtitle codec written into the MP4, and -shortest stops at the 2 s inputs.
        ffmpeg("-f", "lavfi", "-i", "testsrc=duration=2:size=64x64:rate=10", "-f", "lavfi", "-i", "sine=duration=2",
                "-i", srt.getAbsolutePath(), "-map", "0", "-map", "1", "-map", "2", "-c:s", "mov_text", "-shortest", video.getAbsolutePath());
        // The video as the add-subtitles screen uploads it.
        String url = server.put("/files/video_add_subtitles/in.mp4", Files.readAllBytes(video.toPath()));
        TestAccount.signIn();

        // The screen gets both the server URL of the upload and a Media for the same local file,
        // as two extras.
        Intent open = new Intent().putExtra(VideoAddSubTitlesPreviewActivity.ADD_SUBTITLES_URL_KEY, url)
                .putExtra("key", new Media(video.getAbsolutePath(), video.getName(), 0, 3, video.length(), 1, folder.getRoot().getPath()));
        open.setClass(org.robolectric.RuntimeEnvironment.getApplication(), VideoAddSubTitlesPreviewActivity.class);
        VideoAddSubTitlesPreviewActivity preview = Robolectric.buildActivity(VideoAddSubTitlesPreviewActivity.class, open).setup().get();
        ViewPager pages = preview.findViewById(R.id.subtitles_view_pager);
        // The pager gets its adapter once the subtitles are read; the second test shows it stays
        // null when none are found.
        ServerRule.await(() -> pages.getAdapter() != null);

        // Edit: the first line is rewritten.
        Activity edit = next(preview, R.id.edit_copy, VideoAddSubtitlesEditTextActivity.class);
        RecyclerView lines = edit.findViewById(R.id.subtitle_list);
        // The RecyclerView has no children until a layout pass, so getChildAt(0) would be null
        // without it.
        layout(edit);
        ((EditText) lines.getChildAt(0).findViewById(R.id.subtitle_et)).setText("改过的第一句");
        edit.findViewById(R.id.confirm_button).performClick();
        // Drains posted work so the edited text has reached the preview before the next screen is
        // opened.
        shadowOf(Looper.getMainLooper()).idle();

        // Position: the subtitle is dragged up from the bottom of the picture.
        Activity place = next(preview, R.id.subtitles_pos, VideoAddSubtitlesAdjustPositionActivity.class);
        // The screen sizes the picture to the video (read in the background) and then sets the saved place.
        long settled = System.currentTimeMillis() + 1000;
        // Layout is repeated for a full second because the picture is sized only after a
        // background read. A single early pass could measure it before that size and the saved
        // place are set.
        ServerRule.await(() -> {
            layout(place);
            return System.currentTimeMillis() > settled;
        });
        View subtitle = place.findViewById(R.id.subtitle_container);
        // Moves the finger 300 px up from (10,10) to (10,-290).
        drag(subtitle, -300);
        layout(place);
        place.findViewById(R.id.confirm_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The confirm has written the position into the shared settings singleton. The check
        // accepts only a value above 10 and at most 100.
        int position = VideoAddSubtitlesSetting.instance().getVideoAddSubtitlesPosition();
        assertTrue("position " + position, position > 10 && position <= 100);

        // The log is cleared so that the resultUrl match can only come from this generate.
        ShadowLog.clear();
        preview.findViewById(R.id.generate_video).performClick();
        // Captures a /files/subtitled/ URL from a logged JSON body. The one-element array lets the
        // lambda store the match for use after the await.
        Pattern made = Pattern.compile("\"resultUrl\":\"([^\"]+/files/subtitled/[^\"]+)\"");
        String[] result = new String[1];
        ServerRule.await(() -> ShadowLog.getLogs().stream().map(log -> made.matcher(log.msg)).filter(Matcher::find)
                .findFirst().map(m -> result[0] = m.group(1)).isPresent());
        File out = folder.newFile("out.mp4");
        try (InputStream in = new URL(result[0]).openStream()) {
            Files.write(out.toPath(), in.readAllBytes());
        }
        // Extracts the first subtitle stream of the output as SRT on stdout. Only the edited first
        // line and the untouched second line may appear.
        String subtitles = run("ffmpeg", "-v", "error", "-i", out.getAbsolutePath(), "-map", "0:s:0", "-f", "srt", "-");
        assertTrue(subtitles, subtitles.contains("改过的第一句") && subtitles.contains("第二句字幕") && !subtitles.contains("你好世界"));
        // The generator's settings are in the container's comment tag, and the dragged position
        // must be written there as fontPosition.
        String settings = run("ffprobe", "-v", "error", "-show_entries", "format_tags=comment",
                "-of", "default=nw=1:nk=1", out.getAbsolutePath());
        assertTrue(settings, settings.contains("\"fontPosition\":" + position));
        // The made-work dialog closes with its OK and opens the works.
        ServerRule.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.ok_tv) != null);
        // The dialog is read again after the await, so the one that has an OK button is the one
        // clicked.
        Dialog tip = ShadowDialog.getLatestDialog();
        tip.findViewById(R.id.ok_tv).performClick();
        assertFalse(tip.isShowing());
        // Besides closing, OK must have started the works screen.
        assertEquals(AllWorkActivity.class.getName(), shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
    }

    /** Clicks the view and builds the screen it starts, as the app asked for it. */
    private static Activity next(Activity from, int viewId, Class<? extends Activity> screen) {
        // The intent the click started must target the expected screen. That screen is then built
        // from this very intent, so it gets the extras the app sent.
        from.findViewById(viewId).performClick();
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    private static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // EXACTLY specs force the whole window to 720x1280, so views get real sizes.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        // Runs callbacks posted during measure and layout, such as list binding.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void drag(View view, float dy) {
        long now = SystemClock.uptimeMillis();
        // All three events share one down time and keep x at 10, so only the vertical offset dy
        // changes between down and up.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 10, 10 + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10, 10 + dy, 0));
    }

    /** A video without subtitles: nothing is found, so there is nothing to edit or place. */
    @Test
    public void videoWithoutSubtitlesOffersNothingToEdit() throws Exception {
        File video = folder.newFile("plain.mp4");
        // Video only: no audio and no subtitle stream, so reading subtitles finds nothing.
        ffmpeg("-f", "lavfi", "-i", "testsrc=duration=1:size=64x64:rate=10", video.getAbsolutePath());
        String url = server.put("/files/video_add_subtitles/plain.mp4", Files.readAllBytes(video.toPath()));
        Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), VideoAddSubTitlesPreviewActivity.class)
                .putExtra(VideoAddSubTitlesPreviewActivity.ADD_SUBTITLES_URL_KEY, url)
                .putExtra("key", new Media(video.getAbsolutePath(), video.getName(), 0, 3, video.length(), 1, folder.getRoot().getPath()));
        VideoAddSubTitlesPreviewActivity preview = Robolectric.buildActivity(VideoAddSubTitlesPreviewActivity.class, open).setup().get();
        // No callback marks "nothing found", so the test waits a fixed two seconds before
        // checking.
        long done = System.currentTimeMillis() + 2000;
        ServerRule.await(() -> System.currentTimeMillis() > done);

        ViewPager pages = preview.findViewById(R.id.subtitles_view_pager);
        assertEquals(null, pages.getAdapter());
        // The loading shown while the subtitles are read has closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        preview.findViewById(R.id.edit_copy).performClick();
        assertEquals(null, shadowOf(preview).getNextStartedActivity());
        // Editing is refused: no screen starts, and a toast says no content was recognised.
        assertEquals("未识别到内容", ShadowToast.getTextOfLatestToast());
    }

    /** The style page left before the server's fonts, outlines and styles arrive: their late answers are dropped. */
    @Test
    public void stylePageLeftBeforeItsListsArriveDropsThem() {
        // TestDevice.show attaches the fragment, and its font, outline and style requests go out.
        // commitNow then detaches it at once, so the answers arrive to a removed fragment.
        SubTitlesStyleFragment style = new SubTitlesStyleFragment();
        AppCompatActivity host = TestDevice.show(style);
        RecyclerView fonts = style.getView().findViewById(R.id.subtitles_font);
        host.getSupportFragmentManager().beginTransaction().remove(style).commitNow();
        // The answers still on their way arrive.
        ServerRule.awaitAnswers();

        // The list view taken before removal must still have no adapter after the answers land.
        assertNull(fonts.getAdapter());
    }
}
