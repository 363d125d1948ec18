/*
 * Takes a short-video share link from a text view or the clipboard, sends it to VideoParser and
 * saves the returned video into the media store. A click on the download area first passes a
 * storage-permission check. parseAndRemoveWatermark then checks login, a usage limit in Utils and
 * VIP status before parsing; non-VIP users go to VipCenterActivity instead. A successful parse
 * increments a stored counter and reads the video URL from the JSON. It downloads the video to the
 * temp path under a timestamped name and saves it on the UI thread. Failures become toasts, with
 * server text pulled out by formatErrorMessage and parseDescription.
 */
package com.qj.aicze.aiui.activity;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.mine.VipCenterActivity;
import com.qj.aicze.api.VideoParser;
import com.qj.aicze.callback.ApiCallback;
import com.qj.aicze.manager.ClipboardHelper;
import com.qj.aicze.manager.UsageLimitManager;
import com.qj.aicze.manager.UserManager;
import com.qj.aicze.manager.VipManager;
import com.qj.aicze.network.bean.VideoParseInfo;
import com.qj.aicze.utils.CommonConfig;
import com.qj.aicze.utils.DownloadUtil;
import com.qj.aicze.utils.FileUtil;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.PermissionUtils;
import com.qj.aicze.utils.SPUtils;
import com.qj.aicze.utils.Utils;

import logging.core.util.Logger;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class RemoveWatermarkActivity extends BaseActivity {
    private static final String TAG = "RemoveWatermarkActivity";

    @Override
    protected void initContent() {

        TextView titleTv = findViewById(R.id.m_title_tv);
        titleTv.setText("去水印");
        applyImmersionBarBase(findViewById(R.id.m_root_ll), true);
        findViewById(R.id.m_back_iv).setOnClickListener(this::onBackClick);
        copyUrlTv = findViewById(R.id.tv_copy_url);
        findViewById(R.id.play_layout).setOnClickListener(this::onDownloadClick);
        copyUrlTv.setOnClickListener(this::onPasteClick);
        findViewById(R.id.m_delete_ll).setOnClickListener(this::onClearClick);

        loadUsageCount();
    }

    private void loadUsageCount() {
        usageCount = (int) SPUtils.get("RemoveWatermarkActivity", 0);
    }

    private TextView copyUrlTv;
    private int usageCount = 0;
    /**
     * Reset on each successful parse to "mark_" plus Unix seconds; for example, a timestamp of 42
     * gives mark_42. Two parses within the same second produce the same name.
     */
    String fileBaseName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_remove_watermark;
    }

    private void onBackClick(View view) {
        onBackPressed();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onPasteClick(View view) {
        // Replaces whatever the field held with the current clipboard text.
        copyUrlTv.setText(ClipboardHelper.getInstance().getText());
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onClearClick(View view) {
        copyUrlTv.setText("");
        showToast("清空成功");
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onDownloadClick(View view) {
        // Same pattern as elsewhere: the parallel lists pair one rationale text with one
        // permission, and returning means this tap starts no parse.
        if (!PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            //权限检测
            ArrayList<String> tips = new ArrayList<>();
            tips.add("存储权限用于保存下载去水印后的视频!");
            ArrayList<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            Utils.goPermission(this, tips, permissions);
            GravityEngineAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        parseAndRemoveWatermark();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }
    
    public void parseAndRemoveWatermark() {
        
        // Login is checked before the limit and the link, so a logged-out user goes to login
        // without any toast about the link.
        if (!UserManager.getInstance().isLogin()) {
            Utils.goLogin(this);
            return;
        }
        
        if (Utils.limitToRemoveWatermark(this)) {
            return;
        }
        
        // The hint text "粘贴复制短视频链接" counts as empty. In either case the clipboard is tried and, if
        // it has text, that text is written into the view so the user sees which link is parsed.
        String copyText = copyUrlTv.getText().toString().trim();
        if (TextUtils.isEmpty(copyText) || "粘贴复制短视频链接".equals(copyText)) {
            String clipboardText = ClipboardHelper.getInstance().getText();
            if (!TextUtils.isEmpty(clipboardText)) {
                copyText = clipboardText.trim();
                copyUrlTv.setText(copyText);
            }
        }

        // Checked again because the clipboard may have been empty as well.
        if (TextUtils.isEmpty(copyText) || "粘贴复制短视频链接".equals(copyText)) {
            Toast.makeText(this, "请先粘贴短视频链接", Toast.LENGTH_SHORT).show();
            return;
        }
        // The loading indicator appears before the VIP branch, so the non-VIP path must dismiss it
        // before opening the VIP center.
        showLoading("解析中...");
        if (VipManager.getInstance().isVip()) {
            if (UsageLimitManager.getInstance().isLimitReached(this)) {
                dismissLoading();
                return;
            }
            new VideoParser(this).parse(copyText, new ApiCallback() {
                @Override
                public void onSuccess(String result) {
                    if (TextUtils.isEmpty(result)) {
                        // 仅在请求有效数据时统计次数
                        dismissLoading();
                        showToast("去水印失败");
                        return;
                    }
                    // The counter advances for any non-empty result, even if URL extraction or the
                    // download fails afterwards.
                    int num = (int) SPUtils.get("RemoveWatermark", 0);
                    SPUtils.put("RemoveWatermark", num + 1);

                    try {
                        VideoParseInfo info = GsonUtils.jsonToBean(result, VideoParseInfo.class);
                        
                        long timestamp = System.currentTimeMillis() / 1000;
                        fileBaseName = String.format("mark_%s", timestamp);
                        String fileName = fileBaseName + ".mp4";
                        String url = "";
                        if (info != null && info.getData() != null) {
                            url = info.getData().getUrl();
                        }
                        if (!TextUtils.isEmpty(url)) {
                            // The file goes into CommonConfig.getTmpPath() under fileName.
                            // saveVideo rebuilds that path by concatenating the same two strings
                            // instead of using the File it receives.
                            DownloadUtil.get().download(new URL(url), CommonConfig.getTmpPath(), fileName, new DownloadUtil.OnDownloadListener() {
                                @Override
                                public void onDownloadSuccess(File file) {
                                    // Saving and dismissing the loader are posted to the UI thread
                                    // instead of running in the listener directly.
                                    runOnUiThread(() -> {
                                        saveVideo(file, fileName);
                                    });
                                }

                                private void saveVideo(File file, String fileName) {
                                    File newFile = new File(CommonConfig.getTmpPath() + fileName);
                                    dismissLoading();
                                    FileUtil.saveVideoToMediaStore(newFile, RemoveWatermarkActivity.this);
                                }

                                @Override
                                public void onDownloading(int progress) {
                                }

                                @Override
                                public void onDownloadFailed(Exception e) {
                                    dismissLoading();
                                    showToast("下载失败");
                                    // Only the message string is logged; the stack trace is
                                    // dropped.
                                    Logger.e(e.getMessage());
                                }
                            });
                        } else {
                            dismissLoading();
                            showToast("去水印失败");
                        }
                    } catch (Exception e) {
                        dismissLoading();
                        e.printStackTrace();
                        showToast("去水印失败");
                    }
                }

                @Override
                public void onFailed(String error) {
                    dismissLoading();
                    Logger.d("解析失败:" + error);
                    // The raw error is shown only after formatErrorMessage has reduced it to a
                    // readable message.
                    showToast(formatErrorMessage(error));
                }

            });
        } else {
            dismissLoading();
            startActivity(new Intent(this, VipCenterActivity.class));
        }

    }

    /**
     * Examples: a description "x" gives "解析失败:x"; "解析失败 timeout" is returned unchanged; a null or
     * empty error gives "解析失败:暂不支持此平台".
     */
    private String formatErrorMessage(String error) {
        String message = parseDescription(error);
        if (TextUtils.isEmpty(message)) {
            message = "暂不支持此平台";
        }
        if (message.startsWith("解析失败")) {
            return message;
        }
        return "解析失败:" + message;
    }

    /**
     * Tries three sources in order. First it parses the text as JSON and takes descinfo, then
     * message, since optString yields empty for a missing key. Next it searches the raw text with
     * a regex. Last it returns the trimmed input itself. For example, {"message":" busy "} gives
     * "busy", and plain "timeout" gives "timeout".
     */
    private String parseDescription(String error) {
        if (TextUtils.isEmpty(error)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(error);
            String message = jsonObject.optString("descinfo");
            if (TextUtils.isEmpty(message)) {
                message = jsonObject.optString("message");
            }
            if (!TextUtils.isEmpty(message)) {
                return message.trim();
            }
        } catch (Exception ignored) {
        }

        String trimmed = error.trim();
        // Covers text that is not valid JSON as a whole, such as a JSON fragment inside a longer
        // message; the captured value ends at the next double quote.
        Pattern pattern = Pattern.compile("\"(?:descinfo|message)\"\\s*:\\s*\"([^\"]+)\"");
        Matcher matcher = pattern.matcher(trimmed);
        if (matcher.find()) {
            String value = matcher.group(1);
            if (!TextUtils.isEmpty(value)) {
                return value.trim();
            }
        }
        return trimmed;
    }
}
