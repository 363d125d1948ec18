/*
 * Lets the user set, replace or delete a cover image, kept as an uploaded link in CommonSetting.
 * One pickLauncher carries two steps. The picker result starts PicCutActivity with a ratio taken
 * from the videoresolution extra, and the crop result triggers uploadCover. A successful upload
 * saves the link, shows the cover and posts a refresh tagged fm_szr; deleting clears the link and
 * posts the same tag. hasCover mirrors which state the view shows and decides what the cover
 * button does.
 */
package com.qj.aicze.creativeVideo.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.PickerConfig;
import com.dmcbig.mediapicker.entity.Media;
import com.hjq.toast.Toaster;
import com.hwangjr.rxbus.RxBus;
import com.qj.aicze.binding.SzrFmszBinding;
import com.qj.aicze.aiui.activity.BaseVBActivity;
import com.qj.aicze.event.RefreshEvent2;
import com.qj.aicze.upload.UploadCallback;
import com.qj.aicze.upload.UploadManager2;
import com.qj.aicze.network.bean.UploadData;
import com.qj.aicze.common.FileValidator;
import com.qj.aicze.utils.CommonConfig;
import com.qj.aicze.utils.CommonSetting;
import com.qj.aicze.utils.FileUtil;
import com.qj.aicze.utils.GlideUtils;
import com.qj.aicze.utils.PermissionUtils;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.Utils;

import logging.core.util.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class SzrFmszActivity extends BaseVBActivity<SzrFmszBinding> {

    public static final String TAG = "SzrAiczActivity";
    private ActivityResultLauncher<Intent> pickLauncher;
    /**
     * Crop output file, created when a picked image passes validation and read again when the crop
     * result arrives.
     */
    private File cropFile = null;
    /**
     * Read from the videoresolution extra; start passes no extras, so there it is null and the
     * crop ratio falls back to 9:16.
     */
    private String videoResolution;
    /**
     * Holds one element, added in initView; the crop branch and uploadCover only ever use index 0.
     */
    private List<UploadData> uploadDataList = new ArrayList<>();
    private boolean hasCover;

    @Override
    protected void initTitleBar() {
        applyStatusBarImmersion(binding.titleBar.getRoot());
        RxBus.get().register(this);
        initPickLauncher();
        videoResolution = getIntent().getStringExtra("videoresolution");
        binding.titleBar.titleText.setText("封面设置");
        binding.coverButton.setOnClickListener(v->{
            onCoverButtonClick(v);
        });
        binding.changeButton.setOnClickListener(v->{
            onSelectClick(v);
        });
        initView();
    }
    private void onSelectClick(View v) {
        checkPermissionAndPick();
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }
    private void onCoverButtonClick(View v) {
        // With a cover shown, the button deletes it: the stored link is cleared so initView later
        // finds none, and listeners get the same refresh tag as after an upload. Without a cover
        // it starts picking.
        if(hasCover) {
            hasCover = false;
            binding.coverImage.setVisibility(View.GONE);
            binding.changeButton.setVisibility(View.GONE);
            binding.uploadPlaceholder.setVisibility(View.VISIBLE);
            binding.coverButton.setText("上传封面");
            CommonSetting.instance().setFengmianSzr("");
            RxBus.get().post("refresh", new RefreshEvent2("fm_szr"));
        }else{
            checkPermissionAndPick();
        }

        GravityEngineAutoTrackHelper.trackViewOnClick(v);

    }


    private void checkPermissionAndPick() {
        // Picking only proceeds once MANAGE_EXTERNAL_STORAGE is granted; otherwise the permission
        // screen gets one explanation string per permission, in matching order.
        if(PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)){
            Intent intent = new Intent();
            intent.setClass(SzrFmszActivity.this, PickerActivity.class);
            intent.putExtra("select_mode", PickerConfig.PICKER_IMAGE);
            intent.putExtra("max_select_count", 1);
            pickLauncher.launch(intent);
        }else{
            ArrayList<String> languageList = new ArrayList<>();
            languageList.add("存储权限用于选择视频素材");
            ArrayList<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            Utils.goPermission(SzrFmszActivity.this, languageList, permissions);
        }


    }

    /**
     * Returns width divided by height, so "1080x1920" gives 1080/1920 = 0.5625. Null or empty
     * input, input that does not split into exactly two parts, or a part that does not parse as a
     * float all yield 9/16, which is that same 0.5625.
     */
    public static float parseRatio(String size) {
        if (size == null || size.isEmpty()) {
            return 9f / 16f;
        }

        // 支持 "1080x1920" / "1080X1920" / "1920 x 1080"
        String[] parts = size.split("[xX]");
        if (parts.length != 2) {
            return 9f / 16f;
        }

        // A zero height is not caught: float division gives Infinity, or NaN for 0x0.
        float w, h;

        try {
            w = Float.parseFloat(parts[0]);
            h = Float.parseFloat(parts[1]);
        } catch (NumberFormatException e) {
            return 9f / 16f;
        }

        // h 是高度，w 是宽度
        return w / h;
    }

    private void uploadCover(File coverFile) {
        String path = coverFile != null ? coverFile.getPath() : "";
        if (!FileUtil.isExist(path)) {
            showToast("图片加载失败,请重新选择");
            return;
        }
        showLoading("上传中...");
        UUID uuid = UUID.randomUUID();
        UploadManager2.getInstance().upload(path, "generate_video", uuid.toString(), "png", null, new UploadCallback() {
            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onUploadFinish(boolean success, String uuid, String ossLink) {
                // The loading indicator is dismissed on both outcomes; on failure the previous
                // cover and hasCover stay as they were.
                dismissLoading();
                if (!success) {
                    Toaster.show("上传失败，请重试");
                    return;
                }else{
                    // Element 0 must already exist, which initView ensures before any pick can
                    // finish.
                    uploadDataList.get(0).setPicUrl(ossLink);
                    GlideUtils.loadImage(SzrFmszActivity.this,uploadDataList.get(0).getPicUrl(), binding.coverImage, 0,false);
                    Logger.log("dev1126","url:-- "+ossLink);
                    CommonSetting.instance().setFengmianSzr(ossLink);
                    binding.coverImage.setVisibility(View.VISIBLE);
                    binding.uploadPlaceholder.setVisibility(View.GONE);
                    binding.coverButton.setText("删除封面");
                    binding.changeButton.setVisibility(View.VISIBLE);
                    hasCover = true;
                    RxBus.get().post("refresh", new RefreshEvent2("fm_szr"));
                }
            }
        });
    }


    private void initPickLauncher() {
        pickLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        // The picker and the crop screen both return through this one callback and
                        // are told apart by result code; this branch handles the picker's
                        // select_result list.
                        if (result.getResultCode() == PickerConfig.RESULT_CODE && result.getData() != null) {
                            ArrayList<Media> pick = result.getData().getParcelableArrayListExtra("select_result");
                            if (pick != null && !pick.isEmpty()) {
                                String path = pick.get(0).path;
                                // An invalid file is ignored without any message, and no crop
                                // starts.
                                if(FileValidator.Companion.isValid(path)){
                                    cropFile = CommonConfig.createCropFile(pick.get(0).path);
                                    // 禁用多图模式（isSingle参数）
                                    Intent i = new Intent(SzrFmszActivity.this, PicCutActivity.class);

                                    i.putExtra("com.yalantis.ucrop.InputUri", Uri.fromFile(new File(pick.get(0).path)));
                                    i.putExtra("com.yalantis.ucrop.OutputUri", Uri.fromFile(cropFile));
                                    i.putExtra("isSingle", true);
                                    float ratio = parseRatio(videoResolution);
                                    i.putExtra("ratio",ratio);
                                    Logger.log("dev1126",videoResolution+"--bili:-- "+ratio);

                                    // Launching the crop through the same pickLauncher sends its
                                    // result back here, to the crop branch below.
                                    pickLauncher.launch(i);
                                }
                            }
                        } else if (result.getResultCode() == PicCutActivity.PIC_CROP_RESULT_CODE && result.getData() != null) {
                            // 裁剪完成返回
                            if (cropFile != null) {
                                // The local crop path is recorded before uploading; a null
                                // cropFile means no crop was started here, so the result is
                                // ignored.
                                uploadDataList.get(0).setPicPath(cropFile.getAbsolutePath());
                                uploadCover(cropFile);
                            }
                        }
                    }
                }
        );
    }

    private void initView() {
        uploadDataList.add(new UploadData());
        // An empty stored link means no cover; any non-empty value is loaded as an image.
        if (StringUtil.isEmpty(CommonSetting.instance().getFengmianSzr())) {
            // 默认隐藏封面，显示上传占位图
            binding.coverImage.setVisibility(View.GONE);
            binding.uploadPlaceholder.setVisibility(View.VISIBLE);
            binding.coverButton.setText("上传封面");
            hasCover = false;
        } else {
            // 封面存在时显示封面
            GlideUtils.loadImage(SzrFmszActivity.this,CommonSetting.instance().getFengmianSzr(), binding.coverImage, 0,false);
            binding.coverImage.setVisibility(View.VISIBLE);
            binding.uploadPlaceholder.setVisibility(View.GONE);
            binding.coverButton.setText("删除封面");
            binding.changeButton.setVisibility(View.VISIBLE);
            hasCover = true;
        }
    }

    /**
     * Loads a fixed sample image into the cover view and shows it without changing hasCover or the
     * stored link, so the cover button keeps its previous behaviour.
     */
    private void showSampleCover() {
        // 显示示例封面
        String sampleCoverUrl = "http://cdn.example/android/generate_video/2025/11/27/8c0a4a28-cf00-43b2-a34b-95d498ec5ad9.png";
        GlideUtils.loadImage(SzrFmszActivity.this,sampleCoverUrl , binding.coverImage, 0,false);
        Logger.log("dev1126","url:-- "+sampleCoverUrl);

        // 显示封面图片
        binding.coverImage.setVisibility(View.VISIBLE);
        binding.uploadPlaceholder.setVisibility(View.GONE);
    }



    public static void start(Activity activity) {
        Intent intent = new Intent(activity, SzrFmszActivity.class);
        activity.startActivity(intent);
    }

}
