/*
 * Shows a template's title and preview images from the OfficeDTO passed under the "TITLE" extra,
 * and lets the user download the template file. Tapping a preview opens a full-screen photo pager
 * over previewList. The download button checks login, then the storage permission, then VIP
 * status. A VIP gets a non-cancelable progress dialog while request "1120" fetches the file
 * details, and downloadFile then saves the first returned file into the works folder, updating
 * progressBar and progressTv and indexing the file with the media scanner on success. A non-VIP
 * gets a dialog whose button opens ChargeActivity.
 */
package com.qj.aicze.xzui.activity.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qj.aicze.BaseApplication;
import com.qj.aicze.manager.ChargeManager;
import com.qj.aicze.api.requests.ChatRequests;
import com.qj.aicze.callback.UrlCallback;
import com.qj.aicze.R;
import com.qj.aicze.network.db.UserInfoManager;
import com.qj.aicze.network.bean.OfficeDTO;
import com.qj.aicze.network.bean.OfficeDownBean;
import com.qj.aicze.utils.CommonConfig;
import com.qj.aicze.utils.DownloadUtil;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.PermissionUtils;
import com.qj.aicze.utils.SPUtils;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.xzui.BaseActivity;
import com.qj.aicze.xzui.activity.mine.ChargeActivity;
import com.qj.aicze.ui.adapter.rv.ImageUrlAdapter;
import com.qj.aicze.xzui.dialog.AppDialog;
import com.qj.baseutils.Base64Util.DeviceInfo;
import com.qj.baseutils.image.ImageLoader;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MaterialTemplateInfoActivity extends BaseActivity {

   @BindView(R.id.m_root_ll)
   LinearLayout mRootLl;
   @BindView(R.id.m_title_tv)
   TextView mTitleTv;
   @BindView(R.id.recycler_view)
   RecyclerView mRecyclerView;
   @BindView(R.id.time_tv)
   TextView mTimeTv;
   @BindView(R.id.tv)
   TextView mTv;
   /**
    * Set once in initView from the intent, then read for the title labels and for the filetype and
    * fileid sent with the download request.
    */
   OfficeDTO officeDto;
   ImageUrlAdapter adapter;
   /**
    * Preview image URLs, passed both to the list adapter and to the photo viewer, so a tapped row
    * position also indexes the viewer's pages.
    */
   private ArrayList<String> previewList = new ArrayList<>();
   /**
    * Built on the first VIP download and reused on later taps; every success and failure path
    * dismisses it instead of discarding it.
    */
   private AppDialog.Builder<AppDialog.Builder<?>> downloadDialog;
   /**
    * Looked up inside the download dialog's layout when that dialog is built, so these stay null
    * until the first VIP download starts.
    */
   private ProgressBar progressBar;
   private TextView progressTv;

   @Override
   protected int getLayoutId() {
      return R.layout.activity_material_templater_info;
   }

   @Override
   protected void initView() {
      applyImmersionBarDark(mRootLl);
      // getSerializableExtra returns null when the extra is absent, and the next line dereferences
      // the result, so the activity must be launched with it.
      officeDto = (OfficeDTO) getIntent().getSerializableExtra("TITLE");
      mTitleTv.setText(officeDto.getFiletitle());
      mTv.setText(officeDto.getFiletitle());
      // The date label shows the device's current date, not a date taken from the template.
      mTimeTv.setText(DeviceInfo.getCurrentTime("yyyy-MM-dd"));
      previewList.addAll(officeDto.getPreviewList());
      adapter = new ImageUrlAdapter(this);
      adapter.setData(previewList);
      // The adapter reports the RecyclerView, the tapped view and its position, which
      // openPhotoPreview uses as the starting page.
      adapter.setOnItemClickListener((recyclerView, clickedView, position) -> openPhotoPreview(recyclerView, clickedView, position));
      mRecyclerView.setAdapter(adapter);
      mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
   }

   private void openPhotoPreview(RecyclerView recyclerView, View clickedView, int position) {
      // The viewer gets the whole preview list, starts at the tapped page and uses the
      // RecyclerView as its image container; each page loads through ImageLoader with a loading
      // placeholder and an error image.
      com.wanglu.photoviewerlibrary.PhotoViewer.INSTANCE.setData(previewList).setCurrentPage(position).setImgContainer(recyclerView)
              .setShowImageViewInterface(new com.wanglu.photoviewerlibrary.PhotoViewer.ShowImageViewInterface() {
         @Override
         public void show(@NonNull ImageView imageView, @NonNull final String url) {
            ImageLoader.with(BaseApplication.getInstance())
                    .setDefaultImages(R.mipmap.bg_loading, R.mipmap.bg_load_err, "")
                    .load(url)
                    .into(imageView);
         }
      }).start(this);
   }

   @OnClick({R.id.m_back_iv, R.id.submit_gv})
   public void onViewClicked(View view) {
       int viewId = view.getId();
       if (viewId == R.id.m_back_iv) {
           finish();
       } else if (viewId == R.id.submit_gv) {
           // The checks run in order (login, storage permission, VIP), and each failing step
           // redirects and ends the click.
           if (!UserInfoManager.getInstance().isLoggedIn()) {
               Utils.goLogin(this);
               return;
           }
           // Only MANAGE_EXTERNAL_STORAGE is checked and requested; the description list and the
           // permission list hold one entry each, in matching order.
           if (!PermissionUtils.checkPermission(this, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
               ArrayList<String> descList = new ArrayList<>();
               descList.add("存储权限用于保存模版文档");
               ArrayList<String> permList = new ArrayList<>();
               permList.add("android.permission.MANAGE_EXTERNAL_STORAGE");
               Utils.goPermission(this, descList, permList);
           } else {
               // With the permission granted, the stored "refuse_sdcard" flag is reset to false.
               SPUtils.put("refuse_sdcard", false);
               ChargeManager chargeManager = ChargeManager.getInstance();
               if (chargeManager.isVip()) {
                   if (downloadDialog == null) {
                       (downloadDialog = new AppDialog.Builder<>(this))
                                                   .setContentView(R.layout.dialog_loading2)
                                                   .setGravity(Gravity.CENTER)
                                                   .setAnimStyle(R.style.IOSAnimStyle)
                                                   .setCancelable(false)
                                                   .setCanceledOnTouchOutside(false);
                       // The progress views are looked up right after the content view is set, so
                       // onDownloading can reach them.
                       progressBar = (ProgressBar) downloadDialog.findViewById(R.id.progress_bar);
                       progressTv = (TextView) downloadDialog.findViewById(R.id.progress_tv);
                   }
                   // The dialog goes up before the request, so it covers both the request and the
                   // file download until one of them ends.
                   downloadDialog.show();
                   Map<String, Object> map = new HashMap<>();
                   map.put("filetype", officeDto.getFileType());
                   map.put("fileid", officeDto.getResourceid());
                   // Sends filetype and fileid as JSON under request code "1120"; the reply string
                   // is parsed as an OfficeDownBean.
                   ChatRequests.postJsonResult(this, "1120", GsonUtils.beanToJson(map), 0, new UrlCallback() {
                       @Override
                       public void onFailed(String error) {
                           showToastResId(R.string.download_failed);
                           if (downloadDialog != null) {
                               downloadDialog.dismiss();
                           }
                       }

                       @Override
                       public void onSuccess(String data) {
                           OfficeDownBean resultBean = GsonUtils.jsonToBean(data, OfficeDownBean.class);
                           // A reply that doesn't parse, or that lists no files, goes through
                           // onFailed, which shows the failure toast and closes the dialog.
                           if (resultBean == null || resultBean.getFile() == null || resultBean.getFile().isEmpty()) {
                               onFailed(data);
                               return;
                           }
                           downloadFile(resultBean);
                       }
                   });
               } else {
                   // Non-VIP users get a cancelable dialog instead of a download; its "iv" button
                   // leads to ChargeActivity.
                   AppDialog.Builder appDialog = new AppDialog.Builder<>(this);
                   appDialog
                           .setContentView(R.layout.dialog_material)
                           .setGravity(Gravity.CENTER)
                           .setAnimStyle(R.style.IOSAnimStyle)
                           .setCancelable(true)
                           .setCanceledOnTouchOutside(true)
                           .setOnClickListener(R.id.iv, (dialog, clickedView) -> onChargeDialogClick(dialog, clickedView));
                   appDialog.show();
               }
           }
       }
   }

   /**
    * Dismisses the dialog before starting ChargeActivity, so it is not still showing when the user
    * comes back.
    */
   private void onChargeDialogClick(AppDialog dialog, View clickedView) {
      if (dialog != null) {
         dialog.dismiss();
      }
      startActivity(new Intent(this, ChargeActivity.class));
   }

   /**
    * Only the first entry of the returned file list is downloaded. It is saved in
    * CommonConfig.getWorksPath() as title + "." + extension, so a title "Plan" with extension
    * "docx" gives "Plan.docx".
    */
   private void downloadFile(OfficeDownBean resultBean) {
      try {
         OfficeDTO officeDTO = resultBean.getFile().get(0);
         String savePath = CommonConfig.getWorksPath();
         // new URL throws MalformedURLException for a bad download URL, which the catch below
         // handles like a failed download.
         DownloadUtil.get().download(new URL(officeDTO.getDownUrl()), savePath,
                                     officeDTO.getFiletitle() + "." + officeDTO.getExtension(), new DownloadUtil.OnDownloadListener() {
                    @Override
                    public void onDownloadSuccess(File file) {
                        // The toast names the save directory, not the full file path.
                        showToast("文件下载成功" + savePath);
                        if (downloadDialog != null) {
                            downloadDialog.dismiss();
                        }
                        // 通知媒体库更新文件
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            // Asks the media scanner to index the saved file so other apps can
                            // find it; the completion callback does nothing.
                            MediaScannerConnection.scanFile(MaterialTemplateInfoActivity.this, new String[]{file.getAbsolutePath()}, null,
                                                            new MediaScannerConnection.OnScanCompletedListener() {
                                                        @Override
                                                        public void onScanCompleted(String path, Uri uri) {
                                                        }
                                                    });
                        } else {
                            // Devices below KitKat get a media-mounted broadcast for the file
                            // instead.
                            sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(file)));
                        }
                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onDownloading(final int progress) {
                        // The view update is wrapped in a Runnable posted through postRunnable
                        // rather than run inside the listener call; a progress of 42 sets the bar
                        // to 42 and the text to "42%".
                        postRunnable(new Runnable() {
                           @Override
                           public void run() {
                               // progressBar is null until the download dialog has been built.
                               if (progressBar != null) {
                                   progressBar.setProgress(progress);
                                   progressTv.setText(progress + "%");
                               }
                           }
                        });
                    }

                    @Override
                    public void onDownloadFailed(Exception e) {
                        // Failure closes the dialog first, then shows the same toast as a failed
                        // request.
                        if (downloadDialog != null) {
                            downloadDialog.dismiss();
                        }
                        showToastResId(R.string.download_failed);
                    }
                 }
         );
      } catch (MalformedURLException e) {
         // Same handling as onDownloadFailed, with the stack trace printed.
         showToastResId(R.string.download_failed);
         if (downloadDialog != null) {
            downloadDialog.dismiss();
         }
         e.printStackTrace();
      }
   }
}
