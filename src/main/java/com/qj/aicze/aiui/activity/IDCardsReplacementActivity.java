/*
 * Lets a user supply a portrait (from the launching Intent, the gallery or the camera), has it
 * checked, then sends it with an outfit chosen from a server-provided catalog as an ID-photo
 * generation request. `imageUrl` is the shared state. It decides what `refreshPreview` shows and
 * which label the action button gets, and `onPickOrGenerateClick` reads that label back to choose
 * between picking and generating. Local paths are uploaded first and the upload result is passed
 * to `generateCard`, while http URLs go to it directly. Picking needs login and VIP, and both are
 * checked again after the consent dialog.
 */
package com.qj.aicze.aiui.activity;

import kotlin.Unit;

import kotlinx.coroutines.Job;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dmcbig.mediapicker.entity.Media;
import com.hjq.toast.Toaster;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.qj.aicze.BaseApplication;
import com.qj.aicze.binding.IdCardsReplacementBinding;
import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.mine.VipCenterActivity;
import com.qj.aicze.aiui.adapter.CategoryTabAdapter;
import com.qj.aicze.aiui.adapter.ItemAdapter;
import com.qj.aicze.api.ApiClient;
import com.qj.aicze.api.ApiUrl;
import com.qj.aicze.callback.ApiCallback;
import com.qj.aicze.callback.ItemsClickListener;
import com.qj.aicze.callback.ResultCallback;
import com.qj.aicze.manager.DataManager;
import com.qj.aicze.manager.UploadManager;
import com.qj.aicze.manager.UserManager;
import com.qj.aicze.manager.VipManager;
import com.qj.aicze.network.bean.draw.IDCardReplacementBean;
import com.qj.aicze.manager.TosFileUploader;
import com.qj.aicze.utils.CustomDialogUtils;
import com.qj.aicze.utils.DisplayUtil;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.PicCheckUtils;
import com.qj.aicze.utils.PictureSelectorUtils;
import com.qj.aicze.utils.SPUtils;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.widget.MyCommonNavigator;
import com.qj.aicze.widget.SpaceItemDecoration;

import logging.core.util.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class IDCardsReplacementActivity extends BaseVBActivity<IdCardsReplacementBinding> {
    public static final String PIC_URL_KEY = "picUrl";

    private final List<String> categoryNames = new ArrayList<>();
    /**
     * Holds the last gallery result; it is assigned in onActivityResult before detection starts,
     * because onMediaDetected reads element 0 of it when the check finishes.
     */
    private ArrayList<Media> selectedMedia;
    private Job pendingTask;
    private CategoryTabAdapter categoryAdapter;
    private ItemAdapter itemAdapter;
    /**
     * Replaced, not edited, whenever a category is chosen; initRecycler hands the adapter whatever
     * list is current at that moment, which may still be the empty initial one.
     */
    private List<IDCardReplacementBean.Item> items = new ArrayList<>();
    private boolean isLoading = false;
    /**
     * Empty or null means no image yet; a value starting with "http" is treated as already
     * uploaded, anything else as a local file path that must be uploaded before generating.
     */
    private String imageUrl;

    /**
     * 刷新图片预览
     */
    private void refreshPreview() {
        // Switches between preview mode and pick mode; the two button labels set here are what
        // onPickOrGenerateClick compares against, so they must stay in step.
        if (!TextUtils.isEmpty(imageUrl)) {
            getBinding().uploadLayout.setVisibility(View.GONE);
            getBinding().previewImage.setVisibility(View.VISIBLE);
            getBinding().actionButton.setText("\u7acb\u5373\u6362\u88c5");
            // The white rounded background is applied only in preview mode; the pick branch leaves
            // the container's existing background untouched.
            setRoundedBackground(getResources().getColor(R.color.white));
            // Glide receives either a remote URL or a local path here, with the same default
            // mipmap passed to both chained calls.
            RequestBuilder<android.graphics.drawable.Drawable> requestBuilder =
                Glide
                    .with(this)
                    .load(imageUrl)
                    .placeholder(R.mipmap.icon_default_draw_pic)
                    .error(R.mipmap.icon_default_draw_pic);

            requestBuilder.into(getBinding().previewImage);
        } else {
            getBinding().uploadLayout.setVisibility(View.VISIBLE);
            getBinding().previewImage.setVisibility(View.GONE);
            // This literal must match the one tested at the top of onPickOrGenerateClick, or the
            // button would never open the picker again.
            getBinding().actionButton.setText("\u9009\u62e9\u56fe\u7247");
        }
    }

    /**
     * 设置预览区域的圆角背景
     */
    private void setRoundedBackground(int color) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(color);
        // Converts 10 dp to pixels, e.g. density 3.0 gives a 30 px corner radius.
        float cornerRadius = 10 * getResources().getDisplayMetrics().density;
        gradientDrawable.setCornerRadius(cornerRadius);
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        getBinding().previewContainer.setBackground(gradientDrawable);
    }

    /**
     * 相册选择结果回调处理
     */
    private Unit onMediaDetected(Boolean result) {
        // Closes the loading dialog opened before detectPicture, whatever the outcome.
        dismissLoading();
        // A failed check keeps the previous imageUrl and preview as they were.
        if (result) {
            imageUrl = selectedMedia.get(0).path;
            refreshPreview();
        }
        return null;
    }

    private void onAdapterItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The selection lives in itemAdapter; generateCard later reads it back with
        // getSelectedItem.
        itemAdapter.selectItem(position);
    }

    /**
     * 拍照结果回调处理
     */
    private Unit onCameraPictureDetected(String path, Boolean result) {
        dismissLoading();
        if (result) {
            // A camera path is always local, so pressing generate afterwards goes through
            // uploadImage first.
            imageUrl = path;
            refreshPreview();
        }
        return null;
    }

    /**
     * picUrl may be null or empty, in which case the screen opens in pick mode.
     */
    public static void start3(Activity activity, String picUrl) {
        Intent intent = new Intent(activity, IDCardsReplacementActivity.class);
        intent.putExtra(PIC_URL_KEY, picUrl);
        activity.startActivity(intent);
    }


    /**
     * 生成证件照
     */
    private void generateCard(String picUrl) {
        // Both callbacks dismiss this loading dialog, so it never stays open after the request
        // ends.
        showLoading("\u7167\u7247\u5236\u4f5c\u4e2d...");
        HashMap<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("imageurl", picUrl);
        bodyMap.put("fcode", "fimg0002");
        // The outfit sent is the cove_url of the item currently selected in itemAdapter.
        bodyMap.put("clothesurl", itemAdapter.getSelectedItem().getCove_url());
        // Reads the same preference key that the logo checkbox writes in bindListeners.
        bodyMap.put("addailogo", SPUtils.get("ID_CARD_AI_LOGO_CHECKED", false));
        Logger.info(GsonUtils.beanToJson(bodyMap));
        // The type code and "13069" are passed through unchanged to ApiClient along with the body
        // map.
        ApiClient.request(this, ApiUrl.TUI_WEN_TTS.getCode(), "13069", bodyMap, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                dismissLoading();
                // On success the user is taken to AllWorkActivity at tab 1; no result is shown on
                // this screen.
                AllWorkActivity.startWithTab(IDCardsReplacementActivity.this, 1);
            }

            @Override
            public void onFailed(String errMsg) {
                dismissLoading();
                showToast(errMsg);
            }
        });
    }

    private void onUploadClick(View v) {
        checkAndPickPicture();
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void checkAndPickPicture() {
        // Stops a dialog or navigation from starting on an activity that is already closing.
        if (isFinishing() || isDestroyed()) return;

        // Checks run in order: login, then VIP, then network; only a logged-in VIP user with
        // network reaches the consent dialog.
        if (!UserManager.getInstance().isLogin()) {
            Utils.goLogin(this);
            return;
        } else if (VipManager.getInstance().isVip()) {
            if (!Utils.isHasNet(BaseApplication.getInstance())) {
                Toaster.show("\u8bf7\u68c0\u67e5\u7f51\u7edc");
                return;
            }
            Utils.showTip(this, "\u8bf7\u4e0a\u4f20\u8138\u90e8\u6e05\u6670\u7167\u7247\uff0c\u5e76\u786e\u4fdd\u7167\u7247\u5df2\u83b7\u5f97\u672c\u4eba\u6388\u6743\u540c\u610f\uff01",
                    "\u62d2\u7edd",
                    "\u540c\u610f",
                    new ItemsClickListener() {
                        @Override
                        public void onItemsClick(int index) {
                            // Index 1 is the second button label passed above; any other choice
                            // simply closes the dialog.
                            if (index == 1) { // 同意 才可以上传图片
                                // Login and VIP are checked again because either can change while
                                // the dialog is open.
                                if (UserManager.getInstance().isLogin()) {
                                    if (VipManager.getInstance().isVip()) {
                                        Utils.choiceUpload(IDCardsReplacementActivity.this, true);
                                    } else {
                                        showToast("\u8be5\u529f\u80fd\u9700\u5148\u8d2d\u4e70\u4f1a\u5458");
                                        Utils.goVipCenter(IDCardsReplacementActivity.this, 0);
                                    }
                                } else {
                                    Utils.goLogin(IDCardsReplacementActivity.this);
                                }
                            }
                        }
                    }
            );

        } else {
            // Non-VIP users go straight to VipCenterActivity and never see the consent dialog.
            showToast("\u5f53\u524d\u529f\u80fd\u9700\u8981\u5f00\u901a\u4f1a\u5458\u4f7f\u7528");
            if (!isFinishing() && !isDestroyed()) {
                startActivity(new Intent(this, VipCenterActivity.class));
            }
            return;
        }
    }

    /**
     * 初始化换装列表
     */
    private void initRecycler() {
        // Runs after loadCategories has only started its request, so the list may be empty until
        // the category callback replaces the data.
        itemAdapter = new ItemAdapter();
        itemAdapter.setData(items);
        itemAdapter.setOnItemClickListener((adapter, view, position) -> onAdapterItemClick(adapter, view, position));
        getBinding().recyclerView.setAdapter(itemAdapter);
        // Gap of 5 dp between items, converted to pixels.
        getBinding().recyclerView.addItemDecoration(new SpaceItemDecoration(Utils.dip2px(this, 5f)));
        getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    }


    /**
     * 操作按钮点击处理
     */
    private void onPickOrGenerateClick(View view) {
        // The current mode is taken from the button label that refreshPreview set.
        if ("\u9009\u62e9\u56fe\u7247".equals(getBinding().actionButton.getText().toString())) {
            checkAndPickPicture();
        } else {
            // Defensive path: the label says generate but no image is set; tracking happens here
            // because the early return skips the final tracking call.
            if (TextUtils.isEmpty(imageUrl)) {
                showToast("\u8bf7\u5148\u4e0a\u4f20\u7167\u7247\uff01");
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            // "https" URLs also match this prefix; any other value is treated as a local file.
            if (imageUrl.startsWith("http")) {
                generateCard(imageUrl);
            } else {
                uploadImage((imageUrl));
            }
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 加载分类数据并初始化Tab
     */
    @SuppressLint("NotifyDataSetChanged")
    private void loadCategories() {
        // The result arrives asynchronously, possibly after initRecycler has already built
        // itemAdapter, hence the null checks below.
        DataManager.getInstance().requestIdCardReplacements(new ResultCallback<List<IDCardReplacementBean.Category>>() {
            @Override
            public void onSuccess(List<IDCardReplacementBean.Category> data) {
                Logger.info(GsonUtils.beanToJson(data));
                // Cleared so that a second load does not duplicate tab titles.
                categoryNames.clear();
                // With null or empty data no tabs are built and the item list stays as it was.
                if (data != null && data.size() > 0) {
                    for (IDCardReplacementBean.Category category : data) {
                        categoryNames.add(category.getName());
                    }
                    MyCommonNavigator MyCommonNavigator = new MyCommonNavigator(IDCardsReplacementActivity.this);
                    MyCommonNavigator.setAdjustMode(true);
                    MyCommonNavigator.setSkimOver(true);

                    categoryAdapter = new CategoryTabAdapter();
                    categoryAdapter.setTitles(categoryNames);
                    // The first category is shown by default.
                    items = data.get(0).getList();
                    if (itemAdapter != null) {
                        itemAdapter.setData(items);
                    }
                    // A tab index maps directly to an index into data, because categoryNames was
                    // filled in the same order.
                    categoryAdapter.setOnItemClickListener(index -> {
                        Logger.info("\u70b9\u51fb\u4e86\uff1a" + index);
                        items = data.get(index).getList();
                        if (itemAdapter != null) {
                            itemAdapter.setData(items);
                        }
                    });
                    MyCommonNavigator.setAdapter(categoryAdapter);

                    getBinding().tabIndicator.setNavigator(MyCommonNavigator);

                }
            }

            @Override
            public void onError(String msg) {
                showToast(msg);
            }
        });
    }


    /**
     * 初始化数据
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Reads the URL passed by start; without it, imageUrl stays null and the screen starts
            // in pick mode.
            imageUrl = getIntent().getStringExtra(PIC_URL_KEY);
        }
        // Sets the mode and button label before bindListeners attaches the click handlers.
        refreshPreview();
        // Started before initRecycler; the callback copes with itemAdapter being null or already
        // present.
        loadCategories();
        initRecycler();
    }

    /**
     * 绑定各种监听事件
     */
    private void bindListeners() {
        getBinding().uploadLayout.setOnClickListener(v -> onUploadClick(v));

        getBinding().actionButton.setOnClickListener(v -> onPickOrGenerateClick(v));

        // SPUtils returns an Object, so the stored flag is cast back to Boolean, with false as the
        // default.
        boolean aiLogoChecked = (Boolean) SPUtils.get("ID_CARD_AI_LOGO_CHECKED", false);
        getBinding().logoCheckBox.setChecked(aiLogoChecked);

        getBinding().logoCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // One-time tip flag; it is set to true before the dialog is shown, so the tip
                // appears only on the first check ever.
                boolean isFirstChecked = (boolean) SPUtils.get("AI_LOGO_FIRST_OPEN", false);
                // 首次勾选时显示提示对话框
                if (isChecked && !isFirstChecked) {
                    SPUtils.put("AI_LOGO_FIRST_OPEN", true);
                    CustomDialogUtils.INSTANCE.show(R.layout.dialog_ai_logo_tip
                            , true
                            , com.kongzue.dialogx.dialogs.CustomDialog.ALIGN.CENTER, (dialog, v) -> {
                                v.findViewById(R.id.ivClose).setOnClickListener(v1 -> {
                                    dialog.dismiss();
                                    GravityEngineAutoTrackHelper.trackViewOnClick(v1);
                                });
                                return null;
                            });
                }
                // The checked state is saved on every change and is read later by generateCard.
                SPUtils.put("ID_CARD_AI_LOGO_CHECKED", isChecked);
                GravityEngineAutoTrackHelper.trackViewOnClick(buttonView, "");
            }
        });

        // Shows a popup built from pop_ai_logo_tip and attached to helpIcon with Gravity.TOP,
        // using sizes of 200 and 96 dp converted to pixels.
        getBinding().helpIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                com.kongzue.dialogx.dialogs.CustomDialog.build()
                        .setAutoUnsafePlacePadding(false)
                        .setWidth(DisplayUtil.dipToPx(200))
                        .setHeight(DisplayUtil.dipToPx(96))
                        .setAlignBaseView(getBinding().helpIcon)
                        .setAlignBaseViewGravity(Gravity.TOP)
                        .setCustomView(
                                new OnBindView<com.kongzue.dialogx.dialogs.CustomDialog>(R.layout.pop_ai_logo_tip) {
                                    @Override
                                    public void onBind(com.kongzue.dialogx.dialogs.CustomDialog dialog, View v) {

                                    }
                                }
                        )
                        .show();

                GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
            }
        });
    }


    /**
     * 上传本地图片
     */
    private void uploadImage(String localPath) {
        // A random UUID string is passed as the upload's name argument, so repeated uploads of the
        // same path do not share a name.
        UUID uuid = UUID.randomUUID();
        UploadManager.getInstance(this).upload(this, localPath, uuid.toString(), new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                Logger.info(result);
                // The upload result string is used directly as the image URL for generation.
                generateCard(result);
            }

            @Override
            public void onFailed(String errMsg) {
                Logger.info(errMsg);
                // An upload failure is logged and shown, and the screen stays open with the photo.
                showToast(errMsg);
            }
        });
    }


    @Override
    protected void initTitleBar() {
        // Setup order: status bar and title first, then initData, then bindListeners.
        applyStatusBarImmersion(getBinding().titleBar.statusBarView);
        setTitleText("\u8bc1\u4ef6\u7167\u6362\u88c5");
        initData();
        bindListeners();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent, such as a cancelled picker, is ignored without a message.
        if (data != null) {
            try {
                // 选择本地相册图片后，检测图片
                if (requestCode == 900) {
                    selectedMedia = data.getParcelableArrayListExtra("select_result");
                    if (selectedMedia == null || selectedMedia.isEmpty()) {
                        return;
                    }
                    if (selectedMedia.get(0) == null) {
                        return;
                    }
                    Logger.info(selectedMedia.get(0).path);
                    if (selectedMedia.size() > 0) {
                        showLoading("\u7167\u7247\u68c0\u6d4b\u4e2d....");
                        // Detection runs asynchronously behind a loading dialog, and
                        // onMediaDetected applies the result.
                        PicCheckUtils.INSTANCE.detectPicture(this, selectedMedia.get(0).path, result -> onMediaDetected(result));
                    }
                } else if (requestCode == 10001) {
                    // Camera result: the file is resolved from the returned Intent, and its path
                    // is captured for the callback.
                    File cameraFile = PictureSelectorUtils.INSTANCE.getCameraIntent(this, data);
                    if (cameraFile != null && cameraFile.exists()) {
                        String cameraFilePath = cameraFile.getAbsolutePath();
                        showLoading("\u7167\u7247\u68c0\u6d4b\u4e2d....");
                        PicCheckUtils.INSTANCE.detectPicture(this, cameraFilePath,
                                result -> onCameraPictureDetected(cameraFilePath, result));

                    } else {
                        Logger.error("获取拍照文件失败");
                        showToast("\u83b7\u53d6\u62cd\u7167\u6587\u4ef6\u5931\u8d25");
                    }
                }
            } catch (Exception e) {
                showToast("\u5904\u7406\u7ed3\u679c\u65f6\u53d1\u751f\u9519\u8bef");
                Logger.error("onActivityResult error: " + e.getMessage());
            }
        }
    }


    @Override
    protected void onDestroy() {
        try {
            // Cancels OSS work when the screen goes away; each step has its own try so that a
            // failure cannot skip super.onDestroy.
            TosFileUploader.getInstance().release();
        } catch (Exception e) {
            Logger.error("cancel OSS service error: " + e.getMessage());
        }
        try {
            dismissLoading();
        } catch (Exception e) {
            Logger.error("dismissDialog error: " + e.getMessage());
        }

        super.onDestroy();
    }
}
