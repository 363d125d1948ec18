/*
 * Turns a block of user text into a horizontal strip of 9:16 picture pages, styles them, and saves
 * each page to the gallery. Setup opens the text editor at once, and its result sets the preview
 * size and starts the splitting step. Splitting rebuilds the shared textBeans list, which both the
 * page strip and the line strip display. Every style change goes into the single currentBean,
 * which refreshPreview pushes into the page adapter before it either re-splits the text or only
 * redraws. Custom backgrounds come from the media picker and then UCrop, whose result returns
 * through onActivityResult rather than through a launcher, and each dialog is built on first use
 * and reused afterwards.
 */
package com.qj.aicze.aiui.activity.tools;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.PickerConfig;
import com.dmcbig.mediapicker.entity.Media;
import com.qj.aicze.databinding.ActivityGraphicPictureBinding;
import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.BaseVBActivity;
import com.qj.aicze.aiui.adapter.rv.GraphicPictureBackdropRVAdapter;
import com.qj.aicze.aiui.adapter.rv.TextImageRVAdapter;
import com.qj.aicze.aiui.adapter.rv.TextLineRVAdapter;
import com.qj.aicze.aiui.adapter.rv.SubTitlesFontColorRVAdapter;
import com.qj.aicze.aiui.dialog.BottomDialog;
import com.qj.aicze.aiui.dialog.FontSettingDialog;
import com.qj.aicze.aiui.dialog.TextSettingDialog;
import com.qj.aicze.callback.UserToolsCallback;
import com.qj.aicze.manager.DataManager;
import com.qj.aicze.manager.ThreadManager;
import com.qj.aicze.manager.UserManager;
import com.qj.aicze.manager.VipManager;
import com.qj.aicze.network.bean.TextBean;
import com.qj.aicze.utils.CommonConfig;
import com.qj.aicze.utils.FileUtil;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.PermissionUtils;
import com.qj.aicze.utils.SPUtils;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.UmengUtil;
import com.qj.aicze.utils.Utils;
import com.yalantis.ucrop.UCrop;
import logging.core.util.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GraphicPictureActivity extends BaseVBActivity<ActivityGraphicPictureBinding> {
    private final String pageTitle = "图文推文";
    private TextImageRVAdapter imageAdapter;
    /**
     * Page list with one TextBean per split chunk. splitTextIntoViews clears and refills this same
     * list in place rather than replacing it, because the image adapter and the line adapter were
     * both handed this instance.
     */
    List<TextBean> textBeans = new ArrayList<>();
    /**
     * The one style state shared by every dialog listener and by the crop, backdrop and colour
     * handlers. Each change mutates this object and then pushes it into imageAdapter with
     * updateBean.
     */
    private TextBean currentBean = new TextBean();
    private TextLineRVAdapter lineAdapter;
    private LinearLayoutManager layoutManager;
    private TextSettingDialog.Builder textSettingDialog;
    private FontSettingDialog.Builder colorDialog;
    private BottomDialog.Builder<BottomDialog.Builder<?>> backdropDialog;
    /**
     * Request code for the UCrop launch. It is matched in onActivityResult because UCrop is
     * started with a request code rather than through one of the launchers below.
     */
    private int cropRequestCode = 1000;
    private String cropPath;
    /**
     * The last text returned by the editor. It is sent back to the editor when it reopens, and
     * while it is still empty a cancelled edit closes the page.
     */
    private String inputText;
    /**
     * Preview page size in pixels. It is set in onEditTextResult together with inputText, so by
     * the time splitting gets past its empty-text check, the size is already known.
     */
    private int previewWidth;
    private int previewHeight = 0;
    private ActivityResultLauncher<Intent> editTextLauncher;
    private ActivityResultLauncher<Intent> pickImageLauncher;

    @Override
    protected void initTitleBar() {
        applyStatusBarImmersion(getBinding().titleBar.titleLayout);
        getBinding().titleBar.titleTv.setText(pageTitle);
        getBinding().titleBar.rightTv.setText("保存图片");
        getBinding().titleBar.rightTv.setTextColor(getColor(R.color.white));
        getBinding().titleBar.rightTv.setBackgroundResource(R.drawable.rect_theme_30);

        // Loads the stored spacing and margins into currentBean before anything renders, so the
        // first split already uses the saved values.
        loadTextSettings();

        // Both launchers are registered before openEditTextActivity runs at the end of this
        // method, and that call needs editTextLauncher to exist.
        editTextLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> onEditTextResult(result)
        );

        pickImageLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), result -> onPickImageResult(result)
        );
        // New pages reach the strip only through the textBeans list passed here.
        // splitTextIntoViews refills that list and calls notifyDataSetChanged, and never calls
        // setData again.
        imageAdapter = new TextImageRVAdapter(this);
        imageAdapter.setData(textBeans);
        getBinding().imageRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Only adapter position 0 gets an offset, a 10dp left inset. Every other item
                // keeps zero offsets.
                int margin = Utils.dip2px(10);
                int position = parent.getChildAdapterPosition(view);
                if (position == 0) {
                    // 第一个位置，只设置左侧偏移
                    outRect.set(margin, 0, 0, 0);
                }
            }
        });
        getBinding().imageRv.setAdapter(imageAdapter);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        getBinding().imageRv.setLayoutManager(layoutManager);

        bindClickListeners();

        // A fixed output file for every crop. Each new crop writes to this same path, and
        // currentBean.imgUrl then points at it.
        cropPath = CommonConfig.getCropPath();

        // Opens the editor right away, so the page starts with text entry. Cancelling it while no
        // text exists finishes the activity, as handled in onEditTextResult.
        openEditTextActivity();
    }

    /**
     * Reads six layout values from SPUtils, each falling back to 10 when nothing is stored. The
     * int cast assumes they were saved as integers. The values go onto currentBean's own fields,
     * not onto its nested mTextBean.
     */
    private void loadTextSettings() {
        int fontSize = SPUtils.get("FontSize", 10);
        int fontInterval = SPUtils.get("FontInterval", 10);
        int lineInterval = SPUtils.get("LineInterval", 10);
        int topMargin = SPUtils.get("TopMargin", 10);
        int leftMargin = SPUtils.get("LeftMargin", 10);
        int rightMargin = SPUtils.get("RightMargin", 10);
        currentBean.fontSize = fontSize;
        currentBean.fontInterval = fontInterval;
        currentBean.lineInterval = lineInterval;
        currentBean.top = topMargin;
        currentBean.left = leftMargin;
        currentBean.right = rightMargin;
    }

    /**
     * The add-text area and the edit button both reopen the editor with the current text. The font
     * button opens the dialog kept in colorDialog.
     */
    private void bindClickListeners() {
        getBinding().titleBar.rightTv.setOnClickListener(this::onSaveClick);
        getBinding().addTextLayout.setOnClickListener(this::onAddTextClick);
        getBinding().editTextTv.setOnClickListener(this::onEditTextClick);
        getBinding().backgroundTv.setOnClickListener(this::onBackgroundClick);
        getBinding().fontSettingTv.setOnClickListener(this::onColorClick);
        getBinding().textSettingTv.setOnClickListener(this::onTextSettingClick);
    }

    /**
     * Only a RESULT_OK result that carries data updates the text and triggers a fresh split. Any
     * other result finishes the page only when no text was ever entered, so cancelling a later
     * edit keeps the current pages.
     */
    private void onEditTextResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent intent = result.getData();

            if (intent != null) {
                inputText = intent.getStringExtra("key");
                Logger.d(inputText);
                // Width is derived from the measured height at 9:16, with the integer division
                // done first. For example, a height of 1601 gives 1601 / 16 = 100, and 100 × 9 =
                // 900, so the low pixels are dropped before the multiply.
                previewHeight = getBinding().previewLayout.getMeasuredHeight();
                Logger.d("height = " + previewHeight);

                // 按 9:16 的比例计算预览宽度
                previewWidth = previewHeight / 16 * 9;
                imageAdapter.setPreviewSize(previewWidth, previewHeight);
                refreshPreview(true);
            }
        } else {
            if (StringUtil.isEmpty(inputText)) {
                finish();
            }
        }
    }

    /**
     * The current text goes out under "key", the same extra the result is read from, so the editor
     * opens pre-filled when the user edits existing text.
     */
    private void openEditTextActivity() {
        Intent intent = new Intent(this, EditeTextActivity.class);
        intent.putExtra("key", inputText);
        editTextLauncher.launch(intent);
    }

    /**
     * Acts only on result code 19901026, so RESULT_OK or a cancel leaves the background unchanged.
     * Only the first selected media's file path is used, and a missing or empty selection returns
     * before any crop starts.
     */
    private void onPickImageResult(ActivityResult result) {
        if (result.getResultCode() == PickerConfig.RESULT_CODE) {
            ArrayList<Media> list = result.getData().getParcelableArrayListExtra("select_result");
            if (list == null || list.isEmpty()) return;
            Uri inputUri = Uri.fromFile(new File(list.get(0).path));
            startCrop(inputUri);
        }
    }

    /**
     * Saving needs MANAGE_EXTERNAL_STORAGE first; without it, the click routes to the permission
     * screen and stops. With the permission, non-VIP users go to the VIP centre, while VIP users
     * get a loading dialog and the pages are rendered and saved on ThreadManager's executor. The
     * click is tracked on both the early-return path and the normal path.
     */
    private void onSaveClick(View view) {
        if (!PermissionUtils.checkPermission(GraphicPictureActivity.this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            ArrayList<String> permissionTip = new ArrayList<>();
            permissionTip.add("存储权限用于保存下载去水印后的视频!");
            ArrayList<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            Utils.goPermission(GraphicPictureActivity.this, permissionTip, permissions);
            GravityEngineAutoTrackHelper.trackViewOnClick(view);
            return;
        }

        if (VipManager.getInstance().isVip()) {
            showLoading("请稍后...");
            ThreadManager.getExecutor().execute(this::saveImagesToGallery);
            // The usage event is recorded as soon as the background save is queued, before any
            // image has been written.
            UmengUtil.useEventMapUserUse(UserManager.EVENT_TOOL_USE, "成功", pageTitle);
        } else {
            Utils.goVipCenter(GraphicPictureActivity.this, 0);
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onBackgroundClick(View view) {
        showBackdropDialog();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onAddTextClick(View view) {
        openEditTextActivity();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onEditTextClick(View view) {
        openEditTextActivity();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onColorClick(View view) {
        showColorDialog();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onTextSettingClick(View view) {
        showTextSettingDialog();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * An item whose id is -1 starts the pick-and-crop flow instead of applying a preset. Any other
     * item copies its imgId and imgUrl into currentBean and redraws without re-splitting, since a
     * background does not change the text.
     */
    private void onBackdropItemClick(GraphicPictureBackdropRVAdapter adapter, BaseQuickAdapter baseAdapter, View v, int position) {
        TextBean backdrop = adapter.getItem(position);
        if (backdrop.id == -1) {
            pickImage();
        } else {
            currentBean.imgId = backdrop.imgId;
            currentBean.imgUrl = backdrop.imgUrl;
            imageAdapter.updateBean(currentBean);
            imageAdapter.notifyDataSetChanged();
        }

    }

    @NonNull
    private GraphicPictureBackdropRVAdapter createBackdropAdapter() {
        GraphicPictureBackdropRVAdapter adapter = new GraphicPictureBackdropRVAdapter();
        adapter.setList(DataManager.getInstance().getBackgroundOptions());
        adapter.setOnItemClickListener((baseAdapter, view, position) -> onBackdropItemClick(adapter, baseAdapter, view, position));
        return adapter;
    }

    /**
     * Stores the tapped item's title as colorStr, then resets imgId to -1 and clears imgUrl, so a
     * colour pick replaces whatever image background was set before. The preview redraws without
     * re-splitting.
     */
    private void onColorItemClick(SubTitlesFontColorRVAdapter adapter, BaseQuickAdapter baseAdapter, View v, int position) {
        TextBean color = adapter.getItem(position);
        currentBean.colorStr = color.title;
        currentBean.imgId = -1;
        currentBean.imgUrl = "";
        Logger.d(currentBean.colorStr);
        imageAdapter.updateBean(currentBean);
        imageAdapter.notifyDataSetChanged();
    }

    @NonNull
    private SubTitlesFontColorRVAdapter createColorAdapter() {
        // Same setup as createBackdropAdapter, but fed with DataManager's colour options.
        SubTitlesFontColorRVAdapter adapter = new SubTitlesFontColorRVAdapter();
        adapter.setList(DataManager.getInstance().getTextColorPalette());
        adapter.setOnItemClickListener((baseAdapter, view, position) -> onColorItemClick(adapter, baseAdapter, view, position));
        return adapter;
    }

    /**
     * Underlines and bolds the image tab with rect_black_7, returns the colour tab to plain text,
     * and shows the image grid while hiding the colour grid. showColorPanel below is its exact
     * mirror.
     */
    private void showImagePanel(TextView imgBgTv, TextView colorBgTv, RecyclerView rv, RecyclerView rvColor, BottomDialog dialog, View v) {
        Utils.setBottomDrawable(this, imgBgTv, R.drawable.rect_black_7, 40, 10);
        colorBgTv.setCompoundDrawables(null, null, null, null);
        imgBgTv.setTypeface(null, Typeface.BOLD);
        colorBgTv.setTypeface(null, Typeface.NORMAL);
        rv.setVisibility(View.VISIBLE);
        rvColor.setVisibility(View.GONE);
    }

    private void showColorPanel(TextView colorBgTv, TextView imgBgTv, RecyclerView rv, RecyclerView rvColor, BottomDialog dialog, View v) {
        Utils.setBottomDrawable(this, colorBgTv, R.drawable.rect_black_7, 40, 10);
        imgBgTv.setCompoundDrawables(null, null, null, null);
        colorBgTv.setTypeface(null, Typeface.BOLD);
        imgBgTv.setTypeface(null, Typeface.NORMAL);
        rv.setVisibility(View.GONE);
        rvColor.setVisibility(View.VISIBLE);
    }

    /**
     * The dialog is built once on the first tap and then only re-shown, so its adapters, seek bar
     * listener and tab state persist between openings.
     */
    private void showBackdropDialog() {
        if (backdropDialog == null) {
            backdropDialog = new BottomDialog.Builder<>(this);
            backdropDialog.setContentView(R.layout.dialog_graphic_picture_background_setting)
                    .setGravity(Gravity.BOTTOM)
                    .setAnimStyle(R.style.BottomAnimStyle)
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true);

            TextView imgBgTv = backdropDialog.findViewById(com.qj.aicze.R.id.img_bg_tv);
            TextView colorBgTv = backdropDialog.findViewById(com.qj.aicze.R.id.color_bg_tv);
            RecyclerView rv = backdropDialog.findViewById(com.qj.aicze.R.id.recycler_view);
            RecyclerView rvColor = backdropDialog.findViewById(com.qj.aicze.R.id.recycler_view_color);
            TextView speedTv = backdropDialog.findViewById(R.id.tv_speed);
            SeekBar sbSpeed = backdropDialog.findViewById(R.id.sb_speed);

            GraphicPictureBackdropRVAdapter adapter = createBackdropAdapter();
            SubTitlesFontColorRVAdapter colorAdapter = createColorAdapter();

            // 配置 RecyclerView
            rv.setAdapter(adapter);
            // Image presets show three per row, while the colour grid below shows twelve per row.
            rv.setLayoutManager(new GridLayoutManager(this, 3));

            rvColor.setAdapter(colorAdapter);
            rvColor.setLayoutManager(new GridLayoutManager(this, 12));

            sbSpeed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Progress maps to alpha as progress / 100, so 45 becomes 0.45F. The value is
                    // written on every move, but the preview redraws only when the drag stops, and
                    // it does so without re-splitting.
                    currentBean.alpha = progress / 100.0F;
                    speedTv.setText(String.valueOf(progress));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    refreshPreview(false);
                    GravityEngineAutoTrackHelper.trackViewOnClick(seekBar, "");
                }
            });

            // 设置点击事件
            backdropDialog.setClickListener(com.qj.aicze.R.id.iv_close, (dialog, v) -> {
                        if (dialog != null) dialog.dismiss();
                    })
                    .setClickListener(com.qj.aicze.R.id.img_bg_tv, (dialog, v) -> showImagePanel(imgBgTv, colorBgTv, rv, rvColor, dialog, v))
                    .setClickListener(com.qj.aicze.R.id.color_bg_tv, (dialog, v) -> showColorPanel(colorBgTv, imgBgTv, rv, rvColor, dialog, v))
                    .setClickListener(com.qj.aicze.R.id.tv_ok, (dialog, v) -> dialog.dismiss());

            // 设置默认显示
            Utils.setBottomDrawable(this, imgBgTv, R.drawable.rect_black_7, 40, 10);
            colorBgTv.setCompoundDrawables(null, null, null, null);
            imgBgTv.setTypeface(null, Typeface.BOLD);
            colorBgTv.setTypeface(null, Typeface.NORMAL);
        }
        backdropDialog.show();
    }

    /**
     * Builds a FontSettingDialog, which cannot be dismissed by cancel or an outside touch. Changes
     * to font, size, spacing and margins write straight to currentBean and re-split, since they
     * change how the text is laid out, while a font-colour change only redraws. The font file path
     * is resolved in the cache directory from the chosen item's title.
     */
    private void showColorDialog() {
        if (colorDialog == null) {
            colorDialog = new FontSettingDialog.Builder(this);
            colorDialog.setCancelable(false);
            colorDialog.setCanceledOnTouchOutside(false);
            colorDialog.setListener(new FontSettingDialog.Listener() {
                @Override
                public void onFontChanged(TextBean fontBean) {
                    currentBean.ttfId = fontBean.ttfId;
                    currentBean.fontPath = new File(getCacheDir(), fontBean.title).getAbsolutePath();
                    refreshPreview(true);
                }

                @Override
                public void onFontColorChanged(String colorStr) {
                    Logger.d("color = " + colorStr);
                    currentBean.fontColorStr = colorStr;
                    refreshPreview(false);
                }

                @Override
                public void onOpacityChanged(int opacityProgress) {

                }

                @Override
                public void onFontIntervalChanged(int interval) {
                    currentBean.fontInterval = interval;
                    refreshPreview(true);
                }

                @Override
                public void onLineIntervalChanged(int interval) {
                    currentBean.lineInterval = interval;
                    refreshPreview(true);
                }

                @Override
                public void onMarginsChanged(int top, int left, int right) {
                    currentBean.top = top;
                    currentBean.left = left;
                    currentBean.right = right;
                    refreshPreview(true);
                }

                @Override
                public void onFontSizeChanged(int size) {
                    currentBean.fontSize = size;
                    refreshPreview(true);
                }
            });
        }
        colorDialog.show();
    }

    /**
     * Edits here go into currentBean.mTextBean, a nested bean created on the first change. They do
     * not touch the top-level fontSize and spacing fields that loadTextSettings and the font
     * dialog use. Every change re-splits the text.
     */
    private void showTextSettingDialog() {
        if (textSettingDialog == null) {
            textSettingDialog = new TextSettingDialog.Builder(this);
            textSettingDialog.setCancelable(false);
            textSettingDialog.setCanceledOnTouchOutside(false);
            textSettingDialog.setListener(new TextSettingDialog.Listener() {
                @Override
                public void onFontSizeChanged(int progress) {
                    TextBean textBean = currentBean.mTextBean;
                    if (textBean == null) textBean = new TextBean();
                    textBean.fontSize = progress;
                    currentBean.mTextBean = textBean;
                    refreshPreview(true);
                }

                @Override
                public void onFontIntervalChanged(int interval) {
                    TextBean textBean = currentBean.mTextBean;
                    if (textBean == null) textBean = new TextBean();
                    textBean.fontInterval = interval;
                    currentBean.mTextBean = textBean;
                    refreshPreview(true);
                }

                @Override
                public void onLineIntervalChanged(int interval) {
                    TextBean textBean = currentBean.mTextBean;
                    if (textBean == null) textBean = new TextBean();
                    textBean.lineInterval = interval;
                    currentBean.mTextBean = textBean;
                    refreshPreview(true);
                }

                @Override
                public void onTextChanged(String text) {
                    TextBean textBean = currentBean.mTextBean;
                    if (textBean == null) textBean = new TextBean();
                    textBean.text = text;
                    currentBean.mTextBean = textBean;
                    refreshPreview(true);
                }
            });
        }
        textSettingDialog.show();
    }

    /**
     * Uses the same storage-permission gate as saving. When the permission is granted, it opens
     * PickerActivity limited to one selection, and the answer comes back through
     * onPickImageResult.
     */
    private void pickImage() {
        if (!PermissionUtils.checkPermission(GraphicPictureActivity.this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            ArrayList<String> permissionTip = new ArrayList<>();
            permissionTip.add("存储权限用于选择图片素材");
            ArrayList<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            Utils.goPermission(GraphicPictureActivity.this, permissionTip, permissions);
            return;
        }
        Intent intent2 = new Intent();
        intent2.setClass(this, PickerActivity.class);
        intent2.putExtra("select_mode", PickerConfig.PICKER_IMAGE);
        intent2.putExtra("max_select_count", 1);
        pickImageLauncher.launch(intent2);
    }

    /**
     * Empty text shows a toast and stops. Otherwise, it passes the preview size, measureTv,
     * inputText and currentBean to Utils.splitTextForTextViews2 and handles the list of strings
     * that comes back in onTextSplit.
     */
    private void splitTextIntoViews() {
        if (StringUtil.isEmpty(inputText)) {
            showToast("请输入文案");
            return;
        }
        Utils.splitTextForTextViews2(previewWidth, previewHeight, getBinding().measureTv, inputText, currentBean, new UserToolsCallback() {
            @Override
            public void onTextSplit(List<String> texts) {
                Logger.d(GsonUtils.beanToJson(texts));
                // A non-empty result swaps the add-text placeholder for the content area and
                // rebuilds textBeans, numbering each chunk by its index. An empty result leaves
                // the old pages in place.
                if (!texts.isEmpty()) {
                    getBinding().addTextLayout.setVisibility(View.GONE);
                    getBinding().contentLayout.setVisibility(View.VISIBLE);
                    textBeans.clear();
                    for (int i = 0; i < texts.size(); i++) {
                        TextBean bean = new TextBean(i, texts.get(i));
                        textBeans.add(bean);
                    }
                    imageAdapter.notifyDataSetChanged();
                    int heightRV = getBinding().imageRv.getMeasuredHeight();
                    Logger.d("heightRV = " + heightRV);
                }
                // The line adapter and the scroll listener are created only on the first callback,
                // so the listener is never attached twice. Later callbacks just hand textBeans to
                // setList and notify.
                if (lineAdapter == null) {
                    lineAdapter = new TextLineRVAdapter(textBeans);
                    lineAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                            // Tapping an entry in the line strip smoothly scrolls the page strip
                            // to the page with the same index.
                            layoutManager.smoothScrollToPosition(getBinding().imageRv, null, position);
                        }
                    });
                    getBinding().lineRv.setLayoutManager(new LinearLayoutManager(GraphicPictureActivity.this, LinearLayoutManager.HORIZONTAL, false));
                    getBinding().lineRv.setAdapter(lineAdapter);
                    getBinding().imageRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);
                            // The page at the midpoint of the visible range is selected in the
                            // line strip. For example, with pages 3 to 5 visible, (3 + 5) / 2 = 4.
                            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                            int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                            // 计算中间位置
                            int middleItemPosition = (firstVisibleItemPosition + lastVisibleItemPosition) / 2;
                            Logger.d("middlePosition = " + middleItemPosition);
                            // At the very end of a strip with more than two pages, when exactly
                            // the last two pages are visible, the midpoint rounds down to the
                            // second-to-last page, so it is moved up by one. With 5 pages and
                            // pages 3 and 4 visible, (3 + 4) / 2 = 3, which becomes 4.
                            if (textBeans.size() > 2) {
                                if (firstVisibleItemPosition == textBeans.size() - 2 && lastVisibleItemPosition == textBeans.size() - 1) {
                                    middleItemPosition = middleItemPosition + 1;
                                }
                            }
                            Logger.d("middlePosition = " + middleItemPosition);
                            lineAdapter.setSelectedPosition(middleItemPosition);
                        }
                    });
                } else {
                    lineAdapter.setList(textBeans);
                    lineAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    /**
     * Runs on the executor thread. It renders each adapter position from imageRv through
     * getItemBitmap and saves it; a null bitmap is only logged and skipped, so fewer images than
     * pages can be written. Success is reported through post after the loop regardless.
     */
    private void saveImagesToGallery() {
        if (imageAdapter == null) return;

        for (int i = 0; i < imageAdapter.getItemCount(); i++) {
            Bitmap bitmap = imageAdapter.getItemBitmap(getBinding().imageRv, i);
            if (bitmap != null) {
                FileUtil.saveImageToGallery2(GraphicPictureActivity.this, bitmap);
            } else {
                Logger.d("bitmap is null");
            }
        }
        post(this::onSaveSuccess);
    }

    private void onSaveSuccess() {
        dismissLoading();
        showToast("保存成功，请到相册查看");
    }

    /**
     * updateBean runs first in both branches, so the adapter holds the latest style before it
     * re-splits or redraws. Pass true when a change affects how the text is laid out, and false
     * for changes that are only visual, such as colour or alpha.
     */
    private void refreshPreview(boolean reSplit) {
        imageAdapter.updateBean(currentBean);
        if (reSplit) {
            splitTextIntoViews();
        } else {
            imageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Crops to a fixed 9:16 ratio, matching the preview, with free-style cropping off and the
     * output capped at 750 by 1334. The result is saved as a quality-100 JPEG at cropPath, and
     * because it is started with cropRequestCode, it returns through onActivityResult.
     */
    public void startCrop(Uri sourceUri) {
        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(getResources().getColor(R.color.black));
        options.setStatusBarColor(getResources().getColor(R.color.black));
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(100);
        options.setFreeStyleCropEnabled(false);
        UCrop.of(sourceUri, Uri.fromFile(new File(cropPath)))
                .withAspectRatio(9, 16)
                .withMaxResultSize(750, 1334)
                .withOptions(options)
                .start(GraphicPictureActivity.this, cropRequestCode);
    }

    /**
     * A successful crop sets imgId to -1 and imgUrl to cropPath, which makes the cropped file the
     * background, then redraws without re-splitting. UCrop.RESULT_ERROR shows a toast, and a
     * cancelled crop changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == cropRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                currentBean.imgId = -1;
                currentBean.imgUrl = cropPath;
                imageAdapter.updateBean(currentBean);
                imageAdapter.notifyDataSetChanged();
            } else if (resultCode == UCrop.RESULT_ERROR) {
                showToast("裁剪失败");
            }
        }
    }

}
