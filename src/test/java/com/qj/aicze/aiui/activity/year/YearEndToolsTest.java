/*
 * Checks three year-end screens against the local server rule, which signs the account in before
 * each test. The script form is filled by typing a topic and tapping rows of the scene and
 * duration lists, and the intent it starts is read for its extras. The drawing fragment is shown
 * in a host and waits for its style list to load before a style is tapped. The avatar screen is
 * given a picked photo, a text and a save press, after which the saved file in the cache folder is
 * read for its EXIF label.
 */
package com.qj.aicze.aiui.activity.year;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.ExifInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qj.aicze.R;
import com.qj.aicze.TestDevice;
import com.qj.aicze.aiui.activity.ImageToolsTest;
import com.qj.aicze.aiui.activity.main.GalleryFilmConfirmationActivity;
import com.qj.aicze.aiui.fragment.AiDrawTextToImageYearEndFragment;
import com.qj.aicze.api.ServerRule;
import com.qj.aicze.api.TestAccount;
import com.qj.aicze.network.bean.ParamsInfos;
import com.qj.aicze.utils.CommonSetting;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

/** The year-end tools: the video script form, the drawing screen and the creative avatar. */
@RunWith(RobolectricTestRunner.class)
public class YearEndToolsTest {
    @Rule
    public ServerRule server = new ServerRule(TestAccount::signIn);

    @Test
    public void videoScriptSendsTopicSceneAndDuration() {
        YearEndVideoScriptActivity script = Robolectric.buildActivity(YearEndVideoScriptActivity.class).setup().get();
        ((EditText) script.findViewById(R.id.topicInput)).setText("我的2026");
        RecyclerView scenes = script.findViewById(R.id.sceneRecycler);
        // The second scene and, below, the third duration are tapped; the asserted parameter
        // values are the ones those rows carry.
        TestDevice.tapRow(scenes, 1);
        RecyclerView durations = script.findViewById(R.id.durationRecycler);
        TestDevice.tapRow(durations, 2);
        // Generating starts the confirmation screen without a result request, so
        // getNextStartedActivity finds it.
        script.findViewById(R.id.generateButton).performClick();

        Intent request = shadowOf(script).getNextStartedActivity();
        assertEquals(GalleryFilmConfirmationActivity.class.getName(), request.getComponent().getClassName());
        assertEquals("1038", request.getStringExtra("key"));
        // The form's answers travel in a ParamsInfos under "key_index": the prompt id, and the
        // typed or tapped values as parameter1 to parameter3 of its conditions map.
        ParamsInfos info = request.getParcelableExtra("key_index");
        assertEquals("11392", info.promptId);
        assertEquals("我的2026", info.conditionsMap.get("parameter1"));
        assertEquals("新年祝福", info.conditionsMap.get("parameter2"));
        assertEquals("2分钟左右", info.conditionsMap.get("parameter3"));
    }

    @Test
    public void drawingStylesLoadAndOneCanBePicked() {
        AiDrawTextToImageYearEndFragment drawing = AiDrawTextToImageYearEndFragment.newInstance(new ArrayList<>(), new ArrayList<>());
        TestDevice.show(drawing);
        RecyclerView styles = drawing.requireView().findViewById(R.id.style_rv);
        // The style list fills from the server after the view is shown, so the wait keeps tapRow
        // from hitting an empty list.
        ServerRule.await(() -> styles.getAdapter().getItemCount() > 0);
        TestDevice.tapRow(styles, 1);
        // A picked style fills the second style label, so a non-empty label shows the tap took.
        assertTrue(((TextView) drawing.requireView().findViewById(R.id.style_tv2)).getText().length() > 0);
    }

    @Test
    public void creativeAvatarSavesThePhotoWithItsTextAndLabel() throws Exception {
        // Saving is for members only: test code alone sets the paid state.
        CommonSetting.instance().setVipStatus("1");
        // Saving to the album needs file access, which grantAllFiles gives here without a folder
        // argument.
        TestDevice.grantAllFiles();
        CreativeAvatarActivity avatar = Robolectric.buildActivity(CreativeAvatarActivity.class).setup().get();
        avatar.findViewById(R.id.btnUploadAvatar).performClick();
        Intent picker = shadowOf(avatar).getNextStartedActivityForResult().intent;
        shadowOf(avatar).receiveResult(picker, 19901026, ImageToolsTest.picked(ImageToolsTest.picture()));
        // Idling runs the photo handling posted after the result, so the photo is in place before
        // the text is typed and saved.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) avatar.findViewById(R.id.etText)).setText("新年快乐");
        avatar.findViewById(R.id.btnSave).performClick();

        // The wait ends on the success toast; only then is the cache folder read.
        ServerRule.await(() -> "成功保存到相册".equals(ShadowToast.getTextOfLatestToast()));
        File[] saved = RuntimeEnvironment.getApplication().getCacheDir().listFiles((dir, name) -> name.endsWith("_aigc.jpg"));
        // Exactly one "_aigc.jpg" file is expected; a duplicate save would fail this check.
        assertEquals(1, saved.length);
        String label = new ExifInterface(saved[0].getPath()).getAttribute(ExifInterface.TAG_USER_COMMENT);
        // The label doubles as the assertion message, so a failure prints the comment actually
        // written.
        assertTrue(label, label.startsWith("AIGC={"));
    }
}
