/*
 * Prompt shown to users who are not logged in. Cancel closes it, and login calls Utils.goLogin on
 * the hosting Activity and then closes it. The window width is the screen width minus a fixed
 * margin of 120, converted with the font scale.
 */
package com.qj.aicze.xzui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qj.aicze.R;
import com.qj.aicze.utils.DeviceInformation;
import com.qj.aicze.utils.Utils;

import screen.util.convert.PixelConverter;

public class UnloginLimitDialog extends Dialog implements View.OnClickListener {
    Context context;
    TextView cancelTv, loginTv;

    public UnloginLimitDialog(Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_unlogin_limit);

        // Example: on a 1080-pixel-wide screen where toPx returns 360, the window is 720 pixels
        // wide.
        int width = DeviceInformation.getDeviceWidth(context) - PixelConverter.toPx(120f, DeviceInformation.getFontScale());
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);

        cancelTv = findViewById(R.id.m_cancle_tv);
        loginTv = findViewById(R.id.m_login_tv);
        cancelTv.setOnClickListener(this);
        loginTv.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.m_cancle_tv:
                dismiss();
                break;
            case R.id.m_login_tv:
                // When isFastDoubleClick(800) is true, the tap is ignored and the dialog stays
                // open.
                if (Utils.isFastDoubleClick(800)) return;
                // context must be an Activity, or this cast throws.
                Utils.goLogin((Activity) context);
                dismiss();
                break;
        }
    }


}
