/*
 * Shows a polished text passed in by the launching intent. The user can share a link to WeChat,
 * save the shown text as a history record, or open the history list. initView sets up the title
 * bar and copies the intent's "key" extra into mResultTv. onViewClicked, wired up by the
 * ButterKnife binding, branches on the clicked view's id.
 */
package com.qj.aicze.xzui.activity.tools;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qj.aicze.R;
import com.qj.aicze.manager.ConfigManager;
import com.qj.aicze.network.db.AppDatabase;
import com.qj.aicze.network.bean.HistoryRecords;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.xzui.BaseActivity;
import com.qj.aicze.xzui.activity.HistoryRecordsActivity;
import com.qj.baseutils.util.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class FullTextPolishingActivity extends BaseActivity {

    /**
     * Both fields are filled by FullTextPolishingActivity_ViewBinding before they are used here.
     */
    @BindView(R.id.result_tv)
    TextView mResultTv;

    @BindView(R.id.m_right_tv)
    TextView rightTv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_full_text_polishing;
    }

    @Override
    protected void initView() {

        applyImmersionBarDark(findViewById(R.id.m_root_ll));
        showTitle("全文修饰");
        rightTv.setText("历史记录");

        // With no "key" extra this is null; TextView shows null as empty text, so a later save
        // hits the empty-text toast.
        String key = getIntent().getStringExtra("key");
        mResultTv.setText(key);
    }

    /**
     * Every callback only writes a log line, so the user gets no message on success, error or
     * cancel.
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
            logging.core.util.Logger.log("onStart");
        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            logging.core.util.Logger.log("onResult");
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            logging.core.util.Logger.log("onError");
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            logging.core.util.Logger.log("onCancel");
        }
    };

    @OnClick({R.id.share_ll, R.id.save_ll, R.id.m_right_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.share_ll:

                String mShareUrl = "https://" + ConfigManager.getInstance().getShareDomain();
                UMWeb web = new UMWeb(mShareUrl);
                web.setTitle("真的很棒，值得推荐！批改润色一篇作文只要几秒钟！");//标题
                web.setThumb(new UMImage(this, R.mipmap.logo));  //缩略图
                web.setDescription(getString(R.string.app_name) + "app 一键成文，高定制，等你来看");//描述

                // The target platform is fixed to WeChat, and the result is reported to
                // shareListener.
                new ShareAction(this)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .withMedia(web)
                        .setCallback(shareListener)
                        .share();
                break;
            case R.id.save_ll:
                String record = mResultTv.getText().toString();
                // When StringUtil.isEmpty reports the text empty, the method returns before
                // anything is written to the database.
                if (StringUtil.isEmpty(record)) {
                    ToastUtils.show(this, "请先输入文案!");
                    return;
                }
                // record is the only field set on the new history row.
                HistoryRecords records = new HistoryRecords();
                records.record = record;
                AppDatabase.getInstance().insertHistoryRecords(records);
                showToast("成功保存到历史记录!");
                break;
            case R.id.m_right_tv:
                // The title bar's right-hand text opens the history list.
                startActivity(new Intent(this, HistoryRecordsActivity.class));
                break;
        }
    }
}
