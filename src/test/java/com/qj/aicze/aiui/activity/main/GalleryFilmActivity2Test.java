package com.qj.aicze.aiui.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.AllWorkActivity;
import com.qj.aicze.api.ServerRule;
import com.qj.aicze.api.TestAccount;
import com.qj.aicze.utils.SPUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Gallery film: the AI copy is written on the confirmation screen and comes back into the box,
 * and the film of it goes to the server as a video task, after which the works are shown.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryFilmActivity2Test {
    /** Signed in and VIP, set by the test alone (billing stays unpaid). */
    @Rule
    public ServerRule server = new ServerRule(TestAccount::signInAsVip);

    /** The copy is typed in, a piece every few milliseconds: the clock is moved on while waiting. */
    private static void awaitTyped(BooleanSupplier done) {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void confirmedCopyBecomesAVideoTask() {
        SPUtils.putGuideShowCount(3);

        GalleryFilmActivity2 film = Robolectric.buildActivity(GalleryFilmActivity2.class,
                new Intent().putExtra("key", "秋天的海边")).setup().get();
        film.findViewById(R.id.tv_ai_text).performClick();
        Intent request = shadowOf(film).getNextStartedActivityForResult().intent;
        assertEquals(GalleryFilmConfirmationActivity.class.getName(), request.getComponent().getClassName());

        // The copy streams in from the server; confirming hands it back.
        GalleryFilmConfirmationActivity confirmation = Robolectric.buildActivity(GalleryFilmConfirmationActivity.class, request).setup().get();
        EditText copy = confirmation.findViewById(R.id.editText);
        awaitTyped(() -> copy.getText().toString().contains("秋天的海边") && confirmation.findViewById(R.id.confirmButton).isEnabled());
        confirmation.findViewById(R.id.confirmButton).performClick();
        assertTrue(confirmation.isFinishing());
        Intent result = shadowOf(confirmation).getResultIntent();
        shadowOf(film).receiveResult(request, Activity.RESULT_OK, result);
        String text = ((EditText) film.findViewById(R.id.et)).getText().toString();
        assertEquals(result.getStringExtra("key"), text);

        // The painting styles of the first tab are loaded; the film is made of the text as it is.
        ServerRule.await(() -> ((RecyclerView) film.findViewById(R.id.material_rv)).getAdapter() != null);
        film.findViewById(R.id.tv_apply).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ServerRule.await(() -> "任务创建完成".equals(ShadowToast.getTextOfLatestToast()));
        Intent works = shadowOf(film).getNextStartedActivity();
        assertEquals(AllWorkActivity.class.getName(), works.getComponent().getClassName());
        assertEquals(0, works.getIntExtra("tabIndex", -1));
    }
}
