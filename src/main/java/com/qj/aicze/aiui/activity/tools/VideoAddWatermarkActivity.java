/*
 * Lets the user pick one video, upload it, and place a text, image or hand-signature watermark on
 * it. Each setting change is previewed on the video's cover image before a generation job is
 * submitted. On entry the type list, sliders, styles, fonts and positions are built, and then the
 * video picker opens. The upload returns a remote video URL and a cover URL (imagePath). Every
 * control change ends in refreshPreview, which rebuilds one parameter map from the shared fields
 * through buildWatermarkParams and stores the returned preview URL in the slot for the current
 * type. generateWatermark sends that same map plus the video URL as a job. watermarkType (0 text,
 * 1 image, 2 signature) is the shared selector for the visible panel, the CreateType entry, the
 * content source and the preview ImageView.
 */
package com.qj.aicze.aiui.activity.tools;

import android.Manifest;
import android.content.Intent;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.SeekBar;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.PickerConfig;
import com.dmcbig.mediapicker.entity.Media;
import com.google.gson.reflect.TypeToken;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.qj.aicze.binding.ActivityVideoAddWatermarkBinding;
import com.qj.aicze.aiui.activity.AllWorkActivity;
import com.qj.aicze.aiui.activity.BaseVBActivity;
import com.qj.aicze.aiui.adapter.SubtitleStyleAdapter;
import com.qj.aicze.aiui.adapter.rv.CreateTypeAdapter;
import com.qj.aicze.aiui.adapter.rv.FontAdapter;
import com.qj.aicze.aiui.adapter.rv.PositionCategoryAdapter;
import com.qj.aicze.aiui.adapter.rv.PositionItemAdapter;
import com.qj.aicze.api.ApiClient2;
import com.qj.aicze.callback.ApiCallback;
import com.qj.aicze.callback.ResultCallback;
import com.qj.aicze.event.RefreshEvent2;
import com.qj.aicze.manager.FontManager;
import com.qj.aicze.manager.VipManager;
import com.qj.aicze.network.bean.AddWatermarkBean;
import com.qj.aicze.network.bean.BaseNetBean;
import com.qj.aicze.network.bean.BaseNetListBean;
import com.qj.aicze.network.bean.CreateType;
import com.qj.aicze.network.bean.FontBean;
import com.qj.aicze.network.bean.PositionCategory;
import com.qj.aicze.network.bean.PositionItem;
import com.qj.aicze.network.bean.SubTitlesStyle;
import com.qj.aicze.network.bean.VideoCover;
import com.qj.aicze.upload.UploadCallback;
import com.qj.aicze.upload.UploadManager2;
import com.qj.aicze.utils.CommonConfig;
import com.qj.aicze.utils.CommonSetting;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.PermissionUtils;
import com.qj.aicze.utils.PicCheckUtils;
import com.qj.aicze.utils.Utils;

import logging.core.util.Logger;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Screen state is kept in plain fields that are read when a request is built, so a new control
 * only takes effect in the preview once it writes its field and calls refreshPreview.
 */
public class VideoAddWatermarkActivity extends BaseVBActivity<ActivityVideoAddWatermarkBinding> {

    // --- 状态字段 ---
    private int watermarkType = 0;
    /**
     * Sent as fontSize inside fontparam for every type; also the starting progress and label of
     * its seek bar.
     */
    private int fontSize = 20;
    /**
     * Scaling is stored as ten times the value sent: the default 10 is sent and shown as 1.0, and
     * progress 15 as 1.5.
     */
    private int imageScaling = 10;
    private int signatureScaling = 10;
    /**
     * Alphas are sent unscaled: fontAlpha always goes inside fontparam, while imageAlpha and
     * signatureAlpha go out as imgalpha only when their own type is selected.
     */
    private int fontAlpha = 80;
    private int imageAlpha = 80;
    private int signatureAlpha = 80;

    // --- 数据字段 ---
    private String imageContent = "";
    /**
     * Filled only by a "sign" refresh event in onRefresh; until then signature previews and
     * generation stop at the empty-content check.
     */
    private String signatureContent = "";
    /**
     * Cover image URL of the current video, taken from the "url" extra or from the cover response
     * after upload; it is the base image for every preview and is sent as imagepath.
     */
    private String imagePath;
    /**
     * Remote video URL, taken from the "mp4Url" extra or set after upload; only generateWatermark
     * sends it.
     */
    private String videoUrl;
    /**
     * One preview URL per watermark type (image, text, signature), so switching types shows that
     * type's last preview without a new request; loadPreviewImage picks the slot.
     */
    private String imagePreviewUrl;
    private String videoPreviewUrl;
    private String previewUrl;
    /**
     * Indexed directly by watermarkType; getType() supplies contenttype, which is 1 for text and 2
     * for both image and signature.
     */
    List<CreateType> createTypes = new ArrayList<>();
    /**
     * Created eagerly so buildWatermarkParams can read it before styles arrive; its bounds check
     * leaves out colours while the list is empty.
     */
    private SubtitleStyleAdapter subtitleStyleAdapter = new SubtitleStyleAdapter();
    private String fontPrefixUrl;
    /**
     * Set by prepareFontFile to the temp directory plus font name plus suffix, and recomputed on
     * every font choice.
     */
    private String fontFilePath = ""; // 当前字体文件路径
    /**
     * Holds the static and dynamic groups built in initPositionViews; each group keeps its own
     * chosen index, so switching back restores the earlier choice.
     */
    private List<PositionCategory> positionCategories = new ArrayList<>();
    /**
     * Starts as the static group's list object, the same object the position grid is given.
     */
    private List<PositionItem> positionItems = new ArrayList<>();
    /**
     * buildWatermarkParams reads the chosen position only from the category at this index; 0
     * matches the static group being marked chosen at setup.
     */
    private int selectedCategoryIndex = 0; // 用户选中的分类

    // --- 适配器和监听器 ---
    private CreateTypeAdapter typeAdapter;
    /**
     * Null until the font list loads; buildWatermarkParams checks for null, so earlier previews
     * carry no fontName or fontCode.
     */
    private FontAdapter fontAdapter;
    private PositionCategoryAdapter categoryAdapter;
    private PositionItemAdapter positionAdapter;
    /**
     * Both launchers are assigned during initTitleBar and must exist before pickVideo or pickImage
     * calls launch.
     */
    private ActivityResultLauncher<Intent> videoPickerLauncher;
    private ActivityResultLauncher<Intent> imagePickerLauncher;
    /**
     * uploadVideo reads the path from this field rather than taking a parameter.
     */
    private Media selectedMedia;
    private boolean awaitingPermission;
    /**
     * Kept so that the next keystroke or onDestroy can cancel the pending debounced refresh.
     */
    private Runnable pendingRefreshTask;

    /**
     * Handle of the newest preview request; refreshPreview disposes the previous one before
     * starting another, so only the latest stays running.
     */
    private Disposable disposable; // 用于取消之前的预览请求

    /**
     * 计算字体本地文件路径，字体地址为空或文件已存在时关闭加载框
     */
    private void prepareFontFile(String fontUrl, String name) {
        // Records the local path only. It dismisses the loading dialog when the URL is empty or
        // the file is already on disk, and otherwise leaves the loading state as it was. fontUrl
        // must be non-null because the suffix is computed before the emptiness check. Example:
        // name "A" with a URL ending ".OTF" gives the temp path plus "A.otf".
        String suffix = getFontSuffix(fontUrl); // 根据URL判断字体后缀
        String fileName = name + suffix;
        fontFilePath = CommonConfig.getTmpPath() + fileName;

        File fontFile = new File(fontFilePath);

        // 此处判断字体是否存在
        if (TextUtils.isEmpty(fontUrl)) {
            dismissLoading();
            return;
        }
        if (fontFile.exists()) {
            dismissLoading();
        }
    }

    /**
     * 选择视频回调
     */
    private void onVideoPicked(ActivityResult result) {
        // Only result code 19901026 is handled, and any other code leaves the screen as it is. A
        // null selection returns silently, while an empty selection finishes the activity.
        if (result.getResultCode() == PickerConfig.RESULT_CODE) {
            Intent data = result.getData();
            ArrayList<Media> select = data.getParcelableArrayListExtra("select_result");
            if (select == null) return;
            if (!select.isEmpty()) {
                Media media = select.get(0);

                // Stored before the upload starts because uploadVideo reads the path from this
                // field.
                selectedMedia = media;

                uploadVideo();

            } else {
                finish();
            }
        }
    }

    // ---- 界面渲染方法 ----
    private void updateWatermarkTypeViews() {
        // Shows exactly one of the three panels. The action button is hidden for text, whose
        // content comes from the input box, and relabelled for image and signature, which need an
        // extra step. Values outside 0–2 change nothing.
        switch (watermarkType) {
            case 0: // 文字
                getBinding().textPanel.setVisibility(View.VISIBLE);
                getBinding().imagePanel.setVisibility(View.GONE);
                getBinding().signPanel.setVisibility(View.GONE);
                getBinding().actionButton.setVisibility(View.GONE);
                break;
            case 1: // 图片
                getBinding().textPanel.setVisibility(View.GONE);
                getBinding().imagePanel.setVisibility(View.VISIBLE);
                getBinding().signPanel.setVisibility(View.GONE);
                getBinding().actionButton.setVisibility(View.VISIBLE);
                getBinding().actionButton.setText("上传图片");
                break;
            case 2: // 签名
                getBinding().textPanel.setVisibility(View.GONE);
                getBinding().imagePanel.setVisibility(View.GONE);
                getBinding().signPanel.setVisibility(View.VISIBLE);
                getBinding().actionButton.setVisibility(View.VISIBLE);
                getBinding().actionButton.setText("立即签名");
                break;
        }
    }


    // ---- 初始化方法 ----

    /**
     * 注册图片选择器回调
     */
    private void registerImagePicker() {
        // Registered during setup because AndroidX requires registerForActivityResult before the
        // activity is started. Only code 19901026 with data is accepted. The first picked image
        // goes through PicCheckUtils.detectPicture, and it is uploaded only when the check reports
        // true; a failed check just closes the loading dialog.
        imagePickerLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == PickerConfig.RESULT_CODE && result.getData() != null) {
                            Intent data = result.getData();
                            ArrayList<Media> select = data.getParcelableArrayListExtra("select_result");
                            if (select == null) return;
                            Logger.i(GsonUtils.beanToJson(select));
                            // 取第一张图片进行检测，通过后上传
                            if (!select.isEmpty()) {
                                showLoading("照片检测中....");
                                PicCheckUtils.detectPicture(VideoAddWatermarkActivity.this, select.get(0).path, (b) -> {
                                    dismissLoading();
                                    if (b) {
                                        uploadImage(select.get(0).path);
                                    }
                                    // The callback's function type needs a return value, so null
                                    // is returned after the work is done.
                                    return null;
                                });
                            }
                        }
                    }
                }
        );
    }


    /**
     * 初始化位置选择列表
     */
    private void initPositionViews() {
        // 1. 准备静态和动态数据
        PositionCategory posCatStatic = new PositionCategory();
        // Builds two fixed groups: corner positions with ids 1–4 and moving positions with ids
        // 5–8. The id, not the list index, is sent as position, so the third dynamic item (index
        // 2) sends 7.
        posCatStatic.setTitle("静态位置");
        posCatStatic.setChoseindex(0);

        List<PositionItem> staticItems = new ArrayList<>();
        staticItems.add(new PositionItem(1, "左上角"));
        staticItems.add(new PositionItem(2, "左下角"));
        staticItems.add(new PositionItem(3, "右上角"));
        staticItems.add(new PositionItem(4, "右下角"));
        // The first item of each group is pre-checked to agree with choseindex 0 before any tap.
        staticItems.get(0).setChecked(true);
        posCatStatic.setList(staticItems);
        // Only the static group is marked chosen, matching the default selectedCategoryIndex of 0.
        posCatStatic.setChose(true);

        PositionCategory posCatDynamic = new PositionCategory();
        posCatDynamic.setTitle("动态展示");
        posCatDynamic.setChoseindex(0);

        List<PositionItem> dynamicItems = new ArrayList<>();
        dynamicItems.add(new PositionItem(5, "随机跳动"));
        dynamicItems.add(new PositionItem(6, "上下循环"));
        dynamicItems.add(new PositionItem(7, "左右循环"));
        dynamicItems.add(new PositionItem(8, "对角循环"));
        dynamicItems.get(0).setChecked(true);
        posCatDynamic.setList(dynamicItems);

        // 2. 分组数据
        positionCategories.add(posCatStatic);
        positionCategories.add(posCatDynamic);

        // --- 3. 设置分组列表 ---
        getBinding().categoryRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        categoryAdapter = new PositionCategoryAdapter();
        categoryAdapter.setNewInstance(positionCategories);
        getBinding().categoryRecycler.setAdapter(categoryAdapter);

        categoryAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                //设置选中状态
                for (int i = 0; i < adapter.getData().size(); i++) {
                    PositionCategory positionCategory = (PositionCategory) adapter.getItem(i);
                    positionCategory.setChose(i == position);
                }

                // The index is recorded before refreshPreview so the request reads the new group.
                // The grid is then handed that group's own list object, so its checked flags and
                // choseindex survive later switches.
                selectedCategoryIndex = position;
                categoryAdapter.notifyDataSetChanged();

                // 刷新positionAdapter数据
                PositionCategory category = (PositionCategory) adapter.getItem(position);
                if (category != null) {
                    positionAdapter.setNewInstance(category.getList());
                    positionAdapter.notifyDataSetChanged();
                }
                // The preview is rebuilt using the item already chosen inside the newly selected
                // group.
                refreshPreview();
            }
        });

        // --- 4. 设置位置网格列表 ---
        positionItems = positionCategories.get(0).getList();
        positionAdapter = new PositionItemAdapter();
        positionAdapter.setNewInstance(positionItems);
        getBinding().positionRecycler.setLayoutManager(new GridLayoutManager(this, 4));
        getBinding().positionRecycler.setAdapter(positionAdapter);
        positionAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                for (int i = 0; i < adapter.getData().size(); i++) {
                    ((PositionItem) adapter.getItem(i)).setChecked(i == position);
                }
                // buildWatermarkParams reads this stored index, not the checked flags, so both
                // must be updated together; the category at selectedCategoryIndex is always the
                // one the grid shows.
                positionCategories.get(selectedCategoryIndex).setChoseindex(position);
                positionAdapter.notifyDataSetChanged();
                refreshPreview();
            }
        });
    }

    /**
     * Generation taps are passed through Utils.isFastDoubleClick(1500) first, and a tap it flags
     * is dropped. The action button's meaning depends on watermarkType.
     */
    private void initClickListeners() {
        // 底部生成按钮
        getBinding().generateButton.setOnClickListener(v -> {
            if (Utils.isFastDoubleClick(1500)) {
                return;
            }
            generateWatermark();
        });

        // 顶部主操作按钮：上传图片 / 立即签名
        getBinding().actionButton.setOnClickListener(v -> {
            // For type 0 the button is hidden and this branch does nothing. For a signature it
            // opens HandSignListActivity with the current signature, and the new one arrives later
            // through onRefresh rather than as an activity result.
            if (watermarkType == 1) {
                // 图片
                pickImage();
            } else if (watermarkType == 2) {
                // 签名
                HandSignListActivity.start(VideoAddWatermarkActivity.this, signatureContent);
            }
        });
    }




    /**
     * 构建水印参数
     */
    private Map<String, Object> buildWatermarkParams() {
        // Builds the one map used by both preview and generation. It indexes createTypes and
        // positionCategories directly, so it must only run after initTypeList and
        // initPositionViews have filled them.
        Map<String, Object> params = new HashMap<>();
        int contentType = createTypes.get(watermarkType).getType();
        PositionCategory category = positionCategories.get(selectedCategoryIndex);
        // Example: static group with choseindex 3 gives the item with id 4.
        int position = category.getList().get(category.getChoseindex()).getId();

        Map<String, Object> watermarkParam = new HashMap<>();
        watermarkParam.put("contenttype", contentType);
        // Text content is put for every type first; for image and signature the switch below
        // overwrites it.
        watermarkParam.put("content", getBinding().contentInput.getText().toString().trim());
        watermarkParam.put("position", position);
        // These stay null for the text type; the switch fills them for image and signature.
        watermarkParam.put("imgalpha", null);
        watermarkParam.put("imgscaling", null);

        Map<String, Object> fontParamMap = new HashMap<>();
        fontParamMap.put("fontSize", fontSize);
        fontParamMap.put("outlineRatio", 0.1);

        // 设置字体信息
        if (fontAdapter != null && fontAdapter.getData() != null && fontAdapter.getSelectedPosition() >= 0 && fontAdapter.getSelectedPosition() < fontAdapter.getData().size()) {
            fontParamMap.put("fontName", fontAdapter.getFontName());
            fontParamMap.put("fontCode", fontAdapter.getFontCode());
        }

        // 设置字幕样式信息
        if (subtitleStyleAdapter != null && subtitleStyleAdapter.getData() != null && subtitleStyleAdapter.getSelectedIndex() >= 0 && subtitleStyleAdapter.getSelectedIndex() < subtitleStyleAdapter.getData().size()) {
            // The selected style's font colour is sent as fontColor and its stroke colour as
            // outlineColor.
            SubTitlesStyle selectedStyle = subtitleStyleAdapter.getData().get(subtitleStyleAdapter.getSelectedIndex());
            fontParamMap.put("fontColor", selectedStyle.getFontColor());
            fontParamMap.put("outlineColor", selectedStyle.getStrokeColor());
        }

        // fontparam is attached for every type, including image and signature.
        fontParamMap.put("fontAlpha", fontAlpha); // 透明度参数

        // 添加水印参数
        watermarkParam.put("fontparam", fontParamMap);

        switch (watermarkType) {
            case 0: // 文字
                watermarkParam.put("content", getBinding().contentInput.getText().toString().trim());
                break;
            case 1: // 图片
                watermarkParam.put("content", imageContent);
                watermarkParam.put("imgalpha", imageAlpha);
                // Example: imageScaling 12 is sent as 1.2f; the signature case below uses the same
                // scale.
                watermarkParam.put("imgscaling", imageScaling / 10f);
                break;
            case 2: // 签名
                watermarkParam.put("content", signatureContent);
                watermarkParam.put("imgalpha", signatureAlpha);
                watermarkParam.put("imgscaling", signatureScaling / 10f);
                break;
        }
        // The cover URL is sent with each request and stays null until the intent or upload
        // provides it.
        params.put("imagepath", imagePath);

        params.put("watermarkparam", watermarkParam);
        return params;
    }

    /**
     * 请求生成水印
     */
    private void generateWatermark() {
        // Checks run in order: first non-empty content, then VIP status, and non-members are sent
        // to the VIP centre. Blank text input, an image not yet uploaded and a signature not yet
        // drawn all stop at the content check.
        Map<String, Object> params = buildWatermarkParams();
        Logger.d("生成水印参数",GsonUtils.beanToJson(params));
        if (params == null || params.get("watermarkparam") == null) {
            showToast("参数错误");
            return;
        }
        Map<String,Object>  mWatermarkParam=(Map<String, Object> )  params.get("watermarkparam");
        String mWaterMarkText= (String) mWatermarkParam.get("content");
        if(TextUtils.isEmpty(mWaterMarkText)){
            showToast("请完善水印信息");
            return;
        }

        if(!VipManager.getInstance().isVip()){
            showToast("请开通会员");
            Utils.goVipCenter(this,0);
            return;
        }



        // videourl and fcode are added only here, so preview requests never carry them.
        params.put("videourl", videoUrl);
        params.put("fcode" ,"fvid1001");
        // On success the loading dialog is dismissed and AllWorkActivity is opened through
        // startWithTabAndRefresh; failures only show a toast.
        ApiClient2.sendRequest(this, "13064",
                params, new ApiCallback() {
                    @Override
                    public void onSuccess(String s) {
                        Logger.d("生成结果", s);
                        dismissLoading();
                        AllWorkActivity.startWithTabAndRefresh(VideoAddWatermarkActivity.this, 0, 15);
                        showToast("任务创建完成");
                    }

                    @Override
                    public void onFailed(String s) {
                        showToast("生成失败: " + s);
                    }

                    @Override
                    public void onFailed(String s, List<String> list) {
                        showToast("生成失败: " + s);
                    }
                });
    }


    /**
     * 上传图片到服务器
     */
    private void uploadImage(String path) {
        // A random UUID names the remote file under "generate_video" with a png extension,
        // whatever the source format. Results that arrive while the activity is finishing are
        // ignored. On success the URL becomes imageContent, and the refresh then has content for
        // type 1.
        UUID uuid = UUID.randomUUID();
        showLoading("上传中...");
        UploadManager2.getInstance().upload(path, "generate_video", uuid.toString(), "png", null, new UploadCallback() {
            @Override
            public void onProgress(float progress) {
                // 可更新进度
            }

            @Override
            public void onUploadFinish(boolean success, String message, String resultUrl) {
                if (isFinishing()) {
                    return;
                }
                if (!success) {
                    showToast("上传失败，请重试");
                    dismissLoading();
                    return;
                }

                imageContent = resultUrl;
                dismissLoading();
                refreshPreview();
            }
        });
    }


    /**
     * 加载字体列表
     */
    private void loadFontList() {
        // The response is ignored when the activity is finishing or the code is not 200; a fresh
        // FontAdapter is built on each successful response.
        FontManager.getInstance().loadFontList(this, new ResultCallback<BaseNetListBean<FontBean>>() {
            @Override
            public void onSuccess(BaseNetListBean<FontBean> fontBeanBaseNetListBean) {
                if (getBinding().fontRecycler == null || isFinishing()) {
                    return;
                }
                if (fontBeanBaseNetListBean == null || fontBeanBaseNetListBean.getCode() != 200) {
                    return;
                }

                fontAdapter = new FontAdapter();
                fontPrefixUrl = fontBeanBaseNetListBean.getData().getPrefixUrl();


                if (fontBeanBaseNetListBean.getData() != null && fontBeanBaseNetListBean.getData().getRecord() != null && !fontBeanBaseNetListBean.getData().getRecord().isEmpty()) {
                    // The starting font is the record at CommonSetting's saved srtPosition, which
                    // must lie inside the list; the same index becomes the adapter's selected
                    // index below.
                    FontBean selectedFont = fontBeanBaseNetListBean.getData().getRecord().get(CommonSetting.instance().getSrtPosition());
                    prepareFontFile(selectedFont.getFontUrl(), selectedFont.getName());
                }
                fontAdapter.setPrefixUrl(fontBeanBaseNetListBean.getData().getPrefixUrl());
                fontAdapter.setList(fontBeanBaseNetListBean.getData().getRecord());


                fontAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                        Logger.i(GsonUtils.beanToJson(fontAdapter.getItem(position)));
                        // 每次字体变更都转化为本地路径
                        prepareFontFile(fontAdapter.getItem(position).getFontUrl(), fontAdapter.getItem(position).getName());

                        fontAdapter.setSelectedPosition(position);

                        refreshPreview();
                    }
                });

                getBinding().fontRecycler.setAdapter(fontAdapter);
                getBinding().fontRecycler.setLayoutManager(new GridLayoutManager(VideoAddWatermarkActivity.this, 4));
                getBinding().fontRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                        super.getItemOffsets(outRect, view, parent, state);
                        // Every cell gets a 12dp gap on its left and top, with none on its right
                        // or bottom.
                        int space = Utils.dip2px(VideoAddWatermarkActivity.this, 12);
                        outRect.set(space, space, 0, 0);
                    }
                });
                // Set after the adapter is attached, restoring the saved position as the visible
                // selection.
                fontAdapter.setSelectedPosition(CommonSetting.instance().getSrtPosition());

            }
        });
    }

    /**
     * 根据字体URL判断字体格式后缀
     *
     * @param fontUrl 字体文件URL
     * @return ".otf" 或 ".ttf" 后缀
     */
    private static String getFontSuffix(String fontUrl) {
        // The match ignores case and looks only at the end of the URL: "X.OTF" gives ".otf", while
        // anything else, such as "a.woff" or a URL followed by a query string, gives ".ttf".
        String lowerUrl = fontUrl.toLowerCase();
        if (lowerUrl.endsWith(".otf")) {
            return ".otf";
        } else if (lowerUrl.endsWith(".ttf")) {
            return ".ttf";
        } else {
            // 默认返回.ttf
            return ".ttf";
        }
    }


    /**
     * 跳转视频选择器
     */
    private void pickVideo() {
        // Launches the picker in mode 102 for a single item only when MANAGE_EXTERNAL_STORAGE
        // passes PermissionUtils; otherwise Utils.goPermission gets the explanation and permission
        // lists, and the picker does not open on this call.
        if (PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            Intent intent = new Intent();
            intent.setClass(this, PickerActivity.class);
            intent.putExtra("select_mode", PickerConfig.PICKER_VIDEO);
            intent.putExtra("max_select_count", 1);//设置最大选择数量
            videoPickerLauncher.launch(intent);
        } else {
            ArrayList<String> messageList = new ArrayList<>();
            messageList.add("存储权限用于选择视频素材");
            ArrayList<String> permissionList = new ArrayList<>();
            permissionList.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            awaitingPermission = true;
            Utils.goPermission(this, messageList, permissionList);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (awaitingPermission && PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            awaitingPermission = false;
            pickVideo();
        }
    }

    /**
     * 初始化类型选择列表
     */
    private void initTypeList() {
        // List order fixes the watermarkType values 0, 1 and 2, and the second argument becomes
        // contenttype (text 1, image 2, signature 2). Text starts checked, matching the default
        // watermarkType 0.
        createTypes.add(new CreateType("文字", 1, true));
        createTypes.add(new CreateType("图片", 2, false));
        createTypes.add(new CreateType("签名", 2, false));

        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        getBinding().typeRecycler.setLayoutManager(layoutManager);

        typeAdapter = new CreateTypeAdapter();
        typeAdapter.setNewInstance(createTypes);
        getBinding().typeRecycler.setAdapter(typeAdapter);
        typeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                for (int i = 0; i < adapter.getData().size(); i++) {
                    ((CreateType) adapter.getData().get(i)).setChecked(false);
                }
                ((CreateType) adapter.getData().get(position)).setChecked(true);
                // The tapped position becomes watermarkType directly, so this order must match the
                // switch cases elsewhere. Switching only shows that type's cached preview and
                // sends no new request.
                watermarkType = position;
                updateWatermarkTypeViews();
                loadPreviewImage(position);
                adapter.notifyDataSetChanged();
            }
        });
    }


    // ---- 功能交互方法 ----

    private void pickImage() {
        // Same flow as pickVideo but in mode 100 for one image, and the result goes to
        // imagePickerLauncher.
        if (PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            Intent intent = new Intent();
            intent.setClass(this, PickerActivity.class);
            intent.putExtra("select_mode", PickerConfig.PICKER_IMAGE);
            intent.putExtra("max_select_count", 1);//设置最大选择数量
            imagePickerLauncher.launch(intent);
        } else {
            ArrayList<String> messageList = new ArrayList<>();
            messageList.add("存储权限用于选择图片素材");
            ArrayList<String> permissionList = new ArrayList<>();
            permissionList.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            Utils.goPermission(this, messageList, permissionList);
        }
    }


    /**
     * 刷新水印预览
     */
    private void refreshPreview() {
        // 取消上一次未完成的请求
        if (disposable != null && !disposable.isDisposed()) {
            // Only the newest preview request is kept running.
            disposable.dispose();
        }
        
        // Uses the same parameters as generation, without videourl and fcode.
        Map<String, Object> params = buildWatermarkParams();
        Logger.d("watermarkParam", GsonUtils.beanToJson(params));
        if (params == null || params.get("watermarkparam") == null) {
            return;
        }
        Map<String,Object>  mWatermarkParam=(Map<String, Object> )  params.get("watermarkparam");
        String mWaterMarkText= (String) mWatermarkParam.get("content");
        // With empty content no request is sent. videoPreviewUrl is reset to the plain cover and
        // the current type's image is reloaded, while the image and signature slots keep whatever
        // they last held.
        if(TextUtils.isEmpty(mWaterMarkText)){
            videoPreviewUrl = imagePath;
            loadPreviewImage(watermarkType);
            return;
        }

        // Every response path shown here dismisses this dialog.
        showLoading("生成中");
        final int requestType = watermarkType;
        disposable = ApiClient2.sendRequest(this, "13065",
                params, new ApiCallback() {

                    @Override
                    public void onSuccess(String s) {
                        Logger.i("yfg-----------------");
                        Logger.i(s);
                        dismissLoading();
                        AddWatermarkBean addWatermarkBean = GsonUtils.jsonToBean(s, AddWatermarkBean.class);
                        // The code is compared as the string "0". The URL is filed under
                        // the type the request was built for, so a type switch during the
                        // request does not file it under the new type.
                        if (TextUtils.equals("0", addWatermarkBean.getCode())) {
                            switch (requestType) {
                                case 0:
                                    videoPreviewUrl = addWatermarkBean.getData().getWatermarkpreviewurl();
                                    loadPreviewImage(requestType);
                                    break;
                                case 1:
                                    imagePreviewUrl = addWatermarkBean.getData().getWatermarkpreviewurl();
                                    loadPreviewImage(requestType);
                                    break;
                                case 2:
                                    previewUrl = addWatermarkBean.getData().getWatermarkpreviewurl();
                                    loadPreviewImage(requestType);
                                    break;

                            }

                        } else {
                            // Messages containing "敏感" are replaced by a fixed hint to upload a
                            // new image; all other messages are shown as they are.
                            if (addWatermarkBean.getMsg().contains("敏感")) {
                                showToast("图片敏感，请重新上传图片");
                            } else {
                                showToast(addWatermarkBean.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFailed(String s) {
                        dismissLoading();
                        showToast(s);
                    }

                    @Override
                    public void onFailed(String s, List<String> list) {
                        dismissLoading();
                        // Only the first listed word is shown; an empty or null list just closes
                        // the dialog.
                        if (list!=null&&!list.isEmpty()){
                            showToast("敏感词："+list.get(0));
                        }

                    }

                });
    }


    /**
     * 接收上个页面传递过来的Args
     */
    private void readIntentArgs() {
        // Without the extras, imagePath and videoUrl stay null until a video upload sets them.
        if (null == getIntent()) {
            return;
        }
        imagePath = getIntent().getStringExtra("url");
        videoUrl = getIntent().getStringExtra("mp4Url");

        // All three slots start at the cover so each type shows the unwatermarked cover before its
        // first preview.
        videoPreviewUrl = imagePath;
        imagePreviewUrl = imagePath;
        previewUrl = imagePath;
        loadPreviewImage(watermarkType);
        updateWatermarkTypeViews();

    }

    /**
     * 上传视频
     */
    private void uploadVideo() {
        // The loading dialog opened here stays up until the cover request succeeds or the upload
        // fails. The upload's URL is passed to request "13055" as videoUrl.
        showLoading("上传中...");
        UUID uuid = UUID.randomUUID();
        UploadManager2.getInstance().upload(selectedMedia.path, "generate_video", uuid.toString(), "mp4", null, new UploadCallback() {
            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onUploadFinish(boolean success, String message, String resultUrl) {
                if (!success) {
                    showToast("上传失败，请重试");
                    dismissLoading();
                    return;
                }
                Map<String, Object> params = new HashMap<>();
                params.put("videoUrl", resultUrl);
                ApiClient2.sendRequest(VideoAddWatermarkActivity.this, "13055",
                        params, new ApiCallback() {
                            @Override
                            public void onSuccess(String s) {
                                Logger.i("****************");
                                Logger.i(s);
                                dismissLoading();
                                // Parsed as BaseNetBean<VideoCover>; tmpCoverUrl becomes
                                // imagePath, the base for every later preview.
                                BaseNetBean bean = GsonUtils.buildGson().fromJson(s, new TypeToken<BaseNetBean<VideoCover>>() {
                                }.getType());
                                imagePath = ((VideoCover)bean.getData()).getTmpCoverUrl();

                                // videoUrl is set only once the cover arrives, so generation uses
                                // the uploaded video.
                                videoUrl = resultUrl;

                                // Resetting all three slots drops previews made for the previous
                                // video.
                                videoPreviewUrl = imagePath;
                                imagePreviewUrl = imagePath;
                                previewUrl = imagePath;
                                loadPreviewImage(watermarkType);
                                updateWatermarkTypeViews();
                            }

                        });
            }
        });
    }


    /**
     * position is a watermarkType value. Each type has its own ImageView and URL slot, so loading
     * one type never changes the others, and values outside 0–2 load nothing.
     */
    private void loadPreviewImage(int position) {
        switch (position) {
            case 0:
                Glide.with(this).load(videoPreviewUrl).into(getBinding().videoPreviewImage);
                break;
            case 1:
                Glide.with(this).load(imagePreviewUrl).into(getBinding().imagePreviewImage);
                break;
            case 2:
                Glide.with(this).load(this.previewUrl).into(getBinding().signaturePreviewImage);
                break;
        }

    }

    /**
     * The adapter is attached and index 0 selected before any data exists; the styles are filled
     * asynchronously.
     */
    private void initSubtitleStyles() {
        // Inflate subtitle style list (single row horizontal scrollable)
        getBinding().subtitleRecycler.setAdapter(subtitleStyleAdapter);
        getBinding().subtitleRecycler.setLayoutManager(new LinearLayoutManager(VideoAddWatermarkActivity.this, RecyclerView.HORIZONTAL, false));
        getBinding().subtitleRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every item gets a 15dp left gap, and the last one also gets 15dp on the right so
                // the row ends with the same gap.
                int pos = parent.getChildAdapterPosition(view);
                int space = Utils.dip2px(15f);
                SubtitleStyleAdapter a = (SubtitleStyleAdapter) getBinding().subtitleRecycler.getAdapter();
                if (a != null) {
                    if (pos == a.getData().size() - 1) {
                        outRect.set(space, 0, space, 0);
                    } else {
                        outRect.set(space, 0, 0, 0);
                    }
                }
            }
        });
        subtitleStyleAdapter.setSelectedIndex(0);
        subtitleStyleAdapter.setOnItemClickListener((adapter, view, position) -> {
            onSubtitleStyleClick(adapter, view, position);
        });

        // Load style data
        FontManager.getInstance().loadSubtitleStyles(this, new ResultCallback<List<SubTitlesStyle>>() {
            @Override
            public void onSuccess(List<SubTitlesStyle> subTitlesStyles) {
                // Replaces the list without refreshing the preview, so colours reach the preview
                // on the next refresh.
                subtitleStyleAdapter.setList(subTitlesStyles);
            }
        });
    }

    /**
     * Each text change cancels the pending task and schedules refreshPreview 1500 ms later, so
     * typing "abc" quickly yields one request about 1.5 s after the last key.
     */
    private void bindTextWatcher() {
        getBinding().contentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 防抖动：取消之前的延迟任务
                if (pendingRefreshTask != null) {
                    removeCallbacks(pendingRefreshTask);
                }
                
                // 创建新的延迟刷新任务
                pendingRefreshTask = new Runnable() {
                    @Override
                    public void run() {
                        refreshPreview();
                    }
                };
                
                // 延迟1.5秒执行刷新，避免频繁请求
                postDelayed(pendingRefreshTask, 1500);
            }
        });
    }

    /**
     * Each bar updates its field and label while dragging but requests a preview only in
     * onStopTrackingTouch, giving one request per drag; the tracking call follows the refresh.
     */
    private void bindSeekBars() {
        // Label and progress are seeded from the field defaults before the listener is attached.
        getBinding().fontSizeText.setText(fontSize + "");
        getBinding().fontSizeSeek.setProgress(fontSize);
        getBinding().fontSizeSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                fontSize = progress;
                getBinding().fontSizeText.setText(fontSize + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                refreshPreview();
                GravityEngineAutoTrackHelper.trackViewOnClick(seekBar, "");
            }
        });
        getBinding().fontAlphaText.setText(fontAlpha + "");
        getBinding().fontAlphaSeek.setProgress(fontAlpha);
        getBinding().fontAlphaSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                fontAlpha = progress;
                getBinding().fontAlphaText.setText(fontAlpha + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                refreshPreview();
                GravityEngineAutoTrackHelper.trackViewOnClick(seekBar, "");
            }
        });
        // Scaling labels show progress divided by 10, so the default 10 reads "1.0".
        getBinding().imageScalingText.setText(imageScaling / 10f + "");
        getBinding().imageScalingSeek.setProgress(imageScaling);
        getBinding().imageScalingSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                imageScaling = progress;
                getBinding().imageScalingText.setText(imageScaling / 10f + "");
                Logger.i(imageScaling / 10f + "---yfg---" + imageScaling);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                refreshPreview();
                GravityEngineAutoTrackHelper.trackViewOnClick(seekBar, "");
            }
        });
        getBinding().imageAlphaText.setText(imageAlpha + "");
        getBinding().imageAlphaSeek.setProgress(imageAlpha);
        getBinding().imageAlphaSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                imageAlpha = progress;
                getBinding().imageAlphaText.setText(imageAlpha + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                refreshPreview();
                GravityEngineAutoTrackHelper.trackViewOnClick(seekBar, "");
            }
        });
        getBinding().signatureScalingText.setText(signatureScaling / 10f + "");
        getBinding().signatureScalingSeek.setProgress(signatureScaling);
        getBinding().signatureScalingSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                signatureScaling = progress;
                getBinding().signatureScalingText.setText(signatureScaling / 10f + "");
                Logger.i(signatureScaling / 10f + "---yfg---" + signatureScaling);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                refreshPreview();
                GravityEngineAutoTrackHelper.trackViewOnClick(seekBar, "");
            }
        });
        getBinding().signatureAlphaText.setText(signatureAlpha + "");
        getBinding().signatureAlphaSeek.setProgress(signatureAlpha);
        getBinding().signatureAlphaSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                signatureAlpha = progress;
                getBinding().signatureAlphaText.setText(signatureAlpha + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                refreshPreview();
                GravityEngineAutoTrackHelper.trackViewOnClick(seekBar, "");
            }
        });
    }

    /**
     * The selection is updated before refreshPreview so the new style's colours go into the
     * request.
     */
    private void onSubtitleStyleClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        subtitleStyleAdapter.setSelectedIndex(position);
        subtitleStyleAdapter.notifyDataSetChanged();
        refreshPreview();
    }

    /**
     * Order matters. Intent args come first so the first preview load has the cover URL. Type and
     * position lists are filled before refreshPreview because buildWatermarkParams indexes them.
     * The RxBus registration made here is undone in onDestroy.
     */
    @Override
    protected void initTitleBar() {
        applyStatusBarImmersion(getBinding().titleBar.titleLayout);
        setTitleView("视频加水印");
        RxBus.get().register(this);
        readIntentArgs();
        initTypeList();
        bindSeekBars();
        initSubtitleStyles();
        loadFontList();
        initPositionViews();
        // With empty input this only reloads the cover; with text it sends a preview request.
        refreshPreview();
        bindTextWatcher();
        initClickListeners();
        registerImagePicker();
        // 初始化视频选择器并处理结果
        videoPickerLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> onVideoPicked(result)
        );

        // 进入页面时直接打开视频选择器
        if (null != videoPickerLauncher) {
            // The video picker opens straight away on entry.
            pickVideo();
        } else {
            showToast("视频选择器初始化失败，请重试");
        }
    }

    /**
     * After super.onDestroy, the pending debounced refresh is removed and any unfinished preview
     * request is disposed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
        
        // 清理防抖动任务
        if (pendingRefreshTask != null) {
            removeCallbacks(pendingRefreshTask);
        }
        
        // 取消未完成的预览请求
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * Receives RxBus events tagged "refresh" on the main thread. Only events whose tag field is
     * "sign" are used: their signUrl becomes signatureContent and the preview is rebuilt.
     */
    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(RefreshEvent2 refreshEvent2) {
        if (refreshEvent2.tag.equals("sign")) {
            signatureContent = refreshEvent2.signUrl;
            refreshPreview();
        }
    }

}
