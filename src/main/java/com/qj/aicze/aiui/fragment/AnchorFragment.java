/*
 * Lists one category of TTS anchors (voices) inside a ViewPager page of SelectDubbingActivity,
 * plays sample previews and commits the chosen anchor. newInstance stores the category type and an
 * anchor key in the arguments. onCreateView binds the views, sets viewCreated and calls
 * checkLazyLoad, and onLazyLoad then runs initViews, which registers a loader that fills the
 * shared anchors list and builds the adapter on the UI thread. Committing through tv_use, an
 * item's use action or the emotion dialog writes the anchor, speed and saved selection into
 * TtsManager and CommonSetting, posts a "refresh" RxBus event and finishes the host activity. Type
 * "9" goes through the emotion dialog first.
 */
package com.qj.aicze.aiui.fragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.SelectDubbingActivity;
import com.qj.aicze.aiui.adapter.EmotionAdapter;
import com.qj.aicze.aiui.adapter.rv.AnchorAdapter;
import com.qj.aicze.callback.AnchorItemListener;
import com.qj.aicze.event.RefreshEvent2;
import com.qj.aicze.manager.AudioPlayerManager;
import com.qj.aicze.manager.ThreadManager;
import com.qj.aicze.model.AnchorDetail;
import com.qj.aicze.tts.Anchor;
import com.qj.aicze.tts.TtsManager;
import com.qj.aicze.utils.CommonSetting;
import com.qj.aicze.utils.CustomDialogUtils;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.SPUtils;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.Utils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 主播
 */
public class AnchorFragment extends BaseFragment {

    /**
     * Filled by AnchorFragment_ViewBinding and set back to null by its unbind, which is why the
     * UI-thread part of the loader checks these views for null.
     */
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Commits the anchor that anchorAdapter marks as selected; wired to onUseClick in initViews.
     */
    @BindView(R.id.tv_use)
    View tv_use;

    /**
     * Null until the first load reaches the UI thread, and replaced on every load; onUseClick,
     * onRefresh and stopPreview all check it for null.
     */
    private AnchorAdapter anchorAdapter;
    /**
     * Created on the first emotion dialog and reused by later ones, so its selectedPosition
     * carries over between dialogs.
     */
    private EmotionAdapter emotionAdapter;
    /**
     * Looked up in the host activity's layout, not in this fragment's view, and null when that id
     * is absent there. Its current page index is saved with each selection and compared in
     * scrollToCurrentAnchor.
     */
    private ViewPager viewPager;
    /**
     * 当前选择的主播key
     */
    private String anchorKey;

    /**
     * type picks the list source: "0" is the saved collection, "9" uses the emotion flow, and any
     * other value is passed to TtsManager.getAnchors. anchorKey is stored under
     * SPUtils.CURRENT_ANCHOR_KEY and is used to save and restore the selection.
     */
    public static AnchorFragment newInstance(String type, String anchorKey) {
        AnchorFragment anchorFragment = new AnchorFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString(SPUtils.CURRENT_ANCHOR_KEY, anchorKey);
        anchorFragment.setArguments(args);
        return anchorFragment;
    }

    /**
     * Read from the arguments only inside the loader, so it is null before the first load. Every
     * comparison puts the literal first or uses TextUtils.equals, so null simply matches no case.
     */
    String type;
    /**
     * The loader replaces this list as a whole, while onRefresh clears and refills it in place.
     * Adapter row positions index into it.
     */
    private List<Anchor> anchors = new ArrayList<>();

    private void initViews() {

        if (getArguments() != null) {
            // Falls back to "" when the arguments lack the key.
            anchorKey = getArguments().getString(SPUtils.CURRENT_ANCHOR_KEY,"");
        }
        // requireActivity throws when the fragment is not attached, so this must run after
        // attachment, which the lazy-load path guarantees.
        viewPager = requireActivity().findViewById(R.id.viewpager);
        // A method reference, so the click goes to onUseClick with the clicked view.
        tv_use.setOnClickListener(this::onUseClick);

        mSmartRefreshLayout.autoRefresh();
        mSmartRefreshLayout.setEnableLoadMore(false);

        //刷新监听
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                // The lookup runs through ThreadManager, and only the view work is posted back
                // with runOnUiThread, because views may only be changed on the main thread.
                ThreadManager.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (getArguments() != null) {
                            // Re-read on every load, so type always reflects the arguments.
                            type = getArguments().getString("type");
                        }

                        // Builds a fresh list and swaps it in only at the end. A null result from
                        // either source leaves an empty list rather than null, so later isEmpty
                        // checks need no null guard.
                        List<Anchor> loadedAnchors = new ArrayList<>();
                        if ("0".equals(type)) {
                            //切换到我的收藏
                            List<Anchor> collectedAnchors = GsonUtils.jsonToList((String) SPUtils.get("ANCHOR_COLLECT_DATA", "[]"), Anchor.class);
                            if (collectedAnchors != null) {
                                loadedAnchors.addAll(collectedAnchors);
                            }
                        } else {
                            List<Anchor> typeAnchors = TtsManager.getInstance().getAnchors(type);
                            if(typeAnchors!=null){
                                loadedAnchors.addAll(typeAnchors);
                            }
                        }
                        anchors = loadedAnchors;
                        Activity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The worker can finish after unbind has cleared the views, and in
                                // that case nothing is built.
                                if (mRecyclerView != null && mSmartRefreshLayout != null) {
                                    mSmartRefreshLayout.finishRefresh(true);
                                    // 关闭刷新
                                    mSmartRefreshLayout.setEnableRefresh(false);
                                    // A new adapter is built on each load and gets the same
                                    // anchors list that the click handlers index.
                                    anchorAdapter = new AnchorAdapter(getActivity());
                                    anchorAdapter.setAnchors(anchors);
                                    anchorAdapter.setType(type);

                                    final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false);
                                    mRecyclerView.setLayoutManager(linearLayoutManager);
                                    mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                                        @Override
                                        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                                            super.getItemOffsets(outRect, view, parent, state);
                                            // Leaves a 10dp gap, converted to pixels by
                                            // Utils.dip2px, under every row.
                                            outRect.set(0, 0, 0, Utils.dip2px(requireContext(), 10));
                                        }
                                    });
                                    mRecyclerView.setAdapter(anchorAdapter);
                                
                                
                                    // With no anchors, no row is marked selected.
                                    if (anchors.isEmpty()) {
                                        anchorAdapter.selectPosition(-1);
                                    }
                                    
                                    // 滚动到当前选中的主播
                                
                                    mRecyclerView.post(() -> scrollToCurrentAnchor(linearLayoutManager));


                                    // Row callbacks: preview playback, selection, and the per-row
                                    // "use" action.
                                    anchorAdapter.setItemListener(new AnchorItemListener() {

                                        @Override
                                        public void onPlayClick(String url, boolean isPlay) {
                                            // Stops any running preview first, so at most one
                                            // sample plays. With isPlay false, the call only
                                            // stops.
                                            AudioPlayerManager.stop();
                                            if (isPlay) {
                                                //将声音在切换到当前状态
                                                AudioPlayerManager.play(url, new MediaPlayer.OnPreparedListener() {
                                                    @Override
                                                    public void onPrepared(MediaPlayer mediaPlayer) {
                                                        mediaPlayer.start();
                                                    }
                                                }, new MediaPlayer.OnCompletionListener() {
                                                    @Override
                                                    public void onCompletion(MediaPlayer mediaPlayer) {
                                                        // When a preview ends, stopPreview stops the player
                                                        // and resets the adapter's selected position.
                                                        stopPreview();
                                                    }
                                                });

                                                // Volume and speed are taken from TtsManager and
                                                // applied right after the play request, so the
                                                // preview uses the current TTS settings.
                                                AudioPlayerManager.setVolume(TtsManager.getInstance().getVolume());
                                                AudioPlayerManager.setSpeed(TtsManager.getInstance().getSpeed());
                                            } else {
                                                AudioPlayerManager.stop();
                                            }
                                        }

                                        @Override
                                        public void onItemSelected(int position) {
                                            anchorAdapter.selectPosition(position);
                                        }

                                        @Override
                                        public void onUseItem(int position) {
                                            // Emotion anchors (type "9") open the dialog instead
                                            // of committing directly.
                                            if(TextUtils.equals("9", type)){
                                                showEmotionDialog(position);
                                                return;
                                            }
                                            // The host must be SelectDubbingActivity. Its speed is
                                            // copied into TtsManager before the anchor is set.
                                            int mSpeed = ((SelectDubbingActivity) getActivity()).getSpeed();
                                            TtsManager.getInstance().setSpeed(mSpeed);
                                            Anchor anchor = anchors.get(position);
                                            TtsManager.getInstance().setAnchor(anchor,anchorKey);
                                            TtsManager.getInstance().setRefreshRequired(false);
                                            if (viewPager != null) {
                                                TtsManager.getInstance().saveSelection(anchorKey, viewPager.getCurrentItem(), position);
                                            }
                                            CommonSetting.instance().setIsVoiceEmotion(false);
                                            CommonSetting.instance().setVoiceEmotion("0");
                                            CommonSetting.instance().setAnchorType(anchor.getDetail().getAnchor().getLg());
                                            CommonSetting.instance().setVoiceDegree("0");
                                            // Tag "refresh" with key "anchor". This fragment's own
                                            // onRefresh ignores this key, because it only acts on
                                            // ANCHOR_COLLECT_DATA.
                                            RxBus.get().post("refresh", new RefreshEvent2("anchor"));
                                            getActivity().finish();
                                        }
                                    });
                                }

                            }
                        });
                    }
                });
            }
        });

    }

    /**
     * Commits the adapter's selected row. For example, selected position 2 with five anchors uses
     * anchors.get(2), while -1 or 5 shows the "please select" toast. Every exit path records the
     * click with trackViewOnClick.
     */
    private void onUseClick(View view) {

        // Covers the case where the load has not finished yet or returned nothing.
        if (anchorAdapter == null || anchors == null || anchors.isEmpty()) {
            showToast("当前暂无可用主播");
            GravityEngineAutoTrackHelper.trackViewOnClick(view);
            return;
        }

        int position = anchorAdapter.getSelectedPosition();
        if (position >= 0 && position < anchors.size()) {

            Anchor anchor = anchors.get(position);
            // A type "9" anchor with no samples falls through and commits like a normal anchor.
            List<AnchorDetail.SampleBean> sample = anchor.getDetail().getSample();
            //情感主播弹窗
            if (TextUtils.equals("9", type) && sample != null && !sample.isEmpty()) {
                showEmotionDialog(position);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            }

            // 保存当前选择到TtsManager
            if (viewPager != null) {
                // The page index and row index are saved under anchorKey. scrollToCurrentAnchor
                // reads them back through getPageIndex and getAnchorIndex.
                int currentPageIndex = viewPager.getCurrentItem();
                TtsManager.getInstance().saveSelection(anchorKey, currentPageIndex, position);
            }

            int speed = ((SelectDubbingActivity) getActivity()).getSpeed();
            TtsManager.getInstance().setSpeed(speed);
            TtsManager.getInstance().setAnchor(anchor,anchorKey);
            TtsManager.getInstance().setRefreshRequired(false);

            //情感主播不启用
            CommonSetting.instance().setIsVoiceEmotion(false);
            // A normal commit resets the emotion settings: emotion off, emotion "0" and degree
            // "0". The anchor type comes from the detail's getLg.
            CommonSetting.instance().setVoiceEmotion("0");
            CommonSetting.instance().setAnchorType(anchor.getDetail().getAnchor().getLg());
            CommonSetting.instance().setVoiceDegree("0");
            RxBus.get().post("refresh", new RefreshEvent2("anchor"));
            getActivity().finish();
        } else {
            // Reached when the selected position is -1 or outside the list.
            showToast("请选择配音主播");
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Slider value for the emotion degree. The dialog overwrites the initial 50 from CommonSetting
     * when it opens, the slider and sample clicks update it, and it is written back only on
     * confirm.
     */
    private int emotionDegree = 50;

    /**
     * Shows the dialog_emotion layout through CustomDialogUtils. The callback fills the inflated
     * view v for the anchor at position and wires its slider, sample list and buttons.
     */
    private void showEmotionDialog(int position) {
        CustomDialogUtils.INSTANCE.show(R.layout.dialog_emotion, false, com.kongzue.dialogx.dialogs.CustomDialog.ALIGN.BOTTOM, new Function2<com.kongzue.dialogx.dialogs.CustomDialog, View, Unit>() {
            @SuppressLint({"SetTextI18n", "DefaultLocale"})
            @Override
            public Unit invoke(com.kongzue.dialogx.dialogs.CustomDialog bottomOrCenterDialog, View v) {
                Anchor anchor = anchors.get(position);
                List<AnchorDetail.SampleBean> sample = anchor.getDetail().getSample();

                TextView tvName = v.findViewById(R.id.tvName);
                if (anchor.isEmotion() && sample != null) {
                    // An anchor named "A" with three samples shows "A(3种情绪)"; a non-emotion anchor
                    // or one with a null sample list shows only the name.
                    tvName.setText(String.format("%s(%d种情绪)", anchor.getDetail().getAnchor().getName(), sample.size()));
                } else {
                    tvName.setText(anchor.getDetail().getAnchor().getName());
                }
                SeekBar seekBar = v.findViewById(R.id.sbEmotionValue);
                TextView tvEmotionValue = v.findViewById(R.id.tvEmotionValue);
                View groupSetView = v.findViewById(R.id.groupSetView);

                RecyclerView rvEmotion = v.findViewById(R.id.rvEmotion);
                Button btnCancel = v.findViewById(R.id.btnCancel);
                Button btnSure = v.findViewById(R.id.btnSure);

                // CommonSetting's degree must be an integer string. After a normal commit it is
                // "0", so the slider then opens at 0.
                emotionDegree = Integer.parseInt(CommonSetting.instance().getVoiceDegree());
                seekBar.setProgress(emotionDegree);
                tvEmotionValue.setText("" + emotionDegree);

                seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                        tvEmotionValue.setText(i + "");
                        emotionDegree = i;
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        GravityEngineAutoTrackHelper.trackViewOnClick(seekBar, "");
                    }
                });

                // Reuses one adapter across dialogs, so the sample highlighted last time stays
                // highlighted.
                if (emotionAdapter == null) {
                    emotionAdapter = new EmotionAdapter(R.layout.item_emotion_view);
                }
                rvEmotion.setAdapter(emotionAdapter);
                emotionAdapter.setList(sample);

                if (sample != null && !sample.isEmpty()) {
                    // The degree of the sample at index 0 decides whether groupSetView starts
                    // visible. A null sample or an empty degree hides the degree controls.
                    AnchorDetail.SampleBean sampleBean = emotionAdapter.getItem(0);
                    String randdegreeStr = (sampleBean != null && !StringUtil.isEmpty(sampleBean.getDegree())) ? sampleBean.getDegree() : "";
                    if (StringUtil.isEmpty(randdegreeStr)){
                        groupSetView.setVisibility(View.GONE);
                    }else {
                        groupSetView.setVisibility(View.VISIBLE);
                    }

                    // Sample click: highlights the row, stops any preview and loads its degree. An
                    // empty degree becomes "0" and hides the controls, while "70" sets the slider
                    // to 70. It then plays the sample's URL, and the loading indicator stays up
                    // until the player is prepared.
                    emotionAdapter.setOnItemClickListener((adapter, view, itemPosition) -> {

                        emotionAdapter.selectedPosition = itemPosition;
                        emotionAdapter.notifyDataSetChanged();

                        AnchorDetail.SampleBean clickedSample = emotionAdapter.getItem(itemPosition);
                        String degreeStr = clickedSample.getDegree();
                        AudioPlayerManager.stop();
                        if (StringUtil.isEmpty(degreeStr)) {
                            groupSetView.setVisibility(View.GONE);
                            degreeStr = "0";
                        } else {
                            groupSetView.setVisibility(View.VISIBLE);
                        }

                        emotionDegree = Integer.parseInt(degreeStr);
                        seekBar.setProgress(emotionDegree);

                        // Closed by hideLoading in onPrepared, so the indicator stays up until
                        // playback can start.
                        showLoading("加载中...");
                        AudioPlayerManager.play(clickedSample.getUrl(), new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mediaPlayer) {
                                hideLoading();
                                mediaPlayer.start();
                            }
                        }, new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mediaPlayer) {
                                AudioPlayerManager.stop();
                            }
                        });

                    });

                    // Cancel only dismisses the dialog and records the click.
                    btnCancel.setOnClickListener(v1 -> {
                        bottomOrCenterDialog.dismiss();
                        GravityEngineAutoTrackHelper.trackViewOnClick(v1);
                    });

                    // Confirm requires a selected row in anchorAdapter. It saves the page and row
                    // under anchorKey, copies the speed, sets the anchor, and marks emotion on
                    // with the dialog anchor's getLg as the anchor type.
                    btnSure.setOnClickListener(v12 -> {

                        if (anchorAdapter.getSelectedPosition() < 0) {
                            showToast("请先选择主播");
                            GravityEngineAutoTrackHelper.trackViewOnClick(v12);
                            return;
                        }

                        // With no sample at the emotion adapter's selectedPosition, a toast is
                        // shown and the handler stops before anything is written.
                        AnchorDetail.SampleBean selectedSample = emotionAdapter.getItem(emotionAdapter.selectedPosition);

                        if (selectedSample == null) {
                            showToast("当前情绪数据异常");
                            GravityEngineAutoTrackHelper.trackViewOnClick(v12);
                            return;
                        }

                        // 保存当前选择到TtsManager
                        if (viewPager != null) {
                            int currentPageIndex = viewPager.getCurrentItem();
                            int currentAnchorIndex = anchorAdapter.getSelectedPosition();
                            TtsManager.getInstance().saveSelection(anchorKey, currentPageIndex, currentAnchorIndex);
                        }
                        int speed = ((SelectDubbingActivity) getActivity()).getSpeed();
                        TtsManager.getInstance().setSpeed(speed);
                        Anchor mAnchor = anchors.get(anchorAdapter.getSelectedPosition());
                        TtsManager.getInstance().setAnchor(mAnchor,anchorKey);
                        TtsManager.getInstance().setRefreshRequired(false);

                        String intent_param = anchor.getDetail().getAnchor().getLg();
                        CommonSetting.instance().setAnchorType(intent_param);
                        CommonSetting.instance().setIsVoiceEmotion(true);

                        // Saves the sample's style and the slider value. A slider at 70 stores
                        // "70".
                        CommonSetting.instance().setVoiceEmotion(selectedSample.getStyle());
                        CommonSetting.instance().setVoiceDegree("" + emotionDegree);
                        RxBus.get().post("refresh", new RefreshEvent2("anchor"));
                        getActivity().finish();
                        GravityEngineAutoTrackHelper.trackViewOnClick(v12);
                    });
                } else {
                    // With no samples, the degree controls are hidden and both buttons only call
                    // dismiss on the dialog.
                    groupSetView.setVisibility(View.GONE);
                    btnSure.setOnClickListener(v1 -> {
                        bottomOrCenterDialog.dismiss();
                        GravityEngineAutoTrackHelper.trackViewOnClick(v1);
                    });
                    btnCancel.setOnClickListener(v13 -> {
                        bottomOrCenterDialog.dismiss();
                        GravityEngineAutoTrackHelper.trackViewOnClick(v13);
                    });
                    return Unit.INSTANCE;
                }
                return null;
            }
        });

    }

    /**
     * 停止试听
     */
    public void stopPreview() {
        // Runs when a row preview completes, from refreshData, and from onStop.
        // Besides stopping the player, it sets the adapter's selected position to -1 and redraws
        // every row.
        AudioPlayerManager.stop();
        if(anchorAdapter!=null){
            anchorAdapter.setSelectedPosition(-1);
            anchorAdapter.notifyDataSetChanged();
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent. The bind call must come before checkLazyLoad, because
        // initViews uses the bound views.
        View inflate = inflater.inflate(R.layout.fragment_anchor_list, null);
        ButterKnife.bind(this, inflate);
        RxBus.get().register(this);
        viewCreated = true;
        checkLazyLoad();
        return inflate;
    }

    @SuppressLint("NotifyDataSetChanged")
    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(RefreshEvent2 rxEvent) {
        // Only the ANCHOR_COLLECT_DATA key is handled; "anchor" events posted by this class do
        // nothing here. rxEvent.key must be non-null.
        if (rxEvent.key.equals("ANCHOR_COLLECT_DATA")) {
            // Only the collection page ("0") reloads its list from SPUtils, and it does so in
            // place.
            if ("0".equals(type)) {
                anchors.clear();
                List<Anchor> collectedAnchors = GsonUtils.jsonToList((String) SPUtils.get("ANCHOR_COLLECT_DATA", "[]"), Anchor.class);
                if (collectedAnchors != null) {
                    anchors.addAll(collectedAnchors);
                }
            }
            // 我的页面的收藏刷新处理
            if (anchorAdapter != null) {
                // Keeps the selection while it still fits. For example, after the list shrinks
                // from 4 to 3, selected position 1 only redraws, while selected position 3 is
                // cleared with selectPosition(-1).
                if (anchors != null && !anchors.isEmpty() && anchorAdapter.getSelectedPosition() < anchors.size()) {
                    anchorAdapter.notifyDataSetChanged();
                } else {
                    anchorAdapter.selectPosition(-1);
                }
            }
        }
    }

    @Override
    public void onStop() {
        // Leaving the screen stops any preview and resets the adapter's selected position.
        super.onStop();
        // Fragment停止时清理播放状态
        stopPreview();
    }

    @Override
    public void onDestroyView() {
        RxBus.get().unregister(this);
        super.onDestroyView();
    }

    /**
     * 滚动到当前选中的主播
     */
    private void scrollToCurrentAnchor(LinearLayoutManager layoutManager) {
        // Restores the saved row only when the pager's current page equals the page index
        // TtsManager saved for anchorKey. A saved row outside the adapter's range, such as 7 with
        // five items, is ignored.
        if (mRecyclerView != null && viewPager != null && anchorAdapter != null) {
            // 确保在正确的Fragment页面中
            if (viewPager != null && viewPager.getCurrentItem() == TtsManager.getInstance().getPageIndex(anchorKey)) {
                // 从TtsManager获取当前选中的位置
                int selectedPosition = TtsManager.getInstance().getAnchorIndex(anchorKey);
                RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
                if (adapter == null) return;
                
                int itemCount = adapter.getItemCount();
                if (selectedPosition >= 0 && selectedPosition < itemCount) {
                    // 立即设置选中状态和颜色
                    anchorAdapter.selectPosition(selectedPosition);
                    
                    // 延迟滚动
                    mRecyclerView.postDelayed(() -> {
                        if (layoutManager != null) {
                            // The row is marked selected at once, and the scroll waits 300 ms.
                            // Offset 0 puts the saved row at the top of the list.
                            layoutManager.scrollToPositionWithOffset(selectedPosition, 0);
                        }
                    }, 300);
                }
            }
        }
    }

    /**
     * Reached through checkLazyLoad, and builds the list only at that point.
     */
    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        initViews();
    }

    /** Called when the pager leaves this page: its sample stops and the list is redrawn. */
    public void refreshData() {
        stopPreview();
    }
}
