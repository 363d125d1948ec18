/*
 * Shows saved history records in a pull-to-refresh list that grows as the user scrolls, and opens
 * or removes a record when it is tapped. initViews reads the page value from the fragment
 * arguments, wires the refresh layout and the adapter, then starts a refresh at once. Refresh and
 * load-more each run a database query on ThreadManager's executor and use post to hand the rows
 * back, where the adapter and the refresh layout are updated. A tap on a row starts
 * ShowHistoryRecordsActivity with the record's id. A tap on a child view removes the row once the
 * record with that id is deleted from the database.
 */
package com.qj.aicze.movie;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hwangjr.rxbus.RxBus;
import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.ShowHistoryRecordsActivity;
import com.qj.aicze.aiui.adapter.rv.HistoryRecordsAdapter;
import com.qj.aicze.aiui.fragment.BaseFragment;
import com.qj.aicze.db.AppDatabase;
import com.qj.aicze.db.entity.HistoryRecord;
import com.qj.aicze.manager.ThreadManager;
import com.qj.aicze.network.bean.HistoryRecords;
import com.qj.aicze.utils.GsonUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import logging.core.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class MovieHistoryRecordsFragment extends BaseFragment {
    /**
     * Filled by ButterKnife.bind in onCreateView, like mSmartRefreshLayout, and both must be set
     * before initViews runs.
     */
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    HistoryRecordsAdapter adapter;
    List<HistoryRecord> recordList = new ArrayList<>();

    /**
     * Starts at 1 and is replaced by the "key" argument in initViews. Refresh and load-more both
     * pass the same value unchanged to their queries.
     */
    private int page = 1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_movie_history_records, null);
        // Binding has to come before initViews, which dereferences both bound views straight away.
        ButterKnife.bind(this, view);
        RxBus.get().register(this);
        initViews();
        return view;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        Bundle arguments = getArguments();
        // If there are no arguments, or no "key" entry, page keeps the value 1.
        if (arguments != null) page = arguments.getInt("key", 1);


        // Each pull calls onRefreshRequested, and each scroll to the end calls
        // onLoadMoreRequested.
        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> onRefreshRequested(refreshLayout));
        mSmartRefreshLayout.setOnLoadMoreListener(refreshLayout -> onLoadMoreRequested(refreshLayout));

        adapter = new HistoryRecordsAdapter();
        adapter.setOnItemClickListener(itemClickListener);
        adapter.setOnItemChildClickListener(itemChildClickListener);
        // The adapter shows this layout while its data list is empty, for example before the first
        // query returns or when no records are stored.
        adapter.setEmptyView(LayoutInflater.from(requireContext()).inflate(R.layout.item_empty_advanced_original, null));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));

        // autoRefresh fires the refresh listener so the first page loads without a manual pull. It
        // is called last because the refresh path uses the adapter created above.
        mSmartRefreshLayout.autoRefresh();
    }

    private void onRefreshRequested(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        Logger.log("setOnRefreshListener1");
        queryRecords(refreshCallback);
    }

    private void queryRecords(Observer<List<HistoryRecord>> callback) {
        // The database query runs on the shared executor, so the UI thread is not blocked while it
        // reads.
        ThreadManager.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // The query gets the current page value and the constant 10L.
                List<HistoryRecord> recordList = AppDatabase.getInstance().queryRecordsPage(page, 10L);
                // The rows go back through post, so the adapter and the refresh layout are only
                // touched from the posted runnable and never from the executor thread.
                post(() -> onRecordsRefreshed(recordList));
            }

            private void onRecordsRefreshed(List<HistoryRecord> recordList) {
                Logger.log("setOnRefreshListener3");
                adapter.setList(recordList);
                // finishRefresh(true) ends the header's refreshing state. Without it the layout
                // would stay in its refreshing state after the data arrives.
                mSmartRefreshLayout.finishRefresh(true);
            }
        });
    }

    private Observer<List<HistoryRecord>> refreshCallback = new Observer<List<HistoryRecord>>() {
        @Override
        public void onChanged(List<HistoryRecord> data) {
            Logger.log("setOnRefreshListener2");
            adapter.setList(data);
            mSmartRefreshLayout.finishRefresh(true);
        }
    };

    private void onLoadMoreRequested(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        Logger.log("setOnLoadMoreListener1");
        // The current row count of the adapter is passed as lastRecordID. For example, after a
        // first refresh that returned 10 rows, the query receives 10.
        loadMoreRecords(adapter.getData().size(), loadMoreCallback);
    }

    private void loadMoreRecords(long lastRecordID, Observer<List<HistoryRecord>> callback) {
        ThreadManager.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                List<HistoryRecord> recordList = AppDatabase.getInstance().queryRecordsAfter(page, lastRecordID, 10L);
                post(() -> onMoreRecordsLoaded(recordList));
            }

            private void onMoreRecordsLoaded(List<HistoryRecord> recordList) {
                Logger.log("setOnLoadMoreListener3");
                // An empty result puts the footer in its no-more-data state instead of appending
                // anything.
                if (recordList.isEmpty()) {
                    mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    // New rows are appended after the rows already shown, and the footer's loading
                    // state is then closed.
                    adapter.addData(recordList);
                    mSmartRefreshLayout.finishLoadMore(true);
                }
            }
        });
    }

    private Observer<List<HistoryRecord>> loadMoreCallback = new Observer<List<HistoryRecord>>() {
        @Override
        public void onChanged(List<HistoryRecord> recordList) {
            Logger.log("setOnLoadMoreListener2");
            if (recordList.isEmpty()) {
                mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                adapter.addData(recordList);
                mSmartRefreshLayout.finishLoadMore(true);
            }
        }
    };

    private final OnItemChildClickListener itemChildClickListener = new OnItemChildClickListener() {
        @Override
        public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> baseAdapter, @NonNull View view, int position) {
            // The clicked row's item is read through the adapter that raised the event and cast to
            // HistoryRecord.
            HistoryRecord item = (HistoryRecord) baseAdapter.getItem(position);
            HistoryRecords historyRecords = new HistoryRecords();
            historyRecords.recordID = item.recordId;
            // Once the record is deleted, drop the row from the list on the main thread
            AppDatabase.getInstance().deleteRecord(item.recordId).addListener(new Runnable() {
                @Override
                public void run() {
                    // The listener below runs on the shared executor, so the row
                    // removal is posted rather than done there.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            Logger.log("position = " + position);
                            // The position captured at click time is the one removed.
                            baseAdapter.removeAt(position);
                        }
                    });
                }
            }, ThreadManager.getExecutor());
        }
    };


    private OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseAdapter, @NonNull View view, int clickPosition) {
            // The row's item is looked up by the clicked position.
            HistoryRecord recordResult = (HistoryRecord) baseAdapter.getItem(clickPosition);
            Logger.log("position = " + clickPosition);
            Logger.log("recordResult = " + GsonUtils.beanToJson(recordResult));
            Intent intent = new Intent(requireActivity(), ShowHistoryRecordsActivity.class);
            // Only the record id goes into the intent, under "KEY_SHOW_HISTORY_RECORD", and not
            // the whole record.
            intent.putExtra("KEY_SHOW_HISTORY_RECORD", recordResult.recordId);
            startActivity(intent);
        }
    };

    /**
     * The page is stored under "key", which initViews reads back. A fragment created with the
     * constructor alone keeps page at 1.
     */
    public static MovieHistoryRecordsFragment newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt("key", page);
        MovieHistoryRecordsFragment fragment = new MovieHistoryRecordsFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
