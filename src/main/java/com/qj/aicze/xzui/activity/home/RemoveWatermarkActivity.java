/*
 * Takes a short-video link typed or pasted from the clipboard, sends it to VideoParser and
 * downloads the returned video as an mp4 into the works folder, then registers the file with the
 * media store. Tapping play_layout checks the storage permission, then whether the last downloaded
 * file for the current link already exists, then login. Only then does startParse run, and it also
 * requires VIP status. workName is the state that links these steps. A download start sets it, any
 * edit to the link clears it, and it is what the duplicate check looks for.
 */
package com.qj.aicze.xzui.activity.home;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.qj.aicze.callback.UrlCallback;
import com.qj.aicze.manager.ChargeManager;
import com.qj.aicze.manager.ClipboardHelper;
import com.qj.aicze.api.VideoParser;
import com.qj.aicze.R;
import com.qj.aicze.network.db.UserInfoManager;
import com.qj.aicze.network.bean.VideoParseInfo;
import com.qj.aicze.utils.CommonConfig;
import com.qj.aicze.utils.DownloadUtil;
import com.qj.aicze.utils.FileUtil;
import com.qj.aicze.utils.PermissionUtils;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.xzui.activity.mine.ChargeActivity;
import com.qj.baseutils.util.ToastUtils;
import logging.core.util.Logger;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;

public class RemoveWatermarkActivity extends AudioBaseActivity {

    @BindView(R.id.m_title_tv)
    TextView mTitleTv;


    @BindView(R.id.tv_copy_url)
    EditText mTvCopyUrl;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_remove_watermark;
    }

    @OnClick({R.id.m_back_iv ,R.id.tv_copy_url,R.id.m_delete_ll,R.id.play_layout})
    public void OnClick(View view){
        switch (view.getId()){
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.tv_copy_url:
                // The clipboard text is written into the box only when non-empty, so an empty
                // clipboard keeps the current text.
                clipUrl = ClipboardHelper.getInstance(this).getText();
                if (!StringUtil.isEmpty(clipUrl)) {
                    mTvCopyUrl.setText(clipUrl);
                }

                break;
            case R.id.m_delete_ll:
                mTvCopyUrl.setText("");
                break;
            case R.id.play_layout:
                // Without the permission no parse starts; the user is sent to the permission
                // screen with one reason line per permission key.
                if (PermissionUtils.checkPermission(this, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
                    // Parsing is allowed when no download has started for this link or its file is
                    // missing, so a failed download does not block a retry.
                    if (StringUtil.isEmpty(workName) || !FileUtil.isExist(CommonConfig.getWorksPath() + workName + ".mp4")) {
                        if (UserInfoManager.getInstance().isLoggedIn()) {
                            startParse();
                        } else {
                            ToastUtils.showToast(RemoveWatermarkActivity.this, "请登录账户再使用");
                        }
                    } else {
                        ToastUtils.showToast(RemoveWatermarkActivity.this, "视频已存在，请勿重复提取");
                    }
                } else {
                    ArrayList<String> reasonContent = new ArrayList<>();
                    reasonContent.add("存储权限用于下载去除水印后的视频文件");
                    ArrayList<String> permissionsKey = new ArrayList<>();
                    permissionsKey.add("android.permission.MANAGE_EXTERNAL_STORAGE");
                    Utils.goPermission(this, reasonContent, permissionsKey);
                }
                break;
        }
    }

    /**
     * Last clipboard text read by the copy button; it is not used by the parse itself.
     */
    String clipUrl;
    /**
     * Base file name without ".mp4" of the download started for the current link; an empty value
     * means the link changed or nothing was downloaded yet.
     */
    String workName;


    public void startParse(){


        // A blank box or the placeholder text falls back to the clipboard; only if that is also
        // empty does parsing stop before any progress dialog is shown.
        if (StringUtil.isEmptyTrim(mTvCopyUrl.getText().toString()) || "粘贴复制短视频链接".equals(mTvCopyUrl.getText().toString())) {
            mTvCopyUrl.setText(ClipboardHelper.getInstance(this).getText());
            if (TextUtils.isEmpty(mTvCopyUrl.getText())) {
                Toast.makeText(this, "请先设置视频地址", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        showProgress("解析中...");
        // The VIP check runs after showProgress, so the non-VIP branch must dismiss the dialog
        // before opening the charge screen.
        if(ChargeManager.getInstance().isVip()){
            new VideoParser(this).parseUrl(mTvCopyUrl.getText().toString(), new UrlCallback() {
                @Override
                public void onFailed(String error) {
                    dismissProgress();
                    ToastUtils.showToast(RemoveWatermarkActivity.this, "解析失败:暂不支持此平台");
                }
                @Override
                public void onSuccess(String body) {
                    if(TextUtils.isEmpty(body)){
                        dismissProgress();
                        ToastUtils.showToast(RemoveWatermarkActivity.this, "去水印失败");
                        return;
                    }
                    try {
                        VideoParseInfo info = new Gson().fromJson(body, VideoParseInfo.class);
                        // Only a parse result with a non-empty data URL starts a download;
                        // anything else shows the same failure toast.
                        if(info != null && info.getData() != null && !TextUtils.isEmpty(info.getData().getUrl())){
                            // The name comes from epoch seconds, for example 1,234,567,890 ms
                            // becomes "mark_1234567" and the file "mark_1234567.mp4".
                            workName = "mark_" + System.currentTimeMillis() / 1000;
                            String fileName = workName + ".mp4";
                            DownloadUtil.get().download(new URL(info.getData().getUrl()), CommonConfig.getWorksPath(), fileName, new DownloadUtil.OnDownloadListener() {

                                @Override
                                public void onDownloadSuccess(File file) {
                                    // The media store save and the dialog dismissal run on the UI
                                    // thread.
                                    runOnUiThread(()->{
                                        saveVideoToMedia(file,fileName);
                                    });
                                }
                                // The path is rebuilt from the works folder and file name rather
                                // than taken from the File argument.
                                private void saveVideoToMedia(File file, String fileName) {
                                    FileUtil.saveToMediaStore(
                                            RemoveWatermarkActivity.this,
                                            CommonConfig.getWorksPath() + fileName,
                                            "video/mp4"
                                    );
                                    dismissProgress();
                                }
                                @Override
                                public void onDownloading(int progress) {
                                    Logger.debug("onDownloading:"+progress);
                                }

                                @Override
                                public void onDownloadFailed(Exception e) {
                                    // workName stays set after a failure, but the file check at
                                    // the play button still allows a new attempt.
                                    dismissProgress();
                                    ToastUtils.showToast(RemoveWatermarkActivity.this, "下载失败");
                                    Logger.error(e.getMessage());
                                }
                            });
                        }else{
                            dismissProgress();
                            ToastUtils.showToast(RemoveWatermarkActivity.this, "去水印失败");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        dismissProgress();
                        ToastUtils.showToast(RemoveWatermarkActivity.this, "去水印失败");
                    }
                }
            });

        }else{
            dismissProgress();
            showMessage("此功能需要开通会员!");
            startActivity(new Intent(this, ChargeActivity.class));
        }



    }



    @Override
    protected void initView() {
        applyImmersionBarDark(
                findViewById(R.id.m_root_ll)
        );
        mTitleTv.setText("短视频去水印");
        mTvCopyUrl.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit clears workName, so a changed link is parsed again even if an earlier
                // video's file still exists.
                workName = "";
            }
            @Override
            public void afterTextChanged(Editable s) {}
        });
    }




}
