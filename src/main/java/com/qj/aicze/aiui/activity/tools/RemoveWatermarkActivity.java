/*
 * Lets a signed-in VIP user turn a pasted short-video share link into a watermark-free video saved
 * on the device. initContent wires the buttons, and a play click first needs storage permission
 * before startRemoveWatermark runs. startRemoveWatermark checks the login, the two usage limits,
 * the link text and VIP status, in that order. It then sends the link to VideoParser, maps the
 * JSON reply into VideoParseInfoRsp and downloads the resolved URL into the temp folder with
 * DownloadUtil. The file is saved to the media store on the UI thread. Every failure reaches the
 * user through formatError, which draws a readable message out of the error text.
 */
package com.qj.aicze.aiui.activity.tools;

import android.Manifest;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.BaseActivity;
import com.qj.aicze.api.VideoParser;
import com.qj.aicze.callback.ApiCallback;
import com.qj.aicze.manager.ClipboardHelper;
import com.qj.aicze.manager.UsageLimitManager;
import com.qj.aicze.manager.UserManager;
import com.qj.aicze.manager.VipManager;
import com.qj.aicze.network.bean.VideoParseInfoRsp;
import com.qj.aicze.utils.CommonConfig;
import com.qj.aicze.utils.DownloadUtil;
import com.qj.aicze.utils.FileUtil;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.PermissionUtils;
import com.qj.aicze.utils.SPUtils;
import com.qj.aicze.utils.Utils;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class RemoveWatermarkActivity extends BaseActivity {
    private static final String TAG = "RemoveWatermarkActivity";
    /**
     * Filled by loadRemoveCount from the "RemoveWatermarkActivity" preference key; the
     * parse-success path keeps its own local count under the "RemoveWatermark" key and never
     * writes this field.
     */
    private int rmNum = 0;
    /**
     * Set again on each successful parse to "mark_" plus epoch seconds, so two parses in the same
     * second get the same name.
     */
    String fileName;

    private TextView urlInput;

    /**
     * Returns the first non-empty trimmed value of descinfo, message or msg from a JSON body, or
     * null for empty input; e.g. {"msg":" bad link "} gives "bad link". Non-JSON text, or JSON
     * without those keys, falls through to the regex below.
     */
    private String parseResponseMessage(String response) {
        if (TextUtils.isEmpty(response)) return null;
        try {
            JSONObject obj = new JSONObject(response);
            String msg = obj.optString("descinfo");
            if (TextUtils.isEmpty(msg)) {
                msg = obj.optString("message");
            }
            if (TextUtils.isEmpty(msg)) {
                msg = obj.optString("msg");
            }
            if (!TextUtils.isEmpty(msg)) return msg.trim();
        } catch (Exception ignored) {
        }
        // Fallback for text that only embeds JSON: for 'error {"msg":"x"}' the regex yields "x".
        // If nothing matches, the whole trimmed text is returned, so a bare JSON body without
        // those keys comes back unchanged.
        String msg = response.trim();
        Pattern p = Pattern.compile("\"(?:descinfo|message|msg)\"\\s*:\\s*\"([^\"]+)\"");
        Matcher m = p.matcher(msg);
        if (m.find()) {
            String v = m.group(1);
            if (!TextUtils.isEmpty(v)) msg = v.trim();
        }
        return msg;
    }

    private void onPlayClick(View view) {
        // Without storage permission the user is sent to the permission flow and parsing does not
        // start; the two lists are paired by index, rationale text with permission name.
        if (!PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {

            ArrayList<String> permissionList = new ArrayList<>();
            permissionList.add("存储权限用于保存下载去水印后的视频!");
            ArrayList<String> permissionListDetail = new ArrayList<>();
            permissionListDetail.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);

            Utils.goPermission(this, permissionList, permissionListDetail);
            // Tracking runs on both branches, so every click is recorded whether or not parsing
            // starts.
            GravityEngineAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        startRemoveWatermark();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void loadRemoveCount() {
        // SPUtils.get returns an Object that is cast to int, with 0 when nothing is stored.
        rmNum = (int) SPUtils.get("RemoveWatermarkActivity", 0);
    }

    private void onClearClick(View view) {
        urlInput.setText("");
        showToast("清空成功");
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_remove_watermark;
    }

    private void onBackClick(View view) {
        onBackPressed();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void initContent() {
        ((TextView) findViewById(R.id.m_title_tv)).setText("去水印");
        applyImmersionBarOptional(findViewById(R.id.m_root_ll), true, true);
        findViewById(R.id.m_back_iv).setOnClickListener(view -> onBackClick(view));
        urlInput = findViewById(R.id.tv_copy_url);
        findViewById(R.id.play_layout).setOnClickListener(view -> onPlayClick(view));
        urlInput.setOnClickListener(view -> onCopyUrlClick(view));
        findViewById(R.id.m_delete_ll).setOnClickListener(view -> onClearClick(view));
        loadRemoveCount();
    }

    /**
     * Wraps parseResponseMessage: null or empty input falls back to the unsupported-platform text,
     * and the prefix is added only when it is missing. For example, "x" becomes "解析失败:x", while
     * "解析失败:x" is returned as is.
     */
    private String formatError(String errorMsg) {
        String err = parseResponseMessage(errorMsg);
        if (TextUtils.isEmpty(err)) {
            err = "暂不支持此平台";
        }
        if (err.startsWith("解析失败")) {
            return err;
        }
        return "解析失败:" + err;
    }

    private void onCopyUrlClick(View view) {
        // The clipboard text replaces the field directly, so an empty clipboard also clears the
        // field.
        String shareText = ClipboardHelper.getInstance().getClipboardText();
        urlInput.setText(shareText);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Each gate returns before any network work: the login check sends guests to the login screen
     * before any limit is checked, and a true result from either limit check stops the flow.
     */
    public void startRemoveWatermark() {
        if (!UserManager.getInstance().isLogin()) {
            Utils.goLogin(this);
            return;
        }
        if (UsageLimitManager.getInstance().checkLimit(this)) {
            return;
        }
        if (Utils.limitToRemoveWatermark(this)) {
            return;
        }

        // If the field is empty or still shows the placeholder hint, the clipboard is tried once,
        // and the check is then repeated on the result.
        String url = urlInput.getText().toString().trim();

        // 检查是否是初始占位文本
        if (TextUtils.isEmpty(url) || "粘贴复制短视频链接".equals(url)) {
            // 尝试从剪贴板获取
            String clipboardContent = ClipboardHelper.getInstance().getClipboardText();
            if (!TextUtils.isEmpty(clipboardContent)) {
                url = clipboardContent.trim();
                urlInput.setText(url); // 更新输入框显示剪贴板内容
            }
        }

        // 再次检查URL有效性
        if (TextUtils.isEmpty(url) || "粘贴复制短视频链接".equals(url)) {
            Toast.makeText(this, "请先粘贴短视频链接", Toast.LENGTH_SHORT).show();
            return;
        }

        // Only a contains-"http" test is made, so full share text that has a link inside passes
        // and is handed to the parser as a whole.
        if (!url.contains("http")) {
            showToast("请输入视频链接");
            return;
        }
        // The loading dialog is shown before the VIP check, which is why the non-VIP branch has to
        // dismiss it as well.
        showLoading("解析中...");

        if (VipManager.getInstance().isVip()) {
            VideoParser videoParser = new VideoParser(this);
            videoParser.parse(url, new ApiCallback() {
                @Override
                public void onFailed(String errorMessage) {
                    dismissLoading();
                    logging.core.util.Logger.e("解析失败:" + errorMessage);
                    showToast(formatError(errorMessage));
                }

                @Override
                public void onSuccess(String data) {
                    if (TextUtils.isEmpty(data)) {
                        dismissLoading();
                        showToast("去水印失败");
                        return;
                    }
                    // The count is saved for every non-empty reply, before the resolved URL is
                    // checked, so replies without a playable URL are counted too.
                    int rmNum = (int) SPUtils.get("RemoveWatermark", 0);
                    rmNum++;
                    SPUtils.put("RemoveWatermark", rmNum);
                    try {
                        VideoParseInfoRsp videoParseInfo = GsonUtils.jsonToBean(data, VideoParseInfoRsp.class);
                        fileName = "mark_" + System.currentTimeMillis() / 1000;
                        String localName = fileName + ".mp4";
                        // Null-safe chain: a missing body or data section ends in the failure
                        // toast below instead of a crash.
                        String videoUrl = videoParseInfo != null && videoParseInfo.getData() != null ? videoParseInfo.getData().getResolvedUrl() : null;
                        if (!TextUtils.isEmpty(videoUrl)) {
                            // new URL can throw for a malformed address, which the outer catch
                            // turns into the failure toast.
                            DownloadUtil.get().download(new URL(videoUrl),
                                    CommonConfig.getTmpPath(),
                                    localName,
                                    new DownloadUtil.OnDownloadListener() {
                                        @Override
                                        public void onDownloadSuccess(File file) {
                                            // The save is moved onto the UI thread because it
                                            // dismisses the loading dialog and works with the
                                            // activity.
                                            runOnUiThread(() -> saveDownloadedFile(file, localName));
                                        }

                                        @Override
                                        public void onDownloading(int progress) {
                                        }

                                        @Override
                                        public void onDownloadFailed(Exception ex) {
                                            dismissLoading();
                                            showToast("下载失败");
                                            logging.core.util.Logger.d(ex.getMessage());
                                        }

                                        private void saveDownloadedFile(File file, String localName) {
                                            // The path is rebuilt from the same folder and name
                                            // given to download, so it points at the file just
                                            // written.
                                            FileUtil.saveToMediaStore(new File(CommonConfig.getTmpPath() + localName), RemoveWatermarkActivity.this);
                                            dismissLoading();
                                        }
                                    });
                        } else {
                            showToast("去水印失败");
                            dismissLoading();
                        }
                    } catch (Exception e) {
                        dismissLoading();
                        e.printStackTrace();
                        showToast("去水印失败");
                    }
                }
            });
        } else {
            dismissLoading();
            // Non-VIP users are sent to the VIP center with 0 as the second argument and never
            // reach the parser.
            Utils.goVipCenter(this, 0);
        }
    }
}
