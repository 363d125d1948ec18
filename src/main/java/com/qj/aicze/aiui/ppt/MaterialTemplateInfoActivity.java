/*
 * Shows a template received as an OfficeDTO in the "TITLE" extra, lists its preview entries, and
 * downloads the file into the works folder. requestDownload checks login, VIP status, storage
 * permission and a daily download count before calling request "1120" through ApiClient2. The
 * returned OfficeDownBean's first file URL is then fetched by downloadFile through DownloadUtil. A
 * loading dialog opens before the request and is closed on every failure path and on download
 * success. The download count lives in SPUtils under MATERIAL_DOWNLOADS_LIMIT and is read before
 * each request and raised after each completed download.
 */
package com.qj.aicze.aiui.ppt;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import logging.core.util.Logger;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.qj.aicze.R;
import com.qj.aicze.binding.MaterialTemplateInfoBinding;
import com.qj.aicze.aiui.activity.BaseVBActivity;
import com.qj.aicze.aiui.adapter.rv.PreviewAdapter2;
import com.qj.aicze.api.ApiClient2;
import com.qj.aicze.api.ApiCallbacks;
import com.qj.aicze.manager.ConfigManager;
import com.qj.aicze.manager.UserManager;
import com.qj.aicze.manager.VipManager;
import com.qj.aicze.network.bean.OfficeDTO;
import com.qj.aicze.network.bean.OfficeDownBean;
import com.qj.aicze.utils.CommonConfig;
import com.qj.aicze.utils.DownloadUtil;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.PermissionUtils;
import com.qj.aicze.utils.SPUtils;
import com.qj.aicze.utils.Utils;
import com.qj.baseutils.util.TimestampUtils;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

public class MaterialTemplateInfoActivity extends BaseVBActivity<MaterialTemplateInfoBinding> {

    OfficeDTO officeDTO;
    private ArrayList<String> previewList = new ArrayList<>();
    PreviewAdapter2 previewAdapter;

    @Override
    protected void initTitleBar() {
        applyStatusBarImmersion(getBinding().titleBar.statusBarView);
        // The extra is required: the next line reads its title without a null check.
        officeDTO = (OfficeDTO) getIntent().getSerializableExtra("TITLE");
        setTitleView(officeDTO.getFiletitle());
        initViews();
        bindClicks();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void bindClicks() {
        getBinding().downloadButton.setOnClickListener(this::onDownloadClick);
    }

    private void onDownloadClick(View v) {
        requestDownload();
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void initViews() {
        getBinding().titleText.setText(officeDTO.getFiletitle());
        getBinding().dateText.setText(TimestampUtils.format("yyyy-MM-dd"));
        // The field list is filled once from the DTO and handed to the adapter as its data.
        previewList.addAll(officeDTO.getPreviewList());
        previewAdapter = new PreviewAdapter2(this);
        previewAdapter.setData(previewList);
        previewAdapter.setOnItemClickListener((parent, view, position) -> {

        });
        getBinding().previewRecycler.setAdapter(previewAdapter);
        getBinding().previewRecycler.setLayoutManager(new LinearLayoutManager(this));
    }

    private void requestDownload() {
        if (!UserManager.getInstance().isLogin()) {
            Utils.goLogin(this);
            return;
        }
        if (!VipManager.getInstance().isVip()) {
            showToast("当前功能需要开通会员使用");
            Utils.goVipCenter(this, 0);
            return;
        }
        // Without MANAGE_EXTERNAL_STORAGE the user is sent to the permission screen with a
        // rationale line and must tap download again afterwards.
        if (!PermissionUtils.checkPermission(this, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
            ArrayList<String> permissionName = new ArrayList<>();
            permissionName.add("存储权限用于保存模板文档");
            ArrayList<String> permissionCode = new ArrayList<>();
            permissionCode.add("android.permission.MANAGE_EXTERNAL_STORAGE");
            Utils.goPermission(this, permissionName, permissionCode);
            return;
        }
        // Reached only once permission is held, so the refuse_sdcard flag is cleared here.
        SPUtils.put("refuse_sdcard", false);
        // Blocks when the limit is not above the stored count, e.g. a limit of 5 with count 5
        // shows the limit toast; nothing in this class resets the count.
        Integer downCount = (Integer) SPUtils.get("MATERIAL_DOWNLOADS_LIMIT", 0);
        if (ConfigManager.getInstance().getDailyDownloadLimit() <= downCount) {
            showToast("今日下载次数已达上限");
            return;
        }

        // From here every outcome must call dismissLoading; success leaves it open until
        // downloadFile finishes.
        showLoading("下载中...");

        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("filetype", officeDTO.getFileType());
        hashMap.put("fileid", officeDTO.getResourceid());
        // The payload is a JSON object with filetype and fileid; on success the parsed bean goes
        // straight to downloadFile.
        ApiClient2.request(this, "1120", GsonUtils.beanToJson(hashMap), new ApiCallbacks.ApiCallback() {
            @Override
            public void onSuccess(String result) {
                OfficeDownBean bean = GsonUtils.jsonToBean(result, OfficeDownBean.class);
                if (bean == null || bean.getFile() == null || bean.getFile().isEmpty()) {
                    dismissLoading();
                    showToastResId(R.string.download_failed);
                    return;
                }
                downloadFile(bean);
            }

            @Override
            public void onFailed(String errorMsg) {
                dismissLoading();
                showToastResId(R.string.download_failed);
            }
        });
    }

    // 下载
    private void downloadFile(OfficeDownBean bean) {
        try {
            // Only the first file in the response is downloaded.
            OfficeDTO dto = bean.getFile().get(0);
            String worksPath = CommonConfig.getWorksPath();
            Logger.log(dto.getDownUrl());
            // The saved name is title plus "." plus extension, e.g. "Report" and "pptx" give
            // "Report.pptx" under the works path.
            DownloadUtil.get().download(new URL(dto.getDownUrl()), worksPath, dto.getFiletitle()+ "." + dto.getExtension(), new DownloadUtil.OnDownloadListener() {
                @Override
                public void onDownloadSuccess(File file) {
                    showToast("文件下载成功" + file.getAbsolutePath());
                    // The count rises only on a completed download, so failed attempts do not use
                    // up the daily quota.
                    int curDownCount = (int)SPUtils.get("MATERIAL_DOWNLOADS_LIMIT", 0);
                    curDownCount++;
                    SPUtils.put("MATERIAL_DOWNLOADS_LIMIT", curDownCount);
                    dismissLoading();
                    // API 19 and above index the new file with MediaScannerConnection; older
                    // versions fall back to the ACTION_MEDIA_MOUNTED broadcast for that file.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        MediaScannerConnection.scanFile(MaterialTemplateInfoActivity.this, new String[] { file.getAbsolutePath() }, null, new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String path, Uri uri) {

                            }
                        });
                    } else {
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(file)));
                    }
                }

                @Override
                @SuppressLint("SetTextI18n")
                public void onDownloading(int progress) {

                }

                @Override
                public void onDownloadFailed(Exception e) {
                    dismissLoading();
                    showToastResId(R.string.download_failed);
                }
            });
        } catch (MalformedURLException e) {
            dismissLoading();
            showToastResId(R.string.download_failed);
            e.printStackTrace();
        }
    }

}
