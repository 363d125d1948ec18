/*
 * Log screen that lets the user share the crash report or the local log file to one fixed
 * messaging app, or delete both. Taps on the four bound views all enter onClick, which picks the
 * action by view id. Both share actions go through shareFile, which turns a file into a content
 * URI and hands it over with read access granted.
 */
package com.qj.aicze.aiui.activity;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.qj.aicze.R;
import com.qj.aicze.utils.CrashLogUtils;
import com.qj.aicze.utils.FileUtil;
import com.qj.aicze.utils.LogUtils;
import com.qj.baseutils.util.ToastUtils;

import java.io.File;

public class LogActivity extends BaseActivity {

    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;

    /**
     * A null or missing file shows the caller's toast instead. For example, when
     * getAvailableCrashFile finds no report, the user is asked to reproduce the problem first.
     */
    private void shareFile(File file, String subject, String emptyToast) {
        if (file == null || !file.exists()) {
            ToastUtils.show(this, emptyToast);
            return;
        }
        try {
            // The authority is the package name plus ".fileprovider" and must match a declared
            // FileProvider. Otherwise getUriForFile throws, and the catch shows the failure toast.
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            intent.setType("text/plain");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The ClipData carries the URI so the read-grant flag covers it; subject is reused as
            // its label.
            intent.setClipData(ClipData.newRawUri(subject, uri));
            // Restricting the intent to one package makes resolveActivity return null when that
            // app is absent, which the next check turns into an install prompt.
            intent.setPackage("com.tencent.mm");
            if (intent.resolveActivity(getPackageManager()) == null) {
                ToastUtils.show(this, "请先安装微信");
                return;
            }
            // Grants read access explicitly to the target package, in addition to the intent flag.
            grantUriPermission("com.tencent.mm", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        } catch (Exception e) {
            ToastUtils.show(this, "分享失败，请稍后重试");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_log;
    }

    @Override
    protected void initContent() {
        mTitleTv.setText("日志");
        applyImmersionBarDefault(mRootLl);
    }

    @OnClick({R.id.m_back_iv, R.id.m_al_log_ll, R.id.m_log_ll, R.id.m_clear_ll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_al_log_ll:
                // May be null; shareFile handles that case.
                File crashFile = CrashLogUtils.getAvailableCrashFile(this);
                shareFile(crashFile, "crash_report.txt", "暂无崩溃报错，请先复现问题");
                break;
            case R.id.m_log_ll:
                shareFile(new File(LogUtils.sFilePath), "log.txt", "本地日志不存在");
                break;
            case R.id.m_clear_ll:
                CrashLogUtils.clearCrashFile(this);
                // Each path is deleted only when present, and the toast is shown even if nothing
                // existed.
                if (FileUtil.isExist(LogUtils.alFilePath)) {
                    FileUtil.delFile(LogUtils.alFilePath);
                }
                if (FileUtil.isExist(LogUtils.sFilePath)) {
                    FileUtil.delFile(LogUtils.sFilePath);
                }
                ToastUtils.show(this, "日志已清除!");
                break;
        }
        // Runs after every case, including back after finish().
        GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
    }
}
