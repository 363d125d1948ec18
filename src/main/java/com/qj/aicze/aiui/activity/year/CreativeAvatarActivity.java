/*
 * Builds an avatar from layered stickers on one canvas. The user picks a base photo, adds overlay
 * images downloaded from a server list or a second picked photo, and types a text sticker whose
 * font, size and color can be changed; the user can also send the base photo for server-side
 * stylization, whose result replaces the base layer. stickerMap holds one sticker per layer key,
 * and styleUrlCache holds both the uploaded photo URL and the stylized results. initTitleBar wires
 * everything and must run before any click handler. Saving renders the canvas to a bitmap and
 * writes it to the media store after login, entitlement, photo and text checks.
 */
package com.qj.aicze.aiui.activity.year;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Layout;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.SeekBar;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.PickerConfig;
import com.dmcbig.mediapicker.entity.Media;
import com.google.gson.reflect.TypeToken;
import com.qj.aicze.R;
import com.qj.aicze.binding.CreativeAvatarBinding;
import com.qj.aicze.aiui.activity.BaseVBActivity;
import com.qj.aicze.aiui.adapter.rv.CreativeAvatarRVAdapter;
import com.qj.aicze.aiui.adapter.rv.CreativeAvatarStyleRVAdapter;
import com.qj.aicze.aiui.adapter.rv.DurationAdapter;
import com.qj.aicze.aiui.adapter.rv.FontAdapter;
import com.qj.aicze.aiui.dialog.LoadingDialog;
import com.qj.aicze.aiui.dialog.LoadingDialog3;
import com.qj.aicze.api.ApiClient2;
import com.qj.aicze.callback.ApiCallback;
import com.qj.aicze.callback.ResultCallback;
import com.qj.aicze.api.error.ErrorHandler;
import com.qj.aicze.manager.DataManager;
import com.qj.aicze.manager.DownloadListeners;
import com.qj.aicze.manager.FontManager;
import com.qj.aicze.manager.UploadManager;
import com.qj.aicze.manager.UserManager;
import com.qj.aicze.manager.VipManager;
import com.qj.aicze.network.bean.BaseNetBean;
import com.qj.aicze.network.bean.BaseNetListBean;
import com.qj.aicze.network.bean.CreativeAvatarStyleBean;
import com.qj.aicze.network.bean.DBMaterialBean;
import com.qj.aicze.network.bean.FontBean;
import com.qj.aicze.network.bean.StylizeResultBean;
import com.qj.aicze.network.bean.TextBean;
import com.qj.aicze.utils.AigcBitmapSaver;
import com.qj.aicze.utils.CommonConfig;
import com.qj.aicze.utils.CommonSetting;
import com.qj.aicze.utils.DownloadUtil;
import com.qj.aicze.utils.FileUtil;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.PermissionUtils;
import com.qj.aicze.utils.PicCheckUtils;
import com.qj.aicze.utils.SensitivityCheckUtils;
import com.qj.aicze.utils.StickerBitmapUtils;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.widget.colorpicker.ColorPickerListener;
import com.xiaopo.flying.sticker.BitmapStickerIcon;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.FlipHorizontallyEvent;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;
import com.xiaopo.flying.sticker.ZoomIconEvent;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import kotlin.Unit;
import logging.core.util.Logger;

public class CreativeAvatarActivity extends BaseVBActivity<CreativeAvatarBinding> {

    /**
     * Null until initStickerView runs at the end of initTitleBar; every sticker operation in this
     * class goes through it.
     */
    private StickerView stickerView;
    /**
     * Created only on the first successful, non-empty avatar list response; later responses refill
     * avatarList but keep this adapter and its click listener.
     */
    private CreativeAvatarRVAdapter avatarAdapter;//头像
    private FontAdapter fontAdapter;
    /**
     * Drives the tab row; each tab's id selects which panel onTabSelected shows.
     */
    private DurationAdapter tabAdapter;
    private ActivityResultLauncher<Intent> photoPickerLauncher;

    /**
     * Created lazily on the first image download and reused for its progress text; the
     * dismissLoading override also hides it.
     */
    LoadingDialog downloadDialog;
    /**
     * Points at the font grid, assigned in initTitleBar; loadFontList does nothing with a font
     * response while it is null.
     */
    RecyclerView recyclerView;
    private List<TextBean> tabList;
    /**
     * Index 0 is always the "add image" entry with id -999, followed by one entry per server URL
     * whose id is its index in the response, so adapter position equals URL index plus one.
     */
    private List<TextBean> avatarList=new ArrayList<>();
    /**
     * Read later by the picker result callback, so it must be set before the picker is launched; 0
     * routes the picked photo to layer -1, 1 routes it to layer 0.
     */
    private int pickMode = 0;//0背景图片 1前景图片
    /**
     * Keys are layers: -1 is the base photo or its stylized result, 0 is the second picked photo,
     * and 1..n are downloaded overlays keyed by their list position. removeSticker takes a sticker
     * off the view but leaves its map entry, so once any layer has been added this map never
     * becomes empty again.
     */
    final HashMap<Integer, Sticker> stickerMap = new HashMap<>();

    /**
     * Null whenever the text field is empty; updateTextSticker creates it on the first non-empty
     * text and drops it again when the text is cleared.
     */
    private TextSticker textSticker;
    /**
     * -1 marks "no color picked yet", in which case updateTextSticker falls back to the theme
     * color.
     */
    private int backgroundColor = -1;
    /**
     * Mirrors the seek bar progress one to one; it is applied to the text sticker on every change
     * and persisted when the user releases the bar.
     */
    private int textSize = 15;
    /**
     * Set only when a base photo passes the picture check; onSaveClick refuses to save while it is
     * null, and applyStyle reads its path to upload it.
     */
    private Media selectedMedia = null; // 用户选择的本地图片
    private CreativeAvatarStyleRVAdapter styleAdapter;//风格
    /**
     * Holds two kinds of keys: the base photo's local path maps to its uploaded URL, and each
     * style's dict name maps to that style's result URL. Both are cleared together when a new base
     * photo is picked.
     */
    private HashMap<String, String> styleUrlCache = new HashMap<>(); // 缓存已生成的风格化图片url
    /**
     * Refreshed in onSaveClick from the cache entry of the selected style and handed to
     * readAigcFromJpeg; it keeps its previous value when no style is selected.
     */
    private String styleImageUrl = "";

    /**
     * 由链接拼接出本地文件名
     */
    @NonNull
    private static String buildImageFileName(String urlStr) {
        // Always appends ".png" to the name taken from the URL path, whatever the original
        // extension, so the same URL always maps to the same local file and downloadAndApplyImage
        // can reuse it.
        return FileUtil.extractFileNameByPath(urlStr) + ".png";
    }

    /**
     * Joins the shared image directory with the name from buildImageFileName; the download call
     * writes to exactly this directory and name, so a finished download lands here.
     */
    private String getLocalImagePath(String urlStr) {
        String fileName = buildImageFileName(urlStr);
        return CommonConfig.getImagePath() + fileName;
    }

    /**
     * 在后台下载图片，然后添加到 StickerView 上
     */
    private void downloadAndApplyImage(String urlStr, int imgType) {
        // imgType is the layer key, so only layers 0 and up come through here; the base layer -1
        // is never downloaded by this path.
        if (urlStr == null || urlStr.isEmpty() || imgType < 0) {
            showToast("无效的输入参数");
            return;
        }

        String localPath     = getLocalImagePath(urlStr);
        // Cache hit: a file already on disk for this URL is added straight to its layer without
        // showing the loader or touching the network.
        if (FileUtil.isExist(localPath)) {
            addStickerFromPath(localPath, imgType);
            return;
        }

        try {
            // Built once and reused across downloads; the inner null check under the activity lock
            // keeps a second dialog from being created if two downloads start together.
            if (downloadDialog == null) {
                synchronized (CreativeAvatarActivity.this) {
                    if (downloadDialog == null) {
                        downloadDialog = new LoadingDialog(CreativeAvatarActivity.this);
                    }
                }
            }
            // Shows 0% right away so the loader is visible before the first progress callback
            // arrives.
            downloadDialog.showDialogWithText("下载中:0%");
            // Every download callback is posted with runOnUiThread, so the dialog and sticker
            // updates run on the main thread whatever thread the downloader reports from.
            DownloadUtil.get().download(new URL(urlStr), CommonConfig.getImagePath(), buildImageFileName(urlStr), new DownloadUtil.OnDownloadListener() {
                                @Override
                                public void onDownloadSuccess(File file) {
                                    // Passes the precomputed localPath rather than reading the
                                    // File, relying on the download writing to the same directory
                                    // and name that getLocalImagePath builds.
                                    runOnUiThread(() -> applyDownloadedFile(file,localPath, imgType));
                                }

                                @Override
                                public void onDownloading(int progress) {
                                    runOnUiThread(()-> updateProgress(progress));
                                }

                                @Override
                                public void onDownloadFailed(Exception e) {
                                    runOnUiThread(()->showDownloadError(e));
                                }
                            }
            );
        } catch (Exception e) {
            // Reached when new URL rejects the string or starting the download throws; the loader
            // is already showing at this point and is not dismissed here.
            Logger.log(e.getMessage());
            showToast("下载请求失败");
        }
    }

    private void updateProgress(int progress) {
        // Skips the progress update once the activity is finishing, so a late callback does not
        // touch a dialog being torn down.
        if (!isFinishing()) {
            if (downloadDialog != null) {
                downloadDialog.showDialogWithText("下载中:" + progress + "%");
            }
        }
    }

    private void applyDownloadedFile(File file,String localPath, int imgType) {
        // The sticker is added before the loader is hidden, so the new layer is already on the
        // canvas when the dialog goes away.
        addStickerFromPath(localPath, imgType);
        dismissLoading();
    }

    private void showDownloadError(Exception e) {
        // The loader is closed before the toast so the message is not hidden behind the dialog.
        dismissLoading();
        showToast("下载失败");
        Logger.logError(e.getMessage());
    }

    private void pickMedia(int mode){
        // pickMode is stored before the permission check, so if permission is missing the mode is
        // still recorded but the picker is not launched; the user has to tap again after granting.
        pickMode=mode;
        boolean has = PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        if (!has) {
            List<String> mes = new ArrayList<>();
            mes.add("存储权限用于选择图片素材");
            List<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            Utils.goPermission(this, mes, permissions);
        } else {
            Intent intent = new Intent();
            intent.setClass(this, PickerActivity.class);
            // Asks the picker for single selection (max_select_count 1), which is why the result
            // handler normally sees a one-item list.
            intent.putExtra("select_mode", PickerConfig.PICKER_IMAGE);
            intent.putExtra("max_select_count", 1);
            photoPickerLauncher.launch(intent);
        }
    }

    private void onSaveClick(View view) {
        // Checks run in a fixed order (login, entitlement, base photo, storage permission), and
        // each early return still reports the click to the tracking helper so every tap is
        // recorded exactly once.
        if (!UserManager.getInstance().isLogin()) {
            ErrorHandler.getInstance().handleError(this, "200300", "未登录", null);
            GravityEngineAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        if (!VipManager.getInstance().isVip()) {
            ErrorHandler.getInstance().handleError(this, "200305", "未开通此项权益", null);
            GravityEngineAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        if (selectedMedia == null) {
            showToast("请先上传头像");
            GravityEngineAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        // 先检查权限
        boolean hasPermission = PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE);

        // Without storage permission the user is sent to the permission flow and nothing is saved;
        // the save has to be tapped again afterwards.
        if (!hasPermission) {
            List<String> mes = new ArrayList<>();
            mes.add("存储权限用于存储照片，请同意授予权限!");
            List<String> permission = new ArrayList<>();
            permission.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            // 申请权限
            Utils.goPermission(this, mes, permission);
            GravityEngineAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        String inputText = getBinding().etText.getText().toString();
        showLoading("请稍后...");
        // When a style is selected, its cached result URL becomes styleImageUrl; if that style was
        // never generated the lookup yields null.
        if(styleAdapter!=null&&styleAdapter.getSelectedPosition()>=0){
            CreativeAvatarStyleBean selectedResponse = styleAdapter.getItemOrNull(styleAdapter.getSelectedPosition());
            styleImageUrl = styleUrlCache.get(selectedResponse.getDictName());
        }
        // Empty text skips the sensitive-word check and saves at once; otherwise the text is
        // checked first and the save happens only in that check's onSuccess callback.
        if(TextUtils.isEmpty(inputText)){
            AigcBitmapSaver.INSTANCE.readAigcFromJpeg(this,styleImageUrl, (filteredLabel) -> {
                return saveResultBitmap(filteredLabel);
            });
            GravityEngineAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        // 先检测敏感词
        SensitivityCheckUtils.tweetSensitivityCheck2(
                this,
                inputText,
                new ApiCallback() {
                    // The filtered text returned by the check is not used; the canvas already
                    // shows the typed text, and only the label from readAigcFromJpeg goes into the
                    // save.
                    @Override
                    public void onSuccess(String filteredText) {
                        AigcBitmapSaver.INSTANCE.readAigcFromJpeg(
                                CreativeAvatarActivity.this,
                                styleImageUrl,
                                (filteredLabel) -> {
                                    return saveBitmapAndNotify(
                                            filteredLabel
                                    );
                                });
                    }

                    @Override
                    public void onFailed(String error) {
                        // A failure without tags only closes the loader, so the user gets no toast
                        // in this case.
                        dismissLoading();

                    }

                    @Override
                    public void onFailed(String error, List<String> ctagNames) {
                        dismissLoading();

                        // With tags, the first one is shown in a toast and the list is handed to
                        // illegalMessageCode together with the text field and the original input;
                        // any exception from that step is only printed.
                        if (ctagNames != null) {
                            try {
                                if (!ctagNames.isEmpty()) {
                                    showToast("敏感词：" + ctagNames.get(0));
                                    Utils.illegalMessageCode(ctagNames, getBinding().etText, inputText);

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // Performs the same steps as saveResultBitmap, copied into the callback so it
                    // can run from the check's success path.
                    private Unit saveBitmapAndNotify(String filteredLabel) {
                        Bitmap resultBitmap;
                        dismissLoading();
                        // setLocked is called with true before the canvas is captured and with
                        // false right after; keep this pair around the capture so the canvas
                        // returns to the state set in initStickerView.
                        stickerView.setLocked(true);
                        // 保存生成的头像
                        resultBitmap = stickerView.createBitmap();
                        // The cache file name is the current millisecond time plus "_aigc", so
                        // repeated saves do not collide; the cached file is then handed to
                        // saveToMediaStore.
                        FileUtil.saveToMediaStore(AigcBitmapSaver.INSTANCE.saveBitmapToCacheWithAIGC(CreativeAvatarActivity.this,resultBitmap, System.currentTimeMillis()+"_aigc",filteredLabel), CreativeAvatarActivity.this);
                        stickerView.setLocked(false);
                        showToast("成功保存到相册");
                        return null;
                    }
                }
        );
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 将 drawable 赋予对应层级的贴纸
     */
    private void setStickerDrawable(int stickerIndex, Drawable originalDrawable) {
        // 如果之前已经存在同层级的贴纸，先移除
        Sticker exist = stickerMap.get(stickerIndex);
        // An existing sticker on this layer is taken off the view first, so each layer key shows
        // at most one sticker at a time.
        if (exist != null) {
            stickerView.remove(exist);
        }

        // A null drawable (for example, a file that failed to decode) leaves the layer empty,
        // while the old map entry stays in stickerMap.
        if (originalDrawable == null) {
            return;
        }

        // 创建新的贴纸
        DrawableSticker newSticker = new DrawableSticker(originalDrawable);
        // The map entry is overwritten before the new sticker goes on the view, so later replace
        // or remove calls for this layer always find the newest sticker.
        stickerMap.put(stickerIndex, newSticker);
        Sticker sticker = stickerMap.get(stickerIndex);
        stickerView.setHandlingSticker(sticker);

        // The base layer -1 goes in through addSticker at index 0, while every other layer goes in
        // through addSticker at the top; both base photos and style results take the first branch.
        if (stickerIndex == -1){
            stickerView.addSticker(newSticker, 0);
        }else {
            stickerView.addSticker(newSticker);
        }

    }
    private void loadAvatarList() {
        // Request code "1086" with empty params; the response is parsed as a list of URL strings.
        ApiClient2.request(this,"1086","",new ApiCallback(){
            @Override
            public void onSuccess(String json){
                BaseNetBean baseNetBean = GsonUtils.buildGson().fromJson(json, new TypeToken<BaseNetBean<List<String>>>() {
                }.getType());

                // Only a 200 code with a non-empty list rebuilds avatarList. For example, a
                // response of two URLs gives [add entry id -999, URL0 id 0, URL1 id 1] at
                // positions 0, 1 and 2.
                if (baseNetBean.getCode() == 200) {
                    List<String> list = (List<String>) baseNetBean.getData();
                    if (list != null && !list.isEmpty()) {
                        // 处理 list 数据
                        avatarList.clear();
                        TextBean addBean = new TextBean();
                        addBean.imgId = R.mipmap.ic_add_image3;
                        addBean.id = -999;
                        avatarList.add(addBean);
                        for (int i = 0; i < list.size(); i++) {
                            TextBean textBean = new TextBean();
                            textBean.imgUrl = list.get(i);
                            textBean.id = i;
                            avatarList.add(textBean);
                        }
                        if (avatarAdapter == null) {
                            avatarAdapter = new CreativeAvatarRVAdapter();
                            avatarAdapter.setList(avatarList);

                            // If no layer exists yet, tapping any entry opens the base picker
                            // instead of toggling. Otherwise the entry is toggled: selecting the
                            // add entry opens the overlay picker (layer 0), selecting position 2
                            // downloads URL1 into layer 2, and deselecting removes the layer equal
                            // to the position.
                            avatarAdapter.setOnItemClickListener((adapter, view, position) -> {
                                if(stickerMap.isEmpty()){
                                    pickMedia(0);
                                    showToast("请先选择头像图片");
                                    return;
                                }
                                avatarAdapter.toggleSelected(position);
                                TextBean item = avatarAdapter.getItemOrNull(position);
                                if(item.selected){
                                    if(item.id!=-999){
                                        downloadAndApplyImage(avatarAdapter.getItemOrNull(position).getImgUrl(), position);
                                    }else {
                                        pickMedia(1);
                                    }
                                }else {
                                    // Deselecting the add entry also restores its plus icon,
                                    // undoing the picked image that the picker callback put there.
                                    if(item.id==-999){
                                        item.imgId = R.mipmap.ic_add_image3;
                                        avatarAdapter.notifyItemChanged(position);
                                    }
                                    removeSticker(position);
                                }
                            });
                            // Four-column grid, set up only when the adapter is first created,
                            // which happens once.
                            getBinding().rvAvatar.setLayoutManager(new GridLayoutManager(CreativeAvatarActivity.this, 4));
                            getBinding().rvAvatar.setAdapter(avatarAdapter);
                        }

                    }
                }
            }
        });
    }

    /**
     * Created on the first color button tap with the theme color as its start value, then reused
     * so later taps keep the last choice.
     */
    private LoadingDialog3 colorPickerDialog;
    private ColorPickerListener colorPickerListener = new ColorPickerListener() {
            @Override
            public void onDismiss(@NonNull LoadingDialog3 dialog) {

            }
            @Override
            public void onColorSelected(@NonNull LoadingDialog3 dialog, int color) {
                Logger.log(colorPickerDialog.getCurrentColor());
                // The chosen color is stored, shown in the preview swatch, and applied at once by
                // rebuilding the text sticker from the current text.
                backgroundColor = color;
                getBinding().colorPreview.setBackgroundColor(backgroundColor);
                updateTextSticker(getBinding().etText.getText().toString());
            }

            @Override
            public void onColorChanged(@NonNull LoadingDialog3 dialog, int color) {

            }
        };

    private void showColorPicker(View view) {
        if(colorPickerDialog == null){
            colorPickerDialog = new LoadingDialog3(this,  ContextCompat.getColor(this, R.color.theme_color), false, colorPickerListener).show();
        }else {
            colorPickerDialog.show();
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void initStickerView() {
        // Must run before any layer is added, since stickerView is null until this assignment.
        stickerView = getBinding().stickerView;

        Drawable resizeDrawable = ContextCompat.getDrawable(this, R.drawable.sticker_ic_scale_white_18dp);
        // Attaches a resize icon and a flip icon, each with its own icon event; setIcons receives
        // both as a list.
        BitmapStickerIcon resize = new BitmapStickerIcon(resizeDrawable, 3);
        resize.setIconEvent(new ZoomIconEvent());

        Drawable flipDrawable = ContextCompat.getDrawable(this, R.drawable.sticker_ic_flip_white_18dp);
        BitmapStickerIcon flip = new BitmapStickerIcon(flipDrawable, 1);

        flip.setIconEvent(new FlipHorizontallyEvent());

        stickerView.setIcons(Arrays.asList(resize, flip));

        // 设置背景
        stickerView.setBackgroundColor(getColor(R.color.transparent));
        // Starts with the same flag set to false that the save path sets to true around the
        // capture.
        stickerView.setLocked(false);

        stickerView.setConstrained(true);
        // Every callback only logs, so sticker gestures do not change activity state.
        stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerAdded(@NonNull Sticker sticker) {
                Logger.log("onStickerAdded");
            }

            @Override
            public void onStickerDragFinished(@NonNull Sticker sticker) {
                Logger.log("onStickerDragFinished");
            }

            @Override
            public void onStickerTouchedDown(@NonNull Sticker sticker) {
                Logger.log("onStickerTouchedDown");
            }

            @Override
            public void onStickerFlipped(@NonNull Sticker sticker) {
                Logger.log("onStickerFlipped");
            }

            @Override
            public void onStickerZoomFinished(@NonNull Sticker sticker) {
                Logger.log("onStickerZoomFinished");
            }

            @Override
            public void onStickerDoubleTapped(@NonNull Sticker sticker) {
                Logger.log("onDoubleTapped: double tap will be with two click");
            }

            @Override
            public void onStickerDeleted(@NonNull Sticker sticker) {
                Logger.log("onStickerDeleted");
            }

            @Override
            public void onStickerClicked(@NonNull Sticker sticker) {
                Logger.log("onStickerClicked");
            }

        });
    }

    private void addStickerFromPath(String localPath, int imageType) {
        // Decodes the file bounded to 1024 by 1024 and hands it to setStickerDrawable; if decoding
        // yields null, the layer ends up empty.
        Drawable drawable = StickerBitmapUtils.getSafeDrawable(this, localPath, 1024, 1024);
        setStickerDrawable(imageType, drawable);
    }

    private void loadFontList() {
        // Loads fonts only while fontAdapter is null; a failed or non-200 response leaves it null,
        // so the next visit to the font tab tries again.
        if(fontAdapter==null){
            FontManager.getInstance().loadFontList(this,new ResultCallback<BaseNetListBean<FontBean>>() {
                @Override
                public void onSuccess(BaseNetListBean<FontBean> response) {
                    // 添加视图状态检查
                    if (response != null && !isFinishing()&& recyclerView!=null) {
                        // Builds the adapter from the response's prefix URL and records, then sets
                        // click handling, layout and spacing, and restores the saved selection.
                        if (response.getCode() == 200) {
                            fontAdapter = new FontAdapter();
                            fontAdapter.setPrefixUrl(response.getData().getPrefixUrl());
                            fontAdapter.setList(response.getData().getRecord());

                            fontAdapter.setOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                                    // A tap selects the font and rebuilds the text sticker, which
                                    // downloads the font file first if it is not on disk yet.
                                    Logger.log(GsonUtils.beanToJson(fontAdapter.getItemOrNull(position)));
                                    fontAdapter.setSelectedPosition(position);
                                    stickerView.setHandlingSticker(textSticker);
                                    // 应用字体
                                    updateTextSticker(getBinding().etText.getText().toString());
                                }
                            });

                            recyclerView.setAdapter(fontAdapter);
                            recyclerView.setLayoutManager(new GridLayoutManager(CreativeAvatarActivity.this, 4));
                            // 自定义分隔符
                            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                                // Gives each cell a 10 dp top and left offset and no right or
                                // bottom offset.
                                @Override
                                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                                    super.getItemOffsets(outRect, view, parent, state);
                                    int ip10 = Utils.dip2px(CreativeAvatarActivity.this, 10);
                                    outRect.set(ip10, ip10, 0, 0);
                                }
                            });
                            // The initial selection comes from the stored setting, so the font
                            // chosen last time is highlighted on the first load.
                            fontAdapter.setSelectedPosition(CommonSetting.instance().getSrtPosition());
                        }
                    }
                }
            });
        }
    }

    // 移除指定层级的贴纸
    private void removeSticker(int stickerIndex) {
        // Only the view loses the sticker; the stickerMap entry stays, so setStickerDrawable will
        // try to remove it again if this layer is refilled.
        Sticker sticker = stickerMap.get(stickerIndex);
        if (sticker != null) {
            stickerView.remove(sticker);
        }
    }

    // 更新文字贴纸
    private void updateTextSticker(String text) {
        // currentKey stays null when no font list has loaded, in which case the default typeface
        // is kept.
        String currentKey=null;
        if (fontAdapter!=null) {
            currentKey = CommonConfig.getFontPath()+fontAdapter.getFontFileName();
            Logger.log(fontAdapter.getFontName());
            Logger.log(currentKey);
            Logger.log(!FileUtil.isExist(currentKey));

            // If a named font is selected but its file is missing, the font is downloaded and this
            // method calls itself again with the same text on success; it returns early so nothing
            // is drawn until the font exists. With no font name, the missing file is ignored.
            if(!StringUtil.isEmpty(fontAdapter.getFontName())&&!FileUtil.isExist(currentKey)){
                showLoading("请稍后...");
                FontManager.getInstance().downloadFont(fontAdapter.getFontUrl(),fontAdapter.getFontSign(), new DownloadListeners.ImageDownloadListener() {
                    @Override
                    public void onSuccess(String path) {
                        dismissLoading();
                        updateTextSticker(text);
                    }

                    @Override
                    public void onError(String error) {
                        dismissLoading();
                        showToast(error);
                    }
                });
                return;
            }
        }
        // Text present: the sticker is created on first use, given the font file if it exists, the
        // text, the size applied through two calls, the picked color or the theme color, and
        // centered alignment, then passed to the view.
        stickerView.setHandlingSticker(textSticker);
        if (StringUtil.isNotEmpty(text)) {
            if (textSticker == null) {
                textSticker = new TextSticker(this);
                stickerView.addSticker(textSticker);
            }
            if(StringUtil.isNotEmpty(currentKey)&&FileUtil.isExist(currentKey)){
                Typeface typeface = Typeface.createFromFile(currentKey);
                textSticker.setTypeface(typeface);
            }
            textSticker.setText(text);
            textSticker.setMaxTextSize(textSize);
            textSticker.setMinTextSize(textSize);
            if (backgroundColor != -1) {
                textSticker.setTextColor(backgroundColor);
            } else {
                textSticker.setTextColor(getColor(R.color.theme_color));
            }
            textSticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
            stickerView.replace(textSticker);

            textSticker.resizeText();
        } else {
            // 若文本为空，移除文字贴纸
            if (textSticker != null) {
                stickerView.remove(textSticker);
                textSticker = null;
            }
        }
    }

    @Override
    protected void initTitleBar() {
        // Sets up the title, tabs, picker launcher, text field, size bar, avatar list, canvas and
        // buttons.
        applyStatusBarImmersion(getBinding().titleBar.barLayout);
        getBinding().titleBar.tvTitle.setText("创意头像");
        // Assigned here before any tab is tapped, because loadFontList only fills the grid when
        // this field is set.
        recyclerView = getBinding().rvFont;
        // 初始化标签列表
        tabList = DataManager.getInstance().getTextEffectTypes();
        tabAdapter = new DurationAdapter(R.layout.item_creative_avatar_tab);
        tabAdapter.setList(tabList);
        tabAdapter.setOnItemClickListener((adapter, view, position) -> {
            onTabItemClick(adapter, view, position);
        });
        getBinding().rvTab.setAdapter(tabAdapter);
        // The span count equals the number of tabs, so all tabs fit in a single row.
        getBinding().rvTab.setLayoutManager(new GridLayoutManager(this, tabList.size()));
        // Registered here during setup, as androidx requires a launcher to be registered before
        // the activity is started.
        photoPickerLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        // Only this exact result code is accepted; any other code, including a
                        // cancel, is ignored.
                        if (result.getResultCode() == PickerConfig.RESULT_CODE) {
                            Intent data = result.getData();
                            if (data != null) {
                                ArrayList<Media> pathList = data.getParcelableArrayListExtra("select_result");
                                if (pathList != null) {
                                    Logger.log(GsonUtils.beanToJson(pathList));
                                    if (!pathList.isEmpty()) {
                                        Media media = pathList.get(0);
                                        // Only the first item's path is checked, and the loop
                                        // below runs only if that check passes; with single
                                        // selection the list holds one item.
                                        String mediaa = media.path;
                                        showLoading("图片检测中...");
                                        PicCheckUtils.INSTANCE.detectPicture(CreativeAvatarActivity.this,mediaa,
                                                (picturePass) -> {
                                                    dismissLoading();
                                                    if (picturePass) {
                                                        for (int i = 0; i < pathList.size(); i++) {
                                                            Media localMedia = pathList.get(i);
                                                            DBMaterialBean dbMaterialBean = new DBMaterialBean();
                                                            dbMaterialBean.setCorverurl(localMedia.path);
                                                            dbMaterialBean.setLocalPath(localMedia.path);
                                                            dbMaterialBean.setTitle(localMedia.name);
                                                            // Base photo: becomes selectedMedia and layer -1.
                                                            // styleUrlCache is cleared because its uploaded URL
                                                            // and style results belonged to the previous photo.
                                                            // The upload button is hidden.
                                                            if (pickMode ==0){
                                                                selectedMedia = localMedia;
                                                                addStickerFromPath(localMedia.path, -1);
                                                                // 清空缓存，重新开始
                                                                styleUrlCache.clear();
                                                                getBinding().btnUploadAvatar.setVisibility(View.GONE);
                                                            } else if (pickMode == 1) {
                                                                // Overlay photo: goes to layer 0, the same key as
                                                                // the add entry's position, and that entry shows the
                                                                // picked path with imgId set to 0 in place of the
                                                                // plus icon.
                                                                addStickerFromPath(localMedia.path, 0);
                                                                TextBean item = avatarAdapter.getItemOrNull(0);
                                                                item.imgUrl = localMedia.path;
                                                                item.imgId = 0;
                                                                avatarAdapter.notifyItemChanged(0);
                                                            }
                                                        }
                                                    }
                                                    return null;
                                                });

                                    }
                                }
                            }
                        }
                    }
                });
        // Caps input at 50 characters, which bounds the text sticker's length.
        getBinding().etText.setMaxLength(50);
        getBinding().etText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Logger.log("onTextChanged ::"+s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit rebuilds the whole text sticker from the full current text rather
                // than patching it.
                stickerView.setHandlingSticker(textSticker);
                Logger.log("afterTextChanged ::"+s.toString());
                updateTextSticker(s.toString());
            }
        });
        getBinding().sbTextSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is used directly as the text size and shown in the label, and the
                // sticker is rebuilt on every move.
                textSize = progress;
                getBinding().tvTextSize.setText(""+textSize);
                updateTextSticker(getBinding().etText.getText().toString());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The size is persisted only when the user releases the bar, not on every move.
                CommonSetting.instance().setSrtSize(textSize);
                GravityEngineAutoTrackHelper.trackViewOnClick(seekBar, "");
            }
        });
        initStickerView();
        // Sets the bar to the starting size of 15.
        getBinding().sbTextSize.setProgress(textSize);
        loadAvatarList();
        bindClickListeners();
    }

    @Override
    public void dismissLoading() {
        super.dismissLoading();
        if (!isFinishing()) {
            if (null != downloadDialog) {
                downloadDialog.hideDialog();
            }
        }
    }

    private void bindClickListeners() {
        // Both image buttons open the base photo picker with mode 0.
        getBinding().btnUploadAvatar.setOnClickListener(this::onPickBaseImageClick);
        getBinding().btnChooseImage.setOnClickListener(this::onChooseImageClick);
        getBinding().btnColor.setOnClickListener(this::showColorPicker);
        getBinding().btnSave.setOnClickListener(this::onSaveClick);
    }

    private void onPickBaseImageClick(View view) {
        pickMedia(0);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onChooseImageClick(View view) {
        pickMedia(0);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }


    private void onTabItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Marks the tab selected before switching panels, so the highlight and the visible panel
        // stay in step.
        tabAdapter.setSelectedPosition(position);
        onTabSelected(position);
    }

    private void onTabSelected(int position) {
        TextBean selectedTab = tabAdapter.getItemOrNull(position);
        // Tab ids 0, 1 and 2 show avatars, fonts and styles; each case hides the other two panels.
        // Font and style lists are requested on entering their tab, and an unknown id leaves
        // visibility unchanged.
        switch (selectedTab.id){
            case 0:
                getBinding().rvAvatar.setVisibility(View.VISIBLE);
                getBinding().fontLayout.setVisibility(View.GONE);
                getBinding().rvStyle.setVisibility(View.GONE);
                break;
            case 1:
                getBinding().rvAvatar.setVisibility(View.GONE);
                getBinding().fontLayout.setVisibility(View.VISIBLE);
                getBinding().rvStyle.setVisibility(View.GONE);
                loadFontList();
                break;
            case 2: // 风格化
                getBinding().rvAvatar.setVisibility(View.GONE);
                getBinding().fontLayout.setVisibility(View.GONE);
                getBinding().rvStyle.setVisibility(View.VISIBLE);
                loadStyleList();
                break;
        }
    }

    /**
     * 加载风格模板列表
     */
    private void loadStyleList() {
        // Requested only while styleAdapter is null; once it is built, revisiting the tab reuses
        // it.
        if(styleAdapter==null){
            DataManager.getInstance().requestCreativeAvatarStyles(this,new ResultCallback<BaseNetBean<List<CreativeAvatarStyleBean>>>(){
                @Override
                public void onSuccess(BaseNetBean<List<CreativeAvatarStyleBean>> response) {
                    styleAdapter =new CreativeAvatarStyleRVAdapter();
                    // 设置点击事件
                    styleAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                            // The tapped style is read from the response list by position, so the
                            // adapter must keep the response order.
                            styleAdapter.setSelectedPosition(position);
                            CreativeAvatarStyleBean style = response.getData().get(position);
                            applyStyle(style);
                        }
                    });
                    styleAdapter.setList(response.getData());
                    getBinding().rvStyle.setLayoutManager(new GridLayoutManager(CreativeAvatarActivity.this, 4));
                    getBinding().rvStyle.setAdapter(styleAdapter);
                }
            });
        }
    }

    /**
     * 应用风格，对底部选择的图片进行风格化，并将结果回显
     */
    private void applyStyle(CreativeAvatarStyleBean style) {
        // Without any layer the base picker opens instead. The order is: reuse a cached result for
        // this style, else reuse this photo's uploaded URL, else upload first and then stylize.
        if(stickerMap.isEmpty()){
            pickMedia(0);
            showToast("请先选择头像图片");
            return;
        }
        // 如果已经生成过同一风格的结果直接回显
        String cachedUrl = styleUrlCache.get(style.getDictName());
        // For example, with styles A then B on photo P: P is uploaded and cached, and A's result
        // is cached; B reuses P's URL; tapping A again only redisplays its cached result.
        if (StringUtil.isNotEmpty(cachedUrl)) {
            displayResultImage(cachedUrl);
            return;
        }
        showLoading("请稍后...");
        // 先用缓存的 url，后续若用户更换图片则需重传
        String imageUrl = styleUrlCache.get(selectedMedia.path);
        // The cache key is selectedMedia's path, so each base photo is uploaded only once until a
        // new one is picked.
        if (StringUtil.isNotEmpty(imageUrl)) {
            stylizeImage(imageUrl, style.getDictName());
        } else {
            // 需要先上传图片
            UUID requestId = UUID.randomUUID();
            // Each upload gets a random UUID as its request id. On failure the error is logged,
            // the loader is closed and the error is shown.
            UploadManager.getInstance(this).uploadFile(this, selectedMedia.path, requestId.toString(), new ApiCallback() {
                @Override
                public void onSuccess(String url) {
                    Logger.log(url);
                    // 缓存
                    styleUrlCache.put(selectedMedia.path, url);
                    stylizeImage(url, style.getDictName());
                }

                @Override
                public void onFailed(String error) {
                    Logger.log(error);
                    dismissLoading();
                    showToast(error);
                }
            });
        }
    }

    /**
     * 调用后端风格化接口
     */
    private void stylizeImage(String imageUrl, String styleName) {
        // Sends request code "13024" with the uploaded image URL and the style name.
        HashMap<String,Object> map=new HashMap<>();
        map.put("imgUrl",imageUrl);
        map.put("styleName",styleName);
        ApiClient2.requestWithParams(this,"13024",map,new ApiCallback(){
            @Override
            public void onSuccess(String json){
                dismissLoading();

                BaseNetBean<StylizeResultBean> baseNetBean = GsonUtils.buildGson().fromJson(
                        json, new TypeToken<BaseNetBean<StylizeResultBean>>(){}.getType());

                if (baseNetBean != null && baseNetBean.getData() != null) {
                    // 缓存结果
                    styleUrlCache.put(styleName,baseNetBean.getData().getPicUrl());
                    // The result URL is cached under the style name; the ctag label is hidden when
                    // empty and shown with its text otherwise.
                    if(StringUtil.isEmpty(baseNetBean.getData().getCtag())){
                        getBinding().tvCtag.setVisibility(View.GONE);
                    }else {
                        getBinding().tvCtag.setVisibility(View.VISIBLE);
                        getBinding().tvCtag.setText(baseNetBean.getData().getCtag());
                    }
                    // 回显生成的图片
                    displayResultImage(baseNetBean.getData().getPicUrl());


                } else {
                    // Reached when parsing yields null or the response has no data; the loader was
                    // already dismissed at the start of onSuccess.
                    showToast("风格化失败");
                }
            }

            @Override
            public void onFailed(String error){
                dismissLoading();
                showToast(error);
            }
        });
    }

    private Unit saveResultBitmap(String filteredLabel) {
        // Loader is closed, the flag is set to true for the capture and back to false after, and
        // the bitmap is cached with the label and a millisecond-stamped name before
        // saveToMediaStore.
        dismissLoading();
        stickerView.setLocked(true);
        // 保存生成的头像
        Bitmap resultBitmap = stickerView.createBitmap();
        FileUtil.saveToMediaStore(AigcBitmapSaver.INSTANCE.saveBitmapToCacheWithAIGC(this,resultBitmap, System.currentTimeMillis()+"_aigc",filteredLabel),this);
        stickerView.setLocked(false);
        showToast("成功保存到相册");
        return null;
    }

    private void displayResultImage(String remoteUrl) {
        // Loads the result into ivResult, and also sets it as layer -1 in onResourceReady,
        // replacing the base photo on the canvas. Returning false lets Glide deliver the image to
        // the view as well; on failure, false leaves Glide's normal error handling in place and
        // the canvas unchanged.
        Glide.with(this)
                .load(remoteUrl)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e,
                                              Object model,
                                              Target<Drawable> target,
                                              boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource,
                                             Object model,
                                             Target<Drawable> target,
                                             DataSource dataSource,
                                             boolean isFirstResource) {
                        setStickerDrawable(-1, resource);
                        return false;
                    }

                })
                .into(getBinding().ivResult);

    }
}
