/*
 * Shows a searchable, filterable, paged list of movies fetched from the server, with type, area
 * and year filters. A filter pick or the search button stores its choice in the selected* or
 * searchTitle fields and then starts a reload. The refresh and load-more callbacks set page and
 * call loadMovies, which sends every current filter with request code "1131" and then replaces or
 * extends the shared movies list. Type options arrive once from request "1130", while area and
 * year options are built locally the first time their popup opens. The page field is shared by all
 * requests and is rolled back when a later page fails.
 */
package com.qj.aicze.xzui.activity.movie;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.qj.aicze.callback.UrlCallback;
import com.qj.aicze.api.requests.ChatRequests;
import com.qj.aicze.R;
import com.qj.aicze.network.bean.MovieTextSampleResult;
import com.qj.aicze.network.bean.MovieTextTypeResult;
import com.qj.aicze.network.bean.MovieTypeBean;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.xzui.BaseActivity;
import com.qj.aicze.xzui.activity.HistoryRecordsActivity;
import com.qj.aicze.ui.adapter.rv.MovieAdapter;
import com.qj.aicze.ui.adapter.rv.MovieTypeAdapter;
import com.qj.aicze.xzui.popup.Popups;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.qj.aicze.anchor.DebugLog;

/**
 * The layout comes from getLayoutId and the views from the bound fields. initView wires the
 * adapters and listeners and starts the first load.
 */
public class MovieActivity extends BaseActivity {

    @BindView(R.id.search_et)
    EditText mSearchEt;
    @BindView(R.id.type_tv)
    TextView mTypeTv;
    @BindView(R.id.area_tv)
    TextView mAreaTv;
    @BindView(R.id.years_tv)
    TextView mYearsTv;
    /**
     * Created on the first years_tv click and reused after that, so yearList, yearAdapter and this
     * popup stay tied together.
     */
    Popups.PopupDialog yearPopup;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private MovieAdapter movieAdapter;
    /**
     * Backing data of movieAdapter. A page-1 reply clears it and a later page appends to it.
     */
    private List<MovieTextSampleResult.ImgmovietextsDTO> movies = new ArrayList<>();

    /**
     * Filled in place by loadTypes, with a preselected "全部" entry at index 0.
     */
    private List<MovieTypeBean> types = new ArrayList<>();
    /**
     * areaList and yearList are filled the first time their popup opens, each with its first entry
     * "全部" preselected.
     */
    private List<MovieTypeBean> areaList = new ArrayList<>();
    private List<MovieTypeBean> yearList = new ArrayList<>();

    @BindView(R.id.more_cl)
    ConstraintLayout mMoreCl;
    @BindView(R.id.type_rv)
    RecyclerView mTypeRV;

    private MovieTypeAdapter typeAdapter,areaAdapter,yearAdapter;

    /**
     * The last page requested, starting at 1. onLoadMore raises it before sending, and a failed
     * later page lowers it again.
     */
    private int page = 1;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;


    /**
     * Handles clicks from all eight views named in the annotation and branches on the view id.
     */
    @OnClick({R.id.search_tv, R.id.m_back_iv,R.id.title_ll, R.id.more_cl
            ,R.id.type_tv,
            R.id.area_tv,
            R.id.years_tv,R.id.historical_record})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.search_tv:
                // The text is stored here so that a later onLoadMore can tell whether the search
                // box has changed since this search.
                searchTitle = mSearchEt.getText().toString();
                if (StringUtil.isEmpty(searchTitle)) {
                    showTextToast("请输入影视名称");
                    return;
                }
                // A search always starts over at page 1, so the reply replaces the list. Both
                // callbacks dismiss the progress dialog shown next.
                page = 1;
                showProgress("搜索中...");
                loadMovies(page);
                break;
           case R.id.historical_record:
                startActivity(new Intent(this,HistoryRecordsActivity.class));
               break;
            case R.id.title_ll:
            case R.id.more_cl:
                mMoreCl.setVisibility(View.GONE);
                break;
            case R.id.type_tv:
                // The type panel toggles on each tap, while title_ll and more_cl only hide it.
                if (mMoreCl.getVisibility() == View.GONE){
                    mMoreCl.setVisibility(View.VISIBLE);
                }else{
                    mMoreCl.setVisibility(View.GONE);
                }
                break;
            case R.id.area_tv:
                // Any open type panel is hidden before the area popup is shown.
                mMoreCl.setVisibility(View.GONE);
                // Built only once. The numbers run 0 to 20 in list order, and "全部" starts
                // selected.
                if (areaList.isEmpty()){
                    MovieTypeBean movieTypeBean = new MovieTypeBean("全部", 0);
                    movieTypeBean.setSelected(true);
                    areaList.add(movieTypeBean);
                    areaList.add(new MovieTypeBean("华语",1));
                    areaList.add(new MovieTypeBean("欧美",2));
                    areaList.add(new MovieTypeBean("韩国",3));
                    areaList.add(new MovieTypeBean("日本",4));
                    areaList.add(new MovieTypeBean("中国",5));
                    areaList.add(new MovieTypeBean("美国",6));
                    areaList.add(new MovieTypeBean("英国",7));
                    areaList.add(new MovieTypeBean("法国",8));
                    areaList.add(new MovieTypeBean("德国",9));
                    areaList.add(new MovieTypeBean("意大利",10));
                    areaList.add(new MovieTypeBean("印度",11));
                    areaList.add(new MovieTypeBean("西班牙",12));
                    areaList.add(new MovieTypeBean("泰国",13));
                    areaList.add(new MovieTypeBean("俄罗斯",14));
                    areaList.add(new MovieTypeBean("加拿大",15));
                    areaList.add(new MovieTypeBean("澳大利亚",16));
                    areaList.add(new MovieTypeBean("爱尔兰",17));
                    areaList.add(new MovieTypeBean("瑞典",18));
                    areaList.add(new MovieTypeBean("巴西",19));
                    areaList.add(new MovieTypeBean("丹麦",20));

                }
                DebugLog.log(GsonUtils.beanToJson(areaList));
                // The popup, its grid and its adapter are made once and reused, so the selection
                // held by areaAdapter survives between openings.
                if (areaPopup == null){
                    areaPopup = new Popups.PopupDialog(this);
                    RecyclerView recyclerView = (RecyclerView) areaPopup.findViewById(R.id.recycler_view);

                    areaAdapter = new MovieTypeAdapter();
                    areaAdapter.setList(areaList);
                    areaAdapter.setOnItemClickListener((adapter, view1, position) -> onAreaItemClick(adapter, view1, position));
                    // Four options per row.
                    recyclerView.setLayoutManager(new GridLayoutManager(this,4));
                    recyclerView.setAdapter(areaAdapter);
                }
                ((Popups.PopupDialog) areaPopup.setAnimStyle(R.style.IOSAnimStyle))
                        .setOnViewClickListener(R.id.popup_cl, (popup, view1) -> popup.dismiss())
                        .setGravity(Gravity.BOTTOM)
                        .showAt(mMoreLl);
                break;
            case R.id.years_tv:
                mMoreCl.setVisibility(View.GONE);
                // Each entry has a label and a separate value that is sent. A decade sends a
                // shorter value than its label, e.g. "2010年代" sends "201", and "全部" sends an empty
                // string.
                if (yearList.isEmpty()){
                    MovieTypeBean movieTypeBean = new MovieTypeBean("全部", "", 0);
                    movieTypeBean.setSelected(true);
                    yearList.add(movieTypeBean);
                    yearList.add(new MovieTypeBean("2023","2023", 1));
                    yearList.add(new MovieTypeBean("2022","2022", 2));
                    yearList.add(new MovieTypeBean("2021","2021", 3));
                    yearList.add(new MovieTypeBean("2020","2020", 4));
                    yearList.add(new MovieTypeBean("2019","2019", 5));
                    yearList.add(new MovieTypeBean("2010年代","201", 6));
                    yearList.add(new MovieTypeBean("2000年代","200", 7));
                    yearList.add(new MovieTypeBean("90年代","199", 8));
                    yearList.add(new MovieTypeBean("80年代","198", 9));
                    yearList.add(new MovieTypeBean("70年代","197", 10));
                    yearList.add(new MovieTypeBean("60年代","196", 11));
                }
                DebugLog.log(GsonUtils.beanToJson(yearList));
                // Built once like the area popup, so yearAdapter keeps its selection between
                // openings.
                if (yearPopup == null){
                    yearPopup = new Popups.PopupDialog(this);
                    RecyclerView recyclerView = (RecyclerView) yearPopup.findViewById(R.id.recycler_view);
                    yearAdapter = new MovieTypeAdapter();
                    yearAdapter.setList(yearList);
                    yearAdapter.setOnItemClickListener((adapter, view1, position) -> onYearItemClick(adapter, view1, position));
                    recyclerView.setLayoutManager(new GridLayoutManager(this,4));
                    recyclerView.setAdapter(yearAdapter);
                }
                ((Popups.PopupDialog) yearPopup.setAnimStyle(R.style.IOSAnimStyle))
                        .setOnViewClickListener(R.id.popup_cl, (popup, view1) -> popup.dismiss())
                        .setGravity(Gravity.BOTTOM)
                        .showAt(mMoreLl);
                break;
            default:
                break;
        }
    }
    /**
     * Anchor view for both the area and the year popups.
     */
    @BindView(R.id.more_ll)
    LinearLayout mMoreLl;
    /**
     * Filters read by loadMovies, where empty means no filter. Type and area hold the option
     * label, while year holds the option's send value.
     */
    private String selectedType = "";
    private String searchTitle = "";
    private String selectedArea = "";
    private String selectedYear = "";
    Popups.PopupDialog areaPopup;
    @Override
    protected void initView() {


        applyImmersionBarDark(findViewById(R.id.title_ll));
        movieAdapter = new MovieAdapter();
        // movies and types are passed to their adapters here. Later code changes these lists in
        // place and then only notifies the adapter.
        movieAdapter.setNewInstance(movies);
        // A tap on the row and a tap on any child view registered by the adapter both open the
        // detail screen for that position.
        movieAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                DebugLog.log("dddd onItemClick");
                openMovieDetail(position);
            }
        });
        movieAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                DebugLog.log("dddd onItemChildClick");
                openMovieDetail(position);
            }
        });
        mRecyclerView.setAdapter(movieAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        typeAdapter = new MovieTypeAdapter();
        // The type grid stays empty until the loadTypes reply fills types.
        typeAdapter.setNewInstance(types);
        typeAdapter.setOnItemClickListener((adapter, view1, position) -> onTypeItemClick(adapter,view1,position));
        mTypeRV.setLayoutManager(new GridLayoutManager(this, 4));
        mTypeRV.setAdapter(typeAdapter);

        // Pull-to-refresh always reloads page 1, and load-more asks for the next page. Both go
        // through loadMovies.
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

        // Types are fetched alongside the first movie load. The two requests are separate and
        // neither waits for the other.
        loadTypes();

        // Shown while movies is empty, e.g. after a page-1 reply with no items has cleared the
        // list.
        movieAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.item_empty_movie,null));

        // Starts the first load through onRefresh, which resets page to 1 and reads the search
        // box.
        mSmartRefreshLayout.autoRefresh();

    }

    /**
     * Marks the tapped year, stores its send value, shows its label and reloads from page 1. E.g.
     * tapping "90年代" sets selectedYear to "199", while "全部" sets it to "".
     */
    private void onYearItemClick(BaseQuickAdapter<?, ?> adapter,View view1,int position) {

        yearAdapter.setSelectedPosition(position);
        MovieTypeBean typeBean = yearAdapter.getItem(position);
        selectedYear = typeBean.getMovieTypeSend();
        mYearsTv.setText(typeBean.getMovieType());

        mSmartRefreshLayout.autoRefresh();

    }

    /**
     * Marks the tapped area and stores its label as the filter. E.g. tapping "全部" stores "全部", and
     * loadMovies sends that as an empty area.
     */
    private void onAreaItemClick(BaseQuickAdapter<?, ?> adapter,View view1,int position) {

        areaAdapter.setSelectedPosition(position);
        MovieTypeBean typeBean = areaAdapter.getItem(position);
        selectedArea = typeBean.getMovieType();
        mAreaTv.setText(selectedArea);

        mSmartRefreshLayout.autoRefresh();

    }


    /**
     * Opens the detail screen with the item's content under "key" and its title under "key_index".
     * The position must lie within the adapter's current data.
     */
    private void openMovieDetail(int position) {

        DebugLog.log(GsonUtils.beanToJson(movieAdapter.getItem(position)));

        Intent intent = new Intent(this, MovieInfoActivity.class);
        intent.putExtra("key",movieAdapter.getItem(position).getContent());
        intent.putExtra("key_index",movieAdapter.getItem(position).getTitle());
        startActivity(intent);

    }

    /**
     * Stores the tapped type's label as the filter, reloads from page 1 and then hides the panel.
     */
    private void onTypeItemClick(BaseQuickAdapter<?, ?> adapter,View view1,int position) {
        typeAdapter.setSelectedPosition(position);
        MovieTypeBean typeBean = typeAdapter.getItem(position);
        selectedType = typeBean.getMovieType();
        mTypeTv.setText(selectedType);

        mSmartRefreshLayout.autoRefresh();

        // hide the type panel shortly after a type was picked
        postRunnableDelayed(new Runnable() {
            @Override
            public void run() {
                mMoreCl.setVisibility(View.GONE);
            }
        }, 200);

    }

    /**
     * Sends an empty JSON object with request code "1130".
     */
    private void loadTypes() {

        Map<String, String> parms = new HashMap<>();

        ChatRequests.postChatMessage(this, "1130", GsonUtils.beanToJson(parms), new UrlCallback() {
            @Override
            @SuppressLint("NotifyDataSetChanged")
            public void onSuccess(String message) {

                MovieTextTypeResult saveInfoResult = GsonUtils.jsonToBean(message, MovieTextTypeResult.class);
                // Status "0" marks a successful reply. Any other status leaves the type list
                // unchanged.
                if ("0".equals(saveInfoResult.getStatus())) {
                    // Types are added only while the list is empty, so a repeated reply cannot add
                    // duplicates.
                    if (types.isEmpty()){
                        types.addAll(saveInfoResult.getTypes());
                        MovieTypeBean movieTypeBean = new MovieTypeBean();
                        movieTypeBean.setMovieType("全部");
                        movieTypeBean.setSelected(true);
                        types.add(0, movieTypeBean);
                        typeAdapter.notifyDataSetChanged();
                    }
                }


            }

        });
    }


    /**
     * Asks for the next page unless the search box differs from the last search. In that case it
     * restarts at page 1 with the new text, and the reply is handled as a refresh that replaces
     * the list. E.g. page 2 with unchanged text requests page 3.
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        page = page + 1;
        String s = mSearchEt.getText().toString();
        // a changed search text starts over at the first page
        if (!searchTitle.equals(s)){
            searchTitle = s;
            page  = 1;
        }
        loadMovies(page);
    }

    /**
     * Takes the search box text even if the search button was never pressed, so a pull-to-refresh
     * also applies typed text.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        page  = 1;
        searchTitle = mSearchEt.getText().toString();
        loadMovies(page);
    }

    /**
     * The parameter shadows the field. The callbacks use this copy to tell a refresh from a
     * load-more, and compare it with the field before rolling back.
     */
    private void loadMovies(int page) {


        // "全部" (all) means no filter, so it is sent as an empty value
        Map<String, String> parms = new HashMap<>();
        parms.put("title", searchTitle);
        parms.put("area", selectedArea.replace("全部", ""));
        parms.put("year", selectedYear.replace("全部", ""));
        parms.put("type", selectedType.replace("全部", ""));
        // Sent as a decimal string, e.g. "3".
        parms.put("page", page+"");

        ChatRequests.postChatMessage(this, "1131", GsonUtils.beanToJson(parms), new UrlCallback() {

            @Override
            public void onFailed(String errMsg) {
                // Called on every failure, because the search path shows a progress dialog before
                // it loads.
                dismissProgress();
                // The view fields become null once the bindings are cleared, so the callback stops
                // here when the screen has gone away.
                if (mSmartRefreshLayout == null)return;
                // Page 1 came from a refresh and any other page from a load-more, so the matching
                // finish call gets the failure, and a failed page is asked for again next time.
                if (page == 1){
                    mSmartRefreshLayout.finishRefresh(false);
                }else{
                    mSmartRefreshLayout.finishLoadMore(false);
                    if (MovieActivity.this.page == page) MovieActivity.this.page--;
                }
            }

            @Override
            public void onSuccess(String message) {

                // Returns before touching any view if the activity has already been destroyed.
                if (isDestroyed())return;
                if (mSmartRefreshLayout == null)return;
                dismissProgress();
                MovieTextSampleResult saveInfoResult = GsonUtils.jsonToBean(message, MovieTextSampleResult.class);
                if ("0".equals(saveInfoResult.getStatus())) {
                    // A page-1 reply replaces the list, so stale results from earlier filters are
                    // dropped.
                    if (page == 1){
                        movies.clear();
                        mSmartRefreshLayout.finishRefresh(true);
                    }else{
                        mSmartRefreshLayout.finishLoadMore(true);
                    }
                    // When the reply is null or empty, the method notifies the adapter and returns.
                    // Only later pages also call finishLoadMoreWithNoMoreData.
                    if ( saveInfoResult.getImgmovietexts() == null || saveInfoResult.getImgmovietexts().isEmpty()){
                        movieAdapter.notifyDataSetChanged();
                        if ( page != 1){
                            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        return;
                    }
                    int size = movies.size();
                    // Appends the new page after the items already loaded, e.g. 20 items plus 10
                    // gives 30.
                    movies.addAll(saveInfoResult.getImgmovietexts());
                    movieAdapter.notifyDataSetChanged();
                }else{
                    // A reply with a status other than "0" is treated like a network failure,
                    // including the page rollback.
                    if (page == 1){
                        mSmartRefreshLayout.finishRefresh(false);
                    }else{
                        mSmartRefreshLayout.finishLoadMore(false);
                        if (MovieActivity.this.page == page) MovieActivity.this.page--;
                    }
                }

            }
        });


    }
    /**
     * Supplies the layout whose views the bindings look up.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_movie;
    }
}
