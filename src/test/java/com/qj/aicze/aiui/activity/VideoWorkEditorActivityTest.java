/*
 * Builds a saved DBWorkInfo from JSON whose image and cache paths lie in a temporary folder, then
 * opens its page in VideoWorkActivity and the editor from the intent that page starts. In the
 * editor the test redraws frame 1 and sends the work to be made again. It checks that only the
 * tapped picture's URL changes and that image file 1 gets content. It also checks that sending
 * sets status "5", deletes the old cached cut and opens AllWorkActivity. The ActivityController is
 * kept so the finished editor can be destroyed at the end.
 */
package com.qj.aicze.aiui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.qj.aicze.R;
import com.qj.aicze.TestDevice;
import com.qj.aicze.api.ServerRule;
import com.qj.aicze.network.bean.DBWorkInfo;
import com.qj.aicze.utils.GsonUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** Video works: a saved work's page opens its editor, one frame is drawn again, and the work is sent to be made anew. */
@RunWith(RobolectricTestRunner.class)
public class VideoWorkEditorActivityTest {
    @Rule
    public ServerRule server = new ServerRule();
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void redrawnFrameReplacesTheWorksPictureAndTheWorkIsMadeAgain() throws Exception {
        // Image and cache directories are fresh per test, so the file checks below see only what
        // this test and the editor write.
        File images = folder.newFolder("images");
        File cache = folder.newFolder("cache");
        File oldCut = new File(cache, "work.mp4");
        // The old cut must exist now so that the check after sending can show the editor removed
        // it.
        assertTrue(oldCut.createNewFile());
        // The two image names old0 and old1 map one-to-one onto the files images/0 and images/1 in
        // saveImagePathAsList. Status "9" is the value sending must change.
        DBWorkInfo work = GsonUtils.buildGson().fromJson("{\"id\":7,\"status\":\"9\",\"title\":\"海边\",\"resolution\":\"1280x720\","
                + "\"images\":[\"old0\",\"old1\"],\"saveImagePath\":\"" + images + "\","
                + "\"saveImagePathAsList\":[\"" + images + "/0\",\"" + images + "/1\"],"
                + "\"worksCacheDirPath\":\"" + cache + "/\",\"worksCachePath\":\"" + oldCut + "\"}", DBWorkInfo.class);

        // Only file 0 exists up front. File 1's non-zero length later shows the redraw wrote it.
        assertTrue(new File(images, "0").createNewFile());

        // The work's page (VideoWorkActivity, opened as its launch opens it) offers the editor while its pictures are kept.
        Intent page = new Intent(RuntimeEnvironment.getApplication(), VideoWorkActivity.class).putExtra("key", work);
        VideoWorkActivity workPage = Robolectric.buildActivity(VideoWorkActivity.class, page).setup().get();
        assertEquals(View.VISIBLE, workPage.findViewById(R.id.modify_video_tv).getVisibility());
        workPage.findViewById(R.id.modify_video_tv).performClick();
        Intent open = shadowOf(workPage).getNextStartedActivity();
        // The controller, not just the activity, is kept so the screen can be paused, stopped and
        // destroyed at the end.
        org.robolectric.android.controller.ActivityController<VideoWorkEditorActivity> editorScreen =
                Robolectric.buildActivity(VideoWorkEditorActivity.class, open).setup();
        VideoWorkEditorActivity editor = editorScreen.get();

        RecyclerView frames = editor.findViewById(R.id.img_rv);
        // Two frames appear, one per entry of images.
        assertEquals(2, frames.getAdapter().getItemCount());
        TestDevice.tapRow(frames, 1);
        ((EditText) editor.findViewById(R.id.input_et)).setText("夕阳下的海浪");
        editor.findViewById(R.id.redraw_tv).performClick();

        // contentEdited is the editor's own flag, read directly. It turns true once the redraw has
        // replaced the picture.
        ServerRule.await(() -> editor.contentEdited);
        String picture = editor.workInfo.getImages().get(1);
        // The new picture is a URL under the test server's /files/draw/ path.
        assertTrue(picture, picture.startsWith(server.getBaseUrl() + "/files/draw/"));
        // A 16:9 work's frame is drawn at the 1280:960 that its storyboard pictures have.
        assertTrue(picture, picture.endsWith("_1280x960.png"));
        // Frame 0 keeps old0: only the tapped frame is replaced.
        assertEquals("old0", editor.workInfo.getImages().get(0));
        assertTrue(new File(images, "1").length() > 0);

        editor.findViewById(R.id.tv_video).performClick();
        // Status changes from "9" to "5" within the click itself, since nothing is awaited here.
        assertEquals("5", editor.workInfo.status);
        // Sending deletes the cached cut named by worksCachePath.
        assertTrue(!oldCut.exists());
        assertEquals(AllWorkActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        assertTrue(editor.isFinishing());
        // The finished screen is destroyed, as the system does, which removes its layout listener.
        editorScreen.pause().stop().destroy();
    }
}
