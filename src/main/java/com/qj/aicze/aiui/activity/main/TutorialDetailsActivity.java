/*
 * Shows one tutorial document passed in through the launching intent: its title, size, a type
 * icon, a vertical list of preview images and a download button. initTitleBar reads the bean
 * first, because setupListeners and setupRecyclerView both depend on it. A button tap goes through
 * onDownloadClick, which checks login and then VIP status before downloadTutorial checks the
 * storage permission, derives a file extension from the resource URL and hands the transfer to
 * DownloadUtil, targeting the public Downloads folder. Progress and success callbacks are posted
 * to the UI thread to update the shared loadingDialog, and dismissLoading hides it.
 */
package com.qj.aicze.aiui.activity.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.webkit.MimeTypeMap;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.qj.aicze.binding.TutorialDetailsBinding;
import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.BaseVBActivity;
import com.qj.aicze.aiui.adapter.ShowPictureAdapter;
import com.qj.aicze.aiui.dialog.LoadingDialog;
import com.qj.aicze.manager.UserManager;
import com.qj.aicze.manager.VipManager;
import com.qj.aicze.network.bean.TutorialOnTweetBean;
import com.qj.aicze.utils.DownloadUtil;
import com.qj.aicze.utils.PermissionUtils;
import com.qj.aicze.utils.Utils;
import logging.core.util.Logger;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class TutorialDetailsActivity extends BaseVBActivity<TutorialDetailsBinding> {

    /**
     * Image URLs taken from the bean in setupRecyclerView and handed to imageAdapter.
     */
    protected List<String> contentImages;
    ShowPictureAdapter imageAdapter;
    TutorialOnTweetBean tutorialBean;
    /**
     * Created lazily on the first download and kept for the activity's lifetime; dismissLoading
     * only hides it, it never clears the field.
     */
    LoadingDialog loadingDialog;
    private void setupListeners() {
        getBinding().downloadButton.setOnClickListener(v -> onDownloadClick(v));
    }
    private void downloadTutorial() {
        // Without the permission the method sends the user to the permission flow and returns; the
        // download is not resumed afterwards, so the user has to tap again.
        if (!PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            ArrayList<String> permissiontext = new ArrayList<>();
            permissiontext.add("存储权限用于导出文件，保存到SD卡!");
            ArrayList<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            Utils.goPermission(TutorialDetailsActivity.this, permissiontext, permissions);
            return;
        }
        String url = tutorialBean.getResource_url();
        // 获取文件扩展名
        String fileExtension = MimeTypeMap.getFileExtensionFromUrl(url);

        if (url == null || url.isEmpty() || fileExtension == null || fileExtension.isEmpty()) {
            showToast("文档链接无效");
            return;
        }

        // 确定下载目录
        String downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        File dir = new File(downloadDir);
        // mkdirs runs only when the folder is missing, and the download is abandoned if the folder
        // can't be created.
        if (!dir.exists() && !dir.mkdirs()) {
            showToast("无法创建下载目录");
            return;
        }

        // 生成文件名：tutorial_时间戳.扩展名
        String filename = "tutorial_" + System.currentTimeMillis() + "." + fileExtension;

        // The catch covers a malformed URL from new URL(...) and any exception thrown while
        // starting the transfer; it only logs.
        try {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this);
                loadingDialog.showDialogWithText("下载中:0%");
            }
            // The success and progress callbacks do their view work through runOnUiThread, so the
            // dialog and toasts are touched on the main thread.
            DownloadUtil.get().download(new URL(url), downloadDir, filename,
                    new DownloadUtil.OnDownloadListener() {
                        @Override
                        public void onDownloadSuccess(File file) {
                            runOnUiThread(() -> {
                                // Checks that the file really landed on disk and is non-empty
                                // before reporting its path to the user.
                                if (!file.exists()) {
                                    dismissLoading();
                                    showToast("文件未正确保存，请重试");
                                    return;
                                }
                                if (file.length() == 0) {
                                    dismissLoading();
                                    showToast("文件为空，请重试");
                                    return;
                                }
                                showToast("文件已保存到" + file.getAbsolutePath());
                                // 通知媒体库扫描
                                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                // The media-scanner broadcast asks the system to index the new
                                // file so other apps can see it in Downloads.
                                mediaScanIntent.setData(Uri.fromFile(file));
                                sendBroadcast(mediaScanIntent);
                                dismissLoading();
                            });
                        }

                        @Override
                        public void onDownloading(int progress) {
                            runOnUiThread(new Runnable() {
                                @SuppressLint("DefaultLocale")
                                @Override
                                public void run() {
                                    // Skips the dialog update once the activity is closing, since
                                    // the dialog's window is going away.
                                    if (isFinishing()) {
                                        return;
                                    }
                                    if (null != loadingDialog)
                                        loadingDialog.showDialogWithText("下载中:" + progress + "%");
                                }
                            });

                        }

                        @Override
                        public void onDownloadFailed(Exception e) {
                            // dismissLoading itself skips hiding the dialog when the activity is
                            // finishing.
                            dismissLoading();
                            showToast("下载失败");
                            Logger.error(e.getMessage());
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
            Logger.info(e.getMessage());
        }
    }

    private void setupRecyclerView() {
        contentImages = tutorialBean.getContent_imgs();

        imageAdapter = new ShowPictureAdapter(R.layout.item_tutorial_img);
        imageAdapter.setData(contentImages);
        getBinding().recyclerView.setAdapter(imageAdapter);
        getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // 根据会员状态设置图片列表的交互
        if (VipManager.getInstance().isVip()) {
            // Clears any touch-blocking listener so VIP users can scroll and tap the images.
            getBinding().recyclerView.setOnTouchListener(null); // 重置触摸监听器
            getBinding().vipTipLayout.setVisibility(View.GONE);
            getBinding().downloadButton.setText("下载教程");
        } else {
            // 消费所有触摸事件以阻止点击
            getBinding().recyclerView.setOnTouchListener((v, event) -> {
                // 对所有触摸事件返回 true 以禁用交互
                return true;
            });

            // 禁用长按并显示非 VIP 用户的 vip_tip_layout
            getBinding().recyclerView.setLongClickable(false);
            getBinding().vipTipLayout.setVisibility(View.VISIBLE);
            // The button text only reflects VIP state at setup time; onDownloadClick checks VIP
            // status again on every tap.
            getBinding().downloadButton.setText("会员专享，开通会员免费下载");
        }
    }
    /**
     * Login is checked before VIP status, and every branch records the click with the tracking
     * helper before returning.
     */
    private void onDownloadClick(View view) {
        if (!UserManager.getInstance().isLogin()) {
            showToast("请先登录");
            Utils.goLogin(this);
            GravityEngineAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        if (VipManager.getInstance().isVip()) {
            downloadTutorial();
            GravityEngineAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        // Logged-in users without VIP are sent to the VIP center with argument 0 instead of
        // downloading.
        Utils.goVipCenter(this, 0);
        showToast("请开通会员");
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
        return;
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void initTitleBar() {
        applyStatusBarImmersion(getBinding().titleInclude.titleBar);
        setTitleText("详情");
        // The bean must arrive as a Serializable extra under "key"; all later setup reads it.
        // belong_type "1" shows the Word icon and "2" the PDF icon, and any other value keeps the
        // layout's default.
        tutorialBean = (TutorialOnTweetBean) getIntent().getSerializableExtra("key");
        getBinding().titleText.setText(tutorialBean.getTitle());
        getBinding().sizeText.setText(tutorialBean.getSize());
        if (tutorialBean.getBelong_type().equals("1")){
            getBinding().typeIcon.setImageResource(R.mipmap.ic_word);
        } else if (tutorialBean.getBelong_type().equals("2")) {
            getBinding().typeIcon.setImageResource(R.mipmap.ic_pdf);
        }
        setupListeners();
        setupRecyclerView();

    }

    @Override
    public void dismissLoading() {
        // The base class's dismissal runs first; the local dialog is then hidden only while the
        // activity is still alive.
        super.dismissLoading();
        if (isFinishing()) {
            return;
        }
        if (null != loadingDialog) {
            loadingDialog.hideDialog();
        }
    }
}
