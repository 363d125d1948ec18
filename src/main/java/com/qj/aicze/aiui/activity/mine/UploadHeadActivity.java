/*
 * Lets the user pick one image as the avatar, preview it and save it. initTitleBar shows the
 * stored avatar URL from SPUtils key "KEY_USER_IMAGE", registers the picker launcher and wires the
 * avatar and save clicks. A tap on the avatar checks storage permission and opens the picker,
 * whose result fills selectedMedia. Saving uploads the selected file when it exists, keeps the old
 * avatar when none is chosen, and on success writes the new URL back under the same key and
 * closes.
 */
package com.qj.aicze.aiui.activity.mine;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.bumptech.glide.Glide;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.PickerConfig;
import com.dmcbig.mediapicker.entity.Media;
import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.BaseVBActivity;
import com.qj.aicze.binding.ActivityUploadHeadBinding;
import com.qj.aicze.manager.ConfigManager;
import com.qj.aicze.upload.UploadCallback;
import com.qj.aicze.upload.UploadManager2;
import com.qj.aicze.utils.FileUtil;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.PermissionUtils;
import com.qj.aicze.utils.SPUtils;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.Utils;

import logging.core.util.Logger;

import java.util.ArrayList;
import java.util.UUID;

//编辑头像
public class UploadHeadActivity extends BaseVBActivity<ActivityUploadHeadBinding> {
  /**
   * Starts as the saved avatar URL and is replaced by the uploaded URL; an empty value means there
   * is no avatar yet.
   */
  private String headUrl;
  /**
   * Null until the picker returns at least one item.
   */
  private Media selectedMedia;
  private ActivityResultLauncher<Intent> pickerLauncher;

  /**
   * 获取和绑定各个控件
   */
  @Override
  protected void initTitleBar() {

    applyStatusBarImmersion(getBinding().titleBarBinding.titleLayout);
    binding.titleBarBinding.titleText.setText("编辑头像");
    // registerForActivityResult must be called before the activity is started, so this
    // registration has to stay in setup rather than move into a click handler.
    pickerLauncher = registerForActivityResult(
        new ActivityResultContracts.StartActivityForResult(),
        this::onPickResult
    );
    // 加载头像
    headUrl = (String) SPUtils.get("KEY_USER_IMAGE", "");
    Glide.with(this).load(headUrl).error(R.mipmap.default_image2).into(binding.avatarImage);
    initClickListeners();

  }

  private void onSaveClicked(View view) {
    // A selected file that no longer exists on disk counts as no selection.
    String filePath = selectedMedia != null && FileUtil.isExist(selectedMedia.path) ?
        selectedMedia.path : null;

    if (filePath != null) {
      // 如果选择了头像，先上传再保存
      uploadFile(filePath);
    } else if (StringUtil.isNotEmpty(headUrl)) {
      // 如果没选择头像但原头像不为空，直接设置成功
      showToast("设置成功");
      finish();
    } else {
      showToast("请选择图片");
    }
    GravityEngineAutoTrackHelper.trackViewOnClick(view);
  }

  private void initClickListeners() {

    binding.avatarImage.setOnClickListener(this::onSelectClicked);
    binding.saveButton.setOnClickListener(this::onSaveClicked);
  }

  private void onSelectClicked(View view) {
    openPicker();
    GravityEngineAutoTrackHelper.trackViewOnClick(view);
  }

  private void onPickResult(ActivityResult result) {
    // Only results with code 19901026 and a non-null intent are read; anything else leaves the
    // preview and selection unchanged.
    if (result.getResultCode() == PickerConfig.RESULT_CODE && result.getData() != null) {
      ArrayList<Media> select = result.getData().getParcelableArrayListExtra("select_result");
      if (select != null) {

        Logger.log(GsonUtils.beanToJson(select));
        if (!select.isEmpty()) {
          // With max_select_count set to 1, the first item is the user's choice.
          selectedMedia = select.get(0);
          Glide.with(this)
              .load(selectedMedia.path)
              .error(R.mipmap.default_image2)
              .into(binding.avatarImage);
        } else {
          Glide.with(this)
              .load(R.mipmap.default_image2)
              .into(binding.avatarImage);
        }



      }
    }

  }

  private void openPicker() {
    // 检查权限
    if (!PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
      // Without the permission the user is sent to the permission flow and has to tap the avatar
      // again afterwards.
      ArrayList<String> permissions = new ArrayList<>();
      permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);

      ArrayList<String> descs = new ArrayList<>();
      descs.add("存储权限用于选择图片素材");


      Utils.goPermission(this, descs, permissions);
      return;
    }

    Intent intent = new Intent();
    intent.setClass(this, PickerActivity.class);
    intent.putExtra("select_mode", PickerConfig.PICKER_IMAGE);
    intent.putExtra("max_select_count", 1);

    pickerLauncher.launch(intent);
  }
  public void uploadFile(String filePath) {

    long size = FileUtil.getFileSize(this,filePath);

    long maxSize = ConfigManager.getInstance().getMaxUploadSize();
    // E.g. a size of 5,000,000 against a limit of 4,000,000 shows the limit toast and nothing is
    // uploaded.
    if (size > maxSize) {
      showToast("文件不能超过" + com.dmcbig.mediapicker.utils.FileUtils.getSizeByUnit(maxSize) + "M");
      return;
    }

    // A fresh random UUID is passed as the upload name for each attempt.
    UUID uuid = UUID.randomUUID();
    UploadManager2.getInstance().upload(filePath, "generate_video",
        uuid.toString(), FileUtil.getExtensionName(filePath), null, new UploadCallback() {
      @Override
      public void onProgress(float percent) {

      }

      @Override
      public void onUploadFinish(boolean success, String key, String url) {
        // Guarded because the upload can finish after the screen has been destroyed.
        if (isActivityDestroyed()) return;
        dismissLoading();
        if (!success) {
          showToast("上传失败，请重试");
          return;
        }
        headUrl=url;
        // Stored under the key initTitleBar reads, so the next visit shows the new avatar.
        SPUtils.put("KEY_USER_IMAGE",url);
        showToast("设置成功");
        finish();
      }
    });

  }
}
