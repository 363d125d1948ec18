package com.qj.aicze.aiui.activity;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.qj.aicze.TestDevice;
import com.qj.aicze.aiui.activity.main.SummaryActivity;
import com.qj.aicze.aiui.activity.tools.AudioSpeedActivity;
import com.qj.aicze.api.ServerRule;
import com.qj.aicze.xzui.fragment.ExtractCopyVideoFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The screens' shared loading dialog: a dismiss that comes before the show it follows has run still closes it. */
@RunWith(RobolectricTestRunner.class)
public class BaseLoadingDialogTest {
    @Rule
    public ServerRule server = new ServerRule();

    /** Show and dismiss from a background thread, as the activity bases allow, before the UI thread runs either. */
    @Test
    public void activityDismissRightAfterAShowClosesTheDialog() throws Exception {
        SummaryActivity summary = Robolectric.buildActivity(SummaryActivity.class).setup().get();
        AudioSpeedActivity speed = Robolectric.buildActivity(AudioSpeedActivity.class).setup().get();
        Thread worker = new Thread(() -> {
            summary.showLoading("加载中");
            summary.dismissLoading();
            speed.showLoading("加载中");
            speed.dismissLoading();
        });
        worker.start();
        worker.join();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(summary.loadingDialog.isShowing());
        assertFalse(speed.loadingDialog.isShowing());
    }

    /** The fragment base posts both, even from the UI thread. */
    @Test
    public void fragmentDismissRightAfterAShowClosesTheDialog() {
        ExtractCopyVideoFragment page = new ExtractCopyVideoFragment();
        TestDevice.show(page);
        page.showLoadingDialog("解析中...");
        page.dismissDialog();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
