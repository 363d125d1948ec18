/*
 * Takes a video either as a pasted link or as a file picked on the device, turns it into a usable
 * video URL, and hands that URL to whichever of three pager pages is showing. Links go through
 * VideoParser and files go through UploadManager2; both results are cached in parsedUrlCache by
 * their input, so submitting the same input again skips the network. initTitleBar wires everything
 * in order: picker launcher, page listener, link mode as the default, click handlers, then the
 * tabs. submit checks login, VIP and usage limit, then picks the link or file path by which input
 * layout is visible. The pager is resized to the current page's measured height through loadPage
 * and adjustPageHeight, which retry until the page has been laid out.
 */
package com.qj.aicze.aiui.activity.tools;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import logging.core.util.Logger;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.PickerConfig;
import com.dmcbig.mediapicker.entity.Media;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.qj.aicze.api.VideoParser;
import com.qj.aicze.callback.ApiCallback;
import com.qj.aicze.callback.RecordTransListener;
import com.qj.aicze.callback.UserToolsCallback;
import com.qj.aicze.aiui.activity.AllWorkActivity;
import com.qj.aicze.aiui.activity.BaseVBActivity;
import com.qj.aicze.aiui.adapter.PagerAdapter;
import com.qj.aicze.aiui.adapter.TitleNavigatorAdapter;
import com.qj.aicze.aiui.dialog.LoadingDialog;
import com.qj.aicze.aiui.fragment.AudioExtractFragment2;
import com.qj.aicze.aiui.fragment.CopywritingFragment;
import com.qj.aicze.aiui.fragment.VideoFrameFragment;
import com.qj.aicze.binding.VideoSecondCreationBinding;
import com.qj.aicze.event.RefreshEvent2;
import com.qj.aicze.upload.UploadCallback;
import com.qj.aicze.upload.UploadManager2;
import com.qj.aicze.manager.AudioPlayerManager;
import com.qj.aicze.manager.ClipboardHelper;
import com.qj.aicze.manager.ConfigManager;
import com.qj.aicze.manager.SessionManager;
import com.qj.aicze.manager.UsageLimitManager;
import com.qj.aicze.manager.UserManager;
import com.qj.aicze.manager.VipManager;
import com.qj.aicze.manager.bean.LocalMusic;
import com.qj.aicze.network.bean.VideoParseInfoRsp;
import com.qj.aicze.utils.FileUtil;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.PermissionUtils;
import com.qj.aicze.utils.ServerRecordTrans;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.widget.MyCommonNavigator;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

public class VideoSecondCreationActivity extends BaseVBActivity<VideoSecondCreationBinding> {

    /**
     * The order must match the fragment order in setupTabs, and dispatchParsedUrl relies on the
     * same indices: 0 is frames, 1 is audio, 2 is copywriting.
     */
    private static final String[] tabTitles = new String[]{"视频画面二创", "提取音频二创", "提取文案二创"};
    VideoFrameFragment videoFragment;
    private ActivityResultLauncher<Intent> pickLauncher;
    ServerRecordTrans recordTrans;
    /**
     * Set only by the picker result callback and kept afterwards; submit in local mode refuses to
     * continue while it is null.
     */
    private Media selectedMedia;
    TitleNavigatorAdapter titleAdapter;
    /**
     * Created lazily by uploadVideo and hidden by the dismissLoading override, so both loading
     * paths close it.
     */
    LoadingDialog uploadDialog;
    AudioExtractFragment2 audioFragment;
    CopywritingFragment copywritingFragment;


    /**
     * The cursor is shown only while the field has focus; initLinkInput starts it hidden.
     */
    private void onLinkFocusChange(View view, boolean hasFocus) {
        getBinding().linkInput.setCursorVisible(hasFocus);
    }


    /**
     * Gives loadPage's retry a named target for its postDelayed call.
     */
    private void loadPageDelayed(int position) {
        loadPage(position);
    }


    private void onLinkTabClick(View view) {
        switchToLinkMode();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Runs from a posted runnable, so the activity may already be finishing by the time it
     * executes.
     */
    private void clearInputFocus() {
        if (!isFinishing() && !isActivityDestroyed()) {
            getBinding().linkInput.clearFocus();
            getBinding().linkInput.setCursorVisible(false);
        }
    }


    private void onOpenWorksClick(View view) {
        startActivity(new Intent(this, AllWorkActivity.class));
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }


    private void onLocalTabClick(View view) {
        switchToLocalMode();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onClearClick(View view) {
        getBinding().linkInput.setText("");
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    // Maps a source link or local path to its resolved/uploaded video URL
    private HashMap<String, String> parsedUrlCache = new HashMap<>();
    /**
     * The target page is read when this runs, not when the user submitted. An async parse or
     * upload therefore delivers to the page that is visible when it completes. Login is checked
     * again here, and without it no page receives the URL.
     */
    private void dispatchParsedUrl(String url) {
        if (isActivityDestroyed()) return;
        if (!UserManager.getInstance().isLogin()) {
            Utils.goLogin(this);
            return;
        }
        int currentItem = binding.viewPager.getCurrentItem();
        if (currentItem == 0) {
            if (videoFragment != null) videoFragment.setVideoUrl(url);
        } else if (currentItem == 1) {
            if (audioFragment != null) audioFragment.setVideoUrl(url);
        } else if (currentItem == 2) {
            if (copywritingFragment != null) copywritingFragment.setVideoUrl(url);
        }
    }
    private void setupTabs() {
        fragments.clear();
        videoFragment = new VideoFrameFragment();
        audioFragment = new AudioExtractFragment2();
        copywritingFragment = new CopywritingFragment();
        fragments.add(videoFragment);
        fragments.add(audioFragment);
        fragments.add(copywritingFragment);

        titleAdapter = new TitleNavigatorAdapter();
        pagerAdapter = new PagerAdapter(getSupportFragmentManager(), 1);
        navigator = new MyCommonNavigator(this);
        navigator.setTitleItemSpacing(Utils.dip2px(10));
        navigator.setAdjustMode(true);

        pagerAdapter.setFragments(fragments);

        binding.viewPager.setAdapter(pagerAdapter);
        // A limit equal to the page count keeps all three fragments alive, so the references held
        // in the fields stay the ones being shown.
        binding.viewPager.setOffscreenPageLimit(fragments.size());
        binding.viewPager.setCurrentItem(0);

        titleAdapter.setViewPager(binding.viewPager);
        titleAdapter.setTitles(tabTitles);
        navigator.setAdapter(titleAdapter);
        binding.magicIndicator.setNavigator(navigator);
        // Sets the indicator to the first tab before ViewPagerHelper binds it, so it matches
        // setCurrentItem(0).
        binding.magicIndicator.onPageSelected(0);

        navigator.setSkimOver(true);
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager);



        // The first resize is delayed so the pager has a chance to lay out; loadPage still retries
        // on its own if it is too early.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing() && !isActivityDestroyed() && binding != null && binding.viewPager != null) {
                    loadPage(0);
                }
            }
        }, 100);
    }


    private void onPickVideoClick(View view) {
        pickVideo();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }


    /**
     * The visibility of linkLayout is the mode flag that submit reads, so this and
     * switchToLinkMode must always toggle both layouts together.
     */
    private void switchToLocalMode() {
        getBinding().linkLayout.setVisibility(View.GONE);
        getBinding().pickVideoLayout.setVisibility(View.VISIBLE);
        getBinding().linkTab.setSelected(false);
        getBinding().linkTabText.setSelected(false);
        getBinding().linkTabIndicator.setSelected(false);
        getBinding().localTab.setSelected(true);
        getBinding().localTabText.setSelected(true);
        getBinding().localTabIndicator.setSelected(true);
    }
    /**
     * A cache hit skips the permission gate and the network. Only a non-empty resolved URL is
     * cached, so failures are retried on the next submit.
     */
    private void parseVideoUrl(String url) {
        String cache = parsedUrlCache.get(url);
        if (!StringUtil.isEmpty(cache)) {
            dispatchParsedUrl(cache);
            return;
        }
        Utils.userTools(this, new UserToolsCallback() {
            @Override
            public void onAllowed() {
                // When the limit check returns true, the parse is abandoned before any loading UI
                // appears.
                if (Utils.limitToRemoveCopyExtraction(VideoSecondCreationActivity.this)) return;

                showLoading("解析中...");
                new VideoParser(VideoSecondCreationActivity.this).parse(url, new ApiCallback() {
                    @Override
                    public void onSuccess(String data) {
                        dismissLoading();
                        try {
                            VideoParseInfoRsp rsp = GsonUtils.jsonToBean(data, VideoParseInfoRsp.class);
                            // Guards both the parsed response and its data object, so an
                            // unexpected response shape ends in the failure toast rather than an
                            // exception.
                            String resolvedUrl = (rsp != null && rsp.getData() != null)
                                    ? rsp.getData().getResolvedUrl() : null;
                            if (!TextUtils.isEmpty(resolvedUrl)) {
                                parsedUrlCache.put(url, resolvedUrl);
                                dispatchParsedUrl(resolvedUrl);
                            } else {
                                showToast("提取失败");
                            }
                        } catch (Exception e) {
                            dismissLoading();
                            e.printStackTrace();
                            showToast("提取失败");
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        dismissLoading();
                        showToast(msg);
                    }
                });
            }
        });
    }


    private void onSubmitClick(View view) {
        submit();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }


    private void bindClickListeners() {
        getBinding().titleBar.rightButton.setOnClickListener(view -> onOpenWorksClick(view));
        getBinding().linkTab.setOnClickListener(view -> onLinkTabClick(view));
        getBinding().localTab.setOnClickListener(view -> onLocalTabClick(view));
        getBinding().pickVideoLayout.setOnClickListener(view -> onPickVideoClick(view));
        getBinding().pasteButton.setOnClickListener(view -> onPasteClick(view));
        getBinding().clearButton.setOnClickListener(view -> onClearClick(view));
        getBinding().submitButton.setOnClickListener(view -> onSubmitClick(view));
    }

    /**
     * The checks run cheapest-first and each returns early, so a user who is not logged in never
     * reaches the VIP or limit checks.
     */
    private void submit() {
        if (!UserManager.getInstance().isLogin()) {
            showToast("请先登录");
            Utils.goLogin(this);
            return;
        }
        if (!VipManager.getInstance().isVip()) {
            // Non-VIP users are handed to the shared error handler with this fixed code instead of
            // a local message.
            com.qj.aicze.api.error.ErrorHandler.getInstance().handleError(this, "200305", "", null);
            return;
        }
        if (UsageLimitManager.getInstance().isLimited(this)) return;

        if (getBinding().linkLayout.getVisibility() == View.VISIBLE) {
            String url = getBinding().linkInput.getText().toString();
            if (StringUtil.isEmpty(url)) {
                showToast("请输入视频链接");
                return;
            }
            if (!url.contains("http")) {
                showToast("请输入视频链接");
                return;
            }
            parseVideoUrl(url);
        } else {
            if (selectedMedia == null) {
                showToast("请选择视频");
                return;
            }
            // The picker's file path doubles as the upload cache key in uploadVideo.
            String path = selectedMedia.path;
            uploadVideo(path);
        }
    }

    private void switchToLinkMode() {
        getBinding().linkLayout.setVisibility(View.VISIBLE);
        getBinding().pickVideoLayout.setVisibility(View.GONE);
        getBinding().linkTab.setSelected(true);
        getBinding().linkTabText.setSelected(true);
        getBinding().linkTabIndicator.setSelected(true);
        getBinding().localTab.setSelected(false);
        getBinding().localTabText.setSelected(false);
        getBinding().localTabIndicator.setSelected(false);
    }


    /**
     * Making the root focusable and requesting focus takes it away from the EditText. The posted
     * clear then runs after the first layout, so the field does not start focused or with its
     * keyboard cursor shown.
     */
    private void initLinkInput() {
        getBinding().linkInput.setCursorVisible(false);
        getBinding().linkInput.setOnFocusChangeListener((view, hasFocus) -> onLinkFocusChange(view, hasFocus));
        getBinding().getRoot().setFocusableInTouchMode(true);
        getBinding().getRoot().requestFocus();
        getBinding().linkInput.post(() -> clearInputFocus());
    }

    /**
     * Bails out for a dead activity or an index outside the fragment list, e.g. position 3 with
     * three pages.
     */
    private void loadPage(int position) {
        if (isFinishing() || isActivityDestroyed()) return;
        if (binding == null) return;
        if (position < 0 || position >= fragments.size()) return;

        Fragment fragment = fragments.get(position);
        View view = fragment.getView();
        // Retry until the page view exists and the pager has been laid out
        if (view == null || binding.viewPager.getWidth() == 0) {
            binding.viewPager.postDelayed(() -> loadPageDelayed(position), 32);
            return;
        }

        // Posting to the page's own queue measures it after its pending layout pass.
        view.post(() -> adjustPageHeight(view));
    }

    // Resizes the pager to the measured height of the given page
    private void adjustPageHeight(View view) {
        // The page is measured at the pager's exact width with unlimited height, so it reports its
        // full content height. For example, with a width of 1080 and content of 2400, the pager's
        // height becomes 2400.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(binding.viewPager.getWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);

        int height = view.getMeasuredHeight();
        // A zero height, as from a page with nothing laid out yet, is ignored so the pager never
        // collapses.
        if (height <= 0) return;

        ViewGroup.LayoutParams lp = binding.viewPager.getLayoutParams();
        // Layout params are only reapplied when the height actually changes, which avoids an extra
        // layout request.
        if (lp.height != height) {
            lp.height = height;
            binding.viewPager.setLayoutParams(lp);
        }
    }

    private void pickVideo() {
        // Without the permission, the user is sent to the permission flow, with a rationale list
        // paired by position to the permission list, and the picker is not opened.
        if (!PermissionUtils.checkPermission(this, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
            ArrayList<String> permissionTips = new ArrayList<>();
            permissionTips.add("存储权限用于选择视频素材");
            ArrayList<String> permissions = new ArrayList<>();
            permissions.add("android.permission.MANAGE_EXTERNAL_STORAGE");
            Utils.goPermission(this, permissionTips, permissions);
            return;
        }

        Intent intent = new Intent();
        intent.setClass(this, PickerActivity.class);
        intent.putExtra("select_mode", PickerConfig.PICKER_VIDEO);
        intent.putExtra("max_select_size", ConfigManager.getInstance().getMaxSelectSize());
        // Only one item can be picked, so the result callback reads just the first entry.
        intent.putExtra("max_select_count", 1);
        pickLauncher.launch(intent);
    }

    private void onPasteClick(View view) {
        // The clipboard is read twice; the field is only overwritten when there is text, so an
        // empty clipboard leaves the current input alone.
        if (ClipboardHelper.getInstance().getClipText() != null) {
            getBinding().linkInput.setText(ClipboardHelper.getInstance().getClipText());
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private PagerAdapter pagerAdapter = null;
    private MyCommonNavigator navigator = null;
    ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    protected void initTitleBar() {
        applyStatusBarImmersion(getBinding().titleBar.titleLayout);
        getBinding().titleBar.titleText.setText("视频二创");
        getBinding().titleBar.rightButton.setVisibility(View.VISIBLE);
        initLinkInput();

        RxBus.get().register(this);

        // pickLauncher stays null until this registration runs, and pickVideo launches through it.
        pickLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        // 19901026 is the media picker's result code
                        if (result.getResultCode() == PickerConfig.RESULT_CODE
                                && result.getData() != null) {

                            ArrayList<Media> selectLists =
                                    result.getData().getParcelableArrayListExtra("select_result");

                            if (selectLists != null) {
                                Logger.d(GsonUtils.beanToJson(selectLists));
                                // selectedMedia is assigned before the duration lookup, so a
                                // failure while reading the duration only affects the info text;
                                // the chosen file can still be submitted.
                                if (!selectLists.isEmpty()) {
                                    selectedMedia = selectLists.get(0);
                                    try {
                                        Logger.d(GsonUtils.beanToJson(selectedMedia));
                                        Long duration = AudioPlayerManager.getDuration(selectedMedia.path);
                                        // The label is the file name plus its duration formatted
                                        // by LocalMusic.formatTime.
                                        getBinding().videoInfoText.setText(String.format("%s\n时长：%s", selectedMedia.name, LocalMusic.formatTime(duration.intValue())));
                                    } catch (Exception e) {
                                        Logger.e(e.getMessage());
                                    }
                                }
                            }
                        }
                    }
                });

        // Its only reaction to any result is to close the loading UI.
        recordTrans = new ServerRecordTrans(this, new RecordTransListener() {
            @Override
            public void onResult(int code, String msg) {
                dismissLoading();
            }
        });

        // Every page switch re-measures the new page, since the pages have different heights.
        binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                loadPage(position);
            }
        });

        // The tabs are built last, after the mode and click handlers are in place; setupTabs
        // creates the fragments that dispatchParsedUrl and loadPage use.
        switchToLinkMode();
        bindClickListeners();
        setupTabs();
    }

    /**
     * Extends the base dismiss so the upload progress dialog closes on the same calls as the
     * ordinary loading view.
     */
    @Override
    public void dismissLoading() {
        super.dismissLoading();
        if (isFinishing()) return;
        if (uploadDialog != null) uploadDialog.hideDialog();
    }

    /**
     * Re-measures the visible page, for use after its content height changes.
     */
    public void refreshCurrentPage() {
        loadPage(binding.viewPager.getCurrentItem());
    }

    @Override
    protected void onDestroy() {
        // Releases the shared session when this screen is destroyed.
        RxBus.get().unregister(this);
        super.onDestroy();
        SessionManager.release();
    }

    /**
     * Delivered through RxBus on the main thread because initTitleBar registers this activity, for
     * events tagged "refresh".
     */
    @Subscribe(
            tags = { @Tag("refresh") },
            thread = EventThread.MAIN_THREAD
    )
    public void onRefresh(RefreshEvent2 event) {
        String type = event.type;
        if (type.equals("anchor")) {

        } else if (type.equals("music")) {

        }
    }
    

    /**
     * Cached by local path, so picking and submitting the same file again reuses the earlier
     * uploaded URL without uploading.
     */
    public void uploadVideo(String path) {
        String cache = parsedUrlCache.get(path);
        if (!StringUtil.isEmpty(cache)) {
            dispatchParsedUrl(cache);
            return;
        }
        // Files larger than the configured maximum are rejected before any upload starts; the
        // limit is shown in the toast after conversion by getSizeByUnit.
        long fileSize = FileUtil.getFileSize(this,path);
        long maxSize = ConfigManager.getInstance().getMaxUploadSize();
        if(fileSize>maxSize){
            showToast("文件不能超过"+com.dmcbig.mediapicker.utils.FileUtils.getSizeByUnit(maxSize)+"M");
            return;
        }

        if (uploadDialog == null) {
            uploadDialog = new LoadingDialog(this);
            uploadDialog.showDialogWithText("上传中:" + 0 + "%");
        }

        // Each upload gets a fresh random id, passed along with the "video_second_creation"
        // category and an mp4 extension.
        UUID uuid = UUID.randomUUID();
        UploadManager2.getInstance().upload(path, "video_second_creation", uuid.toString(), "mp4", null, new UploadCallback() {
            @Override
            public void onProgress(float progress) {
                // Progress may arrive off the main thread, so the dialog update is posted to the
                // UI thread.
                runOnUiThread(new Runnable() {
                    @SuppressLint("DefaultLocale")
                    @Override
                    public void run() {
                        if (!isFinishing() && uploadDialog != null) {
                            // Progress is a fraction, so 0.375 shows as 37%, because the cast
                            // truncates.
                            uploadDialog.showDialogWithText("上传中:" + (int) (progress * 100) + "%");
                        }
                    }
                });
            }

            @Override
            public void onUploadFinish(boolean success, String message, String url) {
                if (isFinishing() || uploadDialog == null) return;
                dismissLoading();
                if (!success) {
                    showToast("上传失败，请重试");
                    return;
                }
                // The returned URL is handed to the page, and it is cached under the original
                // local path.
                parsedUrlCache.put(path, url);
                dispatchParsedUrl(url);
            }
        });
    }
}
