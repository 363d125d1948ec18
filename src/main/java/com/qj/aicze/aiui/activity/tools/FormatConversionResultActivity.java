/*
 * Downloads a converted result file from a URL passed in the launching intent into an app-specific
 * folder, then either opens it in an external viewer or, for format type 2, saves its images to
 * the gallery. startDownload hands a callback to FileDownloader, and every callback method passes
 * its UI work to post; on success the flow splits on isOneKeySave. In one-key mode, saveFileAsync
 * runs extraction and gallery saving on a plain thread, and onSaveResult then reports how many
 * images were saved. The fields downloading, downloadedFile and saved are shared by all paths:
 * they block overlapping downloads and let later taps reuse the file. initTitleBar must run first,
 * because it reads the intent extras everything else depends on.
 */
package com.qj.aicze.aiui.activity.tools;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import logging.core.util.Logger;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.qj.aicze.binding.FormatConversionResultBinding;
import com.qj.aicze.download.FileDownloader;
import com.qj.aicze.aiui.activity.BaseVBActivity;
import com.qj.aicze.aiui.dialog.DialogHelper;
import com.qj.aicze.utils.AutoMediaStoreSaver;
import com.qj.aicze.utils.FileUtil;

import java.io.File;
import java.net.URL;

public class FormatConversionResultActivity extends BaseVBActivity<FormatConversionResultBinding> {

    /**
     * Intent key for the format type: 2 selects one-key saving to the gallery, and any other
     * value, including the default 0, means download and open.
     */
    public static final String EXTRA_FORMAT_TYPE = "extra_format_type";

    private String downloadUrl;
    private String fileName;
    /**
     * Set by the download callback; later taps reuse it while the file still exists instead of
     * downloading again.
     */
    private File downloadedFile;
    /**
     * True from the start of a download until its outcome (or, in one-key mode, the save result)
     * is reported; every exit path resets it so the button works again.
     */
    private boolean downloading = false;
    private int formatType = 0;
    /**
     * Becomes true only after a one-key save wrote at least one image, after which
     * handleExistingFile shows a notice instead of saving again.
     */
    private boolean saved = false;

    private void startDownload() {
        if (downloading) {
            showToast("下载中，请稍候");
            return;
        }

        if (TextUtils.isEmpty(downloadUrl)) {
            showToast("下载地址无效");
            return;
        }

        downloading = true;
        showLoading("下载中:0%");

        File targetDir = new File(getExternalFilesDir(null), "format_conversion");
        if (!targetDir.exists() && !targetDir.mkdirs()) {
            dismissLoading();
            downloading = false;
            showToast("创建目录失败");
            return;
        }

        try {
            // new URL throws on a malformed address, which the catch below turns into the same
            // reset and failure toast as a failed download.
            FileDownloader.getInstance().download(new URL(downloadUrl), targetDir.getAbsolutePath(), fileName, new FileDownloader.DownloadCallback() {
                @Override
                public void onDownloadSuccess(File file) {
                    downloadedFile = file;
                    // In one-key mode the loading dialog is left up on purpose: saveFileAsync
                    // swaps its text and onSaveResult dismisses it later.
                    if (isOneKeySave()) {
                        post(() -> saveDownloadedFile(file));
                        return;
                    }

                    post(() -> onDownloadSaved(file));
                }

                @Override
                public void onDownloading(int progress) {
                    post(() -> showDownloadProgress(progress));
                }

                @Override
                public void onDownloadFailed(Exception e) {
                    Logger.error(e.getMessage());
                    post(() -> onDownloadError());
                }

                private void showDownloadProgress(int progress) {
                    showLoading("下载中:" + progress + "%");
                }

                private void onDownloadError() {
                    dismissLoading();
                    downloading = false;
                    showToast("下载失败");
                }

                private void saveDownloadedFile(File file) {
                    saveFileAsync(file);
                }

                // Order: register images with MediaStore, show the saved path, then hand the file
                // to a viewer.
                private void onDownloadSaved(File file) {
                    dismissLoading();
                    downloading = false;
                    addToMediaStore(file);
                    showSaveSuccessDialog(file);
                    openFile(file);
                }
            });
        } catch (Exception e) {
            dismissLoading();
            downloading = false;
            showToast("下载失败");
        }
    }

    /**
     * Expects the UI thread with loading showing; a missing file ends like a failed download so
     * that the flag is cleared.
     */
    private void saveFileAsync(File file) {
        if (file == null || !file.exists()) {
            dismissLoading();
            downloading = false;
            showToast("下载失败");
            return;
        }

        showLoading("保存中...");

        // Extraction and gallery writes run off the UI thread; the count comes back through post
        // to onSaveResult.
        new Thread(() -> saveInBackground(file)).start();
    }

    private void saveInBackground(File file) {
        int saveCount = saveAndCountImages(file);
        post(() -> onSaveResult(saveCount));
    }

    /**
     * A zip is extracted into a sibling folder named after the archive without its extension, for
     * example "out.zip" into "out/", and the images saved from it are counted; any other file
     * counts 1 if saved, else 0. A failed mkdirs or extraction gives 0.
     */
    private int saveAndCountImages(File file) {
        if (isZipFile(file)) {
            File unzipDir = new File(file.getParentFile(), getFolderName(file.getName()));
            if (!unzipDir.exists() && !unzipDir.mkdirs()) {
                return 0;
            }

            boolean result = FileUtil.upZipFile(file.getAbsolutePath(), unzipDir.getAbsolutePath() + File.separator);
            if (!result) {
                return 0;
            }

            return countSavedImages(unzipDir);
        }

        return saveImageToGallery(file) ? 1 : 0;
    }

    /**
     * A file counts as a zip if its extension maps to either zip MIME type or the lowercased name
     * ends with ".zip".
     */
    private boolean isZipFile(File file) {
        if (file == null) {
            return false;
        }

        String mimeType = getMimeType(file.getName());
        return "application/zip".equals(mimeType)
                || "application/x-zip-compressed".equals(mimeType)
                || file.getName().toLowerCase().endsWith(".zip");
    }

    /**
     * Recurses into subfolders; a file counts only if it is an image and the gallery save returned
     * non-null. A null listFiles result counts as zero.
     */
    private int countSavedImages(File dir) {
        if (dir == null || !dir.exists()) {
            return 0;
        }

        int count = 0;
        File[] files = dir.listFiles();
        if (files == null) {
            return 0;
        }

        for (File child : files) {
            if (child.isDirectory()) {
                count += countSavedImages(child);
            } else if (isImageFile(child) && saveImageToGallery(child)) {
                count++;
            }
        }

        return count;
    }

    private boolean saveImageToGallery(File file) {
        if (file == null || !file.exists() || !isImageFile(file)) {
            return false;
        }

        return AutoMediaStoreSaver.saveFileToGallery(this, file, false) != null;
    }

    private boolean isImageFile(File file) {
        String mimeType = getMimeType(file.getName());
        return !TextUtils.isEmpty(mimeType) && mimeType.startsWith("image/");
    }

    /**
     * For example: 0 gives the failure toast, 1 the single-image message, and 5 the message that
     * includes the count 5.
     */
    private void onSaveResult(int saveCount) {
        dismissLoading();
        downloading = false;
        saved = saveCount > 0;

        if (saveCount <= 0) {
            showToast("保存失败");
            return;
        }

        if (saveCount == 1) {
            showToast("已保存到相册");
            return;
        }

        showToast("已保存到相册，共" + saveCount + "张");
    }

    /**
     * One-key flow: download if there is no file yet, show a notice if it was already saved,
     * otherwise retry saving the existing file.
     */
    private void handleExistingFile() {
        if (downloadedFile == null || !downloadedFile.exists()) {
            startDownload();
            return;
        }

        if (saved) {
            showToast("已下载并保存到相册");
            return;
        }

        saveFileAsync(downloadedFile);
    }

    /**
     * Open flow: an existing file is shown and opened again without downloading.
     */
    private void onActionClick() {
        if (isOneKeySave()) {
            handleExistingFile();
            return;
        }

        if (downloadedFile == null || !downloadedFile.exists()) {
            startDownload();
            return;
        }

        showSaveSuccessDialog(downloadedFile);
        openFile(downloadedFile);
    }

    // Format type 2 saves the result straight to the gallery instead of opening it
    private boolean isOneKeySave() {
        return formatType == 2;
    }

    private void showSaveSuccessDialog(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        DialogHelper.showSimpleMessage(this, "下载完成，已保存到：\n" + file.getAbsolutePath());
    }

    /**
     * Only files whose extension maps to an image/ type are passed to FileUtil.saveToMediaStore.
     */
    private void addToMediaStore(File file) {
        if (file == null || !file.exists()) {
            return;
        }

        String mimeType = getMimeType(file.getName());
        if (TextUtils.isEmpty(mimeType) || !mimeType.startsWith("image/")) {
            return;
        }

        FileUtil.saveToMediaStore(this, file.getAbsolutePath(), mimeType);
    }

    /**
     * "a.b.zip" gives "a.b"; a name whose only dot is at index 0 is kept whole; an empty name gets
     * a timestamped "images_" folder.
     */
    private String getFolderName(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return "images_" + System.currentTimeMillis();
        }

        int index = fileName.lastIndexOf(".");
        if (index > 0) {
            return fileName.substring(0, index);
        }

        return fileName;
    }

    private void openFile(File file) {
        try {
            String mimeType = getMimeType(file.getName());
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
                intent.setDataAndType(uri, mimeType);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                intent.setDataAndType(Uri.fromFile(file), mimeType);
            }

            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showToast("未找到可打开该文件的应用");
        } catch (Exception e) {
            showToast("打开文件失败");
        }
    }

    private String getMimeType(String url) {
        String extension = null;
        int index = url.lastIndexOf(".");
        if (index > 0 && index < url.length() - 1) {
            extension = url.substring(index + 1).toLowerCase();
        }

        if (TextUtils.isEmpty(extension)) {
            return "*/*";
        }

        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        if (!TextUtils.isEmpty(mimeType)) {
            return mimeType;
        }

        return "*/*";
    }

    @Override
    protected void onDestroy() {
        // Dismissed before destroy so the dialog is not left attached to a finished window.
        dismissLoading();
        super.onDestroy();
    }

    @Override
    protected void initTitleBar() {
        applyStatusBarImmersion(getBinding().titleBar.titleBarView);
        updateTitle("格式转换结果");

        // "key" carries the file name and "key2" the download URL; a missing name becomes
        // "result_" plus the current milliseconds.
        fileName = getIntent().getStringExtra("key");
        downloadUrl = getIntent().getStringExtra("key2");
        formatType = getIntent().getIntExtra(EXTRA_FORMAT_TYPE, 0);
        if (TextUtils.isEmpty(fileName)) {
            fileName = "result_" + System.currentTimeMillis();
        }

        getBinding().fileNameText.setText(fileName);
        getBinding().actionButton.setText(isOneKeySave() ? "一键下载" : "下载并打开");
        getBinding().actionButton.setOnClickListener(view -> onViewClick(view));
    }

    private void onViewClick(View view) {
        onActionClick();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }
}
