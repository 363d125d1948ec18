/*
 * Shows a WeChat QR code, taken from a per-user cache or fetched from the server, and lets the
 * user share it to WeChat or save it to the gallery. initView calls loadQrCode, which falls back
 * to requestQrCode when the cached JSON is empty, parses to null or has expired; requestQrCode
 * writes each fresh result back to that cache entry. Clicks go through onViewClicked to
 * checkPermissionAndSave, which checks the storage permission and the expiry of qrCodeBean. It
 * then runs shareOrSaveQrCode on a ThreadManager executor thread.
 */
package com.qj.aicze.xzui.activity.mine;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.qj.aicze.utils.FileUtil;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.AppConstants;
import com.qj.aicze.api.requests.ChatRequests;
import com.qj.aicze.callback.UrlCallback;
import com.qj.aicze.manager.ThreadManager;
import com.qj.aicze.manager.ConfigManager;
import com.qj.aicze.R;
import com.qj.aicze.network.db.UserInfoManager;
import com.qj.aicze.network.requests.bean.WxQrCodeBean;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.PermissionUtils;
import com.qj.aicze.utils.SPUtils;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.xzui.BaseActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import logging.core.util.Logger;

public class WeChatServiceActivity extends BaseActivity {
    @BindView(R.id.root)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_right_tv)
    TextView mRightTv;
    @BindView(R.id.wx_tv)
    TextView mWxTv;
    @BindView(R.id.save_tv)
    TextView mSaveTv;
    @BindView(R.id.m_contact_tv)
    TextView mContactTv;
    @BindView(R.id.qr_iv)
    ImageView mQrIv;
    /**
     * The code currently shown; its expire time decides whether share or save may go ahead or a
     * new code is requested.
     */
    WxQrCodeBean qrCodeBean;
    String qrCacheKey;

    private void requestQrCode() {
        showProgress("请稍后...");
        Map<String,Object> map=new HashMap<>();
        map.put("remarkState","AI创作鹅_安卓_" + UserInfoManager.getInstance().userId);
        ChatRequests.postJsonResult(this, "1186", GsonUtils.beanToJson(map), 0, new UrlCallback() {
            @Override
            public void onFailed(String msg) {
                dismissProgress();
            }

            @Override
            public void onSuccess(String json) {
                dismissProgress();
                WxQrCodeBean bean= GsonUtils.buildGson().fromJson(json,WxQrCodeBean.class);
                if(bean!=null){
                    qrCodeBean=bean.getData();
                    // initExpireTime runs on the same object just stored in qrCodeBean and before
                    // serialization, so both the field and the cached JSON carry the expire time
                    // that later checks compare with System.currentTimeMillis().
                    bean.getData().initExpireTime();
                    SPUtils.put("CreateQyQrCode" + UserInfoManager.getInstance().userId, GsonUtils.beanToJson(bean.getData()));
                    showQrCode(bean.getData());
                }else{
                    // When parsing gives null, the contact entry is shown as another way to reach
                    // the service screen.
                    mContactTv.setVisibility(View.VISIBLE);
                }
            }
        });
    }



    @NonNull
    private Bitmap captureView(View view) {
        Logger.debug("width2="+view.getWidth()+",height2="+view.getHeight());
        // Uses the measured size, so the view must already be laid out; ARGB_8888 takes four bytes
        // per pixel, so a 600x600 view needs about 1.4 MB.
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        Logger.debug("width2="+width+",height2="+height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    // Uses the cached QR code while it has not expired, otherwise requests a new one
    private void loadQrCode() {
        String cacheKey="CreateQyQrCode" + UserInfoManager.getInstance().userId;
        String cache = SPUtils.get(cacheKey, "");
        if(StringUtil.isEmpty(cache)){
            requestQrCode();
        }else{
            qrCodeBean=GsonUtils.jsonToBean(cache, WxQrCodeBean.class);
            // expire_time is an absolute time in milliseconds; a value equal to the current time
            // counts as expired.
            if(qrCodeBean==null||qrCodeBean.getExpire_time()<=System.currentTimeMillis()){
                requestQrCode();
            }else{
                showQrCode(qrCodeBean);
            }
        }
    }

    /**
     * Runs on a ThreadManager thread. The share itself is posted to the main thread.
     */
    private void shareOrSaveQrCode(View view,boolean share){
        try {
            Bitmap bitmap = captureView(view);
            if(bitmap!=null){
               if(share){
                   // The bitmap is captured on this background thread, and the share UI is started
                   // on the main thread through postRunnable.
                   postRunnable(new Runnable() {
                       @Override
                       public void run() {
                           UMImage image = new UMImage(WeChatServiceActivity.this, bitmap);
                           new ShareAction(WeChatServiceActivity.this).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(image).setCallback(new UMShareListener() {
                               @Override
                               public void onStart(SHARE_MEDIA share_media) {

                               }

                               @Override
                               public void onResult(SHARE_MEDIA share_media) {
                                   dismissProgress();
                               }

                               @Override
                               public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                   dismissProgress();
                               }

                               @Override
                               public void onCancel(SHARE_MEDIA share_media) {
                                   dismissProgress();
                               }
                           }).share();
                       }
                   });
               }else{
                   // Saving runs directly on the background thread, so the gallery write does not
                   // block the UI.
                   FileUtil.saveImageToGallery2(this,bitmap);
                   showTextToast("成功保存到相册");
               }
            }
            // Posted after both branches, so the dialog closes once the capture is done; in the
            // share branch the share callbacks dismiss it again.
            postRunnable(new Runnable() {
                @Override
                public void run() {
                    dismissProgress();

                }
            });
        }catch (Exception e){
            // Any failure in capture or save closes the dialog on the main thread and shows a
            // failure toast.
            postRunnable(() -> dismissProgress());
            showTextToast("保存失败");
        }
    }

    private void showQrCode(WxQrCodeBean bean){
        // Glide loads the image asynchronously, and capture later draws mQrIv, so share and save
        // get whatever Glide has displayed by then.
        com.bumptech.glide.Glide.with(this).load(bean.getQr_code()).into(mQrIv);
    }

    private void checkPermissionAndSave(View view,boolean share) {
        // Without MANAGE_EXTERNAL_STORAGE, Utils.goPermission gets a reason text and the
        // permission list, and nothing is saved on this click.
        if (!PermissionUtils.checkPermission(this, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
            ArrayList<String> msg = new ArrayList<>();
            msg.add("存储权限用于保存图片!");
            ArrayList<String> permission = new ArrayList<>();
            permission.add("android.permission.MANAGE_EXTERNAL_STORAGE");
            Utils.goPermission(this, msg, permission);
        } else {
            // A missing or expired code starts a new request instead, so the user must tap again
            // once it loads.
            if(qrCodeBean!=null&&qrCodeBean.getExpire_time()>System.currentTimeMillis()){
                showProgress("请稍后...");
                ThreadManager.getExecutor().execute(() -> {
                    shareOrSaveQrCode(view,share);
                });
            }else{
                requestQrCode();
                showTextToast("二维码已失效");
            }
        }

    }

    @Override
    protected void initView() {
        mTitleTv.setText("联系我们");
        Utils.setStatusBar(this,mRootLl);
        loadQrCode();
        List<String> sources= ConfigManager.getInstance().getChannelList();
        // initView shows the contact entry when the channel list contains APP_CHANNEL and hides it
        // for a null list.
        if(sources!=null&&sources.contains(AppConstants.APP_CHANNEL)){
            mContactTv.setVisibility(View.VISIBLE);
        }else{
            mContactTv.setVisibility(View.GONE);
        }
        mRightTv.setVisibility(View.VISIBLE);
        mRightTv.setText("在线客服");
        mRightTv.setTextColor(getResources().getColor(R.color.third_color));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wechat_service;
    }

    @OnClick({R.id.m_back_iv, R.id.wx_tv,R.id.save_tv, R.id.m_contact_tv,R.id.m_right_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.wx_tv:
                // Both share and save capture mQrIv; the boolean chooses sharing (true) or a
                // gallery save (false).
                checkPermissionAndSave(mQrIv,true);
                break;
            case R.id.save_tv:
                checkPermissionAndSave(mQrIv,false);
               break;
            // The contact entry and the right title button both open the service screen with
            // argument 0.
            case R.id.m_contact_tv:
            case R.id.m_right_tv:
                Utils.goService(0,this);
                break;
        }
    }
}
