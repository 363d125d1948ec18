/*
 * Signature screen: the user draws on signatureView with a chosen pen color and a width taken from
 * a seek bar. Saving renders the drawing to a PNG in the temp image cache and uploads it with
 * UploadManager2. The returned path is then sent to the server through ApiClient2 request "13070".
 * On success the screen posts RefreshEvent2 on the RxBus "refresh" tag and closes. penColor and
 * penDrawable are shared between the color dialog and updatePenSettings, so initDefaultColor must
 * run before any color change.
 */
package com.qj.aicze.aiui.activity.tools;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.SeekBar;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.hwangjr.rxbus.RxBus;
import com.qj.aicze.api.ApiClient2;
import com.qj.aicze.aiui.activity.BaseVBActivity;
import com.qj.aicze.aiui.dialog.LoadingDialog3;
import com.qj.aicze.binding.SignAddBinding;
import com.qj.aicze.callback.ApiCallback;
import com.qj.aicze.event.RefreshEvent2;
import com.qj.aicze.upload.UploadCallback;
import com.qj.aicze.upload.UploadManager2;
import com.qj.aicze.utils.CommonConfig;
import com.qj.aicze.utils.FileUtil;
import com.qj.aicze.widget.ColorSwatchDrawable;
import com.qj.aicze.widget.colorpicker.ColorPickerListener;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class SignAddActivity extends BaseVBActivity<SignAddBinding> {

    /**
     * Current pen color: black at start, and changed only when the dialog confirms a selection.
     */
    private int penColor;
    /**
     * A single swatch, recolored on each selection and set again as the color view's background.
     */
    private ColorSwatchDrawable penDrawable;

    /**
     * Only onColorSelected changes anything; live previews and dismissals leave the pen as it was.
     */
    private ColorPickerListener colorListener = new ColorPickerListener() {
        @Override
        public void onColorChanged(LoadingDialog3 dialog, int color) {
        }

        @Override
        public void onDialogDismissed(LoadingDialog3 dialog) {

        }

        @Override
        public void onColorSelected(LoadingDialog3 dialog, int color) {
            penColor = color;
            applyPenColor(penColor);
        }
    };

    /**
     * Created on the first color click with the pen color at that moment and reused after that, so
     * it keeps that first starting color.
     */
    private LoadingDialog3 colorDialog;

    /**
     * Needs the PNG written by onSaveClick to exist; otherwise it shows a toast and stops without
     * showing loading.
     */
    private void uploadSignatureAndSave(String filePath) {
        if (!FileUtil.isExist(filePath)) {
            showToast("签名图片保存失败，请重试");
            return;
        }

        showLoading("上传中...");

        // 上传签名图片
        UUID uuid = UUID.randomUUID();
        // A random UUID gives each upload its own name; the "png" argument matches the format the
        // bitmap was saved in.
        UploadManager2.getInstance().upload(filePath, "generate_video", uuid.toString(), "png", null, new UploadCallback() {
            @Override
            public void onProgress(float progress) {
            }

            @Override
            public void onUploadFinish(boolean success, String errorTips, String url) {
                // A failed upload ends here, so the server request is only made with a URL that
                // was really returned.
                if (!success) {
                    showToast("上传失败，请重试");
                    dismissLoading();
                    return;
                }

                logging.core.util.Logger.d("签名图片上传成功，URL: " + url);

                // 调用API保存签名图片URL
                Map<String, Object> param = new HashMap<>();
                // The URL from the upload callback is sent as is, under the signatureUrl key.
                param.put("signatureUrl", url);

                // Both failure overloads dismiss loading and show the error, so the dialog never
                // stays up.
                ApiClient2.request(SignAddActivity.this, "13070", param, new ApiCallback() {
                    @Override
                    public void onFailed(String errorMessage) {
                        dismissLoading();
                        showToast("签名保存失败: " + errorMessage);
                    }

                    @Override
                    public void onSuccess(String data) {
                        showToast("签名保存成功");
                        dismissLoading();
                        // The refresh event is posted before finish so listeners can reload once
                        // this screen closes.
                        RefreshEvent2 refreshEvent = new RefreshEvent2("sign_add_succsee");
                        RxBus.get().post("refresh", refreshEvent);

                        finish(); // 成功后关闭页面
                    }

                    @Override
                    public void onFailed(String errorTips, List<String> responseStrings) {
                        dismissLoading();
                        showToast("签名保存失败: " + errorTips);

                    }
                });
            }
        });
    }

    /**
     * Pushes both pen settings at once; the width is the raw seek bar progress, so progress 8
     * means width 8. It runs on startup, after each color selection and after each seek bar
     * change.
     */
    private void updatePenSettings() {
        getBinding().signatureView.setPenColor(penColor);
        getBinding().signatureView
                .setPenWidth(getBinding().penSizeSeekBar.getProgress());
    }

    /**
     * Needs penDrawable from initDefaultColor; setting the background again after setColor makes
     * the swatch show the new color.
     */
    private void applyPenColor(int colorInt) {
        penDrawable.setColor(colorInt);
        getBinding().colorView.setBackground(penDrawable);
        updatePenSettings();
    }

    private void onClearClick(View view) {
        getBinding().signatureView.clear();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onUndoClick(View view) {
        getBinding().signatureView.undo();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onSaveClick(View view) {
        logging.core.util.Logger.d("保存签名");
        Bitmap signatureBitmap = getBinding().signatureView.getSignatureBitmap();
        if (signatureBitmap != null) {
            String cacheFolder = CommonConfig.getCacheTempImagePath();
            File folderFile = new File(cacheFolder);
            if (!folderFile.exists()) {
                folderFile.mkdirs();
            }
            // A fixed file name, so each save overwrites the previous temp signature.
            String savePath = cacheFolder + "temp" + CommonConfig.DIR_SP;
            logging.core.util.Logger.d("签名保存路径: " + savePath);

            // Only a successful write goes on to the upload; a failed write shows a toast and goes
            // no further.
            boolean saved = FileUtil.saveBitmapToFile(signatureBitmap, Bitmap.CompressFormat.PNG, savePath);

            if (saved) {
                logging.core.util.Logger.d("签名图片保存成功: " + FileUtil.isExist(savePath));
                // 调用上传图片接口并保存签名
                uploadSignatureAndSave(savePath);
            } else {
                showToast("签名图片保存失败，请重试");
            }
        } else {
            showToast("签名画布为空，请重新绘制");
        }
        // Tracked on every outcome, including an empty canvas.
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Must run before applyPenColor or updatePenSettings can be used, because it creates the
     * swatch they recolor.
     */
    private void initDefaultColor() {
        penColor = Color.BLACK;
        penDrawable = new ColorSwatchDrawable(penColor);
        getBinding().colorView.setBackground(penDrawable);
    }

    private void bindListeners() {
        getBinding().colorView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (null == colorDialog) {
                    colorDialog = new LoadingDialog3(SignAddActivity.this, penColor, false, colorListener);
                    colorDialog.showDialog();
                } else {
                    colorDialog.showDialog();
                }
                GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
            }
        });

        getBinding().clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClearClick(v);
            }
        });

        getBinding().undoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onUndoClick(v);
            }
        });

        // 画笔粗细
        getBinding().penSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                getBinding().penSizeText.setText(progress + "");
                updatePenSettings();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                GravityEngineAutoTrackHelper.trackViewOnClick(seekBar, "");
            }
        });

        // 保存
        getBinding().saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSaveClick(v);
            }
        });
    }

    @Override
    protected void initTitleBar() {

        // Order matters: the defaults come before the listeners and before the first
        // updatePenSettings, so the pen starts black with the seek bar's width.
        applyStatusBarImmersion(getBinding().titleBar.rootLayout);
        setTitleView("签名");
        // 注册RxBus
        RxBus.get().register(this);
        initDefaultColor();
        bindListeners();
        updatePenSettings();
    }
}
