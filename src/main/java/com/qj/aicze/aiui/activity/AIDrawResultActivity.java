/*
 * Shows AI-drawn pictures in a horizontal pager and lets the user save them. The launch extras
 * decide the path. With a local image and a generate or preview type, the image is uploaded and
 * then sent to one of two endpoints. The template-id endpoint returns urls that are shown here,
 * while the template-picture endpoint hands off to the works screen. With only a comma-separated
 * url string, those urls are shown at once. mTipTv carries progress and error text throughout.
 * currentImageUrl, kept current by the page callback, feeds the single-image save used in preview
 * type; other types download every url in the adapter.
 */
package com.qj.aicze.aiui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.qj.aicze.R;
import com.qj.aicze.aiui.adapter.ShowPictureAdapter;
import com.qj.aicze.api.ApiCallbacks;
import com.qj.aicze.api.ApiClient;
import com.qj.aicze.api.ApiClient2;
import com.qj.aicze.api.ApiUrl;
import com.qj.aicze.manager.DownloadListeners;
import com.qj.aicze.manager.DownloadManager;
import com.qj.aicze.manager.VipManager;
import com.qj.aicze.upload.UploadCallback;
import com.qj.aicze.upload.UploadManager2;
import com.qj.aicze.utils.CommonConfig;
import com.qj.aicze.utils.FileUtil;
import com.qj.aicze.utils.ImageBatchDownloader;
import com.qj.aicze.utils.PermissionUtils;
import com.qj.aicze.utils.SPUtils;
import com.qj.aicze.utils.Utils;
import com.qj.baseutils.util.TimestampUtils;
import com.qj.baseutils.widget.GradientView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class AIDrawResultActivity extends BaseActivity {

    /**
     * Launch mode from the "type" extra; it is 0 when the extra is absent, which matches neither
     * constant and so never takes the upload path.
     */
    private int type;

    /**
     * Mode values compared against type: generate uploads and then calls the template-id endpoint,
     * preview uploads and then calls the template-picture endpoint, and on download preview saves
     * only the current page instead of all pages.
     */
    public static int TYPE_GENERATE = 1;
    public static int TYPE_PREVIEW = 2;

    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;

    @BindView(R.id.m_title_tv)
    TextView mTitleTv;

    @BindView(R.id.show_picture_view_pager)
    androidx.viewpager2.widget.ViewPager2 showPictureViewPager;

    @BindView(R.id.show_picture_num)
    TextView showPictureNum;

    @BindView(R.id.m_tip_tv)
    TextView mTipTv;

    @BindView(R.id.download_gv)
    GradientView downloadGv;

    private String title;

    private String imagePath;

    private String templateUrl;

    /**
     * Template ids copied from the launch intent and sent unchanged with the uploaded url in
     * generateByImageUrl; the list stays empty when the extra is missing.
     */
    private final ArrayList<String> templateIds = new ArrayList<>();

    private final ShowPictureAdapter pagerAdapter = new ShowPictureAdapter();

    /**
     * Url of the page now shown, set when pictures load and on every page change, and read by the
     * preview-mode save; it stays null until pictures are shown.
     */
    private String currentImageUrl;

    /**
     * Keeps currentImageUrl and the counter in step with the pager; the counter is one-based, so
     * selecting position 1 of 3 pages shows "2/3".
     */
    private final ViewPager2.OnPageChangeCallback pageChangeListener = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            currentImageUrl = pagerAdapter.getItem(position);
            showPictureNum.setText(position + 1 + "/" + pagerAdapter.getItemCount());
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ai_draw_result;
    }

    /**
     * Comma-separated image urls taken from the "TITLE" extra, shown directly when the upload path
     * does not apply.
     */
    private String imageUrls;

    @Override
    protected void initContent() {
        applyImmersionBarDefault(mRootLl);
        // Every extra is optional; missing ones leave the fields null or empty, which loadImages
        // then treats as the failure case.
        if (getIntent() != null) {
            title = getIntent().getStringExtra("title");
            type = getIntent().getIntExtra("type", 0);
            imagePath = getIntent().getStringExtra("path");
            templateUrl = getIntent().getStringExtra("templatePic");
            ArrayList<String> stringArrayListExtra = getIntent().getStringArrayListExtra("templateIds");
            if (stringArrayListExtra != null) {
                templateIds.addAll(stringArrayListExtra);
            }
            imageUrls = getIntent().getStringExtra("TITLE");
        }
        mTitleTv.setText(TextUtils.isEmpty(title) ? "绘画结果" : title);

        findViewById(R.id.m_back_iv).setOnClickListener(this::onBackClicked);
        loadImages();
    }

    private void onBackClicked(View view) {
        finish();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Chooses the data source: a local path counts only together with a generate or preview type;
     * otherwise preset urls are shown and the counter and download button revealed; with neither,
     * only the failure tip is set.
     */
    private void loadImages() {
        if (!TextUtils.isEmpty(imagePath) && (type == TYPE_GENERATE || type == TYPE_PREVIEW)) {
            uploadImage();
        } else if (!TextUtils.isEmpty(imageUrls)) {
            mTipTv.setVisibility(View.GONE);
            showPictureNum.setVisibility(View.VISIBLE);
            downloadGv.setVisibility(View.VISIBLE);
            showPictures(imageUrls);
        } else {
            mTipTv.setText("图片加载失败");
        }
    }

    private void uploadImage() {
        mTipTv.setText("正在上传中...");
        // The path is passed through Utils.maximumResolutionOfOneSideOfAnImage, and the path it
        // returns, not the original, must exist on disk before any upload starts.
        String targetPath = imagePath;
        if (!TextUtils.isEmpty(targetPath)) {
            targetPath = Utils.maximumResolutionOfOneSideOfAnImage(targetPath);
        }
        if (!TextUtils.isEmpty(targetPath) && new File(targetPath).exists()) {
            String extensionName = FileUtil.getExtensionName(targetPath);
            // Falls back to png when the path has no extension, so the upload always receives one.
            if (TextUtils.isEmpty(extensionName)) extensionName = "png";
            // A fresh random UUID is passed on every call, so two uploads of the same file never
            // reuse one.
            UploadManager2.getInstance().upload(targetPath, "generate_video", UUID.randomUUID().toString(), extensionName, null, new UploadCallback() {
                @Override
                public void onUploadFinish(boolean success, String localPath, String fileUrl) {
                    // Only a successful upload with a non-empty url goes on; type then picks the
                    // endpoint, generate to the template-id one and preview to the
                    // template-picture one.
                    if (success && !TextUtils.isEmpty(fileUrl)) {
                        if (type == TYPE_GENERATE) {
                            generateByImageUrl(fileUrl);
                        } else {
                            generateByTemplate(fileUrl);
                        }
                    } else {
                        mTipTv.setText("上传失败，请重试");
                    }
                }

                @Override
                public void onProgress(float progress) {

                }
            });
        } else {
            mTipTv.setText("图片不存在，请重试");
        }
    }

    /**
     * Sends the uploaded url as a one-element list with the template picture url and the saved
     * AI-logo preference, which defaults to false. A "0" code opens the works screen on tab 1 and
     * closes this activity, so the result is never shown here; cancelling also closes it.
     */
    private void generateByTemplate(String imageUrl) {
        Map<String, Object> params = new HashMap<>();
        params.put("userurls", Collections.singletonList(imageUrl));
        params.put("templateurl", templateUrl);
        params.put("fcode", "fimg0001");
        params.put("addailogo", SPUtils.get("ID_CARD_AI_LOGO_CHECKED", Boolean.FALSE));
        ApiClient.request(this, ApiUrl.TUI_WEN_TTS.getValue(), "13054", params, new ApiCallbacks.ApiCallback() {
            @Override
            public void onCancel() {
                finish();
            }

            @Override
            public void onFailed(String errorMessage) {
                showToast(errorMessage);
                mTipTv.setText("图片生成失败");
            }

            @Override
            public void onSuccess(String responseBody) {
                String resultCode = parseResultCode(responseBody);
                if (TextUtils.equals(resultCode, "0")) {
                    AllWorkActivity.startWithTab(AIDrawResultActivity.this, 1);
                    finish();
                } else {
                    mTipTv.setText("图片生成失败");
                }
            }
        });
    }

    /**
     * Sends the uploaded url with all template ids; on code "0" the url from parseResultUrl goes
     * to the pager, while a failed call, another code or an empty url leaves only the failure tip.
     */
    private void generateByImageUrl(String imageUrl) {
        mTipTv.setText("正在生成中...");
        Map<String, Object> params = new HashMap<>();
        params.put("imageurl", imageUrl);
        params.put("templateids", templateIds);
        ApiClient2.request(this, "17110", params, new ApiCallbacks.ApiCallback() {
            @Override
            public void onFailed(String errorMessage) {
                showToast(errorMessage);
                mTipTv.setText("图片生成失败");
            }

            @Override
            public void onSuccess(String responseBody) {
                String resultCode = parseResultCode(responseBody);
                if (TextUtils.equals(resultCode, "0")) {
                    String resultUrl = parseResultUrl(responseBody);
                    if (!TextUtils.isEmpty(resultUrl)) {
                        mTipTv.setVisibility(View.GONE);
                        downloadGv.setVisibility(View.VISIBLE);
                        showPictureNum.setVisibility(View.VISIBLE);
                        showPictures(resultUrl);
                    } else {
                        mTipTv.setText("图片生成失败");
                    }
                } else {
                    mTipTv.setText("图片生成失败");
                }
            }
        });
    }

    /**
     * Returns the top-level "code" as text, so a numeric 0 and a string "0" both equal "0" for the
     * callers; a missing key or an unparsable body gives "", which callers treat as failure.
     */
    private String parseResultCode(String responseBody) {
        try {
            JSONObject root = new JSONObject(responseBody);
            if (root.has("code")) {
                return root.optString("code", String.valueOf(root.optInt("code", -1)));
            }
            return "";
        } catch (Exception ignored) {
            return "";
        }
    }

    /**
     * Reads data.imgurl and falls back to data.results when imgurl is empty; a missing data object
     * or bad JSON gives "", which generateByImageUrl treats as failure.
     */
    private String parseResultUrl(String responseBody) {
        try {
            JSONObject root = new JSONObject(responseBody);
            JSONObject dataJson = root.optJSONObject("data");
            if (dataJson == null) return "";
            String imgUrl = dataJson.optString("imgurl");
            if (!TextUtils.isEmpty(imgUrl)) return imgUrl;
            return dataJson.optString("results");
        } catch (Exception ignored) {
            return "";
        }
    }

    // resultUrl may hold several comma-separated image urls
    private void showPictures(String resultUrl) {
        // Clearing first makes a repeated call replace the pages instead of appending to them.
        pagerAdapter.getData().clear();
        if (resultUrl.contains(",")) {
            // For "a,b,c" the split gives three pages and an offscreen limit of 3, so every page
            // stays built and the counter starts at "1/3"; a trailing comma adds no page because
            // String.split drops trailing empty strings.
            String[] split = resultUrl.split(",");
            showPictureViewPager.setOffscreenPageLimit(split.length);
            for (String imageUrl : split) {
                pagerAdapter.addData(imageUrl);
            }
        } else {
            showPictureViewPager.setOffscreenPageLimit(1);
            pagerAdapter.addData(resultUrl);
        }
        showPictureViewPager.setAdapter(pagerAdapter);
        showPictureViewPager.setUserInputEnabled(true);
        showPictureViewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        // Unregistering before registering keeps exactly one callback even when showPictures runs
        // more than once.
        showPictureViewPager.unregisterOnPageChangeCallback(pageChangeListener);
        showPictureViewPager.registerOnPageChangeCallback(pageChangeListener);
        showPictureViewPager.setCurrentItem(0, false);
        // currentImageUrl and the counter are set directly here instead of relying on the page
        // callback to run for page 0.
        if (pagerAdapter.getItemCount() > 0) {
            currentImageUrl = pagerAdapter.getItem(0);
            showPictureNum.setText("1/" + pagerAdapter.getItemCount());
        }
    }

    @Override
    protected void onDestroy() {
        // The unregister call is wrapped so that any exception from it cannot stop super.onDestroy
        // from running.
        try {
            showPictureViewPager.unregisterOnPageChangeCallback(pageChangeListener);
        } catch (Exception ignored) {

        }
        super.onDestroy();
    }

    @OnClick({
            R.id.download_gv})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.download_gv) {
            // Without the storage permission, the permission flow starts with its explanation and
            // the click ends there; the user must tap again afterwards.
            if (!PermissionUtils.checkPermission(this, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
                ArrayList<String> messages = new ArrayList<>();
                messages.add("存储权限用于保存图片");
                ArrayList<String> permissions = new ArrayList<>();
                permissions.add("android.permission.MANAGE_EXTERNAL_STORAGE");
                Utils.goPermission(this, messages, permissions);
                return;
            }
            // Preview type saves only the page now shown; every other type downloads all urls held
            // by the adapter.
            if (type == TYPE_PREVIEW) {
                String imageUrl = currentImageUrl;
                if (TextUtils.isEmpty(imageUrl)) {
                    showToast("生成失败");
                    return;
                }
                saveImageToAlbum(imageUrl);
                return;
            }
            if (pagerAdapter.getData() == null || pagerAdapter.getData().isEmpty()) {
                showToast("生成失败");
                return;
            }
            downloadAllImages(pagerAdapter.getData());
        }
    }

    /**
     * Non-members are sent to the VIP centre and nothing is downloaded. Members get the file in
     * the works path, named by a timestamp plus the url's extension, and then added to the media
     * store as an image; the loading dialog is dismissed on both outcomes.
     */
    private void saveImageToAlbum(String resultUrl) {
        if (!VipManager.getInstance().isVip()) {
            Utils.goVipCenter(this, 0);
            showToast("请开通会员");
            return;
        }
        showLoading("请稍后...");
        DownloadManager downloadManager = DownloadManager.getInstance();
        String workPath = CommonConfig.getWorksPath();
        String fileName = TimestampUtils.getTimestamp() + "." + FileUtil.getExtensionNameFromUrl(resultUrl);
        downloadManager.download(resultUrl, workPath, fileName, new DownloadListeners.ImageDownloadListener() {
            @Override
            public void onError(String message) {
                dismissLoading();
                showToast("下载失败");
            }

            @Override
            public void onSuccess() {
                FileUtil.saveToMediaStore(AIDrawResultActivity.this, workPath + fileName, "image/*");
                dismissLoading();
                showToast("成功导出到相册");
            }
        });
    }

    /**
     * Same membership gate as saveImageToAlbum; ImageBatchDownloader then shows one toast per
     * failed url and one when all succeed.
     */
    private void downloadAllImages(List<String> imageUrls) {
        if (!VipManager.getInstance().isVip()) {
            Utils.goVipCenter(this, 0);
            showToast("请开通会员");
            return;
        }
        ImageBatchDownloader.startDownload(this, imageUrls, new ImageBatchDownloader.Callback() {

            @Override
            public void onAllSuccess() {
                showToast("全部下载完成，已保存到相册！");
            }

            @Override
            public void onFailed(String url, Exception e) {
                showToast("下载失败：" + url);
            }
        });
    }
}
