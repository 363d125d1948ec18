/*
 * Lets the user rewrite the prompt for one storyboard frame of a saved work, regenerate that
 * frame's image, and then send the work back to be rendered again. initData reads the
 * DBWorkInfo extra, builds the cover view and the player, and fills a horizontal list with one
 * entry per saved image. A redraw click posts the prompt to the server through
 * StoryboardGenerateCallback. Its ImageDownloadCallback then swaps the new image into workInfo,
 * saves it and sets contentEdited. Only after that does the video click reset the work to status
 * "5" and leave. The rest of the code keeps the multi-line input visible and scrollable while the
 * soft keyboard is open.
 */
package com.qj.aicze.aiui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.PickerConfig;
import com.dmcbig.mediapicker.entity.Media;
import com.qj.aicze.R;
import com.qj.aicze.aiui.adapter.rv.StoryboardAdapter;
import com.qj.aicze.callback.ApiCallback;
import com.qj.aicze.api.ApiClient2;
import com.qj.aicze.db.DBManager;
import com.qj.aicze.ffmpeg.ExtractCallbacks;
import com.qj.aicze.manager.TaskManager;
import com.qj.aicze.network.bean.DBWorkInfo;
import com.qj.aicze.network.bean.PaintingStyleBean;
import com.qj.aicze.network.bean.StoryboardBean;
import com.qj.aicze.network.bean.TextBean;
import com.qj.aicze.tts.TtsTextUtil;
import com.qj.aicze.utils.FileUtil;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.PermissionUtils;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.video.SampleCoverVideo;
import com.qj.aicze.widget.ChineseNumberEditText;
import com.qj.baseutils.image.ImageLoader;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;

import logging.core.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 修改视频提示词 制作
 */
@Deprecated
public class VideoWorkEditorActivity extends GSYBaseActivityDetail<SampleCoverVideo> {
    private final String umengPageName = "修改视频-制作";
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.tv_video)
    TextView mTvVideo;
    @BindView(R.id.video_player)
    SampleCoverVideo mVideoPlayer;
    @BindView(R.id.img_rv)
    RecyclerView mImgRv;
    @BindView(R.id.input_et)
    ChineseNumberEditText mInputEt;
    @BindView(R.id.nsv)
    NestedScrollView mNestedScrollView;
    /**
     * The work being edited, read from the "key" extra in initData. The callbacks in this
     * package reach it directly, change its images and write it back through DBManager.
     */
    DBWorkInfo workInfo;
    private ImageView coverImageView;
    /**
     * Holds one row per saved image. Its selected position chooses which frame a redraw replaces,
     * and -1 means no frame is selected.
     */
    StoryboardAdapter storyboardAdapter;

    /**
     * Set only from the first item returned by the media picker. It is used to load the cover
     * image.
     */
    private Media selectedMedia;
    /**
     * Becomes true only after a regenerated image has been downloaded and saved. It is cleared
     * when a new redraw starts. Until it is true again, the video button does nothing.
     */
    boolean contentEdited = false;
    /**
     * Y position of the previous touch event on the input, compared on each MOVE to tell which way
     * the finger is dragging.
     */
    private float lastTouchY;
    /**
     * Kept so onDestroy can remove the same listener instance that registerKeyboardListener added.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    /**
     * Passes the work as a Serializable under "key". initData casts it back and dereferences
     * it at once, so the work must not be null.
     */
    public static void start(Context mContext, DBWorkInfo dbWorkInfo) {
        Intent intent = new Intent(mContext, VideoWorkEditorActivity.class);
        intent.putExtra("key", dbWorkInfo);
        mContext.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_work_editor;
    }

    @Override
    protected void initData() {
        applyImmersionBarBase(mRootLl, true);
        workInfo = (DBWorkInfo) getIntent().getSerializableExtra("key");
        Logger.d("mDbWorkInfo.status = " + workInfo.status);
        mTitleTv.setText("编辑视频");

        // getGSYVideoOptionBuilder gives this view to the player as its thumbnail, so it is built
        // and loaded before initVideoBuilderMode runs.
        coverImageView = new ImageView(this);
        coverImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mVideoPlayer.getTitleTextView().setVisibility(View.GONE);
        mVideoPlayer.getBackButton().setVisibility(View.GONE);
        ImageLoader.with(this).placeholder(R.drawable.default_image)
                .load(workInfo.getCoverUrl())
                .into(coverImageView);
        initVideoBuilderMode();

        // Registered during setup because activity result launchers must be registered before the
        // activity is started. pickMedia launches it later.
        pickMediaLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        // Only result code 19901026 is handled. Any other code, including a
                        // cancel, leaves the player and cover as they are.
                        if (result.getResultCode() == PickerConfig.RESULT_CODE) {
                            Intent intent = result.getData();
                            ArrayList<Media> select = intent.getParcelableArrayListExtra("select_result");
                            if (select != null) {
                                Logger.d(GsonUtils.beanToJson(select));
                                // Releases the player, then loads the first selected item onto the
                                // cover view with a gray placeholder. Any other selected items are
                                // ignored.
                                if (!select.isEmpty()) {
                                    mVideoPlayer.release();
                                    selectedMedia = select.get(0);

                                    RequestBuilder drawableRequestBuilder = Glide.with(VideoWorkEditorActivity.this)
                                            .load(selectedMedia.path)
                                            .placeholder(android.R.color.darker_gray);
                                    drawableRequestBuilder.into(coverImageView);
                                }
                            }
                        }
                    }
                });


        // Limits the prompt to 200 characters.
        mInputEt.setMaxLength(200);

        storyboardAdapter = new StoryboardAdapter();
        // Builds one entry per saved image path. Each entry's id is its index and its title is
        // numbered from 1; for example, the third path gets id 2 and the title 分镜3.
        List<TextBean> textBeans = new ArrayList<>();
        List<String> sourceImgs = workInfo.getSaveImagePathAsList();
        for (int i = 0; i < sourceImgs.size(); i++) {
            TextBean textBean = new TextBean();
            textBean.imgUrl = sourceImgs.get(i);
            textBean.id = i;
            textBean.title = "分镜" + (i + 1);
            textBeans.add(textBean);
        }
        storyboardAdapter.setList(textBeans);
        // A tap only records the selected frame. Nothing is generated until the redraw button is
        // pressed.
        storyboardAdapter.setOnItemClickListener((adapter, view, i) -> onStoryboardItemClick(adapter, view, i));
        mImgRv.setAdapter(storyboardAdapter);
        mImgRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        setupInputListeners();
    }

    private void onStoryboardItemClick(BaseQuickAdapter adapter, View view, int i) {
        storyboardAdapter.setSelectedPosition(i);
    }


    /**
     * With ADJUST_RESIZE the window shrinks when the keyboard opens. The global layout listener
     * then adds bottom padding so the scroll view can still move the input above the keyboard.
     */
    private void setupInputListeners() {

        // 键盘弹出时调整窗口大小
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // 手动计算 padding
        registerKeyboardListener();
        // 处理滚动事件冲突
        mInputEt.setOnTouchListener((v, event) -> onInputTouch(v, event));
        // 焦点监听
        mInputEt.setOnFocusChangeListener((v, hasFocus) -> onInputFocusChange(v, hasFocus));
    }

    /**
     * Returns false so the EditText still handles the touch itself, for cursor placement and its
     * own scrolling. This listener only controls whether the parent may intercept.
     */
    private boolean onInputTouch(View v, MotionEvent event) {
        handleInputTouch(event);
        return false;
    }

    /**
     * Listens on the decor view because every layout pass there, including the keyboard showing or
     * hiding, is where the visible frame can change.
     */
    private void registerKeyboardListener() {
        View rootView = getWindow().getDecorView();
        layoutListener = () -> onGlobalLayoutChanged(rootView);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * Keyboard height is the root view height minus the bottom of the visible frame, and anything
     * over 120dp counts as an open keyboard. Example: root 2400px and visible bottom 1500px give
     * 900px; at 3x density 24dp is 72px, so the padding becomes 972px. With the keyboard hidden
     * the padding returns to 0.
     */
    private void onGlobalLayoutChanged(View rootView) {
        if (mNestedScrollView == null) return;

        Rect rect = new Rect();
        rootView.getWindowVisibleDisplayFrame(rect);
        int keyboardHeight = Math.max(0, rootView.getRootView().getHeight() - rect.bottom);
        boolean keyboardVisible = keyboardHeight > Utils.dip2px(this, 120);
        int finalBottomPadding = keyboardVisible
                ? keyboardHeight + Utils.dip2px(this, 24)
                : 0;

        // Padding is set only when it actually changes. setPadding requests a new layout, which
        // would fire this listener again.
        if (mNestedScrollView.getPaddingBottom() != finalBottomPadding) {
            mNestedScrollView.setPadding(
                    mNestedScrollView.getPaddingLeft(),
                    mNestedScrollView.getPaddingTop(),
                    mNestedScrollView.getPaddingRight(),
                    finalBottomPadding
            );
        }

        // Only the input is scrolled above the keyboard; other focused views are left where they
        // are.
        if (keyboardVisible && mInputEt.hasFocus()) {
            postKeyboardAdjust(rect.bottom);
        }
    }

    private void handleInputTouch(MotionEvent event) {
        // 自定义滚动逻辑：确保EditText到底部时允许外层ScrollView滚动
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                // Every touch-down also schedules the delayed focus-and-scroll passes.
                scheduleFocusAndScroll();
                // 关闭嵌套滚动拦截
                mNestedScrollView.requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float touchY = event.getY();
                // movingDown is true when the finger moves up (y decreases), which scrolls the
                // text toward its end, so canScrollVertically is asked about direction 1. While
                // the input can still scroll that way, the parent may not intercept.
                boolean movingDown = touchY < lastTouchY;
                lastTouchY = touchY;

                // 允许外层ScrollView在EditText不能滚动时接管事件
                mNestedScrollView.requestDisallowInterceptTouchEvent(
                        mInputEt.canScrollVertically(movingDown ? 1 : -1));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 恢复拦截
                mNestedScrollView.requestDisallowInterceptTouchEvent(false);
                break;
        }
    }

    /**
     * Two passes run, at 200 ms and 420 ms. The second repeats the same work in case the layout
     * has changed again since the first.
     */
    private void scheduleFocusAndScroll() {
        // 延迟聚焦
        mInputEt.postDelayed(() -> scrollInputIntoView(), 200);

        // 再次定位
        mInputEt.postDelayed(() -> scrollInputIntoViewLate(), 420);
    }

    private void scrollInputIntoView() {
        focusAndScrollTo(mInputEt);
    }

    private void scrollInputIntoViewLate() {
        focusAndScrollTo(mInputEt);
    }

    /**
     * Gaining focus by any route, not only by touch, schedules the same two passes. A touch that
     * also gives focus therefore schedules four.
     */
    private void onInputFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            scheduleFocusAndScroll();
        }
    }

    /**
     * Returns quietly if either view is gone. It asks the direct parent to treat target as its
     * focused child, then posts the position check to the scroll view's queue so it runs after the
     * current pass.
     */
    private void focusAndScrollTo(View target) {
        if (target == null || mNestedScrollView == null) return;

        // 请求焦点后滚动到可见位置
        target.getParent().requestChildFocus(target, target);
        mNestedScrollView.post(() -> ensureViewVisible(target));
    }

    /**
     * Works in window coordinates. It always queues a keyboard adjustment against the visible
     * bottom. If the target's top is above the visible top, it passes the negated gap plus 24dp to
     * smoothScrollBy; for example, visible top 100, target top 40 and 24dp as 72px give -132.
     */
    private void ensureViewVisible(View target) {
        int[] location = new int[2];
        target.getLocationInWindow(location); // 窗口坐标

        // 获取可视区域
        Rect visibleFrame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleFrame);

        // 按可视区域底部调整滚动
        int keyboardTop = visibleFrame.bottom;
        postKeyboardAdjust(keyboardTop);

        if (location[1] < visibleFrame.top) { // 顶部不可见
            int requiredScroll = visibleFrame.top -
                    location[1] +
                    Utils.dip2px(this, 24);
            mNestedScrollView.smoothScrollBy(0, -requiredScroll);
        }
    }

    /**
     * Compares the input's bottom edge with the visible bottom minus a 24dp margin and passes any
     * overlap to smoothScrollBy. Example: input at y 1400 with height 200 ends at 1600; visible bottom
     * 1500 minus 72px is 1428, so 172 is passed. Nothing happens if the input already clears the
     * margin.
     */
    private void adjustScrollForKeyboard(int visibleBottom) {
        // 计算输入框实际位置（窗口坐标）
        int[] inputPos = new int[2];
        mInputEt.getLocationInWindow(inputPos);
        int inputBottom = inputPos[1] + mInputEt.getHeight();

        // 添加底部安全边距（dp）
        int safeMargin = Utils.dip2px(this, 24);
        int targetVisibleBottom = visibleBottom - safeMargin;

        // 检测被遮挡情况
        if (inputBottom > targetVisibleBottom) {
            int scrollDistance = inputBottom - targetVisibleBottom;
            mNestedScrollView.smoothScrollBy(0, scrollDistance);
        }
    }

    /**
     * Posted so that positions are read after the pending layout has run, not in the middle of it.
     */
    private void postKeyboardAdjust(int visibleBottom) {
        mNestedScrollView.post(() -> adjustScrollForKeyboard(visibleBottom));
    }

    @Override
    public boolean getDetailOrientationRotateAuto() {
        return false;
    }

    @OnClick({R.id.redraw_tv, R.id.tv_video})
    public void onViewClicked(View view) {
        // The redraw checks run in this order: no other task is generating, the prompt is not
        // blank, and a frame is selected. The first check that fails shows a toast and stops.
        int i = view.getId();
        if (i == R.id.redraw_tv) {
            TaskManager taskManager = TaskManager.getInstance();
            if (taskManager.isGenerating()) {
                showToast("已有作品正在生成");
                return;
            }

            String content = mInputEt.getText().toString().trim();
            if (StringUtil.isEmpty(content)) {
                showToast("请输入提示词");
                return;
            }

            if (storyboardAdapter.getSelectedPosition()==-1){
                showToast("请选择需要调整的分镜");
                return;
            }
            generateVideo(storyboardAdapter.getSelectedPosition());
        } else if (i == R.id.tv_video) {
            // The video button does nothing until a regenerated frame has been saved.
            if (!contentEdited) {
                return;
            }

            TaskManager taskManager = TaskManager.getInstance();
            if (taskManager.isGenerating()) {
                showToast("已有作品正在生成");
                return;
            }

            // Gives the work a new timestamp and status "5" and deletes its cached work files and
            // cover. It then saves the work, opens AllWorkActivity and closes this screen.
            workInfo.timeStamp = System.currentTimeMillis();
            workInfo.status = "5";
            FileUtil.delAllFile(workInfo.getWorksCacheDirPath());
            FileUtil.delFile(workInfo.getCoverUrl());
            DBManager.getMusicInfoDao().update(workInfo);
            AllWorkActivity.start(this, 0, 0, true);
            finish();
        }
    }

    /**
     * Sends one storyboard built from the whole prompt to request "1023".
     * StoryboardGenerateCallback handles the reply and carries the selected frame index.
     */
    private void generateVideo(int index) {
        String content = mInputEt.getText().toString();
        List<StoryboardBean> storyboardBeans = buildStoryboards(content);
        if (storyboardBeans.isEmpty()) {
            showToast("文案不能为空");
            return;
        }
        // Cleared before the request so the video button stays inactive until the new image
        // arrives.
        contentEdited = false;
        showLoading("正在生成");

        Map<String, Object> postMap = new HashMap<>();
        postMap.put("contentList", storyboardBeans);

        if (workInfo.is1280_720()) {
            PaintingStyleBean style = new PaintingStyleBean();
            style.setResolution("1280:960");
            postMap.put("style", style);
        }

        ApiClient2.request(this, "1023", postMap,
                new StoryboardGenerateCallback(this, index));
    }

    /**
     * Exports through TaskManager, then copies the output to the works path. The loading indicator
     * stays until the copy succeeds or fails.
     */
    private void exportWork() {
        showLoading("导出中");
        TaskManager.getInstance().exportVideo(workInfo, new ExtractCallbacks.ExportCallback() {

            @Override
            public void onSuccess(int type, String outPutPath) {
                copyAndExportVideo(outPutPath, workInfo.getWorksPath());
            }

            @Override
            public void onError(int type, String errorMsg) {
                dismissLoading();
                showToast("导出失败");
            }
        });
    }

    /**
     * The formatted text is used for the screen prompt, the screen words and the role description
     * alike, with no role list. The returned list always holds exactly one item.
     */
    private List<StoryboardBean> buildStoryboards(String text) {
        List<StoryboardBean> result = new ArrayList<>();
        String value = TtsTextUtil.formatText(text);
        StoryboardBean storyboardBean = new StoryboardBean();
        storyboardBean.setScreenPrompt(value);
        storyboardBean.setScreenWords(value);
        storyboardBean.setRoleDesc(value);
        storyboardBean.setRoleDesclist(null);
        result.add(storyboardBean);
        return result;
    }

    private void copyAndExportVideo(String cachePath, String savePath) {
        Logger.d("copyFile = " + cachePath + "::savePath =   " + savePath);
        Logger.d("cachePath :: " + FileUtil.isExist(cachePath));
        // If the target file exists, "_", the current time in milliseconds and ".mp4" are appended
        // to the name that extractFileName returns, and that name is replaced in the path.
        if (FileUtil.isExist(savePath)) {//文件已经存在 ， 重命名
            String oldName = FileUtil.extractFileName(savePath);
            String newName = oldName + "_" + System.currentTimeMillis() + ".mp4";
            savePath = savePath.replace(oldName, newName);
        }

        showLoading("导出中");

        FileUtil.copyFile(cachePath, savePath, new ApiCallback() {
            @Override
            public void onSuccess(String filePath) {
                // The work is saved in the copy callback before the album save is posted.
                workInfo.mp4ExportPath = filePath;
                DBManager.getMusicInfoDao().update(workInfo);
                post(() -> {
                    saveToAlbum(filePath);
                });
            }

            @Override
            public void onFailed(String msg) {
                post(() -> {
                    onExportFailed();
                });
            }
        });
    }

    private void onExportFailed() {
        dismissLoading();
        showToast("导出失败");
    }

    /**
     * Registers the copied file with the media store as video/mp4, then hides the loading
     * indicator and reports success.
     */
    private void saveToAlbum(String path) {
        FileUtil.saveToMediaStore(this, path, "video/mp4");
        dismissLoading();
        showToast("成功导出到相册");
    }

    @Override
    public void clickForFullScreen() {

    }

    private ActivityResultLauncher<Intent> pickMediaLauncher;

    /**
     * Without the storage permission it opens the permission flow and returns, so the user has to
     * start the pick again. Otherwise it opens PickerActivity in mode 100 with up to 10 items,
     * although the result handler uses only the first.
     */
    private void pickMedia() {
        if (!PermissionUtils.checkPermission(this, android.Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            ArrayList<String> permissionDesList = new ArrayList<>();
            permissionDesList.add("存储权限用于选择图片素材");
            ArrayList<String> permissions = new ArrayList<>();
            permissions.add(android.Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            com.qj.aicze.utils.Utils.goPermission(this, permissionDesList, permissions);
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, PickerActivity.class);
        intent.putExtra("select_mode", PickerConfig.PICKER_IMAGE);
        intent.putExtra("max_select_count", 10);
        pickMediaLauncher.launch(intent);
    }

    @Override
    public SampleCoverVideo getGSYVideoPlayer() {
        return mVideoPlayer;
    }

    @Override
    public GSYVideoOptionBuilder getGSYVideoOptionBuilder() {
        // Plays the cached render from getWorksCachePath and caches while playing. Rotation and
        // orientation utilities are off, which matches getDetailOrientationRotateAuto returning
        // false.
        String  proxyUrl = workInfo.getWorksCachePath();
        Logger.d("proxyUrl = " + proxyUrl);
        //内置封面可参考SampleCoverVideo
        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        gsyVideoOption.setThumbImageView(coverImageView)
                .setUrl(proxyUrl)
                .setCacheWithPlay(true)
                .setVideoTitle(workInfo.getTitle())
                .setIsTouchWiget(true)
                .setAutoFullWithSize(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setNeedOrientationUtils(false)
                .setSeekRatio(1);//快进的比例，如果1s钟对应10s则将他设置为10
        return gsyVideoOption;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        View rootView = getWindow().getDecorView();
        // The listener is removed only while the observer is alive, because ViewTreeObserver
        // methods throw on an observer that is no longer alive. After that, every player is
        // released.
        if (layoutListener != null && rootView.getViewTreeObserver().isAlive()) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        //释放所有
        GSYVideoManager.releaseAllVideos();
    }
}
