/*
 * Hosts a two-tab chooser for digital-human figures: a public tab whose categories come from the
 * 1241 request, shown as one SzrFragment per type in a ViewPager, and a "my" tab whose list comes
 * from the 13043 request with a synthetic add entry inserted at index 0. Selection state is held
 * in several places at once (myList, the adapters, MySzrHolder, SzrViewModel and
 * CommonSetting), and changes are announced on the RxBus "refresh" tag as RefreshEvent2 keys.
 * Bottom popups for the creation way, the video or picture source, and a gallery of my figures
 * share one dimming mask attached to the window's decor view. dismissAllPopups tears all of them
 * down and releases the video players. After a list load with isPollingDone false, the first
 * returned item's status is polled every 3 seconds through the 13045 request until it stops being
 * pending, and then the list is reloaded.
 */
package com.qj.aicze.creativeVideo.ui.activity;


import android.Manifest;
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
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSnapHelper;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.PickerConfig;
import com.dmcbig.mediapicker.entity.Media;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.luck.picture.lib.entity.LocalMedia;
import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.BaseVBActivity;
import com.qj.aicze.aiui.adapter.ExampleTitleAdapter;
import com.qj.aicze.aiui.adapter.PagerAdapter;
import com.qj.aicze.aiui.adapter.TitleNavigatorAdapter;
import com.qj.aicze.aiui.dialog.BottomDialog;
import com.qj.aicze.aiui.dialog.LoadingDialog;
import com.qj.aicze.api.ApiClient2;
import com.qj.aicze.callback.ApiCallback;
import com.qj.aicze.callback.ItemsClickListener;
import com.qj.aicze.creativeVideo.utils.GalleryLayoutManager;
import com.qj.aicze.creativeVideo.utils.SelectedTemplateHolder;
import com.qj.aicze.creativeVideo.utils.MySzrHolder;
import com.qj.aicze.databinding.ActivitySzrMoreBinding;
import com.qj.aicze.event.RefreshEvent2;
import com.qj.aicze.manager.DataManager;
import com.qj.aicze.manager.UserManager;
import com.qj.aicze.manager.VipManager;
import com.qj.aicze.network.bean.SzrCreateStatusRsp;
import com.qj.aicze.network.bean.SzrDataItem;
import com.qj.aicze.network.bean.SzrDataItemType;
import com.qj.aicze.network.bean.SzrDataRsp;
import com.qj.aicze.network.bean.SzrMyListData;
import com.qj.aicze.network.bean.SzrMyListDataRsp;
import com.qj.aicze.network.bean.SzrVideoSetData;
import com.qj.aicze.ui.adapter.SzrMyListAdapter;
import com.qj.aicze.ui.adapter.CreateWayAdapter;
import com.qj.aicze.ui.adapter.SzrGalleryAdapter;
import com.qj.aicze.creativeVideo.fragment.SzrFragment;
import com.qj.aicze.ui.viewmodel.SzrViewModel;
import com.qj.aicze.upload.UploadCallback;
import com.qj.aicze.upload.UploadManager2;
import com.qj.aicze.utils.CommonConfig;
import com.qj.aicze.utils.CommonSetting;
import com.qj.aicze.utils.DownloadUtil;
import com.qj.aicze.utils.FileUtil;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.PermissionUtils;
import com.qj.aicze.utils.PictureSelectorUtils;
import com.qj.aicze.utils.SensitivityCheckUtils;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.widget.MyCommonNavigator;
import com.qj.baseutils.util.ToastUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;


import common.permission.ui.dialog.PermissionDialogHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import logging.core.util.Logger;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

import org.jetbrains.annotations.Nullable;

/**
 * All setup happens in initTitleBar: reading extras, registering the result launcher and the bus
 * subscriber, wiring the tabs and the first data load. onDestroy undoes the bus registration and
 * the polling.
 */
public class SzrMoreActivity extends BaseVBActivity<ActivitySzrMoreBinding> {
    /**
     * Replaced, not mutated, by loadSzrData. findSelectedTabIndex searches it to map
     * selectedPublicId to the tab holding that item.
     */
    private List<SzrDataItem> dataList = new ArrayList<>();
    /**
     * Category list from the same 1241 response. setupTabs builds one tab title and one
     * SzrFragment per non-null entry, in list order.
     */
    private List<SzrDataItemType> dataItemTypes = new ArrayList<>();
    private SzrViewModel szrViewModel;
    /**
     * Intent extra keys written by launch and read back in initTitleBar.
     */
    private static final String KEY_IS_PUBLIC = "key_is_public";
    private static final String KEY_SELECTED_PUBLIC_ID = "key_selected_public_id";
    private static final String KEY_SELECTED_MY_ID = "key_selected_my_id";
    /**
     * Decides which layout updateTabUi shows and which branch onSelectConfirmClick takes. It
     * defaults to true when the launching intent has no extra.
     */
    private boolean isPublic = true;
    /**
     * Filled from the intent, then by resolveSelectedId from the ViewModel or SelectedTemplateHolder, and
     * kept in step by the ViewModel observer in onPublicIdChanged.
     */
    private String selectedPublicId;
    /**
     * Read only by restoreSelectedItem, and only while MySzrHolder holds no selection.
     */
    private String selectedMyId;
    /**
     * One launcher serves both the video picker and the crop screen started after an upload. Its
     * callback acts only on result code 19901026 with a select_result list.
     */
    private ActivityResultLauncher<Intent> pickLauncher;
    /**
     * Created lazily by showUploadingDialog or downloadVideo and then reused for both upload and
     * download progress text.
     */
    LoadingDialog loadingDialog13;
    private List<String> tabTitles = new ArrayList<>();
    private List<SzrVideoSetData> videoSetList = new ArrayList<>();
    /**
     * One SzrFragment per category. setupTabs clears and refills it on every successful public
     * load.
     */
    private final ArrayList<Fragment> fragments = new ArrayList<>();
    private PagerAdapter pagerAdapter;
    private SzrGalleryAdapter popMyAdapter;
    /**
     * Recreated on every successful loadMySzrList, so its click listeners are attached anew each
     * time. It stays null until the first load or onNewIntent.
     */
    SzrMyListAdapter mySzrAdapter;
    /**
     * After processMyList, index 0 holds the add placeholder. selectMySzrId's currentPosition + 1
     * and deleteMySzr's subList(1, ...) rely on this offset.
     */
    List<SzrMyListData> myList = new ArrayList<>();
    /**
     * Adapter data minus the add placeholder, rebuilt in showMyPopup. It feeds the gallery popup,
     * and its indices are what the gallery reports.
     */
    private List<SzrMyListData> filteredMyList = new ArrayList<>();
    private SzrDataItem selectedDataItem;
    private GalleryLayoutManager galleryLayoutManager;
    private RecyclerView galleryRecyclerView;
    private PopupWindow myPopupWindow;
    private PopupWindow createWayPopup;
    private PopupWindow videoWayPopup;
    private PopupWindow pictureWayPopup;
    private View createWayView;
    private View videoWayView;
    private View pictureWayView;
    private View myPopupView;
    private View maskView;
    /**
     * Id whose creation status is being polled. refreshSelectedSzr re-queries it every cycle.
     */
    private String currentCreateId;
    /**
     * Destination file for the cropper's output, made anew from the source path each time a crop
     * screen is started.
     */
    private File cropFile = null;
    /**
     * When false, a successful list load starts a status query. When true, the add entry opens the
     * create popup even if an item is still pending. stopPolling sets it to true.
     */
    private boolean isPollingDone = false;
    /**
     * Shared index whose meaning depends on the last writer: a filteredMyList index from the
     * gallery popup, or an adapter/myList index (placeholder included) from onSelectConfirmClick
     * and deleteMySzr.
     */
    private int currentPosition = 0;
    /**
     * Set when the user taps an item and cleared 200 ms after selectMyItem. While it is true,
     * processMyList leaves the existing select flags alone.
     */
    private boolean userSelecting = false;
    /**
     * The popup and its listeners are built once and cached. A call made while it is already
     * showing dismisses every popup instead, so the call works as a toggle.
     */
    private void showCreateWayPopup() {
        if (createWayPopup == null) {
            createWayView = getLayoutInflater().inflate(R.layout.popup_creat_way_szr, null);
            createWayPopup = new PopupWindow(createWayView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // A background drawable is set so that a focusable PopupWindow is dismissed by outside
            // touches on older API levels as well.
            createWayPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // 关闭按钮
            createWayView.findViewById(R.id.iv_close).setOnClickListener(view -> {
                onCloseCreateWayClick(view);
            });

            // 列表
            RecyclerView rv = createWayView.findViewById(R.id.rv_szr_way);
            CreateWayAdapter createWayAdapter = new CreateWayAdapter();
            rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            // The item order of DataManager's create-way list must match the switch below:
            // position 0 opens the video popup, 1 the picture popup and 2 the AI creation screen.
            // Any other position only closes the popup.
            createWayAdapter.setList(DataManager.getInstance().getSzrCreateWays());
            rv.setAdapter(createWayAdapter);

            createWayAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    // Everything is closed first, which detaches the mask, so the next popup can
                    // attach it again cleanly.
                    dismissAllPopups();
                    switch (position) {
                        case 0:
                            showVideoWayPopup();
                            break;
                        case 1:
                            showPictureWayPopup();
                            break;
                        case 2:
                            SzrAiCreateActivity.launch(SzrMoreActivity.this);
                            break;
                    }
                }
            });
            // Dismissal by back press or outside touch still removes the mask, since
            // dismissAllPopups is not involved on that path.
            createWayPopup.setOnDismissListener(() -> clearMaskOnPopupDismiss());
        }
        // showMaskView only creates the mask. It is attached only when the popup is about to be
        // shown, never on the toggle-off path.
        showMaskView();

        if (!createWayPopup.isShowing()) {
            attachMaskView();
            createWayPopup.showAtLocation(createWayView, Gravity.BOTTOM, 0, 0);
        } else {
            dismissAllPopups();
        }
    }
    /**
     * Same cached-toggle pattern as the create-way popup. It is also opened by a "show_video" bus
     * event whose from value is "more".
     */
    private void showVideoWayPopup() {
        if (videoWayPopup == null) {
            videoWayView = getLayoutInflater().inflate(R.layout.popup_creat_way_szr_video, null);
            videoWayPopup = new PopupWindow(videoWayView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            videoWayPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // 关闭按钮
            videoWayView.findViewById(R.id.iv_close).setOnClickListener(view -> {
                onCloseVideoWayClick(view);
            });
            // 拍摄上传
            RelativeLayout rlRecord = videoWayView.findViewById(R.id.rl_record);
            RelativeLayout rlUpload = videoWayView.findViewById(R.id.rl_upload);
            rlRecord.setOnClickListener(view -> {
                onRecordVideoClick(view);
            });
            rlUpload.setOnClickListener(view -> {
                onUploadVideoClick(view);
            });
            // Removes the mask when the popup closes by any route, including outside touch.
            videoWayPopup.setOnDismissListener(() -> removeMaskView());
        }
        showMaskView();

        if (!videoWayPopup.isShowing()) {
            attachMaskView();
            videoWayPopup.showAtLocation(videoWayView, Gravity.BOTTOM, 0, 0);
        } else {
            dismissAllPopups();
        }
    }

    /**
     * Same cached-toggle pattern. It is also reached from a "show_pic" bus event sent with from
     * "more".
     */
    private void showPictureWayPopup() {
        if (pictureWayPopup == null) {
            pictureWayView = getLayoutInflater().inflate(R.layout.popup_creat_way_szr_picture, null);
            pictureWayPopup = new PopupWindow(pictureWayView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            pictureWayPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // 关闭按钮
            pictureWayView.findViewById(R.id.iv_close).setOnClickListener(view -> {
                onClosePictureWayClick(view);
            });
            // 拍照上传
            RelativeLayout rlRecord = pictureWayView.findViewById(R.id.rl_record);
            RelativeLayout rlUpload = pictureWayView.findViewById(R.id.rl_upload);
            rlRecord.setOnClickListener(view -> {
                onTakePhotoClick(view);
            });
            rlUpload.setOnClickListener(view -> {
                onUploadPictureClick(view);
            });
            pictureWayPopup.setOnDismissListener(() -> clearMaskOnDismiss());
        }
        showMaskView();
        if (!pictureWayPopup.isShowing()) {
            attachMaskView();
            pictureWayPopup.showAtLocation(pictureWayView, Gravity.BOTTOM, 0, 0);
        } else {
            dismissAllPopups();
        }
    }

    /**
     * 显示 我的数字人弹窗。
     * 初始化弹窗（如未创建），设置遮罩、适配器、画廊等，显示或隐藏弹窗窗口，并管理相关视图状态。
     * 
     * @param i  用于初始定位弹窗内容的索引
     */
    private void showMyPopup(int i) {
        // The popup, the gallery layout manager, the adapter and setupGallery run only once.
        // setupGallery must come after galleryRecyclerView and galleryLayoutManager are assigned,
        // or it returns without adding the snap helper or the scroll listener.
        if (myPopupWindow == null) {
            myPopupView = getLayoutInflater().inflate(R.layout.popup_szr_my, null);
            myPopupWindow = new PopupWindow(myPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            myPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            myPopupView.findViewById(R.id.tv_cancle).setOnClickListener(this::onCancelPopupClick);
            galleryRecyclerView = myPopupView.findViewById(R.id.rv_szr_pop);
            galleryLayoutManager = new GalleryLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            galleryRecyclerView.setLayoutManager(galleryLayoutManager);
            popMyAdapter = new SzrGalleryAdapter();
            galleryRecyclerView.setAdapter(popMyAdapter);

            setupGallery();
            popMyAdapter.setOnItemClickListener((baseQuickAdapter, view, position) -> onMyPopupItemClick(baseQuickAdapter, view, position));

            myPopupWindow.setOnDismissListener(() -> onMyPopupDismiss());
        }
        // Rebuilt from the adapter without the add placeholder, so gallery indices are adapter
        // indices shifted down by one. For example, [add, A, B] becomes [A, B]. If the adapter is
        // empty, the previous contents stay.
        if (mySzrAdapter.getData().size() > 0) {
            filteredMyList.clear();
            for (SzrMyListData data : mySzrAdapter.getData()) {
                if (!data.isAdd()) {
                    filteredMyList.add(data);
                }
            }
        }

        // Listeners are set on every call. They read filteredMyList and currentPosition when
        // clicked, not when bound.
        myPopupView.findViewById(R.id.tv_confirm).setOnClickListener(this::onConfirmMySzrClick);
        myPopupView.findViewById(R.id.tv_use).setOnClickListener(this::onUseMySzrClick);

        // A fresh copy is handed over, so clearing filteredMyList on the next call does not alter
        // the list passed here.
        popMyAdapter.setList(new ArrayList<>(this.filteredMyList));
        // The initial scroll is posted so it runs after the RecyclerView lays out the new data. It
        // is skipped when the public dataList is empty.
        if (dataList.size() > 0) {
            // 等待 RecyclerView 布局完成后，滚动到指定位置
            if (galleryRecyclerView != null && galleryLayoutManager != null) {
                galleryRecyclerView.post(() -> scrollGalleryTo(i));
            }
        }
        // Seeds currentPosition with the requested index, so confirming without scrolling acts on
        // that item. The scroll listener overwrites it once the gallery settles.
        currentPosition = i;
        showMaskView();
        if (!myPopupWindow.isShowing()) {
            attachMaskView();
            myPopupWindow.showAtLocation(myPopupView, Gravity.BOTTOM, 0, 0);
        } else {
            dismissAllPopups();
        }
    }

    /**
     * Applies the centred gallery item through selectMySzrId, then closes every popup after 500
     * ms.
     */
    private void onConfirmMySzrClick(View v) {
        selectMySzrId(filteredMyList.get(currentPosition).getId());
        postDelayed(() -> {
            dismissAllPopups();
        }, 500);

        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Tapping an item inside the gallery only closes the popups. It does not change the selection.
     */
    private void onMyPopupItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
        dismissAllPopups();
    }

    /**
     * 设置弹窗中的图库（画廊）。
     * 设置RecyclerView的内边距，添加装饰以提供图片项之间的间距，
     * 初始化吸附辅助类以自动校准到项目，并添加滚动监听器以检测选定页面的变化。
     */
    private void setupGallery() {
        // Both views must exist, which showMyPopup guarantees by assigning them before the call.
        if (galleryRecyclerView == null || galleryLayoutManager == null) return;

        // 设置 RecyclerView 的内边距（padding）
        int paddingSize = (int) getResources().getDimensionPixelSize(R.dimen.gallery_padding);
        // Horizontal padding with clipToPadding off lets the first and last items scroll toward
        // the centre while neighbours show inside the padding.
        galleryRecyclerView.setPadding(paddingSize, 0, paddingSize, 0);
        galleryRecyclerView.setClipToPadding(false);  // 让 padding 不影响滚动

        // 设置每个项的左右间距
        galleryRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                // Every item gets the same offset on both sides, so the visible gap between two
                // neighbours is twice gallery_item_offset.
                outRect.left = outRect.right = getResources().getDimensionPixelSize(R.dimen.gallery_item_offset);
            }
        });

        // 自动校准到该项
        LinearSnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(galleryRecyclerView);

        // 添加滚动监听器，检测哪个项在中间
        galleryRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Acts only once scrolling is idle, so intermediate positions during a fling never
                // change currentPosition.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View centerView = snapHelper.findSnapView(galleryLayoutManager);
                    if (centerView != null) {
                        int position = galleryLayoutManager.getPosition(centerView);
                        onGalleryPageSelected(position);
                    }
                }
            }
        });
    }

    /**
     * Records the centred index for the confirm and use buttons. It is written before the pause
     * attempt, so an exception while pausing other videos is logged and the new position is still
     * kept.
     */
    private void onGalleryPageSelected(int position) {
        Log.d("Gallery", "当前居中项的位置: " + position);
        currentPosition = position;

        // 当选择新的页面时，暂停其他页面的视频
        if (galleryRecyclerView != null && galleryRecyclerView.getAdapter() instanceof SzrGalleryAdapter) {
            SzrGalleryAdapter adapter = (SzrGalleryAdapter) galleryRecyclerView.getAdapter();
            try {
                adapter.pauseOtherVideos(position);
            } catch (Exception e) {
                Log.e("SzrFragment", "Error pausing other videos", e);
            }
        }
    }

    private void scrollGalleryTo(int position) {
        galleryLayoutManager.scrollToPositionWithOffset(position, 0);
    }

    /**
     * Each popup and the mask are checked before removal, so this can be called repeatedly, from
     * every close path, and from inside a popup's own handler. Each dismiss also fires that
     * popup's dismiss listener. Players are released in the gallery adapter and globally even when
     * only a non-video popup was open.
     */
    private void dismissAllPopups() {
        if (createWayPopup != null && createWayPopup.isShowing()) {
            createWayPopup.dismiss();
        }
        if (videoWayPopup != null && videoWayPopup.isShowing()) {
            videoWayPopup.dismiss();
        }

        if (myPopupWindow != null && myPopupWindow.isShowing()) {
            myPopupWindow.dismiss();
        }

        if (pictureWayPopup != null && pictureWayPopup.isShowing()) {
            pictureWayPopup.dismiss();
        }

        if (maskView != null && maskView.getParent() != null) {
            ((android.view.ViewGroup) getWindow().getDecorView()).removeView(maskView);
        }

        if (galleryRecyclerView != null && galleryRecyclerView.getAdapter() instanceof SzrGalleryAdapter) {
            SzrGalleryAdapter adapter = (SzrGalleryAdapter) galleryRecyclerView.getAdapter();
            adapter.releaseVideos();
        }
        // Release GSYVideoPlayer instances when dismissing popups
        GSYVideoManager.releaseAllVideos();
    }

    /**
     * Popups close before the permission request so the system dialog is not stacked under the
     * mask.
     */
    private void onTakePhotoClick(View v) {
        dismissAllPopups();
        requestCameraPermissionThenCapture();
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Closes the popups, then asks for audio, camera and storage permission before opening the
     * recorder.
     */
    private void onRecordVideoClick(View v) {
        dismissAllPopups();
        requestVideoRecordPermission();
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onClosePictureWayClick(View v) {
        dismissAllPopups();
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onCloseVideoWayClick(View v) {
        dismissAllPopups();
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onCloseCreateWayClick(View v) {
        dismissAllPopups();
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onCancelPopupClick(View v) {
        dismissAllPopups();
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onMaskClick(View v) {
        dismissAllPopups();
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Same action as the confirm button: the centred gallery item is selected, and all popups
     * close 500 ms later through dismissPopups.
     */
    private void onUseMySzrClick(View v) {
        // 使用当前选中的我的数字人
        selectMySzrId(filteredMyList.get(currentPosition).getId());
        postDelayed(() -> {
            dismissPopups();
        }, 500);

        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    // === 遮罩处理 ===
    private void showMaskView() {
        // Created once as a black view at 30% opacity. Tapping it closes every popup. Attaching it
        // is left to attachMaskView.
        if (maskView == null) {
            maskView = new View(this);
            maskView.setBackgroundColor(Color.parseColor("#000000"));
            maskView.setAlpha(0.3f);
            maskView.setOnClickListener(v -> onMaskClick(v));
        }
    }

    private void attachMaskView() {
        // Adds the mask over the whole decor view only when it is detached, so showing popups one
        // after another never adds it twice. maskView must already exist, which each caller
        // ensures by running showMaskView first.
        if (maskView.getParent() == null) {
            ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            rootView.addView(maskView, params);
        }
    }

    /**
     * Dismiss listener of the video popup. It does nothing if dismissAllPopups has already
     * detached the mask.
     */
    private void removeMaskView() {
        if (maskView != null && maskView.getParent() != null) {
            ((android.view.ViewGroup) getWindow().getDecorView()).removeView(maskView);
        }
    }

    /**
     * Dismiss listener of the create-way popup, with the same detach-if-attached check.
     */
    private void clearMaskOnPopupDismiss() {
        if (maskView != null && maskView.getParent() != null) {
            ((android.view.ViewGroup) getWindow().getDecorView()).removeView(maskView);
        }
    }
    
    /**
     * Dismiss listener of the picture popup, with the same detach-if-attached check.
     */
    private void clearMaskOnDismiss() {
        if (maskView != null && maskView.getParent() != null) {
            ((android.view.ViewGroup) getWindow().getDecorView()).removeView(maskView);
        }
    }
    
    /**
     * Besides dropping the mask, this releases the gallery adapter's videos, so closing the
     * gallery by back press also stops playback.
     */
    private void onMyPopupDismiss() {
        if (maskView != null && maskView.getParent() != null) {
            ((android.view.ViewGroup) getWindow().getDecorView()).removeView(maskView);
        }

        popMyAdapter.releaseVideos();
    }

    // === 选择我的数字人并同步 ===
    private void selectMySzrId(String id) {
        // A null id leaves every list, the stored setting and the bus untouched.
        if (id == null) return;
        // 在 myList 与当前列表中清除其它选中并单选当前id
        myList.forEach(item -> item.setSelect(item.getId() != null && item.getId().equals(id)));
        if (mySzrAdapter != null) {
            mySzrAdapter.getData().forEach(item -> item.setSelect(item.getId() != null && item.getId().equals(id)));
            mySzrAdapter.notifyDataSetChanged();

        }
        if (popMyAdapter != null) {
            popMyAdapter.getData().forEach(item -> item.setSelect(item.getId() != null && item.getId().equals(id)));
            popMyAdapter.notifyDataSetChanged();
        }

        // Persists the id and posts REFRESH_SZR_LIST_MY so other screens can reload their view of
        // my figures.
        CommonSetting.instance().setMySzrId(id);
        RefreshEvent2 refreshEvent = new RefreshEvent2("REFRESH_SZR_LIST_MY");
        RxBus.get().post("refresh", refreshEvent);
        // currentPosition is a gallery index over filteredMyList, which lacks myList's placeholder
        // at index 0, hence the +1. For example, gallery position 1 maps to myList index 2. The
        // bound check skips the update when that index would be past the end.
        if (currentPosition + 1 < myList.size()){
            MySzrHolder.getInstance().setSelected(myList.get(currentPosition + 1));
        }
    }

    private void dismissPopups() {
        dismissAllPopups();
    }
    // 权限请求和 Intent 跳转 启动视频选择界面
    private void launchVideoPicker() {
        // Without storage access it routes to the permission screen and returns, so the user must
        // start the picker again after granting it.
        if (!PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)){
            ArrayList<String> message = new ArrayList<>();
            message.add("存储权限用于选择视频素材");
            ArrayList<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            Utils.goPermission(SzrMoreActivity.this, message, permissions);
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, PickerActivity.class);
        // Asks the picker for a single item within 3840 by 3840. The choice comes back through
        // pickLauncher's callback in initTitleBar.
        intent.putExtra("select_mode", PickerConfig.PICKER_VIDEO);
        intent.putExtra("max_select_count", 1);
        intent.putExtra("max_width", 3840);
        intent.putExtra("max_height", 3840);
        pickLauncher.launch(intent);
    }

    private void openGalleryPicker() {
        String[] permissions = {
                Manifest.permission.MANAGE_EXTERNAL_STORAGE, // 外部存储权限
                Manifest.permission.CAMERA // 相机权限
        };

        // Both storage and camera must be granted. Otherwise one rationale line per permission is
        // shown, in the same order as the permissions.
        if (!PermissionUtils.checkPermission(this, permissions)) {
            ArrayList<String> message = new ArrayList<>();
            message.add("存储权限用于获取相册图片!");
            message.add("相机权限用于打开相机功能!");
            ArrayList<String> permission = new ArrayList<>();
            permission.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            permission.add(Manifest.permission.CAMERA);
            Utils.goPermission(SzrMoreActivity.this, message, permission);
            return;
        }

        PictureSelectorUtils.INSTANCE.openGallery(this, 1,
                null, false, new Function1<ArrayList<LocalMedia>, Unit>() {
                    @Override
                    public Unit invoke(ArrayList<LocalMedia> localMedia) {
                        // An empty selection, a null first entry or a file that cannot be resolved
                        // ends the flow silently.
                        if (null != localMedia && !localMedia.isEmpty()) {
                            if (localMedia.get(0) != null) {
                                Uri img = Uri.parse(localMedia.get(0).getPath());
                                String path = FileUtil.getRealPathFromUri(SzrMoreActivity.this, img);
                                File file = path == null ? null : new File(path);
                                Log.e("TAG", "openGallery: " + (file != null ? file.getAbsolutePath()
                                        : ""));
                                if (file != null && !TextUtils.isEmpty(file.getAbsolutePath())) {
                                    // The crop output file is derived from the picked image's
                                    // path. The crop screen is started without waiting for a
                                    // result, so nothing comes back to this activity.
                                    cropFile = CommonConfig.createCropFile(file.getAbsolutePath());
                                    Intent intent = new Intent(SzrMoreActivity.this, PicCropSzrActivity2.class);
                                    intent.putExtra("com.yalantis.ucrop.InputUri",
                                            Uri.fromFile(file));
                                    intent.putExtra("com.yalantis.ucrop.OutputUri", Uri.fromFile(cropFile));
                                    intent.putExtra("isSingle", false);
                                    intent.putExtra("tag", "more");
                                    SzrMoreActivity.this.startActivity(intent);
                                }
                            }
                        }
                        return Unit.INSTANCE;
                    }
                });
    }

    /**
     * 上传视频，过程中展示进度对话框，上传成功后进入裁剪页面。
     */
    private void uploadVideo(String path) {
        // The dialog is reset to 0% before the upload starts, so progress from any previous
        // transfer is not shown.
        showUploadingDialog();
        UUID uuid = UUID.randomUUID();
        // Uploads under a random UUID name with an mp4 extension. The returned ossUrl is passed to
        // the crop screen together with the local path.
        UploadManager2.getInstance().upload(path, "generate_video", uuid.toString(), "mp4", null, new UploadCallback() {
            @Override
            public void onUploadFinish(boolean success, String originUrl, String ossUrl) {
                // Callbacks arriving after the activity starts finishing are dropped, so no screen
                // is started from a dying activity.
                if (isFinishing()) {
                    return;
                }
                if (loadingDialog13 != null) {
                    // On failure the user gets a toast and the dialog is closed. No crop screen is
                    // opened and cropFile is left unchanged.
                    if (!success) {
                        showToast("上传失败，请重试");
                        dismissLoading();
                        return;
                    }
                    dismissLoading();
                    // 已上传
                    cropFile = CommonConfig.createCropFile(path);
                    Intent intent = new Intent(SzrMoreActivity.this, PicCropSzrActivity.class);
                    intent.putExtra("com.yalantis.ucrop.InputUri",
                            Uri.fromFile(new File(path)));
                    intent.putExtra("com.yalantis.ucrop.OutputUri", Uri.fromFile(cropFile));
                    intent.putExtra("url", ossUrl);
                    intent.putExtra("isSingle", false);
                    intent.putExtra("tag", "more");
                    Log.d("yfg1201", "onUploadFinish:获取到的视频url " + ossUrl);
                    // The crop screen goes through pickLauncher, so its result lands in the same
                    // callback. That callback acts only on result code 19901026.
                    pickLauncher.launch(intent);
                }
            }

            @Override
            public void onProgress(float v) {
                // Progress is applied through runOnUiThread so the dialog is touched on the main
                // thread whatever thread reports it.
                runOnUiThread(new Runnable() {
                    @SuppressLint("DefaultLocale")
                    @Override
                    public void run() {
                        if (isFinishing()) {
                            return;
                        }
                        // The fraction becomes a truncated percentage. For example, 0.427 gives
                        // 42.7, which the int cast turns into 42%.
                        loadingDialog13.showDialogWithText("上传中:" + (int) (v * 100f) + "%");
                    }
                });
            }
        });
    }

    /**
     * One step of status polling. It stores the id, queries 13045 and either schedules the next
     * query in 3 s or ends the cycle. The ending reload runs with isPollingDone true, so it does
     * not start another query.
     */
    private void queryCreateStatus(@Nullable String id) {
        currentCreateId = id;
        HashMap datas = new HashMap<>();
        datas.put("id", id);
        ApiClient2.request(this, "13045", datas, new ApiCallback() {
            @Override
            public void onFailed(String errMsg) {
                startPolling();
            }

            @Override
            public void onSuccess(String result) {
                Logger.d("yfg1227", "onSuccess: "+result);
                SzrCreateStatusRsp data = GsonUtils.jsonToBean(result, SzrCreateStatusRsp.class);
                // Only an explicit "pending" status keeps polling. Null data or any other status
                // ends it.
                if (data.getData() != null && data.getData().getStatus().equals("pending")) {
                    startPolling();
                    Logger.d("yfg1227", "more-开始轮询: "+ "");
                    isPollingDone = false;
                }else {

                    // stopPolling also removes any queued poll from the handler, so a late
                    // callback cannot revive the cycle.
                    stopPolling();
                    Logger.d("yfg1227", "more-轮询结束: "+ "");
                    isPollingDone = true;
                    if (mySzrAdapter != null){
                        if (mySzrAdapter.getData() != null){
                            // Reloads my list so the finished item shows its final status. The
                            // isPollingDone value set just above makes that load update
                            // MySzrHolder instead of querying again.
                            loadMySzrList();
                        }
                    }
                }
            }
        });
    }

    private void startPolling() {
        // Each call queues a single query 3000 ms later on the main looper. The chain continues
        // only because queryCreateStatus calls this again while the status is pending.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    runOnUiThread(() -> {
                        refreshSelectedSzr();
                    });

                }
            }
        }, 3000);
    }

    private void refreshSelectedSzr() {
        queryCreateStatus(currentCreateId);
    }

    /**
     * 显示重命名对话框
     */
    private void showRenameDialog(int position) {
        // The item is fetched by position when the dialog opens. That object is the one renamed if
        // the check passes.
        SzrMyListData item = mySzrAdapter.getItem(position);
        BottomDialog.Builder renameDialogBuilder = new BottomDialog.Builder<>(this);
        renameDialogBuilder.setContentView(R.layout.dialog_rename_szr).setGravity(Gravity.CENTER).setAnimStyle(R.style.IOSAnimStyle).setCancelable(true).setCanceledOnTouchOutside(true).setOnClickListener(R.id.cancel_tv, (BottomDialog dialog, View v) -> {
            if (dialog != null) dialog.dismiss();
        }).setOnClickListener(R.id.submit_tv, (dialog, v) -> {
            onRenameConfirm(renameDialogBuilder, item, position, dialog, v);
        });

        renameDialogBuilder.show();
    }

    /**
     * A name that is blank after trimming shows a toast and keeps the dialog open. Otherwise the
     * check starts and the dialog closes at once, without waiting for the result.
     */
    private void onRenameConfirm(BottomDialog.Builder renameDialogBuilder, SzrMyListData item, int position, BottomDialog dialog, android.view.View v) {
        EditText et = (EditText) renameDialogBuilder.findViewById(R.id.rename_et);
        String name = et.getText().toString().trim();
        if (StringUtil.isEmpty(name)) {
            ToastUtils.show(this, "请输入名称");
        } else {
            checkSensitivityAndRename(item, name, position);
            dialog.dismiss();
        }
    }

    /**
     * The single-element array is a mutable flag shared with SzrMoreEditCallback: once a
     * sensitive word has been reported, its other failure messages stay silent. A clean name goes
     * on to the rename request.
     */
    private void checkSensitivityAndRename(SzrMyListData item, String name, int position) {

        final boolean[] isHaveSensitive = {false};
        SensitivityCheckUtils.tweetSensitivityCheck2(SzrMoreActivity.this, name,
                new SzrMoreEditCallback(this, item, name, position, isHaveSensitive));
    }

    /**
     * Opens the rename dialog before closing the menu. Both are separate dialogs, so the order
     * does not matter for the result.
     */
    private void onRenameClick(int position, BottomDialog dialog, View v) {
        showRenameDialog(position);

        dialog.dismiss();
    }

    private void onDownloadClick(int position, BottomDialog dialog, View v) {
        requestDownload(position);
        dialog.dismiss();
    }

    private void onDeleteClick(SzrMyListData item, BottomDialog dialog, View v) {
        deleteMySzr(item);
        dialog.dismiss();
    }

    /**
     * Static entry point. publicId seeds the ViewModel, and myId is used only when no stored
     * selection of my figures exists.
     */
    public static void launch(Activity activity, boolean isPublic, String publicId, String myId) {
        Intent intent = new Intent(activity, SzrMoreActivity.class);
        intent.putExtra(KEY_IS_PUBLIC, isPublic);
        intent.putExtra(KEY_SELECTED_PUBLIC_ID, publicId);
        intent.putExtra(KEY_SELECTED_MY_ID, myId);
        activity.startActivity(intent);
    }

    private void showUploadingDialog() {
        // Created once and reused. The text is reset to 0% on every upload.
        if (loadingDialog13 == null) {
            loadingDialog13 = new LoadingDialog(this);
        }
        loadingDialog13.showDialogWithText("上传中:0%");
    }


    private void requestCameraPermissionThenCapture() {
        // Each permission is paired with the rationale text shown to the user. The grant callback
        // opens the camera, and the deny callback shows a toast.
        List<PermissionDialogHelper.PermissionItem> permissions = new ArrayList<>();
        permissions.add(new PermissionDialogHelper.PermissionItem(Manifest.permission.CAMERA,
                "相机权限：用于拍照取字功能，拍摄带有文字的照片，进行文字提取。"));
        PermissionDialogHelper.Companion.request(this, permissions, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                //选择相机
                PictureSelectorUtils.INSTANCE.openCamera(SzrMoreActivity.this);
                return Unit.INSTANCE;
            }
        }, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                showToast("已禁止相关权限");
                return Unit.INSTANCE;
            }
        });
    }

    private void requestVideoRecordPermission() {
        // Recording needs audio, camera and storage together, with one rationale string each.
        List<PermissionDialogHelper.PermissionItem> permissions = new ArrayList<>();
        permissions.add(new PermissionDialogHelper.PermissionItem(Manifest.permission.RECORD_AUDIO,
                "录音权限：用于拍摄数字人功能录制音频。"));
        permissions.add(new PermissionDialogHelper.PermissionItem(Manifest.permission.CAMERA,
                "相机权限：用于拍摄数字人功能录制视频的画面。"));
        permissions.add(new PermissionDialogHelper.PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                "存储权限：用于读取数字人功能录制视频的画面。"));

        PermissionDialogHelper.Companion.request(this, permissions, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                //相机拍摄跳转
                PictureSelectorUtils.INSTANCE.openCameraRecord(SzrMoreActivity.this);
                return Unit.INSTANCE;
            }
        }, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                showToast("已禁止相关权限");
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * 显示我的数字人的更多操作菜单（重命名/下载/删除）
     */
    private void showMyItemMenu(int position) {
        SzrMyListData item = mySzrAdapter.getItem(position);
        // Items still being generated cannot be renamed, downloaded or deleted.
        if (item.getStatus().equals("pending")) {
            showToast("生成中，请耐心等待");
            return;
        }
        BottomDialog.Builder menuDialogBuilder = new BottomDialog.Builder<>(this);
        // The menu handlers capture position for rename and download, but the item object for
        // delete.
        menuDialogBuilder.setContentView(R.layout.dialog_more_szr).setGravity(Gravity.BOTTOM).setAnimStyle(R.style.BottomAnimStyle).setCancelable(true).setCanceledOnTouchOutside(true).setOnClickListener(R.id.cancel_tv, (BottomDialog dialog, View v) -> {
            if (dialog != null) dialog.dismiss();
        }).setOnClickListener(R.id.rename_tv, (dialog, v) -> {
            onRenameClick(position, dialog, v);
        }).setOnClickListener(R.id.download_tv, (dialog, v) -> {
            onDownloadClick(position, dialog, v);
        }).setOnClickListener(R.id.del_tv, (dialog, v) -> {
            onDeleteClick(item, dialog, v);
        });

        menuDialogBuilder.show();
    }

    private void requestDownload(int position) {
        // Checks run in this order: storage permission, login, membership. The first that fails
        // redirects the user and stops the download.
        if (!PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            ArrayList<String> message = new ArrayList<>();
            message.add("存储权限用于保存视频到本地sd卡");
            ArrayList<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            Utils.goPermission(SzrMoreActivity.this, message, permissions);
            return;
        }
        if (!UserManager.getInstance().isLogin()) {
            Utils.goLogin(this);
            return;
        }
        if (!VipManager.getInstance().isVip()) {
            showToast("请先开通会员");
            Utils.goVipCenter(SzrMoreActivity.this, 0);
            return;
        }
        // Only "success" downloads. "failed" shows a damaged-resource toast, and any other status
        // is treated as still in progress.
        if (mySzrAdapter.getItem(position) != null) {
            if (mySzrAdapter.getItem(position).getStatus().equals("success")) {
                downloadVideo(mySzrAdapter.getItem(position));
            } else if (mySzrAdapter.getItem(position).getStatus().equals("failed")) {
                showToast("资源已损坏，请重新制作");
            }else {
                showToast("制作中，请耐心等待");
            }
        }
    }

    private void downloadVideo(SzrMyListData data) {
        try {
            // 保存路径
            String videoName = data.getId() +
                    ".mp4";
            File downloadedVideoFile = new File(CommonConfig.getTmpPath() + videoName);
            // 检查视频是否已存在
            if (downloadedVideoFile.exists()) {
                showToast("视频已存在");
                FileUtil.saveToMediaStore(downloadedVideoFile, SzrMoreActivity.this);
                return;
            }
            // The dialog is created and shown at 0% only when it does not yet exist. If an earlier
            // transfer created it, the first progress callback makes it visible.
            if (loadingDialog13 == null) {
                loadingDialog13 = new LoadingDialog(this);
                loadingDialog13.showDialogWithText("下载中:0%");
            }

            // A malformed video URL throws here and is only logged by the outer catch. No dialog
            // change or toast follows.
            DownloadUtil.get().download(new URL(data.getVideoUrl()), CommonConfig.getTmpPath(), videoName, new DownloadUtil.OnDownloadListener() {
                @Override
                public void onDownloadSuccess(File file) {
                    // Saving and closing the dialog run on the main thread.
                    runOnUiThread( ()-> {
                        FileUtil.saveToMediaStore(file, SzrMoreActivity.this);
                        dismissLoading();

                    });

                }

                @Override
                public void onDownloading(int progress) {
                    runOnUiThread(new Runnable() {
                        @SuppressLint("DefaultLocale")
                        @Override
                        public void run() {
                            if (isFinishing()) {
                                return;
                            }
                            if (loadingDialog13 != null)
                                loadingDialog13.showDialogWithText("下载中:" + progress + "%");
                        }
                    });

                }

                @Override
                public void onDownloadFailed(Exception e) {
                    // The partial file is deleted so the existence check above does not later
                    // treat it as a finished download.
                    FileUtil.delFile(downloadedVideoFile.getAbsolutePath());
                    runOnUiThread(() -> {
                        dismissLoading();
                        showToast("下载失败");
                    });
                    Logger.e(e.getMessage());
                }
            });

        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    private void deleteMySzr(SzrMyListData item) {
        // Server-side delete through request 13046. The local list changes only after onSuccess.
        HashMap params = new HashMap<>();
        params.put("id", item.getId());
        ApiClient2.request(this, "13046", params, new ApiCallback() {
            @Override
            public void onFailed(String errMsg) {
                showToast("删除失败");
            }

            @Override
            public void onSuccess(String result) {
                showToast("删除成功");
                // The selected flag is read before the item is removed so the selection can move
                // after removal.
                final boolean isSelected = item.getSelect();
                // 执行删除后，刷新列表
                if (mySzrAdapter != null) {
                    mySzrAdapter.remove(item);
                }
                if (isSelected) {
                    if (mySzrAdapter != null) {
                        if (mySzrAdapter.getData().size() > 0) {
                            // If the deleted item was selected, the first non-placeholder entry
                            // becomes selected and currentPosition points at it. For example,
                            // deleting A from [add, A, B] selects B at index 1.
                            for (SzrMyListData data : mySzrAdapter.getData()) {
                                data.setSelect(false);
                            }
                            for (int i = 0; i < mySzrAdapter.getData().size(); i++) {

                                SzrMyListData data = mySzrAdapter.getData().get(i);
                                if (!data.isAdd()) {
                                    data.setSelect(true);
                                    MySzrHolder.getInstance().setSelected(data);

                                    currentPosition = i;
                                    break;
                                }
                            }
                            mySzrAdapter.notifyDataSetChanged();

                        }



                    }
                }

                // A size of 1 means only the add placeholder remains, so the empty-state layout is
                // shown instead of the list.
                if (mySzrAdapter == null || mySzrAdapter.getData().size() == 1) {
                    binding.emptyLayout.setVisibility(View.VISIBLE);
                    binding.myListLayout.setVisibility(View.GONE);
                }

                // The helper gets myList without its placeholder at index 0, and the deleted item
                // is then removed from it explicitly.
                if (myList.size() > 1) {
                    MySzrHolder.getInstance().setList(myList.subList(1, myList.size()));
                } else {
                    MySzrHolder.getInstance().setList(new ArrayList<>());
                }

                MySzrHolder.getInstance().removeItem(item);

                RxBus.get().post("refresh", new RefreshEvent2("DELETE_MY_SZR_LIST"));
            }
        });
    }

    @Override
    protected void initTitleBar() {
        applyStatusBarImmersion(binding.titleBar.getRoot());
        binding.titleBar.tvTitle.setText("形象");
        // Extras are read before updateTabUi so the first frame already shows the requested tab.
        isPublic = getIntent().getBooleanExtra(KEY_IS_PUBLIC, true);
        selectedPublicId = getIntent().getStringExtra(KEY_SELECTED_PUBLIC_ID);
        selectedMyId = getIntent().getStringExtra(KEY_SELECTED_MY_ID);

        updateTabUi();
        //注册ActivityResult回调
        pickLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (result.getResultCode() == PickerConfig.RESULT_CODE) {
                    Intent data = result.getData();
                    if (data != null) {
                        ArrayList<Media> parcelableArrayListExtra = data.getParcelableArrayListExtra("select_result");
                        if (parcelableArrayListExtra != null){
                            if (parcelableArrayListExtra == null || parcelableArrayListExtra.isEmpty()) {
                                return;
                            }
                            // Only the first picked media is used. Its local path is uploaded, and
                            // the crop screen follows on success.
                            Media media = parcelableArrayListExtra.get(0);
                            String tmpPath = media.path;
                            //upload 上传--》裁剪
                            uploadVideo(tmpPath);
                        }

                    }
                }
            }
        });
        // This RxBus call with the activity pairs with the RxBus call in onDestroy. onRefresh
        // receives "refresh" events in between.
        RxBus.get().register(this);
        binding.tvPublic.setOnClickListener(v -> onPublicTabClick(v));
        binding.tvMy.setOnClickListener(v -> onMyTabClick(v));
        szrViewModel = new ViewModelProvider(this).get(SzrViewModel.class);
        // The ViewModel is seeded before observing, so the observer's first delivery carries the
        // intent's id back into selectedPublicId.
        if (!TextUtils.isEmpty(selectedPublicId)) {
            szrViewModel.setSelectedId(selectedPublicId);
        }
        // 监听 ViewModel 中选中的公共数字人
        szrViewModel.getSelectedId().observe(this, id -> onPublicIdChanged(id));

        // 创建形象按钮
        binding.emptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user who is not logged in gets a login prompt, and only its second button
                // (position 1) opens login. Logged-in users get the create-way popup.
                if (!UserManager.getInstance().isLogin()) {
                    Utils.showTip(SzrMoreActivity.this, "您尚未登录，请先登录!", "取消", "登录", new ItemsClickListener() {
                        @Override
                        public void onItemsClick(int position) {
                            if (position == 1) {
                                Utils.goLogin(SzrMoreActivity.this);
                            }
                        }
                    });
                    GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
                    return;
                }

                showCreateWayPopup();
                GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
            }
        });

        // 确认按钮
        binding.tvConfirm.setOnClickListener(v -> onSelectConfirmClick(v));

        // Load data
        loadAllData();


    }

    private void onSelectConfirmClick(View v) {
        // My tab: the user must have at least one real figure, selected and finished, before the
        // screen closes. The selection itself was already propagated when it was made.
        if (!isPublic) {
            // 校验我的数字人列表状态
            if (myList.isEmpty()) {
                showToast("请先创建形象");
                GravityEngineAutoTrackHelper.trackViewOnClick(v);
                return;

            } else {
                // && binds tighter than ||, so this reads as (one item that is the placeholder) or
                // no adapter yet or an adapter holding only the placeholder.
                if (myList.size() == 1 && myList.get(0).isAdd() || mySzrAdapter == null || mySzrAdapter.getData().size() == 1) {
                    showToast("请先创建形象");
                    GravityEngineAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Finds the selected entry in myList. For example, [add, A(selected)] gives 1. If
                // none is selected, currentPosition keeps whatever value it had before.
                for (int i = 0; i < myList.size(); i++) {
                    if (myList.get(i).getSelect()) {
                        currentPosition = i;
                        break;
                    }
                }
                if (myList.get(currentPosition).getStatus().equals("pending")) {
                    showToast("数字人生成中，请稍后选择该形象");
                    GravityEngineAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (myList.get(currentPosition).getStatus().equals("failed")) {
                    showToast("数字人生成失败，请选择其他形象");
                    GravityEngineAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
            }
            finish();

        } else {
            // 公共数字人：通知选中的id
            RefreshEvent2 refreshEvent = new RefreshEvent2("REFRESH_SZR_LIST_TAB");
            if (StringUtil.isEmpty(selectedPublicId) && SelectedTemplateHolder.getInstance().getSelected() != null) {
                selectedPublicId = SelectedTemplateHolder.getInstance().getSelected().getId();
            }
            refreshEvent.setContent(selectedPublicId);
            RxBus.get().post("refresh", refreshEvent);
            finish();
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onMyTabClick(View v) {
        // Re-clicking the active tab only records the click and leaves layouts and state alone.
        if (!isPublic) {
            GravityEngineAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        isPublic = false;
        updateTabUi();

        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onPublicTabClick(View v) {
        if (isPublic) {
            GravityEngineAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        isPublic = true;
        updateTabUi();
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void updateTabUi() {
        // Toggles both the label colours and which of the two layouts is visible, driven only by
        // isPublic.
        if (isPublic) {
            binding.tvPublic.setTextColor(getColor(R.color._2A5EF2));
            binding.tvMy.setTextColor(getColor(R.color.c_666666));
            binding.publicLayout.setVisibility(View.VISIBLE);
            binding.myLayout.setVisibility(View.GONE);
        } else {
            binding.tvPublic.setTextColor(getColor(R.color.c_666666));
            binding.tvMy.setTextColor(getColor(R.color._2A5EF2));
            binding.publicLayout.setVisibility(View.GONE);
            binding.myLayout.setVisibility(View.VISIBLE);
        }
    }

    private void onUploadVideoClick(View v) {
        dismissAllPopups();
        launchVideoPicker();
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onUploadPictureClick(View v) {
        dismissAllPopups();
        openGalleryPicker();
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onPublicIdChanged(String id) {
        // ViewModel observer. It keeps the activity's copy in step when a fragment changes the
        // public selection.
        this.selectedPublicId = id;
    }

    public void setSelectedPublicId(String id) {
        selectedPublicId = id;
    }

    public String getSelectedPublicId() {
        return selectedPublicId;
    }

    public List<SzrDataItem> getDataList() {
        return dataList;
    }

    public void setDataList(List<SzrDataItem> dataList) {
        this.dataList = dataList;
    }

    /**
     * The two requests are independent and may complete in either order.
     */
    private void loadAllData() {
        loadSzrData();
        loadMySzrList();
    }

    private void loadSzrData() {
        HashMap<String, Object> datas = new HashMap<>();
        // Request 1241 is sent with an empty JSON object as its body.
        ApiClient2.requestJson(this, "1241", GsonUtils.beanToJson(datas), new ApiCallback() {
            @Override
            public void onFailed(String errMsg) {
                showToast(errMsg);

            }

            @Override
            public void onSuccess(String result) {
                Log.d("yfg1119", result);
                SzrDataRsp data = GsonUtils.jsonToBean(result, SzrDataRsp.class);
                if (data != null) {
                    dataList = data.getData().getList();
                    dataItemTypes = data.getData().getType();
                    // The shared DataManager list is cleared and refilled in place, so code
                    // holding that list object sees the new items.
                    DataManager.getInstance().getSzrDataItems().clear();
                    DataManager.getInstance().getSzrDataItems().addAll(dataList);

                    // The id is resolved before setupTabs so findSelectedTabIndex can open the tab
                    // that contains it.
                    resolveSelectedId();
                    if (dataList != null && dataItemTypes != null) {
                        setupTabs();
                    }
                }
            }
        });
    }

    private void resolveSelectedId() {
        // Precedence: the current field (from the intent), then the ViewModel's value, then
        // SelectedTemplateHolder's stored selection. The winning value is pushed back into the ViewModel.
        if (TextUtils.isEmpty(selectedPublicId)) {
            selectedPublicId =
                    szrViewModel.getSelectedId().getValue();

        }
        if (TextUtils.isEmpty(selectedPublicId)) {
            if (SelectedTemplateHolder.getInstance().getSelected() != null) {
                selectedPublicId = SelectedTemplateHolder.getInstance().getSelected().getId();
            }
        }
        if (!TextUtils.isEmpty(selectedPublicId)) {
            szrViewModel.setSelectedId(selectedPublicId);
        }
    }

    private void setupTabs() {
        List<String> tabTitleList = new ArrayList<>();
        // === 构建 Fragment 和标题列表 ===
        List<Fragment> fragmentList = new ArrayList<>();
        // Null types are skipped, so the tab count can be smaller than dataItemTypes.size().
        for (SzrDataItemType type : dataItemTypes) {
            if (type != null) {
                tabTitleList.add(type.getName());
                fragmentList.add(SzrFragment.newInstanceWithMore(type.getId(), true));
            }
        }
        // === 更新数据源 ===
        tabTitles.clear();
        tabTitles.addAll(tabTitleList);
        fragments.clear();
        fragments.addAll(fragmentList);

        // === 设置 ViewPager ===
        if (pagerAdapter == null) {
            // 创建并设置新的 PagerAdapter
            pagerAdapter = new PagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            getBinding().viewPager.setAdapter(pagerAdapter);
        }
        pagerAdapter.setFragments(fragments);
        pagerAdapter.notifyDataSetChanged();
        // The offscreen limit equals the tab count, so every category fragment stays alive while
        // switching.
        getBinding().viewPager.setOffscreenPageLimit(fragments.size());
        int targetIndex = findSelectedTabIndex();
        getBinding().viewPager.setCurrentItem(targetIndex, false);

        // === 设置 MagicIndicator（TabLayout）===
        MyCommonNavigator commonNavigator = new MyCommonNavigator(this);
        commonNavigator.setSkimOver(true);

        TitleNavigatorAdapter exampleTitleAdapter = new ExampleTitleAdapter();
        exampleTitleAdapter.setViewPager(getBinding().viewPager);
        exampleTitleAdapter.setTitles(tabTitles);
        commonNavigator.setAdapter(exampleTitleAdapter);

        getBinding().magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(getBinding().magicIndicator, getBinding().viewPager);

        if (!(TextUtils.isEmpty(selectedPublicId) || szrViewModel == null)) {
            // Re-publishing the id is posted so it runs after the pager has processed the new
            // adapter and current item.
            getBinding().viewPager.post(() -> updatePublicSelection());
        }
    }

    /**
     * Finds the public item with the selected id and returns the index of the first type whose id
     * appears in that item's typeid. For example, typeid "3, 7" with type ids ["1", "7"] gives 1.
     * Every other case gives 0.
     */
    private int findSelectedTabIndex() {
        if (dataItemTypes == null || dataItemTypes.isEmpty()) return 0;
        if (TextUtils.isEmpty(selectedPublicId)) return 0;

        for (SzrDataItem data : dataList) {
            if (!TextUtils.equals(data.getId(), selectedPublicId)) continue;
            int tabIndex = 0;
            for (int i = 0; i < dataItemTypes.size(); i++) {
                SzrDataItemType type = dataItemTypes.get(i);
                if (type == null) continue;
                if (containsId(data.getTypeid(), type.getId())) return tabIndex;
                tabIndex++;
            }
            return 0;
        }
        return 0;
    }

    /**
     * rawTypeIds may be any object, so it is turned into text, split on commas and trimmed.
     * Matching is exact per part: "5,12" does not contain "2".
     */
    private boolean containsId(Object rawTypeIds, String targetId) {
        if (rawTypeIds == null || TextUtils.isEmpty(targetId)) return false;
        String value = String.valueOf(rawTypeIds);
        String[] parts = value.split(",");
        for (String part : parts) {
            String trimmed = part == null ? "" : part.trim();
            if (TextUtils.equals(trimmed, targetId)) {
                return true;
            }
        }
        return false;
    }

    private void updatePublicSelection() {
        szrViewModel.setSelectedId(selectedPublicId);
    }

    /**
     * 拍照返回后，将得到的图片交给裁剪页面处理。
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        返回数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Request code 10001 with RESULT_OK is the only result acted on here. The photo URI is
            // read from the "output" extra.
            if (requestCode == 10001) {
                Uri resultUri;
                // The typed getParcelableExtra overload exists only from API 33, so older versions
                // use the untyped one.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    resultUri = data != null ? data.getParcelableExtra("output", Uri.class) : null;
                } else {
                    resultUri = data != null ? data.getParcelableExtra("output") : null;
                }

                File file = null;
                if (resultUri != null) {
                    String path = FileUtil.getRealPathFromUri(this, resultUri);
                    file = path == null ? null : new File(path);
                }
                if (file == null || TextUtils.isEmpty(file.getAbsolutePath())) {
                    return;
                }

                cropFile = CommonConfig.createCropFile(file.getAbsolutePath());

                Intent intent = new Intent(SzrMoreActivity.this, PicCropSzrActivity2.class);
                intent.putExtra("com.yalantis.ucrop.InputUri",
                        Uri.fromFile(file));
                intent.putExtra("com.yalantis.ucrop.OutputUri", Uri.fromFile(cropFile));
                intent.putExtra("isSingle", false);
                intent.putExtra("tag", "more");
                // The crop screen is started without waiting for a result, the same way as for
                // gallery images.
                startActivity(intent);
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops bus delivery and cancels any queued poll before players are released, so no
        // callback reaches a destroyed activity.
        RxBus.get().unregister(this);
        stopPolling();
        // Release GSYVideoPlayer instances
        if (galleryRecyclerView != null && galleryRecyclerView.getAdapter() instanceof SzrGalleryAdapter) {
            SzrGalleryAdapter adapter = (SzrGalleryAdapter) galleryRecyclerView.getAdapter();
            adapter.releaseVideos();
        }
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Resets my list to just the add placeholder and shows the list layout, then reloads after
        // 1 s. With a single item, processMyList skips every selection step.
        isPollingDone = false;
        binding.emptyLayout.setVisibility(View.GONE);
        binding.myListLayout.setVisibility(View.VISIBLE);
        myList.clear();
        myList.addAll(new ArrayList<>());
        myList = processMyList(myList);
        if (mySzrAdapter != null) {
            mySzrAdapter.setList(myList);
        } else {
            mySzrAdapter = new SzrMyListAdapter();
            mySzrAdapter.setShowMore(true);
            binding.rvMySzr.setAdapter(mySzrAdapter);
            mySzrAdapter.setList(myList);
        }
        postDelayed(() -> loadMySzrList(), 1000L);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stores the selected entry in MySzrHolder when the activity pauses. If several
        // entries are flagged, the last one wins.
        for (int i = 0; i < myList.size(); i++) {
            if (myList.get(i).getSelect()) {
                MySzrHolder.getInstance().setSelected(myList.get(i));
            }
        }
    }

    private void stopPolling() {
        // Removes everything queued on this handler, which only startPolling uses, and marks
        // polling as done.
        handler.removeCallbacksAndMessages(null);
        isPollingDone = true;
    }

    /**
     * A field initializer, so it exists from construction even though it is declared after the
     * methods that use it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void dismissLoading() {
        // The base dialog is closed first. loadingDialog13 is hidden only while the activity is
        // not finishing.
        super.dismissLoading();
        if (isFinishing()) {
            return;
        }
        if (loadingDialog13 != null) {
            loadingDialog13.hideDialog();
        }

    }

    /**
     * Runs on the main thread for every "refresh" post, including those this activity sends
     * itself. Keys it does not handle, such as REFRESH_SZR_LIST_MY, fall through untouched.
     */
    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(RefreshEvent2 refreshEvent) {
        String refresh_key = refreshEvent.key;
        // Switches to my tab and loads now and again after 1200 ms. The second load picks up
        // server changes that were not ready on the first one.
        if (refresh_key.equals("refresh_my_szr_list")) {
            // 我的数字人
            isPollingDone = false;
            isPublic = false;
            updateTabUi();
            loadMySzrList();
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                reloadIfAlive();
            }, 1200);

        } else if (refresh_key.equals("show_video")) {
            // The popup is shown only for events sent with from "more", so requests meant for
            // other screens are ignored.
            if (refreshEvent.getFrom().equals("more")) {
                showVideoWayPopup();
            }
        } else if (refresh_key.equals("show_pic")) {
            if (refreshEvent.getFrom().equals("more")) {
                showPictureWayPopup();
            }
        }
    }

    private void reloadIfAlive() {
        // Skips the delayed reload if the activity is finishing by the time the 1200 ms have
        // passed.
        if (isFinishing()) {
            return;
        }
        loadMySzrList();
    }

    /**
     * 用于选择我的数字人显示到前端。 从接口数据中解析并更新「我的数字人」列表，
     * 根据本地存储或者用户选择情况设置默认选择项，并刷新相关 UI 组件
     */

    private void loadMySzrList() {

        HashMap params = new HashMap<>();
        // Request 13043 is sent with an empty status filter.
        params.put("status", "");
        ApiClient2.request(this, "13043", params, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                dismissLoading();
                Logger.d("yfg12031640", "more-结果: " + result);
                // Empty or missing data switches to the empty layout and shows the server's
                // message.
                SzrMyListDataRsp data = GsonUtils.jsonToBean(result, SzrMyListDataRsp.class);
                if (data.getData() != null && data.getData().size() > 0) {

                    binding.emptyLayout.setVisibility(View.GONE);
                    binding.myListLayout.setVisibility(View.VISIBLE);
                    myList.clear();
                    myList.addAll(data.getData());
                    Logger.d("yfg12031640", "more-接口-长度: " + data.getData().size());
                    Logger.d("yfg12031640", "more-szrMyListData-长度: " + myList.size());
                    // myList first holds the raw items. The copy is then restored and processed
                    // (placeholder added, selection applied), and myList is replaced with the
                    // processed list. restoreSelectedItem must run before processMyList so the
                    // restored choice is applied.
                    List<SzrMyListData> showList = new ArrayList<>(data.getData());
                    // 恢复传入的选中数字人
                    restoreSelectedItem(showList);

                    showList = processMyList(showList);

                    Logger.d("yfg12031640", "more-szrMyListData-处理后-长度: " + myList.size());
                    // A new adapter is set on every load, so listeners and the setShowMore(true) setting
                    // are reapplied to each instance.
                    mySzrAdapter = new SzrMyListAdapter();
                    mySzrAdapter.setShowMore(true);
                    binding.rvMySzr.setAdapter(mySzrAdapter);
                    myList.clear();
                    myList.addAll(showList);
                    mySzrAdapter.setList(myList);
                    Logger.d("yfg12031640", "more-xianshiqian-长度: " + myList.size());
                    Logger.d("yfg12031640", "more-xianshi-长度: " + mySzrAdapter.getData().size());
                    mySzrAdapter.notifyDataSetChanged();
                    mySzrAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                            // Tapping the add placeholder needs a login. It is blocked while any
                            // item is pending, unless polling has already finished.
                            if (mySzrAdapter.getData().get(position).isAdd()) {
                                if (!UserManager.getInstance().isLogin()) {
                                    Utils.showTip(SzrMoreActivity.this, "您尚未登录，请先登录!", "取消", "登录",
                                            new ItemsClickListener() {
                                        @Override
                                        public void onItemsClick(int position) {
                                            if (position == 1) {
                                                Utils.goLogin(SzrMoreActivity.this);
                                            }
                                        }
                                    });
                                    return;
                                }

                                //添加创造
                                boolean isPending = false;
                                for (int i = 0; i < mySzrAdapter.getData().size(); i++) {
                                    if (mySzrAdapter.getData().get(i).getStatus().equals("pending")) {
                                        isPending = true;
                                        break;
                                    }
                                }

                                if (isPollingDone || !isPending) {
                                    showCreateWayPopup();
                                }else {
                                    showToast("有数字人正在创建,请稍后");

                                }
                            } else {
                                // Entries titled 定制数字人 are refused with a prompt to re-enter the
                                // screen.
                                if (mySzrAdapter.getData().get(position).getTitle().equals("定制数字人")) {
                                    showToast("请返回重新进入");
                                    return;
                                }
                                // userSelecting is set before selection changes, so a list load
                                // arriving meanwhile keeps the user's choice.
                                userSelecting = true;
                                // Clear other selections
                                for (int i = 0; i < mySzrAdapter.getData().size(); i++) {
                                    mySzrAdapter.getData().get(i).setSelect(false);
                                }
                                // A position past the current data is retried after a delay
                                // instead of being selected at once.
                                if (position >= mySzrAdapter.getData().size()) {
                                    selectWithDelay(position, 3, 500);
                                } else {
                                    selectMyItem(position);
                                }
                            }
                        }
                    });
                    mySzrAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                        @Override
                        public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                            if (view.getId() == R.id.iv_szr_more) {
                                // Only the more icon opens the item menu. Other child clicks are
                                // ignored.
                                showMyItemMenu(position);
                            }
                        }
                    });
                    Logger.d("yfg1227", "onSuccess: "+isPollingDone);
                    if (!isPollingDone){
                        Logger.d("yfg1227", "onSuccess: 执行"+isPollingDone);

                        binding.rvMySzr.post(new Runnable() {
                            @Override
                            public void run() {
                                // Polls the first item of the raw server list, not the
                                // placeholder, and is posted so it runs after the new adapter is
                                // attached.
                                queryCreateStatus(data.getData().get(0).getId());
                            }
                        });
                    }else {
                        MySzrHolder.getInstance().setList(myList);

                    }

                } else {
                    binding.emptyLayout.setVisibility(View.VISIBLE);
                    binding.myListLayout.setVisibility(View.GONE);
                    showToast(data.getMsg());
                }
            }

            @Override
            public void onFailed(String errMsg) {
                showToast(errMsg);
                dismissLoading();
            }
        });
    }

    private void restoreSelectedItem(List<SzrMyListData> items) {
        // Acts only when there are items, no stored selection exists and an id was passed at
        // launch. The first matching item becomes the stored selection.
        if (items == null || items.isEmpty()) {
            return;
        }
        if (MySzrHolder.getInstance().getSelected() != null) {
            return;
        }
        if (TextUtils.isEmpty(selectedMyId)) {
            return;
        }
        for (SzrMyListData item : items) {
            if (TextUtils.equals(item.getId(), selectedMyId)) {
                MySzrHolder.getInstance().setSelected(item);
                return;
            }
        }

    }

    private List<SzrMyListData> processMyList(List<SzrMyListData> showList) {
        // Mutates and returns the list it is given, or a new one for null, with the add
        // placeholder inserted at index 0.
        if (showList == null) showList = new ArrayList<>();

        SzrMyListData addItem = new SzrMyListData("appId123", "avatar_url",
                "cover_url", System.currentTimeMillis() + "", System.currentTimeMillis() +"", "-999",
                "16:9", "1", "success", "task123",
                 "我的数字人", "定制数字人", "user123", "",
                "video_url", "", "", false, false);
        addItem.setAdd(true);
        showList.add(0, addItem);

        // With only the placeholder, there is nothing to select and the list is returned as is.
        if (showList.size() > 1) {
            // 用户正在选择时跳过默认选中
            if (!userSelecting) {
                if (MySzrHolder.getInstance().getSelected() != null){
                    // 尝试根据本地持久化选择设置选中项；如果未找到匹配的项，则清除选择并持久化null
                    Logger.d("yfg1204", "MySzrHolder:get  id----"+MySzrHolder.getInstance().getSelected().getId());

                    Logger.d("yfg1204", "MySzrHolder:get  title----"+MySzrHolder.getInstance().getSelected().getTitle());

                    int matchIndex = -1;
                    // Search starts at 1 to skip the placeholder. For [add, A, B] with B stored,
                    // the flags become [false, false, true] and the helper is updated to the fresh
                    // B object.
                    for (int i = 1; i < showList.size(); i++) {
                        SzrMyListData itemI = showList.get(i);
                        if (itemI.getId() != null && itemI.getId().equals(MySzrHolder.getInstance().getSelected().getId())) {
                            matchIndex = i;
                            break;
                        }
                    }

                    if (matchIndex != -1) {
                        for (int i = 0; i < showList.size(); i++) {
                            showList.get(i).setSelect(i==matchIndex);
                        }
                        MySzrHolder.getInstance().setSelected(showList.get(matchIndex));
                        Logger.d("yfg1204", "存在MySzrHolder:set  id----"+showList.get(matchIndex).getId());

                        Logger.d("yfg1204", "存在MySzrHolder:set  title----"+showList.get(matchIndex).getTitle());
                        return showList;
                    } else {
                        // 未找到本地选中项：清除选择
                        for (int i = 0; i < showList.size(); i++) {
                            showList.get(i).setSelect(false);
                        }
                        MySzrHolder.getInstance().setSelected(null);
                        return showList;
                    }
                }else {
                    // 如果没有持久化选择，则将第二项设为默认选中（索引1）
                    for (int i = 0; i < showList.size(); i++) {
                        showList.get(i).setSelect(i==1);
                    }
                    if (showList.size() > 1){
                        MySzrHolder.getInstance().setSelected(showList.get(1));
                    }

                }


            } else {
                Logger.d("yfg1204", "User is selecting, skip dealData selection reset");
            }
        }

        return showList;
    }

    // 列表数据尚未就绪时按间隔重试选中
    private void selectWithDelay(int position, int maxRetry, int delay) {
        // Retries up to maxRetry times. With 3 retries and 500 ms, the position is checked at 0,
        // 500, 1000 and 1500 ms, and then a toast reports the failure.
        trySelectWithRetry(position, maxRetry, delay, 0);
    }

    private void trySelectWithRetry(int position, int maxRetry, int delay, int attempt) {
        if (position < mySzrAdapter.getData().size()) {
            selectMyItem(position);
            return;
        }
        if (attempt < maxRetry) {
            postDelayed(() -> trySelectWithRetry(position, maxRetry, delay, attempt + 1), delay);
        } else {
            showToast("数字人数据异常，请重新选中");
        }
    }

    /**
     * 选中「我的数字人」列表中指定位置的条目，并联动更新画廊/弹窗/ViewModel 等相关 UI 与状态。
     *
     * @param position 被选中条目的索引，范围应在 0 ~ mySzrAdapter.getData().size()-1
     */
    private void selectMyItem(int position) {
        // Select current item
        for (int i = 0; i < mySzrAdapter.getData().size(); i++) {
            mySzrAdapter.getData().get(i).setSelect(false);
        }

        mySzrAdapter.getData().get(position).setSelect(true);
        mySzrAdapter.notifyDataSetChanged();
        MySzrHolder.getInstance().setSelected(mySzrAdapter.getData().get(position));

        RefreshEvent2 refreshEvent = new RefreshEvent2("REFRESH_SZR_LIST_MY");
        RxBus.get().post("refresh", refreshEvent);
        Logger.d("yfg1204", "MySzrHolder:set  id----"+mySzrAdapter.getData().get(position).getId());

        Logger.d("yfg1204", "MySzrHolder:set  title----"+mySzrAdapter.getData().get(position).getTitle());

        // After user selection, allow the next dealData cycle to apply default selection (if necessary)
        new Handler(Looper.getMainLooper()).postDelayed(() -> resetUserSelecting(), 200);

        // The ViewModel receives the chosen item's resolution ratio and cover for other screens
        // that observe it.
        szrViewModel.setResolution(mySzrAdapter.getData().get(position).getResolutionRatio());
        szrViewModel.setCoverUrl(mySzrAdapter.getData().get(position).getCoverUrl());
        boolean add = false;
        for (SzrMyListData data : mySzrAdapter.getData()) {
            if (data.isAdd()) {
                add = true;
                break;
            }
        }
        // When the placeholder is present, adapter positions are one ahead of gallery indices. For
        // example, adapter position 2 opens the gallery at 1.
        if (add) {
            showMyPopup(position - 1);
        } else {
            showMyPopup(position);
        }

    }

    /**
     * Runs 200 ms after a selection so processMyList can again apply stored or default selection.
     */
    private void resetUserSelecting() {
        userSelecting = false;
    }
}
