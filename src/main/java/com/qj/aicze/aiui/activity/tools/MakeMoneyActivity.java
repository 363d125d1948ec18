/*
 * Shows a promotional poster loaded from a configured URL and lets the user save a snapshot of a
 * capture area to the gallery. initTitleBar sets the title and status bar, logs an entry event,
 * loads the poster, wires the save button and starts a pulsing animation on it. A save click
 * checks the storage permission first; when it is missing, the click goes to the permission flow
 * and stops there. Otherwise a loading indicator is shown and saveImage runs on a ThreadManager
 * worker. saveImage renders the view into a bitmap through captureView, writes it with FileUtil,
 * dismisses the loading indicator through post and reports the outcome in a toast.
 */
package com.qj.aicze.aiui.activity.tools;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import androidx.annotation.NonNull;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.qj.aicze.binding.MakeMoneyActivityBinding;
import com.qj.aicze.aiui.activity.BaseVBActivity;
import com.qj.aicze.manager.ConfigManager;
import com.qj.aicze.manager.ThreadManager;
import com.qj.aicze.utils.FileUtil;
import com.qj.aicze.utils.PermissionUtils;
import com.qj.aicze.utils.UmengUtil;
import com.qj.aicze.utils.Utils;

import java.util.ArrayList;

import logging.core.util.Logger;

public class MakeMoneyActivity extends BaseVBActivity<MakeMoneyActivityBinding> {

    /**
     * Runs on the worker thread, so the loading dismissal goes through post. Any exception from
     * capturing or writing lands in the catch, which dismisses the loading and shows the failure toast.
     */
    private void saveImage(){
        try {
            Bitmap bitmap = captureView(getBinding().captureArea);
            if (bitmap != null) {
                FileUtil.saveImageToGallery2(this, bitmap);
            }
            post(this::dismissLoading);
            showToast("成功保存到相册");
        } catch (Exception ex) {
            post(this::dismissLoading);
            showToast("保存失败");
        }
    }
    /**
     * The click is recorded with the tracking helper on both paths, so a click that is stopped by
     * the permission check is tracked as well.
     */
    private void handleSaveClick(View view) {
        if (!PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            ArrayList<String> message = new ArrayList<>();
            message.add("存储权限用于保存图片!");
            ArrayList<String> permission = new ArrayList<>();
            permission.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            Utils.goPermission(this, message, permission);
            GravityEngineAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        showLoading("请稍后...");
        // The capture and file write run here, off the calling thread, while the loading indicator
        // stays up.
        ThreadManager.getInstance().execute(this::saveImage);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void bindClickListener() {
        getBinding().saveButton.setOnClickListener(view -> handleSaveClick(view));
    }

    @Override
    protected void initTitleBar() {
        updateTitle("推文赚钱特训营");
        applyStatusBarImmersionBase(getBinding().header.headerImage,false,false);
        UmengUtil.enterEvent("首页", "推文赚钱特训营");
        String imgUrl = ConfigManager.getInstance().getMakeMoneyImageUrl();
        Glide.with(this)
                .load(imgUrl)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(getBinding().posterImage);
        bindClickListener();

        // Pulse the save button continuously
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 1.2f, 1f, 1.2f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // The scale goes from 1.0 to 1.2 around the button's centre, because the pivot is 0.5 of
        // its own size. With REVERSE and INFINITE, one second grows the button and the next second
        // shrinks it back, without end.
        scaleAnimation.setDuration(1000);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        getBinding().saveButton.startAnimation(scaleAnimation);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @NonNull
    private Bitmap captureView(View view) {
        int width = view.getWidth();
        int height = view.getHeight();
        Logger.log("width2=" + width + ",height2=" + height);
// 获取测量后的尺寸
        int measuredWidth = view.getMeasuredWidth();
        int measuredHeight = view.getMeasuredHeight();
        Logger.log("width2=" + measuredWidth + ",height2=" + measuredHeight);

// 创建 Bitmap 对象
        Bitmap bitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888);

// 创建 Canvas 对象并绘制视图
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);

        return bitmap;
    }
}
