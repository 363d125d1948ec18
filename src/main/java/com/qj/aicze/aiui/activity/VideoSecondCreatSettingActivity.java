/*
 * Sets up the screen where the user configures a text watermark for videos: an on/off switch, size
 * and transparency seek bars, a stroke and colour style list, a downloadable font grid, a position
 * list and a name field. The StrokeTextView tvTextStyle is a live preview that every control
 * updates as it changes. Size and transparency are written to CommonSetting when a drag ends. The
 * other choices are stored only after the save button passes a sensitivity check on the name; save
 * then posts an RxBus "refresh" event and finishes. A one-page guide runs only when the launching
 * intent carries KEY_OPEN_GUIDE = 1.
 */
package com.qj.aicze.aiui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chenyang.wzzyy.ui.view.StrokeTextView;
import com.hwangjr.rxbus.RxBus;
import com.qj.aicze.R;
import com.qj.aicze.aiui.adapter.SubtitleStyleAdapter;
import com.qj.aicze.aiui.adapter.rv.FontAdapter;
import com.qj.aicze.aiui.adapter.rv.VideoMarkPositionSettingAdapter;
import com.qj.aicze.aiui.dialog.LoadingDialogHelper;
import com.qj.aicze.event.RefreshEvent2;
import com.qj.aicze.manager.FontManager;
import com.qj.aicze.manager.GuideManager;
import com.qj.aicze.callback.ApiCallback;
import com.qj.aicze.callback.ResultCallback;
import com.qj.aicze.network.bean.BaseNetListBean;
import com.qj.aicze.network.bean.FontBean;
import com.qj.aicze.network.bean.SubTitlesStyle;
import com.qj.aicze.network.bean.TextBean;
import com.qj.aicze.utils.CommonConfig;
import com.qj.aicze.utils.CommonSetting;
import com.qj.aicze.utils.DownloadUtil;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.LogUtils;
import com.qj.aicze.utils.SensitivityCheckUtils;
import com.qj.aicze.utils.Utils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import logging.core.util.Logger;

public class VideoSecondCreatSettingActivity extends BaseActivity {

    /**
     * Extra key and values returned through setResult with RESULT_OK when the guide's next (2) or
     * skip (1) button is pressed, so the caller tells the two apart by this extra, not by the
     * result code.
     */
    public static final String GUIDE_KEY_EXTRA = "GUIDE_KEY";
    public static final int GUIDE_RESULT_SKIP = 1;
    public static final int GUIDE_RESULT_NEXT = 2;
    /**
     * Adds no extras, so KEY_OPEN_GUIDE reads as its default 0 and the guide never starts from
     * here.
     */
    public static void start(Context context) {
        Intent subtitlesSecondStep = new Intent(context, VideoSecondCreatSettingActivity.class);
        context.startActivity(subtitlesSecondStep);
    }
    @BindView(R.id.rvTextStyle)
    RecyclerView rvTextStyle;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_second_creat_setting;
    }
    @BindView(R.id.m_switch_iv)
    ImageView mSwitchIv;
    @BindView(R.id.caption_ll)
    LinearLayout mCaptionLl;
    @BindView(R.id.rv_font)
    RecyclerView mFontRv;//字体列表
    @BindView(R.id.caption_size_sb)
    SeekBar mSizeSb;
    @BindView(R.id.caption_size_tv)
    TextView mSizeTv;
    @BindView(R.id.sbTransparency)
    SeekBar sbTransparency;
    @BindView(R.id.tvTransparency)
    TextView tvTransparency;
    @BindView(R.id.rootView)
    View mRootLl;//背景视图
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id. tvTextStyle)
    StrokeTextView tvTextStyle;//字体样式
    /**
     * Current size from the size bar, passed to setTextSize in sp; the 30 is replaced in
     * initContent by the stored value before it is shown.
     */
    private int srtMarkSize = 30;
    private FontAdapter fontAdapter;
    /**
     * Base URL taken from the font list response and put in front of each font's relative URL in
     * loadFont; it stays null until that response arrives.
     */
    private String prefixUrl;
    private  ImageView logoIv;
    /**
     * Guide pages are built by showGuideHighlight into guidePages and then added to guideHelper in
     * startGuide.
     */
    private Controller guideHelper;
    private final List<com.app.hubert.guide.model.GuidePage> guidePages = new ArrayList<>();

    /**
     * Created with the activity, so it exists before its data loads and the null check in the save
     * handler always passes.
     */
    private final SubtitleStyleAdapter styleAdapter= new SubtitleStyleAdapter();
    private VideoMarkPositionSettingAdapter positionAdapter;
    @SuppressLint("SetTextI18n")
    @Override
    protected void initContent() {
        logoIv = findViewById(R.id.iv);
        applyImmersionBarDefault(mRootLl);
        mTitleTv.setText("视频加水印");
        // The stored on/off flag decides the switch icon and whether the caption block and the
        // font panel are visible; the switch case in onViewClicked repeats the same three updates.
        isMarkEnabled = CommonSetting.instance().getIsMark();
        int srtSize = CommonSetting.instance().getSrtMarkSize();
        mSwitchIv.setImageResource(isMarkEnabled ? R.mipmap.switch_on : R.mipmap.switch_off);
        mCaptionLl.setVisibility(isMarkEnabled ? View.VISIBLE : View.GONE);
        flFontView.setVisibility(isMarkEnabled ? View.VISIBLE : View.GONE);
        LogUtils.d("##############", "srtSize==" + srtSize);
        srtMarkSize = srtSize;
        mSizeTv.setText("" + srtMarkSize);
        mSizeSb.setProgress(srtMarkSize);
        tvTextStyle.setTextSize(srtMarkSize);
        mSizeSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Only the field, the label and the preview change while dragging; storing waits
                // for onStopTrackingTouch, so there is one write per drag rather than one per
                // step.
                srtMarkSize = i;
                mSizeTv.setText("" + srtMarkSize);
                tvTextStyle.setTextSize(i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Stored as soon as the finger lifts, so a new size is kept even if the screen is
                // left without pressing save.
                CommonSetting.instance().setMarkSrtSize(srtMarkSize);
                GravityEngineAutoTrackHelper.trackViewOnClick(seekBar, "");
            }
        });
        srtMarkAlpha = CommonSetting.instance().getSrtMarkAlpha();
        tvTransparency.setText("" + srtMarkAlpha);
        sbTransparency.setProgress(srtMarkAlpha);
        // Transparency is kept as an integer percentage and divided by 100 for View alpha, so
        // progress 60 gives the preview alpha 0.6.
        tvTextStyle.setAlpha(srtMarkAlpha / 100f);
        sbTransparency.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                srtMarkAlpha = i;
                tvTransparency.setText("" + srtMarkAlpha);
                tvTextStyle.setAlpha(i / 100f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Transparency is stored only here; the save handler does not write it again.
                CommonSetting.instance().setSrtMarkAlpha(srtMarkAlpha);
                GravityEngineAutoTrackHelper.trackViewOnClick(seekBar, "");
            }
        });
        // The style and font lists are set up before the guide starts and before the position list
        // is filled; startGuide needs only tvSave, which is already bound.
        setupStyleAndFontList();
        if (getIntent().getIntExtra("KEY_OPEN_GUIDE", 0) == 1) {
            startGuide();
        }
        setupPositionList();
    }
    /**
     * Marks row i as checked and redraws the whole list so the old check clears. It then applies
     * row i's stroke width, stroke colour and font colour to the preview, converting the colour
     * strings with Utils.parseRgbaColor. Nothing is stored until save.
     */
    private void onStyleItemSelected(BaseQuickAdapter adapter,View v,int i) {
        styleAdapter.setSelectedIndex(i);
        styleAdapter.notifyDataSetChanged();
        SubTitlesStyle baseData = styleAdapter.getItem(i);
        tvTextStyle.setStrokeScale(baseData.getStrokeWidth());
        tvTextStyle.setStrokeColor( Utils.parseRgbaColor(baseData.getStrokeColor()));
        tvTextStyle.setTextColor(Utils.parseRgbaColor(baseData.getFontColor()));
    }
    private List<TextBean> textBeans  = new ArrayList<>();
    @BindView(R.id.etMarkName)
    EditText etMarkName;
    /**
     * Prefills the name field from FontManager, fills the position adapter from its own
     * getSettingList, and restores the stored index from CommonSetting. A click changes only the
     * selection; the index and its request value are stored in the save handler.
     */
    private void setupPositionList() {
        etMarkName.setText(FontManager.getInstance().getMarkName());
        positionAdapter = new VideoMarkPositionSettingAdapter();
        rvPosition.setAdapter(positionAdapter);
        positionAdapter.setList(positionAdapter.getSettingList());
        positionAdapter.setSelected(CommonSetting.instance().getMarkPosition());
        positionAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int i) {
                positionAdapter.setSelected(i);
            }


        });
    }
    @BindView(R.id.rvPosition)
    RecyclerView rvPosition;
    @BindView(R.id.flFontView)
    View flFontView;
    /**
     * The stored style index is read once. It is set as the checked row before any data arrives,
     * and it is used again in the load callback to style the preview.
     */
    private void setupStyleAndFontList() {

        int strokePosition = CommonSetting.instance().getMarkStrokePosition();
        rvTextStyle.setAdapter(styleAdapter);
        rvTextStyle.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvTextStyle.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                // Each item gets a 15dp left gap, and the last item also gets a 15dp right gap.
                // With three styles, positions 0 and 1 get (15, 0, 0, 0) and position 2 gets (15,
                // 0, 15, 0). If there is no adapter, the offsets stay zero.
                int position = parent.getChildAdapterPosition(view);
                int space = Utils.dip2px(15.0F);
                SubtitleStyleAdapter adapter = (SubtitleStyleAdapter) rvTextStyle.getAdapter();
                if (adapter != null) {
                    // 最后一项右侧也留出间距
                    if (position == adapter.getData().size() - 1) {
                        outRect.set(space, 0, space, 0);
                    } else {
                        outRect.set(space, 0, 0, 0);
                    }
                }
            }
        });
        styleAdapter.setSelectedIndex(strokePosition);
        styleAdapter.setOnItemClickListener((adapter, view, position) -> onStyleItemSelected(adapter, view, position));
        // When the styles arrive, the preview takes the stroke width, stroke colour and font
        // colour of the style at the stored index, plus the stored size. The list is then given to
        // styleAdapter through setList.
        FontManager.getInstance().loadSubtitleStyles(this, new ResultCallback<List<SubTitlesStyle>>() {
            @Override
            public void onSuccess(List<SubTitlesStyle> data) {

                if (strokePosition >= 0 && strokePosition < data.size()) {
                    SubTitlesStyle baseData = data.get(strokePosition);
                    tvTextStyle.setStrokeScale(baseData.getStrokeWidth());
                    tvTextStyle.setStrokeColor( Utils.parseRgbaColor(baseData.getStrokeColor()));
                    tvTextStyle.setTextColor(Utils.parseRgbaColor(baseData.getFontColor()));
                }
                tvTextStyle.setTextSize(CommonSetting.instance().getSrtMarkSize());
                styleAdapter.setList(data);
            }


        });
        //字体列表
        FontManager.getInstance().loadFontList(this, new ResultCallback<BaseNetListBean<FontBean>>() {
            @Override
            public void onSuccess(BaseNetListBean<FontBean> data) {
                // The response is dropped if the views are unbound, the activity is finishing, the
                // body is null or the code is not 200. In those cases fontAdapter stays null and
                // save skips storing any font choice.
                if (mFontRv == null || isFinishing()) {
                    return;
                }

                if (data == null) {
                    return;
                }
                if (data.getCode() != 200 || data.getData() == null) {
                    return;
                }
                fontAdapter = new FontAdapter();
                prefixUrl = data.getData().getPrefixUrl();
                if (data.getData() != null) {
                    if (data.getData().getRecord() != null) {
                        if (CommonSetting.instance().getSrtMarkPosition() >= 0 && CommonSetting.instance().getSrtMarkPosition() < data.getData().getRecord().size()) {
                            // The index stored by setSrtMarkPosition picks the font that is loaded
                            // into the preview. The same index is passed to setSelectedPosition at
                            // the end of this callback, so the preview and the highlighted cell
                            // match.
                            FontBean defaultFont = data.getData().getRecord().get(CommonSetting.instance().getSrtMarkPosition());
                            loadFont(defaultFont.getFontUrl(), defaultFont.getName());
                        }
                    }
                }
                fontAdapter.setPrefixUrl(data.getData().getPrefixUrl());
                fontAdapter.setList(data.getData().getRecord());
                // A click logs the chosen FontBean as JSON, loads its font into the preview and
                // highlights it; the choice is stored only on save.
                fontAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int i) {
                        Logger.json(GsonUtils.beanToJson(fontAdapter.getItem(i)));
                        loadFont(fontAdapter.getItem(i).getFontUrl(), fontAdapter.getItem(i).getName());
                        fontAdapter.setSelectedPosition(i);
                    }
                });
                mFontRv.setAdapter(fontAdapter);
                // Four columns, and every cell is offset 12dp from the left and top by the
                // decoration below.
                mFontRv.setLayoutManager(new GridLayoutManager(VideoSecondCreatSettingActivity.this, 4));
                mFontRv.addItemDecoration(new RecyclerView.ItemDecoration() {

                    @Override
                    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                        super.getItemOffsets(outRect, view, parent, state);
                        int space = Utils.dip2px(VideoSecondCreatSettingActivity.this, 12.0F);
                        outRect.set(space, space, 0, 0);
                    }
                });
                fontAdapter.setSelectedPosition(CommonSetting.instance().getSrtMarkPosition());
            }

        });
    }

    /**
     * showGuideHighlight must run first: it appends the page to guidePages, which is then passed
     * to GuideManager.GuideHelper.setPages before guideHelper.show() is called.
     */
    private void startGuide() {
        //使用引导页，运行后走引导流程
        guideHelper = GuideManager.GuideFactory.createGuide(this, VideoSecondCreatSettingActivity.class.getSimpleName(), 999);
        showGuideHighlight(tvSave, R.layout.layout_gallery_film_guide3);
        GuideManager.GuideHelper.setPages(guideHelper, guidePages);
        guideHelper.show();
    }


    /**
     * 显示引导高亮文案
     *
     * @param view   高亮的view
     * @param layout 显示文案的布局
     */
    private void showGuideHighlight(View view, int layout) {

        com.app.hubert.guide.model.GuidePage page = com.app.hubert.guide.model.GuidePage.newInstance()
                //控制背景灰色
                .setBackgroundColor(Color.parseColor("#99181818"))
                .setEverywhereCancelable(false)
                .addHighLight(view, com.app.hubert.guide.model.HighLight.Shape.ROUND_RECTANGLE, 13, 13, new com.app.hubert.guide.model.RelativeGuide(layout, Gravity.TOP) {
                    @Override
                    protected void onLayoutInflated(View view) {
                        // The null checks let the guide layout leave out either button without
                        // failing.
                        if (view == null) {
                            return;
                        }
                        //设置下一步按钮点击
                        View next = view.findViewById(R.id.btn_guide_next);
                        if (next != null) {
                            next.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    guideHelper.remove();
                                    Intent data = new Intent();
                                    data.putExtra(GUIDE_KEY_EXTRA, GUIDE_RESULT_NEXT);
                                    setResult(Activity.RESULT_OK, data);

                                    finish();
                                    GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
                                }
                            });
                        }
                        //设置跳过引导按钮
                        View skip = view.findViewById(R.id.btn_skip);
                        if (skip != null) {
                            skip.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    guideHelper.remove();
                                    Intent data = new Intent();
                                    data.putExtra(GUIDE_KEY_EXTRA, GUIDE_RESULT_SKIP);
                                    setResult(Activity.RESULT_OK, data);

                                    finish();
                                    GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
                                }
                            });
                        }
                    }

                });
        guidePages.add(page);
    }

    /**
     * Compares in lower case, so "a.OTF" gives ".otf". Every other URL, including those ending in
     * ".ttf" or with no extension, gives ".ttf".
     */
    private static String getFontSuffix(String urlFont) {
        String lower = urlFont == null ? "" : urlFont.toLowerCase();
        if (lower.endsWith(".otf")) {
            return ".otf";
        }
        if (lower.endsWith(".ttf")) {
            return ".ttf";
        }
        return ".ttf";
    }
    /**
     * Path of the font file last picked for the preview; after a download it is replaced with the
     * absolute path of the saved file.
     */
    private String fontPath = "";
    /**
     * The cached file is CommonConfig.getTmpPath() + name + suffix, so name "Hei" with URL
     * "f/a.OTF" becomes "Hei.otf". An empty URL sets the default typeface. An existing file is
     * reused without a network call. Otherwise the font is downloaded from prefixUrl + url2 under
     * the same file name, so the next call for that name finds the file.
     */
    private void loadFont(String url2, String name) {
        final String suffix = getFontSuffix(url2);
        final String fileName = name + suffix;
        fontPath = CommonConfig.getTmpPath() + fileName;
        File file = new File(fontPath);
        if (TextUtils.isEmpty(url2)) {
            try {
                tvTextStyle.setTypeface(Typeface.DEFAULT);
            } catch (Exception e) {
                LogUtils.d("TAG", "downloadFont: " + e.getMessage());
            }
            dismissLoading();
            return;
        }
        if (file.exists()) {
            try {
                tvTextStyle.setTypeface(Typeface.createFromFile(file));
            } catch (Exception e) {
                LogUtils.d("TAG", "downloadFont: " + e.getMessage());
            }
            dismissLoading();

            return;
        } else {
            // 下载字体
            try {
                showLoading("正在生成预览字幕");

                DownloadUtil.get().download(new URL(prefixUrl + url2), CommonConfig.getTmpPath(), fileName, new DownloadUtil.OnDownloadListener() {

                    @Override
                    public void onDownloadSuccess(File file) {
                        // The loading dialog is closed at once, and the typeface is applied inside
                        // runOnUiThread, so the preview is touched only on the main thread
                        // whatever thread the listener runs on.
                        dismissLoading();

                        runOnUiThread(() -> {
                            // By the time the download ends, the preview may be unbound or the
                            // file missing; either case leaves the current typeface.
                            if (tvTextStyle == null) {
                                return;
                            }
                            if (file == null) {
                                return;
                            }
                            try {
                                if (file.exists()) {
                                    fontPath = file.getAbsolutePath();
                                    tvTextStyle.setTypeface(Typeface.createFromFile(file));
                                }
                            } catch (Exception e) {
                                LogUtils.d("TAG", "downloadFont: " + e.getMessage());
                            }

                        });
                    }

                    @Override
                    public void onDownloading(int progress) {

                    }

                    @Override
                    public void onDownloadFailed(Exception e) {
                        dismissLoading();
                    }
                });
            } catch (Exception e) {
                LogUtils.d("TAG", "downloadFont: " + e.getMessage());
                dismissLoading();
            }
        }
    }
    /**
     * Runs on the UI thread and does nothing while finishing. commonDialog is created only on the
     * first call and reused afterwards, and its message is set on every call, so a later message
     * replaces the earlier one. The dialog's back and confirm callbacks do nothing.
     */
    public void showDialog(String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                if (commonDialog == null) {
                    commonDialog = new LoadingDialogHelper(VideoSecondCreatSettingActivity.this, msg, new LoadingDialogHelper.LoadingActionListener() {
                        @Override
                        public void onBackClick() {

                        }

                        @Override
                        public void onDialogConfirm() {

                        }
                    });
                }
                commonDialog.setMessage(msg);
                commonDialog.show();
            }
        });
    }
    /**
     * Transparency percentage mirrored from sbTransparency; it is read from CommonSetting in
     * initContent before use.
     */
    private int srtMarkAlpha;
    @BindView(R.id.tv_preview)
    TextView mPreviewTv; //预览
    @BindView(R.id.tv_save)
    TextView tvSave;
    /**
     * The default true is replaced in initContent by the stored flag.
     */
    private boolean isMarkEnabled = true;
    /**
     * Besides unregistering from RxBus, this resets the player library's global display type to
     * the default and releases all of its videos.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT);
        GSYVideoManager.releaseAllVideos();
    }
    /**
     * The switch changes only the field and the views; the flag is stored on save. If the
     * watermark is off, save stores false, posts the refresh and finishes without checking the
     * name. If it is on, the trimmed name must not be empty, so "  " is rejected before the
     * sensitivity check.
     */
    @OnClick({R.id.m_switch_iv, R.id.tv_preview, R.id.tv_save, R.id.tv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_switch_iv://开关按钮
                isMarkEnabled = !isMarkEnabled;
                mSwitchIv.setImageResource(isMarkEnabled ? R.mipmap.switch_on : R.mipmap.switch_off);
                mCaptionLl.setVisibility(isMarkEnabled ? View.VISIBLE : View.GONE);
                flFontView.setVisibility(isMarkEnabled ? View.VISIBLE : View.GONE);
                break;
            case R.id.tv_save:
                if (!isMarkEnabled) {
                    CommonSetting.instance().setIsMark(isMarkEnabled);
                    RxBus.get().post("refresh", new RefreshEvent2("srt"));
                    finish();
                    return;
                }
                String markName = etMarkName.getText().toString();
                if (TextUtils.isEmpty(markName.trim()) && isMarkEnabled) {
                    showToast("请输入水印名称");
                    return;
                }
                showLoading("请稍后...");
                SensitivityCheckUtils.tweetSensitivityCheck(this, markName, false, new ApiCallback() {
                    @Override
                    public void onFailed(String msg, List<String> logoS) {
                        dismissLoading();
                        if (logoS != null) {
                            try {
                                if (!logoS.isEmpty()) {
                                    showToast("敏感词：" + logoS.get(0));
                                    Utils.illegalMessageCode(logoS, etMarkName, markName);

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        dismissLoading();
                        showToast(msg);
                    }

                    @Override
                    public void onSuccess(String msg) {
                        // Saves in a fixed order: the name, the font index, name and URL (only if
                        // the font list loaded), then the style colours, style index and the on
                        // flag. After that comes the position, then the size, then the refresh
                        // event and finish.
                        dismissLoading();
                        FontManager.getInstance().saveMarkName(markName);
                        if (fontAdapter != null) {
                            CommonSetting.instance().setSrtMarkPosition(fontAdapter.getSelectedPosition());
                            FontManager.getInstance().saveMarkFontName(fontAdapter.getSelectedFontName());
                            FontManager.getInstance().saveMarkFontUrl(fontAdapter.getFontUrl());
                        }
                        if (styleAdapter != null) {
                            // The SubTitlesStyle at the selected row supplies the colour strings
                            // that are stored; its index is stored too, so setupStyleAndFontList
                            // can restore the selection next time.
                            if (styleAdapter.getSelectedIndex() >= 0 && styleAdapter.getSelectedIndex() < styleAdapter.getData().size()) {
                                SubTitlesStyle data = styleAdapter.getItem(styleAdapter.getSelectedIndex());
                                CommonSetting.instance().setMarkSrtColor(data.getFontColor());
                                CommonSetting.instance().setMarkStrokeColor(data.getStrokeColor());
                                CommonSetting.instance().setMarkStrokePosition(styleAdapter.getSelectedIndex());
                            }
                            CommonSetting.instance().setIsMark(isMarkEnabled);
                        }
                         if (positionAdapter != null) {
                             // With no position selected (index below 0), save shows a toast and
                             // returns here. The activity stays open, and the settings already
                             // written above remain stored.
                             if (positionAdapter.getSelectedPosition()<0){
                                 showToast("请选择水印展示位置");
                                 return;
                             }
                             int item = positionAdapter.getSelectedPosition();
                            // The chosen position is stored both as its request value and as its
                            // index; the index is what setupPositionList restores next time.
                            String positionValue = positionAdapter.getItem(item).getReqValue();
                            CommonSetting.instance().setMarkReqPosition(positionValue);
                            CommonSetting.instance().setMarkPosition(positionAdapter.getSelectedPosition());

                        }
                        // The size is written again so it matches the bar even if the last drag
                        // did not end through onStopTrackingTouch.
                        CommonSetting.instance().setMarkSrtSize(srtMarkSize);
                        // Posted on the "refresh" tag with RefreshEvent2("srt") after every
                        // successful save, including the save with the watermark turned off, so
                        // subscribers on that tag receive the event.
                        RxBus.get().post("refresh", new RefreshEvent2("srt"));
                        finish();
                    }
                });
                break;
        }
    }
}
