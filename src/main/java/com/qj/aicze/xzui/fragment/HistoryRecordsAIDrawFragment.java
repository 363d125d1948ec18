/*
 * Shows a two-column grid of past AI drawing records fetched from the server, with an empty-state
 * image in place of the grid when there is nothing to show or the request fails. onCreateView
 * binds the views, registers with the event bus once and calls initViews. initViews reads the
 * aiType argument, starts the list request and sets up the adapter, item clicks and cell spacing.
 * loadRecords posts a get-list request keyed by aiType, and its callback replaces the adapter's
 * items and switches the empty state. A "refresh" bus event of type "refresh_drawing_record" runs
 * the same request again, and onDestroy drops the bus registration.
 */
package com.qj.aicze.xzui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.qj.aicze.R;
import com.qj.aicze.callback.UrlCallback;
import com.qj.aicze.api.requests.ChatRequests;
import com.qj.aicze.anchor.DebugLog;
import com.qj.aicze.network.requests.bean.RecordAIDrawResult;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.utils.rxbus.RefreshEvent;
import com.qj.aicze.xzui.BaseFragment;
import com.qj.aicze.xzui.activity.AIDrawResultActivity;
import com.qj.aicze.ui.adapter.rv.AIDrawRecordAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HistoryRecordsAIDrawFragment extends BaseFragment {
    @BindView(R.id.ai_draw_rv)
    RecyclerView mAiDrawRv;
    @BindView(R.id.draw_list_refresh_layout)
    SmartRefreshLayout mRefreshlayout;
    private AIDrawRecordAdapter adapter;
    @BindView(R.id.empty_iv)
    ImageView mEmptyIv;
    /**
     * Empty list handed to the adapter by setList in initViews as its starting data.
     */
    private final List<RecordAIDrawResult.DataDTO> records = new ArrayList<>();
    /**
     * Sent as the aiType request parameter; it stays "0" only when the fragment has no arguments,
     * because otherwise initViews overwrites it.
     */
    private String aiType = "0";
    /**
     * Prevents a second RxBus registration, since onCreateView can run more than once for the same
     * fragment while onDestroy runs only once.
     */
    private boolean busRegistered;

    /**
     * Switches between the empty-state image and the grid, so exactly one of the two is visible
     * after each call.
     */
    private void showEmptyState(boolean show) {
        if (show) {
            mEmptyIv.setVisibility(View.VISIBLE);
            mAiDrawRv.setVisibility(View.GONE);
        } else {
            mEmptyIv.setVisibility(View.GONE);
            mAiDrawRv.setVisibility(View.VISIBLE);
        }
    }
    private void loadRecords() {
        Map<String, String> params = new HashMap<>();
        params.put("aiType", aiType);
        params.put("case", "get-list");
        // The request body is the params map as JSON with the keys aiType and case; "1133" is
        // passed through as given.
        ChatRequests.postChatMessage(requireContext(), "1133", GsonUtils.beanToJson(params), new UrlCallback() {
            @Override
            public void onFailed(String msg) {
                // On failure the empty image is shown, but the adapter's items are left in place.
                showEmptyState(true);
            }

            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onSuccess(String msg) {
                try {
                    RecordAIDrawResult recordAIDrawResult = GsonUtils.jsonToBean(msg, RecordAIDrawResult.class);
                    // Only status "0" counts as success, and any other status, including a null
                    // one, shows the empty image.
                    if ("0".equals(recordAIDrawResult.getStatus())){
                        // 没有数据的时候显示空状态
                        if (recordAIDrawResult.getData() == null || recordAIDrawResult.getData().isEmpty()) {
                            showEmptyState(true);
                        } else {
                            // Clearing and then adding replaces the whole list, so a reload does
                            // not append copies of earlier results.
                            adapter.getData().clear();
                            adapter.addData(recordAIDrawResult.getData());
                            adapter.notifyDataSetChanged();
                            DebugLog.log(GsonUtils.beanToJson(adapter.getData()));
                            showEmptyState(false);
                        }
                    } else {
                        showEmptyState(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The type is stored under "key", the same argument name that initViews reads back.
     */
    public static HistoryRecordsAIDrawFragment newInstance(String aiType) {
        Bundle bundle = new Bundle();
        bundle.putString("key", aiType);
        HistoryRecordsAIDrawFragment fragment = new HistoryRecordsAIDrawFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    protected void initViews() {
        Bundle arguments = getArguments();
        if (arguments != null){
            // If arguments exist but lack "key", aiType becomes "1", not the field's starting "0".
            aiType = arguments.getString("key","1");
        }
        loadRecords();
        mRefreshlayout.setEnableRefresh(true);

        adapter = new AIDrawRecordAdapter();
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                Intent intent = new Intent(requireActivity(), AIDrawResultActivity.class);
                // The item is read through the fragment's adapter field, not the listener's
                // parameter of the same name; the url goes as TITLE, the description as TEXT and
                // the id as key.
                intent.putExtra("TITLE", HistoryRecordsAIDrawFragment.this.adapter.getItem(position).getUrl());
                intent.putExtra("TEXT", HistoryRecordsAIDrawFragment.this.adapter.getItem(position).getDescription());
                intent.putExtra("key", HistoryRecordsAIDrawFragment.this.adapter.getItem(position).getId());
                startActivity(intent);
            }
        });

        adapter.setList(records);
        mAiDrawRv.setAdapter(adapter);
        mAiDrawRv.setItemAnimator(null);
        // Two columns, so records fill the grid left to right in pairs.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(requireContext(), 2);
        mAiDrawRv.setLayoutManager(gridLayoutManager);
        mAiDrawRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each cell gets 9dp on its right and bottom edges and none on its top or left.
                outRect.set(0,0, Utils.dip2px(requireContext(), 9),Utils.dip2px(requireContext(), 9));
            }
        });


    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_history_records_ai_draw_list, null);
        ButterKnife.bind(this, v);
        // Registers only on the first view creation, so a recreated view does not subscribe this
        // fragment twice.
        if (!busRegistered) {
            RxBus.get().register(this);
            busRegistered = true;
        }
        initViews();
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only if registered, so the bus never receives an unregister for a fragment
        // it does not hold.
        if (busRegistered) {
            RxBus.get().unregister(this);
            busRegistered = false;
        }
    }

    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(RefreshEvent event) {
        // event.type must not be null, because a switch on a null String throws
        // NullPointerException.
        switch (event.type) {
            // Events on the refresh tag with any other type are ignored.
            case "refresh_drawing_record":
                loadRecords();
                break;
        }
    }

}
