/*
 * Shows saved history records from AppDatabase as a list that loads more in pages of 4. The first
 * page comes from queryFirst and later pages from queryPage, both read through Utils.observeOnce.
 * Long-pressing a row opens a bottom popup that copies the record, deletes it or clears every
 * record. A database change is applied to the adapter only after its future finishes, on the UI
 * thread.
 */
package com.qj.aicze.xzui.activity;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.view.Gravity;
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
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.qj.aicze.manager.ClipboardHelper;
import com.qj.aicze.R;
import com.qj.aicze.network.db.AppDatabase;
import com.qj.aicze.network.db.entity.HistoryRecord;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.xzui.BaseActivity;
import com.qj.aicze.ui.adapter.rv.RecordAdapter;
import com.qj.aicze.xzui.popup.PopupDialog;
import com.qj.aicze.xzui.popup.ResPopup;

import java.util.List;

public class FavoriteRecordsActivity extends BaseActivity {
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitle;
    @BindView(R.id.records_list)
    RecyclerView recordsList;

    private RecordAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_favorite_records;
    }

    @Override
    protected void initView() {
        // Uses the dark immersion style for the status bar over the root layout.
        applyImmersionBarDark(mRootLl);
        mTitle.setText("收藏记录");
        adapter = new RecordAdapter();
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        adapter.getLoadMoreModule().setOnLoadMoreListener(recordsLoader);
        // Shown by the adapter when the list has no rows.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.item_empty_fav, null);
        adapter.setEmptyView(emptyView);
        adapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(@NonNull BaseQuickAdapter<?, ?> quickAdapter, @NonNull View view, int position) {
                // The row's position is read now and used later by the popup actions.
                showRecordMenu(view, position);
                return false;
            }
        });

        recordsList.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recordsList.setLayoutManager(layoutManager);
        // The first row gets 10dp above and below and every other row only 10dp below, so rows are
        // spaced 10dp apart with a 10dp top margin.
        recordsList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int topSpace = Utils.dip2px(FavoriteRecordsActivity.this, 10.0F);
                int bottomSpace = Utils.dip2px(FavoriteRecordsActivity.this, 10.0F);

                int position = parent.getChildAdapterPosition(view);

                if (position == 0) {
                    outRect.set(0, topSpace, 0, bottomSpace);
                } else {
                    outRect.set(0, 0, 0, bottomSpace);
                }
            }
        });

        loadAllRecords(new Observer<List<HistoryRecord>>() {
            @Override
            public void onChanged(List<HistoryRecord> HistoryRecordEntities) {
                // setList replaces the adapter data with the first page.
                adapter.setList(HistoryRecordEntities);
            }
        });
    }

    private void deleteRecord(int position, PopupDialog dialog, View v) {
        // The record is taken from the adapter position stored at long-press time.
        HistoryRecord HistoryRecordEntity = adapter.getItem(position);
        AppDatabase.getInstance()
                .deleteById(HistoryRecordEntity.id)
                .addListener(new Runnable() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Found again by the record, as an earlier delete may have shifted the rows.
                                int index = adapter.getData().indexOf(HistoryRecordEntity);
                                if (index >= 0) {
                                    adapter.removeAt(index);
                                }
                            }
                        });
                    }
                }, Runnable::run);
        dialog.dismiss();

        // The toast appears as soon as the delete is started, before the database confirms it.
        showTextToast("删除成功");
    }

    private void showRecordMenu(View view, int position) {
        new ResPopup.Builder(this, R.layout.popup_copy_clear2)
                .setAnimStyle(R.style.IOSAnimStyle)
                .addClickListener(R.id.del_tv, (dialog, v) -> deleteRecord(position, dialog, v))
                .addClickListener(R.id.copy_tv, (dialog, v) -> copyRecord(position, dialog, v))
                .addClickListener(R.id.del_all_tv, (dialog, v) -> clearAll(dialog, v))
                .setGravity(Gravity.BOTTOM)
                .show(view.findViewById(R.id.head_iv));
    }

    private void queryRecords(long lastId, Observer<List<HistoryRecord>> observer) {
        // Both queries ask for 4 rows per page.
        Utils.observeOnce(this, AppDatabase.getInstance().queryPage(lastId, 4L), observer);
    }

    private void copyRecord(int position, PopupDialog dialog, View v) {
        HistoryRecord HistoryRecordEntity = adapter.getItem(position);
        ClipboardHelper.getInstance(this)
                .copy(this, HistoryRecordEntity.text);
        dialog.dismiss();
    }

    private void clearAll(PopupDialog dialog, View v) {
        AppDatabase.getInstance()
                .deleteAll().addListener(new Runnable() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @SuppressLint("NotifyDataSetChanged")
                            @Override
                            public void run() {
                                // After every row is deleted, the local list is emptied and the
                                // whole adapter redrawn, which brings back the empty view.
                                adapter.getData()
                                        .clear();
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }
                }, Runnable::run);
        dialog.dismiss();

        showTextToast("清空成功");
    }

    private void loadAllRecords(Observer<List<HistoryRecord>> observer) {
        Utils.observeOnce(this, AppDatabase.getInstance().queryFirst(4L), observer);
    }

    private OnLoadMoreListener recordsLoader = new OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // Passes the number of rows already shown as lastId. With two pages of 4 loaded this
            // is 8.
            int lastId = adapter.getData().size();
            queryRecords(lastId, lists -> displayRecords(lists));
        }

        private void displayRecords(List<HistoryRecord> lists) {
            // An empty page goes to loadMoreEnd(true). A non-empty page is appended with addData
            // before loadMoreComplete is called.
            if (lists.isEmpty()) {
                adapter.getLoadMoreModule().loadMoreEnd(true);
            } else {
                adapter.addData(lists);
                adapter.getLoadMoreModule().loadMoreComplete();
            }
        }
    };
}
