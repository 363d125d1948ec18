/*
 * Hosts a barcode scanner screen built on the journeyapps CaptureManager. onCreate sets the
 * layout, creates the manager around the DecoratedBarcodeView, reads the scan options from the
 * launching intent and starts decoding. Each later lifecycle, permission and key event is passed
 * on to the manager or the view. The view must exist before the manager is built, because the
 * manager is constructed around it.
 */
package com.qj.aicze.aiui.activity.mine;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.qj.aicze.R;

/**
 * 扫码界面
 **/

public class MyCaptureActivity extends AppCompatActivity {
    private CaptureManager captureManager;
    private DecoratedBarcodeView barcodeView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(getResources().getColor(R.color.black));
        // 设置布局文件
        barcodeView = initBarcodeView();
        // The manager holds both this activity and the view, and it drives camera start, stop and
        // result delivery from the forwarded callbacks below.
        captureManager = new CaptureManager(this, barcodeView);
        // 初始化捕获
        captureManager.initializeFromIntent(getIntent(), savedInstanceState);
        // 开始扫描
        captureManager.decode();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the manager release what it holds once the activity is finished.
        captureManager.onDestroy();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 先交给扫码视图处理按键
        return barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onPause() {
        super.onPause();
        captureManager.onPause();
    }
    /**
     * super is deliberately not called; the manager is the only receiver of the permission result,
     * which it needs in order to start the camera once access is granted.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // 权限结果交给 CaptureManager 处理
        captureManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // 恢复扫描
        captureManager.onResume();
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // 调用，保存当前状态
        captureManager.onSaveInstanceState(outState);
    }
    /**
     * Override to use a different layout.
     *
     * @return the DecoratedBarcodeView
     */
    protected DecoratedBarcodeView initBarcodeView() {
        // A subclass that overrides this must set its own content view and return the scanner view
        // found in it, because onCreate uses the returned view directly.
        setContentView(R.layout.activity_my_capture);
        return findViewById(R.id.decoratedBarcodeView);
    }
}
