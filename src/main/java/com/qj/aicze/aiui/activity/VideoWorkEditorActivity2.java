/*
 * Lets the user redraw one storyboard picture from a text prompt and then resubmit the edited
 * storyboard list to build a new video for an existing work task. initData reads the task and
 * edit data from the Intent, sets up the player, the storyboard strip and the input, and
 * everything else starts from clicks. Picking a storyboard shows its picture in the preview and
 * stores the selection. A successful redraw writes the new picture into that storyboard and sets
 * imageReady, which unlocks the video submit. Both network calls store their handle in request so
 * it can be cancelled. A separate group of methods keeps the prompt input visible above the soft
 * keyboard.
 */
package com.qj.aicze.aiui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dmcbig.mediapicker.entity.Media;
import com.google.gson.reflect.TypeToken;
import com.qj.aicze.R;
import com.qj.aicze.aiui.adapter.rv.StoryboardAdapter2;
import com.qj.aicze.api.ApiCallbacks;
import com.qj.aicze.api.ApiClient2;
import com.qj.aicze.manager.DataManager;
import com.qj.aicze.manager.TaskManager;
import com.qj.aicze.manager.UserManager;
import com.qj.aicze.network.bean.BaseNetBean;
import com.qj.aicze.network.bean.StoryboardBean;
import com.qj.aicze.network.bean.TextBean;
import com.qj.aicze.network.bean.VideoEditBean;
import com.qj.aicze.network.bean.WorkTaskBean3;
import com.qj.aicze.utils.CommonSetting;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.UmengUtil;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.video.SampleCoverVideo;
import com.qj.aicze.widget.ChineseNumberEditText;
import com.qj.baseutils.image.ImageLoader;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoWorkEditorActivity2 extends GSYBaseActivityDetail<SampleCoverVideo> {
    /**
     * Event label passed to every analytics call in both request callbacks.
     */
    private final String eventLabel = "修改视频-制作";
    private Media media;
    ArrayList<StoryboardBean> storyboards;
    StoryboardAdapter2 storyboardAdapter;
    /**
     * Handle of the latest network call; dismissLoading and onDestroy cancel it.
     */
    network.http.RequestCall request;
    @BindView(R.id.img_rv)
    RecyclerView mImgRv;
    @BindView(R.id.input_et)
    ChineseNumberEditText mInputEt;
    @BindView(R.id.nsv)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    private WorkTaskBean3 workTask;
    VideoEditBean videoEdit;
    @BindView(R.id.video_player)
    SampleCoverVideo mVideoPlayer;
    @BindView(R.id.tv_video)
    TextView mTvVideo;
    @BindView(R.id.ivPreView)
    ImageView ivPreView;
    private ImageView coverImage;

    /**
     * True only after a redraw has succeeded, and reset at the start of each new redraw, so the
     * video submit waits for a finished picture.
     */
    private boolean imageReady = false;
    /**
     * Y position of the previous touch event on the input, compared on each move to tell the drag
     * direction.
     */
    private float lastTouchY;
    /**
     * Kept so onDestroy can remove the same listener from the decor view's tree observer.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    /**
     * The extras keys "key" and "key2" must match the reads in initData; the task is read back
     * as Serializable and the edit data as Parcelable.
     */
    public static void start(Context context, WorkTaskBean3 task, VideoEditBean videoEdit) {
        Intent intent = new Intent(context, VideoWorkEditorActivity2.class);
        intent.putExtra("key", task);
        intent.putExtra("key2", videoEdit);
        context.startActivity(intent);
    }

    /**
     * Reads the Intent data and builds the screen; closes the activity with a toast when the edit
     * data is missing.
     */
    @Override
    protected void initData() {
        applyImmersionBarBase(mRootLl, true);
        workTask = (WorkTaskBean3) getIntent().getSerializableExtra("key");
        videoEdit = getIntent().getParcelableExtra("key2");
        if (videoEdit == null) {
            showToast("数据异常");
            finish();
            return;
        }
        storyboards = videoEdit.getList();
        logging.core.util.Logger.log("mDbWorkInfo.status = " + workTask.getStatus());
        mTitleTv.setText("编辑视频");
        // getGSYVideoOptionBuilder reads coverImage and workTask, so both are set before
        // initVideoBuilderMode runs.
        coverImage = new ImageView(this);
        coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mVideoPlayer.getTitleTextView().setVisibility(View.GONE);
        mVideoPlayer.getBackButton().setVisibility(View.GONE);
        ImageLoader.with(this).placeholder(R.drawable.default_image).load(workTask.getCoverUrl()).into(coverImage);
        initVideoBuilderMode();
        mInputEt.setMaxLength(200);

        storyboardAdapter = new StoryboardAdapter2();
        storyboardAdapter.setNewData(storyboards);
        // A tap shows that storyboard's picture in the preview in place of the player and records
        // its position, which the redraw button requires.
        storyboardAdapter.setOnItemClickListener((adapter, view, i) -> {
            ImageLoader.with(this).placeholder(R.drawable.default_image).load(storyboardAdapter.getItem(i).getPicUrl()).into(ivPreView);
            mVideoPlayer.setVisibility(View.GONE);
            ivPreView.setVisibility(View.VISIBLE);
            storyboardAdapter.setSelectedPosition(i);
        });
        mImgRv.setAdapter(storyboardAdapter);
        mImgRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        initInputView();
    }

    /**
     * Every dismissal of the loading indicator also cancels the pending request, including the
     * dismissals inside the success callbacks.
     */
    @Override
    public void dismissLoading() {
        super.dismissLoading();
        ApiClient2.cancel(request);
    }

    @Override
    public boolean getDetailOrientationRotateAuto() {
        return false;
    }

    /**
     * Plays the task's result URL, with the cover image as the thumbnail.
     */
    @Override
    public GSYVideoOptionBuilder getGSYVideoOptionBuilder() {
        String proxyUrl = workTask.getResult();
        logging.core.util.Logger.log("proxyUrl = " + proxyUrl);
        return new GSYVideoOptionBuilder()
                .setThumbImageView(coverImage)
                .setUrl(proxyUrl)
                .setCacheWithPlay(true)
                .setVideoTitle(workTask.getTaskName())
                .setIsTouchWiget(true)
                .setAutoFullWithSize(true)
                .setRotateViewAuto(false) //是否自动旋转
                .setLockLand(false)
                .setShowFullAnimation(false)//全屏动画
                .setNeedLockFull(true)
                .setNeedOrientationUtils(false)
                .setSeekRatio(1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_work_editor;
    }

    /**
     * The decor view's observer would otherwise keep the layout listener after the activity is
     * gone; isAlive is checked because removing from a dead observer throws.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        View decorView = getWindow().getDecorView();
        if (layoutListener != null && decorView.getViewTreeObserver().isAlive()) {
            decorView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        ApiClient2.cancel(request);
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public SampleCoverVideo getGSYVideoPlayer() {
        return mVideoPlayer;
    }

    /**
     * Redraw needs no other task generating, a non-blank prompt and a selected storyboard; video
     * submit needs a finished redraw (imageReady) and no other task generating.
     */
    @OnClick({R.id.redraw_tv, R.id.tv_video})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.redraw_tv) {
            //重新绘制
            if (TaskManager.getInstance().isGenerating()) {
                showToast("已有作品正在生成");
                return;
            }

            if (StringUtil.isEmpty(mInputEt.getText().toString().trim())) {
                showToast("请输入提示词");
                return;
            }

            if (storyboardAdapter.getSelectedPosition() == -1) {
                showToast("请选择需要调整的分镜");
                return;
            }
            regenerateStoryboard(storyboardAdapter.getSelectedPosition());
        } else if (id == R.id.tv_video) {
            //视频生成
            if (!imageReady) {
                showToast("请先填写提示词并重新绘制");
                return;
            }
            if (TaskManager.getInstance().isGenerating()) {
                showToast("已有作品正在生成");
                return;
            }
            submitVideoEdit();
        }
    }

    @Override
    public void clickForFullScreen() {

    }

    /**
     * Sends the full storyboard list, including any picture URL changed by regenerateStoryboard,
     * with the edit settings carried over from the Intent.
     */
    private void submitVideoEdit() {
        showLoading("正在生成");
        Map<String, Object> map = new HashMap<>();
        map.put("list", storyboardAdapter.getData());
        map.put("taskId", workTask.getId());
        map.put("enableSrt", videoEdit.isEnableSrt());
        map.put("fontParam", videoEdit.getFontParam());
        map.put("ratio", videoEdit.getRatio());
        map.put("appendBgId", videoEdit.getAppendBgId());
        map.put("appendBgUrl", videoEdit.getAppendBgUrl());
        map.put("voicePath", videoEdit.getVoicePath());
        map.put("workPath", videoEdit.getWorkPath());
        request = ApiClient2.request(this, "13019", map, new ApiCallbacks.ApiCallback() {
            @Override
            public void onSuccess(String data) {
                UmengUtil.useEventMapUserUse(UserManager.userId, "成功", eventLabel);
                dismissLoading();
                // On success it opens the work list waiting on this task id and closes the editor.
                AllWorkActivity.startWaitingForTask(VideoWorkEditorActivity2.this, 0, 0, workTask.getId());
                finish();
            }

            @Override
            public void onFailed(String message) {
                dismissLoading();
                showToast(message);
                UmengUtil.useEventMapUserUse("-1", UserManager.userId, message, eventLabel);
            }

            @Override
            public void onFailed(String message, List<String> sensitiveWords) {
                dismissLoading();
                if (sensitiveWords == null || sensitiveWords.isEmpty()) return;
                showToast("注意敏感词：" + sensitiveWords.get(0));
                UmengUtil.useEventMapUserUse("-1", UserManager.userId, "敏感词" + sensitiveWords.get(0), eventLabel);
            }

        });
    }

    /**
     * The resize mode makes the window shrink when the keyboard opens, and the layout listener
     * then pads the scroll view to match.
     */
    private void initInputView() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        registerKeyboardListener();
        mInputEt.setOnTouchListener((v, event) -> onInputTouch(v, event));
        mInputEt.setOnFocusChangeListener((v, hasFocus) -> onInputFocusChanged(v, hasFocus));
    }

    /**
     * Requests a new picture for the storyboard at the given position, using the untrimmed prompt
     * text and that storyboard's screen words.
     */
    private void regenerateStoryboard(int positon) {
        StoryboardBean storyboardBean = storyboardAdapter.getData().get(positon);
        // Cleared before the call so a failed or pending redraw cannot leave an older picture
        // counted as ready.
        imageReady = false;
        showLoading("正在生成");
        Map<String, Object> map = new HashMap<>();
        map.put("screenPrompt", mInputEt.getText().toString());
        map.put("screenWords", storyboardBean.getScreenWords());
        map.put("roleDesc", null);
        map.put("roleDesclist", null);
        map.put("size", null);
        map.put("style", null);
        Map style = new HashMap<>();
        // The size comes from the currently chosen video ratio entry; for example, a resolution of
        // "1080x1920" is sent as "1080:1920", and an empty resolution leaves style null.
        TextBean textBean = DataManager.getInstance().getVideoRatios().get(CommonSetting.instance().getVideoRadioPosition());
        if (!TextUtils.isEmpty(textBean.resolution)) {
            style.put("resolution", textBean.resolution.replace("x", ":"));
            map.put("style", style);
        }
        request = ApiClient2.request(this, "13017", map, new ApiCallbacks.ApiCallback() {
            @Override
            public void onSuccess(String data) {
                UmengUtil.useEventMapUserUse(UserManager.userId, "成功", eventLabel);
                BaseNetBean<StoryboardBean> baseNetBean = GsonUtils.buildGson().fromJson(data, new TypeToken<BaseNetBean<StoryboardBean>>() {
                }.getType());
                if (baseNetBean == null || baseNetBean.getData() == null) {
                    showToast("生成失败");
                } else {
                    // storyboardBean is the adapter's own item, so this change is what
                    // submitVideoEdit later sends.
                    storyboardBean.setPicUrl(baseNetBean.getData().getPicUrl());
                    ImageLoader.with(VideoWorkEditorActivity2.this).placeholder(R.drawable.default_image).load(storyboardAdapter.getItem(positon).getPicUrl()).into(ivPreView);
                    storyboardAdapter.notifyItemChanged(positon);
                    // Marking the video button selected reflects that submitting is now allowed.
                    imageReady = true;
                    mTvVideo.setSelected(true);
                }
                dismissLoading();
            }

            @Override
            public void onFailed(String message) {
                dismissLoading();
                showToast(message);
                UmengUtil.useEventMapUserUse("-1", UserManager.userId, message, eventLabel);
            }

            @Override
            public void onFailed(String message, List<String> sensitiveWords) {
                dismissLoading();
                if (sensitiveWords == null || sensitiveWords.isEmpty()) return;
                showToast("注意敏感词：" + sensitiveWords.get(0));
                UmengUtil.useEventMapUserUse("-1", UserManager.userId, "敏感词" + sensitiveWords.get(0), eventLabel);
            }

        });
    }

    /**
     * Returns false so the EditText still gets the event for cursor and text handling.
     */
    private boolean onInputTouch(View view, MotionEvent event) {
        handleTouchScroll(event);
        return false;
    }

    private void onInputFocusChanged(View view, boolean hasFocus) {
        if (hasFocus) {
            scheduleScrollToInput();
        }
    }

    // Lets the input scroll its own text while it can, otherwise hands scrolling back to the outer scroll view
    private void handleTouchScroll(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                scheduleScrollToInput();
                // On touch down the outer scroll view is blocked at once, so the input gets the
                // start of the gesture.
                mNestedScrollView.requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float currentY = event.getY();
                // Finger moving up asks whether the text can scroll further down: from y 300 to
                // 280, movingUp is true and direction is 1; if the input cannot scroll that way,
                // the outer view may take the drag.
                boolean movingUp = currentY < lastTouchY;
                lastTouchY = currentY;
                int direction = movingUp ? 1 : -1;
                mNestedScrollView.requestDisallowInterceptTouchEvent(mInputEt.canScrollVertically(direction));
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Hands interception back to the outer view when the gesture ends.
                mNestedScrollView.requestDisallowInterceptTouchEvent(false);
                break;
        }
    }

    /**
     * The listener runs on every layout pass of the window, which is how keyboard opening and
     * closing are noticed.
     */
    private void registerKeyboardListener() {
        View decorView = getWindow().getDecorView();
        layoutListener = () -> adjustForKeyboard(decorView);
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    // Pads the scroll view by the soft keyboard height while the keyboard is shown
    private void adjustForKeyboard(View decorView) {
        // Guards layout passes that run before or after the views are bound.
        if (mNestedScrollView == null) {
            return;
        }
        Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);
        int screenHeight = decorView.getRootView().getHeight();
        // Keyboard height is the root height minus the visible frame bottom; with a root of 2400
        // px and a frame bottom of 1500 px it is 900 px.
        int keyboardHeight = Math.max(0, screenHeight - rect.bottom);
        // Gaps under 120 dp are not treated as a keyboard, so the padding stays at zero.
        boolean keyboardShown = keyboardHeight > Utils.dip2px(this, 120);
        int targetPadding = keyboardShown ? keyboardHeight + Utils.dip2px(this, 24) : 0;
        // setPadding triggers another layout pass and so another call here; comparing first stops
        // that from repeating.
        if (mNestedScrollView.getPaddingBottom() != targetPadding) {
            mNestedScrollView.setPadding(
                    mNestedScrollView.getPaddingLeft(),
                    mNestedScrollView.getPaddingTop(),
                    mNestedScrollView.getPaddingRight(),
                    targetPadding
            );
        }
        // Only the focused input is scrolled, so the keyboard opening for other reasons leaves the
        // scroll position alone.
        if (keyboardShown && mInputEt.hasFocus()) {
            scrollToShowInput(rect.bottom);
        }
    }

    /**
     * Two passes at 200 ms and 420 ms; the second repeats the scroll after later layout changes,
     * such as the window resize, have applied.
     */
    private void scheduleScrollToInput() {
        mInputEt.postDelayed(this::scrollToInput, 200);
        mInputEt.postDelayed(this::scrollToInputLater, 420);
    }

    private void scrollToInput() {
        scrollToView(mInputEt);
    }

    private void scrollToInputLater() {
        scrollToView(mInputEt);
    }

    /**
     * Asks the parent to give focus to the target, then scrolls after the next layout on the
     * scroll view's queue.
     */
    private void scrollToView(View target) {
        if (target == null || mNestedScrollView == null) {
            return;
        }
        target.getParent().requestChildFocus(target, target);
        mNestedScrollView.post(() -> scrollViewAboveKeyboard(target));
    }

    /**
     * First scrolls the input's bottom above the visible frame bottom, then scrolls back up if its
     * top is above the visible frame top.
     */
    private void scrollViewAboveKeyboard(View target) {
        int[] targetLocation = new int[2];
        target.getLocationInWindow(targetLocation);
        Rect visibleFrame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleFrame);
        scrollToShowInput(visibleFrame.bottom);
        int targetTop = targetLocation[1];
        // With a frame top of 100 px and an input top of 40 px the overlap is 60 px, so the view
        // scrolls up by 60 px plus 24 dp.
        int deltaOverlap = visibleFrame.top - targetTop;
        if (deltaOverlap > 0) {
            int delta = deltaOverlap + Utils.dip2px(this, 24);
            mNestedScrollView.smoothScrollBy(0, -delta);
        }
    }

    /**
     * Posted so the measurement runs after pending layout, when the input's window position is
     * current.
     */
    private void scrollToShowInput(int keyboardTop) {
        mNestedScrollView.post(() -> scrollInputIntoView(keyboardTop));
    }

    /**
     * Scrolls down by how far the input's bottom is below keyboardTop minus 24 dp.
     */
    private void scrollInputIntoView(int keyboardTop) {
        int[] location = new int[2];
        mInputEt.getLocationInWindow(location);
        int margin = Utils.dip2px(this, 24);
        int inputBottom = location[1] + mInputEt.getHeight();
        int visibleBottom = keyboardTop - margin;
        // For example, an input at y 1400 with height 200 has its bottom at 1600; with keyboardTop
        // 1500 and a 72 px margin the limit is 1428, so it scrolls 172 px.
        if (inputBottom > visibleBottom) {
            int delta = inputBottom - visibleBottom;
            mNestedScrollView.smoothScrollBy(0, delta);
        }
    }

}
