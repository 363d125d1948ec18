/*
 * Searches text samples by title and shows them in a paged list, in one of two modes chosen at
 * start by the int extra "key_index": 0 lists articles fetched with request "1139", any other
 * value lists movie texts fetched with request "1131". initContent must run first, because it
 * fills the keyword grid and wires the list adapter and the refresh and load-more handlers for
 * that mode. Tapping a keyword or the search view stores the query in pageTitle, hides the keyword
 * grid and calls autoRefresh on mSmartRefreshLayout. The loaders read pageTitle and the shared page
 * counter, fill the backing list and toggle the empty view. Tapping a result opens
 * MovieInfoActivity with that item's content and title.
 */
package com.qj.aicze.movie;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import logging.core.util.Logger;
import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.BaseActivity;
import com.qj.aicze.aiui.adapter.rv.ArticleSampleAdapter;
import com.qj.aicze.aiui.adapter.rv.MovieTextAdapter;
import com.qj.aicze.aiui.adapter.rv.ArticleTypeGridAdapter;
import com.qj.aicze.api.ApiClient3;
import com.qj.aicze.callback.ApiCallback;
import com.qj.aicze.network.bean.ArticleSampleInfo;
import com.qj.aicze.network.bean.ArticleSamplesBean;
import com.qj.aicze.network.bean.ArticleTypeSectionBean;
import com.qj.aicze.network.bean.MovieTextSampleResult;
import com.qj.aicze.utils.GsonUtils;
import com.qj.baseutils.widget.GradientView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MovieSearchActivity extends BaseActivity {
    @BindView(R.id.m_root_ll)
    ConstraintLayout mRootLl;
    @BindView(R.id.search_et)
    EditText mSearchEt;
    @BindView(R.id.search_tv)
    GradientView mSearchTv;
    @BindView(R.id.love_tv)
    TextView mLoveTv;
    @BindView(R.id.love_rv)
    RecyclerView mLoveRv;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.empty_cl)
    ConstraintLayout mEmptyCl;

    /**
     * Feeds the keyword grid in mLoveRv; its items come from typeList, filled by initTypes.
     */
    ArticleTypeGridAdapter typeAdapter;
    /**
     * Only one of these two adapters is ever created, chosen by type in initContent; the other
     * stays null, so every use of them sits behind a type check.
     */
    private ArticleSampleAdapter movieAdapter;
    private MovieTextAdapter articleAdapter;
    /**
     * Backing lists the loaders fill; each result list is handed to its adapter with setData in
     * initContent.
     */
    private ArrayList<ArticleTypeSectionBean> typeList = new ArrayList<>();
    private List<ArticleSampleInfo> articleList = new ArrayList<>();
    private List<MovieTextSampleResult.ImgmovietextsDTO> movieList = new ArrayList<>();
    /**
     * Read once from the "key_index" extra and never changed; it also picks the keyword set and
     * the grid column count.
     */
    private int type = 0;//为0时加载文章，否则加载影视文本
    /**
     * One-based page counter shared by both refresh and load-more handlers: refresh sets it to 1,
     * load-more adds 1 before requesting, so after two load-mores it is 3; a failed load-more
     * takes its step back.
     */
    private int page = 1;

    private void loadArticles(final int page) {
        Map<String, String> params = new HashMap<>();
        params.put("title", pageTitle);//文章的标题
        params.put("page", "" + page);//页码

        // The callback uses the page argument, not the field, so each response is handled by the
        // page it asked for even if the field has moved since.
        ApiClient3.request(this, "1139", GsonUtils.beanToJson(params), new ApiCallback() {
            @Override
            public void onSuccess(String responseInfo) {
                // Skips responses that arrive after the activity is finishing or after unbind has
                // set the bound views to null.
                if (isFinishing() || mSmartRefreshLayout == null) {
                    return;
                }
                ArticleSamplesBean result = GsonUtils.jsonToBean(responseInfo, ArticleSamplesBean.class);
                // A null result or a status other than "0" leaves the list untouched, but the
                // empty view is still updated below.
                if (result != null && "0".equals(result.getStatus())) {
                    // Page 1 means a new search or refresh, so the old results are cleared before
                    // adding; page 1 and later pages call different methods on
                    // mSmartRefreshLayout, both with true.
                    if (page == 1) {
                        articleList.clear();
                        mSmartRefreshLayout.finishRefresh(true);
                    } else {
                        mSmartRefreshLayout.finishLoadMore(true);
                    }
                    if (result.getArticles() != null && !result.getArticles().isEmpty()) {
                        articleList.addAll(result.getArticles());
                        movieAdapter.notifyDataSetChanged();
                    } else {
                        // An empty first page only leaves the list empty, which then shows the
                        // empty view.
                        if (page != 1) {
                            //没有更多数据了
                            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                } else {
                    finishFailedLoad(page);
                }
                Logger.log("dddd===" + GsonUtils.beanToJson(result));
                // Runs for every response that passes the guard, so the empty view always matches
                // the list after a load.
                setEmptyVisible(articleList.isEmpty());
            }

            @Override
            public void onFailed(String errorMsg) {
                if (isFinishing() || mSmartRefreshLayout == null) {
                    return;
                }
                finishFailedLoad(page);
            }
        });
    }

    /**
     * Advances the shared counter before loading, so the request asks for the next page after the
     * last one shown.
     */
    private void onLoadMoreMovies(RefreshLayout refreshLayout) {
        page += 1;
        loadMovies(page);
    }

    /**
     * Same flow as loadArticles, with the area, year and type filters always sent empty.
     */
    private void loadMovies(final int page) {
        Map<String, String> params = new HashMap<>();
        params.put("title", pageTitle);
        params.put("area", "");
        params.put("year", "");
        params.put("type", "");
        params.put("page", "" + page);

        ApiClient3.request(this, "1131", GsonUtils.beanToJson(params), new ApiCallback() {
            @Override
            public void onSuccess(String responseInfo) {
                if (isFinishing() || mSmartRefreshLayout == null) {
                    return;
                }
                // The loading indicator is dismissed before the response is parsed.
                dismissLoading();
                MovieTextSampleResult result = GsonUtils.jsonToBean(responseInfo, MovieTextSampleResult.class);
                if (result != null && "0".equals(result.getStatus())) {
                    if (page == 1) {
                        movieList.clear();
                        mSmartRefreshLayout.finishRefresh(true);
                    } else {
                        mSmartRefreshLayout.finishLoadMore(true);
                    }
                    if (result.getImgmovietexts() != null && !result.getImgmovietexts().isEmpty()) {
                        movieList.addAll(result.getImgmovietexts());
                        articleAdapter.notifyDataSetChanged();
                    } else {
                        if (page != 1) {
                            //没有更多数据了
                            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                } else {
                    finishFailedLoad(page);
                }
                setEmptyVisible(movieList.isEmpty());
            }

            @Override
            public void onFailed(String errorMsg) {
                dismissLoading();
                if (isFinishing() || mSmartRefreshLayout == null) {
                    return;
                }
                finishFailedLoad(page);
            }
        });
    }

    /**
     * Switches between the keyword section and the results, so exactly one of them is visible.
     */
    private void setLoveVisible(boolean visible) {
        if (visible) {
            mLoveTv.setVisibility(View.VISIBLE);
            mLoveRv.setVisibility(View.VISIBLE);
            mSmartRefreshLayout.setVisibility(View.GONE);
        } else {
            mLoveTv.setVisibility(View.GONE);
            mLoveRv.setVisibility(View.GONE);
            mSmartRefreshLayout.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.search_tv})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.search_tv) {
            search();
        }
    }

    private void search() {
        setLoveVisible(false);
        // pageTitle must be set before autoRefresh is called, because both loaders read it when they build
        // their request.
        pageTitle = mSearchEt.getText().toString();
        Logger.log("mTitle = " + pageTitle);
        //搜索
        mSmartRefreshLayout.autoRefresh();
    }

    private void finishFailedLoad(int failedPage) {
        if (failedPage == 1) {
            mSmartRefreshLayout.finishRefresh(false);
        } else {
            mSmartRefreshLayout.finishLoadMore(false);
            if (page == failedPage) {
                page = failedPage - 1;
            }
        }
    }

    private void setEmptyVisible(boolean visible) {
        if (visible) {
            mEmptyCl.setVisibility(View.VISIBLE);
        } else {
            mEmptyCl.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_movie_search;
    }

    /**
     * Resetting page to 1 makes loadArticles clear the list instead of appending.
     */
    private void onRefreshArticles(RefreshLayout refreshLayout) {
        page = 1;
        loadArticles(page);
    }

    /**
     * Only the position is used; the RecyclerView and the view are ignored.
     */
    private void onMovieItemClick(RecyclerView rv, View view, int pos) {
        openDetail(pos);

    }

    /**
     * Resetting page to 1 makes loadMovies clear the list instead of appending.
     */
    private void onRefreshMovies(RefreshLayout refreshLayout) {
        page = 1;
        loadMovies(page);
    }

    private void onLoadMoreArticles(RefreshLayout refreshLayout) {
        page += 1;
        loadArticles(page);
    }

    @Override
    protected void initContent() {
        applyImmersionBarDefault(mRootLl);
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra gives 0, which selects article mode.
            type = intent.getIntExtra("key_index", 0);
        }
        // Fills typeList before the adapter is built, so the grid starts with the right labels.
        initTypes();
        typeAdapter = new ArticleTypeGridAdapter(typeList, R.layout.item_universal_text_type_content2);
        typeAdapter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Tapping a keyword puts it in the search box and then searches, which is the same
                // as typing it and tapping the search view.
                mSearchEt.setText(typeAdapter.getItem(position).getSubName());
                search();

            }
        });
        // Four columns for the eight article labels give two full rows; three columns for the four
        // movie labels give a row of three and one of one.
        int column = 4;
        if (type != 0) {
            column = 3;
        }
        mLoveRv.setLayoutManager(new GridLayoutManager(this, column));
        mLoveRv.setAdapter(typeAdapter);


        // Article mode uses a single-column list, and its refresh and load-more handlers drive
        // loadArticles.
        if (type == 0) {
            movieAdapter = new ArticleSampleAdapter(this);
            movieAdapter.setData(articleList);
            movieAdapter.setOnItemClickListener(this::onMovieItemClick);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(movieAdapter);
            mSmartRefreshLayout.setOnRefreshListener(this::onRefreshArticles);
            mSmartRefreshLayout.setOnLoadMoreListener(this::onLoadMoreArticles);
        } else {
            articleAdapter = new MovieTextAdapter();
            articleAdapter.setNewInstance(movieList);
            articleAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    openDetail(position);
                }
            });
            // A tap on any child view of a row opens the same detail as a tap on the row itself.
            articleAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    openDetail(position);
                }
            });
            mRecyclerView.setAdapter(articleAdapter);
            // Movie texts are laid out in a two-column grid, and their refresh and load-more
            // handlers drive loadMovies.
            mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
            mSmartRefreshLayout.setOnRefreshListener(this::onRefreshMovies);
            mSmartRefreshLayout.setOnLoadMoreListener(this::onLoadMoreMovies);
        }

    }

    private void initTypes() {
        // Cleared first so that a repeated call does not add the labels twice.
        typeList.clear();
        if (type == 0) {
            typeList.add(new ArticleTypeSectionBean("早安"));
            typeList.add(new ArticleTypeSectionBean("晚安"));
            typeList.add(new ArticleTypeSectionBean("茶饮"));
            typeList.add(new ArticleTypeSectionBean("美食"));
            typeList.add(new ArticleTypeSectionBean("喝酒"));
            typeList.add(new ArticleTypeSectionBean("日常"));
            typeList.add(new ArticleTypeSectionBean("周末"));
            typeList.add(new ArticleTypeSectionBean("自拍"));
        } else {
            typeList.add(new ArticleTypeSectionBean("消失的她"));
            typeList.add(new ArticleTypeSectionBean("封神榜第一部"));
            typeList.add(new ArticleTypeSectionBean("八角笼中"));
            typeList.add(new ArticleTypeSectionBean("孤注一掷"));
        }
    }

    /**
     * Reads the item from the adapter of the current mode; "key_type" is 1 for articles and 2 for
     * movie texts, and here "key_index" carries the title string, unlike the int read from it on
     * entry.
     */
    private void openDetail(int pos) {
        if (type == 0) {
            ArticleSampleInfo info = movieAdapter.getItem(pos);

            Logger.log(GsonUtils.beanToJson(info));
            Intent intent = new Intent(this, MovieInfoActivity.class);
            intent.putExtra("key", info.getContent());
            intent.putExtra("key_index", info.getTitleName());
            intent.putExtra("key_type", 1);
            startActivity(intent);
        } else {
            Logger.log(GsonUtils.beanToJson(articleAdapter.getItem(pos)));
            Intent intent = new Intent(this, MovieInfoActivity.class);
            intent.putExtra("key", articleAdapter.getItem(pos).getContent());
            intent.putExtra("key_index", articleAdapter.getItem(pos).getTitle());
            intent.putExtra("key_type", 2);
            startActivity(intent);
        }
    }

}
