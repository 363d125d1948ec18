/*
 * Shows member reviews as a paged list with pull-to-refresh and load-more. Both gestures change
 * the shared page counter and then call loadComments. Its callback parses the JSON response,
 * refreshes the average score, total and rating bar from every response, and either replaces or
 * extends the adapter's list depending on page. The views are looked up in initTitleBar before
 * initViews runs, because initViews uses recyclerView.
 */
package com.qj.aicze.aiui.activity.mine;

import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.BaseVBActivity;
import com.qj.aicze.aiui.adapter.rv.MemberReviewAdapter;
import com.qj.aicze.binding.MemberReviewsBinding;
import com.qj.aicze.callback.ApiCallback;
import com.qj.aicze.manager.DataManager;
import com.qj.aicze.network.bean.BaseNetBean1;
import com.qj.aicze.network.bean.Comment;
import com.qj.aicze.network.bean.CommentData;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.Utils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.reflect.Type;
import java.util.List;

public class MemberReviewsActivity extends BaseVBActivity<MemberReviewsBinding> {
    private LinearLayout titleBarLayout;
    private RecyclerView recyclerView;
    private MemberReviewAdapter reviewAdapter = null;

    /**
     * Shared by the refresh and load-more listeners and read by loadComments' callback; page
     * starts at 1, and page 1 means the result replaces the list.
     */
    private int pageSize = 10;
    private int page = 1;

    private void loadComments() {
        DataManager.getInstance().requestPagedWorks(this, page, pageSize, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                // The response can arrive after the activity is gone, so the handler returns
                // before it touches the binding.
                if (isActivityDestroyed()) {
                    return;
                }
                // The anonymous TypeToken subclass keeps the generic argument CommentData, so Gson
                // builds CommentData records instead of untyped maps.
                Type responseType = new TypeToken<BaseNetBean1<CommentData>>() {
                }.getType();
                BaseNetBean1<CommentData> bean = GsonUtils.buildGson().fromJson(response, responseType);
                CommentData data = bean.getData();
                List<Comment> records = data.getRecords();
                // The header figures are rewritten from every page's response, not just the first,
                // so the latest server values always win.
                getBinding().averageScoreTv.setText(String.valueOf(data.getAverageScore()));
                getBinding().totalTv.setText(String.valueOf(data.getTotal()));
                getBinding().ratingBar.setRating(data.getAverageScore());
                // The first page replaces the list, later pages append to it
                if (page == 1) {
                    getBinding().refreshLayout.finishRefresh();
                    getBinding().refreshLayout.resetNoMoreData();
                    reviewAdapter.setList(records);
                } else {
                    getBinding().refreshLayout.finishLoadMore();
                    // A later page with no records stops further load-more attempts;
                    // resetNoMoreData on the next refresh turns load-more back on.
                    if (records == null || records.isEmpty()) {
                        getBinding().refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {

                        reviewAdapter.addData(records);
                    }
                }
            }
        });
    }

    private void initViews() {
        // Zero placeholders show until the first response fills in the real score and total.
        getBinding().averageScoreTv.setText(String.valueOf(0.0d));
        getBinding().totalTv.setText(String.valueOf(0));
        getBinding().ratingBar.setRating(0f);
        getBinding().refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 before the request makes the success handler replace the list
                // instead of appending to it.
                page = 1;
                loadComments();

            }
        });
        getBinding().refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // For example, after a refresh (page 1) two swipes up request page 2 and then page
                // 3, each appended to the list.
                page++;
                loadComments();
            }
        });

        // Starts the first load through the refresh listener, so the initial request also uses
        // page 1.
        getBinding().refreshLayout.autoRefresh();
        reviewAdapter = new MemberReviewAdapter(R.layout.adapter_member_reviews);
        recyclerView.setAdapter(reviewAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Leaves a 10 dp gap below every row and no gap on the other sides.
                outRect.set(0, 0, 0, Utils.dip2px(10));
            }
        });

    }

    @Override
    protected void initTitleBar() {
        // These fields must be assigned here, before initViews, which calls setAdapter on
        // recyclerView.
        titleBarLayout = getBinding().titleBar.titleBarLayout;
        recyclerView = getBinding().recyclerView;
        applyStatusBarImmersionBase(titleBarLayout, false, false);
        getBinding().titleBar.titleTv.setText("会员评价");
        initViews();
    }
}
