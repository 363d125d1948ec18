/*
 * Lets the user set up video subtitles and preview them: an on/off switch, a text size from a seek
 * bar, a color and stroke style, a font from a server list, and an output ratio. initTitleBar
 * binds the views and restores saved choices from CommonSetting. It then calls initTextStyle,
 * which fills the style list and fetches the font list asynchronously. previewTextView is the
 * shared preview, and style clicks, the seek bar and downloadFont all change it. The preview and
 * ratio actions write choices to CommonSetting, post a refresh event and call saveAndPreview; the
 * save action writes the choices and finishes. fontAdapter stays null until the font list arrives,
 * so every path that uses it checks first.
 */
package com.qj.aicze.creativeVideo.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chenyang.wzzyy.ui.view.StrokeTextView;
import com.google.gson.reflect.TypeToken;
import com.hwangjr.rxbus.RxBus;
import com.qj.aicze.BaseApplication;
import com.qj.aicze.binding.SzrVideoSettingBinding;
import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.BaseVBActivity;
import com.qj.aicze.aiui.adapter.rv.RatioAdapter2;
import com.qj.aicze.aiui.adapter.rv.FontAdapter;
import com.qj.aicze.aiui.dialog.LoadingDialogHelper;
import com.qj.aicze.aiui.dialog.LoadingDialog3;
import com.qj.aicze.api.ApiClient2;
import com.qj.aicze.callback.ApiCallback;
import com.qj.aicze.callback.ResultCallback;
import com.qj.aicze.creativeVideo.adapter.ColorStyleAdapter;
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
import com.qj.aicze.utils.CommonConfig;
import com.qj.aicze.utils.CommonSetting;
import com.qj.aicze.utils.DownloadUtil;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.SPUtils;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.video.SampleCoverVideo;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

import logging.core.util.Logger;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SzrVideoSettingActivity extends BaseVBActivity<SzrVideoSettingBinding> {

    /**
     * Created only when the font list request succeeds with code 200; until then saveAndPreview
     * shows a toast instead of calling the server.
     */
    private FontAdapter fontAdapter;
    /**
     * Parsed from the stored "video_preview" string in initTitleBar and not read again in this
     * class.
     */
    private DBWorkInfo workInfo;
    /**
     * Base address returned with the font list; downloadFont prepends it to each relative font
     * URL, so it is null before the list arrives.
     */
    private String prefixUrl;

    /**
     * Launches this screen from any Context; it takes no extras because all state is read from
     * CommonSetting.
     */
    public static void start(Context mContext) {
        Intent intent = new Intent(mContext, SzrVideoSettingActivity.class);
        mContext.startActivity(intent);
    }

    ImageView switchImage;
    LinearLayout captionLayout;
    View fontView;
    TextView sizeText;
    SeekBar sizeSeekBar;
    TextView titleText;
    /**
     * Starts at 30 but initTitleBar replaces it with the stored size; the seek bar keeps it
     * current, and it is only stored on release, preview, ratio click or save.
     */
    private int fontSize = 30;
    RecyclerView radioRecyclerView;
    RecyclerView styleRecyclerView;
    RecyclerView fontRecyclerView;

    private ImageView previewImage;
    SampleCoverVideo videoPlayer;
    View titleInclude;
    private LoadingDialog3 loadingDialog14;

    /**
     * Local path of the font most recently requested; downloadFont resets it on every call and
     * applyFont replaces it with the downloaded file's absolute path.
     */
    private String fontPath = "";
    /**
     * Matches case-insensitively, so "fonts/Kai.OTF" gives ".otf"; any other ending, including no
     * extension, falls back to ".ttf".
     */
    private static String getFontSuffix(String fontPath) {
        String lowerCasePath = fontPath.toLowerCase();
        if (lowerCasePath.endsWith(".otf")) {
            return ".otf";
        } else if (lowerCasePath.endsWith(".ttf")) {
            return ".ttf";
        } else {
            // 默认使用 .ttf
            return ".ttf";
        }
    }

    private void downloadFont(String fontUrl, String fontName) {
        String suffix = getFontSuffix(fontUrl);
        // The cache name is built from the font name, not the URL: name "Kai" with a URL ending
        // ".otf" gives "Kai_font.otf" under the temp directory, so fonts sharing a name share one
        // file.
        String fontStorePath = fontName + "_font" + suffix;
        fontPath = CommonConfig.getTmpPath() + fontStorePath;
        File file = new File(fontPath);
        // A font with no URL means the plain default typeface: nothing is downloaded and any open
        // loading dialog is closed.
        if (android.text.TextUtils.isEmpty(fontUrl)) {
            try {
                previewTextView.setTypeface(Typeface.DEFAULT);
            } catch (Exception e) {
                Log.e("TAG", "downloadFont: " + e.getMessage());
                // 如果设置默认字体失败，尝试使用系统默认字体
                previewTextView.setTypeface(Typeface.DEFAULT);
            }
            dismissLoading();
            return;
        }
        // A file already cached under this name is applied directly with no network call; a file
        // that can't be parsed falls back to the default typeface.
        if (file.exists()) {
            try {
                previewTextView.setTypeface(Typeface.createFromFile(file));
            } catch (Exception e) {
                Log.e("TAG", "downloadFont: " + e.getMessage());
                // 如果加载字体文件失败，使用系统默认字体
                previewTextView.setTypeface(Typeface.DEFAULT);
            }
            dismissLoading();
        } else {

            try {
                showLoading("正在生成预览字幕");
                // The full URL is prefixUrl plus the relative fontUrl; a malformed result throws
                // before the download starts, and the catch below closes the dialog and tells the
                // user.
                DownloadUtil.get().download(new URL(prefixUrl + fontUrl), CommonConfig.getTmpPath(), fontStorePath, new DownloadUtil.OnDownloadListener() {
                    @Override
                    public void onDownloadSuccess(File file) {
                        // 下载完成进行相关逻辑操作
                        dismissLoading();
                        // runOnUiThread makes sure the typeface is set on the main thread,
                        // whichever thread the listener is called on.
                        runOnUiThread(() -> applyFont(file));

                    }

                    // Skips the change when the view or file is missing; a parse failure is only
                    // logged, so the preview keeps its previous typeface.
                    private void applyFont(File file) {
                        if (previewTextView != null && file != null) {
                            try {
                                if (file.exists()) {
                                    fontPath = file.getAbsolutePath();
                                    previewTextView.setTypeface(Typeface.createFromFile(file));
                                }
                            } catch (Exception e) {
                                Log.e("TAG", "downloadFont: " + e.getMessage());
                            }


                        }
                    }

                    @Override
                    public void onDownloading(int progress) {
                        //下载进度
                    }

                    // On failure the user sees a retry toast and the preview keeps whatever
                    // typeface it had before.
                    @Override
                    public void onDownloadFailed(Exception e) {
                        //下载异常进行相关提示操作
                        showToast("下载失败,请重试");
                        dismissLoading();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                showToast("下载失败,请重试");
                dismissLoading();
            }

        }

    }

    /**
     * Created with the field and never reassigned here, so the null check in onViewClicked always
     * passes.
     */
    private ColorStyleAdapter styleAdapter = new ColorStyleAdapter();

    /**
     * Moves the highlight and repaints the whole list, then applies the item's stroke scale,
     * stroke color and text color to the preview. Color.parseColor throws IllegalArgumentException
     * unless the string is in a form such as "#RRGGBB". Nothing is stored until the save action.
     */
    private void onStyleClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        styleAdapter.setSelectedPosition(position);
        styleAdapter.notifyDataSetChanged();
        TextColorStyle item = styleAdapter.getItem(position);

        previewTextView.setStrokeScale(item.strokeWidth);
        previewTextView.setStrokeColor(Color.parseColor(item.strokeColor));
        previewTextView.setTextColor(Color.parseColor(item.textColor));
    }

    private void initTextStyle() {
        List<TextColorStyle> datas = DataManager.getInstance().getTextColorStyles();
        // The stored stroke position picks both the style applied to the preview and the row shown
        // as selected.
        int index = CommonSetting.instance().getStrokePositionSzr();

        TextColorStyle item = datas.get(index);

        previewTextView.setStrokeScale(item.strokeWidth);
        previewTextView.setStrokeColor(Color.parseColor(item.strokeColor));
        previewTextView.setTextColor(Color.parseColor(item.textColor));
        // The preview size comes from storage here because the seek bar listener is attached after
        // its initial setProgress and so doesn't fire for it.
        previewTextView.setTextSize(CommonSetting.instance().getSrtSizeSzr());

        styleAdapter.setSelectedPosition(index);
        styleRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                       @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Every item gets a 15dp left gap and the last one also gets 15dp on the right;
                // with 5 items, positions 0–3 get (15dp,0,0,0) and position 4 gets
                // (15dp,0,15dp,0).
                int position = parent.getChildAdapterPosition(view);
                int itemCount = parent.getAdapter() != null ? parent.getAdapter().getItemCount() : 0;
                int religion = Utils.dip2px(15.0F);
                // 最后一项右侧也留出间距
                if (position == itemCount - 1) {
                    outRect.set(religion, 0, religion, 0);
                } else {
                    outRect.set(religion, 0, 0, 0);
                }
            }
        });
        // Hands the style list to the adapter before it is attached to the RecyclerView.
        styleAdapter.setList(datas);
        styleRecyclerView.setAdapter(styleAdapter);
        //点击item
        styleAdapter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

                onStyleClick(adapter, view, position);
            }
        });

        //字体列表

        FontManager.getInstance().loadFontList(SzrVideoSettingActivity.this, new ResultCallback<BaseNetListBean<FontBean>>() {
            @Override
            public void onSuccess(BaseNetListBean<FontBean> result) {

                // The callback may come after the screen closed or its views were cleared; in that
                // case, or on a null, non-200 or data-less result, nothing changes and fontAdapter
                // stays null.
                if (fontRecyclerView == null || isFinishing() || result == null || result.getCode() != 200 || result.getData() == null) {
                    return;
                }
                fontAdapter = new FontAdapter();
                prefixUrl = result.getData().getPrefixUrl();

                if (result.getData() != null && result.getData().getRecord() != null && !result.getData().getRecord().isEmpty()) {
                    // The stored font position selects the initial font, and downloadFont applies
                    // it to the preview, from the cache or the network.
                    FontBean fontBean = result.getData().getRecord().get(CommonSetting.instance().getSrtPositionSzr());
                    downloadFont(fontBean.getFontUrl(), fontBean.getName());
                }
                fontAdapter.setPrefixUrl(result.getData().getPrefixUrl());
                fontAdapter.setList(result.getData().getRecord());
                // A font click downloads or applies the font and moves the highlight; the choice
                // is stored only on preview, ratio click or save.
                fontAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

                        Logger.d(GsonUtils.beanToJson(fontAdapter.getItem(position)));
                        downloadFont(fontAdapter.getItem(position).getFontUrl(), fontAdapter.getItem(position).getName());
                        fontAdapter.setSelectedPosition(position);
                    }
                });
                fontRecyclerView.setAdapter(fontAdapter);
                // Fonts are laid out in a 4-column grid.
                fontRecyclerView.setLayoutManager(new GridLayoutManager(SzrVideoSettingActivity.this, 4));
                fontRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(@NonNull Rect outRect,
                                               @NonNull View view,
                                               @NonNull RecyclerView parent,
                                               @NonNull RecyclerView.State state) {
                        super.getItemOffsets(outRect, view, parent, state);
                        int dp12 = Utils.dip2px(SzrVideoSettingActivity.this, 12.0F);
                        // Each cell gets 12dp of space on its left and top only.
                        outRect.set(dp12, dp12, 0, 0);
                    }
                });
                // The stored selection is restored after the adapter is attached, so the grid
                // shows the same font that was applied to the preview.
                fontAdapter.setSelectedPosition(CommonSetting.instance().getSrtPositionSzr());
            }
        });
    }

    StrokeTextView previewTextView;

    /**
     * Must run before any other setup because every view field used later is assigned here; the
     * four clickable views all route to onViewClicked.
     */
    private void bindViews() {
        titleInclude = findViewById(R.id.includeTitle);
        titleText = (TextView) findViewById(R.id.m_title_tv);
        previewTextView = findViewById(R.id.tvTextStyle);
        styleRecyclerView = findViewById(R.id.rvTextStyle);
        sizeSeekBar = findViewById(R.id.caption_size_sb);
        radioRecyclerView = (RecyclerView) findViewById(R.id.rv_radio);
        previewImage = findViewById(R.id.iv);
        fontRecyclerView = findViewById(R.id.rv_font);
        sizeText = findViewById(R.id.caption_size_tv);
        switchImage = findViewById(R.id.m_switch_iv);
        captionLayout = findViewById(R.id.caption_ll);
        fontView = findViewById(R.id.flFontView);
        videoPlayer = (SampleCoverVideo) findViewById(R.id.video_player);
        previewText = (TextView) findViewById(R.id.tv_preview);
        getBinding().mSwitchIv.setOnClickListener(this::onViewClicked);
        getBinding().tvPreview.setOnClickListener(this::onViewClicked);
        getBinding().tvSave.setOnClickListener(this::onViewClicked);
        getBinding().ivBack.setOnClickListener(this::onViewClicked);
    }


    /**
     * Holds only the on-screen switch state; it reaches CommonSetting on preview, ratio click or
     * save.
     */
    private boolean isSubtitleOn = true;

    /**
     * Does all of the screen's setup: it binds views, restores the switch, size and ratio, builds
     * the lists, then loads styles and fonts and the last preview image.
     */
    @Override
    protected void initTitleBar() {
        bindViews();
        applyStatusBarImmersion(titleInclude);
        titleText.setText("字幕设置");
        isSubtitleOn = CommonSetting.instance().getIsSrtSzr();
        int srtSize = CommonSetting.instance().getSrtSizeSzr();
        switchImage.setImageResource(isSubtitleOn ? R.mipmap.switch_on : R.mipmap.switch_off);
        captionLayout.setVisibility(isSubtitleOn ? View.VISIBLE : View.GONE);
        fontView.setVisibility(isSubtitleOn ? View.VISIBLE : View.GONE);
        Log.e("##############", "srtSize==" + srtSize);
        fontSize = srtSize;
        sizeText.setText(fontSize + "");
        // The progress is set before the listener is attached, so restoring it doesn't run the
        // listener's code.
        sizeSeekBar.setProgress(srtSize);
        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Updates the label and preview live while dragging; dragging to 42 shows "42" and
                // sizes the preview to 42, and 42 is stored when the thumb is released.
                fontSize = progress;
                sizeText.setText(fontSize + "");
                previewTextView.setTextSize(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                CommonSetting.instance().setSrtSizeSzr(fontSize);

                GravityEngineAutoTrackHelper.trackViewOnClick(seekBar, "");
            }
        });
        // The ratio list and its stored position drive the horizontal selector; the same list is
        // read again in saveAndPreview to look up the ratio id.
        radioItems = DataManager.getInstance().getVideoRatioList();
        int index = CommonSetting.instance().getVideoRadioPositionSzr();
        radioAdapter = new RatioAdapter2();
        radioAdapter.setList(radioItems);
        radioAdapter.setSelectedPosition(index);
        // A ratio click stores the ratio, the font position, the switch and the size, then posts a
        // refresh and asks the server for a new preview. Style colors are not stored here.
        radioAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                radioAdapter.setSelectedPosition(position);
                CommonSetting.instance().setVideoRadioPositionSzr(radioAdapter.getSelectedPosition());
                if (fontAdapter != null) {
                    CommonSetting.instance().setSrtPositionSzr(fontAdapter.getSelectedPosition());

                }
                CommonSetting.instance().setIsSrtSzr(isSubtitleOn);
                CommonSetting.instance().setSrtSizeSzr(fontSize);
                // Subscribers registered for the "refresh" tag receive a RefreshEvent2 carrying
                // "srt_szr".
                RxBus.get().post("refresh", new RefreshEvent2("srt_szr"));
                saveAndPreview(false);

            }
        });
        radioRecyclerView.setAdapter(radioAdapter);
        // Ratios scroll horizontally with 8dp of space to the right of each item.
        radioRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        radioRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect,
                                       @NonNull View view,
                                       @NonNull RecyclerView parent,
                                       @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int dp8 = Utils.dip2px(SzrVideoSettingActivity.this, 8.0F);
                outRect.set(0, 0, dp8, 0);
            }
        });
        initTextStyle();
        // The last preview image path stored by saveAndPreview is shown again when the screen
        // opens; an empty value skips loading.
        String config = SPUtils.get("video_preview", "");
        workInfo = GsonUtils.jsonToBean(config, DBWorkInfo.class);
        if (!StringUtil.isEmpty(config)) {
            Glide.with(this).load(config).override(BaseApplication.screenWidth, Integer.MIN_VALUE).into(previewImage);
        }
        try {
            // The result is discarded, so the only effect is that any exception is logged.
            StringUtil.isNotEmpty(CommonSetting.instance().getSrtColor2Szr());
        } catch (Exception e) {
            Logger.e("initFont", e.getMessage());
        }
    }

    private RatioAdapter2 radioAdapter;
    private List<TextBean> radioItems = new ArrayList<>();
    TextView previewText;

    /**
     * Reads size, color and ratio from CommonSetting rather than from the screen, so callers must
     * store their choices first. Font name and code come from fontAdapter. Position "25", shadow
     * "false" and box "true" are fixed. On success the returned server path is stored and
     * displayed, and the screen closes only when needFinish is true. On failure the dialog just
     * closes.
     */
    public void saveAndPreview(boolean needFinish) {

        if (fontAdapter != null) {
            showLoading("请稍后...");
            Map<String, Object> paraFont = new HashMap<>();
            // This local shadows the field and reads the stored size, which is why the shown
            // callers store fontSize before calling.
            int fontSize = CommonSetting.instance().getSrtSizeSzr();
            String fontColor = CommonSetting.instance().getSrtColorSzr();
            String fontName = fontAdapter.getFontName();
            String fontCode = fontAdapter.getFontCode();

            String position = "25";
            String shadow = "false";
            String box = "true";

            paraFont.put("fontSize", fontSize);
            paraFont.put("fontColor", fontColor);
            paraFont.put("fontName", fontName);
            paraFont.put("fontCode", fontCode);
            paraFont.put("fontPosition", position);
            paraFont.put("shadow", shadow);
            paraFont.put("box", box);

            Map<String, Object> para = new HashMap<>();
            para.put("fontParam", paraFont);
            // The stored ratio position is mapped to the matching TextBean's id; an out-of-range
            // position would throw here.
            para.put("ratio", DataManager.getInstance().getVideoRatioList().get(CommonSetting.instance().getVideoRadioPositionSzr()).id);
            ApiClient2.request(this, "1069", para, new ApiCallback() {
                @Override
                public void onFailed(String msg) {
                    dismissLoading();
                }

                @Override
                public void onSuccess(String data) {
                    dismissLoading();
                    // The anonymous TypeToken subclass keeps the generic type so Gson can build
                    // BaseNetBean<WorkTaskBean3>.
                    BaseNetBean<WorkTaskBean3> bean = GsonUtils.buildGson().fromJson(data, new TypeToken<BaseNetBean<WorkTaskBean3>>() {

                    }.getType());
                    // Storing the path under "video_preview" lets initTitleBar show this image the
                    // next time the screen opens.
                    SPUtils.put("video_preview", bean.getData().getServerPath());
                    Glide.with(SzrVideoSettingActivity.this).load(bean.getData().getServerPath()).override(BaseApplication.screenWidth, Integer.MIN_VALUE).into(previewImage);

                    // Both calls shown in this class pass false, so a preview or ratio change
                    // keeps the screen open.
                    if (needFinish) {
                        SzrVideoSettingActivity.this.finish();
                    }
                }
            });
        } else {
            // Reached when the font list never loaded, so there is no font name or code to send.
            showToast("字体数据获取失败");
        }
    }


    /**
     * Runs on the UI thread and does nothing once the activity is finishing; the dialog is built
     * on first use and reused, with the message replaced on every call.
     */
    private LoadingDialogHelper tipDialog;

    public void showTipDialog(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    if (tipDialog == null) {
                        tipDialog = new LoadingDialogHelper(SzrVideoSettingActivity.this, msg, new LoadingDialogHelper.LoadingActionListener() {
                            @Override
                            public void onDialogConfirm() {
                            }

                            @Override
                            public void onBackClick() {

                            }
                        });
                    }
                    tipDialog.setMessage(msg);
                    tipDialog.show();
                }
            }
        });
    }

    /**
     * Besides unregistering from RxBus, resets the player's global display type and releases every
     * video, since GSYVideoManager state outlives this screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT);
        GSYVideoManager.releaseAllVideos();
    }

    /**
     * Routes the switch, preview, save and back clicks by view id; every click, including back, is
     * reported to GravityEngineAutoTrackHelper at the end.
     */
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.m_switch_iv) {
            // Toggling changes only the field and the visibility of the caption and font panels;
            // nothing is stored until a later action.
            isSubtitleOn = !isSubtitleOn;
            switchImage.setImageResource(isSubtitleOn ? R.mipmap.switch_on : R.mipmap.switch_off);
            captionLayout.setVisibility(isSubtitleOn ? View.VISIBLE : View.GONE);

            fontView.setVisibility(isSubtitleOn ? View.VISIBLE : View.GONE);


        } else if (i == R.id.tv_preview) {
            // Preview stores the ratio, font, switch and size, then posts a refresh and asks the
            // server for a new preview. The style colors are not stored here, so the request uses
            // the color saved earlier.
            CommonSetting.instance().setVideoRadioPositionSzr(radioAdapter.getSelectedPosition());

            if (fontAdapter != null) {
                CommonSetting.instance().setSrtPositionSzr(fontAdapter.getSelectedPosition());
                FontManager.getInstance().setSelectedFont(fontAdapter.getSelectedFont());
                FontManager.getInstance().setFontCode(fontAdapter.getFontCode());
                FontManager.getInstance().setFontName(fontAdapter.getFontName());

            }
            CommonSetting.instance().setIsSrtSzr(isSubtitleOn);
            CommonSetting.instance().setSrtSizeSzr(fontSize);

            RxBus.get().post("refresh", new RefreshEvent2("srt_szr"));
            saveAndPreview(false);
        } else if (i == R.id.tv_save) {

            if (fontAdapter != null) {
                CommonSetting.instance().setSrtPositionSzr(fontAdapter.getSelectedPosition());
                FontManager.getInstance().setSelectedFont(fontAdapter.getSelectedFont());
                FontManager.getInstance().setFontCode(fontAdapter.getFontCode());
                FontManager.getInstance().setFontName(fontAdapter.getFontName());

            }

            // Colors are stored without the leading '#', so "#FF0000" becomes "FF0000", along with
            // the style position used to restore the selection.
            if (styleAdapter != null) {
                TextColorStyle item = styleAdapter.getItem(styleAdapter.getSelectedPosition());
                CommonSetting.instance().setSrtColorSzr(item.textColor.replace("#", ""));
                CommonSetting.instance().setStrokeColorSzr(item.strokeColor.replace("#", ""));
                CommonSetting.instance().setStrokePositionSzr(styleAdapter.getSelectedPosition());
                CommonSetting.instance().setIsSrtSzr(isSubtitleOn);
            }

            CommonSetting.instance().setSrtSizeSzr(fontSize);
            RxBus.get().post("refresh", new RefreshEvent2("srt_szr"));
            // Save closes the screen right after storing the choices and posting the refresh; it
            // doesn't request a new preview.
            finish();
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }
}
