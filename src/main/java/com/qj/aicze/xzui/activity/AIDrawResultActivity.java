/*
 * Shows a generated image, loaded from the "TITLE" URL, with its prompt from "TEXT", and saves
 * that image to the gallery on request. Saving has three steps. First it checks storage
 * permission; without it, it opens the permission flow and stops. Then it downloads the URL to the
 * temp directory under a timestamped name. When that succeeds, it inserts the file into the
 * gallery by one of two routes, chosen by SDK level, deletes the temp file and shows a toast.
 */
package com.qj.aicze.xzui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.qj.aicze.BaseApplication;
import com.qj.aicze.R;
import com.qj.aicze.utils.CommonConfig;
import com.qj.aicze.utils.DownloadUtil;
import com.qj.aicze.utils.FileUtil;
import com.qj.aicze.utils.PermissionUtils;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.xzui.BaseActivity;
import com.qj.baseutils.image.ImageLoader;
import com.qj.baseutils.widget.RoundImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class AIDrawResultActivity extends BaseActivity {

    @BindView(R.id.imageView)
    RoundImageView mImageView;
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.call_word_tv)
    TextView mCallWordTv;
    @BindView(R.id.call_word_title_tv)
    TextView mCallWordTitleTv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ai_draw_result;
    }

    @Override
    protected void initView() {
        applyImmersionBarDark(mRootLl);
        mTitleTv.setText("绘画结果");
        // The layout also contains a picture pager and a tip. These calls force the single-image
        // variant whatever the layout's defaults are.
        findViewById(R.id.submit_gv).setVisibility(View.VISIBLE);
        mCallWordTitleTv.setVisibility(View.VISIBLE);
        mCallWordTv.setVisibility(View.VISIBLE);
        mImageView.setVisibility(View.VISIBLE);
        findViewById(R.id.show_picture_view_pager).setVisibility(View.GONE);
        findViewById(R.id.m_tip_tv).setVisibility(View.GONE);

        String title = getIntent().getStringExtra("TITLE");
        String text = getIntent().getStringExtra("TEXT");

        // An empty prompt hides only its heading, and the text view stays visible.
        if (StringUtil.isEmpty(text)) {
            mCallWordTitleTv.setVisibility(View.GONE);
        } else {
            mCallWordTv.setText(text);
        }

        ImageLoader.with(this).getRequest()
                .load(title)
                .into(mImageView);

        findViewById(R.id.m_back_iv).setOnClickListener(this::onBackClick);
        // The lambda captures title, so saving downloads the same URL that was displayed.
        findViewById(R.id.submit_gv).setOnClickListener(view -> {
            onSubmitClick(title, view);
        });
    }

    private void onBackClick(View view) {
        finish();
    }

    //保存系点击事件
    private void onSubmitClick(String url, View view) {
        // Only MANAGE_EXTERNAL_STORAGE is checked. If it is missing, goPermission gets two
        // parallel lists, the explanation at index 0 and the permission at index 0. The save is
        // then abandoned, so the user must tap again once permission is granted.
        String[] permissionList_PAY = {Manifest.permission.MANAGE_EXTERNAL_STORAGE};
        if (!PermissionUtils.checkPermission(this, permissionList_PAY[0])) {
            ArrayList<String> txt = new ArrayList<>();
            txt.add("存储权限用于保存无水印图片到本地sd卡");
            ArrayList<String> list = new ArrayList<>();
            list.add(permissionList_PAY[0]);
            Utils.goPermission(this, txt, list);

            return;
        }
        showTextToast("下载中");
        try {
            // The current time in milliseconds is prefixed to "play.png". For example, 123456
            // gives "123456play.png", which keeps repeated saves from sharing a name.
            String fileName = System.currentTimeMillis() + "play.png";
            // A malformed URL makes new URL throw before any download starts. The catch below only
            // prints the trace, so the user sees just the "下载中" toast.
            DownloadUtil.get().download(new URL(url), CommonConfig.getTmpPath(), fileName, new DownloadUtil.OnDownloadListener() {
                @Override
                public void onDownloadSuccess(File file) {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                        FileUtil.saveImageToGallery2(AIDrawResultActivity.this, BitmapFactory.decodeFile(file.getPath()));
                    } else {
                        try {
                            MediaStore.Images.Media.insertImage(BaseApplication.getInstance().getContentResolver(), file.getAbsolutePath(), "png", null);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        BaseApplication.getInstance().sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse("file://" + file.getAbsolutePath()))); // MediaScanner服务，通知相册来刷新相片
                    }

                    // 删除源文件
                    FileUtil.delFile(CommonConfig.getTmpPath() + fileName);
                    // This toast appears after either branch. A FileNotFoundException in the older
                    // branch is only printed, so the toast still shows.
                    showTextToast("文件已添加到相册！");
                }

                @Override
                public void onDownloading(int progress) {

                }

                @Override
                public void onDownloadFailed(Exception e) {
                    // A failed download shows a string resource, and no retry or cleanup happens
                    // here.
                    showToastResId(R.string.download_failed);
                }
            });
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }
}
