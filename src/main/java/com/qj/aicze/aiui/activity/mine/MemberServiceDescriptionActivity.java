/*
 * Shows the member service terms as one styled, partly clickable text block. setProtocolText finds
 * fixed phrases in the text and adds colour, bold and click spans over them. The three
 * ClickableSpan fields open the equity comparison screen, the points explanation screen and a help
 * page with the consumer law text, and each click is also reported to
 * GravityEngineAutoTrackHelper. initTitleBar binds the views and then calls setProtocolText.
 */
package com.qj.aicze.aiui.activity.mine;

import com.qj.aicze.xzui.activity.mine.HelpActivity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.qj.aicze.binding.MemberServiceDescriptionBinding;
import com.qj.aicze.aiui.activity.BaseVBActivity;

public class MemberServiceDescriptionActivity extends BaseVBActivity<MemberServiceDescriptionBinding> {
    private LinearLayout titleBarLayout;
    private TextView contentTv;

    private void setProtocolText() {
        // Each phrase searched for below must stay in this text exactly as written; indexOf would
        // otherwise return -1, and setSpan would be given a negative start.
        final String string = "1、开通会员或购买加油包后不支持退款，建议试用满意后再购买；\n如有疑问请查看《消费者权益保护法》第二十五条：经营者采用网络、电视、电话、邮购等方式销售商品，消费者有权自收到商品之日起七日内退货，且无需说明理由，但下列商品除外：\n（一）消费者定作的;\n（二）鲜活易腐的；\n（三）在线下载或者消费者拆封的音像制品、计算机软件等数字化商品；\n（四）交付的报纸、期刊。\n2、若开通会员后10分钟内会员仍然没有到账，请在个人中心页面点击刷新会员，或者联系客服。\n3、会员未到期续费时，续费会员时长将在原会员到期时长基础上叠加；\n4、特权时长中，1个月=30天；\n5、若您对会员功能权益得了解不够清晰，您可以选择查看《会员权益对比》\n6、积分是使用平台所有功能的通用虚拟消耗品，进一步了解可查看《积分说明》;\n7、如有其他疑问，请联系客服；";
        SpannableStringBuilder style = new SpannableStringBuilder(string);
        int index = string.indexOf("建议试用满意后再购买");
        // The red span covers 10 characters, the full length of the searched phrase, from where
        // that phrase starts.
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4949")), index, index + 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int comparisonIndex = string.indexOf("《会员权益对比》");
        // Each span's length matches its phrase, brackets included: 8 characters here and 6 for the
        // points phrase.
        style.setSpan(new StyleSpan(Typeface.BOLD), comparisonIndex, comparisonIndex + 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(this.comparisonSpan, comparisonIndex, comparisonIndex + 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#FF9626")), comparisonIndex, comparisonIndex + 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int pointsIndex = string.indexOf("《积分说明》");
        style.setSpan(new StyleSpan(Typeface.BOLD), pointsIndex, pointsIndex + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(this.equitySpan, pointsIndex, pointsIndex + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#FF9626")), pointsIndex, pointsIndex + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int lawIndex = string.indexOf("《消费者权益保护法》");
        // The law title is not bold; it stands out only by being blue and clickable.
        style.setSpan(new StyleSpan(Typeface.NORMAL), lawIndex, lawIndex + 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(this.consumerLawSpan, lawIndex, lawIndex + 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#3859FF")), lawIndex, lawIndex + 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan
        // objects.
        contentTv.setMovementMethod(LinkMovementMethod.getInstance());
        contentTv.setText(style);
    }

    /**
     * These spans are field initializers, so they are already set when initTitleBar calls
     * setProtocolText.
     */
    ClickableSpan comparisonSpan = new ClickableSpan() {
        @Override
        public void onClick(View view) {
            startActivity(new Intent(MemberServiceDescriptionActivity.this, ComparisonOfEquityActivity.class));
            GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
        }
    };
    ClickableSpan equitySpan = new ClickableSpan() {
        @Override
        public void onClick(View view) {
            EquityExplanationActivity.start(MemberServiceDescriptionActivity.this);
            GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
        }
    };
    ClickableSpan consumerLawSpan = new ClickableSpan() {
        @Override
        public void onClick(View view) {
            // The first argument is the title passed to HelpActivity; the second is the web page
            // it is given to show.
            HelpActivity.start(MemberServiceDescriptionActivity.this, "消费者权益保护法", "https://www.samr.gov.cn/zfjcj/tzgg/art/2023/art_615af9ed6bcd4974bf853dd2e02bc663.html");
            GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
        }
    };

    @Override
    protected void initTitleBar() {
        titleBarLayout = getBinding().titleBar.titleBarLayout;
        contentTv = getBinding().content;
        applyStatusBarImmersionBase(titleBarLayout, false, false);
        getBinding().titleBar.titleText.setText("会员服务说明");
        setProtocolText();
    }
}
