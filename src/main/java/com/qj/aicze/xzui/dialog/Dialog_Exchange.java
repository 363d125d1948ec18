/*
 * A dialog with a code field, an OK button and a cancel button, at full width. OK trims the input
 * and rejects an empty code with a toast. Otherwise it sends the code through CoinExchangeRequest.
 * Both result callbacks move to the activity's UI thread before showing the server's message.
 * Success also closes the dialog; failure leaves it open so the user can retry.
 */
package com.qj.aicze.xzui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.EditText;

import com.qj.aicze.R;
import com.qj.aicze.api.requests.CoinExchangeRequest;
import com.qj.baseutils.util.ToastUtils;

/** Redeems an exchange code that the user enters (mine tab); the server's answer is shown as a toast. */
public class Dialog_Exchange extends Dialog {
    /**
     * The activity is kept for the toasts, for building the request and for runOnUiThread.
     */
    private final Activity activity;

    public Dialog_Exchange(Activity activity) {
        super(activity, R.style.DialogStyle);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_exchange);
        // The layout is set after setContentView so the window fills the screen width.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        EditText codeEt = findViewById(R.id.input_et);
        findViewById(R.id.cancel_tv).setOnClickListener(v -> dismiss());
        findViewById(R.id.ok_tv).setOnClickListener(v -> {
            // The input is trimmed so whitespace alone counts as empty: "  " becomes "" and only
            // shows the prompt toast.
            String code = codeEt.getText().toString().trim();
            if (code.isEmpty()) {
                ToastUtils.show(activity, "请输入兑换码");
                return;
            }
            // The request gets 0 and the trimmed code as its trailing arguments.
            new CoinExchangeRequest(activity).exchange(new CoinExchangeRequest.CoinExchangeCallback() {
                @Override
                public void onSuccess(String message) {
                    activity.runOnUiThread(() -> {
                        ToastUtils.show(activity, message);
                        dismiss();
                    });
                }

                @Override
                public void onFailed(String message) {
                    activity.runOnUiThread(() -> ToastUtils.show(activity, message));
                }
            }, 0, code);
        });
    }
}
