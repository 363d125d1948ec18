/*
 * Shows camera settings with three rows: one opens the watermark screen and two toggle face-point
 * and frame-rate display. The toggles flip flags directly on the shared CameraParam singleton, so
 * any code that reads that instance sees the change. After each flip, the row's label is refreshed
 * from the flag. One listener serves all three rows by view id and reports every click to
 * GravityEngineAutoTrackHelper once the branch has run.
 */
package com.cyranor.camera.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.qj.aicze.R;

import LogHelper.LogHelper.camera.setting.CameraParam;

/**
 * 相机设置
 */
public class CameraSettingActivity extends AppCompatActivity {

    private RelativeLayout watermarkLayout;

    private RelativeLayout facePointsLayout;
    private TextView facePointsText;

    private RelativeLayout fpsLayout;
    private TextView fpsText;

    /**
     * Dispatches on view id; any id that matches no branch changes nothing but is still tracked.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.layout_select_watermark) {
                openWatermarkSettings();
            } else if (id == R.id.layout_show_face_points) {
                // Reads and writes the same singleton field, so each click inverts the current
                // value, for example true becomes false.
                CameraParam.getInstance().showFacePoints
                        = !CameraParam.getInstance().showFacePoints;
                updateFacePointsText();
            } else if (id == R.id.layout_show_fps) {
                CameraParam.getInstance().showFps
                        = !CameraParam.getInstance().showFps;
                updateFpsText();
            }
            // Every click is reported with an empty string, whichever row was pressed.
            GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
        }
    };

    /**
     * 初始化界面
     */
    private void initViews() {
        watermarkLayout = findViewById(R.id.layout_select_watermark);
        facePointsLayout = findViewById(R.id.layout_show_face_points);
        facePointsText = findViewById(R.id.tv_show_face_points);
        // Labels are set from the current flags before any click, so a flag already true at
        // startup shows its "show" text at once.
        updateFacePointsText();
        fpsLayout = findViewById(R.id.layout_show_fps);
        fpsText = findViewById(R.id.tv_show_fps);
        updateFpsText();

        watermarkLayout.setOnClickListener(clickListener);
        facePointsLayout.setOnClickListener(clickListener);
        fpsLayout.setOnClickListener(clickListener);
    }

    /**
     * 更新人脸关键点显示
     */
    private void updateFacePointsText() {
        // A true flag selects the show string and false selects the hide string; updateFpsText
        // follows the same rule.
        facePointsText.setText(getString(CameraParam.getInstance().showFacePoints ?
                R.string.show_face_points : R.string.hide_face_points));
    }

    /**
     * 更新帧率显示
     */
    private void updateFpsText() {
        fpsText.setText(getString(CameraParam.getInstance().showFps ?
                R.string.show_fps : R.string.hide_fps));
    }

    /**
     * 打开水印设置
     */
    private void openWatermarkSettings() {
        startActivity(new Intent(this, WatermarkActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_setting);
        initViews();
    }
}
