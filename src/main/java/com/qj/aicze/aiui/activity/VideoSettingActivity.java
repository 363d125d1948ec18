/*
 * Presents a subtitle settings screen: an on/off switch, text size, output aspect ratio, font,
 * stroke style and animation, with a live sample text and a preview image rendered by the server.
 * Saved values are read from CommonSetting when the screen opens. User choices are then kept in
 * fields and adapter selections until Save, Preview or a ratio tap writes them back to
 * CommonSetting and FontManager and posts a "refresh" RxBus event. Fonts are downloaded into the
 * temp directory and applied to the sample, while savePreview sends the stored settings to
 * ApiClient2 and caches the returned image path under "video_preview". When launched with
 * KEY_OPEN_GUIDE set to 1, a one-page guide is shown over the Save button.
 */
package com.qj.aicze.aiui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.RelativeGuide;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chenyang.wzzyy.ui.view.StrokeTextView;
import com.google.gson.reflect.TypeToken;
import com.hwangjr.rxbus.RxBus;
import com.qj.aicze.BaseApplication;
import com.qj.aicze.R;
import com.qj.aicze.aiui.adapter.SubtitleStyleAdapter;
import com.qj.aicze.aiui.adapter.rv.FontAdapter;
import com.qj.aicze.aiui.adapter.rv.RatioAdapter2;
import com.qj.aicze.aiui.adapter.rv.SubTitlesAnimationRVAdapter;
import com.qj.aicze.aiui.dialog.ColorPickerDialog;
import com.qj.aicze.aiui.dialog.LoadingDialogHelper;
import com.qj.aicze.api.ApiClient2;
import com.qj.aicze.callback.ApiCallback;
import com.qj.aicze.callback.ResultCallback;
import com.qj.aicze.event.RefreshEvent2;
import com.qj.aicze.manager.DataManager;
import com.qj.aicze.manager.FontManager;
import com.qj.aicze.manager.GuideManager;
import com.qj.aicze.network.bean.BaseNetBean;
import com.qj.aicze.network.bean.BaseNetListBean;
import com.qj.aicze.network.bean.DBWorkInfo;
import com.qj.aicze.network.bean.FontBean;
import com.qj.aicze.network.bean.PreviewImage;
import com.qj.aicze.network.bean.SubTitlesAnimation;
import com.qj.aicze.network.bean.SubTitlesStyle;
import com.qj.aicze.network.bean.TextBean;
import com.qj.aicze.utils.CommonConfig;
import com.qj.aicze.utils.CommonSetting;
import com.qj.aicze.utils.DownloadUtil;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.LogUtils;
import com.qj.aicze.utils.SPUtils;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.video.SampleCoverVideo;
import com.qj.aicze.widget.colorpicker.ColorPickerListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

import logging.core.util.Logger;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoSettingActivity extends BaseActivity {

    @BindView(R.id.video_player)
    SampleCoverVideo mVideoPlayer;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;

    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.tv_preview)
    TextView mPreviewTv;
    @BindView(R.id.rv_radio)
    RecyclerView mRadioRv;
    @BindView(R.id.rv_font)
    RecyclerView mFontRv;
    @BindView(R.id.m_switch_iv)
    ImageView mSwitchIv;
    private ColorPickerDialog colorPicker;
    @BindView(R.id.caption_ll)
    LinearLayout mCaptionLl;
    @BindView(R.id.caption_size_tv)
    TextView mSizeTv;
    @BindView(R.id.caption_size_sb)
    SeekBar mSizeSb;
    @BindView(R.id.rvTextStyle)
    RecyclerView rvTextStyle;
    @BindView(R.id.subtitle_anim_style)
    RecyclerView subtitleAnimStyle;
    @BindView(R.id.tvTextStyle)
    StrokeTextView tvTextStyle;

    @BindView(R.id.rootView)
    View mRootLl;
    @BindView(R.id.flFontView)
    View flFontView;
    private RatioAdapter2 radioAdapter;
    private FontAdapter fontAdapter;
    /**
     * Mirrors the seek bar. The default 30 is replaced by the saved size in initContent. The value
     * is written to CommonSetting when a drag ends, and on Save, Preview or a ratio tap.
     */
    private int srtSize = 30;
    private final SubtitleStyleAdapter textStyleAdapter = new SubtitleStyleAdapter();
    private final SubTitlesAnimationRVAdapter animAdapter = new SubTitlesAnimationRVAdapter();
    private List<TextBean> textBeans = new ArrayList<>();
    private DBWorkInfo workInfo;
    /**
     * Local switch state. It reaches CommonSetting only through Save, Preview or a ratio tap, so
     * leaving the screen any other way discards a toggle.
     */
    private boolean srtEnabled = true;
    /**
     * Read once at construction and used as a list index, both in initSubtitleAnim and in the
     * animation click handler, which updates it on each new selection.
     */
    private int animPosition = CommonSetting.instance().getSubTitlesAnim();
    private Controller guideHelper;
    /**
     * Filled by showGuide before startGuide hands the list to the guide controller.
     */
    private final List<GuidePage> pages = new ArrayList<>();
    private ImageView previewImage;
    /**
     * Base URL from the font list response. It is prepended to each font's relative URL when
     * downloading, and stays null until the list has loaded.
     */
    private String fontPrefixUrl;


    /**
     * Starts the screen without the KEY_OPEN_GUIDE extra, so the guide is never shown from this
     * entry point.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, VideoSettingActivity.class);
        context.startActivity(intent);
    }

    /**
     * The page must be added by showGuide before setPages is called. guideHelper must also be
     * assigned before show(), because the guide buttons call guideHelper.remove().
     */
    private void startGuide() {
        guideHelper =
                GuideManager.GuideFactory.createGuide(this, VideoSettingActivity.class.getSimpleName(), 999);
        showGuide(tvSave, R.layout.layout_gallery_film_guide3);
        GuideManager.GuideHelper.setPages(guideHelper, pages);
        guideHelper.show();
    }

    /**
     * Sets up the stroke style list and the font grid. Both are filled asynchronously from
     * FontManager callbacks, so fontAdapter stays null until the font list arrives.
     */
    private void initTextStyle() {
        int positionStyle = CommonSetting.instance().getStrokePosition();
        rvTextStyle.setAdapter(textStyleAdapter);
        rvTextStyle.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rvTextStyle.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every item gets a 15dp left gap, and the last one also gets 15dp on the right.
                // For example, with five styles, position 4 gets (15dp, 0, 15dp, 0) and positions
                // 0 to 3 get (15dp, 0, 0, 0).
                int position = parent.getChildAdapterPosition(view);
                int offset = Utils.dip2px(15.0F);
                SubtitleStyleAdapter adapter = (SubtitleStyleAdapter) rvTextStyle.getAdapter();
                if (adapter != null) {
                    // the last item also gets a right margin
                    if (position == adapter.getData().size() - 1) {
                        outRect.set(offset, 0, offset, 0);
                    } else {
                        outRect.set(offset, 0, 0, 0);
                    }
                }
            }
        });
        // The selection is set before the data arrives, so the saved style is already highlighted
        // when the list fills.
        textStyleAdapter.setSelectedIndex(positionStyle);
        textStyleAdapter.setOnItemClickListener(this::onTextStyleSelected);
        FontManager.getInstance().loadSubtitleStyles(this, new ResultCallback<List<SubTitlesStyle>>() {
            @Override
            public void onSuccess(List<SubTitlesStyle> result) {
                // The saved style index picks the entry whose stroke width, stroke colour and font
                // colour are applied to the sample text. The sample's size comes from the saved
                // subtitle size.
                SubTitlesStyle subTitlesStyle = result.get(positionStyle);
                tvTextStyle.setStrokeScale(subTitlesStyle.getStrokeWidth());
                tvTextStyle.setStrokeColor(Utils.parseRgbaColor(subTitlesStyle.getStrokeColor()));
                tvTextStyle.setTextColor(Utils.parseRgbaColor(subTitlesStyle.getFontColor()));
                tvTextStyle.setTextSize(CommonSetting.instance().getSrtSize());
                textStyleAdapter.setList(result);

            }
        });
        FontManager.getInstance().loadFontList(this, new ResultCallback<BaseNetListBean<FontBean>>() {
            @Override
            public void onSuccess(BaseNetListBean<FontBean> result) {
                // The callback can arrive after the screen has started closing; returning here
                // avoids touching views that are going away.
                if (mFontRv == null || isFinishing()) {
                    return;
                }
                if (result != null && result.getCode() == 200) {
                    // The adapter is created only on a 200 response. The Save, Preview and ratio
                    // handlers check it for null, and savePreview shows a toast instead of
                    // requesting a preview.
                    fontAdapter = new FontAdapter();
                    fontPrefixUrl = result.getData().getPrefixUrl();
                    if (result.getData() != null && result.getData().getRecord() != null && !result.getData().getRecord().isEmpty()) {
                        // The saved font index is loaded onto the sample straight away, so the
                        // sample matches the highlighted grid cell.
                        int savedPosition = CommonSetting.instance().getSrtPosition();
                        FontBean savedFont = result.getData().getRecord().get(savedPosition);
                        loadFont(savedFont.getFontUrl(), savedFont.getName());

                    }

                    fontAdapter.setPrefixUrl(result.getData().getPrefixUrl());
                    fontAdapter.setList(result.getData().getRecord());
                    fontAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                            Logger.log(GsonUtils.beanToJson(fontAdapter.getItem(position)));
                            // A tap applies the font to the sample, downloading it if it is not
                            // cached, and moves the selection. Nothing is persisted until Save,
                            // Preview or a ratio tap reads getSelectedPosition.
                            loadFont(fontAdapter.getItem(position).getFontUrl(), fontAdapter.getItem(position).getName());
                            fontAdapter.setSelectedPosition(position);
                        }
                    });
                    mFontRv.setAdapter(fontAdapter);
                    mFontRv.setLayoutManager(new GridLayoutManager(VideoSettingActivity.this, 4));
                    mFontRv.addItemDecoration(new RecyclerView.ItemDecoration() {
                        @Override
                        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                            super.getItemOffsets(outRect, view, parent, state);
                            // Each cell in the four-column grid gets a 12dp gap on its left and
                            // top.
                            int offset = Utils.dip2px(VideoSettingActivity.this, 12.0F);
                            outRect.set(offset, offset, 0, 0);
                        }
                    });
                    fontAdapter.setSelectedPosition(CommonSetting.instance().getSrtPosition());


                }
            }
        });

    }

    /**
     * Matching is case-insensitive, and anything that does not end in ".otf" maps to ".ttf". For
     * example, "fonts/Kai.OTF" gives ".otf", while "fonts/Kai.TTF" and "fonts/Kai.woff" both give
     * ".ttf". loadFont uses the same suffix for the cache check and the download target, so the
     * two names always match.
     */
    private static String getFontSuffix(String fontUrl) {
        String lower = fontUrl.toLowerCase();
        if (lower.endsWith(".otf")) {
            return ".otf";
        }
        if (lower.endsWith(".ttf")) {
            return ".ttf";
        }
        return ".ttf";
    }


    /**
     * Builds one guide page. It dims the screen, is not dismissed by tapping elsewhere, highlights
     * targetView with a rounded rectangle, and inflates layoutID above it (Gravity.TOP).
     */
    private void showGuide(View targetView, int layoutID) {

        GuidePage builder =
                GuidePage.newInstance()
                        .setBackgroundColor(Color.parseColor("#99181818"))
                        .setEverywhereCancelable(false)
                        .addHighLight(
                                targetView,
                                HighLight.Shape.ROUND_RECTANGLE,
                                13,
                                13,
                                new RelativeGuide(layoutID, Gravity.TOP) {
                                    @Override
                                    protected void onLayoutInflated(View view) {
                                        // The inflated view can be null, and both buttons are
                                        // looked up optionally, so a layout without them inflates
                                        // without error.
                                        if (view == null) {
                                            return;
                                        }
                                        View viewViewById = view.findViewById(R.id.btn_guide_next);
                                        if (viewViewById != null) {
                                            viewViewById.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // Next and Skip both remove the guide and finish
                                                    // with RESULT_OK. GUIDE_KEY is
                                                    // set to RESULT_GUIDE_NEXT (2) for Next or
                                                    // RESULT_GUIDE_SKIP (1) for Skip. Neither button
                                                    // saves any subtitle setting.
                                                    guideHelper.remove();
                                                    Intent intent = new Intent();
                                                    intent.putExtra(GUIDE_KEY, RESULT_GUIDE_NEXT);
                                                    setResult(RESULT_OK, intent);
                                                    VideoSettingActivity.this.finish();
                                                    // finish() only schedules teardown, so the click is
                                                    // still tracked after it.
                                                    GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
                                                }
                                            });
                                        }

                                        View btnSkip = view.findViewById(R.id.btn_skip);
                                        if (btnSkip != null) {
                                            btnSkip.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    guideHelper.remove();
                                                    Intent intent = new Intent();
                                                    intent.putExtra(GUIDE_KEY, RESULT_GUIDE_SKIP);
                                                    setResult(RESULT_OK, intent);
                                                    VideoSettingActivity.this.finish();
                                                    GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
                                                }
                                            });
                                        }
                                    }
                                });

        pages.add(builder);

    }

    /**
     * The cache path is temp path + name + suffix. For example, name "Kai" with URL
     * "fonts/kai.TTF" gives tmpPath + "Kai.ttf". An empty URL resets the sample to the default
     * typeface, a cached file is applied directly, and otherwise the file is downloaded behind a
     * loading dialog.
     */
    private void loadFont(String fontUrl, String name) {
        File fontFile = new File(CommonConfig.getTmpPath() + name + getFontSuffix(fontUrl));
        // Records the expected cache path now; a successful download replaces it with the file's
        // absolute path.
        fontPath = CommonConfig.getTmpPath() + name + getFontSuffix(fontUrl);
        if (TextUtils.isEmpty(fontUrl)) {
            try {
                tvTextStyle.setTypeface(Typeface.DEFAULT);
            } catch (Exception e) {
                LogUtils.d("TAG", "downloadFont: " + e.getMessage());
            }
            // The loading dialog is dismissed on this path as well as after each download outcome
            // and cache hit.
            dismissLoading();
            return;
        }

        if (!fontFile.exists()) {
            try {
                // Font URLs in the list are relative and only become downloadable once prefixed.
                String fullUrl = fontPrefixUrl + fontUrl;
                showLoading("正在生成预览字幕");
                DownloadUtil.get().download(new URL(fullUrl), CommonConfig.getTmpPath(), name + getFontSuffix(fontUrl), new DownloadUtil.OnDownloadListener() {
                    @Override
                    public void onDownloadSuccess(File file) {
                        dismissLoading();
                        // The typeface is applied through runOnUiThread so the view is changed on
                        // the main thread, whichever thread reports the download.
                        runOnUiThread(() -> applyFontFile(file));
                    }

                    @Override
                    public void onDownloading(int progress) {

                    }

                    @Override
                    public void onDownloadFailed(Exception e) {
                        // On failure, the sample keeps whatever typeface it already had.
                        dismissLoading();

                    }

                    private void applyFontFile(File file) {
                        // Typeface.createFromFile can throw on an unreadable file. The exception
                        // is logged and the sample keeps its previous typeface.
                        if (tvTextStyle != null && file != null) {
                            try {
                                if (file.exists()) {
                                    fontPath = file.getAbsolutePath();
                                    tvTextStyle.setTypeface(Typeface.createFromFile(file));
                                }
                            } catch (Exception e) {
                                LogUtils.d("TAG", "downloadFont: " + e.getMessage());
                            }
                        }
                    }
                });
            } catch (Exception ignored) {
                dismissLoading();
            }
        } else {
            try {
                // A font already on disk is reused without downloading it again.
                tvTextStyle.setTypeface(Typeface.createFromFile(fontFile));
            } catch (Exception e) {
                LogUtils.d("TAG", "downloadFont: " + e.getMessage());
            }
            dismissLoading();
        }
    }

    /**
     * The stored index is clamped to the last item; for example, a stored 6 with four animations
     * gives index 3. That item is marked selected, and the loop passes its index, found by id, to
     * the adapter.
     */
    private void initSubtitleAnim() {
        List<SubTitlesAnimation> animations = DataManager.getInstance()
                .getSubtitleAnimations();
        int position = Math.min(animPosition, animations.size() - 1);
        animPosition = position;
        SubTitlesAnimation defaultAnim = animations.get(position);
        defaultAnim.setSelected(true);
        subtitleAnimStyle.setAdapter(animAdapter);
        animAdapter.setList(animations);

        for (int i = 0; i < animations.size(); i++) {
            SubTitlesAnimation animation = animations.get(i);
            if (defaultAnim.getId() == animation.getId()) {
                animAdapter.setSelectedPosition(i);
            }
        }

        subtitleAnimStyle.setLayoutManager(new GridLayoutManager(this, 4));
        animAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Taps on the current item do nothing. Otherwise the selected flags are flipped on
                // the new and old items and only those two rows are redrawn. animPosition is
                // updated last, because the previous item is looked up through it.
                if (position != VideoSettingActivity.this.animPosition) {
                    SubTitlesAnimationRVAdapter animAdapter = (SubTitlesAnimationRVAdapter) adapter;
                    animAdapter.setSelectedPosition(position);
                    SubTitlesAnimation subtitleAnim = animAdapter.getItem(position);
                    SubTitlesAnimation preAnim = animAdapter.getItem(VideoSettingActivity.this.animPosition);
                    subtitleAnim.setSelected(true);
                    preAnim.setSelected(false);
                    animAdapter.notifyItemChanged(position);
                    animAdapter.notifyItemChanged(animPosition);
                    VideoSettingActivity.this.animPosition = position;
                }
            }
        });
    }

    /**
     * Moves the highlight and restyles the sample with the chosen stroke width and colours. The
     * choice reaches CommonSetting only on Save.
     */
    private void onTextStyleSelected(BaseQuickAdapter adapter, View view, int position) {
        textStyleAdapter.setSelectedIndex(position);
        textStyleAdapter.notifyDataSetChanged();
        SubTitlesStyle item = textStyleAdapter.getItem(position);
        tvTextStyle.setStrokeScale(item.getStrokeWidth());
        tvTextStyle.setStrokeColor(Utils.parseRgbaColor(item.getStrokeColor()));
        tvTextStyle.setTextColor(Utils.parseRgbaColor(item.getFontColor()));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_setting;
    }

    @Override
    protected void initContent() {
        // The preview image is looked up manually because it has no @BindView field.
        previewImage = findViewById(R.id.iv);

        applyImmersionBarDefault(mRootLl);
        mTitleTv.setText("字幕设置");

        // The switch state controls whether the caption and font panels are shown.
        srtEnabled = CommonSetting.instance().getIsSrt();
        int videoSrt = CommonSetting.instance().getSrtSize();
        mSwitchIv.setImageResource(srtEnabled ? R.mipmap.switch_on : R.mipmap.switch_off);
        mCaptionLl.setVisibility(srtEnabled ? View.VISIBLE : View.GONE);
        flFontView.setVisibility(srtEnabled ? View.VISIBLE : View.GONE);
        LogUtils.d("##############", "srtSize==" + videoSrt);
        this.srtSize = videoSrt;
        mSizeTv.setText(videoSrt + "");
        // Progress is set before the listener is attached, so the initial value does not trigger
        // onProgressChanged.
        mSizeSb.setProgress(videoSrt);
        mSizeSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The progress value becomes the label, the sample text size and srtSize all at
                // once; for example, dragging to 42 shows "42" and the sample at size 42.
                srtSize = progress;
                mSizeTv.setText(srtSize + "");
                tvTextStyle.setTextSize(progress);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // The size is persisted only when the drag ends, not on every progress step.
                CommonSetting.instance().setSrtSize(srtSize);
                GravityEngineAutoTrackHelper.trackViewOnClick(seekBar, "");

            }
        });
        // The ratio list comes from DataManager, and the saved index picks the highlighted entry.
        textBeans = DataManager.getInstance().getVideoRatios();
        int videoRadioPosition = CommonSetting.instance().getVideoRadioPosition();

        radioAdapter = new RatioAdapter2();
        radioAdapter.setList(textBeans);
        radioAdapter.setSelectedPosition(videoRadioPosition);

        radioAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // A ratio tap persists the ratio, font index, switch state and size, broadcasts a
                // refresh, and requests a new preview without closing the screen.
                radioAdapter.setSelectedPosition(position);
                CommonSetting.instance().setVideoRadioPosition(radioAdapter.getSelectedPosition());
                if (fontAdapter != null) {
                    CommonSetting.instance().setSrtPosition(fontAdapter.getSelectedPosition());
                }
                CommonSetting.instance().setIsSrt(srtEnabled);
                CommonSetting.instance().setSrtSize(srtSize);
                RxBus.get().post("refresh", new RefreshEvent2("srt"));
                savePreview(false);
            }
        });
        mRadioRv.setAdapter(radioAdapter);
        mRadioRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mRadioRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(0, 0, Utils.dip2px(VideoSettingActivity.this, 8.0F), 0);
            }
        });

        initTextStyle();

        initSubtitleAnim();

        // Last preview image path saved by savePreview; the default is "" when nothing is cached.
        String path = (String) SPUtils.get("video_preview", "");
        workInfo = GsonUtils.jsonToBean(path, DBWorkInfo.class);
        // Glide is called only for a non-empty path, so a first visit leaves the image view empty.
        if (!StringUtil.isEmpty(path)) {
            Glide.with(this).load(path)
                    .override(BaseApplication.screenWidth, Integer.MIN_VALUE)
                    .into(previewImage);
        }
        try {
            StringUtil.isNotEmpty(CommonSetting.instance().getSrtColor2());
        } catch (Exception exception) {
            Logger.error("initFont", exception.getMessage());
        }
        // The guide runs only when the caller passes KEY_OPEN_GUIDE = 1.
        int openGuide = getIntent().getIntExtra("KEY_OPEN_GUIDE", 0);
        if (openGuide == 1) {
            startGuide();
        }
    }

    /**
     * The extra key and result codes that the guide's Next and Skip buttons return to the caller.
     */
    public static final String GUIDE_KEY = "GUIDE_KEY";
    public static final int RESULT_GUIDE_SKIP = 1;
    public static final int RESULT_GUIDE_NEXT = 2;
    /**
     * The file path of the font last applied to the sample, as set by loadFont.
     */
    private String fontPath = "";

    /**
     * Only colour changes have an effect: each change stores the picker's hex string as the
     * subtitle colour immediately. Reset and confirm do nothing.
     */
    private com.qj.aicze.widget.colorpicker.ColorPickerListener colorPickListener =
            new ColorPickerListener() {
                @Override
                public void onColorReset(ColorPickerDialog colorPicker) {
                }

                @Override
                public void onColorConfirmed(ColorPickerDialog colorPicker, int color) {
                }

                @Override
                public void onColorChanged(ColorPickerDialog colorPicker, int color) {
                    String hexColor = VideoSettingActivity.this.colorPicker.getHexColor();
                    Logger.log(hexColor);
                    CommonSetting.instance().setSrtColor(hexColor);


                }
            };

    /**
     * Builds the preview request from values already stored in CommonSetting, so callers persist
     * their choices first. The font name and code come from the adapter's current selection, with
     * fixed position "25", no shadow and a box. When isFinish is true, the screen closes only
     * after a successful response; a failed request leaves it open.
     */
    public void savePreview(boolean isFinish) {
        if (fontAdapter != null) {
            showLoading("请稍后...");
            //刷新预览图
            Map<String, Object> fontParam = new HashMap<>();
            fontParam.put("fontSize", CommonSetting.instance().getSrtSize());
            fontParam.put("fontColor", CommonSetting.instance().getSrtColor());
            fontParam.put("fontName", fontAdapter.getFontName());
            fontParam.put("fontCode", fontAdapter.getFontCode());
            fontParam.put("fontPosition", "25");
            fontParam.put("shadow", "false");
            fontParam.put("box", "true");
            Map<String, Object> map = new HashMap<>();
            map.put("fontParam", fontParam);
            // The ratio index is read back from CommonSetting, so it must have been stored before
            // this call; both callers do so.
            map.put("ratio", DataManager.getInstance().getVideoRatios().get(CommonSetting.instance().getVideoRadioPosition()).id);
            ApiClient2.requestPreview(this, "1069", map, new ApiCallback() {
                @Override
                public void onFailed(String response) {
                    dismissLoading();
                }

                @Override
                public void onSuccess(String response) {
                    dismissLoading();
                    BaseNetBean<PreviewImage> bean = GsonUtils.buildGson().fromJson(response,
                            new TypeToken<BaseNetBean<PreviewImage>>() {
                            }.getType());
                    // A null bean or null data leaves media empty, so the cached preview and the
                    // image view keep their previous content.
                    PreviewImage previewImage = bean == null ? null : bean.getData();
                    String media = "";
                    if (previewImage != null) {
                        // The first non-empty value among server path, image URL and image path
                        // wins.
                        if (!TextUtils.isEmpty(previewImage.getServerPath())) {
                            media = previewImage.getServerPath();
                        } else if (!TextUtils.isEmpty(previewImage.getImgUrl())) {
                            media = previewImage.getImgUrl();
                        } else if (!TextUtils.isEmpty(previewImage.getImgPath())) {
                            media = previewImage.getImgPath();
                        }
                    }
                    if (!TextUtils.isEmpty(media)) {
                        // Stored under the key initContent reads, so the next visit opens with
                        // this image.
                        SPUtils.put("video_preview", media);
                        Glide.with(VideoSettingActivity.this).load(media).override(BaseApplication.screenWidth, Integer.MIN_VALUE).into(VideoSettingActivity.this.previewImage);
                    }

                    if (isFinish) {

                        finish();
                    }

                }
            });
        } else {
            showToast("字体数据获取失败");
        }
    }

    /**
     * Unregisters from RxBus, resets the GSY display type to default, and releases all players.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT);
        GSYVideoManager.releaseAllVideos();
    }

    @OnClick({R.id.m_switch_iv, R.id.tv_preview, R.id.tv_save, R.id.iv})
    public void onViewClicked(View view) {
        // R.id.iv is bound by @OnClick but has no case, so its taps fall through to default and
        // do nothing.
        switch (view.getId()) {
            case R.id.tv_save:
                // Save persists the font index together with the selected font's URL, code and
                // name.
                if (fontAdapter != null) {
                    CommonSetting.instance().setSrtPosition(fontAdapter.getSelectedPosition());
                    String fontUrl = fontAdapter.getFontUrl();
                    FontManager.getInstance().saveFontUrl(fontUrl);
                    FontManager.getInstance().saveFontCode(fontAdapter.getFontCode());
                    FontManager.getInstance().saveFontName(fontAdapter.getFontName());
                }
                if (textStyleAdapter != null) {
                    // Colours are stored without '#'; for example, "#FF0000" becomes "FF0000".
                    SubTitlesStyle subTitlesStyle = textStyleAdapter.getItem(textStyleAdapter.getSelectedIndex());
                    CommonSetting.instance().setSrtColor(subTitlesStyle.getFontColor().replace("#", ""));
                    CommonSetting.instance().setStrokeColor(subTitlesStyle.getStrokeColor().replace("#", ""));
                    CommonSetting.instance().setStrokePosition(textStyleAdapter.getSelectedIndex());
                    CommonSetting.instance().setIsSrt(srtEnabled);
                    if (animAdapter != null) {
                        // The animation's id is stored, not its list index. A highlighting colour
                        // is saved only for a non-zero id.
                        int id = animAdapter.getItem(animAdapter.getSelectedPosition()).getId();
                        CommonSetting.instance().setSubTitlesAnim(id);
                        if (id != 0) {
                            CommonSetting.instance().setHighlightingColor(subTitlesStyle.getHighlightingColor().replace("#", ""));
                        }

                    }

                }
                // Save then stores the size, broadcasts a refresh and closes without requesting a
                // new preview.
                CommonSetting.instance().setSrtSize(srtSize);
                RxBus.get().post("refresh", new RefreshEvent2("srt"));


                finish();

                break;
            case R.id.tv_preview:
                // Preview persists the ratio, font, switch state and size, then requests a preview
                // without closing. Style and animation choices are not saved here.
                CommonSetting.instance().setVideoRadioPosition(radioAdapter.getSelectedPosition());
                if (fontAdapter != null) {
                    CommonSetting.instance().setSrtPosition(fontAdapter.getSelectedPosition());
                    String fontUrl = fontAdapter.getFontUrl();
                    FontManager.getInstance().saveFontUrl(fontUrl);
                    FontManager.getInstance().saveFontCode(fontAdapter.getFontCode());
                    FontManager.getInstance().saveFontName(fontAdapter.getFontName());
                }

                CommonSetting.instance().setIsSrt(srtEnabled);
                CommonSetting.instance().setSrtSize(srtSize);
                RxBus.get().post("refresh", new RefreshEvent2("srt"));
                savePreview(false);


                break;

            case R.id.m_switch_iv:
                // The switch only flips local state and panel visibility; persisting it is left to
                // Save, Preview or a ratio tap.
                srtEnabled = !srtEnabled;
                mSwitchIv.setImageResource(srtEnabled ? R.mipmap.switch_on : R.mipmap.switch_off);
                mCaptionLl.setVisibility(srtEnabled ? View.VISIBLE : View.GONE);
                flFontView.setVisibility(srtEnabled ? View.VISIBLE : View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Posted to the UI thread and skipped while the screen is finishing. One commonDialog is
     * created lazily and reused, with its message replaced and shown again on each call. Both
     * dialog callbacks do nothing.
     */
    public void showTipDialog(String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    {
                        if (commonDialog == null) {
                            commonDialog = new LoadingDialogHelper(VideoSettingActivity.this, message, new LoadingDialogHelper.LoadingActionListener() {
                                @Override
                                public void onBackClick() {
                                }

                                @Override
                                public void onDialogConfirm() {
                                }
                            });
                        }
                        commonDialog.setMessage(message);
                        commonDialog.show();
                    }
                }
            }
        });
    }


}
