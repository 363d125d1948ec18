/*
 * Shows the stored history records in a vertical list, loading ten records per query on a
 * background executor and posting each result back to the main thread. initContent builds the
 * adapter, attaches the click listeners, the empty view and the spacing decoration, and then
 * starts the first load. Tapping a row opens ShowHistoryRecordsActivity for that record's id.
 * Tapping a child view deletes the record from the database and updates the adapter once the
 * delete completes. Every listener uses the adapter field, so initContent must create it before
 * any listener can fire.
 */
package com.qj.aicze.aiui.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.gyf.immersionbar.ImmersionBar;
import com.hwangjr.rxbus.RxBus;
import com.qj.aicze.R;
import com.qj.aicze.aiui.adapter.rv.HistoryRecordsAdapter;
import com.qj.aicze.db.AppDatabase;
import com.qj.aicze.db.entity.HistoryRecord;
import com.qj.aicze.event.RefreshEvent2;
import com.qj.aicze.manager.ThreadManager;
import com.qj.aicze.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

public class HistoryRecordsActivity extends BaseActivity {

    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;

    @BindView(R.id.m_title_tv)
    TextView mTitle;

    @BindView(R.id.advanced_original_records_list)
    RecyclerView recordsList;

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    private HistoryRecordsAdapter adapter;

    /**
     * The delete's completion listener runs on ThreadManager's executor, so the
     * adapter change is sent back to the UI thread, where RecyclerView adapters must be changed.
     */
    private OnItemChildClickListener itemChildClickListener = new OnItemChildClickListener() {
        @Override
        public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view,
                int position) {
            // The cast assumes the adapter holds only HistoryRecord items. The position captured
            // here is reused after the delete finishes.
            HistoryRecord data = (HistoryRecord) adapter.getItem(position);
            // Delete the record, then drop it from the list on the UI thread
            AppDatabase.getInstance().deleteRecord(data.id).addListener(new Runnable() {
                @Override
                public void run() {
                    HistoryRecordsActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.removeAt(position);
                            // Only deleting the row at position 0 posts a RefreshEvent2 under the
                            // "refresh" RxBus tag, so subscribers elsewhere can react to that
                            // case.
                            if (position==0){
                                RxBus.get().post("refresh",new RefreshEvent2("isRecordFirstAtDelete"));
                            }
                        }
                    });
                }
            }, ThreadManager.getExecutor());

        }
    };

    private OnItemClickListener itemClickListener = new OnItemClickListener() {


        @Override
        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view,
                int position) {
            HistoryRecord data = (HistoryRecord) adapter.getItem(position);
            Intent i = new Intent(HistoryRecordsActivity.this, ShowHistoryRecordsActivity.class);
            // Only the record id is passed on. The detail screen reads it back under the same key.
            i.putExtra("KEY_SHOW_HISTORY_RECORD", data.id);
            startActivity(i);
        }
    };

    private OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {

        // An empty batch calls loadMoreEnd(true) to end paging. A non-empty batch is appended, and
        // loadMoreComplete lets the next load-more trigger fire.
        private void appendRecords(List<HistoryRecord> records) {
            if (records.isEmpty()) {
                adapter.getLoadMoreModule().loadMoreEnd(true);
            } else {
                adapter.addData(records);
                adapter.getLoadMoreModule().loadMoreComplete();
            }
        }

        @Override
        public void onLoadMore() {
            // The current item count becomes loadPage's lastId argument. For example, with 10 rows
            // shown it passes 10.
            final int position = HistoryRecordsActivity.this.adapter.getData().size();
            loadPage(position, records -> appendRecords(records));
        }
    };

    /**
     * Runs the query on ThreadManager's executor so the database read stays off the main thread.
     * showFirstPage runs only after the post.
     */
    private void loadFirstPage(final Observer<List<HistoryRecord>> action) {
        ThreadManager.getExecutor().execute(new Runnable() {
            private void showFirstPage(List<HistoryRecord> records) {
                logging.core.util.Logger.log("setOnRefreshListener3");
                HistoryRecordsActivity.this.adapter.setList(records);
                HistoryRecordsActivity.this.mSmartRefreshLayout.finishRefresh(true);
            }

            @Override
            public void run() {
                // Requests at most 10 records, the same page size that loadPage uses.
                final List<HistoryRecord> records = AppDatabase.getInstance()
                        .queryRecords(0, 10L);
                // The adapter and the refresh layout are views, so they are only touched inside
                // the posted lambda.
                post(() -> showFirstPage(records));
            }
        });
    }

    /**
     * Fetches up to 10 records from queryRecordsAfter for lastId. It then either appends them or,
     * when none come back, takes the refresh layout's empty-result path.
     */
    private void loadPage(long lastId, final Observer<List<HistoryRecord>> afterLoad) {
        ThreadManager.getExecutor().execute(new Runnable() {
            private void showNextPage(List<HistoryRecord> records) {
                logging.core.util.Logger.log("setOnLoadMoreListener3");
                afterLoad.onChanged(records);
                // An empty result leaves the adapter unchanged.
                if (records.isEmpty()) {
                    mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    mSmartRefreshLayout.finishLoadMore(true);
                }
            }

            @Override
            public void run() {
                final List<HistoryRecord> records = AppDatabase.getInstance()
                        .queryRecordsAfter(0, lastId, 10L);
                post(() -> {
                    showNextPage(records);
                });
            }
        });
    }

    @Override
    protected void initContent() {
        mTitle.setText("历史记录");
        ImmersionBar.with(this)
                .titleBar(mRootLl)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .keyboardEnable(true)
                .keyboardMode(16)
                .init();


        // The adapter must exist before the listeners are attached, because each of them reads
        // this field.
        adapter = new HistoryRecordsAdapter();
        adapter.setOnItemClickListener(itemClickListener);
        adapter.setOnItemChildClickListener(itemChildClickListener);
        adapter.getLoadMoreModule().setOnLoadMoreListener(loadMoreListener);
        // The view is inflated with no parent. The adapter shows it in place of rows when it has
        // no data.
        View emptyView = LayoutInflater.from(this)
                .inflate(R.layout.item_empty_advanced_original, null);
        adapter.setEmptyView(emptyView);
        recordsList.setAdapter(adapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        recordsList.setLayoutManager(linearLayoutManager);
        // Every row gets a bottom gap of Utils.dip2px(this, 10). The first row also gets the same
        // value as a top gap, so the list does not start flush against the top.
        recordsList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                    @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int top = Utils.dip2px(HistoryRecordsActivity.this, 10);
                int bottom = Utils.dip2px(HistoryRecordsActivity.this, 10);
                int childAdapterPosition = parent.getChildAdapterPosition(view);
                // A view being removed reports NO_POSITION (-1), so it falls through to the
                // bottom-only branch.
                if (childAdapterPosition == 0) {
                    outRect.set(0, top, 0, bottom);
                } else {
                    outRect.set(0, 0, 0, bottom);
                }
            }
        });

        // The first page is requested once, during content setup.
        loadFirstPage(records -> adapter.setList(records));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history_records;
    }
}
