/*
 * Builds a chat-style "tweet" screen: typed lines become user or assistant messages in a list, the
 * background and role avatars are chosen here, and the whole conversation is rendered into a video
 * task. Messages live in streamAdapter's data and are added, removed and later serialized from
 * there. Image choice runs pickImage, then the picker launcher, then onPickResult, then startCrop,
 * then onActivityResult, and pickMode carries the target (background, left role or right role)
 * across those calls. Generating runs onGenerateClick's gates, then startGeneration, then
 * saveAndDetectImages on a worker thread, then onPictureChecked, which hands a DBWorkInfo to
 * TaskManager. remainingQuantity, filled by loadUserRights, is one of those gates.
 */
package com.qj.aicze.aiui.activity.tools;

import kotlin.Unit;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.PickerConfig;
import com.dmcbig.mediapicker.entity.Media;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.toast.Toaster;
import com.qj.aicze.AppState;
import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.BaseVBActivity;
import com.qj.aicze.aiui.activity.SelectBgmActivity;
import com.qj.aicze.aiui.activity.mine.VipCenterActivity;
import com.qj.aicze.aiui.adapter.rv.BaseRecyclerAdapter;
import com.qj.aicze.aiui.adapter.rv.SubTitlesFontColorRVAdapter;
import com.qj.aicze.aiui.adapter.rv.GraphicPictureBackdropRVAdapter;
import com.qj.aicze.aiui.adapter.rv.StreamRVAdapter;
import com.qj.aicze.aiui.dialog.BottomDialog;
import com.qj.aicze.aiui.dialog.ConfirmDialog;
import com.qj.aicze.aiui.dialog.DialogHelper;
import com.qj.aicze.api.ApiClient;
import com.qj.aicze.api.ApiUrl;
import com.qj.aicze.callback.ActionCallback;
import com.qj.aicze.callback.ApiCallback;
import com.qj.aicze.callback.ItemsClickListener;
import com.qj.aicze.api.error.ErrorHandler;
import com.qj.aicze.binding.ActivityChatTweetBinding;
import com.qj.aicze.listener.ActivityListener;
import com.qj.aicze.manager.DataManager;
import com.qj.aicze.manager.FontManager;
import com.qj.aicze.manager.SortInfoManager;
import com.qj.aicze.manager.TaskManager;
import com.qj.aicze.manager.ThreadManager;
import com.qj.aicze.manager.UserManager;
import com.qj.aicze.manager.VipManager;
import com.qj.aicze.network.bean.DBWorkInfo;
import com.qj.aicze.network.bean.StreamInfo;
import com.qj.aicze.network.bean.TextBean;
import com.qj.aicze.network.bean.UserRightsDataRsp;
import com.qj.aicze.utils.CommonConfig;
import com.qj.aicze.utils.CommonSetting;
import com.qj.aicze.utils.FileUtil;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.PermissionUtils;
import com.qj.aicze.utils.PicCheckUtils;
import com.qj.aicze.utils.RecyclerViewScreenshotHelper;
import com.qj.aicze.utils.SensitivityCheckUtils;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.UmengUtil;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.widget.SlideRecyclerView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import logging.core.util.Logger;

/**
 * 聊天推文
 */
public class ChatTweetVBActivity extends BaseVBActivity<ActivityChatTweetBinding> implements ActivityListener {

    /**
     * Shown as the screen title and also passed as the page label to the UmengUtil events for
     * sensitive words and for a successful start.
     */
    private final String pageTitle = "聊天推文";

    /**
     * Stays 0 until loadUserRights succeeds, so a user who is not logged in, or a failed rights
     * request, makes onGenerateClick stop at the quota gate.
     */
    private int remainingQuantity; //剩余额度

    /**
     * Set once loadUserRights has been called, so onResume only requests rights for a user who
     * logged in after the page opened.
     */
    private boolean rightsRequested;


    /**
     * Every add or remove goes through getData() followed by the matching notify call, and that
     * same data is serialized into the work item.
     */
    private StreamRVAdapter streamAdapter;

    /**
     * Holds the current background choice: alpha from the seek bar, imgId and imgUrl for an image,
     * colorStr for a color. imgId of -1 marks a background that is not a bundled resource, either
     * a color or a cropped file.
     */
    private TextBean backdropBean = new TextBean();
    /**
     * Built once on first use in showBottomModeDialog and reused on every later open.
     */
    private BottomDialog.Builder<BottomDialog.Builder<?>> bottomModeDialog;
    private BottomDialog.Builder<BottomDialog.Builder<?>> settingDialog; //背景设置

    /**
     * Assigned in initTitleBar; it is both the visible message list and the source of the long
     * screenshot taken when generating.
     */
    private SlideRecyclerView chatRecyclerView;

    private List<StreamInfo> streamList = new ArrayList<>();


    // 声明 ActivityResultLauncher
    private ActivityResultLauncher<Intent> pickImageLauncher;
    /**
     * Passed to UCrop.start and matched in onActivityResult; the parameter there has the same
     * name, so the field is read as this.requestCode.
     */
    private final int requestCode = 1000;
    /**
     * One crop output file shared by background and avatar crops, so each crop overwrites the
     * last; the role dialog's confirm step reads it back.
     */
    private String cropImagePath;
    /**
     * Stay -1 until adjustPreviewHeight measures the preview; startCrop substitutes 1280x720 while
     * they are still -1.
     */
    private int layoutWidth = -1, layoutHeight = -1;
    /**
     * Set by pickImage before the picker opens, because onPickResult, startCrop and
     * onActivityResult read it later to decide where the cropped image goes.
     */
    private int pickMode = 0; // 0: 背景 1: 角色左边 2:角色右边

    private BottomDialog.Builder<BottomDialog.Builder<?>> imageSelectDialog;

    /**
     * Points at the avatar preview inside the role dialog; onActivityResult loads the newly
     * cropped avatar into it.
     */
    private ImageView headImageView;
    /**
     * Reset to false on every opening of the role dialog and set true only when an avatar crop
     * returns OK, so confirming needs a crop made during the current opening and not just an old
     * file at cropImagePath.
     */
    private boolean hasSelectedImage = false;



    /**
     * Without the storage permission it sends the user to the permission flow and returns without
     * opening the picker, so the user has to tap again afterwards. With the permission, it opens
     * PickerActivity for a single item through the launcher registered in initTitleBar.
     */
    private void pickImage(int pickMode) {
        this.pickMode = pickMode;
        if (!PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            ArrayList<String> messageList = new ArrayList<>();
            messageList.add("存储权限用于选择图片素材");

            ArrayList<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);

            Utils.goPermission(this, messageList, permissions);
            return;
        }


        // 创建启动图片选择页的Intent
        Intent intent = new Intent();
        intent.setClass(this, PickerActivity.class);
        intent.putExtra("select_mode", PickerConfig.PICKER_IMAGE);
        intent.putExtra("max_select_count", 1);

        pickImageLauncher.launch(intent);
    }

    /**
     * Only the one result code checked here is accepted. The first picked path is turned into a
     * file Uri and passed to startCrop; any other code, or a null or empty selection, leaves
     * everything unchanged.
     */
    private void onPickResult(ActivityResult result) {
        if (result.getResultCode() == PickerConfig.RESULT_CODE) {
            // 获取选择的图片
            ArrayList<Media> mediaList = result.getData().getParcelableArrayListExtra("select_result");
            if (mediaList != null && !mediaList.isEmpty()) {
                String realFilePath = mediaList.get(0).path;

                startCrop(Uri.fromFile(new File(realFilePath)));
            }
        }
    }


    /**
     * Each choice sets a plain background resource and a matching empty-text color, so the
     * placeholder text stays readable: white gets the title color, black gets white. The dialog
     * stays open after a choice until close is tapped or the user touches outside.
     */
    private void showBottomModeDialog() {
        if (bottomModeDialog == null) {
            bottomModeDialog = new BottomDialog.Builder<>(this);
            bottomModeDialog.setContentView(R.layout.dialog_interface_mode);

            bottomModeDialog.setGravity(Gravity.BOTTOM)
                    .setAnimStyle(R.style.BottomAnimStyle)//动画
                    .setMarginEnabled(true)
                    .setCanceledOnTouchOutside(true)
                    .setOnClickListener(R.id.close_iv, (i, view) -> i.dismiss())
                    .setOnClickListener(R.id.white_tv, (i, view) -> {
                        //设置为白色背景，黑色字体
                        ActivityChatTweetBinding binding = getBinding();
                        // setImageResource replaces whatever drawable was there before, including
                        // a LayerDrawable built by setColorBackground or a cropped image.
                        binding.backgroundImage.setImageResource(R.color.white);
                        binding.emptyText.setTextColor(getColor(R.color.title_color));
                    })
                    .setOnClickListener(R.id.black_tv, (i, view) -> {
                        //设置为黑色背景，白色字体

                        ActivityChatTweetBinding binding = getBinding();
                        binding.backgroundImage.setImageResource(R.color.black);
                        binding.emptyText.setTextColor(getColor(R.color.white));
                    });
        }

        bottomModeDialog.show();

    }

    /**
     * Puts the chosen color on top of the current drawable with a two-layer LayerDrawable. A fully
     * opaque color hides the image under it. Each call takes the current drawable as its bottom
     * layer, so picking a second color wraps the first LayerDrawable. Color.parseColor throws
     * IllegalArgumentException for a string it cannot parse.
     */
    private void setColorBackground(String color) {
        // 创建颜色 Drawable
        ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor(color));  // 设置颜色

        // 获取原始图片
        Drawable[] layers = new Drawable[2];
        layers[0] = getBinding().backgroundImage.getDrawable();  // 获取原始图片
        layers[1] = colorDrawable;  // 颜色 Drawable

        // 使用 LayerDrawable 将颜色和图片叠加
        LayerDrawable layerDrawable = new LayerDrawable(layers);

        // 设置叠加后的效果到 ImageView 上
        getBinding().backgroundImage.setImageDrawable(layerDrawable);
    }

    /**
     * Applies backdropBean.alpha, in the range 0 to 1, to the whole background ImageView; it is
     * called when the seek bar drag ends, not on every progress step.
     */
    private void updateBackdropAlpha(boolean enregisterBind) {
        getBinding().backgroundImage.setAlpha(backdropBean.alpha);
    }


    /**
     * Does all of the page setup: title, rights loading, input handling, the message adapter and
     * the click bindings. The AndroidX rule requires registerForActivityResult to be called before
     * the activity reaches STARTED, so the launcher registration below relies on this running
     * during creation.
     */
    @SuppressLint({"NonConstantResourceId", "ClickableViewAccessibility"})
    @Override
    protected void initTitleBar() {

        setHideKeyboardOnTouch(false);

        // 使用 ImmersionBar 设置沉浸式状态栏
        ImmersionBar.with(this).titleBar(getBinding().bottomBar.titleBar).statusBarDarkFont(true).autoStatusBarDarkModeEnable(true).navigationBarDarkIcon(true).keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .setOnKeyboardListener(this::updateBottomBarVisibility)
                .init();
        setTitleView(pageTitle);
        // The rights request needs a session, so remainingQuantity stays 0 for a user who is not
        // logged in.
        if (UserManager.getInstance().isLogin()) {
            loadUserRights();
        }

        chatRecyclerView = getBinding().chatList;

        getBinding().bottomBar.generateButton.setText("生成视频");
        getBinding().bottomBar.generateButton.setTextColor(getColor(R.color.white));
        getBinding().bottomBar.generateButton.setBackgroundResource(R.drawable.rect_theme_30);

        // 初始化 ActivityResultLauncher
        pickImageLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onPickResult);


        // Posted so that it runs after layout; before the first layout pass getMeasuredWidth
        // returns 0 and the computed height would be 0 too.
        getBinding().previewLayout.post(this::adjustPreviewHeight);

        // The switch state decides the role of the next message in sendInputText: checked gives
        // "assistant", unchecked gives "user".
        getBinding().assistantSwitch.setOnCheckedChangeListener(this::onSwitchChecked);
        getBinding().chatInputText.setImeOptions(EditorInfo.IME_ACTION_SEND);
        // The keyboard's send action and the send button both end up here, because onInputSubmit
        // fires the same IME action on the field.
        getBinding().chatInputText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 判断action是否为发送动作
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    sendInputText();
                    return true;
                }
                return false;
            }
        });

        getBinding().sendButton.setOnClickListener(this::onInputSubmit);

        streamAdapter = new StreamRVAdapter(this);
        streamAdapter.setData(streamList);
        // The slide menu's delete removes the row right away, with no confirmation; the menu is
        // closed before notifyItemRemoved so the open swipe state is cleared first.
        streamAdapter.setOnChildClickListener(R.id.del_tv, new BaseRecyclerAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(RecyclerView recyclerView, View childView, int position) {
                streamAdapter.getData().remove(position);
                chatRecyclerView.closeMenu();
                streamAdapter.notifyItemRemoved(position);
            }
        });
        // Tapping an avatar opens the role image dialog for that message, and the message's role
        // decides whether the left or right avatar gets replaced.
        streamAdapter.setOnChildClickListener(R.id.head_iv, new BaseRecyclerAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(RecyclerView recyclerView, View childView, int position) {

                Logger.log("head_iv");
                StreamInfo streamInfo = streamAdapter.getData().get(position);
                showRoleImageDialog(streamInfo);
            }
        });

        // A long press asks for confirmation before deleting, unlike the slide menu's delete.
        streamAdapter.setOnItemLongClickListener(this::confirmDeleteItem);

        chatRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // 设置 Adapter
        chatRecyclerView.setAdapter(streamAdapter);


        // 绑定点击事件
        bindClickListeners();

        // Read once here and reused by every later crop and by the role dialog's existence check.
        cropImagePath = CommonConfig.getCropPath();

    }

    /**
     * The removal happens only inside onDialogConfirm, using the position captured when the long
     * press happened.
     */
    private boolean confirmDeleteItem(RecyclerView recyclerView, View itemView, int position) {
        DialogHelper.showConfirmDialog(this, "温馨提示", "是否要删除？", "删除", "取消", new ConfirmDialog.ConfirmListener() {
            @Override
            public void onDialogConfirm() {
                //删除position位置的数据
                streamAdapter.getData().remove(position);
                streamAdapter.notifyItemRemoved(position);
                showToast("删除成功");
            }

            @Override
            public void onCancel() {
                showToast("取消删除");
            }
        });
        return false;
    }

    /**
     * Wires the background, mode, music and generate buttons; each handler also reports the click
     * to GravityEngineAutoTrackHelper.
     */
    private void bindClickListeners() {
        getBinding().backgroundSettingButton.setOnClickListener(this::onBackgroundSettingClick);

        getBinding().modeButton.setOnClickListener(this::onModeClick);
        getBinding().bgmButton.setOnClickListener(this::onBgmClick);
        getBinding().bottomBar.generateButton.setOnClickListener(this::onGenerateClick);
    }

    private void onBackgroundSettingClick(View v) {
        showBackgroundDialog();
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onModeClick(View v) {
        showBottomModeDialog();
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onBgmClick(View v) {
        SelectBgmActivity.start(this, 1);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);

    }

    /**
     * Checks its gates in this order: a non-empty list, no running task while
     * AppState.isSingleTask is on, storage permission, login, a positive remainingQuantity, then
     * VIP. Each failing gate shows its message, reports the click and returns. Only a VIP user
     * goes on to the sensitive-word check, and only a passed check starts generation.
     */
    private void onGenerateClick(View v) {
        if (streamAdapter.getData() == null || streamAdapter.getData().isEmpty()) {
            showToast("生成失败，请输入内容");
            GravityEngineAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        if (TaskManager.getInstance().hasRunningTask() && AppState.isSingleTask) {
            Toaster.show("已有正在执行的任务");
            GravityEngineAutoTrackHelper.trackViewOnClick(v);

            return;
        }
        if (!PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            ArrayList<String> messageList = new ArrayList<>();
            messageList.add("存储权限用于保存生成的视频!");

            ArrayList<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            Utils.goPermission(this, messageList, permissions);
            GravityEngineAutoTrackHelper.trackViewOnClick(v);

            return;
        }
        if (!UserManager.getInstance().isLogin()) {
            Utils.goLogin(this);
            GravityEngineAutoTrackHelper.trackViewOnClick(v);

            return;
        }
        if (remainingQuantity <= 0) {
            // The code string passed to ErrorHandler is fixed; the quota message it shows is
            // decided there.
            ErrorHandler.getInstance().handleError(this, "200306", "", null);
            GravityEngineAutoTrackHelper.trackViewOnClick(v);

            return;
        }

        if (VipManager.getInstance().isVip()) {

            showLoading("请稍后...");
            // The message texts are joined with no separator for the check, so "hi" and "there"
            // are sent as "hithere".
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < streamAdapter.getCount(); i++) {
                String content = streamAdapter.getData().get(i).getContent();
                sb.append(content);
            }
            SensitivityCheckUtils.tweetSensitivityCheck2(this, sb.toString(), new ApiCallback() {
                @Override
                public void onFailed(String errorStr, List<String> sensitiveWords) {
                    dismissLoading();
                    try {
                        if (sensitiveWords != null && !sensitiveWords.isEmpty()) {

                            showToast("敏感词：" + sensitiveWords.get(0));
                            UmengUtil.useEventMapUserUse("-1", UserManager.userId, "敏感词" + sensitiveWords.get(0), pageTitle);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onSuccess(String result) {

                    startGeneration();

                }

                @Override
                public void onFailed(String error) {
                    dismissLoading();
                }
            });

        } else {
            showToast("请先开通会员");
            startActivity(new Intent(this, VipCenterActivity.class));
        }

        GravityEngineAutoTrackHelper.trackViewOnClick(v);

    }

    /**
     * Draws the preview's background, then moves the file work off the UI thread. The success
     * event is logged as soon as the job is submitted, before the images are saved or checked.
     */
    private void startGeneration() {
        // The preview as shown, its white ground and the background at its alpha, goes under the
        // video's lines; the list and the hint are hidden while it is drawn, so the lines stay single.
        int listVisibility = getBinding().chatScrollView.getVisibility();
        int hintVisibility = getBinding().emptyText.getVisibility();
        getBinding().chatScrollView.setVisibility(View.INVISIBLE);
        getBinding().emptyText.setVisibility(View.INVISIBLE);
        Bitmap viewToBitmap = createViewBitmap(getBinding().previewContainer);
        getBinding().chatScrollView.setVisibility(listVisibility);
        getBinding().emptyText.setVisibility(hintVisibility);
        ThreadManager.getExecutor().execute(() -> saveAndDetectImages(viewToBitmap));
        UmengUtil.useEventMapUserUse(UserManager.userId, "成功", pageTitle);
    }

    /**
     * Writes two PNGs: a long screenshot of the message list, which later becomes
     * workInfo.imagesUrl, and the render of the preview's background, under the list in the video,
     * which is the file sent to the picture check. A null screenshot is only logged, and the flow
     * still goes on to the check.
     */
    private void saveAndDetectImages(Bitmap viewToBitmap) {
        // 生成长截屏
        Bitmap longScreenshot = RecyclerViewScreenshotHelper.createLongScreenshot(chatRecyclerView);
        if (longScreenshot != null) {
            FileUtil.saveBitmapToFile(longScreenshot, Bitmap.CompressFormat.PNG, CommonConfig.getChatTweetImagePath());
        } else {
            Logger.log("bitmap is null");
        }

        // 生成背景图片
        if (viewToBitmap != null) {
            FileUtil.saveBitmapToFile(viewToBitmap, Bitmap.CompressFormat.PNG, CommonConfig.getChatTweetImageBgPath());
        } else {
            Logger.log("bitmap is null");
        }

        // 执行图片检测
        showLoading("图片检测中...");
        // onPictureChecked receives the result and either builds and starts the video task or
        // simply dismisses the loading dialog.
        PicCheckUtils.detectPicture(this, CommonConfig.getChatTweetImageBgPath(), this::onPictureChecked);

    }

    /**
     * Draws the view into a new ARGB_8888 bitmap using its measured size, at 4 bytes per pixel;
     * for example 1080x607 takes about 2.6 MB. createBitmap throws if the width or height is 0, so
     * the view has to have been measured already.
     */
    @NonNull
    private Bitmap createViewBitmap(View v) {
        // 创建与界面大小相同的 Bitmap

        Logger.log("width2=" + v.getWidth() + ",height2=" + v.getHeight());
        int width = v.getMeasuredWidth();
        int height = v.getMeasuredHeight();
        Logger.log("width2=" + width + ",height2=" + height);

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        // 创建 Canvas，并将其绑定到 Bitmap 上
        Canvas canvas = new Canvas(bitmap);

        // 将视图的内容绘制到 Canvas 上（即绘制到 Bitmap 上）
        v.draw(canvas);

        // 返回生成的 Bitmap
        return bitmap;
    }

    /**
     * Returns Unit because PicCheckUtils.detectPicture takes a Kotlin function; the value returned
     * is ignored. When the check passes it builds a DBWorkInfo from the messages, the title and
     * the global settings, then starts the task; when it fails it only dismisses the loading
     * dialog.
     */
    private Unit onPictureChecked(Boolean isPassed) {


        if (isPassed) {
            showLoading("正在生成中...");
            DBWorkInfo workInfo = new DBWorkInfo();

            // The full message list, with roles and contents, is stored as JSON in txt.
            String json = GsonUtils.beanToJson(streamAdapter.getData());

            workInfo.txt = json;
            workInfo.title = getBinding().titleEditText.getText().toString();
            workInfo.userId = UserManager.userId;
            workInfo.status = "5";
            // The current time in milliseconds is stored in mainIdea as the work item's
            // identifier.
            String timeStamp = String.valueOf(System.currentTimeMillis()); // 获取当前时间戳作为唯一标识

            workInfo.mainIdea = timeStamp;
            String title = getBinding().titleEditText.getText().toString();
            // An empty title falls back to the first message's content; the list is known to be
            // non-empty because onGenerateClick already rejected an empty list.
            workInfo.title = StringUtil.isEmpty(title) ? streamAdapter.getData().get(0).getContent() : title;

            // 检查背景音乐是否启用
            if (CommonSetting.instance().getIsBackgroundMusic()) {
                // The stored value is split on ";" and its second part is used as the file path,
                // so "song;/sdcard/a.mp3" gives "/sdcard/a.mp3". With fewer than two parts, or a
                // file that does not exist, the work item gets no background music.
                String patch = CommonSetting.instance().getBackgroundMusicPath();
                String[] split = patch.split(";");
                if (split != null && split.length > 1) {
                    String path = split[1];
                    if (FileUtil.isExist(path)) {
                        workInfo.bgmPath = path;
                        workInfo.bgmVolume = "" + CommonSetting.instance().getBackgroundMusicVolumeBackstage();
                    }
                }
            }


            // The saved position is used as an index into DataManager's ratio list; a position
            // outside that list throws IndexOutOfBoundsException.
            TextBean textBean = DataManager.getInstance().getVideoRatioList().get(CommonSetting.instance().getVideoRadioPosition());

            workInfo.videoRatio = String.valueOf(textBean.radio);
            workInfo.resolution = textBean.resolution;
            // 字幕设置
            if (CommonSetting.instance().getIsSrt()) {
                // 获取字体路径
                workInfo.videoSubtitle = FontManager.getInstance().getFontPath();
                // The subtitle fields are filled only when subtitles are enabled: the font path,
                // an empty position, and color and size as strings.
                workInfo.videoSubtitlePosition = ""; // 字幕位置
                workInfo.videoSubtitleColor = CommonSetting.instance().getSrtColor() + ""; // 字幕颜色
                workInfo.videoSubtitleSize = CommonSetting.instance().getSrtSize() + ""; // 字幕大小

            }

            // Only the long screenshot path is stored on the work item; TaskManager lays it over the
            // background PNG that passed the picture check.
            workInfo.imagesUrl = CommonConfig.getChatTweetImagePath();

            workInfo.type = 4;
            // The task is registered with TaskManager first and then started; hasRunningTask in
            // onGenerateClick looks at those tasks.
            TaskManager.getInstance().addTask(workInfo);
            // Both outcomes move their dialog work onto the UI thread with runOnUiThread before
            // dismissing the loading dialog or showing the result.
            TaskManager.getInstance().startTask(workInfo, 1.7777778F, new ApiCallback() {
                @Override
                public void onFailed(String error) {
                    showToast(error);
                    runOnUiThread(this::hideLoading);

                }

                private void hideLoading() {
                    dismissLoading();

                }

                @Override
                public void onSuccess(String data) {
                    runOnUiThread(() -> processVideo(data));

                }

                // Dismisses the loading dialog, reports usage asynchronously with the video's
                // duration (falling back to 1 if the duration read fails), and opens the video
                // dialog, where the action button saves the file.
                private void processVideo(String videoPath) {

                    Logger.log(videoPath);
                    dismissLoading();
                    FileUtil.getDurationAsync(videoPath, new FileUtil.Callback() {
                        @Override
                        public void onSuccess(int duration) {
                            Logger.log("sss1112233:  " + duration);
                            reportUsage(duration);
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            reportUsage(1);
                        }
                    });
                    DialogHelper.showVideoDialog(ChatTweetVBActivity.this, videoPath, new ActionCallback() {

                        @Override
                        public void onAction() {
                            // Saving is gated in order: storage permission, then login, then VIP.
                            // A non-VIP user gets a tip at most once per 500 ms, and only its
                            // second option, at position 1, opens the VIP center.
                            if (!PermissionUtils.checkPermission(ChatTweetVBActivity.this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                                ArrayList<String> messageList = new ArrayList<>();
                                messageList.add("存储权限用于保存混音后的视频!");
                                ArrayList<String> permissions = new ArrayList<>();
                                permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
                                Utils.goPermission(ChatTweetVBActivity.this, messageList, permissions);
                            } else if (!UserManager.getInstance().isLogin()) {
                                Utils.goLogin(ChatTweetVBActivity.this);
                            }
                            else if (VipManager.getInstance().isVip()) {
                                FileUtil.saveToMediaStore(new File(videoPath), ChatTweetVBActivity.this);
                            } else {
                                //非会员提示开通会员
                                if (!Utils.isFastDoubleClick(500)) {

                                    Utils.showTip(ChatTweetVBActivity.this, "使用此功能需要开通VIP会员!", "取消", "开通", new ItemsClickListener() {
                                        @Override
                                        public void onItemsClick(int position) {
                                            if (1 == position) {

                                                Utils.goVipCenter(ChatTweetVBActivity.this, 0);
                                            }
                                        }
                                    });
                                }
                            }
                        }


                    });

                }
            });

            return null;

        } else {
            dismissLoading();

        }
        return null;
    }

    /**
     * Posts the fixed function id together with the given quantity to the rights endpoint; the
     * response is ignored.
     */
    private void reportUsage(int quantity) {
        HashMap<String, Object> hmap = new HashMap<>();
        hmap.put("functionid", "13021");
        hmap.put("quantity", quantity);
        ApiClient.request(this, ApiUrl.RIGHTS.getPath(), "10083", hmap, new ApiCallback() {
            @Override
            public void onSuccess(String data) {

            }
        });
    }

    /**
     * Trims the input and rejects empty text. Otherwise it appends a message whose role comes from
     * the switch and notifies the insert at the new last index (a list of size 3 inserts at index
     * 2). It then shows the list, hides the empty hint, clears the field and scrolls to the new
     * message.
     */
    private void sendInputText() {
        String text = getBinding().chatInputText.getText().toString().trim();

        if (StringUtil.isEmpty(text)) {
            showToast("请输入文案");
            return;
        }
        boolean checked = getBinding().assistantSwitch.isChecked();
        Logger.log("onEditorAction checked = " + checked);
        StreamInfo streamInfo;
        if (checked) {
            streamInfo = new StreamInfo("assistant");
        } else {
            streamInfo = new StreamInfo("user");
        }
        streamInfo.setContent(text);
        streamAdapter.getData().add(streamInfo);
        streamAdapter.notifyItemInserted(streamAdapter.getData().size() - 1);

        getBinding().chatScrollView.setVisibility(View.VISIBLE);
        getBinding().emptyText.setVisibility(View.GONE);
        getBinding().chatInputText.setText("");

        scrollToLatest();
    }

    private void onInputSubmit(View v) {
        // Fires the send action on the field so the button runs the same editor listener as the
        // keyboard's send key.
        getBinding().chatInputText.onEditorAction(EditorInfo.IME_ACTION_SEND);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Posted so the scroll runs after the RecyclerView has laid out the newly inserted item; it
     * returns early when the page is already destroyed.
     */
    private void scrollToLatest() {
        if (isActivityDestroyed()) return;

        chatRecyclerView.post(this::scrollAndFocusInput);


    }

    private void scrollSettingSheet() {
        // Runs from a posted runnable, so it checks isActivityDestroyed first to avoid touching
        // the binding after the page is gone.
        if (isActivityDestroyed()) return;

        getBinding().chatScrollView.fullScroll(View.FOCUS_DOWN);
    }

    /**
     * Focuses the field first, since showSoftInput acts on the view that has focus; SHOW_IMPLICIT
     * marks the request as not explicitly made by the user.
     */
    private void showSoftKeyboard() {
        getBinding().chatInputText.requestFocus();

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(getBinding().chatInputText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Flipping the role switch brings the keyboard back so the next line can be typed right away.
     */
    private void onSwitchChecked(CompoundButton buttonView, boolean isChecked) {
        showKeyboard(getBinding().chatInputText);

        GravityEngineAutoTrackHelper.trackViewOnClick(buttonView);
    }

    /**
     * Sets the preview height to 9/16 of its measured width using integer division; for example, a
     * width of 1080 gives 9720 / 16 = 607. The measured size is also saved in layoutWidth and
     * layoutHeight as the largest size for a background crop.
     */
    private void adjustPreviewHeight() {
        ViewGroup.LayoutParams layoutParams = getBinding().previewLayout.getLayoutParams();
        Logger.log("layoutParams.width = " + layoutParams.width + ";layoutParams.height = " + layoutParams.height);
        layoutWidth = getBinding().previewLayout.getMeasuredWidth();
        layoutParams.height = layoutWidth * 9 / 16;
        layoutHeight = layoutParams.height;
        Logger.log("layoutParams.width = " + layoutParams.width + ";layoutParams.height = " + layoutParams.height);

        getBinding().previewLayout.setLayoutParams(layoutParams);
    }

    private void showRoleImageDialog(StreamInfo streamInfo) {
        // A null message is ignored. hasSelectedImage is cleared so that only a crop made during
        // this opening can be confirmed.
        if (streamInfo == null) return;
        hasSelectedImage = false;
        if (imageSelectDialog == null) {
            imageSelectDialog = new BottomDialog.Builder<>(this);
            imageSelectDialog
                    .setContentView(R.layout.dialog_image_select)
                    .setGravity(Gravity.CENTER) // 弹窗所在位置
                    .setAnimStyle(R.style.IOSAnimStyle) // 弹窗动画效果
                    .setMarginEnabled(true)
                    .setCanceledOnTouchOutside(true);
        }
        // 每次都重新设置点击事件，以使用当前的 streamInfo
        imageSelectDialog
                .setOnClickListener(R.id.head_iv, new BottomDialog.OnConfirmListener<View>() {
                    @Override
                    public void onConfirm(BottomDialog i, View view) {
                        // Assistant messages pick with mode 1 and user messages with mode 2, which
                        // onActivityResult uses to show the result in the dialog instead of on the
                        // background.
                        if (streamInfo.isAssistant()) {
                            pickImage(1);
                        } else {
                            pickImage(2);
                        }
                    }
                })
                .setOnClickListener(R.id.cancel_tv, new BottomDialog.OnConfirmListener<View>() {
                    @Override
                    public void onConfirm(BottomDialog i, View view) {
                        i.dismiss();
                    }
                })
                .setOnClickListener(R.id.ok_tv, new BottomDialog.OnConfirmListener<View>() {
                    @Override
                    public void onConfirm(BottomDialog dialog, View v) {

                        // Confirming needs both an existing crop file and a crop made during this
                        // opening. The crop then goes through the picture check, and only a passed
                        // check copies it to the fixed left (assistant) or right (user) role path
                        // and gives that path to the adapter. The loading dialog is dismissed
                        // either way.
                        if (!FileUtil.isExist(cropImagePath)) {
                            showToast("图片不存在");
                            return;
                        }

                        if (!hasSelectedImage) {
                            showToast("请选择图片");
                            return;
                        }
                        showLoading("图片检测中...");
                        PicCheckUtils.detectPicture(ChatTweetVBActivity.this, cropImagePath, result -> {
                            if (result) {
                                dialog.dismiss();
                                try {
                                if (streamInfo.isAssistant()) {

                                    FileUtil.copyFile(cropImagePath, CommonConfig.getRoleLeftImagePath());
                                    streamAdapter.setLeftRoleImage(CommonConfig.getRoleLeftImagePath());
                                } else {
                                    FileUtil.copyFile(cropImagePath, CommonConfig.getRoleRightImagePath());
                                    streamAdapter.setRightRoleImage(CommonConfig.getRoleRightImagePath());
                                }
                                } catch (java.io.IOException e) {
                                    showToast("图片保存失败");
                                }

                                dialog.dismiss();
                            }
                            dismissLoading();
                            return null;
                        });


                    }
                })
                .setOnClickListener(R.id.select_tv, new BottomDialog.OnConfirmListener<View>() {
                    @Override
                    public void onConfirm(BottomDialog i, View view) {
                        if (streamInfo.isAssistant()) {
                            pickImage(1);
                        } else {
                            pickImage(2);
                        }
                    }
                });
        // Looked up again on every opening and reset to the default role image, so the preview
        // never starts with the previous crop.
        headImageView = (ImageView) imageSelectDialog.findViewById(R.id.head_iv);
        // 使用 Glide 加载图片
        Glide.with(this)
                .load(R.mipmap.ic_role_def)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(headImageView);
        imageSelectDialog.show(); // 显示弹窗

    }


    /**
     * Built once and then reused. Two tabs switch between the image grid (3 columns) and the color
     * grid (12 columns), and the bold tab with the bottom underline drawable marks the active one.
     * The image tab is active at first.
     */
    private void showBackgroundDialog() {

        if (settingDialog == null) {
            settingDialog = new BottomDialog.Builder<>(this);

            settingDialog.setContentView(R.layout.dialog_graphic_picture_background_setting);
            settingDialog
                    .setGravity(Gravity.BOTTOM)
                    .setAnimStyle(R.style.BottomAnimStyle) // 动画
                    .setMarginEnabled(true)
                    .setCanceledOnTouchOutside(true);

            // 初始化视图控件
            TextView changeImage = (TextView) settingDialog.findViewById(R.id.img_bg_tv);
            TextView colorImage = (TextView) settingDialog.findViewById(R.id.color_bg_tv);
            RecyclerView rv = (RecyclerView) settingDialog.findViewById(R.id.recycler_view);
            RecyclerView colorRv = (RecyclerView) settingDialog.findViewById(R.id.recycler_view_color);
            TextView tvSpeed = (TextView) settingDialog.findViewById(R.id.tv_speed);
            SeekBar seekBar = (SeekBar) settingDialog.findViewById(R.id.sb_speed);


            GraphicPictureBackdropRVAdapter adapter = createBackdropAdapter();
            SubTitlesFontColorRVAdapter colorRVAdapter = createColorAdapter();

            rv.setAdapter(adapter);
            rv.setLayoutManager(new GridLayoutManager(this, 3));
            // 设置布局管理器
            colorRv.setAdapter(colorRVAdapter);
            colorRv.setLayoutManager(new GridLayoutManager(this, 12));


            // 设置初始状态为图片背景
            Utils.setBottomDrawable(this, changeImage, R.drawable.rect_black_7, 40, 10);
            colorImage.setCompoundDrawables(null, null, null, null);
            changeImage.setTypeface(null, Typeface.BOLD);
            colorImage.setTypeface(null, Typeface.NORMAL);
            // 设置 SeekBar 监听器
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Progress maps to alpha linearly, so 35 gives 0.35. Only the field and the
                    // label change while dragging; the view is updated in onStopTrackingTouch.
                    backdropBean.alpha = progress / 100.0f;
                    tvSpeed.setText(String.valueOf(progress));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    // 用户开始拖动时的处理
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // 用户停止拖动时的处理
                    updateBackdropAlpha(false);
                    GravityEngineAutoTrackHelper.trackViewOnClick(seekBar, "");

                }
            });

            // 设置点击事件
            settingDialog
                    .setOnClickListener(R.id.iv_close, (dialog, view) -> {
                        if (dialog != null) dialog.dismiss();
                    })
                    .setOnClickListener(R.id.img_bg_tv, (dialog, view) -> {
                        Utils.setBottomDrawable(this, changeImage, R.drawable.rect_black_7, 40, 10);
                        colorImage.setCompoundDrawables(null, null, null, null);
                        changeImage.setTypeface(null, Typeface.BOLD);
                        colorImage.setTypeface(null, Typeface.NORMAL);

                        rv.setVisibility(View.VISIBLE);
                        colorRv.setVisibility(View.GONE);
                    })
                    .setOnClickListener(R.id.color_bg_tv, (dialog, view) -> {

                        Utils.setBottomDrawable(this, colorImage, R.drawable.rect_black_7, 40, 10);

                        changeImage.setCompoundDrawables(null, null, null, null);
                        colorImage.setTypeface(null, Typeface.BOLD);
                        changeImage.setTypeface(null, Typeface.NORMAL);

                        colorRv.setVisibility(View.VISIBLE);
                        rv.setVisibility(View.GONE);
                    })
                    .setOnClickListener(R.id.tv_ok, (dialog, view) -> {

                        // The OK button only closes the dialog; every choice has already been
                        // applied to the background when it was tapped.
                        dialog.dismiss();
                    });
        }


        settingDialog.show();
    }

    /**
     * Hides the bottom bar while the keyboard is showing and brings it back when the keyboard
     * closes; the keyboard height is not used.
     */
    private void updateBottomBarVisibility(boolean keyboardVisible, int keyboardHeight) {

        if (keyboardVisible) {
            getBinding().bottomLayout.setVisibility(View.GONE);

        } else {
            getBinding().bottomLayout.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Scrolls only when the last visible row is not already the last item; with 5 messages the
     * target is index 4. It then posts the outer scroll and the keyboard request so they run after
     * this scroll.
     */
    private void scrollAndFocusInput() {
        if (isActivityDestroyed()) return;

        LinearLayoutManager lm = (LinearLayoutManager) chatRecyclerView.getLayoutManager();

        int lastItemPosition = lm.findLastVisibleItemPosition();
        int itemCount = streamAdapter.getItemCount() - 1;

        if (lastItemPosition != itemCount) {
            chatRecyclerView.scrollToPosition(itemCount);
        }
        getBinding().chatScrollView.post(this::scrollSettingSheet);
        getBinding().chatInputText.post(this::showSoftKeyboard);

    }

    private void loadUserRights() {

        // The loading dialog is dismissed in both onSuccess and onFailed.
        rightsRequested = true;
        showLoading("加载中...");
        // 构建请求参数
        HashMap<String, Object> requestParams = new HashMap<>();
        // 发起API请求
        ApiClient.request(this, ApiUrl.RIGHTS.getPath(), "10006", requestParams, new ApiCallback() {
            @Override
            public void onSuccess(String response) {

                dismissLoading();
                UserRightsDataRsp userRightsDataRsp = GsonUtils.jsonToBean(response, UserRightsDataRsp.class);

                // Any null level in the response (the response itself, its data or numberdetail)
                // leaves remainingQuantity unchanged.
                if (userRightsDataRsp != null && userRightsDataRsp.getData() != null && userRightsDataRsp.getData().getNumberdetail() != null) {
                    // 汇总 sellgroup = 3 的免费、剩余和油量额度，为空时按 0 计算
                    double sum = userRightsDataRsp.getData().getNumberdetail().stream()
                            .filter(detail -> detail != null && detail.getSellgroup() == 3)
                            .mapToDouble(detail -> (detail.getRemainingfree() != null
                                    ? detail.getRemainingfree().doubleValue() : 0.0)
                                    + (detail.getRemainingquantity() != null
                                    ? detail.getRemainingquantity().doubleValue() : 0.0)
                                    + (detail.getOil() != null ? detail.getOil().doubleValue() : 0.0))
                            .sum(); // 计算总和

                    // The cast truncates, so a free amount of 2, a remaining amount of 3.5 and a
                    // null oil add up to 5.5, which is stored as 5.
                    remainingQuantity = (int) sum;
                    Logger.log("rrrsss:  " + remainingQuantity);

                }
            }

            @Override
            public void onFailed(String errorStr) {
                dismissLoading();
            }

        });
    }


    /**
     * Gives DataManager's backdrop list to the adapter and forwards each clicked item's position
     * to onBackdropItemClick.
     */
    @NonNull
    private GraphicPictureBackdropRVAdapter createBackdropAdapter() {
        GraphicPictureBackdropRVAdapter adapter = new GraphicPictureBackdropRVAdapter();
        adapter.setList(DataManager.getInstance().getBackgroundOptions());
        adapter.setOnItemClickListener((quickAdapter, view, position) ->
                onBackdropItemClick(adapter, quickAdapter, view, position));
        return adapter;
    }

    /**
     * An item whose id is -1 opens the gallery in background mode (pickMode 0). Any other item
     * applies its bundled image and records imgId and imgUrl, which replaces any color overlay set
     * before.
     */
    private void onBackdropItemClick(GraphicPictureBackdropRVAdapter adapter, BaseQuickAdapter<?, ?> quickAdapter, View view, int position) {

        TextBean textBean = adapter.getItem(position);
        if (textBean.id == -1) {
            pickImage(0);
        } else {
            backdropBean.imgId = textBean.imgId;
            backdropBean.imgUrl = textBean.imgUrl;
            getBinding().backgroundImage.setImageResource(textBean.imgId);
        }
    }

    @NonNull
    private SubTitlesFontColorRVAdapter createColorAdapter() {
        SubTitlesFontColorRVAdapter adapter = new SubTitlesFontColorRVAdapter();
        adapter.setList(SortInfoManager.getInstance().getFontColors());
        adapter.setOnItemClickListener(
                (quickAdapter, view, position) -> onColorItemClick(adapter, quickAdapter, view, position));
        return adapter;
    }

    /**
     * The item's title holds the color string passed to Color.parseColor. imgId is set to -1 and
     * imgUrl to empty to mark the background as a color.
     */
    private void onColorItemClick(SubTitlesFontColorRVAdapter adapter, BaseQuickAdapter<?, ?> quickAdapter, View view, int position) {
        TextBean textBean = adapter.getItem(position);
        backdropBean.colorStr = textBean.title;
        backdropBean.imgId = -1;
        backdropBean.imgUrl = "";
        Logger.log(backdropBean.colorStr);
        setColorBackground(backdropBean.colorStr);
    }


    /**
     * Always writes the crop to cropImagePath as quality-100 JPEG, and the crop frame cannot be
     * dragged freely, so the ratio stays fixed. Background mode crops at 16:9, capped at the
     * measured preview size or at 1280x720 if the preview has not been measured. Avatar modes crop
     * 1:1 up to 120x120. The result returns through onActivityResult with requestCode.
     */
    public void startCrop(Uri sourceUri) {

        UCrop.Options options = new UCrop.Options();
        // 设置裁剪界面的工具栏颜色
        options.setToolbarColor(getResources().getColor(R.color.black));
        // 设置状态栏颜色
        options.setStatusBarColor(getResources().getColor(R.color.black));

        // 设置裁剪结果的格式，这里设置为 JPEG
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        // 设置裁剪结果的质量，范围为 0-100，100 为最高质量
        options.setCompressionQuality(100);
        // 关闭裁剪框自由拖动
        options.setFreeStyleCropEnabled(false);
        if (pickMode == 0) {
            if (layoutWidth == -1 || layoutHeight == -1) {
                layoutWidth = 1280;
                layoutHeight = 720;
            }
            UCrop.of(sourceUri, Uri.fromFile(new File(cropImagePath)))
                    .withAspectRatio(16, 9) // 设置裁剪框比例
                    .withMaxResultSize(layoutWidth, layoutHeight) // 设置最大裁剪结果尺寸
                    .withOptions(options)
                    .start(this, requestCode);
        } else {
            UCrop.of(sourceUri, Uri.fromFile(new File(cropImagePath)))
                    .withAspectRatio(1, 1) // 设置裁剪框比例
                    .withMaxResultSize(120, 120) // 设置最大裁剪结果尺寸
                    .withOptions(options)
                    .start(this, requestCode);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled crop, or any other request, changes nothing, so the background or dialog
        // preview keeps its previous image.
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            // Background mode sets imgId to -1 and points imgUrl at the crop file before loading
            // it into the background view. Avatar modes set hasSelectedImage and load the crop
            // into the dialog's preview, so the role dialog's confirm can go ahead.
            if (pickMode == 0) {
                backdropBean.imgId = -1;
                backdropBean.imgUrl = cropImagePath;
                // 使用 Glide 加载图片
                Glide.with(this)
                        .load(backdropBean.imgUrl)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .placeholder(backdropBean.imgId)
                        .into(getBinding().backgroundImage);
            } else {
                hasSelectedImage = true;
                // 使用 Glide 加载图片
                Glide.with(this)
                        .load(cropImagePath)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .placeholder(R.mipmap.ic_role_def)
                        .into(headImageView);
            }


        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!rightsRequested && UserManager.getInstance().isLogin()) {
            loadUserRights();
        }
    }

    /**
     * Releases all players through GSYVideoManager, so the result video shown by the video dialog
     * does not keep playing after the page is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 释放资源
        GSYVideoManager.releaseAllVideos();
    }


}
