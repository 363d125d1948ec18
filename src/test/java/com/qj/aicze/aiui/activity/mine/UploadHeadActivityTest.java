/*
 * Grants file access, opens UploadHeadActivity, hands a generated picture back as the picker's
 * result and saves it. It then reads the URL stored under KEY_USER_IMAGE and checks over HTTP that
 * it serves a PNG.
 */
package com.qj.aicze.aiui.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.qj.aicze.R;
import com.qj.aicze.TestDevice;
import com.qj.aicze.aiui.activity.ImageToolsTest;
import com.qj.aicze.api.ServerRule;
import com.qj.aicze.utils.SPUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;

/** The avatar editor: a picked picture is uploaded, and the avatar kept is that picture, served as an image. */
@RunWith(RobolectricTestRunner.class)
public class UploadHeadActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void pickedPictureIsSavedAsTheAvatarImage() throws Exception {
        TestDevice.grantAllFiles();
        UploadHeadActivity screen = Robolectric.buildActivity(UploadHeadActivity.class).setup().get();
        screen.findViewById(R.id.avatar_image).performClick();
        // The avatar tap starts a picker for a result, and its intent is kept so the result can be
        // matched to it.
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(picker, 19901026, ImageToolsTest.picked(ImageToolsTest.picture()));
        // Lets the screen handle the picked picture before save is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.save_button).performClick();

        ServerRule.await(screen::isFinishing);
        String avatar = (String) SPUtils.get("KEY_USER_IMAGE", "");
        // The content type comes from the server that holds the upload, which shows the saved
        // value is a working image URL.
        assertEquals("image/png", new URL(avatar).openConnection().getContentType());
    }
}
