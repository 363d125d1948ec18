/*
 * Drives a screen for making digital-human (数字人) videos: the user picks either a template or one
 * of their own avatars, attaches one narration audio from text, recording or extraction, adjusts
 * subtitle, cover and headline settings, and submits a generation request. Template types,
 * template items and showcase entries arrive through ApiClient2, with the template response cached
 * in CacheManager, and the selected template id flows through the SzrViewModel observers into
 * selectItem, refreshAnliList and refreshSzrList. The user's own avatar list loads separately, is
 * mirrored into MySzrHolder's selection, and is polled every five seconds on a main-thread Handler
 * while an avatar is still pending. Several bottom PopupWindows share one dimming overlay view,
 * which is attached to the decor view when a popup shows and removed when it closes. Other screens
 * report back through RxBus events on the "refresh" tag, and onRefresh dispatches them by action
 * name.
 */
package com.qj.aicze.creativeVideo.ui.activity;

import com.dmcbig.mediapicker.PickerConfig;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.viewbinding.ViewBinding;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.bumptech.glide.Glide;
import com.cyranor.camera.utils.MainThreadRunner;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.luck.picture.lib.entity.LocalMedia;
import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.AllWorkActivity;
import com.qj.aicze.aiui.activity.BaseVBActivity;
import com.qj.aicze.xzui.activity.mine.HelpActivity;
import com.qj.aicze.aiui.adapter.CommonNavigatorAdapter;
import com.qj.aicze.aiui.adapter.ExampleTitleAdapter;
import com.qj.aicze.aiui.adapter.PagerAdapter;
import com.qj.aicze.aiui.dialog.LoadingDialog;
import com.qj.aicze.aiui.extract.AddMediaActivity;
import com.qj.aicze.api.ApiClient2;
import com.qj.aicze.callback.ApiCallback;
import com.qj.aicze.callback.ItemsClickListener;
import com.qj.aicze.creativeVideo.utils.GalleryLayoutManager;
import com.qj.aicze.creativeVideo.utils.MySzrHolder;

import com.qj.aicze.creativeVideo.utils.SelectedTemplateHolder;
import com.qj.aicze.databinding.ActivitySzrHomeBinding;
import com.qj.aicze.event.RefreshEvent2;
import com.qj.aicze.manager.CacheManager;
import com.qj.aicze.manager.DataManager;
import com.qj.aicze.manager.FontManager;
import com.qj.aicze.manager.UserManager;
import com.qj.aicze.manager.VipManager;
import com.qj.aicze.network.bean.ItemAnli;
import com.qj.aicze.network.bean.Mp3Info;
import com.qj.aicze.network.bean.SzrAnliDataRsp;
import com.qj.aicze.network.bean.SzrCreateStatusData;
import com.qj.aicze.network.bean.SzrCreateStatusRsp;
import com.qj.aicze.network.bean.SzrCreateWayDataItem;
import com.qj.aicze.network.bean.SzrDataItem;
import com.qj.aicze.network.bean.SzrDataItemType;
import com.qj.aicze.network.bean.SzrDataRsp;
import com.qj.aicze.network.bean.SzrMyListData;
import com.qj.aicze.network.bean.SzrMyListDataRsp;
import com.qj.aicze.network.bean.SzrTaskDataRsp;
import com.qj.aicze.network.bean.SzrVideoSetData;
import com.qj.aicze.network.bean.TextColorStyle;
import com.qj.aicze.player.Mp3PlayerV2;
import com.qj.aicze.ui.adapter.AnliAdapter;
import com.qj.aicze.ui.adapter.CreateWayAdapter;
import com.qj.aicze.ui.adapter.SettingAdapter;
import com.qj.aicze.ui.adapter.SzrGalleryAdapter;
import com.qj.aicze.ui.adapter.SzrMyListAdapter;
import com.qj.aicze.creativeVideo.fragment.SzrFragment;
import com.qj.aicze.ui.viewmodel.SzrViewModel;
import com.qj.aicze.upload.UploadCallback;
import com.qj.aicze.upload.UploadManager2;
import com.qj.aicze.utils.CommonConfig;
import com.qj.aicze.utils.CommonSetting;
import com.qj.aicze.utils.FileUtil;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.PermissionUtils;
import com.qj.aicze.utils.PictureSelectorUtils;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.video.SampleCoverVideo;
import com.qj.aicze.widget.MyCommonNavigator;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import logging.core.util.Logger;
import common.permission.ui.dialog.PermissionDialogHelper;


import net.lucode.hackware.magicindicator.ViewPagerHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.jetbrains.annotations.Nullable;

/**
 * isCreateMode chooses between the template flow and the own-avatar flow, and most handlers branch
 * on it. selectedTab picks which of three stored audio URLs is current. Popups are built lazily on
 * first show and then reused. Listeners set inside their null checks are therefore bound once,
 * while listeners set after the check are rebound on every show.
 */
public class SzrHomeActivity extends BaseVBActivity<ActivitySzrHomeBinding> {
    /**
     * Intent extra key that setupTabs reads back. The two-argument start writes the same literal
     * rather than this constant, so both must change together or preselection stops working.
     */
    public static final String ITEM_ID = "item_id";

    private static final String TAG = "SzrHomeActivity";
    // 弹窗背后的半透明遮罩
    private View overlayView;
    /**
     * Progress dialog used only by the video upload path. showUploadDialog creates it on first
     * use, and the overridden dismissLoading closes it as well as the base loading view.
     */
    LoadingDialog loadingDialog12;
    private SettingAdapter settingAdapter;
    private SampleCoverVideo anliVideo;
    private PagerAdapter pagerAdapter;
    private String textAudioUrl; // 文本配音
    /**
     * Created in initTitleBar. The null checks on it elsewhere cover calls that could run before that
     * point.
     */
    private SzrViewModel viewModel;
    private String recordDuration; // 录音时长
    /**
     * Each PopupWindow field stays null until its show method first runs, and dismissPopups checks
     * each one for null and isShowing before dismissing it.
     */
    private PopupWindow creatWayPopup;
    private String coverUrl;
    private boolean agreementChecked;
    private String extractPyUrl;
    /**
     * The id re-queried by the runnable that schedulePoll posts. checkCreateStatus sets it before
     * each network query, and onResume sets it when it resumes polling.
     */
    private String pendingTaskId;
    /**
     * Horizontal card list inside the my-avatar popup. It stays null until showMyPopup first runs,
     * which is why dismissPopups, onGalleryPageSelected and onDestroy test it before use.
     */
    private RecyclerView galleryRecycler;
    /**
     * Copy of the current source's URL made by showDubbingResult. This is the value
     * onGenerateClick sends as audioUrl.
     */
    private String audioUrl;
    /**
     * Id of the type tab that holds the selected template. updateTypeId computes it, and
     * refreshSzrList attaches it to the REFRESH_SZR_LIST_FIRST event.
     */
    private String typeId;
    private String selectedItemId;
    private View szrMyPopupView;
    private SzrGalleryAdapter galleryAdapter;
    private View videoPopupView;
    /**
     * The three result launchers are registered in initTitleBar. luyinLauncher and textLauncher feed
     * onRecordResult and onTextDubbingResult, which write recordUrl and textAudioUrl.
     */
    private ActivityResultLauncher<Intent> luyinLauncher;
    private PopupWindow anliPopup;
    private String extractDuration;
    private String coverPath;
    private String durationText;
    /**
     * Shared by the media picker (pickVideo) and the crop screen that uploadVideo opens. Both
     * results reach the single callback registered in initTitleBar, which acts only on one specific
     * result code.
     */
    private ActivityResultLauncher<Intent> mediaPickLauncher;
    /**
     * The template item whose id equals selectedItemId, or null when no item matches.
     * onGenerateClick reads its resolution in both modes.
     */
    private SzrDataItem selectedDataItem;
    private AnliAdapter anliAdapter;
    /**
     * Last audio delivered by an update_audio event. Its URL is uploaded and its duration becomes
     * extractDuration.
     */
    private Mp3Info audioInfo;
    private Mp3PlayerV2 audioPlayer;
    private View creatWayView;
    private SzrMyListAdapter myListAdapter;
    private ActivityResultLauncher<Intent> textLauncher;
    private String recordUrl; // 录音配音
    private PopupWindow pictureWayPopup;
    private GalleryLayoutManager galleryLayoutManager;
    private PopupWindow videoWayPopup;
    private String textDuration; // 文本配音时长
    private View picWayView;
    private View anliPopupView;
    private PopupWindow myPopup;
    /**
     * Written by selectItem, the two resolution observers and onSettingItemClick. The value
     * written last is what the cover settings screen receives.
     */
    private String resolution;
    /**
     * true shows the template tab and false the own-avatar tab. onGenerateClick, onMoreClick and
     * onSettingItemClick all branch on it.
     */
    private boolean isCreateMode = true;
    private int selectedTab = 0; // 0=文本配音, 1=录音配音, 2=提取配音
    /**
     * Kept as strings because they go straight into the JSON map that loadAnliList sends. The size
     * of 500 asks for the whole showcase list in one page.
     */
    private String page = "1";
    private String pageSize = "500";
    /**
     * loadSzrData replaces these two lists with the response's own lists instead of filling them.
     * The null checks before setupTabs cover a response that lacks them.
     */
    private List<SzrDataItem> dataItems = new ArrayList<>();
    private List<SzrDataItemType> itemTypes = new ArrayList<>();
    /**
     * anliData holds the raw showcase entries from the server. anliList is the display copy that
     * refreshAnliList rebuilds with the selected template moved to the front, and it is the list
     * that click positions index into.
     */
    private List<ItemAnli> anliList = new ArrayList<>();
    private List<ItemAnli> anliData = new ArrayList<>();
    private List<String> tabTitles = new ArrayList<>();
    private List<SzrVideoSetData> videoSetList = new ArrayList<>();
    /**
     * Final list reused across rebuilds. setupTabs clears it before adding one SzrFragment per
     * type.
     */
    private final ArrayList<Fragment> tabFragments = new ArrayList<>();
    /**
     * Output file handed to the crop screens. Each new pick, camera result or upload replaces it.
     */
    private File cropFile = null;
    /**
     * myList backs the own-avatar row. myPopupList holds at most three non-add entries for the
     * popup gallery, and galleryPosition indexes into it.
     */
    private List<SzrMyListData> myList = new ArrayList<>();
    private List<SzrMyListData> myPopupList = new ArrayList<>();
    // 为 true 时表示轮询已结束
    private boolean polling = false;
    /**
     * Main-looper handler used only by schedulePoll, so stopPolling's
     * removeCallbacksAndMessages(null) cancels nothing but pending status polls, and those polls
     * run on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Clickable part of the agreement text. It opens the notice in HelpActivity, and initAgreement
     * binds it to characters 7 to 16.
     */
    ClickableSpan agreementSpan = new ClickableSpan() {
        @Override
        public void onClick(View view) {
            HelpActivity.start(SzrHomeActivity.this, "使用者承诺须知",
                    "https://app.example/newapp/default/#/userAgreement/szrtw?app=创作鹅&c=示例公司&type=xz&abb=示例&appid=aicze&NetEase=false");
            GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
        }
    };
    /**
     * Index into myPopupList of the gallery card the user is on. It is set when the popup opens
     * and again each time a scroll settles.
     */
    private int galleryPosition = 0;

    /**
     * Swaps the cover image for the player inside the showcase popup and plays the entry's play
     * URL. onVideoReset runs before setUp, so a clip played for an earlier entry is cleared first.
     * The onVideoExit callback set in showAnliPopup reverses the swap.
     */
    private void playAnliVideo(ItemAnli anli, View view) {
        anliVideo.setVisibility(View.VISIBLE);
        ((ImageView) anliPopupView.findViewById(R.id.iv_anli)).setVisibility(View.GONE);
        anliVideo.onVideoReset();
        anliVideo.setUp(anli.getPlayvideourl(), true, "");
        anliVideo.setIfCurrentIsFullscreen(true);
        anliVideo.setAutoFullWithSize(true);
        anliVideo.startPlayLogic();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Cancel in the own-avatar popup only closes it, without changing the selection.
     */
    private void onMyPopupCancelClick(View view) {
        dismissPopups();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Tapping the dim layer closes every open popup through dismissPopups.
     */
    private void onOverlayClick(View view) {
        dismissPopups();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Closes the create-way popups first, then asks for audio, camera and storage permissions. The
     * camera opens only if all of them are granted.
     */
    private void onRecordVideoClick(View view) {
        dismissPopups();
        requestRecordVideo();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Cancels every pending poll runnable. It runs when a status stops being pending and from
     * onDestroy, so no poll fires after the activity is gone.
     */
    private void stopPolling() {
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Fetches one page of showcase entries with belongtype 4. A parsed response replaces anliData,
     * with an empty list if the response has none, and refreshAnliList merges the selected
     * template back in. A null parse result leaves the old data in place, and a failure only shows
     * the message.
     */
    private void loadAnliList() {
        Map map = new HashMap<>();
        map.put("belongtype", "4");
        map.put("page", page);
        map.put("pagesize", pageSize);
        map.put("apiversion", "3");
        ApiClient2.requestJson(this, "1237", GsonUtils.beanToJson(map), new ApiCallback() {
            @Override
            public void onFailed(String msg) {
                SzrHomeActivity.this.showToast(msg);
            }

            @Override
            public void onSuccess(String data) {
                Log.d("yfg1125", "onSuccess: " + data);
                SzrAnliDataRsp rsp = GsonUtils.jsonToBean(data, SzrAnliDataRsp.class);
                if (rsp != null) {
                    anliData = new ArrayList<>();
                    if (rsp.getData() != null && rsp.getData().getList() != null) {
                        anliData.addAll(rsp.getData().getList());
                    }
                    refreshAnliList();
                }
            }
        });
    }

    /**
     * Observer for the view model's cover URL. Null values are ignored, so a cleared value never
     * wipes the last known cover.
     */
    private void updateCoverUrl(String coverUrl) {
        if (coverUrl != null) {
            this.coverUrl = coverUrl;
        }
    }

    /**
     * Applies the selection of the card at galleryPosition at once. The popup closes 500 ms later
     * through onMyPopupConfirmDelayed, so the refreshed selection marks are drawn before it goes.
     */
    private void onMyPopupConfirmClick(View view) {
        selectMyItem(myPopupList.get(galleryPosition).getId());
        postDelayed(() -> onMyPopupConfirmDelayed(), 500L);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Linear search by id. It returns false for a null or empty list and for an empty id.
     */
    private boolean containsAnliId(List<ItemAnli> anliList, String itemId) {
        if (anliList != null && !anliList.isEmpty() && !TextUtils.isEmpty(itemId)) {
            for (ItemAnli item : anliList) {
                if (TextUtils.equals(item.getId(), itemId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Copies the new title of MySzrHolder's renamed item onto every myList entry with the same id.
     * The ids are compared as strings, so a non-string id still matches. The adapter then receives
     * a fresh copy of myList.
     */
    private void refreshMyListTitle() {
        String selectItem = "" + MySzrHolder.getInstance().getRenamedItem().getId();
        for (int i = 0; i < myList.size(); i++) {
            if (String.valueOf(myList.get(i).getId()).equals(selectItem)) {
                myList.get(i).setTitle(MySzrHolder.getInstance().getRenamedItem().getTitle());
            }
        }
        // 刷新适配器
        myListAdapter.setList(new ArrayList<>(myList));
    }

    /**
     * Dismiss listener. It removes the overlay only if the overlay is still attached, because
     * dismissPopups may already have removed it.
     */
    private void onPictureWayDismiss() {
        View view = overlayView;
        if (view != null && view.getParent() != null) {
            ((ViewGroup) getWindow().getDecorView()).removeView(overlayView);
        }
    }

    /**
     * Builds the black overlay at 30% alpha once and reuses it afterwards. It is not attached
     * here; attachOverlay adds it to the decor view just before a popup shows.
     */
    private void showOverlay() {
        if (overlayView == null) {
            overlayView = new View(this);
            overlayView.setBackgroundColor(Color.parseColor("#000000"));
            overlayView.setAlpha(0.3f);
            overlayView.setOnClickListener(v -> onOverlayClick(v));
        }
    }

    /**
     * Removes MySzrHolder's deleted item from the adapter's data by id. The first non-add entry is
     * then selected and stored as the holder's selection, or the selection is cleared when nothing
     * real is left. Nothing changes if the id is not found.
     */
    private void removeMySzrItem() {
        SzrMyListData selectItem = MySzrHolder.getInstance().getDeletedItem();
        if (selectItem != null) {
            boolean isFind = false;
            for (int i = 0; i < myListAdapter.getData().size(); i++) {
                SzrMyListData it = myListAdapter.getData().get(i);
                if (it.getId() != null && it.getId().equals(selectItem.getId())) {
                    //移除
                    myListAdapter.getData().remove(i);
                    isFind = true;
                    break;
                }
            }

            if (isFind) {
                // Every entry is unselected first, so exactly one entry ends up marked. For
                // example, [add, A, B] with A deleted becomes [add, B], and B is selected.
                if (!myListAdapter.getData().isEmpty()) {
                    for (SzrMyListData it : myListAdapter.getData()) {
                        it.setSelect(false);
                    }
                    boolean select = false;
                    for (int i = 0; i < myListAdapter.getData().size(); i++) {
                        SzrMyListData item = myListAdapter.getData().get(i);
                        if (item.isAdd()) {
                            continue;
                        }
                        //选择第一个
                        item.setSelect(true);
                        MySzrHolder.getInstance().setSelected(item);
                        select = true;
                        break;
                    }
                    if (!select) {
                        MySzrHolder.getInstance().setSelected(null);
                    }
                } else {
                    // With the list now empty, the selection is cleared and the own-avatar area
                    // falls back to the create prompt.
                    MySzrHolder.getInstance().setSelected(null);
                    binding.llCreateSzr.setVisibility(View.VISIBLE);
                    binding.llMySzr.setVisibility(View.GONE);
                }

                if (myListAdapter.getData() != null) {
                    boolean containsAdd = false;
                    for (SzrMyListData it : myListAdapter.getData()) {
                        if (it.isAdd()) {
                            containsAdd = true;
                            break;
                        }
                    }
                    // An emptied list gets a placeholder entry flagged with setAdd(true) at index
                    // 0. The list click handler treats such entries as the create button.
                    if (myListAdapter.getData().isEmpty() && !containsAdd) {
                        SzrMyListData add = new SzrMyListData("appId123", "avatar_url", "cover_url",
                                "" + System.currentTimeMillis(), "" + System.currentTimeMillis(),
                                "-999", "16:9", "1", "success", "task123", "我的数字人", "token123",
                                "user123", "", "video_url", "", "", false, false);
                        add.setAdd(true);
                        myListAdapter.getData().add(0, add);
                    }

                    myListAdapter.setList(new ArrayList<>(myListAdapter.getData()));
                    myListAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Appends DataManager's setting rows to videoSetList and passes that same list object to
     * settingAdapter. The refresh*Setting methods later edit rows 0 to 2 of this list in place and
     * then notify the adapter.
     */
    private void initVideoSetList() {
        videoSetList.addAll(DataManager.getInstance().getSzrVideoSets());
        settingAdapter.setList(videoSetList);
    }

    /**
     * Opens the text dubbing screen. Its pyUrl and pyDuration come back through textLauncher to
     * onTextDubbingResult.
     */
    private void onTextDubbingClick(View view) {
        Intent intent = new Intent(this, SzrPyWenbenActivity.class);
        textLauncher.launch(intent);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Creates the dialog on first use and always reopens it at 0%, so a second upload does not
     * show the previous percentage.
     */
    private void showUploadDialog() {
        if (loadingDialog12 == null) {
            loadingDialog12 = new LoadingDialog(this);
        }
        loadingDialog12.showDialogWithText("上传中:0%");
    }

    private void onUploadPictureClick(View view) {
        dismissPopups();
        openGalleryForPicture();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onMyPopupConfirmDelayed() {
        dismissPopups();
    }

    /**
     * Uploads the extracted audio as mp3 under a random UUID name in the generate_video group. A
     * failure or an empty URL hides loading and asks for a retry. On success the URL becomes
     * extractPyUrl, selectedTab becomes 2 and the result row shows. The isFinishing check keeps
     * the callback from touching an activity that is closing.
     */
    private void uploadAudio(String path) {
        showLoading("上传中");
        UUID uuid = UUID.randomUUID();
        UploadManager2.getInstance()
                .upload(path, "generate_video", uuid.toString(), "mp3", null, new UploadCallback() {
            @Override
            public void onUploadFinish(boolean success, String msg, String url) {
                if (SzrHomeActivity.this.isFinishing()) {
                    return;
                }
                if (!success) {
                    SzrHomeActivity.this.showToast("上传失败，请重试");
                    SzrHomeActivity.this.dismissLoading();
                    return;
                }
                Log.d("yfg1125", "onUploadFinish: " + url);
                if (StringUtil.isEmpty(url)) {
                    SzrHomeActivity.this.showToast("上传失败，请重试");
                    SzrHomeActivity.this.dismissLoading();
                    return;
                }
                extractPyUrl = url;
                SzrHomeActivity.this.dismissLoading();
                selectedTab = 2;
                showDubbingResult();
                Log.d("yfg1124", "回调到主页onSuccess: " + extractPyUrl);
            }

            @Override
            public void onProgress(float progress) {}
        });
    }

    /**
     * Opens the screen with a template preselected. setupTabs reads this extra once the template
     * types have loaded.
     */
    public static void start(Activity activity, String itemId) {
        Intent intent = new Intent(activity, SzrHomeActivity.class);
        intent.putExtra("item_id", itemId);
        activity.startActivity(intent);
    }

    /**
     * Selects the first template whose comma-separated typeid contains the first type's id, and
     * copies its resolution and cover. For example, types [t1, t2] and items with typeids "t2" and
     * "t1,t3" select the second item. If no item matches, selectedItemId keeps its previous value,
     * and that id is reselected below.
     */
    private void selectDefaultItem() {
        if (itemTypes.size() > 0 && dataItems.size() > 0) {
            String defaultTypeId = itemTypes.get(0).getId();
            for (int i = 0; i < dataItems.size(); i++) {
                if (containsTypeId(dataItems.get(i).getTypeid(), defaultTypeId)) {
                    selectedItemId = dataItems.get(i).getId();
                    dataItems.get(i).setSelect(true);
                    SelectedTemplateHolder.getInstance().setSelected(dataItems.get(i));
                    resolution = dataItems.get(i).getVideoresolution();
                    coverUrl = dataItems.get(i).getCoverurl();
                    selectedDataItem = dataItems.get(i);
                    break;
                }
            }
        }

        // The id goes to the view model and is also selected directly. The observer that initTitleBar
        // registers on getSelectedId then calls onSelectedIdChanged.
        if (!TextUtils.isEmpty(selectedItemId)) {
            if (viewModel != null) {
                viewModel.setSelectedId(selectedItemId);
            }
            selectItem(selectedItemId);
        }
    }

    /**
     * Called 1.2 s after a refresh_my_szr_list event. Skipping it while finishing avoids a request
     * whose callback would touch a closing screen.
     */
    private void reloadMyListIfAlive() {
        if (!isFinishing()) {
            loadMySzrList();
        }
    }

    /**
     * Observer for the selected template id. It reapplies the selection, and once anliAdapter
     * exists it also syncs the pager tab and posts the refresh event.
     */
    private void onSelectedIdChanged(String id) {
        selectItem(id);
        if (anliAdapter != null) {
            refreshSzrList();
        }
    }

    /**
     * Template data and showcase entries are requested independently. Whichever arrives second
     * sees the other's lists when refreshAnliList merges them.
     */
    private void loadInitialData() {
        loadSzrData();
        loadAnliList();
    }

    /**
     * Hides the three source buttons and shows the result row for the source in selectedTab,
     * copying that source's URL and duration into audioUrl and durationText. A tab outside 0 to 2
     * leaves both unchanged. The row is named 配音 followed by getCurrentTime.
     */
    private void showDubbingResult() {
        binding.llDubbingOptions.setVisibility(View.GONE);
        binding.llDubbingResult.setVisibility(View.VISIBLE);
        int tab = this.selectedTab;
        if (tab == 0) {
            binding.tvDubbingType.setText("文本配音");
            durationText = textDuration;
            audioUrl = textAudioUrl;
        } else if (tab == 1) {
            binding.tvDubbingType.setText("录音配音");
            durationText = recordDuration;
            audioUrl = recordUrl;
        } else if (tab == 2) {
            binding.tvDubbingType.setText("提取配音");
            durationText = extractDuration;
            audioUrl = extractPyUrl;
        }
        binding.tvDubbingName.setText("配音" + getCurrentTime());
        binding.tvDubbingDuration.setText(durationText);
        // Stopping any playing clip and resetting the icon means the play button always starts
        // from the stopped state after a new source is chosen.
        if (audioPlayer.isPlaying()) {
            audioPlayer.stop();
        }
        binding.ivDubbingPlay.setImageResource(R.mipmap.icon_szr_py_show_play);
    }

    /**
     * Same guarded overlay removal as the other dismiss listeners. It runs whether the popup was
     * closed by a button or by dismissPopups.
     */
    private void onAnliPopupDismiss() {
        View view = overlayView;
        if (view != null && view.getParent() != null) {
            ((ViewGroup) getWindow().getDecorView()).removeView(overlayView);
        }
    }

    /**
     * Toggles playback of the current source. The URL is read from the per-source field instead of
     * audioUrl, and an unknown tab passes an empty string to play.
     */
    private void onPlayDubbingClick(View view) {
        int tab = this.selectedTab;
        String url = tab == 0 ? textAudioUrl : tab == 1 ? recordUrl : tab == 2 ? extractPyUrl : "";
        if (!audioPlayer.isPlaying()) {
            audioPlayer.play(url);
            binding.ivDubbingPlay.setImageResource(R.mipmap.icon_szr_py_show_stop);
        } else {
            audioPlayer.stop();
            binding.ivDubbingPlay.setImageResource(R.mipmap.icon_szr_py_show_play);
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Offset 0 places the card's start at the list's start. Called through a post from
     * showMyPopup.
     */
    private void scrollGalleryTo(int position) {
        galleryLayoutManager.scrollToPositionWithOffset(position, 0);
    }

    private void updateMyCoverUrl(String coverUrl) {
        if (coverUrl != null) {
            this.coverUrl = coverUrl;
        }
    }

    /**
     * Takes the template id from the view model first, then selectedItemId, then
     * SelectedTemplateHolder's selection. It passes that id, the current mode and MySzrHolder's
     * selected id (null if none) to SzrMoreActivity.
     */
    private void onMoreClick(View view) {
        String id;
        if (viewModel != null) {
            id = viewModel.getSelectedId().getValue();
        } else {
            id = null;
        }
        if (TextUtils.isEmpty(id)) {
            id = selectedItemId;
        }
        String templateId = TextUtils.isEmpty(id) && SelectedTemplateHolder.getInstance().getSelected() != null
                ? SelectedTemplateHolder.getInstance().getSelected().getId() : id;
        String mySzrId = MySzrHolder.getInstance().getSelected() != null
                ? MySzrHolder.getInstance().getSelected().getId() : null;
        SzrMoreActivity.launch(this, isCreateMode, templateId, mySzrId);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Opens the works list with the same arguments used after a successful generation.
     */
    private void onAllWorksClick(View view) {
        AllWorkActivity.start(this, 0, 20);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Runs once, right after showMyPopup creates the gallery list. The side padding with
     * clipToPadding off lets cards draw into the padding area instead of being clipped. Each card
     * gets the same left and right offset, and an LinearSnapHelper instance is attached to the list.
     */
    private void setupGallery() {
        if (galleryRecycler != null && galleryLayoutManager != null) {
            int padding = getResources().getDimensionPixelSize(R.dimen.gallery_padding);
            galleryRecycler.setPadding(padding, 0, padding, 0);
            galleryRecycler.setClipToPadding(false);
            galleryRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                        @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    outRect.right = outRect.left = SzrHomeActivity.this.getResources()
                            .getDimensionPixelSize(R.dimen.gallery_item_offset);
                }
            });
            LinearSnapHelper snapHelper = new LinearSnapHelper();
            snapHelper.attachToRecyclerView(galleryRecycler);
            // When scrolling stops, the view that LinearSnapHelper's findSnapView returns gives the centered
            // position, which becomes galleryPosition through onGalleryPageSelected. A null view,
            // as with an empty list, changes nothing.
            galleryRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        View snapView = snapHelper.findSnapView(galleryLayoutManager);
                        if (snapView != null) {
                            int position = galleryLayoutManager.getPosition(snapView);
                            onGalleryPageSelected(position);
                        }
                    }
                }
            });
        }
    }

    /**
     * Toggles agreementChecked together with its icon. onGenerateClick checks the flag before
     * submitting.
     */
    private void onAgreementCheckClick(View v) {
        if (agreementChecked) {
            //取消同意
            agreementChecked = false;
            binding.ivAgreement.setImageResource(R.mipmap.icon_unchoose);
        } else {
            //同意
            binding.ivAgreement.setImageResource(R.mipmap.icon_choose);
            agreementChecked = true;
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Marks only the tapped showcase entry and pushes its id to the view model. The observer then
     * reselects the template, and refreshAnliList rebuilds anliList with that entry first. The
     * entry captured before these steps is the one the popup shows, even if the rebuild has moved
     * it.
     */
    private void onAnliItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        ItemAnli anli = anliList.get(position);
        for (int i = 0; i < anliList.size(); i++) {
            anliList.get(i).setSelect(i == position);
            if (i == position) {
                viewModel.setSelectedId(anliList.get(i).getId());
            }
        }
        anliAdapter.notifyDataSetChanged();
        showAnliPopup(anli);
        refreshSzrList();
    }

    /**
     * Rebuilds the type tabs from itemTypes, skipping null types, with one SzrFragment per type
     * id. The offscreen limit equals the tab count, so every fragment stays alive. The pager opens
     * on the tab that holds the selected template.
     */
    private void setupTabs() {
        tabTitles.clear();
        tabFragments.clear();
        for (SzrDataItemType itemType : itemTypes) {
            if (itemType != null) {
                tabTitles.add(itemType.getName());
                tabFragments.add(SzrFragment.newInstance(itemType.getId()));
            }
        }
        updateTypeId();
        pagerAdapter = new PagerAdapter(getSupportFragmentManager(), 1);
        pagerAdapter.setFragments(tabFragments);
        getBinding().viewPager.setAdapter(pagerAdapter);
        getBinding().viewPager.setOffscreenPageLimit(tabFragments.size());
        getBinding().viewPager.setCurrentItem(getSelectedTabIndex());

        MyCommonNavigator commonNavigator = new MyCommonNavigator(this);
        commonNavigator.setSkimOver(true);
        CommonNavigatorAdapter navigatorAdapter = new ExampleTitleAdapter();
        navigatorAdapter.bindViewPager(getBinding().viewPager);
        navigatorAdapter.setTitles(tabTitles);
        commonNavigator.setAdapter(navigatorAdapter);
        getBinding().magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(getBinding().magicIndicator,
                getBinding().viewPager);

        // An item_id extra overrides the default selection. That id is selected, the pager moves
        // to its tab, and the template tab is shown.
        if (getIntent() != null) {
            String id = getIntent().getStringExtra("item_id");
            if (!TextUtils.isEmpty(id)) {
                viewModel.setSelectedId(id);
                selectItem(id);
                refreshSzrList();
                isCreateMode = true;
                updateModeTabs();
            }
        }
    }

    /**
     * The camera opens only when every listed permission is granted. A refusal shows a toast and
     * does nothing else.
     */
    private void requestRecordVideo() {
        List<PermissionDialogHelper.PermissionItem> permissions = new ArrayList<>();
        permissions.add(new PermissionDialogHelper.PermissionItem("android.permission.RECORD_AUDIO",
                "录音权限：用于拍摄数字人功能录制音频。"));
        permissions.add(new PermissionDialogHelper.PermissionItem("android.permission.CAMERA",
                "相机权限：用于拍摄数字人功能录制视频的画面。"));
        permissions.add(new PermissionDialogHelper.PermissionItem("android.permission.WRITE_EXTERNAL_STORAGE",
                "存储权限：用于读取数字人功能录制视频的画面。"));
        PermissionDialogHelper.Companion.request(this, permissions, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                PictureSelectorUtils.INSTANCE.openCameraRecord(SzrHomeActivity.this);
                return Unit.INSTANCE;
            }
        }, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                SzrHomeActivity.this.showToast("已禁止相关权限");
                return Unit.INSTANCE;
            }
        });
    }

    private void onPictureWayCloseClick(View view) {
        dismissPopups();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Logs the previous value and then stores the new one. Null values are ignored, so the last
     * resolution is kept.
     */
    private void updateMyResolution(String resolution) {
        if (resolution != null) {
            Log.d("yfg1126", "选择更新--bili:-- " + this.resolution);
            this.resolution = resolution;
        }
    }

    /**
     * Builds the create-way popup once, listing DataManager's create-way entries. Calling this
     * while the popup is showing closes everything instead, so it acts as a toggle.
     */
    private void showCreateWayPopup() {
        if (creatWayPopup == null) {
            creatWayView = getLayoutInflater().inflate(R.layout.popup_creat_way_szr, null);
            creatWayPopup = new PopupWindow(creatWayView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    true);
            creatWayPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            // 创建方式
            creatWayView.findViewById(R.id.iv_close).setOnClickListener(v -> onCreateWayCloseClick(v));
            RecyclerView rv_way = (RecyclerView) creatWayView.findViewById(R.id.rv_szr_way);
            BaseQuickAdapter<SzrCreateWayDataItem, BaseViewHolder> adapter = new CreateWayAdapter();
            rv_way.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            adapter.setList(DataManager.getInstance().getSzrCreateWays());
            rv_way.setAdapter(adapter);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    // Every choice first closes this popup and its overlay. The next sheet then
                    // attaches the overlay again on its own.
                    dismissPopups();
                    switch (position) {
                        case 0: // 视频创建
                            showVideoWayPopup();
                            break;
                        case 1: // 图片创建
                            showPictureWayPopup();
                            break;
                        case 2: // AI创建
                            SzrAiCreateActivity.launch(SzrHomeActivity.this);
                            break;
                    }
                }
            });
            creatWayPopup.setOnDismissListener(() -> onCreateWayDismiss());
        }
        showOverlay();
        if (!creatWayPopup.isShowing()) {
            attachOverlay();
            creatWayPopup.showAtLocation(creatWayView, Gravity.BOTTOM, 0, 0);
        } else {
            dismissPopups();
        }
    }

    /**
     * Does nothing beyond tracking when the own-avatar tab is already shown. Otherwise it switches
     * mode and resets the video settings to their defaults.
     */
    private void onMineTabClick(View view) {
        if (!isCreateMode) {
            GravityEngineAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        isCreateMode = false;
        updateModeTabs();
        resetVideoSettings();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Needs both storage management and camera permissions; without them the permission screen
     * opens and nothing is picked. One item is picked, and its file goes to PicCropSzrActivity2
     * with a new crop file as output.
     */
    private void openGalleryForPicture() {
        if (!PermissionUtils.checkPermission(this,
                new String[]{"android.permission.MANAGE_EXTERNAL_STORAGE", "android.permission.CAMERA"})) {
            ArrayList<String> tips = new ArrayList<>();
            tips.add("存储权限用于获取相册图片!");
            tips.add("相机权限用于打开相机功能!");
            ArrayList<String> permissions = new ArrayList<>();
            permissions.add("android.permission.MANAGE_EXTERNAL_STORAGE");
            permissions.add("android.permission.CAMERA");
            Utils.goPermission(this, tips, permissions);
            return;
        }
        PictureSelectorUtils.INSTANCE.openGallery(this, 1, null, false,
                new Function1<ArrayList<LocalMedia>, Unit>() {
            @Override
            public Unit invoke(ArrayList<LocalMedia> list) {
                if (list != null && !list.isEmpty()) {
                    LocalMedia media = list.get(0);
                    if (media != null) {
                        // The picked item's path string is parsed into a Uri and resolved to a
                        // File through its media-store path. The crop screen opens only when this yields a file with a
                        // non-empty path.
                        Uri uri = Uri.parse(media.getPath());
                        String path = FileUtil.getRealPathFromUri(SzrHomeActivity.this, uri);
                        File file = path == null ? null : new File(path);
                        Log.e("TAG", "openGallery: " + (file != null ? file.getAbsolutePath() : ""));
                        if (file != null && !TextUtils.isEmpty(file.getAbsolutePath())) {
                            cropFile = CommonConfig.createCropFile(file.getAbsolutePath());
                            Intent intent = new Intent(SzrHomeActivity.this, PicCropSzrActivity2.class);
                            intent.putExtra("com.yalantis.ucrop.InputUri", Uri.fromFile(file));
                            intent.putExtra("com.yalantis.ucrop.OutputUri", Uri.fromFile(cropFile));
                            intent.putExtra("isSingle", false);
                            intent.putExtra("tag", "home");
                            SzrHomeActivity.this.startActivity(intent);
                        }
                    }
                }
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Row 2 is the headline row. It reads 已添加 while the headline is on and 无 otherwise, and it is
     * touched only when the row exists.
     */
    private void refreshTitleSetting() {
        if (CommonSetting.instance().getIsSrtTitleSzr()) {
            if (videoSetList.size() > 2 && settingAdapter != null) {
                videoSetList.get(2).setSetValue("已添加");
                settingAdapter.notifyDataSetChanged();
            }
        } else if (videoSetList.size() > 2 && settingAdapter != null) {
            videoSetList.get(2).setSetValue("无");
            settingAdapter.notifyDataSetChanged();
        }
    }

    private void onVideoWayCloseClick(View view) {
        dismissPopups();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    // 5 秒后再次查询创建状态
    private void schedulePoll() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // pendingTaskId is read when the runnable fires, not when it was posted, so a
                // later change to that field redirects the pending poll.
                checkCreateStatus(pendingTaskId);
            }
        }, 5000L);
    }

    /**
     * Closes every popup that is showing, pausing and hiding the showcase player. It then removes
     * the overlay if attached and releases the gallery's videos. With nothing open, only the
     * gallery videos are released.
     */
    private void dismissPopups() {
        PopupWindow popup = this.anliPopup;
        if (popup != null && popup.isShowing()) {
            this.anliPopup.dismiss();
            GSYVideoView video = anliVideo;
            if (video != null) {
                video.onVideoPause();
                anliVideo.setVisibility(View.GONE);
            }
        }
        PopupWindow window = creatWayPopup;
        if (window != null && window.isShowing()) {
            creatWayPopup.dismiss();
        }
        PopupWindow videoWayWindow = videoWayPopup;
        if (videoWayWindow != null && videoWayWindow.isShowing()) {
            videoWayPopup.dismiss();
        }
        PopupWindow myWindow = myPopup;
        if (myWindow != null && myWindow.isShowing()) {
            myPopup.dismiss();
        }
        PopupWindow pictureWayWindow = pictureWayPopup;
        if (pictureWayWindow != null && pictureWayWindow.isShowing()) {
            pictureWayPopup.dismiss();
        }
        View view = overlayView;
        if (view != null && view.getParent() != null) {
            ((ViewGroup) getWindow().getDecorView()).removeView(overlayView);
        }
        RecyclerView recycler = galleryRecycler;
        if (recycler != null && recycler.getAdapter() instanceof SzrGalleryAdapter) {
            ((SzrGalleryAdapter) galleryRecycler.getAdapter()).releaseVideos();
        }
    }

    private void onCreateWayDismiss() {
        View view = overlayView;
        if (view != null && view.getParent() != null) {
            ((ViewGroup) getWindow().getDecorView()).removeView(overlayView);
        }
    }

    /**
     * The text is 16 characters long, and characters 7 to 16 cover 《使用者承诺须知》 including the
     * brackets. Both the click span and the blue color span use that range. LinkMovementMethod is
     * needed for the span to receive taps.
     */
    private void initAgreement() {
        SpannableStringBuilder builder = new SpannableStringBuilder("我已阅读并同意《使用者承诺须知》");
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#5490FF"));
        builder.setSpan(agreementSpan, 7, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(span, 7, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        binding.tvAgreement.setText(builder);
        // 同意按钮
        binding.ivAgreement.setOnClickListener(v -> onAgreementCheckClick(v));
    }

    /**
     * Returns to the source buttons and clears all three stored URLs. audioUrl keeps its old
     * value, but onGenerateClick refuses to submit while the result row is hidden.
     */
    private void onChangeDubbingClick(View view) {
        binding.llDubbingResult.setVisibility(View.GONE);
        binding.llDubbingOptions.setVisibility(View.VISIBLE);
        textAudioUrl = "";
        recordUrl = "";
        extractPyUrl = "";
        //音频停止播放
        if (audioPlayer.isPlaying()) {
            audioPlayer.stop();
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Returns the index of the first type whose id appears in the selected item's typeid. For
     * example, types [t1, t2, t3] and typeid "t3,t2" give 1. It returns 0 when there is no
     * selection, no match or no types.
     */
    private int getSelectedTabIndex() {
        List<SzrDataItemType> types = this.itemTypes;
        if (types != null && !types.isEmpty()) {
            SzrDataItem item = this.selectedDataItem;
            if (item != null && item.getTypeid() != null) {
                for (int i = 0; i < this.itemTypes.size(); i++) {
                    SzrDataItemType type = this.itemTypes.get(i);
                    if (type != null && !TextUtils.isEmpty(type.getId())
                            && containsTypeId(this.selectedDataItem.getTypeid(), type.getId())) {
                        return i;
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Builds the popup and its gallery once. Each call refills myPopupList with up to three
     * non-add entries from the list adapter; an empty adapter leaves the previous entries in
     * place. Calling it while the popup is showing closes it instead.
     */
    private void showMyPopup(int position) {
        if (myPopup == null) {
            szrMyPopupView = getLayoutInflater().inflate(R.layout.popup_szr_my, null);
            myPopup = new PopupWindow(szrMyPopupView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    true);
            myPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            szrMyPopupView.findViewById(R.id.tv_cancle).setOnClickListener(v -> onMyPopupCancelClick(v));
            galleryRecycler = (RecyclerView) szrMyPopupView.findViewById(R.id.rv_szr_pop);
            galleryLayoutManager = new GalleryLayoutManager(this, 0, false);
            galleryRecycler.setLayoutManager(galleryLayoutManager);
            galleryAdapter = new SzrGalleryAdapter();
            galleryRecycler.setAdapter(galleryAdapter);
            setupGallery();
            galleryAdapter.setOnItemClickListener((adapter, view, itemPosition) -> {});
            myPopup.setOnDismissListener(() -> onMyPopupDismiss());
        }
        // 弹窗中最多展示前 3 个非"添加"项
        if (myListAdapter.getData().size() > 0) {
            myPopupList.clear();
            int count = 0;
            for (SzrMyListData data : myListAdapter.getData()) {
                if (!data.isAdd() && count < 3) {
                    myPopupList.add(data);
                    count++;
                }
            }
        }
        // Confirm and use listeners are rebound on every show. Both select the myPopupList entry
        // at galleryPosition.
        szrMyPopupView.findViewById(R.id.tv_confirm).setOnClickListener(v -> onMyPopupConfirmClick(v));
        szrMyPopupView.findViewById(R.id.tv_use).setOnClickListener(v -> onMyPopupUseClick(v));
        galleryAdapter.setList(new ArrayList<>(myPopupList));
        // The scroll is posted to the list's queue so it runs after the current data update. It is
        // skipped while myPopupList is empty.
        if (myPopupList.size() > 0) {
            ViewGroup group = galleryRecycler;
            if (group != null && galleryLayoutManager != null) {
                group.post(() -> scrollGalleryTo(position));
            }
        }
        // galleryPosition takes the caller's position before any scroll, so confirming without
        // swiping uses the tapped entry.
        galleryPosition = position;
        showOverlay();
        if (!myPopup.isShowing()) {
            attachOverlay();
            myPopup.showAtLocation(szrMyPopupView, Gravity.BOTTOM, 0, 0);
        } else {
            dismissPopups();
        }
    }

    /**
     * Only colors and visibility change here. Callers decide separately whether to reset the video
     * settings.
     */
    private void updateModeTabs() {
        if (isCreateMode) {
            binding.tvTabTemplate.setTextColor(getColor(R.color._2A5EF2));
            binding.tvTabMine.setTextColor(getColor(R.color.c_666666));
            binding.llTemplate.setVisibility(View.VISIBLE);
            binding.llMine.setVisibility(View.GONE);
        } else {
            binding.tvTabTemplate.setTextColor(getColor(R.color.c_666666));
            binding.tvTabMine.setTextColor(getColor(R.color._2A5EF2));
            binding.llTemplate.setVisibility(View.GONE);
            binding.llMine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Closes the popups first, so the picker opens with no sheet or overlay left on screen.
     */
    private void onUploadVideoClick(View view) {
        dismissPopups();
        pickVideo();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onAnliCancelClick(View view) {
        dismissPopups();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Marks only the item with this id as selected. Its resolution and cover are copied into the
     * fields, SelectedTemplateHolder and the view model. An id that matches nothing leaves
     * selectedDataItem null and every item unselected. refreshAnliList runs either way, so the
     * showcase row follows.
     */
    private void selectItem(String itemId) {
        selectedItemId = itemId;
        selectedDataItem = null;
        List<SzrDataItem> items = this.dataItems;
        if (items != null && !items.isEmpty()) {
            for (SzrDataItem item : this.dataItems) {
                boolean isMatch = TextUtils.equals(item.getId(), itemId);
                item.setSelect(isMatch);
                if (isMatch) {
                    selectedDataItem = item;
                    resolution = item.getVideoresolution();
                    coverUrl = item.getCoverurl();
                    SelectedTemplateHolder.getInstance().setSelected(item);
                    SzrViewModel model = viewModel;
                    if (model != null) {
                        model.setResolution(item.getVideoresolution());
                        viewModel.setCoverUrl(item.getCoverurl());
                    }
                }
            }
        }
        refreshAnliList();
    }

    /**
     * A null id changes nothing. Otherwise entries with this id are marked in myList, in the list
     * adapter's data and in the gallery adapter's data, and both adapters are notified.
     */
    private void selectMyItem(String id) {
        if (id == null) {
            return;
        }
        myList.forEach(data -> data.setSelect(data.getId() != null && data.getId().equals(id)));
        if (myListAdapter != null) {
            myListAdapter.getData().forEach(data -> data.setSelect(data.getId() != null && data.getId().equals(id)));
            myListAdapter.notifyDataSetChanged();
        }
        if (galleryAdapter != null) {
            galleryAdapter.getData().forEach(data -> data.setSelect(data.getId() != null && data.getId().equals(id)));
            galleryAdapter.notifyDataSetChanged();
        }
        // The holder's selection is taken from myPopupList at galleryPosition, which is an index
        // into the popup gallery.
        MySzrHolder.getInstance().setSelected(myPopupList.get(galleryPosition));
    }

    /**
     * Built once, with record and upload actions. Calling this while the popup is showing closes
     * it instead.
     */
    private void showVideoWayPopup() {
        if (videoWayPopup == null) {
            videoPopupView = getLayoutInflater().inflate(R.layout.popup_creat_way_szr_video, null);
            videoWayPopup = new PopupWindow(videoPopupView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    true);
            videoWayPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            videoPopupView.findViewById(R.id.iv_close).setOnClickListener(v -> onVideoWayCloseClick(v));
            RelativeLayout recordLayout = (RelativeLayout) videoPopupView.findViewById(R.id.rl_record);
            RelativeLayout uploadLayout = (RelativeLayout) videoPopupView.findViewById(R.id.rl_upload);
            recordLayout.setOnClickListener(v -> onRecordVideoClick(v));
            uploadLayout.setOnClickListener(v -> onUploadVideoClick(v));
            videoWayPopup.setOnDismissListener(() -> onVideoWayDismiss());
        }
        showOverlay();
        if (!videoWayPopup.isShowing()) {
            attachOverlay();
            videoWayPopup.showAtLocation(videoPopupView, Gravity.BOTTOM, 0, 0);
        } else {
            dismissPopups();
        }
    }

    /**
     * Built once. Each call loads the entry's cover with Glide, shows the cover and hides the
     * player, and rebinds the cover tap and exit callback to this entry, so they always refer to
     * the last entry shown.
     */
    private void showAnliPopup(ItemAnli item) {
        if (anliPopup == null) {
            anliPopupView = getLayoutInflater().inflate(R.layout.popup_anli, null);
            anliPopup = new PopupWindow(anliPopupView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    true);
            anliPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            // 视频播放
            anliVideo = (SampleCoverVideo) anliPopupView.findViewById(R.id.video_view);
            anliVideo.getBackButton().setVisibility(View.GONE);
            anliVideo.getFullscreenButton().setVisibility(View.GONE);
            anliVideo.getStartButton().setVisibility(View.GONE);
            anliPopupView.findViewById(R.id.tv_cancle).setOnClickListener(v -> onAnliCancelClick(v));
            anliPopupView.findViewById(R.id.tv_confirm).setOnClickListener(v -> onAnliConfirmClick(v));
            anliPopupView.findViewById(R.id.tv_use).setOnClickListener(v -> onAnliUseClick(v));
            anliPopup.setOnDismissListener(() -> onAnliPopupDismiss());
        }
        // Making the cover visible before loading ensures that a player left visible from an
        // earlier entry does not cover the new image.
        anliPopupView.findViewById(R.id.iv_anli).setVisibility(View.VISIBLE);
        // 设置封面
        Glide.with(this).asBitmap().load(item.getCoverurl())
                .into((ImageView) anliPopupView.findViewById(R.id.iv_anli));
        anliPopupView.findViewById(R.id.iv_anli).setVisibility(View.VISIBLE);
        anliVideo.setVisibility(View.GONE);
        ((TextView) anliPopupView.findViewById(R.id.tv_anli_name)).setText(item.getName());
        anliPopupView.findViewById(R.id.iv_anli).setOnClickListener(v -> playAnliVideo(item, v));
        anliVideo.setmSampleControl(new SampleCoverVideo.SampleControl() {
            @Override
            public void onVideoExit() {
                anliVideo.setVisibility(View.GONE);
                ((ImageView) anliPopupView.findViewById(R.id.iv_anli)).setVisibility(View.VISIBLE);
            }
        });
        showOverlay();
        if (!anliPopup.isShowing()) {
            attachOverlay();
            anliPopup.showAtLocation(anliPopupView, Gravity.BOTTOM, 0, 0);
        } else {
            dismissPopups();
        }
    }

    private void onVideoWayDismiss() {
        View view = overlayView;
        if (view != null && view.getParent() != null) {
            ((ViewGroup) getWindow().getDecorView()).removeView(overlayView);
        }
    }

    /**
     * Logs the previous value and then stores the new one. Null values are ignored.
     */
    private void updateResolution(String resolution) {
        if (resolution != null) {
            Log.d("yfg1126", "选择更新--bili:-- " + this.resolution);
            this.resolution = resolution;
        }
    }

    /**
     * Runs its guards in order (login, own avatars in mine mode, VIP, chosen audio, agreement) and
     * returns at the first that fails, each with its own prompt. Only then does it build the
     * request from CommonSetting and FontManager, add audioUrl and the avatar source for the mode,
     * and submit.
     */
    private void onGenerateClick(View view) {
        if (!UserManager.getInstance().isLogin()) {
            Utils.showTip(this, "您尚未登录，请先登录!", "取消", "登录", new ItemsClickListener() {
                @Override
                public void onItemsClick(int i) {
                    if (i == 1) {
                        Utils.goLogin(SzrHomeActivity.this);
                    }
                }
            });
            GravityEngineAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        if (!isCreateMode && myList.isEmpty()) {
            showToast("请先创建形象");
            GravityEngineAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        boolean isVip = VipManager.getInstance().isVip();
        int selectedIndex = 0;
        if (!isVip) {
            Utils.goVipCenter(this, 0);
            showToast("请开通会员");
            GravityEngineAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        // A hidden result row means no audio has been chosen since the last change, so its
        // visibility serves as the chosen-audio check.
        if (this.binding.llDubbingResult.getVisibility() == View.GONE) {
            showToast("请选择音频");
            GravityEngineAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        // Confirming this prompt opens the notice and ticks the box but does not submit; generate
        // must be tapped again.
        if (!agreementChecked) {
            Utils.showTip(this, "请先阅读并同意使用者承诺须知？", "取消", "确认", new ItemsClickListener() {
                @Override
                public void onItemsClick(int i) {
                    if (i == 1) {
                        HelpActivity.start(SzrHomeActivity.this, "使用者承诺须知",
                                "https://app.example/newapp/default/#/userAgreement/szrtw?app=创作鹅&c=示例公司&type=xz&abb=示例&appid=aicze&NetEase=false");
                        SzrHomeActivity.this.binding.ivAgreement
                                .setImageResource(R.mipmap.icon_choose);
                        agreementChecked = true;
                    }
                }
            });
            GravityEngineAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        HashMap positionMap = new HashMap<>();
        // The stroke style is looked up by the index stored in CommonSetting, and its strokeColor
        // becomes the headline outline color.
        TextColorStyle style = DataManager.getInstance().getTextColorStyles()
                .get(CommonSetting.instance().getStrokePositionTitleSzr());
        Map titleFontParam = new HashMap<>();
        titleFontParam.put("fontCode", FontManager.getInstance().getFontCode());
        titleFontParam.put("fontColor", CommonSetting.instance().getSrtColorTitleSzr());
        titleFontParam.put("fontName", FontManager.getInstance().getFontName());
        // The stored fraction becomes a percent measured from the opposite edge. For example, a
        // value of 0.25 gives floor((1 - 0.25) * 100) = 75.0.
        titleFontParam.put("fontPosition",
                Math.floor((1.0F - CommonSetting.instance().getIsSrtTitlePostionPercentSzr()) * 100.0F));
        titleFontParam.put("fontSize", CommonSetting.instance().getSrtSizeTitleSzr());
        titleFontParam.put("lineHeight", 0);
        titleFontParam.put("outlineColor", style.strokeColor);
        titleFontParam.put("outlineRatio", 0.2F);
        titleFontParam.put("position", positionMap);
        Map headlineParam = new HashMap<>();
        headlineParam.put("headlinefontparam", titleFontParam);
        headlineParam.put("showheadline", CommonSetting.instance().getIsSrtTitleSzr());
        headlineParam.put("headlinecontent", CommonSetting.instance().getIsSrtTitleContentSzr());
        Map fontParam = new HashMap<>();
        fontParam.put("fontSize", CommonSetting.instance().getSrtSizeSzr());
        fontParam.put("fontColor", CommonSetting.instance().getSrtColorSzr());
        fontParam.put("fontName", FontManager.getInstance().getSubtitleFontName());
        fontParam.put("fontCode", FontManager.getInstance().getSubtitleFontCode());
        fontParam.put("fontPosition", "25");
        fontParam.put("shadow", "false");
        fontParam.put("box", "true");
        fontParam.put("outlineColor", CommonSetting.instance().getStrokeColorSzr());
        fontParam.put("outlineRatio", 0.2F);
        HashMap params = new HashMap<>();
        params.put("audioUrl", audioUrl);
        params.put("avatar", "");
        params.put("coverurl", CommonSetting.instance().getFengmianSzr());
        params.put("showsrt", CommonSetting.instance().getIsSrtSzr());
        params.put("fontparam", fontParam);
        params.put("showheadline", CommonSetting.instance().getIsSrtTitleSzr());
        params.put("headlineparam", headlineParam);
        // Mine mode sends the first selected entry of myList (index 0 if none is marked) and no
        // typeid, and it stops for avatars that are pending or failed. Template mode sends the
        // template's templateid and typeid. Mine mode takes the resolution from the chosen entry,
        // and template mode from selectedDataItem.
        if (!isCreateMode) {
            for (int i = 0; i < myList.size(); i++) {
                if (myList.get(i).getSelect()) {
                    selectedIndex = i;
                    break;
                }
            }
            params.put("avatar", myList.get(selectedIndex).getAvatar());
            if (myList.get(selectedIndex).getStatus().equals("pending")) {
                showToast("数字人生成中，请稍后生成对应视频");
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            if (myList.get(selectedIndex).getStatus().equals("failed")) {
                showToast("数字人生成失败，请选中其他数字人生成对应视频");
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            params.put("typeid", null);
            params.put("resolution", myList.get(selectedIndex).getResolutionRatio());
        } else {
            params.put("avatar", selectedDataItem.getTemplateid());
            params.put("typeid", selectedDataItem.getTypeid());
            params.put("resolution", selectedDataItem.getVideoresolution());
        }
        showLoading("正在创建中...");
        params.put("fcode", "fvid0631");
        // Loading stays visible until either callback hides it. Success and failure both end it
        // before any toast.
        ApiClient2.requestMap(this, "13042", params, new ApiCallback() {
            @Override
            public void onFailed(String msg) {
                SzrHomeActivity.this.showToast(msg);
                SzrHomeActivity.this.dismissLoading();
            }

            @Override
            public void onSuccess(String data) {
                Log.d("yfg1128", "onSuccess: " + data);
                SzrHomeActivity.this.dismissLoading();
                SzrTaskDataRsp rsp = GsonUtils.jsonToBean(data, SzrTaskDataRsp.class);
                if (rsp != null) {
                    SzrHomeActivity.this.showToast("创建成功，即将跳转作品");
                    // On a parsed response, a runnable that opens AllWorkActivity is passed to
                    // MainThreadRunner.runDelayed together with 500L.
                    MainThreadRunner.runDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AllWorkActivity.start(SzrHomeActivity.this, 0, 20);
                        }
                    }, 500L);
                } else {
                    SzrHomeActivity.this.showToast("创建失败，请重试");
                }
            }
        });
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onMyPopupUseDelayed() {
        dismissPopups();
    }

    /**
     * Records the centered index and asks the gallery adapter to pause the other cards' videos. An
     * exception there is logged and caught, so it does not escape the scroll listener.
     */
    private void onGalleryPageSelected(int position) {
        Log.d("Gallery", "当前居中项的位置: " + position);
        galleryPosition = position;
        RecyclerView recycler = galleryRecycler;
        if (recycler != null && recycler.getAdapter() instanceof SzrGalleryAdapter) {
            try {
                ((SzrGalleryAdapter) galleryRecycler.getAdapter()).pauseOtherVideos(position);
            } catch (Exception e) {
                Log.e("SzrFragment", "Error pausing other videos", e);
            }
        }
    }

    // 选中的模板排在案例列表首位
    private void refreshAnliList() {
        List<ItemAnli> list = new ArrayList<>();
        List<ItemAnli> source = anliData;
        if (source != null && !source.isEmpty()) {
            list.addAll(anliData);
        }
        SzrDataItem item = this.selectedDataItem;
        ItemAnli matched = null;
        String id;
        if (item != null) {
            id = item.getId();
        } else {
            id = null;
        }
        // For example, anliData [A, B, C] with B selected gives [B, A, C]. A selected template X
        // that is not among them is converted by toItemAnli and gives [X, A, B, C]. With no
        // selection the order is kept and nothing is marked.
        if (!TextUtils.isEmpty(id) && this.selectedDataItem != null) {
            for (int i = 0; i < list.size(); i++) {
                ItemAnli anli = list.get(i);
                if (TextUtils.equals(anli.getId(), id)) {
                    list.remove(i);
                    matched = anli;
                    break;
                }
            }
            list.add(0, matched == null ? toItemAnli(this.selectedDataItem) : matched);
        }
        for (ItemAnli anli : list) {
            anli.setSelect(!TextUtils.isEmpty(id) && TextUtils.equals(anli.getId(), id));
        }
        // anliList is replaced rather than edited, and the adapter receives its own copy.
        anliList = list;
        AnliAdapter adapter = this.anliAdapter;
        if (adapter != null) {
            adapter.setList(new ArrayList<>(anliList));
        }
    }

    /**
     * Moves the pager to the selected template's tab only when it is not already there, recomputes
     * typeId, posts the refresh event and shows the template tab.
     */
    private void refreshSzrList() {
        int index = getSelectedTabIndex();
        if (binding.viewPager.getCurrentItem() != index) {
            binding.viewPager.setCurrentItem(index);
        }
        updateTypeId();
        // This activity also subscribes to the "refresh" tag, but onRefresh has no branch for this
        // action, so only other subscribers act on it.
        RefreshEvent2 event = new RefreshEvent2("REFRESH_SZR_LIST_FIRST");
        event.setContent(typeId);
        RxBus.get().post("refresh", event);
        isCreateMode = true;
        updateModeTabs();
    }

    /**
     * Same selection step as confirm. The popup closes 500 ms later through onMyPopupUseDelayed.
     */
    private void onMyPopupUseClick(View view) {
        selectMyItem(myPopupList.get(galleryPosition).getId());
        postDelayed(() -> onMyPopupUseDelayed(), 500L);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SzrHomeActivity.class));
    }

    /**
     * Fetches the user's avatars with an empty status filter. With data, the create prompt is
     * hidden, myList is refilled and passed through selectInitialMySzr, the adapter is created on
     * the first load, and the item click listener is set again. An empty list or a failure shows
     * the create prompt.
     */
    private void loadMySzrList() {
        HashMap map = new HashMap<>();
        map.put("status", "");
        ApiClient2.requestMap(this, "13043", map, new ApiCallback() {
            @Override
            public void onFailed(String msg) {
                SzrHomeActivity.this.binding.llCreateSzr.setVisibility(View.VISIBLE);
                SzrHomeActivity.this.binding.llMySzr.setVisibility(View.GONE);
                SzrHomeActivity.this.showToast(msg);
                SzrHomeActivity.this.dismissLoading();
            }

            @Override
            public void onSuccess(String data) {
                Log.d("yfg1202", "onSuccessHome: " + data);
                SzrHomeActivity.this.dismissLoading();
                SzrMyListDataRsp rsp = GsonUtils.jsonToBean(data, SzrMyListDataRsp.class);
                if (rsp.getData() != null && rsp.getData().size() > 0) {
                    SzrHomeActivity.this.binding.llCreateSzr.setVisibility(View.GONE);
                    SzrHomeActivity.this.binding.llMySzr.setVisibility(View.VISIBLE);
                    myList.clear();
                    myList.addAll(rsp.getData());
                    // selectInitialMySzr may insert into this same list and returns it, so myList
                    // keeps pointing at the refilled list.
                    myList = selectInitialMySzr(myList);
                    if (myListAdapter != null) {
                        myListAdapter.setList(myList);
                    } else {
                        myListAdapter = new SzrMyListAdapter();
                        myListAdapter.setShowMore(false);
                        SzrHomeActivity.this.binding.rvMySzr.setAdapter(myListAdapter);
                        myListAdapter.setList(myList);
                    }
                    myListAdapter.notifyDataSetChanged();
                    SzrHomeActivity.this.binding.rvMySzr.post(new Runnable() {
                        @Override
                        public void run() {
                            Log.d("yfg12031640", "home-UI更新后长度: " + myListAdapter.getData().size());
                        }
                    });
                    myListAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view,
                                int position) {
                            // An add entry acts as the create button. It needs a login, and it is
                            // refused while some avatar is pending and no poll has finished
                            // (polling false).
                            boolean isAdd = myListAdapter.getData().get(position).isAdd();
                            boolean found = false;
                            if (isAdd) {
                                if (!UserManager.getInstance().isLogin()) {
                                    Utils.showTip(SzrHomeActivity.this, "您尚未登录，请先登录!", "取消", "登录",
                                            new ItemsClickListener() {
                                        @Override
                                        public void onItemsClick(int i) {
                                            if (i == 1) {
                                                Utils.goLogin(SzrHomeActivity.this);
                                            }
                                        }
                                    });
                                    return;
                                }
                                for (int i = 0; i < myListAdapter.getData().size(); i++) {
                                    if (myListAdapter.getData().get(i).getStatus().equals("pending")) {
                                        found = true;
                                        break;
                                    }
                                }
                                if (!polling && found) {
                                    SzrHomeActivity.this.showToast("有数字人正在创建,请稍后");
                                    return;
                                }
                                showCreateWayPopup();
                                return;
                            }
                            // Entries titled 定制数字人 cannot be selected from this list.
                            if (myListAdapter.getData().get(position).getTitle().equals("定制数字人")) {
                                SzrHomeActivity.this.showToast("请返回重新进入");
                                return;
                            }
                            for (int i = 0; i < myListAdapter.getData().size(); i++) {
                                myListAdapter.getData().get(i).setSelect(i == position);
                            }
                            myListAdapter.notifyDataSetChanged();
                            MySzrHolder.getInstance().setSelected(myListAdapter.getData().get(position));
                            viewModel.setMyResolution(myListAdapter.getData().get(position).getResolutionRatio());
                            viewModel.setMyCoverUrl(myListAdapter.getData().get(position).getCoverUrl());
                            resetVideoSettings();
                            // found is still false at this point, because the add branch above
                            // always returns.
                            for (SzrMyListData item : myListAdapter.getData()) {
                                if (item.isAdd()) {
                                    found = true;
                                    break;
                                }
                            }
                            // 列表首位为"添加"项时，弹窗中的下标需减一
                            if (found) {
                                showMyPopup(position - 1);
                            } else {
                                showMyPopup(position);
                            }
                        }
                    });
                    // The status check for the first entry starts only while no poll has finished.
                    // checkCreateStatus sets polling to true once the status is no longer pending,
                    // which keeps the reload it triggers from starting another check.
                    if (!polling) {
                        checkCreateStatus(rsp.getData().get(0).getId());
                    }
                } else {
                    SzrHomeActivity.this.binding.llCreateSzr.setVisibility(View.VISIBLE);
                    SzrHomeActivity.this.binding.llMySzr.setVisibility(View.GONE);
                    SzrHomeActivity.this.showToast(rsp.getMsg());
                }
            }
        });
    }

    /**
     * Needs storage management permission; without it the permission screen opens. This activity
     * receives the extracted audio later through the update_audio action in onRefresh.
     */
    private void onExtractDubbingClick(View view) {
        if (!PermissionUtils.checkPermission(this, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
            ArrayList<String> tips = new ArrayList<>();
            tips.add("存储权限用于获取SD卡中的文件,视频等!");
            ArrayList<String> permissions = new ArrayList<>();
            permissions.add("android.permission.MANAGE_EXTERNAL_STORAGE");
            Utils.goPermission(this, tips, permissions);
            GravityEngineAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        Intent intent = new Intent(this, AddMediaActivity.class);
        intent.putExtra("type", "audio");
        intent.putExtra("tag", "szr");
        intent.putExtra("key", 30000L);
        startActivity(intent);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Accepts only RESULT_OK with a non-empty pyUrl. Cancelling or returning no URL leaves the
     * current dubbing untouched.
     */
    private void onRecordResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
            String url = result.getData().getStringExtra("pyUrl");
            if (!TextUtils.isEmpty(url)) {
                recordUrl = url;
                recordDuration = result.getData().getStringExtra("pyDuration");
                selectedTab = 1;
                Log.d("yfg1124", "回调到主页onSuccess: " + recordUrl);
                showDubbingResult();
            }
        }
    }

    /**
     * Besides removing the overlay, it releases the gallery's videos so no card keeps playing
     * after the popup closes.
     */
    private void onMyPopupDismiss() {
        View view = overlayView;
        if (view != null && view.getParent() != null) {
            ((ViewGroup) getWindow().getDecorView()).removeView(overlayView);
        }
        galleryAdapter.releaseVideos();
    }

    private void onTakePictureClick(View view) {
        dismissPopups();
        requestTakePicture();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Returns the first item with this id, or null for an empty id or empty list.
     */
    private SzrDataItem findDataItem(String itemId) {
        if (!TextUtils.isEmpty(itemId)) {
            List<SzrDataItem> items = this.dataItems;
            if (items != null && !items.isEmpty()) {
                for (SzrDataItem item : this.dataItems) {
                    if (TextUtils.equals(item.getId(), itemId)) {
                        return item;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Clears videoSetList, resets DataManager's rows and copies them back, and gives the adapter a
     * copy. It then restores CommonSetting's defaults: headline off, no cover, subtitles off,
     * placeholder headline text and position -1. The rows are not refreshed to match, so they show
     * whatever text DataManager's reset rows hold.
     */
    private void resetVideoSettings() {
        videoSetList.clear();
        DataManager.getInstance().clearSzrVideoSets();
        ArrayList list = new ArrayList<>(DataManager.getInstance().getSzrVideoSets());
        videoSetList.addAll(list);
        settingAdapter.setList(new ArrayList<>(videoSetList));
        CommonSetting.instance().setIsSrtTitleSzr(false);
        CommonSetting.instance().setFengmianSzr("");
        CommonSetting.instance().setIsSrtSzr(false);
        CommonSetting.instance().setIsSrtTitlContenteSzr("请输入标题");
        CommonSetting.instance().setIsSrtTitlePostionSzr(-1.0F);
    }

    /**
     * Same contract as onRecordResult, but it fills the text slot and selects tab 0.
     */
    private void onTextDubbingResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
            String url = result.getData().getStringExtra("pyUrl");
            if (!TextUtils.isEmpty(url)) {
                textAudioUrl = url;
                textDuration = result.getData().getStringExtra("pyDuration");
                selectedTab = 0;
                Log.d("yfg1124", "回调到主页onSuccess: " + textAudioUrl);
                showDubbingResult();
            }
        }
    }

    /**
     * Serves the template list from the CacheManager entry when one exists, so the network request
     * runs only while nothing is cached. On either path the items are mirrored into DataManager,
     * and the default item is selected before setupTabs so the pager can open on that item's tab.
     */
    private void loadSzrData() {
        SzrDataRsp cached = (SzrDataRsp) CacheManager.get("1241SzrHomeActivity");
        if (cached != null) {
            dataItems = cached.getData().getList();
            itemTypes = cached.getData().getType();
            DataManager.getInstance().getSzrDataItems().clear();
            if (dataItems != null) {
                DataManager.getInstance().getSzrDataItems().addAll(dataItems);
            }
            if (dataItems != null && itemTypes != null) {
                selectDefaultItem();
                setupTabs();
            }
            return;
        }
        ApiClient2.requestJson(this, "1241", GsonUtils.beanToJson(new HashMap<>()), new ApiCallback() {
            @Override
            public void onFailed(String msg) {
                SzrHomeActivity.this.showToast(msg);
            }

            @Override
            public void onSuccess(String data) {
                Log.d("yfg1119", data);
                SzrDataRsp rsp = GsonUtils.jsonToBean(data, SzrDataRsp.class);
                CacheManager.instance.put("1241SzrHomeActivity", rsp);
                if (rsp != null) {
                    dataItems = rsp.getData().getList();
                    itemTypes = rsp.getData().getType();
                    DataManager.getInstance().getSzrDataItems().clear();
                    if (dataItems != null) {
                        DataManager.getInstance().getSzrDataItems().addAll(dataItems);
                    }
                    if (dataItems != null && itemTypes != null) {
                        selectDefaultItem();
                        setupTabs();
                    }
                }
            }
        });
    }

    /**
     * Merges MySzrHolder's selection into myList. It is marked if it sits in the first three
     * entries; otherwise it is inserted at the front and the list is trimmed to three. For
     * example, [A, B, C] with D selected becomes [D, A, B]. A null selection changes nothing.
     */
    private void dealMySzr() {
        SzrMyListData selected = MySzrHolder.getInstance().getSelected();
        Log.d("yfg0108", "dealMySzr: " + (selected != null ? selected.getTitle() : null));
        if (selected == null) {
            return;
        }
        for (SzrMyListData data : myList) {
            data.setSelect(false);
        }
        boolean found = false;
        for (int i = 0; i < myList.size(); i++) {
            SzrMyListData data = myList.get(i);
            if (data.getId() != null && data.getId().equals(selected.getId()) && i < 3) {
                data.setSelect(true);
                found = true;
                break;
            }
        }
        // 未在前 3 项中找到时插到首位，并保持最多 3 项
        if (!found) {
            // The inserted entry loses any add flag, so the list click handler treats it as a real
            // avatar.
            selected.setAdd(false);
            selected.setSelect(true);
            myList.add(0, selected);
            while (myList.size() > 3) {
                myList.remove(myList.size() - 1);
            }
        }
        SzrMyListAdapter adapter = this.myListAdapter;
        if (adapter != null) {
            adapter.setList(new ArrayList<>(myList));
        }
    }

    private void onAnliConfirmClick(View view) {
        dismissPopups();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Clamps the tab index into range, and falls back to tab 0, before reading the type id. With
     * no types, typeId becomes null.
     */
    private void updateTypeId() {
        List<SzrDataItemType> types = this.itemTypes;
        if (types != null && !types.isEmpty()) {
            int index = getSelectedTabIndex();
            int i = index < 0 || index >= this.itemTypes.size() ? 0 : index;
            typeId = this.itemTypes.get(i).getId();
            return;
        }
        typeId = null;
    }

    /**
     * Row 1 is the cover row. It reads 已上传封面 when a cover is stored and 无 otherwise, and it is
     * touched only when the row exists.
     */
    private void refreshCoverSetting() {
        if (StringUtil.isEmpty(CommonSetting.instance().getFengmianSzr())) {
            if (videoSetList.size() > 1 && settingAdapter != null) {
                videoSetList.get(1).setSetValue("无");
                settingAdapter.notifyDataSetChanged();
            }
        } else if (videoSetList.size() > 1 && settingAdapter != null) {
            videoSetList.get(1).setSetValue("已上传封面");
            settingAdapter.notifyDataSetChanged();
        }
    }

    // 选中当前记录的数字人；不在前 3 项时复制一份到首位
    private List<SzrMyListData> selectInitialMySzr(List<SzrMyListData> list) {
        // For example, [A, B, C, D, E] with E remembered (index 4) becomes [E, A, B, C, D, E], the
        // same object sitting at 0 and 5, and it is selected. With C remembered (index 2) it is
        // only marked. If the remembered id is absent, or nothing is remembered, the first entry
        // is selected.
        int size = list.size();
        boolean found = false;
        if (size >= 0) {
            if (MySzrHolder.getInstance().getSelected() != null) {
                int index = 0;
                while (true) {
                    if (index >= list.size()) {
                        index = 0;
                        found = false;
                        break;
                    }
                    if (list.get(index).getId().equals(MySzrHolder.getInstance().getSelected().getId())) {
                        found = true;
                        break;
                    }
                    index++;
                }
                if (found) {
                    if (index < 3) {
                        list.get(index).setSelect(true);
                        MySzrHolder.getInstance().setSelected(list.get(index));
                        return list;
                    }
                    list.add(0, list.get(index));
                    list.get(0).setSelect(true);
                    MySzrHolder.getInstance().setSelected(list.get(0));
                    return list;
                }
                list.get(0).setSelect(true);
                MySzrHolder.getInstance().setSelected(list.get(0));
                return list;
            }
            list.get(0).setSelect(true);
            MySzrHolder.getInstance().setSelected(list.get(0));
        } else if (list.isEmpty()) {
            SzrMyListData add = new SzrMyListData("appId123", "avatar_url", "cover_url",
                    "" + System.currentTimeMillis(), "" + System.currentTimeMillis(), "-999", "16:9", "1", "success",
                    "task123", "我的数字人", "定制数字人", "user123", "",
                    "video_url", "", "", false, false);
            add.setAdd(true);
            list.add(0, add);
            if (list.size() > 1) {
                if (MySzrHolder.getInstance().getSelected() != null) {
                    int index = 0;
                    while (true) {
                        if (index >= list.size()) {
                            index = 0;
                            break;
                        }
                        if (list.get(index).getId().equals(MySzrHolder.getInstance().getSelected().getId())) {
                            found = true;
                            break;
                        }
                        index++;
                    }
                    if (found) {
                        list.get(index).setSelect(true);
                        MySzrHolder.getInstance().setSelected(list.get(index));
                        return list;
                    }
                    list.get(1).setSelect(true);
                    MySzrHolder.getInstance().setSelected(list.get(1));
                    return list;
                }
                list.get(1).setSelect(true);
                MySzrHolder.getInstance().setSelected(list.get(1));
            }
        }
        return list;
    }

    /**
     * Adds the overlay to the decor view at full size only when it has no parent, so repeated
     * shows never add it twice. showOverlay must run first, because it creates the view.
     */
    private void attachOverlay() {
        if (overlayView.getParent() == null) {
            ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            decorView.addView(overlayView, params);
        }
    }

    /**
     * Copies a template into a showcase entry with null checks. Missing strings become empty,
     * ishot and isnew default to 0, and the video URL prefers showvideourl, then videourl. The
     * literal 4 equals the belongtype that loadAnliList requests.
     */
    private ItemAnli toItemAnli(SzrDataItem item) {
        ItemAnli anli;
        anli = new ItemAnli(item.getAppid() == null ? "" : item.getAppid(),
                item.getAudiourl() == null ? "" : item.getAudiourl(), "4",
                item.getChildtypeid() == null ? "" : item.getChildtypeid(),
                item.getCoverurl() == null ? "" : item.getCoverurl(), "", item.getId() == null ? "" : item.getId(),
                item.getIshot() == null ? "0" : item.getIshot(), item.getIsnew() == null ? "0" : item.getIsnew(), "0",
                "1", item.getName() == null ? "" : item.getName(), item.getOrder() == null ? "" : item.getOrder(),
                item.getShowvideourl() == null ? item.getVideourl() == null ? "" : item.getVideourl()
                : item.getShowvideourl(), item.getPrompt() == null ? "" : item.getPrompt(), new ArrayList<>(),
                item.getSwitchtype() == null ? "" : item.getSwitchtype(),
                item.getTemplateid() == null ? "" : item.getTemplateid(),
                item.getValid() == null ? "" : item.getValid(), item.getVersion() == null ? "" : item.getVersion(),
                item.getVideoresolution() == null ? "" : item.getVideoresolution(),
                item.getVideourl() == null ? "" : item.getVideourl(), true);
        return anli;
    }

    private void onCreateWayCloseClick(View view) {
        dismissPopups();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Formats as an eight-digit year-month-day, a space and hour:minute in the device locale. Used
     * only to name the dubbing result.
     */
    private String getCurrentTime() {
        return new SimpleDateFormat("yyyyMMdd HH:mm", Locale.getDefault()).format(new Date());
    }

    /**
     * Row 0 is the subtitle row. It shows the size with a px suffix, so 24 becomes 24px, or 关闭
     * while subtitles are off.
     */
    private void refreshSubtitleSetting() {
        if (CommonSetting.instance().getIsSrtSzr()) {
            if (videoSetList.size() > 0 && settingAdapter != null) {
                videoSetList.get(0).setSetValue(CommonSetting.instance().getSrtSizeSzr() + "px");
                settingAdapter.notifyDataSetChanged();
            }
        } else if (videoSetList.size() > 0 && settingAdapter != null) {
            videoSetList.get(0).setSetValue("关闭");
            settingAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Mirror of onMineTabClick. Switching back to templates also resets the video settings.
     */
    private void onTemplateTabClick(View view) {
        if (isCreateMode) {
            GravityEngineAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        isCreateMode = true;
        updateModeTabs();
        resetVideoSettings();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Needs storage management permission. The picker opens in mode 102 for a single item within
     * 3840 by 3840, and its result returns to mediaPickLauncher.
     */
    private void pickVideo() {
        if (!PermissionUtils.checkPermission(this, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
            ArrayList<String> tips = new ArrayList<>();
            tips.add("存储权限用于选择视频素材");
            ArrayList<String> permissions = new ArrayList<>();
            permissions.add("android.permission.MANAGE_EXTERNAL_STORAGE");
            Utils.goPermission(this, tips, permissions);
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, PickerActivity.class);
        intent.putExtra("select_mode", PickerConfig.PICKER_VIDEO);
        intent.putExtra("max_select_count", 1);
        intent.putExtra("max_width", 3840);
        intent.putExtra("max_height", 3840);
        mediaPickLauncher.launch(intent);
    }

    /**
     * Only the camera permission is requested. The camera opens when it is granted, and a refusal
     * shows a toast.
     */
    private void requestTakePicture() {
        List<PermissionDialogHelper.PermissionItem> permissions = new ArrayList<>();
        permissions.add(new PermissionDialogHelper.PermissionItem("android.permission.CAMERA",
                "相机权限：用于拍照取字功能，拍摄带有文字的照片，进行文字提取。"));
        PermissionDialogHelper.Companion.request(this, permissions, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                PictureSelectorUtils.INSTANCE.openCamera(SzrHomeActivity.this);
                return Unit.INSTANCE;
            }
        }, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                SzrHomeActivity.this.showToast("已禁止相关权限");
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Row positions match the refresh methods: 0 subtitles, 1 cover, 2 headline. The cover and
     * headline rows need a selected template or own avatar, depending on the mode, and pass its
     * resolution or cover URL to the next screen.
     */
    private void onSettingItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        if (position == 0) {
            SzrVideoSettingActivity.start(this);
        } else if (position == 1) {
            Intent intent = new Intent(this, SzrFmszActivity.class);
            if (isCreateMode) {
                if (SelectedTemplateHolder.getInstance().getSelected() == null) {
                    showToast("请选择数字人");
                    return;
                }
                resolution = SelectedTemplateHolder.getInstance().getSelected().getVideoresolution();
            } else {
                if (MySzrHolder.getInstance().getSelected() == null) {
                    showToast("请选择数字人");
                    return;
                }
                resolution = MySzrHolder.getInstance().getSelected().getResolutionRatio();
            }
            intent.putExtra("videoresolution", resolution);
            startActivity(intent);
        } else if (position == 2) {
            Intent intent = new Intent(this, SzrBiaoTiVideoSettingActivity.class);
            if (isCreateMode) {
                if (SelectedTemplateHolder.getInstance().getSelected() == null) {
                    showToast("请选择数字人");
                    return;
                }
                coverUrl = SelectedTemplateHolder.getInstance().getSelected().getCoverurl();
            } else {
                if (MySzrHolder.getInstance().getSelected() == null) {
                    showToast("请选择数字人");
                    return;
                }
                coverUrl = MySzrHolder.getInstance().getSelected().getCoverUrl();
            }
            intent.putExtra("coverurl", coverUrl);
            startActivity(intent);
        }
    }

    // typeIds 为逗号分隔的分类 id
    private boolean containsTypeId(Object typeIds, String targetId) {
        // For example, typeIds "3, 5,7" and target "5" split into "3", " 5" and "7", and trimming
        // makes " 5" match. Non-string values go through String.valueOf first. A null value or an
        // empty target gives false.
        if (typeIds != null && !TextUtils.isEmpty(targetId)) {
            for (String part : String.valueOf(typeIds).split(",")) {
                if (TextUtils.equals(part == null ? "" : part.trim(), targetId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Opens the recording screen. Its result goes through luyinLauncher to onRecordResult.
     */
    private void onRecordDubbingClick(View view) {
        Intent intent = new Intent(this, SzrPyLuyinActivity.class);
        luyinLauncher.launch(intent);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Built once, with camera and gallery actions. Calling this while it is showing closes
     * everything instead.
     */
    private void showPictureWayPopup() {
        if (pictureWayPopup == null) {
            picWayView = getLayoutInflater().inflate(R.layout.popup_creat_way_szr_picture, null);
            pictureWayPopup = new PopupWindow(picWayView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    true);
            pictureWayPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            picWayView.findViewById(R.id.iv_close).setOnClickListener(v -> onPictureWayCloseClick(v));
            RelativeLayout recordLayout = (RelativeLayout) picWayView.findViewById(R.id.rl_record);
            RelativeLayout uploadLayout = (RelativeLayout) picWayView.findViewById(R.id.rl_upload);
            recordLayout.setOnClickListener(v -> onTakePictureClick(v));
            uploadLayout.setOnClickListener(v -> onUploadPictureClick(v));
            pictureWayPopup.setOnDismissListener(() -> onPictureWayDismiss());
        }
        showOverlay();
        if (!pictureWayPopup.isShowing()) {
            attachOverlay();
            pictureWayPopup.showAtLocation(picWayView, Gravity.BOTTOM, 0, 0);
        } else {
            dismissPopups();
        }
    }

    /**
     * Uploads the picked video as mp4 under a random UUID name. Progress updates go through
     * runOnUiThread before they touch loadingDialog12, and they are skipped once the activity is
     * finishing.
     */
    private void uploadVideo(String path) {
        showUploadDialog();
        UUID uuid = UUID.randomUUID();
        UploadManager2.getInstance()
                .upload(path, "generate_video", uuid.toString(), "mp4", null, new UploadCallback() {
            @Override
            public void onProgress(float progress) {
                SzrHomeActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    @SuppressLint("DefaultLocale")
                    public void run() {
                        if (!SzrHomeActivity.this.isFinishing()) {
                            // Progress is truncated to a whole percent, so 0.456 shows 上传中:45%.
                            loadingDialog12.showDialogWithText("上传中:" + (int) (progress * 100.0F) + "%");
                        }
                    }
                });
            }

            @Override
            public void onUploadFinish(boolean success, String msg, String url) {
                if (!SzrHomeActivity.this.isFinishing()) {
                    SzrHomeActivity activity = SzrHomeActivity.this;
                    if (activity.loadingDialog12 != null) {
                        if (!success) {
                            activity.showToast("上传失败，请重试");
                            SzrHomeActivity.this.dismissLoading();
                            return;
                        }
                        activity.dismissLoading();
                        // After a successful upload the crop screen opens with the local file, a
                        // new crop file as output and the uploaded URL. It is launched through
                        // mediaPickLauncher.
                        cropFile = CommonConfig.createCropFile(path);
                        Intent intent = new Intent(SzrHomeActivity.this, PicCropSzrActivity.class);
                        intent.putExtra("com.yalantis.ucrop.InputUri", Uri.fromFile(new File(path)));
                        intent.putExtra("com.yalantis.ucrop.OutputUri", Uri.fromFile(cropFile));
                        intent.putExtra("url", url);
                        intent.putExtra("isSingle", false);
                        intent.putExtra("tag", "home");
                        Log.d("yfg1201", "onUploadFinish:获取到的视频url " + url);
                        mediaPickLauncher.launch(intent);
                    }
                }
            }
        });
    }

    // 查询数字人创建状态，仍在生成中则继续轮询
    private void checkCreateStatus(@Nullable String id) {
        // First checks MySzrHolder's list. If the id already has status success there, polling
        // stops, the flag becomes true, the matching adapter row is marked success and the list
        // reloads, all without a network call.
        boolean success = false;
        for (int i = 0; i < MySzrHolder.getInstance().getList().size(); i++) {
            if (MySzrHolder.getInstance().getList().get(i).getId().equals(id)
                    && MySzrHolder.getInstance().getList().get(i).getStatus()
                    .equals("success")) {
                success = true;
            }
        }
        if (success) {
            stopPolling();
            Log.d("yfg12031640", "home-轮询结束: ");
            polling = true;
            SzrMyListAdapter adapter = this.myListAdapter;
            if (adapter != null && adapter.getData() != null) {
                for (int i = 0; i < this.myListAdapter.getData().size(); i++) {
                    SzrMyListData data = this.myListAdapter.getData().get(i);
                    if (data.getId() != null && data.getId().equals(id)) {
                        data.setStatus("success");
                        this.myListAdapter.notifyItemChanged(i);
                        break;
                    }
                }
                loadMySzrList();
                return;
            }
            return;
        }
        // Otherwise the id is stored for the next poll and queried over the network.
        pendingTaskId = id;
        HashMap map = new HashMap<>();
        map.put("id", id);
        ApiClient2.requestMap(this, "13045", map, new ApiCallback() {
            @Override
            public void onSuccess(String s) {
                Log.d("yfg1203", "onSuccess: " + s);
                SzrCreateStatusRsp rsp = GsonUtils.jsonToBean(s, SzrCreateStatusRsp.class);
                SzrCreateStatusData statusData = rsp.getData();
                // A pending status schedules another check in five seconds and sets polling to
                // false. Any other status stops polling, copies the status onto the matching row
                // and reloads the list.
                if (statusData != null && rsp.getData().getStatus().equals("pending")) {
                    schedulePoll();
                    Log.d("yfg12031640", "home-开始轮询: ");
                    polling = false;
                } else {
                    stopPolling();
                    Log.d("yfg12031640", "home-轮询结束: ");
                    polling = true;
                    if (myListAdapter != null && myListAdapter.getData() != null) {
                        for (int i = 0; i < myListAdapter.getData().size(); i++) {
                            SzrMyListData data = myListAdapter.getData().get(i);
                            if (data.getId() != null && data.getId().equals(id)) {
                                data.setStatus(rsp.getData().getStatus());
                                myListAdapter.notifyItemChanged(i);
                                break;
                            }
                        }
                        loadMySzrList();
                        return;
                    }
                }
            }
        });
    }

    private void onAnliUseClick(View view) {
        dismissPopups();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Wires the view model observers, adapters, launchers and click listeners before any data is
     * requested. It then loads templates and showcase entries, sets up the agreement and settings
     * rows, resets CommonSetting's video options and refreshes rows 0 to 2, and finally loads the
     * user's avatars. The RxBus registration here is undone in onDestroy.
     */
    @Override
    protected void initTitleBar() {
        applyStatusBarImmersion(binding.titleBar.getRoot());
        RxBus.get().register(this);
        (viewModel = new ViewModelProvider(this).get(SzrViewModel.class)).getSelectedId()
                .observe(this, s -> onSelectedIdChanged(s));
        viewModel.getResolution().observe(this, s -> updateResolution(s));
        viewModel.getMyResolution().observe(this, s -> updateMyResolution(s));
        viewModel.getCoverUrl().observe(this, s -> updateCoverUrl(s));
        viewModel.getMyCoverUrl().observe(this, s -> updateMyCoverUrl(s));
        audioPlayer = new Mp3PlayerV2();
        anliAdapter = new AnliAdapter();
        binding.rvAnli.setLayoutManager(
                new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.rvAnli.setAdapter(anliAdapter);
        anliAdapter.setOnItemClickListener((adapter, view, position) -> onAnliItemClick(adapter, view, position));
        settingAdapter = new SettingAdapter();
        binding.rvVideoSet.setLayoutManager(new GridLayoutManager(this, 2));
        binding.rvVideoSet.setAdapter(settingAdapter);
        settingAdapter.setOnItemClickListener((adapter, view, position) -> onSettingItemClick(adapter, view, position));
        audioPlayer.setPlayListener(new Mp3PlayerV2.PlayListener() {
            @Override
            public void onComplete() {
                SzrHomeActivity.this.binding.ivDubbingPlay
                        .setImageResource(R.mipmap.icon_szr_py_show_play);
            }

            @Override
            public void onPrepared() {}

            @Override
            public void onStart() {}

            @Override
            public void onStop() {}
        });
        binding.titleBar.tvTitle.setText("数字人口播视频");
        binding.titleBar.rightText.setText("我的作品");
        binding.titleBar.rightText.setTextColor(getColor(R.color._2A5EF2));
        // The result API requires these registrations before the activity is started, so they are
        // made here in setup rather than in the click handlers that launch them.
        textLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> onTextDubbingResult(result));
        luyinLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> onRecordResult(result));
        mediaPickLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // Only result code 19901026 with a non-empty select_result list starts an upload
                // of the first entry. Results with any other code are ignored.
                if (result.getResultCode() == PickerConfig.RESULT_CODE && result.getData() != null) {
                    ArrayList<Media> selected = result.getData().getParcelableArrayListExtra("select_result");
                    if (selected != null && !selected.isEmpty()) {
                        uploadVideo(selected.get(0).path);
                    }
                }
            }
        });
        binding.titleBar.rightText.setOnClickListener(v -> onAllWorksClick(v));
        binding.tvTabTemplate.setOnClickListener(v -> onTemplateTabClick(v));
        binding.tvTabMine.setOnClickListener(v -> onMineTabClick(v));
        binding.tvMore.setOnClickListener(v -> onMoreClick(v));
        binding.llTextDubbing.setOnClickListener(v -> onTextDubbingClick(v));
        binding.llRecordDubbing.setOnClickListener(v -> onRecordDubbingClick(v));
        binding.llExtractDubbing.setOnClickListener(v -> onExtractDubbingClick(v));
        binding.tvChangeDubbing.setOnClickListener(v -> onChangeDubbingClick(v));
        binding.ivDubbingPlay.setOnClickListener(v -> onPlayDubbingClick(v));
        binding.tvGenerate.setOnClickListener(v -> onGenerateClick(v));
        binding.llCreateSzr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!UserManager.getInstance().isLogin()) {
                    Utils.showTip(SzrHomeActivity.this, "您尚未登录，请先登录!", "取消", "登录",
                            new ItemsClickListener() {
                        @Override
                        public void onItemsClick(int i) {
                            if (i == 1) {
                                Utils.goLogin(SzrHomeActivity.this);
                            }
                        }
                    });
                    GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
                    return;
                }
                showCreateWayPopup();
                GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
            }
        });
        loadInitialData();
        initAgreement();
        initVideoSetList();
        // Values left in CommonSetting are reset here, and the three refresh calls that follow
        // show those defaults in rows 0 to 2.
        CommonSetting.instance().setIsSrtTitleSzr(false);
        CommonSetting.instance().setFengmianSzr("");
        CommonSetting.instance().setIsSrtSzr(false);
        CommonSetting.instance().setIsSrtTitlContenteSzr("请输入标题");
        CommonSetting.instance().setIsSrtTitlePostionSzr(-1.0F);
        refreshSubtitleSetting();
        refreshCoverSetting();
        refreshTitleSetting();
        loadMySzrList();
    }

    /**
     * Also closes the upload dialog, but only while the activity is not destroyed.
     */
    @Override
    public void dismissLoading() {
        super.dismissLoading();
        if (!isActivityDestroyed()) {
            LoadingDialog dialog = loadingDialog12;
            if (dialog != null) {
                dialog.hideDialog();
            }
        }
    }

    /**
     * The audio player and the showcase player are released whenever they exist.
     */
    public void releasePlay() {
        Logger.log("releasePlay");
        Mp3PlayerV2 player = this.audioPlayer;
        if (player != null) {
            this.audioPlayer.stop();
            this.audioPlayer.release();
        }
        GSYVideoView video = anliVideo;
        if (video != null) {
            video.release();
        }
        Logger.log("releasePlay end");
    }

    /**
     * Handles the camera result for request code 10001. It reads the output Uri, resolves it to a
     * File and opens PicCropSzrActivity2 with a new crop file as output.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == Activity.RESULT_OK && requestCode == 10001) {
            int sdkInt = Build.VERSION.SDK_INT;
            File file = null;
            Uri output;
            // API 33 and above use the typed getParcelableExtra, and older levels use the untyped
            // form.
            if (sdkInt >= Build.VERSION_CODES.TIRAMISU) {
                if (intent != null) {
                    output = intent.getParcelableExtra("output", Uri.class);
                } else {
                    output = null;
                }
            } else if (intent != null) {
                output = intent.getParcelableExtra("output");
            } else {
                output = null;
            }
            if (output != null) {
                String path = FileUtil.getRealPathFromUri(this, output);
                file = path == null ? null : new File(path);
            }
            if (file != null && !TextUtils.isEmpty(file.getAbsolutePath())) {
                cropFile = CommonConfig.createCropFile(file.getAbsolutePath());
                Intent cropIntent = new Intent(this, PicCropSzrActivity2.class);
                cropIntent.putExtra("com.yalantis.ucrop.InputUri", Uri.fromFile(file));
                cropIntent.putExtra("com.yalantis.ucrop.OutputUri", Uri.fromFile(cropFile));
                cropIntent.putExtra("isSingle", false);
                cropIntent.putExtra("tag", "home");
                startActivity(cropIntent);
            }
        }
    }

    /**
     * Unregisters from RxBus, releases the players and cancels polls. If the gallery exists, it
     * also releases the gallery's videos and all GSYVideoManager videos.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
        releasePlay();
        stopPolling();
        RecyclerView recycler = galleryRecycler;
        if (recycler != null && recycler.getAdapter() instanceof SzrGalleryAdapter) {
            ((SzrGalleryAdapter) galleryRecycler.getAdapter()).releaseVideos();
            GSYVideoManager.releaseAllVideos();
        }
    }

    /**
     * Stops a playing clip and resets the play icon, so returning to the screen never shows a stop
     * icon for silent audio.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Mp3PlayerV2 player = this.audioPlayer;
        if (player != null && player.isPlaying()) {
            this.audioPlayer.stop();
            ViewBinding viewBinding = this.binding;
            if (viewBinding != null) {
                ((ActivitySzrHomeBinding) viewBinding).ivDubbingPlay.setImageResource(R.mipmap.icon_szr_py_show_play);
            }
        }
    }

    /**
     * Dispatches RxBus events on the "refresh" tag by action name. Actions not listed here are
     * ignored.
     */
    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(RefreshEvent2 event) {
        String action = event.action;
        if (action.equals("update_audio")) {
            audioInfo = event.getMp3Info();
            if ("audio".equals(event.getMediaType())) {
                uploadAudio(audioInfo.getUrl());
            }
            // The duration in milliseconds becomes 00:ss. For example, 7500 gives 7 seconds and
            // 00:07, and 45000 gives 00:45.
            int seconds = (int) (audioInfo.getDuration() / 1000L);
            if (seconds < 10) {
                extractDuration = "00:0" + seconds;
            } else {
                extractDuration = "00:" + seconds;
            }
        } else if (action.equals("srt_szr")) {
            refreshSubtitleSetting();
        } else if (action.equals("fm_szr")) {
            refreshCoverSetting();
        } else if (action.equals("bt_szr")) {
            refreshTitleSetting();
        } else if (action.equals("VIDEO_SET_RESELECT")) {
            resetVideoSettings();
        } else if (action.equals("REFRESH_SZR_LIST_TAB")) {
            viewModel.setSelectedId(event.getValue());
            refreshSzrList();
            isCreateMode = true;
            updateModeTabs();
        } else if (action.equals("refresh_my_szr_list")) {
            // Clears polling so the reload may start a status check again. The list reloads once
            // more 1.2 s later unless the activity is finishing.
            polling = false;
            loadMySzrList();
            new Handler(Looper.getMainLooper()).postDelayed(() -> reloadMyListIfAlive(), 1200L);
        } else if (action.equals("REFRESH_SZR_LIST_MY")) {
            dealMySzr();
            isCreateMode = false;
            updateModeTabs();
            resetVideoSettings();
        } else if (action.equals("DELETE_MY_SZR_LIST")) {
            // With avatars left, myList is copied from MySzrHolder and the selection is reapplied.
            // Otherwise the selection is cleared and the create prompt returns.
            if (MySzrHolder.getInstance().getList().size() > 0) {
                myList.clear();
                myList.addAll(MySzrHolder.getInstance().getList());
                dealMySzr();
            } else {
                MySzrHolder.getInstance().setSelected(null);
                binding.llCreateSzr.setVisibility(View.VISIBLE);
                binding.llMySzr.setVisibility(View.GONE);
            }
        } else if (action.equals("RENAME_MY_SZR_LIST")) {
            refreshMyListTitle();
        } else if (action.equals("show_video")) {
            // show_video and show_pic open their popups only when the value is home, which is the
            // tag value this activity passes to the crop screens.
            if (event.getValue().equals("home")) {
                showVideoWayPopup();
            }
        } else if (action.equals("show_pic") && event.getValue().equals("home")) {
            showPictureWayPopup();
        }
    }

    /**
     * If the list holds a pending avatar, polling restarts for the first one found. polling is
     * reset to false, and the check runs five seconds later.
     */
    @Override
    protected void onResume() {
        super.onResume();
        SzrMyListAdapter adapter = this.myListAdapter;
        if (adapter != null && adapter.getData().size() > 0) {
            int index = 0;
            boolean hasPending;
            while (true) {
                if (index >= this.myListAdapter.getData().size()) {
                    index = 0;
                    hasPending = false;
                    break;
                }
                if (this.myListAdapter.getData().get(index).getStatus().equals("pending")) {
                    hasPending = true;
                    break;
                }
                index++;
            }
            // 有生成中的数字人时恢复轮询
            if (hasPending) {
                pendingTaskId = this.myListAdapter.getData().get(index).getId();
                polling = false;
                schedulePoll();
            }
        }
    }
}
