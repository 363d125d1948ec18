/*
 * Collects a prompt, a style and a resolution for generating a digital human, submits them, and
 * opens the result screen with what comes back. initTitleBar wires the prompt box, the counter and
 * the buttons, then setupViews builds three horizontal lists: text examples and styles from
 * DataManager, and resolutions fetched from the server. The selected style and resolution live in
 * fields that the generate handler reads. Picking a text example also fills the prompt and
 * reselects the resolution that matches that example's proportion. The activity listens on RxBus
 * and closes itself when a "refresh_my_szr_list" refresh event arrives.
 */
package com.qj.aicze.creativeVideo.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import logging.core.util.Logger;
import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.qj.aicze.aiui.activity.BaseVBActivity;
import com.qj.aicze.api.ApiCallbacks;
import com.qj.aicze.api.ApiClient2;
import com.qj.aicze.binding.ActivitySzrAiCreateBinding;
import com.qj.aicze.creativeVideo.adapter.ResolutionAdapter;
import com.qj.aicze.creativeVideo.adapter.StyleExampleAdapter;
import com.qj.aicze.creativeVideo.adapter.WenbenExampleAdapter;
import com.qj.aicze.event.RefreshEvent2;
import com.qj.aicze.manager.DataManager;
import com.qj.aicze.network.bean.SzrAiCreateRadioItemResolution;
import com.qj.aicze.network.bean.SzrAiCreateRadioItemRsp;
import com.qj.aicze.network.bean.SzrAiCreateStyleExampleItem;
import com.qj.aicze.network.bean.SzrAiCreateSuccessData;
import com.qj.aicze.network.bean.SzrAiCreateSuccessDataRsp;
import com.qj.aicze.network.bean.SzrAiCreateWenbenExampleItem;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * AI 生成数字人页面。
 * 输入：描述词 + 风格 + 分辨率；生成结果交给 SzrAiCreateSuccessActivity 展示。
 */
public class SzrAiCreateActivity extends BaseVBActivity<ActivitySzrAiCreateBinding> {

    /**
     * Intent extra key telling whether this screen was opened from SzrMoreActivity; it is read
     * when generation succeeds and forwarded to SzrAiCreateSuccessActivity, which uses it to
     * choose where to go after saving.
     */
    public static final String EXTRA_FROM_SZR_MORE = "extra_from_szr_more";
    private String prompt;
    /**
     * Set to the first style in setupStyleList and replaced in onStyleClick; its title and style
     * id go into the generate request.
     */
    private  SzrAiCreateStyleExampleItem selectedStyle ;;
    /**
     * Set to the first server resolution when the list loads, then changed by resolution clicks or
     * text-example clicks; it is sent as "width:height".
     */
    private  SzrAiCreateRadioItemResolution selectedResolution ;;
    private ResolutionAdapter resolutionAdapter;
    /**
     * Holds the server resolutions so that onWenbenClick can change which one is marked; the same
     * instance is handed to the adapter when the list loads.
     */
    private List<SzrAiCreateRadioItemResolution> resolutions=new ArrayList<>();


    @Override
    protected void initTitleBar() {
        applyStatusBarImmersion(binding.titleBar.getRoot());
        // Must stay paired with the unregister in onDestroy; onRefresh only receives events while
        // this activity is registered.
        RxBus.get().register(this);
        binding.titleBar.titleText.setText("AI生成数字人");
        // Kept equal to the "/150" shown by the counter.
        binding.promptInput.setMaxLength(150);
        prompt = binding.promptInput.getText().toString().trim();
        // 提示词输入框
        binding.promptInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For example, 12 typed characters show "12/150".
                binding.counterView.setText(s.length() + "/150");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // 清空提示词
        binding.counterView.setOnClickListener(v -> {
            // Setting empty text fires onTextChanged, so the counter drops back to "0/150".
            binding.promptInput.setText("");
            GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
        });
        // 生成

        binding.generateButton.setOnClickListener(v -> {
            // Re-read on every tap; the value captured during setup is never the one that is sent.
            prompt = binding.promptInput.getText().toString().trim();
            // The text is trimmed first, so input made only of spaces is treated as empty and no
            // request is made.
            if (StringUtil.isEmpty(prompt)){
                showToast("请输入描述词！！！");
                GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
                return;
            }
            if (selectedResolution==null){
                showToast("获取数据失败~");
                GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
                return;
            }
            HashMap<String,Object>param=new HashMap<>();
            param.put("prompt", prompt);
            // For example, a width of 720 and a height of 1280 are sent as "720:1280".
            param.put("resolution", selectedResolution.getPixelW()+":"+selectedResolution.getPixelH());
            param.put("styleName", selectedStyle.getTitle());
            param.put("styles", selectedStyle.getStyleId());
            showLoading("生成中...");
            // Request code "13023"; both callbacks hide the loader before doing anything else.
            ApiClient2.requestParams(this, "13023", param, new ApiCallbacks.SimpleApiCallback() {
                @Override
                public void onFailed(String errorMessage) {
                    dismissLoading();
                    showToast(errorMessage);
                }
                @Override
                public void onSuccess(String result) {

                    Logger.log("yfg1203","onSuccess: "+result);
                    dismissLoading();
                    SzrAiCreateSuccessDataRsp rsp = GsonUtils.buildGson().fromJson(result, new TypeToken<SzrAiCreateSuccessDataRsp>() {
                    }.getType());
                    if (rsp ==null){
                        showToast("获取数据失败~");
                    }else{
                        // Only code "0" counts as success, and any other code shows the server
                        // message; a success whose data is null just closes the loader.
                        if(TextUtils.equals(rsp.getCode(),"0")){
                            SzrAiCreateSuccessData data = rsp.getData();
                            if (data!=null){
                                // The results value is passed on as the image URL, together with
                                // the from-more flag this screen received.
                                SzrAiCreateSuccessActivity.launchWithImage(SzrAiCreateActivity.this,data.getResults(),getIntent().getBooleanExtra(EXTRA_FROM_SZR_MORE, false));
                            }
                        }else{
                            showToast(rsp.getMsg());
                        }
                    }
                }
            });
            GravityEngineAutoTrackHelper.trackViewOnClick(v, "");

        });
        // 跳转 SzrAiczActivity
        binding.wordButton.setOnClickListener(v -> {
            SzrAiczActivity.start10(this);
            GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
        });
        // AI 润色按钮，目前仅弹出提示
        binding.runseText.setOnClickListener(v -> {
            showToast("tvAiRunse");
            GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
        });
        setupViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(RefreshEvent2 event) {
        String tag = event.tag;
        // SzrAiCreateSuccessActivity posts this tag after a save succeeds, so this screen does not
        // stay in the back stack behind the result.
        if(tag.equals("refresh_my_szr_list")){
            finish();
        }
    }

    private void setupViews() {
        // setupResolutionList creates resolutionAdapter, which onWenbenClick needs; a text-example
        // click can only happen after all three lists are built.
        setupWenbenList();
        setupStyleList();
       setupResolutionList();
    }

    // 数字人风格列表
    private void setupStyleList() {
        StyleExampleAdapter adapter = new StyleExampleAdapter();
        adapter.setList(DataManager.getInstance().getStyleExamples());
        if (adapter.getData().size()>0){
            // Every flag is cleared before the first item is marked, so exactly one style shows as
            // selected even if the shared DataManager items still carry flags from an earlier
            // visit.
            for (int i=0;i<adapter.getData().size();i++){
                adapter.getItem(i).setSelect(false);
            }
            adapter.getItem(0).setSelect(true);
            selectedStyle=adapter.getItem(0);
        }
        binding.styleList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        binding.styleList.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
          onStyleClick(adapter,adapter1, view, position);
        });
    }

    /**
     * A tap on the style that is already selected does nothing. Otherwise only the tapped position
     * is marked, selectedStyle follows it, and the whole list is redrawn.
     */
    private void onStyleClick(StyleExampleAdapter adapter,BaseQuickAdapter adapter1, View view, int position) {
        SzrAiCreateStyleExampleItem item = adapter.getItem(position);
        if (item.getSelect()){
            return;
        }
        for (int i=0;i<adapter.getData().size();i++){
            if (i==position){
                adapter.getItem(i).setSelect(true);
                selectedStyle=item;
            }else{
                adapter.getItem(i).setSelect(false);
            }
        }
        adapter.notifyDataSetChanged();
    }

    // 文本示例列表
    private void setupWenbenList() {
        WenbenExampleAdapter adapter = new WenbenExampleAdapter();
        adapter.setList(DataManager.getInstance().getWenbenExamples());
        binding.wenbenList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        binding.wenbenList.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            onWenbenClick(adapter,adapter1, view, position);
        });
    }
    /**
     * Fills the prompt with the example text and marks the resolution whose getResolution equals
     * the example's getProportion. If none match, every flag is cleared, but selectedResolution
     * keeps its earlier value.
     */
    private void onWenbenClick(WenbenExampleAdapter adapter,BaseQuickAdapter adapter1, View view, int position) {
        SzrAiCreateWenbenExampleItem item = adapter.getItem(position);
        if (item!=null){
            binding.promptInput.setText(item.getText());
        }
        if (resolutions.size()>0){
            for (int i=0;i<resolutions.size();i++){
                if (resolutions.get(i).getResolution().equals(item.getProportion())){
                    resolutions.get(i).setSelect(true);
                    selectedResolution=resolutions.get(i);
                }else{
                    resolutions.get(i).setSelect(false);
                }
            }
        }
        List<SzrAiCreateRadioItemResolution> list=new ArrayList<>(resolutions);
        resolutionAdapter.setList(list);
    }

    // 分辨率列表
    private void setupResolutionList() {
        // The adapter is created and attached before any data arrives; the request callback fills
        // it later.
        resolutionAdapter = new ResolutionAdapter();
        HashMap<String,Object>param=new HashMap<>();
        param.put("content", "twToImgStyle");
        // Request code "1185" with the JSON body {"content":"twToImgStyle"}.
        ApiClient2.requestJson(this, "1185", GsonUtils.beanToJson(param), new ApiCallbacks.SimpleApiCallback() {
            @Override
            public void onSuccess(String result) {
                Logger.log("yfg1203","onSuccess: "+result);
                if (StringUtil.isEmpty(result)){
                    showToast("请联系客服 ImgStyle is null");
                    return;
                }
                SzrAiCreateRadioItemRsp rsp = GsonUtils.buildGson().fromJson(result, new TypeToken<SzrAiCreateRadioItemRsp>() {
                }.getType());
                // A null response, null data or a null resolution list leaves the list empty and
                // selectedResolution unset.
                if (rsp==null||rsp.getData()==null||rsp.getData().getResolutions()==null)
                    return;
                resolutions.clear();
                resolutions.addAll(rsp.getData().getResolutions());
                // The first resolution from the server is the default selection.
                if (resolutions.size()>0){
                    resolutions.get(0).setSelect(true);
                    selectedResolution=resolutions.get(0);
                }
                resolutionAdapter.setList(resolutions);
            }
        });
        binding.resolutionList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        binding.resolutionList.setAdapter(resolutionAdapter);
        resolutionAdapter.setOnItemClickListener((adapter, view, position) -> {
            onResolutionClick(adapter, view, position);
        });
    }

    /**
     * Follows the same rule as onStyleClick: a repeat tap does nothing, otherwise one item is
     * marked and the list is redrawn.
     */
    private void onResolutionClick(BaseQuickAdapter adapter, View view, int position) {
        SzrAiCreateRadioItemResolution item = (SzrAiCreateRadioItemResolution) resolutionAdapter.getItem(position);
        if (item.getSelect()){
            return;
        }
        for (int i=0;i<resolutionAdapter.getData().size();i++){
            if (i==position){
                resolutionAdapter.getItem(i).setSelect(true);
                selectedResolution=item;
            }else{
                resolutionAdapter.getItem(i).setSelect(false);
            }
        }
        resolutionAdapter.notifyDataSetChanged();
    }

    private void setPromptText(String text) {
        if (binding.promptInput == null) return;
        binding.promptInput.setText(text);
    }

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, SzrAiCreateActivity.class);
        // 是否从 SzrMoreActivity 进入
        boolean fromSzrMore = activity instanceof SzrMoreActivity;
        intent.putExtra(EXTRA_FROM_SZR_MORE, fromSzrMore);

        activity.startActivity(intent);
    }
}
