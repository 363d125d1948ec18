/*
 * Lets the user set up a title overlay for a video: the title text, colour and stroke style, font,
 * size, video ratio and vertical position. initTitleBar binds the views, restores every value from
 * CommonSetting, builds the ratio and colour-style lists and then requests the font list
 * asynchronously. Edits update the local StrokeTextView at once, and generatePreview asks the
 * server to render a title image, shows it over the player and makes it draggable. The vertical
 * position is kept both as an absolute y (titlePosition) and as a fraction of the player height
 * (positionPercent), and the fraction wins on restore. Saving writes everything back to
 * CommonSetting and FontManager, posts an RxBus refresh and closes; the ratio list and the preview
 * action call submitPreview for a new cover instead.
 */
package com.qj.aicze.creativeVideo.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chenyang.wzzyy.ui.view.StrokeTextView;
import com.google.gson.reflect.TypeToken;
import com.hwangjr.rxbus.RxBus;
import com.qj.aicze.BaseApplication;
import com.qj.aicze.binding.ActivityBinding;
import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.BaseVBActivity;
import com.qj.aicze.aiui.adapter.rv.RatioAdapter2;
import com.qj.aicze.aiui.adapter.rv.FontAdapter;
import com.qj.aicze.aiui.dialog.LoadingDialogHelper;
import com.qj.aicze.aiui.dialog.LoadingDialog3;
import com.qj.aicze.api.ApiClient2;
import com.qj.aicze.callback.ApiCallback;
import com.qj.aicze.callback.ResultCallback;
import com.qj.aicze.event.RefreshEvent2;
import com.qj.aicze.manager.DataManager;
import com.qj.aicze.manager.FontManager;
import com.qj.aicze.network.bean.BaseNetBean;
import com.qj.aicze.network.bean.BaseNetListBean;
import com.qj.aicze.network.bean.DBWorkInfo;
import com.qj.aicze.network.bean.FontBean;
import com.qj.aicze.network.bean.TextBean;
import com.qj.aicze.network.bean.TextColorStyle;
import com.qj.aicze.network.bean.WorkTaskBean3;
import com.qj.aicze.network.bean.biaoTiSetBean;
import com.qj.aicze.creativeVideo.adapter.ColorStyleAdapter;
import com.qj.aicze.listener.LoadingCallback;
import com.qj.aicze.utils.CommonConfig;
import com.qj.aicze.utils.CommonSetting;
import com.qj.aicze.utils.DownloadUtil;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.SPUtils;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.video.SampleCoverVideo;
import com.qj.aicze.widget.MovableView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

import logging.core.util.Logger;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Several views are looked up both through the generated binding and by id in bindViews, so the
 * fields and binding refer to the same inflated layout.
 */
public class SzrBiaoTiVideoSettingActivity extends BaseVBActivity<ActivityBinding> implements LoadingCallback {

    /**
     * 头部标题
     */
    View titleLayout;
    TextView titleTv;

    /**
     * Its selected index is the value persisted as the video ratio position and later used to pick
     * the ratio id in submitPreview.
     */
    private RatioAdapter2 videoRadioAdapter;
    /**
     * Stays null until the font list request succeeds, so the save, preview and ratio paths check
     * it before reading the font selection.
     */
    private FontAdapter fontAdapter;
    /**
     * Base URL from the font list response; loadFont prepends it to each font's relative URL when
     * downloading.
     */
    private String fontPrefixUrl;

    /**
     * 标题区域内容
     */
    StrokeTextView strokeTextView;//字幕
    RecyclerView textStyleList;//字幕样式
    SeekBar captionSizeSeekBar;//字幕大小拖动
    RecyclerView radioList;//视频比例
    ImageView previewImage;//视频预览图
    RecyclerView fontList;//字体列表
    TextView sizeText;//字幕大小
    ImageView switchImage;//开启关闭标题
    /**
     * Mirrors the seek bar progress; the default 30 is replaced by the stored size in
     * initTitleBar.
     */
    private int srtSize = 30;

    /**
     * Its selected position indexes DataManager's text colour styles and is persisted as the
     * stroke position.
     */
    private ColorStyleAdapter colorAdapter = new ColorStyleAdapter();

    private List<TextBean> videoRadios = new ArrayList<>();
    LinearLayout captionLayout;//标题整个区域

    View fontView;
    /**
     * Toggled in memory by the switch; it is written to CommonSetting only by the ratio, preview
     * and save paths.
     */
    private boolean titleEnabled = true;//标题开关
    /**
     * Last drag-end y in movableContainer coordinates; a negative value means none, and it is used
     * on restore only when positionPercent is outside 0 to 1.
     */
    private float titlePosition = -1; // 标题绝对位置 Y

    /**
     * Fraction of the player height from its top edge, recomputed and clamped at each drag end;
     * 0.1 places the title 10% down.
     */
    private float positionPercent = 0.1f; // 保存用户拖动后的百分比（0-1）
    /**
     * Trimmed text of the title input, kept current by the text watcher and re-read by
     * generatePreview.
     */
    private String titleContent;//标题输入框内容

    /**
     * Together with bottomOffset, set after layout in updateMovablePosition; both stay 0 until
     * then, which stops onMoveEnd from computing a percentage.
     */
    private int topOffset = 0;//预览区域顶部相对容器的偏移
    private int bottomOffset = 0;//预览区域底部相对容器的偏移
    /**
     * Starts as the expected cache path for the chosen font and is replaced by the downloaded
     * file's absolute path once a download succeeds.
     */
    private String fontPath="";//字体路径本地

    private LoadingDialogHelper dialogHelper;
    private DBWorkInfo workInfo;
    SampleCoverVideo videoPlayer;
    TextView previewText;


    /**
     * Applies the chosen style to the local preview text straight away, persists its colours and
     * index, then asks the server for a fresh title image. Colours are stored without the leading
     * '#', so "#FFFFFF" is saved as "FFFFFF".
     */
    private void onColorStyleClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        colorAdapter.setSelectedPosition(position);
        colorAdapter.notifyDataSetChanged();

        TextColorStyle style = colorAdapter.getItem(position);
        strokeTextView.setStrokeScale(style.strokeWidth);
        strokeTextView.setStrokeColor(Color.parseColor(style.strokeColor));
        strokeTextView.setTextColor(Color.parseColor(style.textColor));
        // generatePreview sends this stripped value as fontColor, while its outlineColor comes
        // straight from the style with the '#' kept.
        CommonSetting.instance().setSrtColorTitleSzr(style.textColor.replace("#", ""));
        CommonSetting.instance().setStrokeColorTitleSzr(style.strokeColor.replace("#", ""));
        CommonSetting.instance().setStrokePositionTitleSzr(colorAdapter.getSelectedPosition());

        generatePreview();
    }
    /**
     * Resolves the font in three cases: an empty URL means the system default, an existing cached
     * file is applied directly, and otherwise the file is downloaded into the temp directory. The
     * cache name is the font name plus "_font" plus the suffix, so name "Hei" with URL "a/b.OTF"
     * gives "Hei_font.otf"; the same name lets a later call reuse the download.
     */
    private void loadFont(String fontUrl,String fontName) {

        // 先尝试从本地加载
        String fontFileName = fontName+"_font"+getFontSuffix(fontUrl);
        fontPath=CommonConfig.getTmpPath()+fontFileName;
        File localFont = new File(fontPath);

        // An empty URL means the default typeface; the loading dialog is dismissed in case an
        // earlier download left it showing.
        if (TextUtils.isEmpty(fontUrl)) {
            // fontUrl 为空，使用系统默认字体
            try {
                strokeTextView.setTypeface(Typeface.DEFAULT);
            } catch (Exception e) {
                Log.e("TAG", "downloadFont: "+e.getMessage() );
                strokeTextView.setTypeface(Typeface.DEFAULT);
            }
            dismissLoading();
            return;
        }


        // A cached file that cannot be parsed falls back to the default typeface rather than being
        // downloaded again.
        if (localFont.exists()) {
            try {
                strokeTextView.setTypeface(Typeface.createFromFile(localFont));
            } catch (Exception e) {
                Log.e("TAG", "downloadFont: "+e.getMessage() );
                strokeTextView.setTypeface(Typeface.DEFAULT);
            }
            dismissLoading();
            return;
        }

        try {
            // The loading dialog appears only on the network path; the success and failure
            // callbacks both dismiss it.
            showLoading("正在生成预览字幕");
            // The URL is formed by plain concatenation; a malformed result throws from the URL
            // constructor into the outer catch, which only prints the stack trace.
            DownloadUtil.get().download(new URL(fontPrefixUrl + fontUrl), CommonConfig.getTmpPath(),fontFileName,
                    new DownloadUtil.OnDownloadListener() {

                        @Override
                        public void onDownloading(int progress) {

                        }

                        @Override
                        public void onDownloadSuccess(File file) {
                            dismissLoading();
                            // The typeface change is posted with runOnUiThread so the view is
                            // touched on the main thread whatever thread delivers the callback.
                            SzrBiaoTiVideoSettingActivity.this.runOnUiThread(() -> applyFontFile(file));
                        }

                        // Skips work if the view or file is gone; a parse error is only logged,
                        // leaving the previous typeface in place.
                        private void applyFontFile(File file) {
                            if (strokeTextView == null || file == null) {
                                return;
                            }
                            try {
                                if (file.exists()) {
                                    fontPath=file.getAbsolutePath();
                                    strokeTextView.setTypeface(Typeface.createFromFile(file));
                                }
                            } catch (Exception e) {
                                Log.e("TAG", "downloadFont: "+e.getMessage() );
                            }
                        }

                        @Override
                        public void onDownloadFailed(Exception e) {
                            // On failure the previous typeface stays and fontPath still points at
                            // the missing cache file.
                            showToast("下载失败,请重试");
                            dismissLoading();

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * After layout, locates the player relative to movableContainer, confines movableView to a
     * column centred on the player, places it at the restored position and installs the drag
     * listener that records new positions. It runs after each successful title render, so the
     * bounds follow the current player size.
     */
    private void updateMovablePosition() {
        MovableView movableView = binding.movableView;

        // Posting to the player runs the measurement after the layout pass, when the window
        // locations and sizes are non-zero.
        binding.playerView.post(new Runnable() {
            @Override
            public void run() {
                // 获取 PlayerView 的位置信息
                int[] anchorLocation = new int[2];
                binding.playerView.getLocationInWindow(anchorLocation); // 获取 PlayerView 在窗口中的位置

                // 获取容器的位置信息
                int[] rootLocation = new int[2];
                binding.movableContainer.getLocationInWindow(rootLocation);

                // 计算相对坐标（转换为相对于容器的坐标）
                topOffset = anchorLocation[1] - rootLocation[1]; // 纵坐标偏移量
                int startX = anchorLocation[0] - rootLocation[0]; // 横坐标起始位置

                // 计算 PlayerView 的宽度和高度
                int width = binding.playerView.getWidth();
                bottomOffset = topOffset + binding.playerView.getHeight();

                // The bounds are exactly as wide as movableView and centred on midX, which locks
                // horizontal movement; vertically they run from the player top to its bottom. A
                // player starting at x 0 and 1080 wide gives midX 540, and a 400-wide view gets
                // left 340 and right 740.
                int endX = startX + width; // 横坐标终点位置

                // 左右设置为 PlayerView 中线
                int midX = startX + (endX - startX) / 2;  // 横向中点

                // 计算 movableView 的移动边界
                Rect movementBounds = new Rect(
                        midX - (movableView.getWidth() / 2),  // left（中点向左偏移）
                        topOffset,                            // top
                        (midX + movableView.getWidth() / 2),  // right（中点向右偏移）
                        bottomOffset                               // bottom（视频底部）
                );

                // 设置 movableView 的移动边界
                movableView.setMovementBounds(movementBounds);

                // 设置 movableView 的初始位置
                float initX = midX - movableView.getWidth() / 2;  // 初始横坐标设置为中点减去 movableView 宽度的一半
                float initY = 0f;
                // The fraction takes priority, then the absolute y, then 10% down. With topOffset
                // 200, bottomOffset 800 and positionPercent 0.25, initY is 200 + 600 × 0.25 = 350.
                // Since initTitleBar turns a stored 0 into 0.1, the fallback branches are reached
                // only when the fraction is outside 0 to 1.
                if (positionPercent >= 0f && positionPercent <= 1f) {
                    // 百分比优先
                    initY = topOffset + (bottomOffset - topOffset) * positionPercent;
                } else if (titlePosition >= 0) {
                    // 绝对值次之
                    initY = titlePosition;
                } else {
                    // 默认位置：顶部下面 10%
                    initY = topOffset + (bottomOffset - topOffset) * 0.1f;
                }
                // 将 movableView 移动到初始位置
                movableView.moveTo(initX, initY);
            }
        });

        movableView.setOnMoveListener(new MovableView.OnMoveListener() {
            @Override
            public void onMoveEnd(float x, float y) {
                // Both forms are kept: the raw y, and a fraction that stays valid if the player is
                // later laid out at a different size.
                titlePosition = y;
                // The guard avoids dividing by zero before layout has set the offsets. With
                // offsets 200 and 800, y 500 gives (500 − 200) / 600 = 0.5, and the result is
                // clamped to 0 to 1.
                if (bottomOffset > topOffset) {
                    positionPercent = (y - topOffset) / (float) (bottomOffset - topOffset);
                    positionPercent = Math.max(0f, Math.min(1f, positionPercent));
                }

            }

            @Override
            public void onMoveStart(float x, float y) {

            }

            @Override
            public void onMove(float x, float y) {
                // X 保持现有位置，左右固定在中线
                float currentX = movableView.getPositionX();
               // The x is pinned to the current value, so only the vertical part of a drag moves
               // the view.
               movableView.moveTo(currentX,y);  // Y 跟随拖动
            }
        });
    }

    /**
     * Restores the stored colour style and text size on the local preview, wires the style list,
     * then fetches fonts asynchronously; the stored style index must be within DataManager's style
     * list or get throws.
     */
    private void initFontList()  {
        // 设置字幕样式
        List<TextColorStyle> textColorStyles = DataManager.getInstance().getTextColorStyles();
        int position = CommonSetting.instance().getStrokePositionTitleSzr();
        TextColorStyle style = textColorStyles.get(position);
        strokeTextView.setStrokeScale(style.strokeWidth);
        strokeTextView.setStrokeColor(Color.parseColor(style.strokeColor));
        strokeTextView.setTextColor(Color.parseColor(style.textColor));
        strokeTextView.setTextSize(CommonSetting.instance().getSrtSizeTitleSzr());
        colorAdapter.setSelectedPosition(position);
        colorAdapter.setList(textColorStyles);
        textStyleList.setAdapter(colorAdapter);
        colorAdapter.setOnItemClickListener((adapter, view, position1) -> {
            onColorStyleClick(adapter, view, position1);
        });
        // Fonts arrive later; until this callback succeeds fontAdapter stays null, and a non-200
        // code or an empty response leaves it that way.
        FontManager.getInstance().loadFontList(this, new ResultCallback<BaseNetListBean<FontBean>>() {
            @Override
            public void onSuccess(BaseNetListBean<FontBean> data) {
                // The activity may have finished while the request was in flight, so the views are
                // not touched then.
                if (fontList == null || isFinishing()) {
                    return;
                }
                if (data == null || data.getCode() != 200) {
                    return;
                }
                fontAdapter = new FontAdapter();
                fontPrefixUrl = data.getData().getPrefixUrl();
                if (data.getData() != null&&data.getData().getRecord()!=null&&!data.getData().getRecord().isEmpty()) {
                    // The stored font index picks the initial font and must be within the returned
                    // record list.
                    FontBean fontBean=data.getData().getRecord().get(CommonSetting.instance().getSrtPositionTitleSzr());
                    loadFont( fontBean.getFontUrl(),fontBean.getName());
                }
                fontAdapter.setPrefixUrl(data.getData().getPrefixUrl());
                fontAdapter.setList(data.getData().getRecord());
                fontAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
                    @Override
                    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

                        Logger.json(GsonUtils.beanToJson(fontAdapter.getItem(position)));
                        // The font is applied locally, possibly after a download, while the server
                        // preview is requested at once without waiting for it.
                        loadFont(fontAdapter.getItem(position).getFontUrl(),fontAdapter.getItem(position).getName());
                        fontAdapter.setSelectedPosition(position);
                        generatePreview();
                    }
                });
                fontList.setAdapter(fontAdapter);
                // Four-column grid; the decoration adds 12dp of space to the left and top of every
                // item.
                fontList.setLayoutManager(new GridLayoutManager(SzrBiaoTiVideoSettingActivity.this, 4));
                fontList.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                        super.getItemOffsets(outRect, view, parent, state);
                        int spacing = Utils.dip2px(SzrBiaoTiVideoSettingActivity.this, 12);
                        outRect.set(spacing, spacing, 0, 0);
                    }
                });

                // The selection is restored after the data is set, and a server preview is
                // requested only while the title is enabled.
                fontAdapter.setSelectedPosition(CommonSetting.instance().getSrtPositionTitleSzr());
                if (titleEnabled) {
                    generatePreview();
                }
            }
        });
    }

    /**
     * Adjust-resize makes the window shrink when the keyboard opens, and the 200 ms delays give it
     * time to appear before scrollToView measures. A touch scrolls to the input itself, and
     * gaining focus scrolls to the whole input area.
     */
    private void initTitleInput() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        binding.titleInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    binding.titleInput.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollToView(binding.titleInput);
                        }
                    }, 200);
                }
                // Returning false keeps the input's normal touch handling, such as cursor
                // placement and focus.
                return false;
            }
        });
        binding.titleInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    binding.titleInput.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollToView(binding.inputArea);
                        }
                    }, 200);
                }
            }
        });
    }

    /**
     * Starts the screen with no extras, so the "coverurl" cover read in initTitleBar is absent on
     * this path.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, SzrBiaoTiVideoSettingActivity.class);
        context.startActivity(starter);
    }

    /**
     * Case-insensitive; only a URL ending in ".otf" gives ".otf", and everything else, including
     * no extension, gives ".ttf". "X.OTF" yields ".otf".
     */
    private static String getFontSuffix(String fontUrl) {
        String url = fontUrl.toLowerCase();
        if (url.endsWith(".otf")) {
            return ".otf";
        } else if (url.endsWith(".ttf")) {
            return ".ttf";
        } else {
            // 默认 ttf
            return ".ttf";
        }
    }

    /**
     * The four click listeners all go to onViewClicked, which chooses the branch by view id.
     */
    private void bindViews() {
        titleLayout = findViewById(R.id.includeTitle);
        titleTv = (TextView) findViewById(R.id.m_title_tv);
        strokeTextView = (StrokeTextView) findViewById(R.id.tvTextStyle);
        textStyleList = (RecyclerView) findViewById(R.id.rvTextStyle);
        captionSizeSeekBar = (SeekBar) findViewById(R.id.caption_size_sb);
        radioList = (RecyclerView) findViewById(R.id.rv_radio);
        previewImage = (ImageView) findViewById(R.id.iv);
        fontList = (RecyclerView) findViewById(R.id.rv_font);
        sizeText = (TextView) findViewById(R.id.caption_size_tv);
        switchImage = (ImageView) findViewById(R.id.m_switch_iv);
        captionLayout = (LinearLayout) findViewById(R.id.caption_ll);
        fontView = (View) findViewById(R.id.flFontView);
        videoPlayer = (SampleCoverVideo) findViewById(R.id.video_player);
        previewText = (TextView) findViewById(R.id.tv_preview);

        // 设置点击监听器
        getBinding().saveButton.setOnClickListener(this::onViewClicked);
        getBinding().previewButton.setOnClickListener(this::onViewClicked);
        getBinding().switchButton.setOnClickListener(this::onViewClicked);
        getBinding().switchLayout.setOnClickListener(this::onViewClicked);
    }

    /**
     * Scrolls only when the view sits within 200px above the keyboard's top edge, and then moves
     * it to 300px above that edge. With screen height 2000 and visible bottom 1200, keyboardTop is
     * 1200; a view at y 1100 exceeds 1000, so the scroll is 1100 − 900 = 200.
     */
    private void scrollToView(View view) {
        if (view == null) {
            return;
        }

        view.getParent().requestChildFocus(view, view);
        binding.scrollView.post(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                view.getLocationInWindow(location);

                DisplayMetrics metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int screenHeight = metrics.heightPixels;

                Rect rect = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                int keyboardHeight = screenHeight - rect.bottom;
                int keyboardTop = screenHeight - keyboardHeight;
                int margin = 200;

                if (location[1] > keyboardTop - margin) {
                    int scrollY = location[1] - (keyboardTop - 300);
                    binding.scrollView.smoothScrollBy(0, scrollY);
                }
            }
        });
    }

    /**
     * Acts as the main setup. bindViews must run first because everything after uses its fields,
     * and the stored settings are read before the seek bar and lists are configured. initFontList
     * needs the style list and preview text already bound.
     */
    @Override
    protected void initTitleBar() {

        bindViews();

        applyStatusBarImmersion(titleLayout);
        titleTv.setText("标题设置");
        titleEnabled = CommonSetting.instance().getIsSrtTitleSzr();
        binding.titleInput.setText(CommonSetting.instance().getIsSrtTitleContentSzr());
        titleContent = binding.titleInput.getText().toString().trim();
        titlePosition = CommonSetting.instance().getIsSrtTitlePostionSzr();
        // A stored fraction of 0 is treated as absent and replaced by 0.1.
        positionPercent = CommonSetting.instance().getIsSrtTitlePostionPercentSzr() != 0 ? CommonSetting.instance().getIsSrtTitlePostionPercentSzr() : 0.1f;
        srtSize = CommonSetting.instance().getSrtSizeTitleSzr();
        switchImage.setImageResource(titleEnabled ? R.mipmap.switch_on : R.mipmap.switch_off);
        captionLayout.setVisibility(titleEnabled ? View.VISIBLE : View.GONE);
        fontView.setVisibility(titleEnabled ? View.VISIBLE : View.GONE);
        fontView.setVisibility(View.GONE);
        previewImage.setVisibility(titleEnabled ? View.VISIBLE : View.GONE);
        binding.movableContainer.setVisibility(titleEnabled ? View.VISIBLE : View.GONE);
        Log.e("##############", "srtSize==" + srtSize);
        this.srtSize = srtSize;
        sizeText.setText("" + srtSize);
        // The change listener is attached only after the initial progress is set, so restoring the
        // value triggers no callback.
        captionSizeSeekBar.setProgress(srtSize);
        captionSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Dragging updates the number and local preview on every step; the size is
                // persisted and the server preview requested only when the drag ends, which sends
                // one request per gesture.
                srtSize = i;
                sizeText.setText("" + srtSize);
                strokeTextView.setTextSize(i);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                CommonSetting.instance().setSrtSizeTitleSzr(srtSize);
                generatePreview();
                GravityEngineAutoTrackHelper.trackViewOnClick(seekBar,"");
            }
        });

        videoRadios = DataManager.getInstance().getVideoRatios();
        int position = CommonSetting.instance().getVideoRadioPositionTitleSzr();

        videoRadioAdapter = new RatioAdapter2();
        videoRadioAdapter.setList(videoRadios);
        videoRadioAdapter.setSelectedPosition(position);
        videoRadioAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                videoRadioAdapter.setSelectedPosition(position);
                CommonSetting.instance().setVideoRadioPositionTitleSzr(videoRadioAdapter.getSelectedPosition());
                if (fontAdapter != null) {
                    CommonSetting.instance().setSrtPositionTitleSzr(fontAdapter.getSelectedPosition());
                }
                CommonSetting.instance().setIsSrtTitleSzr(titleEnabled);
                CommonSetting.instance().setSrtSizeTitleSzr(srtSize);
                RxBus.get().post("refresh",new RefreshEvent2("srt_szr"));
                submitPreview(false);
            }
        });
        radioList.setAdapter(videoRadioAdapter);
        radioList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        radioList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                       @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds an 8dp gap to the right of each horizontal ratio item.
                outRect.set(0, 0, Utils.dip2px(SzrBiaoTiVideoSettingActivity.this, 8), 0);
            }
        });

        initFontList();
        // 加载视频预览图
        String video_preview = SPUtils.get("video_preview", "");
        workInfo = GsonUtils.jsonToBean(video_preview, DBWorkInfo.class);
        if (!StringUtil.isEmpty(video_preview)) {
            RequestBuilder<Drawable> requestBuilder = Glide.with(this)
                    .load(video_preview)
                    .override(BaseApplication.screenWidth, Target.SIZE_ORIGINAL);
            requestBuilder.into(previewImage);
        }
        String videoPreview = getIntent().getStringExtra("coverurl");
        if (!StringUtil.isEmpty(videoPreview)) {
            RequestBuilder<Drawable> requestBuilder = Glide.with(this)
                    .load(videoPreview)
                    .override(BaseApplication.screenWidth, Target.SIZE_ORIGINAL);
            requestBuilder.into(previewImage);
        }
        try {
            String srtColorTitleSzr = CommonSetting.instance().getSrtColor2TitleSzr();
            if (StringUtil.isNotEmpty(srtColorTitleSzr)) {

            }
        } catch (Exception e) {
            Logger.e("initFont",e.getMessage());
        }

        initTitleInput();
        // Keeps titleContent current so the save branch can store it without calling
        // generatePreview.
        binding.titleInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                titleContent = binding.titleInput.getText().toString().trim();
            }
        });
    }

    /**
     * Hides the keyboard, requires a non-empty title, and sends it with the font selected in
     * fontAdapter and the colour and size read from CommonSetting. Callers persist those values
     * first, as onColorStyleClick and the seek bar do. Without fontAdapter it only shows a toast.
     * On success the returned image is loaded into titleImage and the drag bounds are recomputed.
     */
    public void generatePreview() {
        hideKeyboard(binding.titleInput);
        hideKeyboard(this);

        titleContent = binding.titleInput.getText().toString().trim();
        // With an empty title no request is sent; the user only sees a prompt.
        if (StringUtil.isEmpty(titleContent)) {
            showToast("请输入标题");
            return;
        }

        List<TextColorStyle> textColorStyles = DataManager.getInstance().getTextColorStyles();
        TextColorStyle style = textColorStyles.get(CommonSetting.instance().getStrokePositionTitleSzr());
        if (fontAdapter == null) {
            showToast("字体数据获取失败");
            return;
        }
        showLoading("请稍后...");
        Map<String, Object> fontParam1 = new HashMap<>();
        fontParam1.put("fontCode", fontAdapter.getSelectedFontCode());
        fontParam1.put("fontColor", CommonSetting.instance().getSrtColorTitleSzr());
        fontParam1.put("fontName", fontAdapter.getSelectedFontName());
        fontParam1.put("fontPosition", "");
        fontParam1.put("fontSize", CommonSetting.instance().getSrtSizeTitleSzr());
        fontParam1.put("lineHeight", 0);
        fontParam1.put("outlineColor", style.strokeColor);
        // The line height and outline ratio are fixed and do not follow the selected style's
        // strokeWidth.
        fontParam1.put("outlineRatio", 0.2f);

        Map<String, Object> params = new HashMap<>();
        params.put("text", titleContent);
        params.put("fontParam", fontParam1);
        Logger.d("yfg1127","fontCode:---- "+fontAdapter.getSelectedFontCode());
        Logger.d("yfg1127","fontColor:---- "+CommonSetting.instance().getSrtColorTitleSzr());
        Logger.d("yfg1127","fontName:---- "+fontAdapter.getSelectedFontFamily());
        Logger.d("yfg1127","fontSize:---- "+CommonSetting.instance().getSrtSizeTitleSzr());
        Logger.d("yfg1127","outlineColor:---- "+style.strokeColor);
        // On failure only the loading dialog is dismissed, and the previous title image stays.
        ApiClient2.request(this, "13006", params, new ApiCallback() {
            @Override
            public void onFailed(String errorMsg) {
                dismissLoading();
            }
            @Override
            public void onSuccess(String jsonResult) {
                dismissLoading();
                BaseNetBean<biaoTiSetBean> bean = GsonUtils.buildGson().fromJson(jsonResult, new TypeToken<BaseNetBean<biaoTiSetBean>>() {
                }.getType());
                // A response with no bean or no data is ignored after the dialog closes.
                if (bean!=null&&bean.getData()!=null) {
                    Logger.d("yfg1127","onSuccess:-- "+bean.getData().getServerPath());
                    Glide.with(SzrBiaoTiVideoSettingActivity.this)
                            .load(bean.getData().getServerPath())
                            .override(BaseApplication.screenWidth, Target.SIZE_ORIGINAL).into(binding.titleImage);
                    updateMovablePosition();
                }
            }
        });


    }


    /**
     * Creates the dialog once and reuses it, updating only the message. It runs through
     * runOnUiThread so it can be called from any thread, and does nothing while the activity is
     * finishing.
     */
    private LoadingDialogHelper loadingDialog11;

    public void showMessageDialog(String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    if (loadingDialog11 == null) {
                        loadingDialog11 = new LoadingDialogHelper(SzrBiaoTiVideoSettingActivity.this, message, new LoadingDialogHelper.LoadingActionListener() {
                            @Override
                            public void onDialogConfirm() {

                            }

                            @Override
                            public void onBackClick() {

                            }
                        });
                    }
                    loadingDialog11.setMessage(message);
                    loadingDialog11.show();
                }
            }
        });
    }

    /**
     * Requests a cover render for the stored ratio using the current font and fixed position,
     * shadow and box flags. On success it stores the returned path under "video_preview", the key
     * initTitleBar reads on the next launch, and shows it; with needSkip the screen then closes.
     * Without loaded fonts it only shows a toast.
     */
    public void submitPreview(boolean needSkip) {


        if (fontAdapter != null) {
            showLoading("请稍后...");
            Map<String, Object> fontParamBody = new HashMap<>();
            fontParamBody.put("fontSize", CommonSetting.instance().getSrtSizeTitleSzr());
            fontParamBody.put("fontColor", CommonSetting.instance().getSrtColorTitleSzr());
            fontParamBody.put("fontName", fontAdapter.getSelectedFontFamily());
            fontParamBody.put("fontCode", fontAdapter.getSelectedFontCode());
            fontParamBody.put("fontPosition", "25");
            fontParamBody.put("shadow", "false");
            fontParamBody.put("box", "true");

            Map<String, Object> params = new HashMap<>();
            params.put("fontParam", fontParamBody);
            // The ratio id is looked up by the stored position, so callers persist the position
            // before calling.
            params.put("ratio", DataManager.getInstance().getVideoRatios().get(CommonSetting.instance().getVideoRadioPositionTitleSzr()).id);
            ApiClient2.requestTask(this, "1069", params, new ApiCallback() {
                @Override
                public void onFailed(String errorMsg) {
                    dismissLoading();
                }
                @Override
                public void onSuccess(String jsonResult) {
                    dismissLoading();
                    BaseNetBean<WorkTaskBean3> bean = GsonUtils.buildGson().fromJson(jsonResult, new TypeToken<BaseNetBean<WorkTaskBean3>>() {
                    }.getType());
                    SPUtils.put("video_preview", bean.getData().getServerPath());
                    RequestBuilder<Drawable> requestBuilder = Glide.with(SzrBiaoTiVideoSettingActivity.this)
                            .load(bean.getData().getServerPath())
                            .override(BaseApplication.screenWidth, Target.SIZE_ORIGINAL);
                    requestBuilder.into(previewImage);
                    if (needSkip) {
                        finish();
                    }
                }
            });
        } else {
            showToast("字体数据获取失败");
        }
    }

    /**
     * The GSY show type and players are held statically by that library, so they are reset and
     * released here along with the RxBus registration.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT);
        GSYVideoManager.releaseAllVideos();
    }

    /**
     * Dispatches by view id. The switch branch toggles the title sections and re-renders when
     * turned on; the preview branch persists the settings and calls submitPreview; the save branch
     * persists everything, including the position, posts a refresh and finishes. The click is
     * tracked for every branch.
     */
    public void onViewClicked(View view) {
        if (view.getId() == R.id.m_switch_iv) {
            // Only the in-memory flag changes here; it reaches CommonSetting through the preview
            // or save branch.
            titleEnabled = !titleEnabled;
            if (titleEnabled) {
                switchImage.setImageResource(R.mipmap.switch_on);
                captionLayout.setVisibility(View.VISIBLE);
                fontView.setVisibility(View.VISIBLE);
                fontView.setVisibility(View.GONE);
                previewImage.setVisibility(View.VISIBLE);
                binding.movableContainer.setVisibility(View.VISIBLE);
                generatePreview();
            } else {
                switchImage.setImageResource(R.mipmap.switch_off);
                captionLayout.setVisibility(View.GONE);
                fontView.setVisibility(View.GONE);
                fontView.setVisibility(View.GONE);
                previewImage.setVisibility(View.GONE);
                binding.movableContainer.setVisibility(View.GONE);
            }

        } else if (view.getId() == R.id.tv_preview) {
            // Persists the ratio, font and switch values before submitPreview, which reads the
            // ratio position back from CommonSetting.
            CommonSetting.instance().setVideoRadioPositionTitleSzr(videoRadioAdapter.getSelectedPosition());
            if (fontAdapter != null) {
                CommonSetting.instance().setSrtPositionTitleSzr(fontAdapter.getSelectedPosition());
                FontManager.getInstance().setFontName(fontAdapter.getSelectedFontName());
                FontManager.getInstance().setFontCode(fontAdapter.getSelectedFontCode());
                FontManager.getInstance().setFontFamily(fontAdapter.getSelectedFontFamily());
            }
            CommonSetting.instance().setIsSrtTitleSzr(titleEnabled);
            CommonSetting.instance().setSrtSizeTitleSzr(srtSize);
            RxBus.get().post("refresh",new RefreshEvent2("srt_szr"));
            submitPreview(false);
        } else if (view.getId() == R.id.tv_save) {
            if (fontAdapter != null) {
                // 保存当前字体的信息
                CommonSetting.instance().setSrtPositionTitleSzr(fontAdapter.getSelectedPosition());
                FontManager.getInstance().setFontName(fontAdapter.getSelectedFontName());
                FontManager.getInstance().setFontCode(fontAdapter.getSelectedFontCode());
                FontManager.getInstance().setFontFamily(fontAdapter.getSelectedFontFamily());
            }
            if (colorAdapter != null) {
                // 保存当前字幕样式
                TextColorStyle style = colorAdapter.getItem(colorAdapter.getSelectedPosition());
                CommonSetting.instance().setSrtColorTitleSzr(style.textColor.replace("#", ""));
                CommonSetting.instance().setStrokeColorTitleSzr(style.strokeColor.replace("#", ""));
                CommonSetting.instance().setStrokePositionTitleSzr(colorAdapter.getSelectedPosition());
                CommonSetting.instance().setIsSrtTitleSzr(titleEnabled);
            }
            if (StringUtil.isEmpty(titleContent)) {
                // An empty title is stored as the prompt text instead of an empty string.
                titleContent = "请输入标题";
            }
            CommonSetting.instance().setIsSrtTitlContenteSzr(titleContent);
            // Both position forms are stored; on the next launch updateMovablePosition uses the
            // fraction first.
            CommonSetting.instance().setIsSrtTitlePostionSzr(titlePosition);
            CommonSetting.instance().setIsSrtTitlePostionPercentSzr(positionPercent);
            CommonSetting.instance().setSrtSizeTitleSzr(srtSize);
            // Save posts the "bt_szr" tag, while the ratio and preview paths post "srt_szr".
            RxBus.get().post("refresh",new RefreshEvent2("bt_szr"));
            finish();
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }
}
