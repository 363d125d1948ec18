/*
 * Drives three creation screens (picture to video, dancing photos and photo singing) through their
 * real launchers against the local server. Each test calls a launcher from a bare Activity, builds
 * the screen from the intent it started and feeds a generated PNG through the media picker's
 * result. It waits until the upload gives the slot a URL, then taps create. Success shows as the
 * screen finishing or AllWorkActivity being started. The helpers share this path: open turns the
 * started intent into a live screen, tapFirst presses an upload button, answerPicker returns the
 * chosen media, and picture writes the test image.
 */
package com.qj.aicze.creativeVideo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.recyclerview.widget.RecyclerView;

import com.dmcbig.mediapicker.entity.Media;
import com.qj.aicze.R;
import com.qj.aicze.TestDevice;
import com.qj.aicze.aiui.activity.AllWorkActivity;
import com.qj.aicze.aiui.adapter.PagerAdapter;
import com.qj.aicze.api.ServerRule;
import com.qj.aicze.creativeVideo.adapter.PhotoSingSelectPicAdapter;
import com.qj.aicze.utils.CommonConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

/** Picture to video, photo dancing and photo singing: a picture the test makes is uploaded and gives a video task. */
@RunWith(RobolectricTestRunner.class)
public class ImageToVideoActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void pictureGivesAVideoTask() throws Exception {
        // A bare Activity serves as the caller whose shadow records what the launcher starts.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ImgToVideoLauncher.start(home, "", "");
        ImageToVideoActivity activity = open(home, ImageToVideoActivity.class);

        pick(activity, picture("frame.png", Color.RED));
        // The prompt goes with the picture to the server, whose content check refuses this one.
        ((EditText) activity.findViewById(R.id.etContent)).setText("海边的赌博");
        activity.findViewById(R.id.btnCreate).performClick();
        // The refusal shows as a toast naming the refused word, and the screen stays open, as the
        // next assertion checks.
        ServerRule.await(() -> "赌博".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.etContent)).setText("海边的日落");
        activity.findViewById(R.id.btnCreate).performClick();
        // The screen finishing marks the accepted task; the works intent it started is checked
        // next.
        ServerRule.await(activity::isFinishing);
        assertWorksWaitForTask(activity);
    }

    @Test
    public void dancingPhotoGivesAVideoTask() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        DancingPhotosNavigatorKt.startDancingPhotosActivity(home, "", "");
        DancingPhotosActivity activity = open(home, DancingPhotosActivity.class);

        // Without a picture nothing is sent.
        activity.findViewById(R.id.btnCreate).performClick();
        // The empty-picture check runs before any request, so the toast is there without spinning
        // the looper.
        assertEquals("请先上传图片", ShadowToast.getTextOfLatestToast());

        pick(activity, picture("dancer.png", Color.BLUE));
        activity.findViewById(R.id.btnCreate).performClick();
        ServerRule.await(activity::isFinishing);
        assertWorksWaitForTask(activity);
    }

    @Test
    public void photoSingsThePickedSong() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        PicToMusicLauncher.start(home);
        PhotoSingingActivity activity = open(home, PhotoSingingActivity.class);
        ViewPager pages = activity.findViewById(R.id.viewPager);
        // The server's two song categories and the custom-audio page.
        ServerRule.await(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 3);

        // The album button of row 0 opens a dialog whose positive button is pressed next. Idling
        // the main looper then lets what that button posts run before the picker's intent is read.
        RecyclerView slots = tapFirst(activity, R.id.recyclerView, R.id.upload_album_ll);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        File picture = picture("singer.png", Color.GREEN);
        answerPicker(activity, picture);
        // The crop screen writes the crop where the screen reads it.
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PicCutActivity.class.getName(), crop.getComponent().getClassName());
        // The test picture is written to the crop path, so the screen finds a file there when the
        // crop result arrives with an empty intent.
        Files.copy(picture.toPath(), new File(CommonConfig.getCropPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(activity).receiveResult(crop, PicCutActivity.PIC_CROP_RESULT_CODE, new Intent());
        PhotoSingSelectPicAdapter adapter = (PhotoSingSelectPicAdapter) slots.getAdapter();
        // The upload counts as done once slot 0 carries a non-empty picture URL; null and empty
        // both mean not yet.
        ServerRule.await(() -> adapter.getData().get(0).getPicUrl() != null && !adapter.getData().get(0).getPicUrl().isEmpty());

        // Without a song nothing is sent.
        activity.findViewById(R.id.btnCreate).performClick();
        assertEquals("请选择或上传音频", ShadowToast.getTextOfLatestToast());

        // The first song category's list is the view of the pager's first fragment, and the wait
        // below expects three songs in it.
        RecyclerView songs = (RecyclerView) ((Fragment) ((PagerAdapter) pages.getAdapter()).getFragments().get(0)).getView();
        ServerRule.await(() -> songs.getAdapter().getItemCount() == 3);
        // Row 1 is tapped to choose a song; which song that is depends on the order the server
        // returns.
        TestDevice.tapRow(songs, 1);
        // Drops the intents started earlier, so the next one read is what the create button
        // starts.
        shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(R.id.btnCreate).performClick();
        // peek leaves the intent in place for the read that follows.
        ServerRule.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent works = shadowOf(activity).getNextStartedActivity();
        assertEquals(AllWorkActivity.class.getName(), works.getComponent().getClassName());
    }

    /** The works open, waiting for the task the server took. */
    private static void assertWorksWaitForTask(Activity activity) {
        // A non-empty waitForTaskId shows that the works screen is told which new task to wait
        // for.
        Intent works = shadowOf(activity).getNextStartedActivity();
        assertEquals(AllWorkActivity.class.getName(), works.getComponent().getClassName());
        assertFalse(works.getStringExtra("waitForTaskId").isEmpty());
    }

    private static <T extends Activity> T open(Activity home, Class<T> screen) {
        // The class is checked first, and the screen is then built from that same intent so that
        // its extras reach it.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Taps the first slot's album button and answers the picker with the file. */
    private void pick(ImageToVideoActivity activity, File file) {
        // In this screen the picture slots are the rvUploads list.
        RecyclerView slots = tapFirst(activity, R.id.rvUploads, R.id.upload_album_ll);
        answerPicker(activity, file);
        PhotoSingSelectPicAdapter adapter = (PhotoSingSelectPicAdapter) slots.getAdapter();
        ServerRule.await(() -> adapter.getData().get(0).getPicUrl() != null && !adapter.getData().get(0).getPicUrl().isEmpty());
        // The URL must point at this test's server, which shows that the file went through its
        // upload; this is why pick is not static.
        assertTrue(adapter.getData().get(0).getPicUrl().startsWith(server.getBaseUrl()));
    }

    /** With all-files access, as the user grants it in the settings, taps a button of a list's first row. */
    private static RecyclerView tapFirst(Activity activity, int list, int button) {
        TestDevice.grantAllFiles();
        RecyclerView rows = activity.findViewById(list);
        // Laying the list out gives row 0 a view holder; without it,
        // findViewHolderForAdapterPosition would return null.
        TestDevice.layOut(rows);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(button).performClick();
        return rows;
    }

    private static void answerPicker(Activity activity, File file) {
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        ArrayList<Media> chosen = new ArrayList<>();
        // The picker's answer is a one-item list under select_result, built from the file's path,
        // name, modification time, size and folder.
        chosen.add(new Media(file.getPath(), file.getName(), file.lastModified(), 1, file.length(), 1, file.getParent()));
        shadowOf(activity).receiveResult(picker, 19901026, new Intent().putParcelableArrayListExtra("select_result", chosen));
    }

    private static File picture(String name, int color) throws Exception {
        // A 64 by 48 bitmap filled with one colour, so each test's file differs by its colour and
        // name.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
