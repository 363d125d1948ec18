/*
 * Runs the file tab of the text-extraction screen end to end: a sound made by espeak-ng, alone or
 * muxed into a video by ffmpeg, is picked through AddMediaActivity and the media picker, and the
 * tab's result box or toast is checked. pick signs in as VIP, opens the screen on tab 1, clicks
 * the add button, builds the AddMediaActivity it started, answers the picker that activity opens,
 * idles the main looper and returns the tab's view. The failure tests check that the waiting
 * dialog is closed when reading or uploading fails. The upload test points the server address at a
 * closed port and puts it back in finally.
 */
package com.qj.aicze.aiui.extract;

import static com.qj.aicze.TestMedia.ffmpeg;
import static com.qj.aicze.TestMedia.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.dmcbig.mediapicker.PickerConfig;
import com.dmcbig.mediapicker.entity.Media;
import com.qj.aicze.R;
import com.qj.aicze.TestDevice;
import com.qj.aicze.api.ApiUrl;
import com.qj.aicze.api.ServerRule;
import com.qj.aicze.api.TestAccount;
import com.qj.aicze.manager.TosFileUploader;
import com.qj.baseutils.widget.NavigationTabStrip;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/** Text extraction from a file: the speech of a picked video (its audio, uploaded) comes back as the words heard. */
@RunWith(RobolectricTestRunner.class)
public class ExtractCopyActivityTest {
    @Rule
    public ServerRule server = new ServerRule();
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aPickedVideosSpeechComesBackAsWords() throws Exception {
        File speech = new File(folder.getRoot(), "speech.wav");
        run("espeak-ng", "-w", speech.getAbsolutePath(), "good morning everyone, this is a test of the speech recognition");
        File video = new File(folder.getRoot(), "talk.mp4");
        // testsrc has no duration here, so -shortest ends the video when the speech ends.
        ffmpeg("-f", "lavfi", "-i", "testsrc=size=64x64:rate=10", "-i", speech.getAbsolutePath(), "-shortest", video.getAbsolutePath());
        View page = pick(video);

        EditText result = page.findViewById(R.id.m_result_et);
        // Recognition finishes off the main thread, so the test waits for the result box to get
        // any text.
        ServerRule.await(() -> result.length() > 0);
        // pocketsphinx hears espeak-ng's voice only roughly: English words, not the exact sentence.
        String text = result.getText().toString();
        // The pattern needs at least two lowercase words separated by whitespace; a single word,
        // digits or punctuation other than an apostrophe fail it.
        assertTrue(text, text.matches("[a-z']+(\\s+[a-z']+)+"));
    }

    @Test
    public void aFileWhoseSoundCannotBeReadEndsTheWaitWithAFailure() throws Exception {
        File broken = new File(folder.getRoot(), "broken.mp4");
        // A short text file with an .mp4 name gives the screen nothing it can take sound from.
        Files.write(broken.toPath(), "not a video".getBytes());
        pick(broken);
        ServerRule.await(() -> "提取失败!".equals(ShadowToast.getTextOfLatestToast()));
        // The latest dialog is the waiting dialog opened for the extraction, and it must be closed
        // once the failure is shown.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aFailedUploadEndsTheWaitWithAFailure() throws Exception {
        File speech = new File(folder.getRoot(), "speech.wav");
        run("espeak-ng", "-w", speech.getAbsolutePath(), "good morning");
        // Nothing listens on the discard port of this machine, so the upload to the storage fails.
        TosFileUploader.getInstance().release();
        // The switched address is undone in finally with the rule's own base URL, and the uploader
        // released again, so later tests reach the local server.
        System.setProperty(ApiUrl.PROPERTY, "http://127.0.0.1:9");
        try {
            // Here the WAV itself is picked, not a video, so the flow reaches the upload without
            // any muxing.
            pick(speech);
            ServerRule.await(() -> "文件上传失败".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            System.setProperty(ApiUrl.PROPERTY, server.getBaseUrl());
            TosFileUploader.getInstance().release();
        }
    }

    /** Signed in as VIP, the user picks the file on the file page; the page, as it then is. */
    private View pick(File file) throws Exception {
        // Signed in and VIP, set by the test alone.
        TestAccount.signInAsVip();
        // Each call makes a new "sdcard" folder, and TemporaryFolder.newFolder throws if it
        // already exists, so pick can run only once per test.
        TestDevice.grantAllFiles(folder.newFolder("sdcard"));

        // Extra "key" 1 opens the screen on the file tab; the tab test below uses 0.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ExtractCopyActivity.class).putExtra("key", 1);
        ExtractCopyActivity activity = Robolectric.buildActivity(ExtractCopyActivity.class, open).setup().get();
        // The page is the ExtractCopyVideoFragment among the attached fragments; get() throws if
        // none is there, which fails the test.
        View page = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ExtractCopyVideoFragment).findFirst().get().requireView();
        page.findViewById(R.id.m_add_ll).performClick();
        // AddMediaActivity is started without a result request, so it is taken from the plain
        // start queue and built by hand from that intent.
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddMediaActivity.class.getName(), add.getComponent().getClassName());
        AddMediaActivity picker = Robolectric.buildActivity(AddMediaActivity.class, add).setup().get();
        ShadowActivity shadow = shadowOf(picker);
        // The picker AddMediaActivity opens on creation is answered with the file, using
        // PickerConfig's result code and extra key.
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        ArrayList<Media> selected = new ArrayList<>();
        selected.add(new Media(file.getAbsolutePath(), file.getName(), 0, 3, file.length(), 1, folder.getRoot().getPath()));
        shadow.receiveResult(pick, PickerConfig.RESULT_CODE, new Intent().putParcelableArrayListExtra(PickerConfig.EXTRA_RESULT, selected));
        // Idling hands the picked file on to the tab and lets its work begin; callers then wait
        // for the outcome.
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void aFingerLiftedLeftOfTheTabsKeepsTheFirstTab() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ExtractCopyActivity.class).putExtra("key", 0);
        ExtractCopyActivity activity = Robolectric.buildActivity(ExtractCopyActivity.class, open).setup().get();
        NavigationTabStrip tab = activity.findViewById(R.id.nts_top);
        // An ACTION_UP at x equal to minus the strip's width lands wholly left of the first tab.
        MotionEvent up = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, -tab.getWidth(), 10, 0);
        tab.dispatchTouchEvent(up);
        up.recycle();
        // Both the strip's index and the pager must stay on the first page.
        assertEquals(0, tab.getTabIndex());
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.vp)).getCurrentItem());
    }
}
