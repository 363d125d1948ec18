/*
 * Shows a fixed-width dialog with a close control and a confirm control. Close dismisses the
 * dialog; confirm opens ChargeActivity and leaves the dialog showing. A Handler created with the
 * dialog turns messages of kind MSG_SHOW_TOAST into toasts, using the dialog's stored context.
 */
package com.qj.aicze.xzui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bigkoo.convenientbanner.utils.ScreenUtil;
import com.qj.aicze.R;
import com.qj.aicze.callback.ItemClickListener;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.xzui.activity.mine.ChargeActivity;
import com.qj.baseutils.util.ToastUtils;

public class CameraLimitDialog extends Dialog implements View.OnClickListener {
    private static final int MSG_SHOW_TOAST = 4;
    private static final int SURE_ACTION = 2;
    private static  int sCount = 0;
    View closeView;
    TextView sureView;

    private boolean pending = false;

    @SuppressLint("HandlerLeak")
    private Handler toastHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SHOW_TOAST:
                    // String.valueOf turns a null msg.obj into the text "null" rather than
                    // throwing.
                    ToastUtils.showToast(context, String.valueOf(msg.obj));
                    break;

            }
        }
    };

    Context context;
    ItemClickListener callback;

    public void setCallback(ItemClickListener callback) {
        this.callback = callback;
    }

    public CameraLimitDialog(Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // Only the two views registered in onCreate reach this method, so any other id falls
        // through and does nothing.
        switch (view.getId()) {
            case R.id.m_close_iv:
                dismiss();
                break;

            case R.id.m_sure_tv:
                // The intent is started from the dialog's context, and dismiss() is not called
                // here, so the dialog remains showing while ChargeActivity opens.
                Intent intent = new Intent(context, ChargeActivity.class);
                context.startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_camera_limit);
        // Width is ScreenUtil.getScreenWidth(context) minus 80dp, and height wraps the content.
        getWindow().setLayout(ScreenUtil.getScreenWidth(context)-Utils.dip2px(getContext(),80), ViewGroup.LayoutParams.WRAP_CONTENT);

        // These lookups must follow setContentView, because before the layout is set findViewById
        // has nothing to search and returns null.
        closeView = findViewById(R.id.m_close_iv);
        sureView = findViewById(R.id.m_sure_tv);

        closeView.setOnClickListener(this);
        sureView.setOnClickListener(this);
    }

}
