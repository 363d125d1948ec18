/*
 * Lists history records from the app database in a RecyclerView with paging, per-row delete and
 * tap-to-open. The first list comes from getRecords(4L), observed for the activity's lifetime, and
 * replaces the adapter's data each time it emits. Load more runs a one-shot query, passing the
 * number of rows already shown as lastId, and appends what it returns. Tapping a row opens
 * ShowHistoryRecordsActivity with the record id; a child click hands deletion to
 * DeleteItemListener, which removes the row after the database delete completes.
 */
package com.qj.aicze.xzui.activity;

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
import com.qj.aicze.R;
import com.qj.aicze.network.db.AppDatabase;
import com.qj.aicze.network.db.entity.HistoryRecord;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.xzui.BaseActivity;
import com.qj.aicze.ui.adapter.rv.RecordListAdapter;

import java.util.List;

public class HistoryRecordsActivity extends BaseActivity {

    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitle;
    @BindView(R.id.advanced_original_records_list)
    RecyclerView recordsList;

    /**
     * Shared by the first-page observer and the load-more callbacks; the delete flow reaches it
     * through the adapter argument.
     */
    private RecordListAdapter recordsAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history_records;
    }

    @Override
    protected void initView() {
        mTitle.setText("历史记录");
        ImmersionBar.with(this)
                .titleBar(mRootLl)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .keyboardEnable(true)
                .keyboardMode(16).init();

        recordsAdapter = new RecordListAdapter();

        recordsAdapter.setOnItemClickListener(itemClickListener);
        recordsAdapter.setOnItemChildClickListener(deleteListener);

        // Load more is switched on before any data arrives; loadMoreEnd in handleRecords is what
        // stops further loads.
        recordsAdapter.getLoadMoreModule().setEnableLoadMore(true);
        recordsAdapter.getLoadMoreModule().setOnLoadMoreListener(loadMoreListener);

        // Inflated with a null parent, so the root layout params of the empty layout are not
        // resolved against the list.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.item_empty_advanced_original, null);
        recordsAdapter.setEmptyView(emptyView);
        recordsList.setAdapter(recordsAdapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recordsList.setLayoutManager(layoutManager);
        recordsList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                // Each row gets 10dp below it and only the first row also gets 10dp above.
                // Position 0 gets (0, top, 0, bottom) and position 3 gets (0, 0, 0, bottom), so
                // the top gap matches the gaps between rows.
                int top = Utils.dip2px(HistoryRecordsActivity.this, 10.0F);
                int bottom = Utils.dip2px(HistoryRecordsActivity.this, 10.0F);

                // Returns NO_POSITION (-1) for a view being removed, which falls into the else
                // branch.
                int position = parent.getChildAdapterPosition(view);
                if (position == 0) {
                    outRect.set(0, top, 0, bottom);
                } else {
                    outRect.set(0, 0, 0, bottom);
                }
            }
        });

        // This observer stays attached, so any change to the query's result replaces the whole
        // list, including pages added by load more.
        observeRecords(new Observer<List<HistoryRecord>>() {
            @Override
            public void onChanged(List<HistoryRecord> records) {
                recordsAdapter.setList(records);
            }
        });
    }

    private OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
            // position indexes the adapter's current data, so it names the row tapped at the
            // moment of the click.
            HistoryRecord sCEntity = (HistoryRecord) adapter.getItem(position);

            Intent intent = new Intent(HistoryRecordsActivity.this, ShowHistoryRecordsActivity.class);
            intent.putExtra("KEY_SHOW_HISTORY_RECORD", sCEntity.id);
            startActivity(intent);
        }
    };

    /**
     * Created during field initialization; DeleteItemListener only stores the activity, so no
     * views are needed yet.
     */
    private OnItemChildClickListener deleteListener = new DeleteItemListener(this);

    private OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {
        private void handleRecords(List<HistoryRecord> records) {
            // An empty page ends paging; the true argument to loadMoreEnd also hides the load-more
            // footer.
            if (records.isEmpty()) {
                recordsAdapter.getLoadMoreModule().loadMoreEnd(true);
            } else {
                // Appends after the existing rows; loadMoreComplete lets the next scroll to the
                // end trigger another load.
                recordsAdapter.addData(records);
                recordsAdapter.getLoadMoreModule().loadMoreComplete();
            }
        }

        @Override
        public void onLoadMore() {
            // Next page starts after the records already in the list
            int loadedCount = recordsAdapter.getData().size();
            // With 4 rows shown this passes 4, and the page it returns is appended after them.
            observeRecordsFrom(loadedCount,
                    this::handleRecords);
        }
    };

    /**
     * Observed with the activity as lifecycle owner, so updates stop when the activity is
     * destroyed.
     */
    private void observeRecords(Observer<List<HistoryRecord>> observer) {
        AppDatabase.historyRecordDao()
                .getRecords(4L)
                .observe(this, observer);
    }

    /**
     * Each call registers a new observer on a new query. It is detached after its first result.
     */
    private void observeRecordsFrom(long lastId, Observer<List<HistoryRecord>> observer) {
        Utils.observeOnce(this, AppDatabase.historyRecordDao().getRecordsPage(lastId, 4L), observer);
    }
}
