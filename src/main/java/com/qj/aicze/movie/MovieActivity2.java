/*
 * Screen that searches and pages through items (each with a title and content) in a two-column
 * grid, filtered by a search keyword plus type, area and year chips. initContent wires the
 * adapters and refresh callbacks, requests the type list with code 1130, and fills the area and
 * year chips from fixed lists. Every load goes through loadMovies, which sends the keyword, the
 * three filters and a page number with code 1131; page 1 replaces the list and later pages append
 * to it. The filter fields, keyword and pageNo are shared state: the button, refresh, load-more
 * and chip handlers set them first, and loadMovies reads them when it builds the request.
 */
package com.qj.aicze.movie;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.BaseActivity;
import com.qj.aicze.aiui.activity.HistoryRecordsActivity;
import com.qj.aicze.aiui.adapter.rv.MovieTextAdapter;
import com.qj.aicze.ui.adapter.rv.MovieTypeAdapter;
import com.qj.aicze.api.ApiClient3;
import com.qj.aicze.callback.ApiCallback;
import com.qj.aicze.network.bean.MovieTextSampleResult;
import com.qj.aicze.network.bean.MovieTextTypeResult;
import com.qj.aicze.network.bean.MovieTypeBean;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.StringUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import logging.core.util.Logger;

@Deprecated
public class MovieActivity2 extends BaseActivity {

    @BindView(R.id.search_et)
    EditText mSearchEt;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.type_rv)
    RecyclerView mTypeRv;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    private MovieTextAdapter movieAdapter;
    /**
     * Backing list of the grid; loadMovies clears it on page 1, appends on later pages, then
     * notifies movieAdapter.
     */
    private List<MovieTextSampleResult.ImgmovietextsDTO> movies = new ArrayList<>();
    /**
     * Filled once by loadTypes, with a "全部" entry at index 0 ahead of the server's types.
     */
    private List<MovieTypeBean> types = new ArrayList<>();
    private MovieTypeAdapter typeAdapter, areaAdapter, yearAdapter;
    @BindView(R.id.area_rv)
    RecyclerView mAreaRv;
    @BindView(R.id.years_rv)
    RecyclerView mYearsRv;
    /**
     * Filled by buildAreaList and buildYearList, which only append, so each must run once, as
     * initContent does.
     */
    private List<MovieTypeBean> areas = new ArrayList<>();
    private List<MovieTypeBean> years = new ArrayList<>();

    /**
     * Page last requested, counted from 1; search, refresh and a keyword change during load more
     * reset it to 1.
     */
    private int pageNo = 1;

    /**
     * The filters stay empty until a chip is picked; loadMovies strips "全部" from them, so picking
     * the all chip sends an empty filter.
     */
    private String selectedType = "";
    private String keyword = "";
    private String selectedArea = "";
    private String selectedYear = "";

    @Override
    protected void initContent() {
        applyImmersionBarDefault(findViewById(R.id.title_ll));


        movieAdapter = new MovieTextAdapter();
        movieAdapter.setNewInstance(movies);
        // A tap on the card and a tap on any of its child views both go to onMovieClicked with the
        // same position.
        movieAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                onMovieClicked(position);

            }
        });
        movieAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                onMovieClicked(position);
            }
        });

        mRecyclerView.setAdapter(movieAdapter);

        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        // setOnRefreshListener and setOnLoadMoreListener route the layout's two callbacks to onRefresh and onLoadMore, which share
        // pageNo and keyword.
        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));
        mSmartRefreshLayout.setOnLoadMoreListener(refreshLayout -> onLoadMore(refreshLayout));

        mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // loadTypes is called before typeAdapter is assigned below, and its success callback calls
        // typeAdapter.notifyDataSetChanged, so that callback must run after this method has
        // finished.
        loadTypes();
        mSmartRefreshLayout.autoRefresh();

        typeAdapter = new MovieTypeAdapter();
        typeAdapter.setNewInstance(types);
        typeAdapter.setOnItemClickListener((adapter, view, position) -> onTypeSelected(adapter, view, position));
        mTypeRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mTypeRv.setAdapter(typeAdapter);

        areaAdapter = new MovieTypeAdapter();
        // The list passed here is the same object held in areas, as is the list from buildYearList
        // for years.
        areaAdapter.setList(buildAreaList());
        areaAdapter.setOnItemClickListener((adapter, view, position) -> onAreaSelected(adapter, view, position));
        mAreaRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mAreaRv.setAdapter(areaAdapter);

        yearAdapter = new MovieTypeAdapter();
        yearAdapter.setList(buildYearList());
        yearAdapter.setOnItemClickListener((adapter, view, position) -> onYearSelected(adapter, view, position));
        mYearsRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mYearsRv.setAdapter(yearAdapter);
    }


    @OnClick({R.id.search_tv, R.id.m_back_iv, R.id.historical_record})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_tv:
                // Only this button and the refresh and load-more handlers read the search box;
                // typing alone never changes keyword.
                keyword = mSearchEt.getText().toString();
                // An empty box shows a toast and returns before pageNo is touched, so the current
                // results stay on screen.
                if (StringUtil.isEmpty(keyword)) {
                    showToast("请输入影视名称");
                    return;
                }
                pageNo = 1;
                showLoading("搜索中...");
                loadMovies(pageNo);
                break;
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.historical_record:
                startActivity(new Intent(this, HistoryRecordsActivity.class));
                break;
        }
    }

    //查询所有文本类型
    private void loadTypes() {
        // The map stays empty, so the type request carries no parameters.
        Map<String, String> map = new HashMap<>();
        ApiClient3.request(this, "1130", GsonUtils.beanToJson(map), new ApiCallback() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onSuccess(String result) {
                MovieTextTypeResult movieTextTypeResult = GsonUtils.jsonToBean(result, MovieTextTypeResult.class);
                // Any status other than "0" is ignored and leaves the chips as they are.
                if ("0".equals(movieTextTypeResult.getStatus())) {
                    // The isEmpty guard stops a second successful reply from adding the types
                    // again; the all entry is pre-selected to match selectedType starting empty.
                    if (types.isEmpty()) {
                        types.addAll(movieTextTypeResult.getTypes());
                        MovieTypeBean allTypeBean = new MovieTypeBean();
                        allTypeBean.setMovieType("全部");
                        allTypeBean.setSelected(true);
                        types.add(0, allTypeBean);
                        typeAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Example: with type "全部", area "日本" and the all year chip, the body carries title set to
     * keyword, type "", area "日本", year "" and page "1".
     */
    private void loadMovies(final int page) {
        Map<String, String> map = new HashMap<>();
        map.put("title", keyword);
        // String.replace removes every occurrence of "全部", so only the all chips turn into empty
        // values; other labels pass through unchanged.
        map.put("area", selectedArea.replace("全部", ""));
        map.put("year", selectedYear.replace("全部", ""));
        map.put("type", selectedType.replace("全部", ""));
        map.put("page", page + "");
        ApiClient3.request(this, "1131", GsonUtils.beanToJson(map), new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                // dismissLoading runs on success and on failure, closing the loading dialog a
                // search opens.
                dismissLoading();
                MovieTextSampleResult textSampleResult = GsonUtils.jsonToBean(result, MovieTextSampleResult.class);
                if (textSampleResult != null && "0".equals(textSampleResult.getStatus())) {

                    // Clearing on page 1 lets a refresh or new search replace the results.
                    // finishRefresh goes with page 1 and finishLoadMore with later pages, called with true here and
                    // with false in onFailed and for a failed reply.
                    if (page == 1) {
                        movies.clear();
                        movieAdapter.notifyDataSetChanged();
                        mSmartRefreshLayout.finishRefresh(true);
                    } else {
                        mSmartRefreshLayout.finishLoadMore(true);
                    }
                    // A null or empty reply adds nothing; on page 1 the list stays cleared, and on
                    // a later page finishLoadMoreWithNoMoreData is called instead.
                    if (textSampleResult.getImgmovietexts() != null && !textSampleResult.getImgmovietexts().isEmpty()) {
                        int oldSize = movies.size();
                        movies.addAll(textSampleResult.getImgmovietexts());
                        movieAdapter.notifyDataSetChanged();
                    } else {
                        if (page != 1) {
                            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                } else if (page == 1) {
                    mSmartRefreshLayout.finishRefresh(false);
                } else {
                    if (pageNo == page) {
                        pageNo--;
                    }
                    mSmartRefreshLayout.finishLoadMore(false);
                }
            }

            @Override
            public void onFailed(String error) {
                dismissLoading();
                if (page == 1) {
                    // 加载失败，关闭动画
                    mSmartRefreshLayout.finishRefresh(false);
                } else {
                    // onLoadMore incremented pageNo before this request; it steps back, so the
                    // next load-more asks for this page again.
                    if (pageNo == page) {
                        pageNo--;
                    }
                    mSmartRefreshLayout.finishLoadMore(false);
                }
            }
        });
    }

    /**
     * Refresh always restarts at page 1 with whatever the box holds, even an empty string, unlike
     * the search button, which rejects an empty box.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        pageNo = 1;
        keyword = mSearchEt.getText().toString();
        loadMovies(pageNo);
    }

    /**
     * Example: with pageNo 3 and keyword "a", if the box still reads "a", page 4 is requested and
     * appended; if it reads "b", keyword becomes "b" and page 1 is requested, which clears the
     * list. The reset has to come after the increment to win.
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        pageNo++;
        String s = mSearchEt.getText().toString();
        boolean keywordChanged = !keyword.equals(s);
        // 如果关键字变更，置页码为1
        if (keywordChanged) {
            keyword = s;
            pageNo = 1;
            refreshLayout.finishLoadMore();
        }
        loadMovies(pageNo);
    }

    /**
     * Area sends the chip label itself (getMovieType), while the year handler sends
     * getMovieTypeSend. In all three handlers setSelectedPosition runs first, the value is stored, and
     * only then is autoRefresh called; loadMovies reads the stored value when it builds the request.
     */
    private void onAreaSelected(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        areaAdapter.setSelectedPosition(position);
        selectedArea = areaAdapter.getItem(position).getMovieType();
        mSmartRefreshLayout.autoRefresh();
    }

    private void onTypeSelected(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        typeAdapter.setSelectedPosition(position);
        selectedType = typeAdapter.getItem(position).getMovieType();
        mSmartRefreshLayout.autoRefresh();
    }

    /**
     * Uses the send value rather than the label: single-year chips send the year, decade chips
     * send the shorter prefix set in buildYearList, and the all chip sends an empty string.
     */
    private void onYearSelected(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        yearAdapter.setSelectedPosition(position);
        selectedYear = yearAdapter.getItem(position).getMovieTypeSend();
        mSmartRefreshLayout.autoRefresh();
    }

    /**
     * Logs the tapped item as JSON, then opens MovieInfoActivity with its content under "key", its
     * title under "key_index" and key_type 1.
     */
    private void onMovieClicked(int position) {
        Logger.log(GsonUtils.beanToJson(movieAdapter.getItem(position)));
        Intent intent = new Intent(this, MovieInfoActivity.class);
        intent.putExtra("key", movieAdapter.getItem(position).getContent());
        intent.putExtra("key_index", movieAdapter.getItem(position).getTitle());
        intent.putExtra("key_type", 1);
        startActivity(intent);
    }

    /**
     * Appends the fixed area chips to areas and returns that same list; index 0 is the
     * pre-selected all entry, and the second constructor argument runs from 0 to 20 in list order.
     */
    private List<MovieTypeBean> buildAreaList() {
        areas.add(new MovieTypeBean("全部", 0));
        areas.get(0).setSelected(true);
        areas.add(new MovieTypeBean("华语", 1));
        areas.add(new MovieTypeBean("欧美", 2));
        areas.add(new MovieTypeBean("韩国", 3));
        areas.add(new MovieTypeBean("日本", 4));
        areas.add(new MovieTypeBean("中国", 5));
        areas.add(new MovieTypeBean("美国", 6));
        areas.add(new MovieTypeBean("英国", 7));
        areas.add(new MovieTypeBean("法国", 8));
        areas.add(new MovieTypeBean("德国", 9));
        areas.add(new MovieTypeBean("意大利", 10));
        areas.add(new MovieTypeBean("印度", 11));
        areas.add(new MovieTypeBean("西班牙", 12));
        areas.add(new MovieTypeBean("泰国", 13));
        areas.add(new MovieTypeBean("俄罗斯", 14));
        areas.add(new MovieTypeBean("加拿大", 15));
        areas.add(new MovieTypeBean("澳大利亚", 16));
        areas.add(new MovieTypeBean("爱尔兰", 17));
        areas.add(new MovieTypeBean("瑞典", 18));
        areas.add(new MovieTypeBean("巴西", 19));
        areas.add(new MovieTypeBean("丹麦", 20));

        return areas;
    }

    /**
     * Each entry holds a label, the send value that onYearSelected reads, and an ordinal; the all
     * entry's send value is empty, so no year filter is sent.
     */
    private List<MovieTypeBean> buildYearList() {
        years.add(new MovieTypeBean("全部", "", 0));
        years.get(0).setSelected(true);

        years.add(new MovieTypeBean("2023", "2023", 1));
        years.add(new MovieTypeBean("2022", "2022", 2));
        years.add(new MovieTypeBean("2021", "2021", 3));
        years.add(new MovieTypeBean("2020", "2020", 4));
        years.add(new MovieTypeBean("2019", "2019", 5));
        years.add(new MovieTypeBean("2010年代", "201", 6));
        years.add(new MovieTypeBean("2000年代", "200", 7));
        years.add(new MovieTypeBean("90年代", "199", 8));
        years.add(new MovieTypeBean("80年代", "198", 9));
        years.add(new MovieTypeBean("70年代", "197", 10));
        years.add(new MovieTypeBean("60年代", "196", 11));

        return years;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_movie2;
    }

}
