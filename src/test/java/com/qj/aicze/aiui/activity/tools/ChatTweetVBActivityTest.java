/*
 * Exercises the chat tweet screen through its view binding under Robolectric with native graphics,
 * so bitmaps have real pixels. One test sends a line, opens the avatar dialog from the row's head,
 * feeds back the picker and crop results by hand, and waits for the row to show the new bitmap.
 * One picks the black mode in the mode dialog. One signs in as VIP, waits for the server's points,
 * sends two lines and waits for the preview dialog's video.
 */
package com.qj.aicze.aiui.activity.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.qj.aicze.R;
import com.qj.aicze.TestDevice;
import com.qj.aicze.aiui.activity.ImageToolsTest;
import com.qj.aicze.api.ServerRule;
import com.qj.aicze.api.TestAccount;
import com.yalantis.ucrop.UCrop;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import localserver.LocalServer;

/**
 * Chat tweet: a row's avatar opens the role picture dialog, and a picture chosen there becomes the role's avatar on 确定;
 * 界面模式's 黑底白字 turns the background black; two typed lines and 生成视频 give the video that its dialog plays.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatTweetVBActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Lays the list out before each lookup, because findViewHolderForAdapterPosition finds only
     * bound, laid-out rows; calling it again inside a wait picks up rows rebound after an adapter
     * change.
     */
    private static ImageView head(RecyclerView list) {
        TestDevice.layOut(list);
        return list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.head_iv);
    }

    @Test
    public void chosenPictureBecomesTheRoleAvatar() throws Exception {
        TestDevice.grantAllFiles();
        ChatTweetVBActivity chat = Robolectric.buildActivity(ChatTweetVBActivity.class).setup().get();
        chat.getBinding().chatInputText.setText("你好");
        chat.getBinding().sendButton.performClick();
        RecyclerView list = chat.getBinding().chatList;
        head(list).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.select_tv).performClick();

        // The picker, then the crop screen, answer with the picture.
        ShadowActivity shadow = shadowOf(chat);
        // No real picker runs, so the result is delivered to the intent the screen started,
        // carrying the picked picture.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, 19901026, ImageToolsTest.picked(ImageToolsTest.picture()));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        // The crop intent carries the output Uri the screen expects, and the test writes the
        // picture there itself because no crop screen runs.
        Uri cropped = UCrop.getOutput(crop);
        Files.copy(ImageToolsTest.picture().toPath(), new File(cropped.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        // The reply mirrors what UCrop returns: RESULT_OK and the output Uri under
        // EXTRA_OUTPUT_URI.
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));

        dialog.findViewById(R.id.ok_tv).performClick();
        // The dialog closes and the row shows the picture (red at its corner) instead of the default head.
        ServerRule.await(() -> {
            Drawable avatar = head(list).getDrawable();
            return !dialog.isShowing() && avatar instanceof BitmapDrawable
                    && ((BitmapDrawable) avatar).getBitmap().getPixel(0, 0) == Color.RED;
        });
    }

    @Test
    public void theBlackModeTurnsTheBackgroundBlack() {
        ChatTweetVBActivity chat = Robolectric.buildActivity(ChatTweetVBActivity.class).setup().get();
        chat.getBinding().modeButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.black_tv).performClick();
        dialog.findViewById(R.id.close_iv).performClick();
        assertFalse(dialog.isShowing());
        // The cast holds only if the mode sets a plain colour drawable; a picture background would
        // fail with ClassCastException.
        assertEquals(Color.BLACK, ((ColorDrawable) chat.getBinding().backgroundImage.getDrawable()).getColor());
    }

    @Test
    public void twoLinesBecomeAVideo() throws Exception {
        // Signed in and VIP, set by the test alone; the server then gives the user's free points.
        LocalServer.setSignedIn(true);
        TestAccount.signInAsVip();
        TestDevice.grantAllFiles();
        ChatTweetVBActivity chat = Robolectric.buildActivity(ChatTweetVBActivity.class).setup().get();
        // remainingQuantity is private, so it is read by reflection; waiting until it is positive
        // keeps the generate tap from running before the points have arrived.
        ServerRule.await(() -> (int) ReflectionHelpers.getField(chat, "remainingQuantity") > 0);
        chat.getBinding().chatInputText.setText("你好");
        chat.getBinding().sendButton.performClick();
        // The switch is turned on between the two sends, so the second line goes out with it
        // checked and the first without.
        chat.getBinding().assistantSwitch.setChecked(true);
        chat.getBinding().chatInputText.setText("很高兴见到你");
        chat.getBinding().sendButton.performClick();
        chat.getBinding().bottomBar.generateButton.performClick();

        // The preview dialog appears only after generation, so the wait is on a dialog that holds
        // preview_video.
        ServerRule.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.preview_video) != null);
        String video = shadowOf((VideoView) ShadowDialog.getLatestDialog().findViewById(R.id.preview_video)).getVideoPath();
        // A positive length shows that the path names a written file, not just a set path.
        assertTrue(new File(video).length() > 0);
    }
}
