/*
 * Screen that receives WeChat payment results. initView builds the IWXAPI and hands it the
 * launching intent, and onNewIntent does the same for later intents; both paths reach onResp. On
 * success, onResp notifies PaymentHelper and closes the screen; on user cancel, it just closes.
 * Other codes stay on screen until the OK button finishes it.
 */
package com.qj.aicze.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.qj.aicze.manager.pay.PaymentHelper;
import com.qj.aicze.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler, View.OnClickListener {

    private static final String TAG = "WXPayEntryActivity";

    private TextView resultTitle;
    private IWXAPI wxApi;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.wxpay_result_ok) {
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxpay_result);
        initView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so that getIntent returns the latest intent. wxApi is already set, because
        // onCreate ran initView.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // 5: 微信支付结果
        if (baseResp.getType() == 5) {
            // Shown first so that any code not handled below stays visible.
            resultTitle.setText(String.format("微信支付结果：%s", String.valueOf(baseResp.errCode)));
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    resultTitle.setText(String.format("支付成功"));
                    PaymentHelper.getInstance(this).onPaySuccess();
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    finish();
                    break;
            }
        }
    }

    private void initView() {
        // Looked up before handleIntent runs, since handleIntent can call onResp, which writes to
        // this view.
        resultTitle = findViewById(R.id.wxpay_result_title);
        findViewById(R.id.wxpay_result_ok).setOnClickListener(this);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.handleIntent(getIntent(), this);
    }
}
