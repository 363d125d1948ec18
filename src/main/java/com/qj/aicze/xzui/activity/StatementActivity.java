/*
 * Shows a consent screen that must be answered before continuing. The text shows the app name, two
 * tappable links to the privacy policy and the user agreement, and a list of permissions whose
 * final mention of the privacy policy is also a link. Each link opens HelpActivity with a title
 * and a URL from Utils. Agree and refuse each post a RefreshEvent with tag "refresh" on RxBus and
 * close the screen, while Back does nothing.
 */
package com.qj.aicze.xzui.activity;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.hwangjr.rxbus.RxBus;
import com.qj.aicze.R;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.utils.rxbus.RefreshEvent;
import com.qj.aicze.xzui.BaseActivity;
import com.qj.aicze.xzui.activity.mine.HelpActivity;

public class StatementActivity extends BaseActivity implements View.OnClickListener {

    TextView nameTv;
    TextView xieyiTv;
    TextView contentTv;
    TextView sureTv;
    TextView cancelTv;


    /**
     * Opens the privacy policy page and is attached to both text views, so a tap in either place
     * leads to the same page.
     */
    ClickableSpan privacyPolicySpan = new ClickableSpan() {
        @Override
        public void onClick(View view) {
            HelpActivity.start(StatementActivity.this, getString(R.string.app_name)+"隐私政策", Utils.getPricacyUrl());
        }
    };

    ClickableSpan userAgreementSpan = new ClickableSpan() {
        @Override
        public void onClick(View view) {
            HelpActivity.start(StatementActivity.this, "用户服务条款", Utils.getUserStatementUrl());
        }
    };

    @Override
    protected void initView() {
        nameTv = findViewById(R.id.m_name_tv);
        xieyiTv = findViewById(R.id.m_xieyi_tv);
        cancelTv = findViewById(R.id.m_cancle_tv);
        sureTv = findViewById(R.id.m_sure_tv);
        contentTv = findViewById(R.id.m_content_tv);

        nameTv.setText("感谢您使用"+getString(R.string.app_name));


        // Span offsets below count characters of this literal: index 9 is the first 《, so 9..15
        // covers 《隐私政策》 and 16..22 covers 《用户协议》, with end offsets exclusive; rewording the
        // sentence means recounting them.
        String content = new String("您可通过阅读完整的《隐私政策》及《用户协议》了解详情。");
        SpannableStringBuilder sb = new SpannableStringBuilder(content);
        ForegroundColorSpan clickSpan = new ForegroundColorSpan(Color.parseColor("#FF3661"));
        sb.setSpan(privacyPolicySpan, 9, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(clickSpan, 9, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A fresh colour span is needed because calling setSpan again with the same span object
        // only moves it, which would leave the first link uncoloured.
        clickSpan = new ForegroundColorSpan(Color.parseColor("#FF3661"));
        sb.setSpan(userAgreementSpan, 16, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(clickSpan, 16, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans.
        xieyiTv.setMovementMethod(LinkMovementMethod.getInstance());
        xieyiTv.setText(sb);


        String permissionText = new String(
                "     1.存储-用于缓存发音人、作品、示例等数据，获取本地音频相关信息用于添加作品背景音乐。\n" +
                "    2.设备信息-用于获取IP地址、Wi-Fi、MAC地址、国际移动设备识别码(IMEI)、国际移动用户识别码(IMSI)、唯一设备识别码（Android ID/IDFA/OPENUDID/GUID/ICCID）、设备序列号（MEID）、产品序列号（SN码）、SIM卡信息等设备识别符以判断用户身份、用于帮助app统计线上崩溃和机型信息。\n" +
                "    3.相机-用于作品导出到电脑/U盘，及拍照朗读等功能。\n" +
                "    4.获取手机软件安装列表-使用第三方登录或进行作品分享，支付时，需识别是否安装相应软件，以调起该软件进行登录授权、分享、支付。\n" +
                "    5.其它权限请查看隐私政策详情。");
        sb = new SpannableStringBuilder(permissionText);
        clickSpan = new ForegroundColorSpan(Color.parseColor("#FF3661"));
        // Offsets count back from the end: length-7 is 隐 and length-3 is 详, so the span covers
        // 隐私政策 in the closing sentence and stays correct if earlier lines change.
        sb.setSpan(privacyPolicySpan, permissionText.length() - 7, permissionText.length() - 3,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(clickSpan, permissionText.length() - 7, permissionText.length() - 3,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        contentTv.setMovementMethod(LinkMovementMethod.getInstance());
        contentTv.setText(sb);

        sureTv.setOnClickListener(this);
        cancelTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.m_sure_tv){

            // Subscribers to "refresh" tell the two answers apart by the "agree_xieyi" and
            // "refuse_xieyi" strings.
            RxBus.get().post("refresh", new RefreshEvent("agree_xieyi"));
            finish();

        }else if (id == R.id.m_cancle_tv){
            finish();
            RxBus.get().post("refresh", new RefreshEvent("refuse_xieyi"));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_statement;
    }


    @Override
    public void onBackPressed() {
        // Back is ignored: the user has to agree or refuse
    }
}
