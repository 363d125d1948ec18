package com.qj.aicze.creativeVideo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dmcbig.mediapicker.entity.Media;
import com.qj.aicze.R;
import com.qj.aicze.api.ServerRule;
import com.qj.aicze.creativeVideo.adapter.PhotoSingSelectPicAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** Picture to video and photo dancing: a picture the test makes is uploaded and gives a video task. */
@RunWith(RobolectricTestRunner.class)
public class ImageToVideoActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void pictureGivesAVideoTask() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ImgToVideoLauncher.start(home, "", "");
        ImageToVideoActivity activity = open(home, ImageToVideoActivity.class);

        pick(activity, picture("frame.png", Color.RED));
        // The prompt goes with the picture to the server, whose content check refuses this one.
        ((EditText) activity.findViewById(R.id.etContent)).setText("海边的赌博");
        activity.findViewById(R.id.btnCreate).performClick();
        ServerRule.await(() -> "赌博".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.etContent)).setText("海边的日落");
        activity.findViewById(R.id.btnCreate).performClick();
        ServerRule.await(activity::isFinishing);
        assertEquals("提交成功，可在作品中查看", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dancingPhotoGivesAVideoTask() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        DancingPhotosNavigatorKt.startDancingPhotosActivity(home, "", "");
        DancingPhotosActivity activity = open(home, DancingPhotosActivity.class);

        // Without a picture nothing is sent.
        activity.findViewById(R.id.btnCreate).performClick();
        assertEquals("请先上传图片", ShadowToast.getTextOfLatestToast());

        pick(activity, picture("dancer.png", Color.BLUE));
        activity.findViewById(R.id.btnCreate).performClick();
        ServerRule.await(activity::isFinishing);
        assertEquals("提交成功，可在作品中查看", ShadowToast.getTextOfLatestToast());
    }

    private static <T extends Activity> T open(Activity home, Class<T> screen) {
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Taps the first slot's album button and answers the picker with the file. */
    private void pick(ImageToVideoActivity activity, File file) {
        // All-files access, as the user grants it in the settings.
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.addExternalDir(new File(app.getCacheDir(), "sdcard").getPath());
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        RecyclerView slots = activity.findViewById(R.id.rvUploads);
        slots.measure(1080, 1920);
        slots.layout(0, 0, 1080, 1920);
        slots.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.upload_album_ll).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        ArrayList<Media> chosen = new ArrayList<>();
        chosen.add(new Media(file.getPath(), file.getName(), file.lastModified(), 1, file.length(), 1, file.getParent()));
        shadowOf(activity).receiveResult(picker, 19901026, new Intent().putParcelableArrayListExtra("select_result", chosen));
        PhotoSingSelectPicAdapter adapter = (PhotoSingSelectPicAdapter) slots.getAdapter();
        ServerRule.await(() -> adapter.getData().get(0).getPicUrl() != null && !adapter.getData().get(0).getPicUrl().isEmpty());
        assertTrue(adapter.getData().get(0).getPicUrl().startsWith(server.getBaseUrl()));
    }

    private static File picture(String name, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
