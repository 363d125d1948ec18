/*
 * Drives the dubbing screen under Robolectric, signed in as a paying member, with a temporary
 * folder as the storage root. One case types text, taps create, and advances the main looper in
 * steps until the result screen is started. The other waits for the voice data, opens the voice
 * list, and drives it with real touches dispatched through the laid-out window. The touch helper
 * lays the window out before and after each tap, so view positions and row contents are current.
 */
package com.qj.aicze.xzui.activity.dub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.qj.aicze.R;
import com.qj.aicze.TestDevice;
import com.qj.aicze.anchor.AnchorManager;
import com.qj.aicze.api.ServerRule;
import com.qj.aicze.api.TestAccount;
import com.qj.aicze.utils.CommonSetting;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The older dubbing screen: the text typed is spoken once the engine has its token from the server. */
@RunWith(RobolectricTestRunner.class)
public class DubMainActivityTest {
    @Rule
    public ServerRule server = new ServerRule(TestAccount::signInAsVip);
    @Rule
    public TemporaryFolder sdcard = new TemporaryFolder();

    /** Making the dubbing: the progress dialog closes on the engine's end and the result screen plays the speech. */
    @Test
    public void dubbingOpensTheSpokenResult() {
        // Storage access is granted on the temporary folder's root for this case only.
        TestDevice.grantAllFiles(sdcard.getRoot());
        // The phone's storage is mounted, with room for the speech.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // registerStats takes the path, then the total, free and available block counts: 1000
        // blocks in all, 500 of them free and available.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 500, 500);
        DubMainActivity activity = Robolectric.buildActivity(DubMainActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_input)).setText("你好，今天天气很好。");
        activity.findViewById(R.id.tv_dub_create).performClick();

        // The engine asks for its token first and tries again five seconds later.
        Intent[] result = new Intent[1];
        // Each poll moves the main looper on by 500 ms, so the engine's delayed retry fires; the
        // started intent is kept in an array because a lambda cannot assign a local.
        ServerRule.await(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return (result[0] = shadowOf(activity).getNextStartedActivity()) != null;
        });
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(DubResultActivity.class.getName(), result[0].getComponent().getClassName());
        DubResultActivity screen = Robolectric.buildActivity(DubResultActivity.class, result[0]).setup().get();
        assertFalse(screen.isFinishing());
        // A total other than 00:00 shows that the result screen read a length from the speech it
        // plays.
        assertNotEquals("00:00", ((TextView) screen.findViewById(R.id.total_dur)).getText().toString());
    }

    /** The voice list (更换主播): a touch on a row's 播放 plays that voice's sample, a touch on another row chooses that voice. */
    @Test
    public void theVoiceListPlaysAndChoosesByTouch() {
        TestDevice.grantAllFiles(sdcard.getRoot());
        List<DataSource> played = new ArrayList<>();
        // The provider logs every source the media player is given and reports it as 1000 ms long,
        // with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
        AnchorManager anchors = AnchorManager.getInstance();
        // The voice types and the voice list both load from the server; both must be there before
        // the screen opens, so the list has rows.
        ServerRule.await(() -> anchors.getAnchorTypeItems().size() > 0 && anchors.getAnchorList() != null);
        DubMainActivity dub = Robolectric.buildActivity(DubMainActivity.class).setup().get();
        dub.findViewById(R.id.tv_change).performClick();
        // The voice list screen is built from the intent that the change button started.
        AnchorActivity screen = Robolectric.buildActivity(AnchorActivity.class, shadowOf(dub).getNextStartedActivity()).setup().get();
        ListView list = screen.findViewById(R.id.m_anchor_lv);

        touch(screen, list.getChildAt(0).findViewById(R.id.m_play_tv));
        String first = ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString();
        // The row's name is looked up to find its sample URL; that URL must be the one and only
        // source played.
        String sample = anchors.findAnchorByName(first).getAnchorDetail().getAnchor().getUrl();
        assertEquals(Collections.singletonList(DataSource.toDataSource(sample)), played);
        // After it plays, the row's label turns to 暂停.
        assertEquals("暂停", ((TextView) list.getChildAt(0).findViewById(R.id.m_play_tv)).getText().toString());

        TextView second = list.getChildAt(1).findViewById(R.id.name);
        // A touch on the second row's name chooses that voice: the screen finishes and the stored
        // voice name equals the row's text.
        touch(screen, second);
        assertTrue(screen.isFinishing());
        assertEquals(second.getText().toString(), CommonSetting.instance().getVoicePersonName());
    }

    /** A finger put down and lifted on the middle of the view, as the screen is laid out. */
    private static void touch(AnchorActivity screen, View view) {
        // The touches go through the decor view, as a finger's would, so the list's own handling
        // of a touch runs instead of a direct click.
        View root = screen.getWindow().getDecorView();
        TestDevice.layOut(root);
        // The window position plus half the size gives the centre: a view at (0, 120) that is 100
        // by 40 is touched at (50, 140).
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The finger lifts 50 ms after it went down, at the same point, so the pair is read as a
        // tap.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Idling runs the click work the touch posted, and the second layout brings the rows up to
        // date with any changed text.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        TestDevice.layOut(root);
    }
}
