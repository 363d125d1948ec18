/*
 * Runs a document conversion screen in three stages: the user picks a file, it is copied into the
 * app cache, and then it is uploaded and converted on a server. The format type from the launching
 * intent decides the title, the accepted MIME types, the target group (PDF, Office or image) and
 * the output extension. The converting flag is shared by the picker, both mode buttons and back
 * navigation, and blocks all of them while a job runs. Every successful conversion opens
 * FormatConversionResultActivity with the output file name and download URL.
 */
package com.qj.aicze.aiui.activity.tools;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.qj.aicze.binding.FormatConversionBinding;
import com.qj.aicze.aiui.activity.BaseVBActivity;
import com.qj.aicze.callback.ConvertCallback;
import com.qj.aicze.upload.UploadCallback;
import com.qj.aicze.upload.UploadManager;
import com.qj.aicze.manager.UserManager;
import com.qj.aicze.manager.VipManager;
import com.qj.aicze.manager.convert.ConvertManager;
import com.qj.aicze.manager.convert.RemoteConvertManager;
import com.qj.aicze.utils.FileUtil;
import com.qj.aicze.utils.UmengUtil;
import com.qj.aicze.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 文件格式转换页面：选择文件、上传并转换。
 */
public class FormatConversionActivity extends BaseVBActivity<FormatConversionBinding> {
    /**
     * Intent extra holding one of the FORMAT_ constants; any other value falls to the default
     * branches, which give a generic title, wildcard picking and the Office target.
     */
    public static final String EXTRA_FORMAT_TYPE = "format_type";
    public static final int FORMAT_PDF_TO_EXCEL = 0;
    public static final int FORMAT_PDF_TO_PPT = 1;
    public static final int FORMAT_PDF_TO_IMAGE = 2;
    public static final int FORMAT_PDF_TO_WORD = 3;
    public static final int FORMAT_PPT_TO_PDF = 5;
    public static final int FORMAT_WORD_TO_PDF = 10;
    // 目标类型：转为PDF / 转为Office文档 / 转为图片
    private static final int TARGET_PDF = 0;
    private static final int TARGET_OFFICE = 1;
    private static final int TARGET_IMAGE = 2;
    // 转换模式：标准 / 高级
    private static final int MODE_STANDARD = 0;
    private static final int MODE_ADVANCED = 1;

    /**
     * These are overwritten in initTitleBar; the initial values only apply if no intent is
     * present.
     */
    private int formatType = FORMAT_PDF_TO_EXCEL;
    private int targetMode = TARGET_OFFICE;
    private int convertMode = MODE_ADVANCED;
    /**
     * True from the start of an upload until a conversion callback or upload error clears it;
     * while true, picking, converting and going back are refused.
     */
    private boolean converting = false;

    private ActivityResultLauncher<String[]> filePickerLauncher;
    /**
     * The picked file's MIME type, its display name and the absolute path of its cache copy;
     * cachedFilePath and fileName must both be set before an upload can start.
     */
    private String mimeType;
    private String fileName;
    private String cachedFilePath;

    /**
     * Left empty; the back button is wired in bindClickListeners instead, so a press goes through
     * onBackPressed and its converting guard.
     */
    @Override
    protected void bindBackButton() {
    }

    @Override
    protected void initTitleBar() {
        applyStatusBarImmersion(getBinding().titleBar.titleText);
        // The intent must be read before updateUiForFormat, since the switch there uses formatType
        // to set targetMode.
        readIntentFormatType();
        updateUiForFormat();
        // The Activity Result API requires registration before the activity reaches STARTED, so
        // this runs during setup and not on click.
        registerFilePicker();
        bindClickListeners();
    }

    private void readIntentFormatType() {
        Intent intent = getIntent();
        if (intent != null) {
            formatType = intent.getIntExtra(EXTRA_FORMAT_TYPE, FORMAT_PDF_TO_EXCEL);
        }
    }

    private void updateUiForFormat() {
        String title;
        String description;
        switch (formatType) {
            case FORMAT_PDF_TO_EXCEL:
                targetMode = TARGET_OFFICE;
                title = "PDF转Excel";
                description = "1. 支持10MB以内PDF文件\n2. 转换完成后，你可以下载Excel到手机上";
                break;
            case FORMAT_PDF_TO_PPT:
                targetMode = TARGET_OFFICE;
                title = "PDF转PPT";
                description = "1. 支持10MB以内PDF文件\n2. 转换完成后，你可以下载PPT到手机上";
                break;
            case FORMAT_PDF_TO_IMAGE:
                targetMode = TARGET_IMAGE;
                title = "PDF转图片";
                description = "1. 支持10MB以内PDF文件\n2. 转换完成后，你可以下载图片到手机上";
                break;
            case FORMAT_PDF_TO_WORD:
                targetMode = TARGET_OFFICE;
                title = "PDF转Word";
                description = "1. 支持10MB以内PDF文件\n2. 转换完成后，你可以下载Word到手机上";
                break;
            case FORMAT_PPT_TO_PDF:
                targetMode = TARGET_PDF;
                title = "PPT转PDF";
                description = "1. 支持10MB以内ppt、pptx文件\n2. 转换完成后，你可以下载PDF到手机上";
                break;
            case FORMAT_WORD_TO_PDF:
                targetMode = TARGET_PDF;
                title = "Word转PDF";
                description = "1. 支持10MB以内doc、docx文件\n2. 转换完成后，你可以下载PDF到手机上";
                break;
            default:
                targetMode = TARGET_OFFICE;
                title = "格式转换";
                description = "请选择要转换的文件";
                break;
        }
        setTitleView(title);
        getBinding().descriptionText.setText(description);
    }

    private void registerFilePicker() {
        filePickerLauncher = registerForActivityResult(new ActivityResultContracts.OpenDocument(), uri -> handleSelectedUri(uri));
    }

    private void bindClickListeners() {
        getBinding().titleBar.backButton.setOnClickListener(v -> onBackButtonClick(v));
        getBinding().fileSelectButton.setOnClickListener(v -> onFileNameClick(v));
        getBinding().convertButton.setOnClickListener(v -> onConvertClick(v));
        getBinding().standardModeButton.setOnClickListener(v -> onStandardModeClick(v));
        getBinding().advancedModeButton.setOnClickListener(v -> onAdvancedModeClick(v));
    }

    private void onBackButtonClick(View view) {
        onBackPressed();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * The file-name row and the convert button both reopen the picker; the upload only starts from
     * the standard or advanced mode buttons.
     */
    private void onFileNameClick(View view) {
        startConversion();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onConvertClick(View view) {
        startConversion();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onStandardModeClick(View view) {
        startUploadAndConvert(MODE_STANDARD);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onAdvancedModeClick(View view) {
        startUploadAndConvert(MODE_ADVANCED);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Guards run in order: a running job first, then login, then membership, and only then does
     * the system document picker open.
     */
    private void startConversion() {
        if (converting) {
            showToast("转换中，请稍候");
            return;
        }
        if (!checkCanConvert()) {
            return;
        }
        filePickerLauncher.launch(getAcceptedMimeTypes());
    }

    private boolean checkLoggedIn() {
        if (UserManager.getInstance().isLoggedIn()) {
            return true;
        }
        showToast("请先登录");
        Utils.goLogin(this);
        return false;
    }

    /**
     * Returns true only for a logged-in VIP; otherwise the user is sent to login or to the VIP
     * center and nothing else happens.
     */
    private boolean checkCanConvert() {
        if (!checkLoggedIn()) {
            return false;
        }
        if (VipManager.getInstance().isVip()) {
            return true;
        }
        showToast("请开通会员");
        Utils.goVipCenter(this, 0);
        return false;
    }

    /**
     * The PDF-source formats accept only application/pdf, the PPT and Word formats accept both the
     * legacy and the OOXML types, and unknown formats accept anything.
     */
    private String[] getAcceptedMimeTypes() {
        switch (formatType) {
            case FORMAT_PDF_TO_EXCEL:
            case FORMAT_PDF_TO_PPT:
            case FORMAT_PDF_TO_IMAGE:
            case FORMAT_PDF_TO_WORD:
                return new String[]{"application/pdf"};
            case FORMAT_PPT_TO_PDF:
                return new String[]{"application/vnd.ms-powerpoint", "application/vnd.openxmlformats-officedocument.presentationml.presentation"};
            case FORMAT_WORD_TO_PDF:
                return new String[]{"application/msword", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"};
            default:
                return new String[]{"*/*"};
        }
    }

    /**
     * Null means the picker was cancelled. The previous selection stays in place until a new file
     * is fully cached, because mimeType, fileName and cachedFilePath are assigned only after the
     * copy succeeds.
     */
    private void handleSelectedUri(Uri uri) {
        if (uri == null) {
            return;
        }
        try {
            String selectedMime = getContentResolver().getType(uri);
            if (selectedMime == null) {
                selectedMime = "application/octet-stream";
            }
            String displayName = queryDisplayName(uri);
            if (!TextUtils.isEmpty(displayName)) {
                // Keeps only the last path segment, so a display name like "a/b/report.pdf"
                // becomes "report.pdf".
                displayName = new File(displayName).getName();
            }
            if (TextUtils.isEmpty(displayName)) {
                displayName = "source_" + System.currentTimeMillis();
            }
            // getUriSize returns 0 when the stream cannot be read, so this check passes such files
            // through and leaves failures to copyUriToCache.
            long size = getUriSize(uri);
            // 10 * 1024 * 1024 = 10485760 bytes; a file of exactly that size is still accepted.
            if (size > 10 * 1024 * 1024L) {
                showToast("文件大小不能超过10MB");
                return;
            }
            String copiedPath = copyUriToCache(uri, displayName);
            if (TextUtils.isEmpty(copiedPath)) {
                showToast("读取文件失败，请重试");
                return;
            }
            mimeType = selectedMime;
            fileName = displayName;
            cachedFilePath = copiedPath;
            getBinding().fileNameText.setText(fileName);
            getBinding().convertButton.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            showToast("读取文件失败，请重试");
        }
    }

    private void startUploadAndConvert(int mode) {
        if (converting) {
            showToast("转换中，请稍候");
            return;
        }
        if (!checkCanConvert()) {
            return;
        }
        if (TextUtils.isEmpty(cachedFilePath) || TextUtils.isEmpty(fileName)) {
            showToast("请先选择文件");
            return;
        }
        // convertMode must be set before setConvertButtonText, which uses it to decide which
        // button shows the status text.
        convertMode = mode;
        converting = true;
        setConvertButtonText("上传中...");
        getBinding().progressLayout.setVisibility(View.VISIBLE);
        setProgressPercent(0);
        // Timestamp-prefixed name for the upload, e.g. "scan" with application/pdf becomes
        // "<millis>_scan.pdf".
        String remoteFileName = buildRemoteFileName(fileName, mimeType);
        UploadManager.getInstance(this).upload(cachedFilePath, remoteFileName, mimeType, new UploadCallback() {
            @Override
            public void onProgress(float progress) {
                // The upload callbacks may arrive off the main thread, so every view update is
                // posted with runOnUiThread.
                runOnUiThread(() -> updateProgress(progress));
            }

            @Override
            public void onUploadFinish(boolean success, String message, String fileUrl) {
                // A success flag without a URL is treated as a failure, which clears converting so
                // the user can retry.
                if (!success || TextUtils.isEmpty(fileUrl)) {
                    runOnUiThread(() -> showUploadError(message));
                    return;
                }
                runOnUiThread(() -> showConvertingStatus());
                // Called directly on the callback's thread; convertRemote only builds the callback
                // and hands the URL to a converter.
                convertRemote(fileUrl);
            }

            private void updateProgress(float progress) {
                // Truncates a fraction to a whole percent, e.g. 0.456 becomes 45.
                int percent = (int) (progress * 100);
                setProgressPercent(percent);
            }

            private void showConvertingStatus() {
                setConvertButtonText("转换中...");
                setProgressPercent(100);
            }

            private void showUploadError(String message) {
                converting = false;
                resetConvertButtons();
                showToast(TextUtils.isEmpty(message) ? "上传失败，请重试" : message);
            }
        });
    }

    /**
     * Chooses the converter from convertMode first and targetMode second; the shared callback
     * clears converting on every outcome and opens the result screen on success.
     */
    private void convertRemote(String fileUrl) {
        // Holds the output file name, not a mode, and is passed to the result screen under "key".
        String modeName = buildOutputFileName(fileName);
        ConvertCallback callback = new ConvertCallback() {
            @Override
            public void onSuccess(String fileUrl) {
                converting = false;
                resetConvertButtons();
                getBinding().progressLayout.setVisibility(View.GONE);
                if (TextUtils.isEmpty(fileUrl)) {
                    showToast("转换成功但未返回下载地址");
                    return;
                }
                // Reports the tool use under the activity title that updateUiForFormat set.
                UmengUtil.exportEvent("工具", getTitle().toString());

                Intent intent = new Intent(FormatConversionActivity.this, FormatConversionResultActivity.class);
                intent.putExtra("key", modeName);
                intent.putExtra("key2", fileUrl);
                // Passed under the literal "extra_format_type" key, which differs from
                // EXTRA_FORMAT_TYPE.
                intent.putExtra("extra_format_type", formatType);
                startActivity(intent);
            }

            @Override
            public void onError(String state, String message) {
                converting = false;
                resetConvertButtons();
                showToast(TextUtils.isEmpty(message) ? "转换失败，请重试" : message);
                // Only this exact server message also opens the VIP center, with argument 1 where
                // checkCanConvert passes 0.
                if (TextUtils.equals(message, "积分不足")) {
                    Utils.goVipCenter(FormatConversionActivity.this, 1);
                }
            }

            @Override
            public void onFailure(String message) {
                converting = false;
                resetConvertButtons();
                showToast(TextUtils.isEmpty(message) ? "转换失败，请重试" : message);
            }
        };
        if (convertMode == MODE_STANDARD) {
            convertByMode(fileUrl, callback);
        } else if (targetMode == TARGET_OFFICE) {
            // The advanced Office path needs only the target extension; the PDF and image paths
            // pass the original file name instead.
            RemoteConvertManager.getInstance().convertToOffice(fileUrl, getTargetExtension(), callback);
        } else if (targetMode == TARGET_PDF) {
            RemoteConvertManager.getInstance().convertToPdf(fileUrl, fileName, callback);
        } else {
            RemoteConvertManager.getInstance().convertToImage(fileUrl, fileName, callback);
        }
    }

    /**
     * The standard path passes the source extension to the PDF and image converters, and the
     * target extension to the Office converter.
     */
    private void convertByMode(String url, ConvertCallback callback) {
        String sourceExtension = getSourceExtension();
        if (targetMode == TARGET_OFFICE) {
            ConvertManager.getInstance().convertToOffice(url, getTargetExtension(), callback);
            return;
        }
        if (targetMode == TARGET_PDF) {
            ConvertManager.getInstance().convertToPdf(url, sourceExtension, callback);
            return;
        }
        ConvertManager.getInstance().convertToImage(url, sourceExtension, callback);
    }

    /**
     * Uses the text after the last dot, lower-cased, e.g. "Deck.PPTX" gives "pptx". A name ending
     * in a dot, or with no dot, falls back to the MIME lookup.
     */
    private String getSourceExtension() {
        if (!TextUtils.isEmpty(fileName)) {
            int index = fileName.lastIndexOf(".");
            if (index >= 0 && index < fileName.length() - 1) {
                return fileName.substring(index + 1).toLowerCase();
            }
        }
        return getExtensionForMime(mimeType);
    }

    /**
     * Only used for TARGET_OFFICE formats; PDF_TO_WORD and unknown formats both reach the default
     * "docx".
     */
    private String getTargetExtension() {
        switch (formatType) {
            case FORMAT_PDF_TO_EXCEL:
                return "xlsx";
            case FORMAT_PDF_TO_PPT:
                return "pptx";
            default:
                return "docx";
        }
    }

    /**
     * A name whose only dot is the first character, or the last, counts as having no extension and
     * gets one from the MIME type. The millisecond prefix keeps repeated uploads of the same name
     * distinct.
     */
    private String buildRemoteFileName(String originalName, String mime) {
        String safeName = TextUtils.isEmpty(originalName) ? "source" : originalName;
        int index = safeName.lastIndexOf(".");
        if (index <= 0 || index >= safeName.length() - 1) {
            String ext = getExtensionForMime(mime);
            return System.currentTimeMillis() + "_" + safeName + "." + ext;
        }
        return System.currentTimeMillis() + "_" + safeName;
    }

    /**
     * Replaces the source extension with the format's output extension, e.g. "report.pdf" for
     * PDF_TO_WORD gives "report.docx". A leading dot alone is not stripped, so ".pdf" gives
     * ".pdf.docx".
     */
    private String buildOutputFileName(String originalName) {
        String safeName = originalName;
        int index = safeName.lastIndexOf(".");
        if (index > 0) {
            safeName = safeName.substring(0, index);
        }
        String extension;
        switch (formatType) {
            case FORMAT_PDF_TO_EXCEL:
                extension = "xlsx";
                break;
            case FORMAT_PDF_TO_PPT:
                extension = "pptx";
                break;
            case FORMAT_PDF_TO_IMAGE:
                extension = "jpg";
                break;
            case FORMAT_PDF_TO_WORD:
                extension = "docx";
                break;
            default:
                extension = "pdf";
                break;
        }
        return safeName + "." + extension;
    }

    /**
     * Known MIME types map directly. Anything else, including application/octet-stream, falls back
     * to the expected input for the current format, so a PPT_TO_PDF pick with an unknown type is
     * treated as pptx.
     */
    private String getExtensionForMime(String mime) {
        if (!TextUtils.isEmpty(mime)) {
            if ("application/pdf".equals(mime)) {
                return "pdf";
            }
            if ("application/vnd.ms-powerpoint".equals(mime)) {
                return "ppt";
            }
            if ("application/vnd.openxmlformats-officedocument.presentationml.presentation".equals(mime)) {
                return "pptx";
            }
            if ("application/msword".equals(mime)) {
                return "doc";
            }
            if ("application/vnd.openxmlformats-officedocument.wordprocessingml.document".equals(mime)) {
                return "docx";
            }
        }
        switch (formatType) {
            case FORMAT_PDF_TO_EXCEL:
            case FORMAT_PDF_TO_PPT:
            case FORMAT_PDF_TO_IMAGE:
            case FORMAT_PDF_TO_WORD:
                return "pdf";
            case FORMAT_PPT_TO_PDF:
                return "pptx";
            case FORMAT_WORD_TO_PDF:
                return "docx";
            default:
                return "bin";
        }
    }

    /**
     * Shows the status text on the button for the active mode and restores the other button's
     * label, so only one button shows progress.
     */
    private void setConvertButtonText(String text) {
        if (convertMode == MODE_STANDARD) {
            getBinding().standardModeButton.setText(text);
            getBinding().advancedModeButton.setText("高级转换");
            return;
        }
        getBinding().advancedModeButton.setText(text);
        getBinding().standardModeButton.setText("标准转换");
    }

    private void resetConvertButtons() {
        getBinding().standardModeButton.setText("标准转换");
        getBinding().advancedModeButton.setText("高级转换");
    }

    /**
     * Expects 0 to 100; the same value drives the bar and the percentage label.
     */
    private void setProgressPercent(int percent) {
        getBinding().progressBar.setProgress(percent);
        getBinding().progressText.setText(percent + "%");
    }

    /**
     * Tries three sources in turn: the provider's DISPLAY_NAME column, then the file name of a
     * resolved real path, then the last URI path segment after its final slash. Returns null only
     * when all three are empty. Query errors are swallowed so the fallbacks still run.
     */
    private String queryDisplayName(Uri uri) {
        try (Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (index >= 0) {
                    String name = cursor.getString(index);
                    if (!TextUtils.isEmpty(name)) {
                        return name;
                    }
                }
            }
        } catch (Exception ignored) {
        }
        String path = FileUtil.getRealPathFromUri(this, uri);
        if (!TextUtils.isEmpty(path)) {
            return new File(path).getName();
        }
        String last = uri.getLastPathSegment();
        if (TextUtils.isEmpty(last)) {
            return null;
        }
        int index = last.lastIndexOf("/");
        return index >= 0 ? last.substring(index + 1) : last;
    }

    /**
     * Measures the size by reading the whole stream in 8 KB chunks, so the source is read once
     * here and again by copyUriToCache. A null stream or any exception yields 0.
     */
    private long getUriSize(Uri uri) {
        try (InputStream inputStream = getContentResolver().openInputStream(uri)) {
            if (inputStream == null) {
                return 0;
            }
            long size = 0;
            byte[] buffer = new byte[8192];
            int length;
            while ((length = inputStream.read(buffer)) != -1) {
                size += length;
            }
            return size;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Copies into cache/format_conversion under a "<millis>_name" file, so earlier copies with the
     * same name are not overwritten. Returns null if the folder cannot be created, the stream is
     * null, or any read or write fails.
     */
    private String copyUriToCache(Uri uri, String name) {
        File dir = new File(getCacheDir(), "format_conversion");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // Strips any directory parts of the name so the copy cannot land outside the cache folder.
        String baseName = name == null ? "" : new File(name).getName();
        File destFile = new File(dir, System.currentTimeMillis() + "_" + baseName);
        try (InputStream inputStream = getContentResolver().openInputStream(uri);
             FileOutputStream outputStream = new FileOutputStream(destFile)) {
            if (inputStream == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int length;
            while ((length = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, length);
            }
            outputStream.flush();
            return destFile.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Back is refused while an upload or conversion is running, which keeps the activity in place
     * until the callbacks have updated its views.
     */
    @Override
    public void onBackPressed() {
        if (converting) {
            showToast("转换中，请稍候");
            return;
        }
        super.onBackPressed();
    }
}
