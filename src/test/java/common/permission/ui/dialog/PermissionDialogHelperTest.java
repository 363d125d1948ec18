/*
 * Checks that PermissionDialogHelper.request runs the failure callback when its dialog is closed
 * with the negative button, and the success callback when the permission is already held. Both
 * requests share one StringBuilder, so the final string records which callbacks ran and in what
 * order.
 */
package common.permission.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;

/** Camera and recording screens go on when the permission is held and stop when it is refused. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PermissionDialogHelperTest {
    /**
     * One camera item, with the label the dialog shows for it; both requests below use this same
     * list.
     */
    private final List<PermissionDialogHelper.PermissionItem> camera = Collections.singletonList(
            new PermissionDialogHelper.PermissionItem(Manifest.permission.CAMERA, "相机权限"));

    @Test
    public void grantedPermissionGoesOnAndCancelledDialogStops() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // AppCompat's AlertDialog throws unless the activity has a Theme.AppCompat theme, so this
        // must be set before the first request builds its dialog.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        // Each callback appends its own marker, which lets one assertion check both which
        // callbacks ran and their order.
        StringBuilder calls = new StringBuilder();

        PermissionDialogHelper.request(activity, camera, () -> { calls.append("refused-success "); return null; },
                () -> { calls.append("refused-failure "); return null; });
        // The camera is not granted yet, so the dialog is taken from Robolectric's record of the
        // latest one shown.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the main-looper work queued by the click, so the failure callback has run before
        // the second request.
        shadowOf(Looper.getMainLooper()).idle();

        // Grants the permission through Robolectric's application shadow, so the second request
        // finds it held.
        shadowOf((Application) activity.getApplicationContext()).grantPermissions(Manifest.permission.CAMERA);
        PermissionDialogHelper.request(activity, camera, () -> { calls.append("granted-success"); return null; },
                () -> { calls.append("granted-failure"); return null; });

        // The assertion follows the second request without idling the looper, so the success
        // callback must run right away there.
        assertEquals("refused-failure granted-success", calls.toString());
    }
}
