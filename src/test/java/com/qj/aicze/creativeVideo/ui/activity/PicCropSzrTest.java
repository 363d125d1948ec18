/*
 * Drives the two digital-human crop screens in Robolectric against the server of ServerRule, which
 * is built with TestAccount::signIn. Each test builds a crop screen from an Intent carrying the
 * uCrop input and output URIs. Then submitUnderItsName types the shared name, clicks submit and
 * waits for the list screen to be started. The picture test checks that the crop was written to
 * its output file; the video test first makes a one-second clip with ffmpeg and uploads it so its
 * URL can go in the Intent. After each test, deleteTheMadeHuman asks the server through ask for
 * the user's entries and removes those under that same name.
 */
package com.qj.aicze.creativeVideo.ui.activity;

import static com.qj.aicze.TestMedia.ffmpeg;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.ImageToolsTest;
import com.qj.aicze.api.ServerRule;
import com.qj.aicze.api.TestAccount;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** The digital human's crops: the cropped picture or the recorded video, under the typed name, becomes one of the user's own. */
@RunWith(RobolectricTestRunner.class)
public class PicCropSzrTest {
    /**
     * The rule's getBaseUrl is what ask posts to, and its put is how the video test stores the
     * clip and gets a URL back.
     */
    @Rule
    public ServerRule server = new ServerRule(TestAccount::signIn);

    /** Deletes the digital human made here, so the user's list is as other tests expect it. */
    @After
    public void deleteTheMadeHuman() throws Exception {
        // The status parameter is sent empty, and each element of the answer's data array is read
        // as an object with a title and an id.
        for (JsonElement made : ask("{\"cmd\":\"13043\",\"param\":{\"status\":\"\"}}").getAsJsonArray("data")) {
            // Only entries titled with the name submitUnderItsName types are removed, so entries
            // under any other name stay; if several carry that name, each one is deleted.
            if ("我的形象".equals(made.getAsJsonObject().get("title").getAsString())) {
                // The id is joined into the JSON text as a plain string, and the answer to this
                // request is not checked.
                ask("{\"cmd\":\"13046\",\"param\":{\"id\":\"" + made.getAsJsonObject().get("id").getAsString() + "\"}}");
            }
        }
    }

    /**
     * Posts one raw JSON body to the server's /api path and parses the whole answer as a JSON
     * object; an HTTP error status makes getInputStream throw, and an answer that is not an object
     * makes getAsJsonObject throw, so the calling test fails either way.
     */
    private JsonObject ask(String request) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.getBaseUrl() + "/api").openConnection();
        connection.setRequestMethod("POST");
        // Without doOutput set, getOutputStream throws instead of giving a stream for the body.
        connection.setDoOutput(true);
        connection.getOutputStream().write(request.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = connection.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** The name typed in and submitted: the digital human is created and its list opens. */
    private static void submitUnderItsName(Activity activity) {
        ((EditText) activity.findViewById(R.id.etName)).setText("我的形象");
        // Three seconds of main-looper time pass after the name is set, so work the screen delayed
        // on that looper runs before the submit click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        activity.findViewById(R.id.btnSubmit).performClick();

        // peekNextStartedActivity leaves the Intent queued, so getNextStartedActivity on the next
        // line can still take it.
        ServerRule.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(SzrMoreActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCroppedPictureIsCreatedUnderItsName() throws Exception {
        File picture = ImageToolsTest.picture();
        // The crop target sits in the app's cache dir; File.length reports 0 for a missing file,
        // so the later length check fails whether the crop was never written or written empty.
        File crop = new File(RuntimeEnvironment.getApplication().getCacheDir(), "crop.jpg");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PicCropSzrActivity2.class)
                .putExtra("com.yalantis.ucrop.InputUri", Uri.fromFile(picture))
                .putExtra("com.yalantis.ucrop.OutputUri", Uri.fromFile(crop))
                .putExtra("isSingle", false)
                .putExtra("tag", "home");
        // setup runs create, start and resume, and the idle lets what those posted to the main
        // looper run before the name is typed.
        PicCropSzrActivity2 activity = Robolectric.buildActivity(PicCropSzrActivity2.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        submitUnderItsName(activity);
        assertTrue(crop.length() > 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theRecordedVideoIsCreatedUnderItsName() throws Exception {
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "take.mp4");
        // The lavfi testsrc source gives a clip of 1 second at 10 frames per second, so 10 frames
        // of 64x96, written to take.mp4.
        ffmpeg("-f", "lavfi", "-i", "testsrc=duration=1:size=64x96:rate=10", video.getAbsolutePath());
        // The clip's bytes are stored on the test server under that path, and the URL returned
        // goes in as the url extra.
        String url = server.put("/files/test/take.mp4", java.nio.file.Files.readAllBytes(video.toPath()));
        // The same file is passed as both the input and the output URI.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PicCropSzrActivity.class)
                .putExtra("com.yalantis.ucrop.InputUri", Uri.fromFile(video))
                .putExtra("com.yalantis.ucrop.OutputUri", Uri.fromFile(video))
                .putExtra("url", url)
                .putExtra("isSingle", false);
        PicCropSzrActivity activity = Robolectric.buildActivity(PicCropSzrActivity.class, intent).setup().get();
        RecyclerView ratios = activity.findViewById(R.id.rvRatio);
        // Waits until the ratio list holds more than one row, and only then expects the list to be
        // visible.
        ServerRule.await(() -> ratios.getAdapter().getItemCount() > 1);
        assertEquals(View.VISIBLE, ratios.getVisibility());
        submitUnderItsName(activity);
        assertTrue(activity.isFinishing());
    }
}
