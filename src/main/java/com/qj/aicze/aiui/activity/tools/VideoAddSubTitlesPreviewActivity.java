/*
 * Shows a subtitle preview screen for one video. On start it asks the server to extract subtitles
 * from the video URL passed in the intent, then builds three settings pages and requests a
 * rendered preview image. A background thread sends the extraction request and waits on a one-shot
 * latch that every callback counts down, then hands control back to the main thread. The shared
 * subtitle list and the preview image path, both filled by that request, feed every later preview
 * request and the final video request. Events on the "refresh" bus tag re-render the preview, and
 * the animation setting picks which of two preview requests is used.
 */
package com.qj.aicze.aiui.activity.tools;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dmcbig.mediapicker.entity.Media;
import com.google.gson.reflect.TypeToken;
import com.qj.aicze.binding.VideoAddSubTitlesPreviewBinding;
import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.AllWorkActivity;
import com.qj.aicze.aiui.activity.BaseVBActivity;
import com.qj.aicze.aiui.adapter.TitleNavigatorAdapter;
import com.qj.aicze.aiui.adapter.PagerAdapter;
import com.qj.aicze.aiui.adapter.CommonNavigatorAdapter;
import com.qj.aicze.aiui.dialog.BottomDialog;
import com.qj.aicze.aiui.fragment.SubTitlesSizeFragment;
import com.qj.aicze.aiui.fragment.SubTitlesStyleFragment;
import com.qj.aicze.aiui.fragment.SubTitlesTextFragment;
import com.qj.aicze.api.ApiClient2;
import com.qj.aicze.callback.ApiCallback;
import com.qj.aicze.event.RefreshEvent2;
import com.qj.aicze.manager.ThreadManager;
import com.qj.aicze.manager.UserManager;
import com.qj.aicze.network.bean.BaseNetBean1;
import com.qj.aicze.network.bean.PreviewImage;
import com.qj.aicze.network.bean.SubTitlesInfo;
import com.qj.aicze.network.bean.SubTitlesText;
import com.qj.aicze.network.bean.VideoResponse;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.UmengUtil;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.utils.VideoAddSubtitlesSetting;
import com.qj.aicze.widget.MyCommonNavigator;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import logging.core.util.Logger;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoAddSubTitlesPreviewActivity extends BaseVBActivity<VideoAddSubTitlesPreviewBinding> {

    private TextView titleTextView;
    private View titleView;
    private ImageView previewImageView;
    /**
     * Server image path of a video frame, set only by a successful extraction response; it stays
     * null otherwise and is still sent as is in both preview requests.
     */
    private String previewImagePath = null;
    private TextView editCopyButton;
    private TextView generateButton;
    private MagicIndicator indicator;
    private ViewPager viewPager;
    /**
     * Read from the "key" extra; only its path is used, passed on to the position screen.
     */
    private Media media;

    public static final String ADD_SUBTITLES_URL_KEY = "KEY_ADD_SUBTITLES_URL";
    private String videoUrl = null;
    /**
     * One-shot gate between the extraction callbacks and the waiting worker thread; with a count
     * of one, the first countDown releases the wait and later ones have no effect.
     */
    private final CountDownLatch loadLatch = new CountDownLatch(1);
    /**
     * Single list instance shared by all requests and handed to the text page; it is cleared and
     * refilled in place rather than replaced, so every holder of the reference sees the new
     * contents.
     */
    private final ArrayList<SubTitlesText> subTitles = new ArrayList<>();
    private final SubTitlesTextFragment textFragment = new SubTitlesTextFragment();
    private final SubTitlesStyleFragment styleFragment = new SubTitlesStyleFragment();
    private final SubTitlesSizeFragment sizeFragment = new SubTitlesSizeFragment();
    /**
     * Stays empty until subtitles load, which is why the refresh handler checks it before touching
     * the first page.
     */
    private final ArrayList<Fragment> fragments = new ArrayList<>();


    @Override
    protected void initTitleBar() {
        // Paired with the unregister in onDestroy; from here on this instance receives "refresh"
        // events.
        RxBus.get().register(this);
        final View root = getBinding().getRoot();
        // Views must be found before initIndicator, which hands the view pager to the tab adapter,
        // and before the click listeners are attached.
        bindViews(root);
        applyStatusBarImmersion(titleView);
        initIndicator();
        // Reading the extras also starts the subtitle extraction, after videoUrl has been set for
        // the worker thread to read.
        readIntentExtras();
        bindClickListeners();
        titleTextView.setText("视频加字幕");
    }


    private void bindViews(View root) {
        titleView = root.findViewById(R.id.include_title);
        titleTextView = titleView.findViewById(R.id.m_title_tv);
        generateButton = root.findViewById(R.id.generate_video);
        editCopyButton = root.findViewById(R.id.edit_copy);
        previewImageView = root.findViewById(R.id.subtitles_preview);
        viewPager = root.findViewById(R.id.subtitles_view_pager);
        indicator = root.findViewById(R.id.subtitles_indicator);
    }


    private void bindClickListeners() {
        getBinding().bottomBar.subtitlesPos.setOnClickListener(clickListener);
        getBinding().generateContainer.setOnClickListener(clickListener);
        editCopyButton.setOnClickListener(clickListener);
        generateButton.setOnClickListener(clickListener);
    }


    /**
     * One listener serves every clickable view and dispatches on the view id; each path ends with
     * a click-tracking call, and the login branch tracks before its early return so that click is
     * tracked exactly once.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            final Intent intent = new Intent();
            final int id = v.getId();
            if (id == R.id.m_back_iv) {
                finish();
            } else if (id == R.id.edit_copy) {
                // Both the edit and position screens need at least one subtitle; an empty list
                // means extraction found nothing or has not finished yet.
                if (subTitles.isEmpty()) {
                    showToast("未识别到内容");
                } else {
                    intent.setClass(VideoAddSubTitlesPreviewActivity.this, VideoAddSubtitlesEditTextActivity.class);
                    // The current list is passed as parcelables under this extra name.
                    intent.putParcelableArrayListExtra("subTitles_edit_text", subTitles);
                    startActivity(intent);
                }
            } else if (id == R.id.generate_video) {
                // Without a login the user is sent to the login flow and no video request is made.
                if (!UserManager.getInstance().isLogin()) {
                    Utils.goLogin(VideoAddSubTitlesPreviewActivity.this);
                    GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
                    return;
                }
                generateVideo();
            } else if (id == R.id.subtitles_pos) {
                if (subTitles.isEmpty()) {
                    showToast("未识别到内容");
                } else {
                    intent.setClass(VideoAddSubTitlesPreviewActivity.this, VideoAddSubtitlesAdjustPositionActivity.class);
                    // Only the media path and the first subtitle's text are passed, so the
                    // position screen receives a single line of text.
                    intent.putExtra("key", media.path);
                    intent.putExtra("key2", subTitles.get(0).getText());
                    startActivity(intent);
                }
            }
            GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    /**
     * Each handled action ends in a preview re-render chosen by the animation setting: 0 selects
     * the plain single-line preview, any other value the styled multi-line preview. Other actions,
     * including the REFRESH_WORK_LIST event this screen posts itself, match no branch and are
     * ignored.
     */
    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(RefreshEvent2 refreshEvent) {
        String action = refreshEvent.action;
        if (action.equals("CREATE_PREVIEW_IMAGE")) {
            if (VideoAddSubtitlesSetting.instance().getVideoAddSubtitlesAnimation() == 0) {
                generatePreviewImageWithLoading();
            } else {
                generateStyledPreview();
            }
        } else if (action.equals("EDIT_TEXT")) {
            // The list is refilled in place so the same instance stays shared with the text page
            // and later requests.
            subTitles.clear();
            subTitles.addAll(refreshEvent.getSubTitles());
            if (VideoAddSubtitlesSetting.instance().getVideoAddSubtitlesAnimation() == 0) {
                generatePreviewImageWithLoading();
            } else {
                generateStyledPreview();
            }
            // Pages exist only after a successful load; before that the list is updated but no
            // page is.
            if (!fragments.isEmpty()) {
                Fragment fragment = fragments.get(0);
                if (fragment instanceof SubTitlesTextFragment) {
                    ((SubTitlesTextFragment) fragment).updateTexts(subTitles);
                }
            }
        } else if (action.equals("SETTING_POSITION")) {
            if (VideoAddSubtitlesSetting.instance().getVideoAddSubtitlesAnimation() == 0) {
                generatePreviewImageWithLoading();
            } else {
                generateStyledPreview();
            }
        }
    }

    /**
     * Used from refresh events, so unlike the first load it shows a loading indicator.
     */
    private void generateStyledPreview() {
        generateStyledPreviewImage(true);
    }


    private void readIntentExtras() {
        final Intent intent = getIntent();
        videoUrl = intent.getStringExtra(ADD_SUBTITLES_URL_KEY);
        media = intent.getParcelableExtra("key");
        loadSubtitlesAsync();
    }

    private void loadSubtitlesAsync() {
        // Runs on a pool thread because the latch wait below blocks until one of the request
        // callbacks fires.
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                fetchSubtitles(videoUrl);
                try {
                    // Wait until the subtitle request has finished before building the pages
                    loadLatch.await();
                    // An empty list after the wait covers failures and empty results alike; in
                    // that case no pages are built and no preview is requested.
                    if (!subTitles.isEmpty()) {
                        // Posting to the main looper is needed because the pager and fragments
                        // must be set up on the UI thread.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                onSubtitlesLoaded();
                            }
                        });
                    }
                } catch (InterruptedException e) {
                    // An interrupt during the wait is rethrown unchecked on the worker thread.
                    throw new RuntimeException(e);
                }
            }
        });
    }

    /**
     * The first preview after loading runs without a loading indicator; the page setup happens
     * before it so the tabs are ready.
     */
    private void onSubtitlesLoaded() {
        setupViewPager();
        if (VideoAddSubtitlesSetting.instance().getVideoAddSubtitlesAnimation() == 0) {
            generatePreviewImage(false);
        } else {
            generateStyledPreviewImage(false);
        }
    }

    private void initIndicator() {
        final CommonNavigatorAdapter tabAdapter = new TitleNavigatorAdapter();
        tabAdapter.setViewPager(viewPager);
        // The tab titles are in the same order as the pages added in setupViewPager, so tab i
        // selects page i.
        tabAdapter.setTitles(TAB_TITLES);
        final MyCommonNavigator navigator = new MyCommonNavigator(this);
        navigator.setAdapter(tabAdapter);
        indicator.setNavigator(navigator);
        indicator.onPageSelected(0);
        navigator.setSkimOver(true);
    }

    private static final String[] TAB_TITLES = {"字幕文案", "字幕样式", "字幕大小"};

    private void fetchSubtitles(String videoUrl) {
        showLoading("字幕正在提取中...");
        final Map<String, Object> map = new HashMap<>();
        map.put("videoUrl", videoUrl);
        // Clearing before the request means a failed or empty response leaves the list empty,
        // which the loader thread checks after the latch.
        subTitles.clear();
        ApiClient2.postRequest(this, "13002", map, new ApiCallback() {
            @Override
            public void onFailed(String message) {
                // A task already running on the server gets a blocking dialog whose OK button
                // leads to the work list; other messages only show a toast.
                if ("存在进行中的任务".equals(message)) {
                    showTipDialog("请等待上次任务完成");
                } else {
                    showToast(message);
                }
                dismissLoading();
                // Every failure path counts the latch down; without that the worker thread would
                // wait forever.
                loadLatch.countDown();
            }

            @Override
            public void onFailed(String code, List<String> list) {
                dismissLoading();
                loadLatch.countDown();
            }

            @Override
            public void onFailed(String code, String msg) {
                dismissLoading();
                loadLatch.countDown();
            }

            @Override
            public void onSuccess(String result) {
                dismissLoading();
                final Type type = new TypeToken<BaseNetBean1<SubTitlesInfo>>() {}.getType();
                final BaseNetBean1<SubTitlesInfo> bean = GsonUtils.buildGson().fromJson(result, type);
                if (bean != null && bean.getData() != null) {
                    SubTitlesInfo subTitlesInfo = bean.getData();
                    VideoResponse videoResponse = subTitlesInfo.getVideoResponse();
                    // The frame path from this response is kept for all later preview requests.
                    previewImagePath = videoResponse.getImgPath();
                    ArrayList<SubTitlesText> subTitles1 = subTitlesInfo.getSubTitles();
                    subTitles.addAll(subTitles1);
                    // The text page receives this same list instance.
                    textFragment.addTexts(subTitles);
                }
                // Counted down even when the body has no data, so the loader still wakes up and
                // sees an empty list.
                loadLatch.countDown();
            }
        });
    }

    /**
     * A null or empty message leaves the dialog's content text as the layout defines it; that is
     * the form used after a successful generation.
     */
    private void showTipDialog(String message) {
        final BottomDialog.Builder<?> builder = new BottomDialog.Builder<>(this);
        builder.setLayout(R.layout.dialog_ok)
                .setGravity(Gravity.CENTER)
                .setAnimStyle(R.style.ScaleAnimStyle)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setOnClickListener(R.id.ok_tv, (dialog, itemView) -> onDialogOk(message, dialog, itemView));
        if (StringUtil.isNotEmpty(message)) {
            TextView contentTextView = (TextView) builder.findViewById(R.id.content_tv);
            contentTextView.setText(message);
        }
        builder.show();
    }

    /**
     * Both uses open the work list; only a dialog with a message (the task-in-progress case) also
     * sets RESULT_OK and closes this screen, so after a successful generation this screen stays
     * open underneath.
     */
    private void onDialogOk(String message, BottomDialog dialog, View view) {
        if (dialog != null) dialog.dismiss();
        AllWorkActivity.startWithTabAndRefresh(this, 0, 16);
        if (StringUtil.isNotEmpty(message)) {
            VideoAddSubTitlesPreviewActivity.this.setResult(Activity.RESULT_OK);
            finish();
        }
    }


    /**
     * Runs once per successful load; the three pages are added in tab order.
     */
    private void setupViewPager() {
        fragments.add(textFragment);
        fragments.add(styleFragment);
        fragments.add(sizeFragment);
        final PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        adapter.setFragments(fragments);
        viewPager.setAdapter(adapter);
        // A limit equal to the page count keeps all three pages alive while swiping.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {
                // The edit button belongs to the text page only.
                if (position == 0) {
                    editCopyButton.setVisibility(View.VISIBLE);
                } else {
                    editCopyButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(final int state) {

            }
        });
        ViewPagerHelper.bind(indicator, viewPager);
    }


    private void generatePreviewImageWithLoading() {
        generatePreviewImage(true);
    }

    /**
     * Plain preview: sends the frame path, only the first subtitle's text and the plain font
     * settings, then loads the returned image URL into the preview view.
     */
    private void generatePreviewImage(boolean showLoading) {
        if (subTitles.isEmpty()) {
            showToast("未识别到内容");
            return;
        }
        if (showLoading) {
            showLoading("生成中...");
        }
        final HashMap<String, Object> map = new HashMap<>();
        final HashMap<String, Object> fontParam = new HashMap<>();
        fontParam.put("fontCode", VideoAddSubtitlesSetting.instance().getVideoAddSubtitlesFontCode());
        fontParam.put("fontColor", VideoAddSubtitlesSetting.instance().getVideoAddSubtitlesFontColor());
        fontParam.put("fontName", VideoAddSubtitlesSetting.instance().getVideoAddSubtitlesFontName());
        fontParam.put("fontSize", VideoAddSubtitlesSetting.instance().getVideoAddSubtitlesFontSize());
        fontParam.put("outlineColor", VideoAddSubtitlesSetting.instance().getVideoAddSubtitlesFontOutline());
        // The position is sent as its raw value here, while the styled preview sends it as a
        // string.
        fontParam.put("fontPosition", VideoAddSubtitlesSetting.instance().getVideoAddSubtitlesPosition());
        fontParam.put("lineHeight", 0);
        map.put("imgPath", previewImagePath);
        map.put("text", subTitles.get(0).getText());
        map.put("fontParam", fontParam);
        ApiClient2.postRequest(this, "13004", map, new ApiCallback() {
            @Override
            public void onFailed(String message) {
                showToast(message);
                dismissLoading();
            }

            @Override
            public void onSuccess(String result) {
                Logger.info(result);
                // The loading indicator is dismissed before parsing, so a body without data still
                // clears it.
                dismissLoading();
                final Type type = new TypeToken<BaseNetBean1<PreviewImage>>() {}.getType();
                final BaseNetBean1<PreviewImage> bean = GsonUtils.buildGson().fromJson(result, type);
                if (bean != null && bean.getData() != null) {
                    PreviewImage previewImage = bean.getData();
                    Glide.with(VideoAddSubTitlesPreviewActivity.this)
                            .load(previewImage.getImgUrl())
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .into(previewImageView);
                }
            }
        });

    }


    /**
     * Styled preview for animation values other than zero; its colors come from the selected font
     * style rather than the plain color settings.
     */
    private void generateStyledPreviewImage(boolean showLoading) {
        if (subTitles.isEmpty()) {
            showToast("未识别到字幕内容");
        } else {
            if (showLoading) {
                showLoading("生成中...");
            }
            final HashMap<String, Object> map = new HashMap<>();
            final HashMap<String, Object> fontParam = new HashMap<>();
            final List<String> list = new ArrayList<>();
            // At most three lines are previewed: five subtitles give a count of 3, two give a
            // count of 2.
            final int count = Math.min(subTitles.size(), 3);
            for (int i = 0; i < count; i++) {
                list.add(subTitles.get(i).getText());
            }
            fontParam.put("subtitleType", VideoAddSubtitlesSetting.instance().getVideoAddSubtitlesAnimation());
            fontParam.put("fontSize", VideoAddSubtitlesSetting.instance().getVideoAddSubtitlesFontSize());
            // Only animation type 2 gets a highlight color; other types send an empty string, so
            // the key is always present.
            if (VideoAddSubtitlesSetting.instance().getVideoAddSubtitlesAnimation() == 2) {
                fontParam.put("highlightColor", "#FFCF4D");
            } else {
                fontParam.put("highlightColor", "");
            }
            fontParam.put("fontColor", VideoAddSubtitlesSetting.instance().getVideoAddSubtitlesFontStyle().getFontColor());
            fontParam.put("fontCode", VideoAddSubtitlesSetting.instance().getVideoAddSubtitlesFontCode());
            fontParam.put("fontName", VideoAddSubtitlesSetting.instance().getVideoAddSubtitlesFontName());
            // Concatenating with an empty string sends the position as text.
            fontParam.put("fontPosition", "" + VideoAddSubtitlesSetting.instance().getVideoAddSubtitlesPosition());
            fontParam.put("outlineColor", VideoAddSubtitlesSetting.instance().getVideoAddSubtitlesFontStyle().getStrokeColor());
            map.put("previewimgurl", previewImagePath);
            map.put("subtitles", list);
            map.put("fontparam", fontParam);
            ApiClient2.postRequest(this, "13040", map, new ApiCallback() {
                @Override
                public void onFailed(String message) {
                    showToast(message);
                    dismissLoading();
                }

                @Override
                public void onSuccess(String result) {
                    dismissLoading();
                    Logger.info(result);
                    try {
                        final JSONObject object = new JSONObject(result);
                        // This endpoint returns the image URL directly as the data string; a
                        // missing key throws and lands in the catch block.
                        final String data = object.getString("data");
                        if (data != null && !data.isEmpty()) {
                            Glide.with(VideoAddSubTitlesPreviewActivity.this)
                                    .load(data)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .skipMemoryCache(true)
                                    .into(previewImageView);
                        }
                    } catch (JSONException e) {
                        Logger.error(e.fillInStackTrace());
                        dismissLoading();
                    }
                }
            });
        }
    }


    /**
     * Final request: sends the source video URL, the whole subtitle list and the full font
     * settings; on success the work list is refreshed and a dialog leads the user to it.
     */
    public void generateVideo() {
        if (subTitles.isEmpty()) {
            showToast("未识别到内容");
            return;
        }
        showLoading("视频生成中...");
        final int animation = VideoAddSubtitlesSetting.instance().getVideoAddSubtitlesAnimation();
        final HashMap<String, Object> map = new HashMap<>();
        final HashMap<String, Object> fontParam = new HashMap<>();
        fontParam.put("subtitleType", animation);
        fontParam.put("fontCode", VideoAddSubtitlesSetting.instance().getVideoAddSubtitlesFontCode());
        // Animation 0 reads the plain color and outline settings, while other types read them from
        // the font style, matching the split between the two preview requests.
        if (animation == 0) {
            fontParam.put("fontColor", VideoAddSubtitlesSetting.instance().getVideoAddSubtitlesFontColor());
        } else {
            fontParam.put("fontColor", VideoAddSubtitlesSetting.instance().getVideoAddSubtitlesFontStyle().getFontColor());
        }
        fontParam.put("fontName", VideoAddSubtitlesSetting.instance().getVideoAddSubtitlesFontName());
        fontParam.put("fontPosition", VideoAddSubtitlesSetting.instance().getVideoAddSubtitlesPosition());
        fontParam.put("fontSize", VideoAddSubtitlesSetting.instance().getVideoAddSubtitlesFontSize());
        // The highlight key is added only for animation type 2, with a different color value from
        // the one the styled preview sends.
        if (animation == 2) {
            fontParam.put("highlightColor", "#FDFE08");
        }
        if (animation == 0) {
            fontParam.put("outlineColor", VideoAddSubtitlesSetting.instance().getVideoAddSubtitlesFontOutline());
        } else {
            fontParam.put("outlineColor", VideoAddSubtitlesSetting.instance().getVideoAddSubtitlesFontStyle().getStrokeColor());
        }
        fontParam.put("lineHeight", 0);
        map.put("videoUrl", videoUrl);
        // Unlike the previews, every subtitle entry is sent here, not only the first few texts.
        map.put("subtitles", subTitles);
        map.put("fontParam", fontParam);
        map.put("fcode", "fvid0701");
        ApiClient2.postRequest(this, "13003", map, new ApiCallback() {
            @Override
            public void onFailed(String message) {
                dismissLoading();
                showToast(message);
                UmengUtil.useEventMapUserUse("-1", UserManager.userId, message, "视频加字幕");
            }

            @Override
            public void onSuccess(String result) {
                Logger.info(result);
                dismissLoading();
                UmengUtil.useEventMapUserUse(UserManager.userId, "成功", "视频加字幕");
                // Posts on the same tag this screen listens to, but onRefresh has no branch for
                // this action.
                RxBus.get().post("refresh", new RefreshEvent2("REFRESH_WORK_LIST"));
                // A null message gives the dialog that does not close this screen on OK.
                showTipDialog(null);
            }

            @Override
            public void onFailed(String code, List<String> list) {
                dismissLoading();
                if (list == null || list.isEmpty()) return;
                // This failure form carries flagged words; only the first one is shown and logged.
                showToast("注意敏感词：" + list.get(0));
                UmengUtil.useEventMapUserUse("-1", UserManager.userId, "敏感词" + list.get(0), "视频加字幕");
            }
        });
    }
}
