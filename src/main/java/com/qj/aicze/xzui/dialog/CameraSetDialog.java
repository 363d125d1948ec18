/*
 * Shows a bottom-anchored settings panel for text display: mode, speed, font size, background
 * alpha and font colour. onCreate reads each saved value from SPUtils, falling back to a default,
 * and pushes it into the matching control. Every later change is reported through
 * CameraSetCallback; apart from "refuse_record", the dialog writes nothing back to storage.
 * setCallback must be called before the dialog is first shown, because onCreate calls setMode,
 * which calls callback.onModeChanged.
 */
package com.qj.aicze.xzui.dialog;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qj.aicze.R;
import com.qj.aicze.callback.ItemClickListener;
import com.qj.aicze.utils.PermissionUtils;
import com.qj.aicze.utils.SPUtils;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.xzui.adapter.ColorAdapter;

import java.util.ArrayList;

public class CameraSetDialog extends Dialog implements SeekBar.OnSeekBarChangeListener {

    @BindView(R.id.m_mind_tv)
    TextView mMindTv;
    @BindView(R.id.m_regular_tv)
    TextView mRegularTv;
    @BindView(R.id.m_speed_tv)
    TextView mSpeedTv;
    @BindView(R.id.m_slow_tv)
    TextView mSlowTv;
    @BindView(R.id.m_speed_sb)
    SeekBar mSpeedBar;
    @BindView(R.id.m_speed2_sb)
    SeekBar mSpeed2Bar;
    @BindView(R.id.m_fast_tv)
    TextView mFastTv;
    @BindView(R.id.m_font_sb)
    AppCompatSeekBar mFontBar;
    @BindView(R.id.m_color_rv)
    RecyclerView mColorRv;
    @BindView(R.id.m_backgroud_sb)
    AppCompatSeekBar mBackgroudBar;

    int mode;//模式：移动(跟随)和固定
    int speed ;//移动速度
    int fontSize;//字体大小
    int fontBackground;//字体背景透明度
    ColorAdapter colorAdapter;

    /**
     * The twelve colours are indexed by adapter position, so a saved font_color_index of 0 selects
     * "#FFFFFF".
     */
    String[] colors = new String[]{"#FFFFFF", "#5F5F5F", "#000000", "#FFA61B", "#FFE610",
            "#30AA13", "#2CCCBB", "#4961F4", "#8042E6", "#EF4ECB", "#FF3F5F", "#FF3131",
    };

    int colorIndex;//选中的字体颜色
    CameraSetCallback callback;
    Context context;

    public CameraSetDialog(@NonNull Context context) {
        super(context, R.style.TransparentStyle);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_camera_set);
        ButterKnife.bind(this);

        Window window = getWindow();
        if (window != null) {
            // -1 is MATCH_PARENT, so the panel spans the full screen width and wraps its content
            // height.
            window.setLayout(-1, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(R.style.BottomAnimStyle);
            window.setGravity(Gravity.BOTTOM);
        }

        mode = (int) SPUtils.get("model", 2);
        // setMode runs before speed is read, so its mSpeedBar.setProgress(speed) still uses 0. The
        // real saved speed is applied two lines below.
        setMode(mode);

        speed = (int)SPUtils.get("font_speed",2);
        // Both speed bars receive the same saved value, so switching between mode 1 and mode 2
        // shows a consistent speed.
        mSpeedBar.setProgress(speed);
        mSpeed2Bar.setProgress(speed);

        fontSize = (int)SPUtils.get("font_size",23);
        mFontBar.setProgress(fontSize);

        fontBackground = (int)SPUtils.get("font_bg",153);
        mBackgroudBar.setProgress(fontBackground);

        colorIndex = (int) SPUtils.get("font_color_index", 0);

        colorAdapter = new ColorAdapter(context);
        colorAdapter.setColors(colors);
        colorAdapter.setSelectedPosition(colorIndex);
        // A colour tap forwards both the hex string and its index; the index is what a caller
        // would store as font_color_index.
        colorAdapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemsClick(int position) {
                callback.onColorSelected(colors[position],position);
            }
        });
        mColorRv.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));
        mColorRv.setAdapter(colorAdapter);

        // The listeners are attached only after every setProgress call above, so the initial
        // values do not fire callbacks. mSpeedBar gets no listener because it is always disabled.
        mSpeed2Bar.setOnSeekBarChangeListener(this);
        mFontBar.setOnSeekBarChangeListener(this);
        mBackgroudBar.setOnSeekBarChangeListener(this);
    }

    /**
     * Highlights the chosen mode's label in white. Mode 1 shows the disabled mSpeedBar as a
     * read-only speed display; mode 2 shows the editable mSpeed2Bar and whitens the speed labels.
     * For example, with modeV 1, mSpeed2Bar is GONE, so the speed cannot be changed in that mode.
     */
    private void setMode(int modeV) {
        mMindTv.setTextColor(modeV == 1 ? ContextCompat.getColor(context, R.color.white) : ContextCompat.getColor(context, R.color.third_txt));
        mRegularTv.setTextColor(modeV == 2 ? ContextCompat.getColor(context, R.color.white) : ContextCompat.getColor(context, R.color.third_txt));
        mSpeedTv.setTextColor(modeV == 2 ? ContextCompat.getColor(context, R.color.white) : ContextCompat.getColor(context, R.color.second_color));
        mSlowTv.setTextColor(modeV == 2 ? ContextCompat.getColor(context, R.color.white) : ContextCompat.getColor(context, R.color.second_color));
        mFastTv.setTextColor(modeV == 2 ? ContextCompat.getColor(context, R.color.white) : ContextCompat.getColor(context, R.color.second_color));

        mSpeedBar.setEnabled(false);
        mSpeedBar.setProgress(speed);

        mSpeedBar.setVisibility(modeV == 1 ? View.VISIBLE : View.GONE);
        mSpeed2Bar.setVisibility(modeV == 2 ? View.VISIBLE : View.GONE);

        // The callback fires on every call, including the first one made from onCreate.
        callback.onModeChanged(modeV);
    }

    @OnClick({R.id.m_mind_tv, R.id.m_regular_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Mode 1 needs the audio-recording permission. Without it, the permission flow is
            // opened and the method returns with the mode unchanged, so the user must tap again
            // after granting.
            case R.id.m_mind_tv:
                //判断是否有录音权限
                if (!PermissionUtils.checkPermission(context, Manifest.permission.RECORD_AUDIO)) {
                    ArrayList<String> permissionDesc = new ArrayList<>();
                    permissionDesc.add("录音权限用于智能跟随模式记录声音，以便进行语音识别，获取说话内容，进行智能匹配。");
                    ArrayList<String> permissions = new ArrayList<>();
                    permissions.add(Manifest.permission.RECORD_AUDIO);
                    Utils.goPermission(context, permissionDesc, permissions);
                    return;
                }
                // The flag is set false only once the permission is confirmed present.
                SPUtils.put("refuse_record", false);
                setMode(1);
                break;
            case R.id.m_regular_tv:
                setMode(2);
                break;
        }
    }

    public void setCallback(CameraSetCallback callback) {
        this.callback = callback;
    }

    public interface CameraSetCallback {
        void onColorSelected(String color,int position);

        void onFontSizeChanged(int size);

        void onBackgroundChanged(int alpha);

        void onSpeedChanged(int speed);

        void onModeChanged(int mode);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()){
            case R.id.m_speed2_sb:
                speed = progress;
                callback.onSpeedChanged(progress);
                break;
            case R.id.m_font_sb:
                fontSize = progress;
                callback.onFontSizeChanged(progress);
                break;
            case R.id.m_backgroud_sb:
                fontBackground = progress;
                callback.onBackgroundChanged(progress);
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
