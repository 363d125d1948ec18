/*
 * Hosts the camera preview fragment in a window that can extend into a display notch, and passes
 * Home and back presses on to that fragment. onCreate adds the fragment once under a fixed tag.
 * onResume turns on short-edge cutout layout and registers the Home-key receiver, and onPause
 * unregisters it, so the receiver is live only while the activity is in the foreground. The
 * receiver finds the fragment by its tag. Back presses go to the fragment first, and the activity
 * finishes with a slide-down exit only if the fragment does not consume them.
 */
package com.cyranor.camera.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.qj.aicze.R;

import LogHelper.LogHelper.camera.fragment.CameraPreviewFragment;
import LogHelper.LogHelper.resource.helper.ResourcePreparer;
import LogHelper.LogHelper.utils.display.NotchUtils;

/**
 * 相机页面
 */
public class CameraActivity extends AppCompatActivity {

    /**
     * The receiver's lookup must use the same tag that onCreate uses when it adds the fragment, or
     * the Home-key notice is lost.
     */
    private static final String cameraFragmentTag = "fragment_camera";

    private CameraPreviewFragment cameraFragment;

    /**
     * Registration and unregistration must stay paired through onResume and onPause, because
     * unregistering a receiver that is not registered throws IllegalArgumentException.
     */
    private BroadcastReceiver homeKeyReceiver = new BroadcastReceiver() {
        private final String reasonKey = "reason";
        private final String homeKeyValue = "homekey";
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // ACTION_CLOSE_SYSTEM_DIALOGS is sent for several reasons, and only the "homekey"
            // reason is passed on; a null or empty reason returns early.
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(reasonKey);
                if (TextUtils.isEmpty(reason)) {
                    return;
                }

                if (reason.equals(homeKeyValue)) {
                    // 按下Home键时通知相机页面
                    CameraPreviewFragment fragment =
                            (CameraPreviewFragment) getSupportFragmentManager().findFragmentByTag(cameraFragmentTag);
                    if (fragment != null) {
                        fragment.onHomeKeyPressed();
                    }
                }
            }
        }
    };

    /**
     * 打开刘海／水滴屏的全屏模式
     */
    private void enableCutoutMode() {
        if (NotchUtils.hasNotch(this)) {
            // layoutInDisplayCutoutMode exists only from API 28, so notched devices below P keep
            // the default layout.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                getWindow().setAttributes(lp);
            }
        }
    }


    @Override
    public void onBackPressed() {
        // A null field skips the fragment and falls through to default back
        // handling.
        if (cameraFragment == null || !cameraFragment.handleBackPressed()) {
            super.onBackPressed();
            // Zero means no enter animation, so only the slide-down exit plays.
            overridePendingTransition(0, R.anim.anim_slide_down);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_v2);

        // On restore the FragmentManager re-adds the saved fragment itself, and adding it again
        // here would create a duplicate.
        if (savedInstanceState == null) {
            if (cameraFragment == null) {
                cameraFragment = new CameraPreviewFragment();
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.fragment_container, cameraFragment, cameraFragmentTag)
                        .commit();
            }
        } else {
            cameraFragment = (CameraPreviewFragment) getSupportFragmentManager()
                    .findFragmentByTag(cameraFragmentTag);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterHomeKeyReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        enableCutoutMode();
        registerHomeKeyReceiver();
    }

    /**
     * 后台准备资源
     */
    private void prepareInBackground() {
        ResourcePreparer.prepare(this);
    }

    /**
     * 取消注册广播
     */
    private void unregisterHomeKeyReceiver() {
        unregisterReceiver(homeKeyReceiver);
    }

    /**
     * 注册监听系统HOME键广播
     */
    private void registerHomeKeyReceiver() {
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(homeKeyReceiver, intentFilter);
    }

    /**
     * 准备线程
     */
    private void startPrepareThread() {
        // Runs ResourcePreparer.prepare off the main thread.
        new Thread(this::prepareInBackground).start();
    }
}
