/*
 * Shows one configured image and lets the user save it to the gallery. initContent reads the image
 * URL from ConfigManager into imageUrl, loads it into the image view with Glide and wires the save
 * button. saveImage first checks the storage-management permission. Without it, saveImage passes a
 * rationale text and the permission name to Utils.goPermission and stops. With it, saveImage hands
 * the same imageUrl to ImageBatchDownloader as a one-element list and reports the result by toast.
 * Every click path ends with a click-tracking call.
 */
package com.qj.aicze.aiui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.bumptech.glide.Glide;
import com.qj.aicze.binding.MakeMoneyBinding;
import com.qj.aicze.manager.ConfigManager;
import com.qj.aicze.utils.ImageBatchDownloader;
import com.qj.aicze.utils.PermissionUtils;
import com.qj.aicze.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;

public class MakeMoneyActivityV2 extends BaseVBActivity<MakeMoneyBinding> {
    
    /**
     * Set once in initContent and read by saveImage, so a save can only download what initContent
     * stored here.
     */
    private String imageUrl;
    
    private void saveImage(View view) {
        
        // Returning early means no download starts on this click; the user has to tap again after
        // granting the permission.
        if (!PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            //权限检测
            ArrayList<String> tips = new ArrayList<>();
            // The two lists are parallel: the rationale text at index 0 belongs to the permission
            // at index 0.
            tips.add("存储权限用于保存图片!");
            ArrayList<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            Utils.goPermission(this, tips, permissions);
            GravityEngineAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        
        // 批量下载图片（单张）
        ImageBatchDownloader.startDownload(this, Collections.singletonList(imageUrl),
                new ImageBatchDownloader.Callback() {
                    @Override
                    public void onAllSuccess() {
                        dismissLoading();
                        showToast("已保存到相册！");
                    }
                    
                    @Override
                    public void onFailed(String serverKey, Exception e) {
                        dismissLoading();
                        // The failure toast shows serverKey, not the exception message, which is
                        // not used.
                        showToast("下载失败：" + serverKey);
                    }
                });
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }
    
    private void setListeners() {
        getBinding().saveBtn.setOnClickListener(this::saveImage);
    }
    
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, MakeMoneyActivityV2.class);
        activity.startActivity(intent);
    }
    
    @Override
    protected void initTitleBar() {
        applyStatusBarImmersion(getBinding().titleBar.rootView);
        // Read before setListeners runs, so imageUrl is already set by the time a save click can
        // arrive.
        imageUrl = ConfigManager.getInstance().getImageUrl();
        Glide.with(this).load(imageUrl).into(getBinding().imageView);
        setListeners();
        updateTitle("推文赚钱特训营");
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
}
