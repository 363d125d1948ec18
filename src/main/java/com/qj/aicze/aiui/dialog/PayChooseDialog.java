/*
 * Asks how to pay: WeChat (1) or Alipay (2). The choice goes to the select listener and closes
 * the dialog.
 */
package com.qj.aicze.aiui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import com.qj.aicze.R;

/**
 * The layout is set in onCreate, which Dialog runs on the first show. Its buttons therefore exist
 * only after show(), while the select listener can be set before.
 */
public class PayChooseDialog extends Dialog {

    public interface OnSelectListener {
        void onSelect(int payType);
    }

    private OnSelectListener onSelectListener;

    public PayChooseDialog(Activity activity) {
        super(activity);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay_choose);
        // Pay type codes passed to select: 1 here, 2 for the next button.
        findViewById(R.id.pay_wx_tv).setOnClickListener(v -> select(1));
        findViewById(R.id.pay_ali_tv).setOnClickListener(v -> select(2));
        // Cancel closes the dialog without notifying the select listener.
        findViewById(R.id.cancel_tv).setOnClickListener(v -> dismiss());
    }

    private void select(int payType) {
        // The dialog is already closing when the listener runs.
        dismiss();
        if (onSelectListener != null) {
            onSelectListener.onSelect(payType);
        }
    }
}
