/*
 * Lets the user write up to 500 characters of text, style it (font size, letter and line spacing,
 * margins, text color, a background image or color with opacity, frame rate, background music),
 * preview it, and submit it as a video task. A generate tap runs a chain of gates: not already
 * generating, storage permission, non-empty text, no running task, login, remaining points, VIP,
 * then a remote sensitivity check. Text that passes is drawn on the main thread into two bitmaps,
 * the full text at editor width and the preview container. A worker thread then saves both as PNGs
 * and hands a DBWorkInfo to TaskManager. All style controls write into one shared TextBean that
 * applyTextStyle pushes onto the views, and an AtomicBoolean lets only the first outcome of a
 * generation reach the UI.
 */
package com.qj.aicze.aiui.activity.tools;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import logging.core.util.Logger;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.PickerConfig;
import com.dmcbig.mediapicker.entity.Media;
import com.hjq.toast.Toaster;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.qj.aicze.AppState;
import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.AllWorkActivity;
import com.qj.aicze.aiui.activity.BaseVBActivity;
import com.qj.aicze.aiui.activity.SelectBgmActivity;
import com.qj.aicze.aiui.adapter.rv.SubTitlesFontColorRVAdapter;
import com.qj.aicze.aiui.adapter.rv.GraphicPictureBackdropRVAdapter;
import com.qj.aicze.aiui.dialog.BottomDialog;
import com.qj.aicze.aiui.dialog.DialogHelper;
import com.qj.aicze.aiui.dialog.FontSettingDialog;
import com.qj.aicze.aiui.dialog.FrameRateDialog;
import com.qj.aicze.api.ApiClient;
import com.qj.aicze.api.ApiUrl;
import com.qj.aicze.callback.ActionCallback2;
import com.qj.aicze.callback.ApiCallback;
import com.qj.aicze.callback.ItemsClickListener;
import com.qj.aicze.binding.ScrollingTweetsBinding;
import com.qj.aicze.event.RefreshEvent2;
import com.qj.aicze.manager.DataManager;
import com.qj.aicze.manager.FontManager;
import com.qj.aicze.manager.SortInfoManager;
import com.qj.aicze.manager.TaskManager;
import com.qj.aicze.manager.ThreadManager;
import com.qj.aicze.manager.UserManager;
import com.qj.aicze.manager.VipManager;
import com.qj.aicze.network.bean.DBWorkInfo;
import com.qj.aicze.network.bean.TextBean;
import com.qj.aicze.network.bean.UserRightsDataRsp;
import com.qj.aicze.utils.CommonConfig;
import com.qj.aicze.utils.CommonSetting;
import com.qj.aicze.utils.FileUtil;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.LogUtils;
import com.qj.aicze.utils.PermissionUtils;
import com.qj.aicze.utils.PicCheckUtils;
import com.qj.aicze.utils.SPUtils;
import com.qj.aicze.utils.SensitivityCheckUtils;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.UmengUtil;
import com.qj.aicze.utils.Utils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class ScrollingTweetsActivity extends BaseVBActivity<ScrollingTweetsBinding> {
    private final String pageTitle = "滚动推文";
    /**
     * Both launchers are registered in initTitleBar, so openTextEditor and pickImage may only be
     * used after that setup has run.
     */
    private ActivityResultLauncher<Intent> editTextLauncher;
    private ActivityResultLauncher<Intent> pickerLauncher;

    /**
     * The single mutable style state: dialog listeners and adapter clicks write into it,
     * applyTextStyle reads it, and saveAndCreateVideoTask reads frameRate from a worker thread.
     */
    private TextBean textStyle = new TextBean();
    /**
     * contentText mirrors the editor's text. cropPath is assigned at the end of initTitleBar and
     * is both the crop output file and, after a successful crop, the background image path.
     */
    private String contentText,cropPath;
    /**
     * Volatile so that a write from any thread is seen by the check at the top of onGenerateClick,
     * which rejects taps while this is true.
     */
    private volatile boolean generating;
    /**
     * The three dialog builders are created on first use and then reused, so their listeners and
     * control positions survive between openings.
     */
    private BottomDialog.Builder<BottomDialog.Builder<?>> backgroundDialog;
    private FontSettingDialog.Builder fontDialog;
    private FrameRateDialog.Builder frameRateDialog;
    /**
     * Must match in startCrop and onActivityResult, or a finished crop will not be applied as the
     * background.
     */
    private int cropRequestCode = 1000;
    /**
     * Filled by loadUserRights with the truncated sum of points. It stays 0 until that response
     * arrives, so a generate tap before then is treated as having no points.
     */
    private int remainingPoints = 0;

    /**
     * Re-entry point used when generateTweets is reached off the main thread; it passes the same
     * content back in once on the UI thread.
     */
    private void postGenerate(String contentText) {
        generateTweets(contentText);
    }

    private void setActionEnabledOnUi(boolean enabled) {
        setActionEnabled(enabled);
    }

    /**
     * Ends a failed generation on the UI thread: clears the flag (which re-enables the button),
     * hides loading and shows the message. Does nothing once the activity is destroyed, so no view
     * is touched after teardown.
     */
    private void showErrorAndStop(String message) {
        if (isActivityDestroyed()) {
            return;
        }
        setGenerating(false);
        dismissLoading();
        showToast(message);
    }

    /**
     * The builder is made once, seeded with the current font size, with the font list and margin
     * controls hidden. Later openings reuse it, so the seed size is applied only the first time.
     */
    private void showFontDialog() {
        if (fontDialog == null) {
            fontDialog = new FontSettingDialog.Builder(this);
            fontDialog.setFontSize(textStyle.fontSize);
            fontDialog.setShowFontList(false);
            fontDialog.setShowMargin(false);
            fontDialog.setListener(new FontSettingDialog.Listener() {
                @Override
                public void onFontSizeChanged(int fontSize) {
                    textStyle.fontSize = fontSize;
                    // The label shows the raw value with a px suffix, although applyTextStyle
                    // treats the same value as sp when sizing the editor.
                    getBinding().fontSizeText.setText(String.format("%dpx", fontSize));
                    refreshPreview(true);
                }

                @Override
                public void onLineIntervalChanged(int lessen) {
                    textStyle.lineInterval = lessen;
                    refreshPreview(true); // 刷新预览
                }

                @Override
                public void onFontIntervalChanged(int lessen) {
                    textStyle.fontInterval = lessen;
                    refreshPreview(true); // 刷新预览
                }

                @Override
                public void onFontColorChanged(String colorStr) {
                    Logger.log("color = " + colorStr);
                    textStyle.fontColorStr = colorStr;
                    refreshPreview(false); // 刷新预览
                }

                @Override
                public void onExtraChanged(int extra) {
                }

                @Override
                public void onMarginChanged(int top, int left, int right) {
                    textStyle.top = top;
                    textStyle.left = left;
                    textStyle.right = right;
                    refreshPreview(true); // 刷新预览
                }

                @Override
                public void onFontSelected(TextBean textBean) {
                    textStyle.ttfId = textBean.ttfId;
                    // The font path is built from the cache directory plus the entry's title, not
                    // taken from the selected bean.
                    textStyle.fontPath = new File(getCacheDir(), textBean.title).getAbsolutePath();
                    refreshPreview(true); // 刷新预览
                }
            });
        }
        fontDialog.show();
    }

    /**
     * Lets the text editor scroll inside the outer scroll view by controlling when the parent may
     * intercept the gesture. It returns false so the editor still handles every event itself.
     */
    private boolean handleListTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                // 如果可以向上或向下滚动，通知父视图不要拦截事件
                boolean canScroll = getBinding().contentEdit.canScrollVertically(-1) ||
                        getBinding().contentEdit.canScrollVertically(1);
                // On press the parent is blocked whenever the editor can scroll in either
                // direction. The move case then narrows this to the actual direction.
                getBinding().scrollView.requestDisallowInterceptTouchEvent(canScroll);
                break;

            case MotionEvent.ACTION_MOVE:
                final float y = event.getY();
                // A positive dy means the finger moved up, so the content should scroll down
                // (direction 1). Example: lastTouchY 300 and y 280 give dy 20 and direction 1. The
                // parent stays blocked only while the editor can still scroll down, so at the
                // bottom the outer view takes over.
                final float dy = lastTouchY - y;
                int direction = dy > 0 ? 1 : (dy < 0 ? -1 : 0);
                // A zero movement keeps the parent blocked, so a still finger never hands the
                // gesture to the outer view.
                boolean canScrollInDirection = direction == 0 || getBinding().contentEdit.canScrollVertically(direction);
                getBinding().scrollView.requestDisallowInterceptTouchEvent(canScrollInDirection);
                lastTouchY = y;
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 允许父视图拦截事件
                getBinding().scrollView.requestDisallowInterceptTouchEvent(false);
                break;
        }
        return false;
    }

    /**
     * Y of the previous touch event, used to get the movement direction for each ACTION_MOVE.
     */
    private float lastTouchY;

    @NonNull
    private Bitmap renderFullTextBitmap(TextView sourceTextView) {
        int targetWidth = sourceTextView.getMeasuredWidth();
        if (targetWidth <= 0) {
            throw new IllegalStateException("Text view width is invalid: " + targetWidth);
        }

        TextView fullTextView = new TextView(this);
        fullTextView.setBackgroundColor(Color.TRANSPARENT);
        CharSequence text = sourceTextView.getText();
        // Only the plain string is copied, so any spans on the editor text are not carried into
        // the image.
        fullTextView.setText(text != null ? text.toString() : "");
        fullTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sourceTextView.getTextSize());
        fullTextView.setTextColor(sourceTextView.getCurrentTextColor());
        fullTextView.setTypeface(sourceTextView.getTypeface());
        fullTextView.setGravity(sourceTextView.getGravity());
        fullTextView.setIncludeFontPadding(sourceTextView.getIncludeFontPadding());
        fullTextView.setLetterSpacing(sourceTextView.getLetterSpacing());
        fullTextView.setLineSpacing(sourceTextView.getLineSpacingExtra(), sourceTextView.getLineSpacingMultiplier());
        fullTextView.setTextScaleX(sourceTextView.getTextScaleX());
        fullTextView.setTextDirection(sourceTextView.getTextDirection());
        fullTextView.setTextAlignment(sourceTextView.getTextAlignment());
        fullTextView.setBreakStrategy(sourceTextView.getBreakStrategy());
        fullTextView.setHyphenationFrequency(sourceTextView.getHyphenationFrequency());
        fullTextView.setSingleLine(false);
        fullTextView.setHorizontallyScrolling(false);
        fullTextView.setPadding(
                sourceTextView.getPaddingLeft(),
                sourceTextView.getPaddingTop(),
                sourceTextView.getPaddingRight(),
                sourceTextView.getPaddingBottom());
        // The minimum height keeps the image at least as tall as the editor even for a single
        // short line.
        fullTextView.setMinHeight(sourceTextView.getMeasuredHeight());

        int widthSpec = View.MeasureSpec.makeMeasureSpec(targetWidth, View.MeasureSpec.EXACTLY);
        // An UNSPECIFIED height lets the copy grow to fit all lines. Example: an editor 400 px
        // tall whose text needs 1200 px yields a 1200 px tall bitmap.
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        fullTextView.measure(widthSpec, heightSpec);

        int targetHeight = Math.max(sourceTextView.getMeasuredHeight(), fullTextView.getMeasuredHeight());
        if (targetHeight <= 0) {
            throw new IllegalStateException("Full text height is invalid: " + targetHeight);
        }

        // An unattached view has no layout until layout() is called, and both getLineCount and
        // draw depend on it.
        fullTextView.layout(0, 0, targetWidth, targetHeight);
        if (fullTextView.getLineCount() <= 0) {
            throw new IllegalStateException("Full text layout is empty");
        }
        Bitmap bitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.TRANSPARENT);
        fullTextView.draw(canvas);
        return bitmap;
    }

    @NonNull
    private SubTitlesFontColorRVAdapter createColorAdapter() {
        SubTitlesFontColorRVAdapter adapter = new SubTitlesFontColorRVAdapter();
        adapter.setList(SortInfoManager.getInstance().getFontColors());
        adapter.setOnItemClickListener((baseQuickAdapter, v, position) -> onColorSelected(adapter, baseQuickAdapter, v, position));
        return adapter;
    }

    /**
     * Marks the color tab as selected (underline drawable and bold) and the image tab as
     * unselected, then swaps which grid is visible.
     */
    private void selectColorTab(TextView selectedTv, TextView otherTv, RecyclerView imageRv, RecyclerView colorRv, BottomDialog dialog, View v) {
        Utils.setBottomDrawable(this, selectedTv, R.drawable.rect_black_7, 40, 10);
        otherTv.setCompoundDrawables(null, null, null, null);
        selectedTv.setTypeface(null, Typeface.BOLD);
        otherTv.setTypeface(null, Typeface.NORMAL);
        imageRv.setVisibility(View.GONE);
        colorRv.setVisibility(View.VISIBLE);
    }

    /**
     * Measuring and drawing views must happen on the main thread, and the sensitivity callback may
     * arrive elsewhere, so the method re-posts itself when needed. Both bitmaps are captured here
     * synchronously, and only the file writing and task creation move to the worker.
     */
    private void generateTweets(String contentText) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnUiThread(() -> postGenerate(contentText));
            return;
        }
        Bitmap textBitmap;
        Bitmap previewBitmap;
        try {
            textBitmap = renderFullTextBitmap(getBinding().contentEdit);
            // The rendered preview container, with its background image and alpha, becomes
            // background.png for the task; the text, which the video lays over it, is left out.
            getBinding().scrollView.setVisibility(View.INVISIBLE);
            previewBitmap = renderViewBitmap(getBinding().previewContainer);
        } catch (Exception e) {
            Logger.e("生成滚动推文素材失败: " + e.getMessage());
            // postError also clears the generating flag that onGenerateClick set, so the button
            // becomes usable again.
            postError("生成文字素材失败，请重试");
            return;
        } finally {
            getBinding().scrollView.setVisibility(View.VISIBLE);
        }
        // The millisecond timestamp names this generation's folder and is also stored as the
        // task's mainIdea.
        String timeTag = String.valueOf(System.currentTimeMillis());
        // The result has the form <temp image dir>ScrollingTweets, separator, timestamp,
        // separator, so each generation gets its own folder for content.png and background.png.
        String taskImagePath = CommonConfig.getCacheTempImagePath() + "ScrollingTweets" + CommonConfig.DIR_SP + timeTag + CommonConfig.DIR_SP;

        String imagesUrl = taskImagePath + "content.png";
        String imageLocal = taskImagePath + "background.png";

        // Shared by the worker body and the task callbacks. The first compareAndSet(false, true)
        // wins, so only one success or error is ever handled per generation.
        AtomicBoolean generationFinished = new AtomicBoolean(false);

        ThreadManager.getInstance().execute(() -> saveAndCreateVideoTask(
                textBitmap,
                imagesUrl,
                previewBitmap,
                imageLocal,
                generationFinished,
                timeTag,
                contentText));
        // Recorded as soon as the work is handed to the worker, before the files are saved or the
        // task is created.
        UmengUtil.useEventMapUserUse(UserManager.userId, "成功", "滚动推文");
    }

    private void onSelectBgmClick(View v) {
        SelectBgmActivity.start(this, 1);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    @NonNull
    private Bitmap renderViewBitmap(View sourceView) {
        Logger.log(getBinding().previewContainer.getMeasuredHeight() + "--" + getBinding().previewContainer.getMeasuredWidth());
        Logger.log("width2=" + sourceView.getWidth() + ",height2=" + sourceView.getHeight());
        int width = sourceView.getMeasuredWidth();
        int height = sourceView.getMeasuredHeight();
        Logger.log("width2=" + width + ",height2=" + height);

        if (width <= 0 || height <= 0) {
            throw new IllegalStateException("View size is invalid: " + width + "x" + height);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        sourceView.draw(canvas);
        return bitmap;
    }

    @NonNull
    private GraphicPictureBackdropRVAdapter createBackdropAdapter() {
        GraphicPictureBackdropRVAdapter adapter = new GraphicPictureBackdropRVAdapter();
        adapter.setList(DataManager.getInstance().getBackgroundOptions());
        adapter.setOnItemClickListener((baseQuickAdapter, v, position) -> onBackdropSelected(adapter, baseQuickAdapter, v, position));
        return adapter;
    }

    /**
     * Gates run in a fixed order and each failing one returns after its own tracking call: in
     * progress, storage permission, blank text, a running task, login, points, then VIP.
     */
    private void onGenerateClick(View v) {
        if (generating) {
            Toaster.show("视频正在生成中，请稍候");
            GravityEngineAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (!PermissionUtils.checkPermission(this, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
            ArrayList<String> permissions = new ArrayList<>();
            permissions.add("存储权限用于保存生成的视频!");
            ArrayList<String> grantList = new ArrayList<>();
            grantList.add("android.permission.MANAGE_EXTERNAL_STORAGE");
            Utils.goPermission(this, permissions, grantList);
            GravityEngineAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        String content = getBinding().contentEdit.getText().toString();
        if (StringUtil.isEmpty(content.trim())) {
            showToast("生成失败，请输入内容");
            GravityEngineAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // Both conditions must hold: a running task alone, or the generating flag alone, does not
        // block.
        if (TaskManager.getInstance().hasRunningTask() && AppState.generatingVideo) {
            Toaster.show("已有正在执行的任务");
            GravityEngineAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (UserManager.getInstance().isLogin()) {
            // Points are checked before VIP status. A VIP without points is sent to the VIP center
            // with 1 to buy a top-up; everyone else is sent with 0.
            if (remainingPoints <= 0) {
                if (VipManager.getInstance().isVip()) {
                    showToast("积分不足，请购买加油包使用");
                    Utils.goVipCenter(this,1);
                } else {
                    showToast("请购买会员使用");
                    Utils.goVipCenter(this,0);
                }
                GravityEngineAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (VipManager.getInstance().isVip()) {
                // The flag and loading are set before the asynchronous check, so a second tap
                // during the check is rejected by the first gate.
                setGenerating(true);
                showLoading("请稍后...");
                try {
                    SensitivityCheckUtils.tweetSensitivityCheck2(this, content, new ApiCallback() {
                        @Override
                        public void onSuccess(String response) {
                            // Success goes to generateTweets, which moves itself to the main
                            // thread if needed. Every failure path below goes through postError,
                            // which clears the generating flag.
                            generateTweets(content);
                        }

                        @Override
                        public void onFailed(String errorCode, String msg) {
                            LogUtils.d("ddd", "SensitivityCheckUtils result " + msg);
                            String m = StringUtil.isEmpty(msg) ? "敏感词检测失败，请重试" : msg;
                            postError(m);
                        }

                        @Override
                        public void onFailed(String errorCode, List<String> list) {
                            if (list != null && !list.isEmpty()) {
                                // Only the first reported sensitive word is shown to the user.
                                String e = list.get(0);
                                postError("敏感词：" + e);

                                // Wrapped separately so that an analytics failure cannot replace
                                // the error that was already posted.
                                try {
                                    UmengUtil.useEventMapUserUse("-1", UserManager.userId, "敏感词" + e, "滚动推文");
                                } catch (Exception ex) {
                                    Logger.e("敏感词埋点上报失败: " + ex.getMessage());
                                }
                            } else {
                                postError("敏感词检测失败，请重试");
                            }
                        }

                        @Override
                        public void onFailed(String message) {
                            String m = StringUtil.isEmpty(message) ? "敏感词检测失败，请重试" : message;
                            postError(m);
                        }
                    });
                } catch (Exception e) {
                    Logger.e("敏感词检测请求失败: " + e.getMessage());
                    postError("敏感词检测失败，请重试");
                }
            } else {
                showToast("请开通会员");
                Utils.goVipCenter(this,0);
            }
        } else {
            Utils.goLogin(this);
        }
        // Reached by the paths that did not return early: the VIP check, the non-VIP prompt and
        // the login redirect.
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onWorkClick(View v) {
        AllWorkActivity.startWithTab(this, 0);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The builder is created once. refreshBgmInfo runs right after creation because it skips the
     * dialog part while the dialog is null. The current frame rate is pushed on every opening.
     */
    private void showFrameRateDialog() {
        if (frameRateDialog == null) {
            frameRateDialog = new FrameRateDialog.Builder(this);
            frameRateDialog.setShowBgmInfo(false);
            frameRateDialog.setListener(new FrameRateDialog.Listener() {
                @Override
                public void onFrameRateChanged(int frameRate) {
                    textStyle.frameRate = frameRate;
                    getBinding().frameRateText.setText(String.valueOf(frameRate));
                    refreshPreview(false); // 刷新预览
                }
            });
            refreshBgmInfo(); // 刷新背景音乐信息
        }
        frameRateDialog.setFrameRate(textStyle.frameRate);
        frameRateDialog.show();
    }

    private void syncContentText(int length) {
        // The length argument is ignored; the whole editor text is re-read on each edit so
        // contentText stays in sync.
        contentText = getBinding().contentEdit.getText() == null ? "" : getBinding().contentEdit.getText().toString();
    }

    /**
     * Runs on a worker thread. It saves both bitmaps, builds a DBWorkInfo from textStyle and
     * CommonSetting, and submits it to TaskManager. Every exit either posts a single error or
     * handles a single success, guarded by generationFinished.
     */
    private void saveAndCreateVideoTask(
            Bitmap textBitmap,
            String imagesUrl,
            Bitmap previewBitmap,
            String imageLocal,
            AtomicBoolean generationFinished,
            String mainIdea,
            String contentText) {
        try {
            boolean textSaved = FileUtil.saveBitmapToFile(textBitmap, Bitmap.CompressFormat.PNG, imagesUrl);
            boolean previewSaved = FileUtil.saveBitmapToFile(previewBitmap, Bitmap.CompressFormat.PNG, imageLocal);
            // Both bitmaps are recycled straight after writing, before the results are checked, so
            // memory is released on every path. The catch block checks isRecycled so nothing is
            // recycled twice.
            textBitmap.recycle();
            previewBitmap.recycle();
            if (!textSaved || !previewSaved) {
                if (generationFinished.compareAndSet(false, true)) {
                    postError("生成视频素材失败，请检查存储空间后重试");
                }
                return;
            }

            DBWorkInfo task = new DBWorkInfo();
            task.mainIdea = mainIdea;
            task.txt = contentText;
            task.userId = UserManager.userId;
            task.status = "5";
            task.frameRate = String.valueOf(textStyle.frameRate);
            if (CommonSetting.instance().getIsBackgroundMusic()) {
                String musicPathStr = CommonSetting.instance().getBackgroundMusicPath();
                // The stored music setting is split on ';' and the second part is used as the file
                // path. With fewer than two parts, or if that file is missing, the task gets no
                // background music.
                String[] musicPaths = musicPathStr.split(";");
                if (musicPaths != null && musicPaths.length > 1) {
                    String musicPath = musicPaths[1];
                    if (FileUtil.isExist(musicPath)) {
                        task.bgmPath = musicPath;
                        task.bgmVolume = "" + CommonSetting.instance().getBackgroundMusicVolumeBackstage();
                    }
                }
            }
            // Always uses the first entry of the ratio list. An empty list throws here and ends in
            // the catch below.
            TextBean videoRatio = DataManager.getInstance().getVideoRatios().get(0);
            task.videoRatio = String.valueOf(videoRatio.radio);
            task.resolution = videoRatio.resolution;
            if (CommonSetting.instance().getIsSrt()) {
                task.videoSubtitle = FontManager.getInstance().getFontName();
                task.videoSubtitlePosition = "";
                task.videoSubtitleColor = CommonSetting.instance().getSrtColor() + "";
                task.videoSubtitleSize = CommonSetting.instance().getSrtSize() + "";
            }
            task.imagesUrl = imagesUrl;
            task.imageLocal = imageLocal;
            task.type = 5;

            // Set as the current task before creation starts; the catch block clears it again if
            // anything throws.
            TaskManager.getInstance().setCurrentTask(task);

            // The 9/16 ratio matches the 9:16 crop that startCrop applies to custom background
            // images.
            TaskManager.getInstance().createVideoTask(task, 9.0F / 16.0F, new ApiCallback() {
                @Override
                public void onSuccess(String response) {
                    // A late or repeated callback finds the flag already taken and is ignored.
                    if (!generationFinished.compareAndSet(false, true)) {
                        return;
                    }
                    // The flag stays consumed when the activity is gone, so no later callback for
                    // this generation can act.
                    if (isActivityDestroyed()) {
                        return;
                    }
                    runOnUiThread(() -> {
                        Logger.log(response);
                        // Success requires the response to name an existing, non-empty file.
                        // Anything else becomes a failure message.
                        if (!StringUtil.isEmpty(response) && FileUtil.isExist(response) && new File(response).length() > 0) {
                            setGenerating(false);
                            dismissLoading();
                            // Usage is reported with the video's duration. If the duration cannot
                            // be read, a quantity of 1 is reported instead.
                            FileUtil.getDurationAsync(response, new FileUtil.Callback(){

                                @Override
                                public void onError(Throwable e) {
                                    reportUsedQuantity(1);
                                }

                                @Override
                                public void onSuccess(int duration) {
                                    Logger.log("sss1112233:  "+duration);
                                    reportUsedQuantity(duration);
                                }
                            });
                            DialogHelper.showPreviewDownloadPrompt(ScrollingTweetsActivity.this, response, new ActionCallback2() {

                                @Override
                                public void onConfirm() {
                                    // Confirming the prompt re-checks storage permission, then
                                    // saves to the media store only for a logged-in VIP; others
                                    // get a VIP prompt or the login screen.
                                    if (!PermissionUtils.checkPermission(ScrollingTweetsActivity.this, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
                                        ArrayList<String> permissions = new ArrayList<>();
                                        permissions.add("存储权限用于保存混音后的视频!");
                                        ArrayList<String> grantList = new ArrayList<>();
                                        grantList.add("android.permission.MANAGE_EXTERNAL_STORAGE");
                                        Utils.goPermission(ScrollingTweetsActivity.this, permissions, grantList);
                                        return;
                                    }
                                    if (UserManager.getInstance().isLogin()) {
                                        if (VipManager.getInstance().isVip()) {
                                            FileUtil.saveToMediaStore(new File(response), ScrollingTweetsActivity.this);
                                        } else {
                                            // Taps within 500 ms of the previous one are ignored,
                                            // so the VIP prompt is not stacked.
                                            if (!Utils.isFastDoubleClick(500)) {
                                                Utils.showTip(ScrollingTweetsActivity.this, "使用此功能需要开通VIP会员!", "取消", "开通", new ItemsClickListener() {
                                                    @Override
                                                    public void onItemsClick(int index) {
                                                        if (index == 1) {
                                                            Utils.goVipCenter(ScrollingTweetsActivity.this,0);
                                                        }
                                                    }
                                                });
                                            }
                                        }
                                    } else {
                                        Utils.goLogin(ScrollingTweetsActivity.this);
                                    }
                                }
                            });

                        } else {
                            postError("视频生成失败，请重试");
                        }
                    });
                }

                @Override
                public void onFailed(String message) {
                    if (!generationFinished.compareAndSet(false, true)) {
                        return;
                    }
                    // Falls back to a fixed message when the task reports an empty one.
                    String errorMsg = StringUtil.isEmpty(message) ? "聊天/滚动推文失败" : message;
                    postError(errorMsg);
                }
            });
        } catch (Exception e) {
            if (!textBitmap.isRecycled()) {
                textBitmap.recycle();
            }
            if (!previewBitmap.isRecycled()) {
                previewBitmap.recycle();
            }
            Logger.e("创建滚动推文任务失败: " + e.getMessage());
            TaskManager.getInstance().setCurrentTask(null);
            if (generationFinished.compareAndSet(false, true)) {
                postError("创建视频任务失败，请重试");
            }
        }
    }

    private void onClearClick(View v) {
        setContentText("");
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The main label shows the music name only when music is enabled and the name is non-empty.
     * The dialog line also needs the second ';' part of the stored path to point to an existing
     * file, and it is skipped until the dialog exists.
     */
    private void refreshBgmInfo() {
        String name = CommonSetting.instance().getBackgroundMusicName();
        boolean isBgm = StringUtil.isNotEmpty(name) && CommonSetting.instance().getIsBackgroundMusic();
        getBinding().bgmNameText.setText(isBgm ? name : "未选择");
        if (frameRateDialog == null) return;
        // 更新弹窗中的BGM信息
        String bgmName = isBgm ? name : "无";
        String[] musicPaths = CommonSetting.instance().getBackgroundMusicPath().split(";");
        if (musicPaths != null && musicPaths.length > 1 ) {

            String musicPath = musicPaths[1];
            if (FileUtil.isExist(musicPath)) {
                // Shows the name and the current volume, joined as "name | 音量：volume".
                frameRateDialog.setBgmInfo(String.format("%s | 音量：%s", bgmName, CommonSetting.instance().getBackgroundMusicVolume()));
            }else {
                frameRateDialog.setBgmInfo("无");
            }
        }else {
            frameRateDialog.setBgmInfo("无");
        }
    }

    /**
     * The works button is wired here even though initTitleBar hides it.
     */
    private void bindClickListeners() {
        getBinding().titleBar.rightButton.setOnClickListener(v -> onWorkClick(v));
        getBinding().generateButton.setOnClickListener(v -> onGenerateClick(v));
        getBinding().clearButton.setOnClickListener(this::onClearClick);
        getBinding().bgmButton.setOnClickListener(v -> onSelectBgmClick(v));
        getBinding().backgroundButton.setOnClickListener(this::onBackgroundClick);
        getBinding().textStyleButton.setOnClickListener(this::onTextStyleClick);
        getBinding().frameRateButton.setOnClickListener(this::onFrameRateClick);
    }

    private void onFrameRateClick(View v) {
        showFrameRateDialog();
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onBackgroundClick(View v) {
        showBackgroundDialog();
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Queries the user's rights and keeps only entries whose sellgroup is 3. For each, it adds
     * remaining free, remaining quantity and oil, counting nulls as 0. Example: 2 + 5.5 + 1 = 8.5,
     * stored as 8 because the cast truncates. A failure or an empty response leaves
     * remainingPoints unchanged.
     */
    private void loadUserRights() {
        HashMap<String, Object> params = new HashMap<>();
        ApiClient.request(this, ApiUrl.RIGHTS.getUrl(), "10006", params, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                dismissLoading();
                UserRightsDataRsp rightsDataRsp = GsonUtils.jsonToBean(response, UserRightsDataRsp.class);
                if (rightsDataRsp != null && rightsDataRsp.getData() != null && rightsDataRsp.getData().getNumberdetail() != null) {
                    double totalPoints=rightsDataRsp.getData().getNumberdetail()
                            .stream()
                            .filter(numberdetail -> numberdetail != null && numberdetail.getSellgroup().intValue() == 3)
                            .mapToDouble(numberdetail ->
                                    (numberdetail.getRemainingfree() != null ? numberdetail.getRemainingfree().doubleValue() : 0.0) +
                                            (numberdetail.getRemainingquantity() != null ? numberdetail.getRemainingquantity().doubleValue() : 0.0) +
                                            (numberdetail.getOil() != null ? numberdetail.getOil().doubleValue() : 0.0)
                            )
                            .sum();
                    remainingPoints = (int) totalPoints;
                    Logger.log("rrrsss:  "+remainingPoints);
                }
            }

            @Override
            public void onFailed(String msg) {
            }
        });
    }

    /**
     * Enables the editor's own scrollbar and nested scrolling and installs handleListTouch to
     * share vertical drags with the outer scroll view.
     */
    private void setupTextScrolling() {
        getBinding().contentEdit.setVerticalScrollBarEnabled(true);
        getBinding().contentEdit.setNestedScrollingEnabled(true);
        getBinding().contentEdit.setOnTouchListener((v, event) -> handleListTouch(v, event));
    }

    /**
     * Pushes textStyle onto the preview. Background precedence: a resource imgId other than -1,
     * then a non-blank imgUrl, then a non-blank colorStr. If none is set, the current image stays.
     * Spacing values of -1 leave the editor's spacing unchanged.
     */
    private void applyTextStyle() {
        Logger.log(getBinding().previewContainer.getMeasuredHeight() + "--" + getBinding().previewContainer.getMeasuredWidth());
        if (textStyle.imgId != -1) {
            Glide.with(this).load(textStyle.imgId)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(getBinding().backgroundImage);
        } else if (StringUtil.isNotBlank(textStyle.imgUrl)) {
            Glide.with(this).load(textStyle.imgUrl).placeholder(textStyle.imgId)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(getBinding().backgroundImage);
        } else if (StringUtil.isNotBlank(textStyle.colorStr)) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
            // colorStr must hold a valid color.
            Glide.with(this).load(new ColorDrawable(Color.parseColor(textStyle.colorStr)))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(getBinding().backgroundImage);
        }
        getBinding().backgroundImage.setAlpha(textStyle.alpha);
        // fontSize is converted from sp to px before it is applied.
        getBinding().contentEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.sp2px(textStyle.fontSize));
        if (StringUtil.isNotEmpty(textStyle.fontColorStr)) {
            getBinding().contentEdit.setTextColor(Color.parseColor(textStyle.fontColorStr));
        }
        if (textStyle.fontInterval != -1) {
            // Letter spacing is in ems, so the stored value is divided by 50. Example: 10 becomes
            // 0.2 em.
            getBinding().contentEdit.setLetterSpacing(textStyle.fontInterval / 50f);
        }
        if (textStyle.lineInterval != -1) {
            getBinding().contentEdit.setLineSpacing(textStyle.lineInterval, 1f);
        }
        // Margins are converted from dp to px. The bottom padding is always 0.
        getBinding().contentEdit.setPadding(Utils.dip2px(textStyle.left), Utils.dip2px(textStyle.top), Utils.dip2px(textStyle.right), 0);
    }

    /**
     * Builds the background dialog once: image grid, color grid, tab switching and an opacity
     * slider. Later calls only show it again, so grid state and the slider position persist.
     */
    private void showBackgroundDialog() {
        if (backgroundDialog == null) {
            backgroundDialog = new BottomDialog.Builder<>(this);
            backgroundDialog
                    .setContentView(R.layout.dialog_graphic_picture_background_setting)
                    .setGravity(Gravity.BOTTOM)
                    .setAnimStyle(R.style.BottomAnimStyle)
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true);

            TextView imgBgTv = (TextView) backgroundDialog.findViewById(R.id.img_bg_tv);
            TextView colorBgTv = (TextView) backgroundDialog.findViewById(R.id.color_bg_tv);
            RecyclerView recyclerView = (RecyclerView) backgroundDialog.findViewById(R.id.recycler_view);
            RecyclerView recyclerViewColor = (RecyclerView) backgroundDialog.findViewById(R.id.recycler_view_color);
            TextView tvSpeed = (TextView) backgroundDialog.findViewById(R.id.tv_speed);
            SeekBar sbAlpha = (SeekBar) backgroundDialog.findViewById(R.id.sb_speed);

            // 初始化 SeekBar 为当前的 alpha 值
            int currentAlpha = Math.round(textStyle.alpha * 100);
            sbAlpha.setProgress(currentAlpha);
            tvSpeed.setText(String.valueOf(currentAlpha));

            GraphicPictureBackdropRVAdapter adapter = createBackdropAdapter();
            SubTitlesFontColorRVAdapter colorAdapter = createColorAdapter();
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
            recyclerViewColor.setAdapter(colorAdapter);
            // Colors use 12 columns, against 3 for the image grid.
            recyclerViewColor.setLayoutManager(new GridLayoutManager(this, 12));
            Utils.setBottomDrawable(this, imgBgTv, R.drawable.rect_black_7, 40, 10);
            colorBgTv.setCompoundDrawables(null, null, null, null);
            imgBgTv.setTypeface(null, Typeface.BOLD);
            // The image tab starts selected, while the layout decides which grid is visible at
            // first.
            colorBgTv.setTypeface(null, Typeface.NORMAL);

            // SeekBar 监听不透明度变化事件
            sbAlpha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // 直接修改 alpha 值
                    textStyle.alpha = progress / 100f; // 转换为 0-1 范围
                    Logger.log("alpha =" + textStyle.alpha);
                    tvSpeed.setText(String.valueOf(progress));
                    updateAlphaText(progress); // 刷新文字显示
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // The preview is redrawn only when the slider is released, although alpha and
                    // both labels update while dragging.
                    refreshPreview(false);// 刷新预览
                    GravityEngineAutoTrackHelper.trackViewOnClick(seekBar,"");
                }
            });
            backgroundDialog
                    .setOnClickListener(R.id.iv_close, (dialog, view) -> {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    })
                    .setOnClickListener(R.id.img_bg_tv, (dialog, view) -> selectBackdropTab(imgBgTv, colorBgTv, recyclerView, recyclerViewColor, dialog, view))
                    .setOnClickListener(R.id.color_bg_tv, (dialog, view) -> selectColorTab(colorBgTv, imgBgTv, recyclerView, recyclerViewColor, dialog, view))
                    .setOnClickListener(R.id.tv_ok, (dialog, view) -> {
                        dialog.dismiss();
                    });
        }
        backgroundDialog.show();
    }

    /**
     * Only the picker's own result code is accepted. The first selected item is checked by
     * PicCheckUtils, and only an image that passes goes on to cropping. A rejected image just
     * dismisses the loading indicator.
     */
    private void onImagePicked(ActivityResult result) {
        if (result.getResultCode() == PickerConfig.RESULT_CODE) {
            Intent data = result.getData();
            ArrayList<Media> selected = data.getParcelableArrayListExtra("select_result");
            if (selected != null && !selected.isEmpty()) {
                showLoading("图片检测中...");
                PicCheckUtils.INSTANCE.detectPicture(this, selected.get(0).path, new Function1<Boolean, Unit>() {
                    @Override
                    public Unit invoke(Boolean aBoolean) {
                        dismissLoading();
                        if (aBoolean) {
                            File newPic = new File(selected.get(0).path);
                            startCrop(Uri.fromFile(newPic));
                        }
                        return null;
                    }
                });
            }
        }
    }

    /**
     * Sends the current text under "key"; onTextEditResult reads the edited text back under the
     * same key.
     */
    private void openTextEditor() {
        Intent intent = new Intent(this, EditeTextActivity.class);
        intent.putExtra("key", contentText);
        editTextLauncher.launch(intent);
    }

    /**
     * The parameter means waiting: true disables the generate button and false enables it. Skipped
     * after destroy so no view is touched.
     */
    private void setActionEnabled(boolean waiting) {
        if (isActivityDestroyed()) {
            return;
        }
        getBinding().generateButton.setEnabled(!waiting);
        getBinding().generateButton.setClickable(!waiting);
    }

    /**
     * Reports usage against function id 13021. The response is ignored, so points shown locally
     * are not refreshed here.
     */
    private void reportUsedQuantity(int quantity) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("functionid", "13021");
        params.put("quantity", quantity);

        ApiClient.request(this, ApiUrl.RIGHTS.getUrl(), "10083", params, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
            }
        });
    }

    /**
     * Clearing imgId and imgUrl lets the chosen color win in applyTextStyle, which checks images
     * first.
     */
    private void onColorSelected(SubTitlesFontColorRVAdapter adapter, BaseQuickAdapter<?, ?> baseQuickAdapter, View v, int position) {
        TextBean uiState = adapter.getItem(position);
        textStyle.colorStr = uiState.title;
        textStyle.imgId = -1;
        textStyle.imgUrl = "";
        Logger.log(textStyle.colorStr);
        applyTextStyle();
    }

    /**
     * Without storage permission the permission flow starts and no picker opens. Otherwise the
     * picker opens in mode 100, limited to one item, and reports through pickerLauncher.
     */
    private void pickImage() {
        if (!PermissionUtils.checkPermission(this, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
            ArrayList<String> faceText = new ArrayList<>();
            faceText.add("存储权限用于选择图片素材");
            ArrayList<String> permissions = new ArrayList<>();
            permissions.add("android.permission.MANAGE_EXTERNAL_STORAGE");
            Utils.goPermission(this, faceText, permissions);
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, PickerActivity.class);
        intent.putExtra("select_mode", PickerConfig.PICKER_IMAGE);
        intent.putExtra("max_select_count", 1);
        pickerLauncher.launch(intent);
    }

    /**
     * A null value becomes "". The text is read back from the editor after setting so contentText
     * matches what the editor holds, and the counter shows it as n/500.
     */
    private void setContentText(String text) {
        contentText = text == null ? "" : text;
        getBinding().contentEdit.setText(contentText);
        contentText = getBinding().contentEdit.getText() == null ? "" : getBinding().contentEdit.getText().toString();
        StringUtil.isEmpty(contentText);
        getBinding().countText.setText(String.format("%d/500", contentText.length()));
    }

    private void updateAlphaText(int alpha) {
        getBinding().alphaText.setText(String.format("%d%%", alpha));
    }

    /**
     * Marks the image tab as selected and the color tab as unselected, then shows the image grid
     * and hides the colors.
     */
    private void selectBackdropTab(TextView selectedTv, TextView otherTv, RecyclerView imageRv, RecyclerView colorRv, BottomDialog dialog, View v) {
        Utils.setBottomDrawable(this, selectedTv, R.drawable.rect_black_7, 40, 10);
        otherTv.setCompoundDrawables(null, null, null, null);
        selectedTv.setTypeface(null, Typeface.BOLD);
        otherTv.setTypeface(null, Typeface.NORMAL);
        imageRv.setVisibility(View.VISIBLE);
        colorRv.setVisibility(View.GONE);
    }

    /**
     * An entry with id -1 opens the image picker instead of applying a style. Other entries copy
     * imgId and imgUrl. colorStr is kept but loses to either image field in applyTextStyle.
     */
    private void onBackdropSelected(GraphicPictureBackdropRVAdapter adapter, BaseQuickAdapter<?, ?> baseQuickAdapter, View v, int position) {
        TextBean uiState = adapter.getItem(position);
        if (uiState.id == -1) {
            pickImage();
        } else {
            textStyle.imgId = uiState.imgId;
            textStyle.imgUrl = uiState.imgUrl;
            applyTextStyle();
        }
    }

    /**
     * Callable from any thread: it checks for destruction and then hands off to showErrorAndStop
     * on the UI thread.
     */
    private void postError(String message) {
        if (isActivityDestroyed()) {
            return;
        }
        runOnUiThread(() -> showErrorAndStop(message));
    }

    /**
     * The field is written before the destroyed check, so the flag is always updated. The button
     * state is changed on the UI thread, with true disabling it.
     */
    private void setGenerating(boolean generating) {
        this.generating = generating;
        if (isActivityDestroyed()) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnUiThread(() -> setActionEnabledOnUi(generating));
        } else {
            setActionEnabled(generating);
        }
    }

    /**
     * Syncs the frame rate, font size and alpha labels with textStyle after the defaults are
     * loaded.
     */
    private void refreshStyleViews() {
        getBinding().frameRateText.setText(String.valueOf(textStyle.frameRate));
        getBinding().fontSizeText.setText(String.format("%dpx", textStyle.fontSize));
        updateAlphaText(Math.round(textStyle.alpha * 100));
    }

    /**
     * Always reapplies the whole style; the argument does not change what is done.
     */
    private void refreshPreview(boolean ischange) {
        applyTextStyle();
    }

    /**
     * RESULT_OK with data replaces the text. Any other result closes the activity when there is
     * still no text, so the screen is never left empty after a cancelled first edit.
     */
    private void onTextEditResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                setContentText(data.getStringExtra("key"));
                Logger.log(contentText);
            }
        } else if (StringUtil.isEmpty(contentText)) {
            finish();
        }
    }

    private void onTextStyleClick(View v) {
        showFontDialog();
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Spacing and margins come from stored preferences with a default of 10. The font size is
     * reset to 10 on every load, not read from storage.
     */
    private void loadDefaultStyle() {
        Integer defInt = 10;
        int fontInterval = SPUtils.get("FontInterval", defInt);
        int lineInterval = SPUtils.get("LineInterval", defInt);
        int _top = SPUtils.get("TopMargin", defInt);
        int _left = SPUtils.get("LeftMargin", defInt);
        int _right = SPUtils.get("RightMargin", defInt);

        textStyle.fontSize = 10;
        textStyle.fontInterval = fontInterval;
        textStyle.lineInterval = lineInterval;
        textStyle.top = _top;
        textStyle.left = _left;
        textStyle.right = _right;
        applyTextStyle();
    }

    @Override
    protected void initTitleBar() {
        applyStatusBarImmersion(getBinding().titleBar.rootView);

        RxBus.get().register(this);
        getBinding().titleBar.titleText.setText(pageTitle);
        getBinding().titleBar.rightButton.setVisibility(View.GONE);
        if (UserManager.getInstance().isLogin()) {
            loadUserRights();
        }
        Intent intent = getIntent();
        if (intent != null) {
            contentText = intent.getStringExtra("key");
        }
        loadDefaultStyle();

        getBinding().contentEdit.setMaxLength(500);
        getBinding().contentEdit.setCountTextView(getBinding().countText);
        getBinding().contentEdit.setOnEditListener(edit -> syncContentText(edit));

        setupTextScrolling();
        setContentText(contentText);
        refreshStyleViews();
        editTextLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onTextEditResult(result));
        pickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onImagePicked(result));
        bindClickListeners();
        cropPath = CommonConfig.getCropPath();
    }

    /**
     * Crops the picked image to a fixed 9:16 frame (no free-style crop), at most 750x1334, as JPEG
     * at quality 100, into cropPath. The result comes back through onActivityResult with
     * cropRequestCode.
     */
    public void startCrop(Uri uri) {
        UCrop.Options options = new UCrop.Options();
        //设置裁剪界面主题色
        options.setToolbarColor(getResources().getColor(R.color.black));
        options.setStatusBarColor(getResources().getColor(R.color.black));
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(100);
        options.setFreeStyleCropEnabled(false);

        UCrop.of(uri, Uri.fromFile(new File(cropPath)))
                .withAspectRatio(9, 16)// 宽高比
                .withMaxResultSize(750, 1334)// 最大输出尺寸{宽，高}
                .withOptions(options)
                .start(this, cropRequestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful crop makes the cropped file the background. Setting imgId to -1 lets imgUrl
        // take effect in applyTextStyle.
        if (requestCode == cropRequestCode && resultCode == RESULT_OK) {
            textStyle.imgId = -1;
            textStyle.imgUrl = cropPath;
            applyTextStyle();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the same bus that initTitleBar registered with, so onRefresh is not
        // delivered to a destroyed activity.
        RxBus.get().unregister(this);
        GSYVideoManager.releaseAllVideos();
    }

    @Subscribe(
            tags = {
                    @Tag("refresh"),
            },
            thread = EventThread.MAIN_THREAD)
    public void onRefresh(RefreshEvent2 event) {
        // Only "music" refresh events matter here; they update the music label and dialog line
        // after a track is chosen.
        if (event.type.equals("music")) {
            refreshBgmInfo();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume to pick up music chosen on another screen. Any exception is
        // printed and swallowed so resuming cannot crash on bad stored music settings.
        try {
            refreshBgmInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
