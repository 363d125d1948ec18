/*
 * Moves media between the device and OSS storage through OssUploader, and downloads audio through
 * DownloadUtil, reporting results to the caller's callbacks. The upload methods cast their Context
 * to Activity, so they need an Activity. On failure they show an AlertDialog with the uploader's
 * message unless the activity is finishing. uploadFileToCloud also shows a progress dialog and
 * saves the resulting URL into CommonSetting, choosing the slot by file extension. The download
 * methods call onSuccess or onError("") from the listener. A malformed URL is only printed or
 * logged, and neither callback method runs.
 */
package com.qj.aicze.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.qj.aicze.R;
import com.qj.aicze.api.callback.ApiCallbacks;
import com.qj.aicze.upload.OssUploader;
import com.qj.aicze.upload.UploadCallback;
import com.qj.aicze.utils.CommonConfig;
import com.qj.aicze.utils.CommonSetting;
import com.qj.aicze.utils.DownloadUtil;
import com.qj.aicze.utils.LogUtils;
import com.qj.aicze.xzui.dialog.UploadProgressDialog;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.UUID;

public class MediaTransfer {

    static final int TYPE_ZERO = 0x0;
    static final int TYPE_ONE = 0x1;
    static final int TYPE_TWO = 0x2;

    /**
     * Both onSuccess overloads are no-op defaults, so an implementer overrides whichever form it
     * needs, and only onError is required.
     */
    public interface TransferCallback {
        default void onSuccess() {};

        default void onSuccess(String data) {};

        void onError(String msg);

    }

    public enum ExportType {
        ExportVideoAlbumType,
        ExportVideoType,
        ExportFileType,
        ExportLinkType,
        ExportCardType,
        ExportToQQ,
        ExportToWX,
        ExportToUStorage,
        ExportToOther,
        RealCardType,
        RealToQQ,
        RealToWX,
        RealToUStorage,
        RealToOther,
        RealAlbumType,
        RealVideoType,
    }

    public interface SuccessCallback {
        void onSuccess();
    }

    Context context;

    UploadProgressDialog uploadDialog;

    /**
     * The dialog's confirm button cancels the upload in progress. Progress, dismissal, and the URL
     * slot are all driven by the UploadCallback below.
     */
    void uploadFileToCloud(String id, String path, String ext, TransferCallback transferCallback, Context context) {
        uploadDialog = new UploadProgressDialog(context, new UploadProgressDialog.ConfirmCallback() {
            @Override
            public void onConfirm() {
                OssUploader.getInstance(context).cancelUpload();
                // 取消上传
            }

            @Override
            public void onCancel() {

            }
        });
        uploadDialog.show(context.getString(R.string.UploadFileToCloud), "\u53d6\u6d88");
        uploadDialog.setProgress(0);
        // A new random UUID per call gives each upload a distinct name argument.
        UUID uuid = UUID.randomUUID();
        OssUploader.getInstance(context).uploadFile(path, id, uuid.toString(), ext, null, new UploadCallback() {
            @Override
            public void onProgress(float progress) {
                ((Activity)context).runOnUiThread(new java.lang.Runnable() {
                    @Override
                    public void run() {
                        // The uploader reports a fraction, so 0.42 becomes 42 out of a maximum of
                        // 100. The update is posted to the UI thread because it touches the
                        // dialog.
                        uploadDialog.updateProgress(100, (int) (progress * 100));
                    }
                });
            }

            @Override
            public void onUploadFinish(boolean success, String msg, String url) {
                // Dismisses only while the activity is still alive, since dismissing a dialog on a
                // finishing or destroyed activity can throw.
                if (!((Activity) context).isFinishing() && !((Activity)context).isDestroyed()) {
                    uploadDialog.dismiss();
                }
                if (success) {
                    // The extension picks the setting: "mp3" goes to the background music URL,
                    // "png" goes to the feedback URL, and anything else goes to the video URL.
                    if (ext.equals("mp3")) {
                        CommonSetting.instance().setBackgroundMusicUrl(url);
                    }
                    else if (ext.equals("png")) {
                        CommonSetting.instance().setFeedBackUrl(url);
                    }
                    else {
                        CommonSetting.instance().setVideoUrl(url);
                    }
                    // Both overloads are called in turn, so a callback that implements both sees
                    // success twice.
                    transferCallback.onSuccess();
                    transferCallback.onSuccess(url);
                } else {
                    if (((Activity) context).isFinishing()) {
                        return;
                    }
                    new AlertDialog.Builder(context)
                            .setTitle(null)
                            .setMessage(msg)
                            .setPositiveButton(MediaTransfer.this.context.getString(R.string.OK), null)
                            .show();
                }
            }
        });

    }

    /**
     * Unlike uploadFileToCloud, this shows no progress dialog, uses the caller's object name, and
     * hands the URL straight to apiCallbacks without storing it.
     */
    void uploadFile(String id, String path, String objectName, ApiCallbacks apiCallbacks, Context context) {
        OssUploader.getInstance(context).uploadFile(path, id, objectName, "", "", new UploadCallback() {
            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onUploadFinish(boolean success, String msg, String url) {
                if (success) {
                    apiCallbacks.onSuccess(url);
                } else {
                    if (((Activity) context).isFinishing()) {
                        return;
                    }
                    new AlertDialog.Builder(context)
                            .setTitle(null)
                            .setMessage(msg)
                            .setPositiveButton(MediaTransfer.this.context.getString(R.string.OK), null)
                            .show();
                }
            }
        });
    }

    /**
     * Always saves to "synthesizer.pcm" under the temporary path. On success, the callback gets no
     * file or path, so the caller must know that location.
     */
    protected void downloadSynthesizerPcm(String pcmUrl, final TransferCallback transferCallback) {
        URL url = null;
        try {
            url = new URL(pcmUrl);
            DownloadUtil.get().download(url, CommonConfig.getTmpPath(), "synthesizer.pcm", new DownloadUtil.OnDownloadListener() {
                @Override
                public void onDownloadSuccess(File file) {
                    transferCallback.onSuccess();
                }

                @Override
                public void onDownloading(int progress) {

                }

                @Override
                public void onDownloadFailed(Exception e) {
                    transferCallback.onError("");
                }
            });
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    /**
     * The target directory and file name come from the caller. Each outcome is also written to the
     * log file.
     */
    protected void downloadAliMp3(String mp3Url, String target, String name, final TransferCallback transferCallback) {
        URL url = null;
        try {
            url = new URL(mp3Url);
            DownloadUtil.get().download(url, target, name, new DownloadUtil.OnDownloadListener() {
                @Override
                public void onDownloadSuccess(File file) {
                    LogUtils.saveLogFile2("downloadAliMp3Data  ---- onDownloadSuccess  ");
                    transferCallback.onSuccess();
                }

                @Override
                public void onDownloading(int progress) {
                }

                @Override
                public void onDownloadFailed(Exception e) {
                    LogUtils.saveLogFile2("downloadAliMp3Data  ---- onDownloadFailed  e==" + e.getMessage());
                    transferCallback.onError("");
                }
            });
        } catch (MalformedURLException e) {
            LogUtils.saveLogFile2("downloadAliMp3Data  ---- MalformedURLException  e==" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Uses the uploader's time-limited upload and passes the returned URL to apiCallbacks. Its
     * failure handling matches uploadFile.
     */
    void uploadAndReturnUrl(Context context, String filePath, String id, ApiCallbacks apiCallbacks) {
        OssUploader.getInstance(context).uploadTimeLimited(filePath, id, "", new UploadCallback() {
            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onUploadFinish(boolean success, String msg, String url) {
                if (success) {
                    apiCallbacks.onSuccess(url);
                } else {
                    if (((Activity) context).isFinishing()) {
                        return;
                    }
                    new AlertDialog.Builder(context)
                            .setTitle(null)
                            .setMessage(msg)
                            .setPositiveButton(MediaTransfer.this.context.getString(R.string.OK), null)
                            .show();
                }
            }
        });
    }
}
