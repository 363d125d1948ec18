/*
 * Shows the stored favorite records in a vertical RecyclerView and lets the user copy, delete or
 * clear them. initContent builds the adapter, its load-more hook, the long-press menu and the row
 * spacing. It then observes the first favorite DAO query to fill the list. Reaching the end of the
 * list queries for more records and appends them, and paging stops when a query returns nothing.
 * Menu actions start DAO deletions whose completion listeners switch back to the UI thread before
 * they change the adapter, which every path here reads and writes.
 */
package com.qj.aicze.aiui.activity;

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

import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qj.aicze.R;
import com.qj.aicze.aiui.adapter.rv.RecordsAdapter;
import com.qj.aicze.db.AppDatabase;
import com.qj.aicze.db.entity.HistoryRecord;
import com.qj.aicze.widget.popup.ChatActionDialog;
import com.qj.aicze.widget.popup.builder.PopupBuilder;
import com.qj.aicze.manager.ClipboardHelper;
import com.qj.aicze.utils.Utils;

import java.util.List;

public class FavoriteRecordsActivity extends BaseActivity {
    /**
     * Created in initContent; the load-more and menu callbacks only run after that, so they can
     * rely on it.
     */
    private RecordsAdapter adapter;
    @BindView(R.id.records_list)
    RecyclerView recordsList;
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_favorite_records;
    }

    @Override
    protected void initContent() {
        applyImmersionBarDefault(mRootLl);
        mTitle.setText("收藏记录");
        adapter = new RecordsAdapter();

        adapter.getLoadMoreModule().setAutoLoadMore(true);
        // loadMoreListener is a field set when the activity is constructed, so it is already
        // non-null here, before initContent runs.
        adapter.getLoadMoreModule().setOnLoadMoreListener(loadMoreListener);
        // Inflated without a parent; the adapter shows this view while it holds no records.
        adapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.item_empty_fav, null));
        adapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                // position is the adapter index at the moment of the long press, and the copy and
                // delete actions reuse it later.
                showItemMenu(view, position);
                return false;
            }
        });
        recordsList.setAdapter(adapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recordsList.setLayoutManager(linearLayoutManager);

        recordsList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // The first row gets 10 dp above and below it, and every other row gets only 10 dp
                // below. Rows are therefore 10 dp apart, and the list has a 10 dp gap at its top.
                int top = Utils.dip2px(FavoriteRecordsActivity.this, 10);
                int bottom = Utils.dip2px(FavoriteRecordsActivity.this, 10);
                if (parent.getChildAdapterPosition(view) == 0) {
                    // 是首个 Item
                    outRect.set(0, top, 0, bottom);
                } else {
                    outRect.set(0, 0, 0, bottom);
                }
            }
        });

        loadAllRecords(new Observer<List<HistoryRecord>>() {
            @Override
            public void onChanged(List<HistoryRecord> records) {
                adapter.setList(records);
            }
        });
    }

    private OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // 加载数据
            int size = adapter.getData().size();
            loadRecordsAfter(size, records -> {
                handleRecords(records);
            });
        }

        private void handleRecords(List<HistoryRecord> records) {
            // An empty result ends paging. Otherwise the records are appended, and
            // loadMoreComplete lets the module fire onLoadMore again.
            if (records.isEmpty()){
                // 已加载所有数据
                adapter.getLoadMoreModule().loadMoreEnd(true);
            }else {
                adapter.addData(records);
                adapter.getLoadMoreModule().loadMoreComplete();
            }
        }
    };


    private void showItemMenu(View view, int position) {
        new PopupBuilder(this, R.layout.popup_copy_clear2)
                .setAnimationStyle(R.style.IOSAnimStyle)
                .setItemClickListener(R.id.del_tv, (dialog, view1) -> {
                    deleteRecord(position, dialog, view1);
                })
                .setItemClickListener(R.id.copy_tv, (dialog, view1) -> {
                    copyRecord(position, dialog, view1);
                })
                .setItemClickListener(R.id.del_all_tv, (dialog, view1) -> {
                    deleteAllRecords(dialog, view1);
                })
                .setGravity(Gravity.BOTTOM)
                .showAsDropDown(view.findViewById(R.id.head_iv));
    }

    private void copyRecord(int position, ChatActionDialog dialog, View view) {
        HistoryRecord item = adapter.getItem(position);
        ClipboardHelper.getInstance().copyText(this, item.content);
        dialog.dismiss();
    }

    private void deleteRecord(int position, ChatActionDialog dialog, View view) {
        HistoryRecord item = adapter.getItem(position);
        // Once the deletion future finishes, the listener runs on the thread that finished it.
        // runOnUiThread then moves the adapter change onto the main thread.
        AppDatabase.getFavoriteDao().deleteById(item.id).addListener(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.removeAt(position);
                    }
                });
            }
        }, Runnable::run);
        // The dialog closes and the toast shows at once, without waiting for the deletion to
        // finish.
        dialog.dismiss();
        showToast("删除成功");
    }

    private void deleteAllRecords(ChatActionDialog dialog, View view) {
        AppDatabase.getFavoriteDao().deleteAll().addListener(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    @SuppressLint("NotifyDataSetChanged")
                    public void run() {
                        // Empties the adapter's list in place. notifyDataSetChanged then redraws
                        // every row, because a full clear has no single changed position to
                        // report.
                        adapter.getData().clear();
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }, Runnable::run);
        dialog.dismiss();
        showToast("清空成功");
    }

    /**
     * With this activity as lifecycle owner, the observer gets the first result once the activity
     * is active and is then removed. The same applies to loadRecordsAfter.
     */
    private void loadAllRecords(Observer<List<HistoryRecord>> observer) {
        // 加载数据
        Utils.observeOnce(this, AppDatabase.getFavoriteDao().getRecent(4L), observer);
    }

    private void loadRecordsAfter(long lastId, Observer<List<HistoryRecord>> observer) {
        Utils.observeOnce(this, AppDatabase.getFavoriteDao().getRecentAfter(lastId, 4L), observer);
    }
}
