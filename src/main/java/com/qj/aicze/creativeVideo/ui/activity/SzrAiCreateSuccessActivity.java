/*
 * Shows a generated image and saves it as a digital human under a name the user types. The image
 * URL and the from-more flag arrive as Intent extras set by launchWithImage; initTitleBar loads
 * the image and wires the save button. When the save returns a non-zero id, the screen broadcasts
 * a refresh event on RxBus that closes SzrAiCreateActivity. It then either opens SzrMoreActivity
 * or just finishes, depending on the flag.
 */
package com.qj.aicze.creativeVideo.ui.activity;

import android.app.Activity;
import android.content.Intent;

import logging.core.util.Logger;
import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.qj.aicze.aiui.activity.BaseVBActivity;
import com.qj.aicze.api.ApiCallbacks;
import com.qj.aicze.api.ApiClient2;
import com.qj.aicze.binding.ActivitySzrAiCreateSuccessBinding;
import com.qj.aicze.event.RefreshEvent2;
import com.qj.aicze.listener.ActivityCallback;
import com.qj.aicze.network.bean.SzrCreateData;
import com.qj.aicze.network.bean.SzrCreateDataRsp;
import com.qj.aicze.utils.GlideUtils;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.StringUtil;

import java.util.HashMap;

/**
 * AI 图片结果页面。
 * 展示生成的图片，输入名称后保存为数字人。
 */
public class SzrAiCreateSuccessActivity extends BaseVBActivity<ActivitySzrAiCreateSuccessBinding> implements ActivityCallback {

    private String inputText;
    private String imgUrl;

    @Override
    protected void initTitleBar() {
        applyStatusBarImmersion(binding.titleBar.getRoot());
        // Without this extra no image is loaded, and a save still sends imgUrl as it is.
        this.imgUrl = getIntent().getStringExtra("imgUrl");
        if (!StringUtil.isEmpty(this.imgUrl)){
            GlideUtils.INSTANCE.loadImage(this,this.imgUrl,binding.coverImage,0,false);
        }
        RxBus.get().register(this);
        binding.titleBar.titleText.setText("AI图片");
        binding.nameInput.setMaxLength(150);
        inputText = binding.nameInput.getText().toString().trim();
        binding.saveButton.setOnClickListener(v -> {
            inputText = binding.nameInput.getText().toString().trim();

            // The name is trimmed, so a blank name shows a toast and nothing is sent.
            if (!StringUtil.isEmpty(this.inputText)){
                HashMap<String,Object>param=new HashMap<>();
                param.put("sourcetype", "2");
                param.put("sourceurl",imgUrl);
                param.put("title", this.inputText);
                Logger.log("yfg1201","param: $param");
                Logger.log("yfg1201",GsonUtils.beanToJson(param));
                showLoading("请稍等...");
                // Form request with code "13044" carrying the source type, the image URL and the
                // name.
                ApiClient2.requestForm(this, "13044", param, new ApiCallbacks.SimpleApiCallback() {
                    @Override
                    public void onFailed(String errorMessage) {
                        showToast(errorMessage);
                        dismissLoading();
                    }

                    @Override
                    public void onSuccess(String result) {
                        Logger.log("yfg1201","onSuccess: "+result);
                        SzrCreateDataRsp rsp = GsonUtils.buildGson().fromJson(result, SzrCreateDataRsp.class);
                        // A null response, missing data or data of another type only closes the
                        // loader, and the screen stays open.
                        if (rsp ==null||rsp.getData() == null||(!(rsp.getData() instanceof SzrCreateData))) {
                            dismissLoading();
                            return;
                        }

                        // An id of 0 is treated as not created: the loader closes and the screen
                        // stays.
                        if (rsp.getData().getId()!=0){
                            boolean fromSzrMore = getIntent().getBooleanExtra(SzrAiCreateActivity.EXTRA_FROM_SZR_MORE, false);
                            dismissLoading();
                            showToast("创建成功");
                            // SzrAiCreateActivity.onRefresh matches this tag and finishes, so both
                            // creation screens close.
                            RxBus.get().post("refresh", new RefreshEvent2("refresh_my_szr_list"));
                            // If the flow started from SzrMoreActivity, finishing returns to it;
                            // otherwise SzrMoreActivity is opened with isPublic set to false.
                            if (!fromSzrMore){
                                Intent intent = new Intent(SzrAiCreateSuccessActivity.this, SzrMoreActivity.class);
                                intent.putExtra("isPublic",false);
                                startActivity(intent);
                            }
                            finish();
                        }else{
                            dismissLoading();
                        }
                    }
                });
                GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
            }else{
                showToast("请输入名称！！！");
                GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
                return;
            }
        });

        setupPlaceholder();
    }
    private void setupPlaceholder() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(RefreshEvent2 event) {
        String tag = event.tag;
    }

    /**
     * Passes no extras, so no image is shown and the from-more flag reads as false.
     */
    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, SzrAiCreateSuccessActivity.class));
    }

    /**
     * Fixes the flag to false, so a successful save opens SzrMoreActivity.
     */
    public static void launchWithImageUrl(Activity activity, String imageUrl) {
        launchWithImage(activity, imageUrl, false);
    }

    public static void launchWithImage(Activity activity, String imageUrl, boolean fromSzrMore) {
        Intent intent = new Intent(activity, SzrAiCreateSuccessActivity.class);
        intent.putExtra("imgUrl", imageUrl);
        intent.putExtra(SzrAiCreateActivity.EXTRA_FROM_SZR_MORE, fromSzrMore);

        activity.startActivity(intent);
    }
}
