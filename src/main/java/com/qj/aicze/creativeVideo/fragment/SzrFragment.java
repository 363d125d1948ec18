/*
 * Shows the items of one type in a three-column grid, and on a tap opens a bottom popup gallery in
 * which the user scrolls horizontally and confirms a choice. Items come from DataManager. The
 * selected id is shared through the activity-scoped SzrViewModel, whose LiveData drives reloads or
 * selection updates, and through RxBus "refresh" events. In normal mode the list is capped at six,
 * with the selected item moved to the front; with isMore the whole type is shown and a selection
 * change only re-marks the grid. The popup, its RecyclerView and a dimming mask are built on the
 * first tap and then reused.
 */
package com.qj.aicze.creativeVideo.fragment;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSnapHelper;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.qj.aicze.R;
import com.qj.aicze.aiui.fragment.BaseVBFragment;
import com.qj.aicze.binding.FragmentSzrBinding;
import com.qj.aicze.creativeVideo.utils.GalleryLayoutManager;
import com.qj.aicze.creativeVideo.utils.SelectedTemplateHolder;
import com.qj.aicze.creation.adapter.GridAdapter;
import com.qj.aicze.creation.adapter.SzrAdapter;
import com.qj.aicze.ui.viewmodel.SzrViewModel;
import com.qj.aicze.event.RefreshEvent2;
import com.qj.aicze.manager.DataManager;
import com.qj.aicze.network.bean.SzrDataItem;
import com.qj.aicze.utils.StringUtil;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import logging.core.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class SzrFragment extends BaseVBFragment<FragmentSzrBinding> {


    /**
     * Read from the arguments and matched against each item's comma-separated type list.
     */
    private String szrTypeId;
    private PopupWindow popupWindow;

    /**
     * The list currently shown. The popup adapter receives this list object itself and the grid a
     * copy, so currentPosition indexes this list.
     */
    private List<SzrDataItem> szrDataItems = new ArrayList<>();

    /**
     * Every item from DataManager, of all types; findSelectedItem searches here.
     */
    private List<SzrDataItem> szrDataItemsAll = new ArrayList<>();
    /**
     * Local copy of the selected id, refreshed from the view model's LiveData and by selectSzrId.
     */
    private String selectSzrId;

    private GridAdapter gridAdapter;

    private SzrViewModel viewModel;

    private SzrAdapter szrAdapter;

    private View popupView;
    private  RecyclerView recyclerView;
    /**
     * When true, the list has no six-item cap and no reordering, and a selection change only
     * re-marks the grid.
     */
    private boolean isMore = false;
    /**
     * Index in szrDataItems of the popup's centred item. It is set by showPopup and whenever
     * scrolling stops, and read by the confirm and use buttons.
     */
    private   int currentPosition = 0;
    private GalleryLayoutManager galleryLayoutManager;

    /**
     * Initializes the fragment's views and sets up data observers.
     */
    @Override
    protected void initView() {
        // getArguments must be non-null; both factory methods set them. A missing "isMore" reads
        // as false.
        szrTypeId = getArguments().getString("szrTypeId");
        isMore = getArguments().getBoolean("isMore");

        // Registration enables onRefresh; onDestroy undoes it.
        RxBus.get().register(this);

        // Scoping to the activity makes every SzrFragment in it share one view model and selected
        // id.
        viewModel = new ViewModelProvider(requireActivity()).get(SzrViewModel.class);
        // Read before setupGridAdapter so the first load already marks the current selection.
        selectSzrId = viewModel.getSelectedId().getValue();

        setupGridAdapter();

        // 观察 Activity 中的选中状态变化
        viewModel.getSelectedId().observe(getViewLifecycleOwner(), id -> {
            onSelectedIdChanged(id);
        });


    }

    /**
     * Handles changes to the selected SZR ID.
     * @param selectedId The ID of the newly selected SZR item.
     */
    private void onSelectedIdChanged(String selectedId) {
        this.selectSzrId = selectedId;

        // Grid mode keeps its order and only updates flags; capped mode reloads so a new selection
        // from this type moves to the front.
        if(isMore){
            updateGridSelection(selectedId);
        }
        else{
            loadSzrList(true);
        }



    }

    /**
     * Handles refresh events.
     * @param refreshEvent The refresh event data.
     */
    @Subscribe(
            tags = {
                    @Tag("refresh")
            },
            thread = EventThread.MAIN_THREAD)
    public void onRefresh (RefreshEvent2 refreshEvent) {
        // Only REFRESH_SZR_LIST_FIRST is handled; the REFRESH_SZR_LIST_TAB event that selectSzrId
        // posts is ignored here.
        if(refreshEvent.type.equals("REFRESH_SZR_LIST_FIRST")){
            Logger.d("yfg1128", "szrTypeId---- "+szrTypeId);
            Logger.d("yfg1128", "getValue---- "+refreshEvent.getValue());
            Logger.d("yfg1128", "isMore---- "+isMore);
            Logger.d("yfg1128", "selectSzrId---- "+selectSzrId);
            // Only the capped fragment whose type equals the event value reloads.
            if(szrTypeId.equals(refreshEvent.getValue())&&!isMore){
                loadSzrList(true);
            }
        }

    }

    /**
     * Loads the list of SZR items based on the selected type and prioritizes the selected item if applicable.
     * @param changePosition Whether to change the position of the selected item in the list.
     */
    private void loadSzrList(boolean changePosition) {
        // 1. 获取数据
        szrDataItemsAll = DataManager.getInstance().getSzrDataItems();
        // Built fresh on every call, so repeated loads never duplicate items.
        List<SzrDataItem> listTemp = new ArrayList<>();

        // 2. 添加所有匹配 szrTypeId 的项
        Logger.d("yfg1119", "szrDataItemsAll size: " + szrDataItemsAll.size());
        Logger.d("yfg1119", "selectSzrId: " + selectSzrId);
        Logger.d("yfg1119", "szrId: " + szrTypeId);

        // Keeps DataManager's order for items whose type list contains szrTypeId.
        for (SzrDataItem item : szrDataItemsAll) {
            if (containsTypeId(item.getTypeid(), szrTypeId)) {
                listTemp.add(item);
                Logger.d("yfg1119", "Added item: " + item.getName());
            }
        }

        // 3. 处理选中项
        if(!isMore){
            // Example: matches A,B,C,D,E,F,G with G selected. G is removed from index 6 and
            // inserted at 0, giving G,A,B,C,D,E,F, and the cap then leaves G,A,B,C,D,E, so the
            // selection stays visible.
            if (changePosition) {
                SzrDataItem selectedSzrItem = findSelectedItem();
                if (selectedSzrItem != null) { // 选中项存在且属于当前分类时，移到列表最前面
                    // 从列表中移除已存在的选中项
                    if (selectedSzrItem.getTypeid() != null && containsTypeId(selectedSzrItem.getTypeid(), szrTypeId)) {
                        for (int i = 0; i < listTemp.size(); i++) {
                            if (TextUtils.equals(listTemp.get(i).getId(), selectedSzrItem.getId())) {
                                listTemp.remove(i);
                                break;
                            }
                        }
                        listTemp.add(0, selectedSzrItem);
                    }
                }
            }
            // 4. 限制列表大小
            if (listTemp.size() > 6) {
                // Copying the subList detaches the result from the longer list behind it.
                listTemp = new ArrayList<>(listTemp.subList(0, 6));
            }
        }



        // 5. 更新选中状态并刷新列表
        markSelected(listTemp, selectSzrId);

        // Clear and addAll keep the same list object that the popup adapter already holds.
        szrDataItems.clear();
        szrDataItems.addAll(listTemp);
        Log.d("yfg1119", "Final szrDataItems size: " + szrDataItems.size());

        if (gridAdapter != null) {
            // The grid receives a new copy, so later changes to szrDataItems do not reach the
            // grid's list.
            gridAdapter.setList(new ArrayList<>(szrDataItems));
        }

    }

    /**
     * Finds the currently selected SZR item from the available SZR items.
     * @return The selected SzrDataItem, or null if not found.
     */
    private SzrDataItem findSelectedItem() {
        // Searches all types, so callers must check the type themselves. An empty id or a missing
        // list returns null.
        if (!TextUtils.isEmpty(selectSzrId) && szrDataItemsAll != null) {
            for (SzrDataItem item : szrDataItemsAll) {
                if (TextUtils.equals(item.getId(), selectSzrId)) {
                    return item;
                }
            }
        }
        return null;
    }
    /**
     * Checks if the provided type ID is contained within the list of type IDs in the value.
     * @param value The value to check in, whose string form is a comma-separated list of type IDs.
     * @param szrTypeSpecificId The specific type ID to search for.
     * @return True if the specific type ID is found; otherwise false.
     */
    private boolean containsTypeId(Object value, String szrTypeSpecificId) {
        // Example: value "3, 5" with id "5" splits into "3" and " 5"; trimming makes the second
        // part match. "15" does not match "5" because whole parts are compared.
        if (value == null || TextUtils.isEmpty(szrTypeSpecificId)) return false;
        // 按逗号拆分后逐个比较
        for (String part : String.valueOf(value).split(",")) {
            String typeId = part == null ? "" : part.trim();
            if (TextUtils.equals(typeId, szrTypeSpecificId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Creates a new instance of SzrFragment with the specified SZR type ID.
     * @param szrId The ID of the SZR type.
     * @return A new instance of SzrFragment.
     */
    public static SzrFragment newInstance(String szrId) {
        // Leaves isMore unset, which reads as false, so the list is capped and reordered.
        SzrFragment fragment = new SzrFragment();
        Bundle args = new Bundle();
        args.putString("szrTypeId", szrId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Creates a new instance of SzrFragment with the specified SZR type ID and a boolean flag.
     * @param szrId The ID of the SZR type.
     * @param isMore Whether the list is shown without the six-item limit.
     * @return A new instance of SzrFragment.
     */
    public static SzrFragment newInstanceWithMore(String szrId, boolean isMore) {
        SzrFragment fragment = new SzrFragment();
        Bundle args = new Bundle();
        args.putString("szrTypeId", szrId);
        args.putBoolean("isMore", isMore);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Checks if any SZR item in the current list matches the selected SZR ID.
     * @return True if a matching item is found; otherwise false.
     */
    private boolean hasSelectedItem() {
        // Looks only at the displayed list, not at szrDataItemsAll.
        for (SzrDataItem item : szrDataItems) {
            if (TextUtils.equals(item.getId(), selectSzrId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Marks the selected SZR item in the provided list.
     * If an item's ID matches the selected ID, it updates the selection state and viewModel.
     * @param dataList The list of SzrDataItems to process.
     * @param selectSzrId The ID of the SZR item to mark as selected.
     */
    private void markSelected(List<SzrDataItem> dataList, String selectSzrId) {

        if (dataList == null) {
            return;
        }
        for (SzrDataItem szrDataItem : dataList) {
            // Every non-matching item is set to false, so at most the matching ids remain flagged.
            boolean select = TextUtils.equals(szrDataItem.getId(), selectSzrId);
            szrDataItem.setSelect(select);

            // Each match updates the view model and SelectedTemplateHolder; if ids repeat, the last
            // match wins.
            if (select) {
                //设置分辨率
                if (viewModel != null) {
                    viewModel.setResolution(szrDataItem.getVideoresolution());
                    viewModel.setCoverUrl(szrDataItem.getCoverurl());
                }
                SelectedTemplateHolder.getInstance().setSelected(szrDataItem);
            }
        }
    }

    /**
     * Scrolls to the specified position in the RecyclerView.
     * @param position The position to scroll to.
     */
    private void scrollToPosition(int position) {
        // galleryLayoutManager exists only after the first showPopup, so this is reached only from
        // the popup path.
        galleryLayoutManager.scrollToPositionWithOffset(position, 0);
    }

    /**
     * Selects the SZR item with the given ID.
     * @param id The ID of the item to select.
     */
    private void selectSzrId(String id) {

        // 设置选中项ID
        selectSzrId = id;
        // Publishes the id to the activity-scoped view model that every SzrFragment observes.
        viewModel.setSelectedId(id);

        // Posted before the tab event, so listeners see the reselect first.
        RxBus.get().post("refresh", new RefreshEvent2("VIDEO_SET_RESELECT"));

        RefreshEvent2 refreshEvent2 = new RefreshEvent2("REFRESH_SZR_LIST_TAB");
        //如果选中ID为空，则取当前选中项的ID
        if(StringUtil.isEmpty(selectSzrId)&&SelectedTemplateHolder.getInstance().getSelected()!=null){
            selectSzrId = SelectedTemplateHolder.getInstance().getSelected().getId();
        }
        refreshEvent2.setContent(id);
        RxBus.get().post("refresh", refreshEvent2);
    }

    /**
     * Hides the currently visible PopupWindow and removes the mask view.
     */
    private void hidePopup() {
        // 隐藏popupWindow
        if (popupWindow != null && popupWindow.isShowing()) {
            // Dismissing also fires onPopupDismiss, which repeats the mask removal and video stop;
            // the parent checks make the second pass do nothing.
            popupWindow.dismiss();
        }

        // 确保在 popupWindow 消失后移除 maskView
        if (maskView != null && maskView.getParent() != null) {
            // The mask lives in the activity's decor view, not in the popup, so it has to be
            // removed separately.
            ViewGroup decorView = (ViewGroup) requireActivity().getWindow().getDecorView();
            decorView.removeView(maskView); // 在这里移除 maskView
        }
        //停止视频
        if (recyclerView != null && recyclerView.getAdapter() instanceof SzrAdapter) {
            try {
                ((SzrAdapter) recyclerView.getAdapter()).stopAllVideos();
            } catch (Exception e) {
                Log.e("SzrFragment", "Error pausing other videos", e);
            }
        }
    }

    /**
     * Handles the mask view click event, hiding the popup.
     * @param view The view that was clicked.
     */
    private void onMaskClicked(View view) {
        // The mask covers the whole window behind the popup, so a tap outside the popup closes it.
        hidePopup();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void delayedHidePopup() {
        // Reached 500 ms after confirm, through postDelayed.
        hidePopup();
    }

    private void delayedHidePopupAfterUse() {
        hidePopup();
    }

    /**
     * Shows the PopupWindow at the specified position.
     * @param position The position in the RecyclerView.
     */
    private void showPopup(int position) {
        //只有第一次创建才走逻辑
        if (popupWindow == null) {
            // Built only on the first call; later calls reuse the window, adapter and listeners.
            popupView = getLayoutInflater().inflate(R.layout.popup_szr, null);

            // The fourth argument makes the window focusable, so it takes key input and outside
            // touches can dismiss it.
            popupWindow = new PopupWindow(
                    popupView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    true
            );

            popupWindow.setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT)
            );

            // 取消按钮点击事件
            popupView.findViewById(R.id.tv_cancle).setOnClickListener(v -> {
                onCancelClicked(v);
            });

            // 确定按钮点击事件
            popupView.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
                onConfirmClicked(v);
            });

            // 使用按钮点击事件
            popupView.findViewById(R.id.tv_use).setOnClickListener(v -> {
                onUseClicked(v);
            });
            // 初始化RecyclerView
            recyclerView = popupView.findViewById(R.id.rv_szr_pop);
            galleryLayoutManager = new GalleryLayoutManager( getContext() , RecyclerView.HORIZONTAL, false);
            recyclerView.setLayoutManager(galleryLayoutManager);

            szrAdapter = new SzrAdapter();
            recyclerView.setAdapter(szrAdapter);

            setupRecyclerView();   // 设置RecyclerView

            // Tapping an item in the popup only closes it; it does not select.
            szrAdapter.setOnItemClickListener((adapter, view, pos) -> {
                onPopupItemClicked(adapter, view, pos);
            });


            // 设置popup消失时的回调
            popupWindow.setOnDismissListener(() -> {
                onPopupDismiss();
            });
        }

        // 更新数据
        szrAdapter.setList(szrDataItems);

        // 滚动到当前选中的位置（居中显示）
        if (szrDataItems.size() > 0 && recyclerView != null && galleryLayoutManager != null) {
            // Posted so the scroll runs after the RecyclerView lays out the new data.
            recyclerView.post(() -> {

                // 滚动到对应位置（居中显示）
                scrollToPosition(position);
            });

        }
        // Grid and popup share the order of szrDataItems, so the tapped grid index is the same
        // item in the popup.
        currentPosition = position;
        ensureMaskView();

        // 显示PopupWindow
        if (!popupWindow.isShowing()) {
            attachMaskView();
            popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
        } else {
            hidePopup();
        }
    }

    /**
     * Handles the confirm button click event, selecting the currently displayed SZR item.
     * @param view The view that was clicked.
     */
    private void onConfirmClicked(View view) {
        // currentPosition comes from the tap or from the last time scrolling stopped, so this is
        // the centred item.
        SzrDataItem currentItem = szrDataItems.get(currentPosition);

        selectSzrId(currentItem.getId());

        // 延迟关闭popup
        postDelayed(this::delayedHidePopup, 500);

        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Handles the cancel button click event, hiding the popup.
     * @param view The view that was clicked.
     */
    private void onCancelClicked(View view) {
        hidePopup();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Sets up padding, item offsets, snap helper and scroll listener for the popup RecyclerView.
     */
    private void setupRecyclerView() {

        if (recyclerView != null && galleryLayoutManager != null) {
            // Side padding with clipping off lets the first and last items scroll to the centre
            // while neighbours show in the padding.
            int padding = getResources().getDimensionPixelSize(R.dimen.gallery_padding);
            recyclerView.setPadding(padding, 0, padding, 0);
            recyclerView.setClipToPadding(false);

            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Each item gets the offset on both sides, so neighbours are two offsets
                    // apart.
                    int offset = getResources().getDimensionPixelSize(R.dimen.gallery_item_offset);
                    outRect.left = offset;
                    outRect.right = offset;
                }
            });

            LinearSnapHelper snapHelper = new LinearSnapHelper();
            // snapHelper's findSnapView result is read below to find the centred item.
            snapHelper.attachToRecyclerView(recyclerView);

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                    // Acting only when scrolling becomes idle means playback switches once per
                    // fling, not on every frame.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        View centerView = snapHelper.findSnapView(galleryLayoutManager);
                        if (centerView != null) {
                            int position = galleryLayoutManager.getPosition(centerView);
                            onPositionChanged(position);
                        }
                    }
                }
            });
        }

    }

    /**
     * Handles changes in the center visible item position of the RecyclerView.
     * @param position The new position of the center item.
     */
    private void onPositionChanged(int position) {
        // 处理位置变化
        Log.d("Gallery", "当前居中项的位置: " + position);
        // Updating this lets the confirm and use buttons act on the item now in the centre.
        currentPosition = position;
        
        // 停止其他播放的视频，只播放当前滑到的视频
        if (recyclerView != null && recyclerView.getAdapter() instanceof SzrAdapter) {
            try {
                ((SzrAdapter) recyclerView.getAdapter()).playAt(position);
            } catch (Exception e) {
                Log.e("SzrFragment", "Error pausing other videos", e);
            }
        }
    }

    /**
     * Handles the use button click event, selecting the currently displayed SZR item.
     * @param view The view that was clicked.
     */
    private void onUseClicked(View view) {
        // Same flow as confirm: select the centred item, then close after 500 ms.
        SzrDataItem currentItem = szrDataItems.get(currentPosition);

        selectSzrId(currentItem.getId());

        // 延迟关闭popup
        postDelayed(this::delayedHidePopupAfterUse, 500);

        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Handles popup dismiss events.
     * Removes the mask view and stops video playback.
     */
    private void onPopupDismiss() {
        // 移除 maskView
        if (maskView != null && maskView.getParent() != null) {
            ViewGroup decorView = (ViewGroup) requireActivity().getWindow().getDecorView();
            decorView.removeView(maskView);
        }

        // szrAdapter is non-null here because this listener is set only after the adapter is
        // created.
        szrAdapter.stopAllVideos();
    }

    /**
     * Handles the popup item click event, hiding the popup.
     * @param adapter The adapter of the clicked item.
     * @param view The view that was clicked.
     * @param position The position of the clicked item.
     */
    private void onPopupItemClicked(BaseQuickAdapter adapter, View view, int position) {
        hidePopup();
    }

    @Override
    public void onDestroy() {
        // 取消事件注册
        super.onDestroy();
        // Unregistering stops RxBus from delivering onRefresh after destruction.
        RxBus.get().unregister(this);
        
        // 停止所有视频播放
        if (recyclerView != null && recyclerView.getAdapter() instanceof SzrAdapter) {
            try {
                ((SzrAdapter) recyclerView.getAdapter()).stopAllVideos();
                // Releases every GSYVideoPlayer instance, not only this popup's.
                GSYVideoManager.releaseAllVideos();
            } catch (Exception e) {
                Log.e("SzrFragment", "Error pausing other videos", e);
            }
        }
    }

    /**
     * Sets up the GridAdapter for displaying SZR items in a grid layout.
     */
    private void setupGridAdapter() {
        gridAdapter = new GridAdapter();

        // 创建 GridLayoutManager，spanCount 设置为 3
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);

        // 设置 RecyclerView 的布局管理器
        getBinding().rvSzr.setLayoutManager(gridLayoutManager);

        // 设置 RecyclerView 的适配器
        getBinding().rvSzr.setAdapter(gridAdapter);

        // 加载SZR列表数据
        loadSzrList(!isMore);


        // 添加点击监听器
        gridAdapter.setOnItemClickListener((adapter, view, pos) -> {
            onGridItemClicked(adapter, view, pos);
        });

    }

    /**
     * Handles click events on items in the grid layout.
     * @param adapter The adapter of the clicked item.
     * @param view The view that was clicked.
     * @param position The position of the clicked item.
     */
    private void onGridItemClicked(BaseQuickAdapter adapter, View view, int position) {
        showPopup(position);


    }

    private View maskView;

    /**
     * Ensures that the mask view is initialized.
     */
    private void ensureMaskView() {
        if (maskView == null) {
            maskView = new View(requireActivity());
            // Black at 0.3 alpha dims the screen behind the popup.
            maskView.setBackgroundColor(Color.parseColor("#000000"));
            maskView.setAlpha(0.3f);
            maskView.setOnClickListener(v -> {
                onMaskClicked(v);
            });
        }
    }

    /**
     * Attaches the mask view to the window.
     */
    private void attachMaskView() {
        // The parent check stops the mask from being added twice, since adding a view that already
        // has a parent throws.
        if (maskView.getParent() == null) {
            ViewGroup decorView = (ViewGroup) requireActivity().getWindow().getDecorView();
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            // Added before showAtLocation, so the popup window sits above the mask.
            decorView.addView(maskView, params);
        }
    }

    /**
     * Updates the grid selection based on the provided selected ID.
     * If the grid adapter is available, it marks the appropriate selections and notifies data changes.
     * @param selectedId The ID of the SZR item to mark as selected.
     */
    private void updateGridSelection(String selectedId) {
        if (gridAdapter != null) {
            // 标记选中状态
            List<SzrDataItem> currentList = gridAdapter.getData();
            markSelected(currentList, selectedId);

            // 刷新显示
            gridAdapter.notifyDataSetChanged();
        }
    }
}
