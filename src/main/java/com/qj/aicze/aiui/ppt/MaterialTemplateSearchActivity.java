/*
 * Runs a keyword search over two kinds of templates, PPT templates and Office templates, shown
 * under two tabs in one screen. A tap on the search button is debounced, then resets both page
 * indices and fires both network requests at once; each request's callback fills its own list and
 * adapter. Pull-to-refresh and load-more on each tab re-request only that tab's list with the
 * current search text. The adapters are rebuilt in onResume over the same list fields, so results
 * already loaded survive a return from a detail screen.
 */
package com.qj.aicze.aiui.ppt;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dmcbig.mediapicker.utils.ScreenUtils;
import com.google.gson.reflect.TypeToken;
import com.hwangjr.rxbus.RxBus;
import com.qj.aicze.BaseApplication;
import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.BaseVBActivity;
import com.qj.aicze.aiui.adapter.rv.MaterialTemplateRVAdapter;
import com.qj.aicze.aiui.adapter.rv.PptTemplateAdapter;
import com.qj.aicze.api.ApiClient2;
import com.qj.aicze.binding.MaterialTemplateSearchBinding;
import com.qj.aicze.callback.ApiCallback;
import com.qj.aicze.event.RefreshEvent2;
import com.qj.aicze.manager.ConfigManager;
import com.qj.aicze.network.bean.BaseNetListBean;
import com.qj.aicze.network.bean.ListPptTemplateItemBean;
import com.qj.aicze.network.bean.OfficeBean;
import com.qj.aicze.network.bean.OfficeDTO;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.SPUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;


import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * 素材模板搜索页面
 * 支持PPT模板和Office模板的搜索功能
 */
public class MaterialTemplateSearchActivity extends BaseVBActivity<MaterialTemplateSearchBinding> {

    // PPT模板列表
    private List<ListPptTemplateItemBean> templates = new ArrayList<>();

    // Office模板列表
    private List<OfficeDTO> offices = new ArrayList<>();

    // 分页页码
    private int templatePageIndex = 1;
    /**
     * Page numbers start at 1; page 1 means replace the list, any higher page means append to it.
     */
    private int officePageIndex = 1;

    /**
     * Holds the last parsed Office response; it is overwritten on every successful Office request.
     */
    private OfficeBean officeBean;

    // 素材类型标识
    private String materialType = "ppt";

    // 大纲ID
    String outlineId;

    // PPT模板适配器
    PptTemplateAdapter templateAdapter;

    // Office模板适配器
    MaterialTemplateRVAdapter officeAdapter;

    // 加载状态标志
    private boolean isLoading = false;

    // 延迟搜索任务
    private Runnable searchRunnable;

    /**
     * The debounced search runnable is posted to and removed from this handler.
     */
    private Handler handler = new Handler();

    @Override
    protected void initTitleBar() {
        applyStatusBarImmersion(getBinding().titleBar);

        // outlineId decides what a PPT template tap does in onTemplateItemClick.
        outlineId = getIntent().getStringExtra("OutlineId");

        // 设置刷新监听器
        getBinding().templateRefresh.setOnRefreshListener(this::onTemplateRefresh);
        // Each tab has its own refresh layout, so refreshing or paging one tab never touches the
        // other tab's page index.
        getBinding().templateRefresh.setOnLoadMoreListener(this::onTemplateLoadMore);
        getBinding().officeRefresh.setOnRefreshListener(this::onOfficeRefresh);
        getBinding().officeRefresh.setOnLoadMoreListener(this::onOfficeLoadMore);
    }

    /**
     * 搜索按钮点击事件
     */
    private void onSearchClick(View view) {
        // The search runs through the debounce rather than directly, so repeated taps cost one
        // request pair.
        debouncedSearch();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 延迟搜索,防抖处理
     */
    private void debouncedSearch() {
        // 取消之前的搜索任务
        if (searchRunnable != null) {
            // Removing the pending runnable is what makes the delay restart. Taps at 0 ms and 300
            // ms run a single search at 800 ms.
            handler.removeCallbacks(searchRunnable);
        }

        searchRunnable = new Runnable() {
            @Override
            public void run() {
                // isLoading is set only here and cleared by performSearch's empty branch and by
                // every request callback, success or failure. A tap that lands while a search is
                // in flight is dropped rather than queued.
                if (!isLoading) {
                    isLoading = true;
                    // 重置页码
                    officePageIndex = 1;
                    // Both indices go back to 1, so the coming requests replace the lists instead
                    // of appending to them.
                    templatePageIndex = 1;
                    // 执行搜索
                    performSearch(getBinding().searchInput.getText().toString());
                }
            }
        };

        // 延迟500ms执行搜索(防抖)
        handler.postDelayed(searchRunnable, 500);
    }

    /**
     * 返回按钮点击事件
     */
    private void onBackClick(View view) {
        // finish() runs before the tracking call; the click is still recorded because the activity
        // is not destroyed until this handler returns.
        finish();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Office模板标签点击事件
     */
    private void onOfficeTabClick(View view) {
        showOfficeTab();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * PPT模板标签点击事件
     */
    private void onTemplateTabClick(View view) {
        showTemplateTab();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void showOfficeTab() {
        getBinding().officeTabText.setTextColor(ContextCompat.getColor(this, R.color.title_color));
        // The active tab gets 20sp text in title_color, and the inactive one gets 18sp in
        // c_bfbfbf; showTemplateTab mirrors these values.
        getBinding().officeTabText.setTextSize(20);
        getBinding().officeTabIndicator.setVisibility(View.VISIBLE);
        getBinding().templateTabText.setTextColor(ContextCompat.getColor(this, R.color.c_bfbfbf));
        getBinding().templateTabText.setTextSize(18);
        getBinding().templateContent.setVisibility(View.INVISIBLE);
        getBinding().officeContent.setVisibility(View.VISIBLE);
        // The template footer belongs to the PPT tab only, so it is hidden whenever the Office tab
        // shows.
        getBinding().templateFooter.setVisibility(View.GONE);
    }

    private void onOfficeRefresh(RefreshLayout refreshLayout) {
        // With an empty search box no request is sent; officeRefresh.finishRefresh(true) is called
        // instead, which is the same call the success path makes for page 1.
        if (Objects.equals(getBinding().searchInput.getText().toString(), "")) {
            getBinding().officeRefresh.finishRefresh(true);
        } else {
            officePageIndex = 1;
            requestOffices(getBinding().searchInput.getText().toString(), officePageIndex);
        }
    }

    private void onOfficeLoadMore(RefreshLayout refreshLayout) {
        if (Objects.equals(getBinding().searchInput.getText().toString(), "")) {
            getBinding().officeRefresh.finishLoadMore(true);
        } else {
            // The index is incremented before the request and rolled back if the request fails,
            // so the next load-more asks for the same page again.
            officePageIndex++;
            requestOffices(getBinding().searchInput.getText().toString(), officePageIndex);
        }
    }

    private void showTemplateTab() {
        getBinding().officeTabText.setTextColor(ContextCompat.getColor(this, R.color.c_bfbfbf));
        getBinding().officeTabText.setTextSize(18);
        getBinding().officeTabIndicator.setVisibility(View.INVISIBLE);
        getBinding().templateTabText.setTextColor(ContextCompat.getColor(this, R.color.title_color));
        getBinding().templateTabText.setTextSize(20);
        getBinding().templateContent.setVisibility(View.VISIBLE);
        getBinding().officeContent.setVisibility(View.GONE);
        getBinding().templateFooter.setVisibility(View.VISIBLE);
    }

    /**
     * Mirrors onOfficeRefresh for the PPT tab, using templateRefresh and templatePageIndex.
     */
    private void onTemplateRefresh(RefreshLayout refreshLayout) {
        if (Objects.equals(getBinding().searchInput.getText().toString(), "")) {
            getBinding().templateRefresh.finishRefresh(true);
        } else {
            templatePageIndex = 1;
            requestTemplates(getBinding().searchInput.getText().toString(), templatePageIndex);
        }
    }

    private void onTemplateLoadMore(RefreshLayout refreshLayout) {
        if (Objects.equals(getBinding().searchInput.getText().toString(), "")) {
            getBinding().templateRefresh.finishLoadMore(true);
        } else {
            templatePageIndex++;
            requestTemplates(getBinding().searchInput.getText().toString(), templatePageIndex);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both adapters and the click listeners are recreated on every resume. The lists are
        // fields, so the new adapters show what earlier searches loaded.
        setupViews();
        bindClickListeners();
    }

    private void setupViews() {
        setupOfficeAdapter();
        setupTemplateAdapter();
    }

    /**
     * 设置Office模板适配器
     */
    @SuppressLint("NotifyDataSetChanged")
    private void setupOfficeAdapter() {
        // 初始化空状态
        if (offices.isEmpty()) {
            // The empty view follows the list's contents at setup time; later changes to it come
            // from requestOffices' page-1 branch.
            getBinding().officeEmpty.emptyView.setVisibility(View.VISIBLE);
        } else {
            getBinding().officeEmpty.emptyView.setVisibility(View.GONE);
        }

        officeAdapter = new MaterialTemplateRVAdapter();
        // The adapter is handed the offices field itself, so the request callbacks update it
        // through offices and then notify officeAdapter.
        officeAdapter.setNewInstance(offices);

        // 点击事件
        officeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The tapped OfficeDTO is sent under "TITLE" together with materialType, which is
                // never reassigned from "ppt".
                OfficeDTO bean = officeAdapter.getItem(position);
                Intent intent = new Intent(MaterialTemplateSearchActivity.this, MaterialTemplateInfoActivity.class);
                intent.putExtra("TITLE", bean);
                intent.putExtra("KEY", materialType);
                startActivity(intent);
            }
        });

        // 设置3列网格布局
        getBinding().officeRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        // The Office grid has a fixed three columns, while the PPT grid's columns depend on the
        // device check below.
        getBinding().officeRecycler.setAdapter(officeAdapter);

        // 再次检查空状态
        if (offices.isEmpty()) {
            getBinding().officeEmpty.emptyView.setVisibility(View.VISIBLE);
        } else {
            getBinding().officeEmpty.emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置PPT模板适配器
     */
    @SuppressLint("NotifyDataSetChanged")
    private void setupTemplateAdapter() {
        // 初始化空状态
        if (templates.isEmpty()) {
            getBinding().templateEmpty.emptyView.setVisibility(View.VISIBLE);
        } else {
            getBinding().templateEmpty.emptyView.setVisibility(View.GONE);
        }

        templateAdapter = new PptTemplateAdapter();
        templateAdapter.setNewInstance(templates);

        // 点击事件
        templateAdapter.setOnItemClickListener(this::onTemplateItemClick);

        getBinding().templateRecycler.setAdapter(templateAdapter);

        // 设置列数
        int spanCount = ScreenUtils.isLargeScreen(this) ? 4 : 2;
        // The grid uses 4 columns on a large screen, and 2 otherwise.
        getBinding().templateRecycler.setLayoutManager(new GridLayoutManager(this, spanCount));
    }

    /**
     * PPT模板项点击事件
     */
    private void onTemplateItemClick(BaseQuickAdapter adapter, View view, int position) {
        ListPptTemplateItemBean bean = templateAdapter.getItem(position);

        // When outlineId is empty, the tap opens a preview screen; otherwise the tap
        // selects the template for the caller.
        if (TextUtils.isEmpty(outlineId)) {
            // 跳转到预览页面
            Intent intent = new Intent(this, PPTPreviewActivity.class);
            // The preview URL is the configured PPT URL with "0" appended; the template's own
            // fields travel as separate extras.
            intent.putExtra("PPTUrl", ConfigManager.getInstance().getPptUrl() + "0");
            intent.putExtra("MainIdea", bean.getFileName());
            intent.putExtra("TemplateId", bean.getId());
            intent.putExtra("TemplateName", bean.getFileName());
            intent.putExtra("TemplateCover", bean.getCover());
            intent.putExtra("CollectStatus", bean.getStatus());
            intent.putExtra("DownloadLink", bean.getFileLink());
            startActivity(intent);
        } else {
            // 选中模板并通知刷新
            templateAdapter.setSelectedPosition(position);
            // The chosen bean reaches other screens only through this event, posted on the
            // "refresh" RxBus tag with type "refresh_template".
            RefreshEvent2 event = new RefreshEvent2("refresh_template");
            event.setData(bean);
            RxBus.get().post("refresh", event);
        }
    }

    private void bindClickListeners() {
        getBinding().officeTab.setOnClickListener(this::onOfficeTabClick);
        getBinding().templateTab.setOnClickListener(this::onTemplateTabClick);
        getBinding().backButton.setOnClickListener(this::onBackClick);
        getBinding().searchButton.setOnClickListener(this::onSearchClick);
    }

    /**
     * 执行搜索
     */
    @SuppressLint("NotifyDataSetChanged")
    private void performSearch(String keyword) {
        if (!Objects.equals(keyword, "")) {
            showLoading("搜索中...");
            requestTemplates(keyword, templatePageIndex);
            requestOffices(keyword, officePageIndex);
        } else {
            // 清空搜索结果
            templates.clear();
            // An empty keyword clears both lists in place, so the adapters still bound to them go
            // empty after the notify calls.
            offices.clear();
            templateAdapter.notifyDataSetChanged();
            officeAdapter.notifyDataSetChanged();
            // 显示空状态
            getBinding().templateEmpty.emptyView.setVisibility(View.VISIBLE);
            getBinding().officeEmpty.emptyView.setVisibility(View.VISIBLE);
            getBinding().templateEmpty.emptyView.findViewById(R.id.empty_cl).setVisibility(View.VISIBLE);
            getBinding().officeEmpty.emptyView.findViewById(R.id.empty_cl).setVisibility(View.VISIBLE);
            // This branch makes no request, so isLoading must be cleared here or every later
            // search would be skipped.
            isLoading = false;
        }
    }

    /**
     * 请求PPT模板数据
     */
    private void requestTemplates(String keyword, int pageNum) {
        HashMap<String, Object> requestMap = new HashMap<>();
        requestMap.put("keywords", keyword);
        requestMap.put("pageNo", pageNum);
        // Each PPT page holds 20 records; "keywords", "pageNo" and "isCustomCover" are the field
        // names this request sends.
        requestMap.put("pageSize", 20);
        requestMap.put("isCustomCover", true);

        ApiClient2.request(BaseApplication.getInstance(), "1047", GsonUtils.beanToJson(requestMap), 0, new ApiCallback() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onSuccess(String response) {
                // The TypeToken keeps the generic element type, so Gson builds
                // ListPptTemplateItemBean records rather than untyped maps.
                Type jsonType = new TypeToken<BaseNetListBean<ListPptTemplateItemBean>>(){}.getType();
                BaseNetListBean<ListPptTemplateItemBean> responseBean = GsonUtils.buildGson().fromJson(response, jsonType);

                // Page 1 clears old results before new ones are added, and it is the only page
                // whose response is allowed to store the prefix URL.
                if (pageNum==1){
                    templates.clear();
                    templateAdapter.notifyDataSetChanged();
                    getBinding().templateRefresh.finishRefresh(true);
                    if (responseBean != null && responseBean.getData() != null) {
                        // The prefix URL is saved under "PPT_LINK" in SPUtils for other code to
                        // read.
                        SPUtils.put("PPT_LINK", responseBean.getData().getPrefixUrl());
                    }
                }else {
                    getBinding().templateRefresh.finishLoadMore(true);
                }
                if (responseBean != null && responseBean.getData() != null && responseBean.getData().getRecord() != null && !responseBean.getData().getRecord().isEmpty()) {
                    // New records are appended after the current size. With 20 rows present and 20
                    // more arriving, the notify call receives 20 and 20.
                    int StartPage = templates.size();
                    templates.addAll(responseBean.getData().getRecord());
                    templateAdapter.notifyItemRangeInserted(StartPage, responseBean.getData().getRecord().size());
                }
                // Only load-more pages call finishLoadMoreWithNoMoreData on the layout; page 1 instead re-evaluates the
                // empty view, because only a fresh search can make the list empty.
                if (pageNum!=1){
                    if (responseBean == null || responseBean.getData() == null || responseBean.getData().getRecord() == null || responseBean.getData().getRecord().size() < 20) {
                        getBinding().templateRefresh.finishLoadMoreWithNoMoreData();
                    }
                }else {
                    if (templates.isEmpty()) {
                        getBinding().templateEmpty.emptyView.setVisibility(View.VISIBLE);
                    } else {
                        getBinding().templateEmpty.emptyView.setVisibility(View.GONE);
                    }
                }
                // Whichever of the two parallel requests finishes first clears isLoading and
                // dismisses the loading dialog.
                isLoading = false;
                dismissLoading();
            }

            @Override
            public void onFailed(String error) {
                // On failure the list is left as it was; only the flag, a toast, the dialog, the
                // refresh layout and a failed load-more's page index change.
                if (pageNum==1){
                    getBinding().templateRefresh.finishRefresh(false);
                }else {
                    if (templatePageIndex == pageNum) templatePageIndex = pageNum - 1;
                    getBinding().templateRefresh.finishLoadMore(false);
                }
                isLoading = false;
                showToast(error);
                dismissLoading();
            }
        });
    }

    /**
     * 请求Office模板数据
     */
    private void requestOffices(String keyword, int pageNum) {
        HashMap<String, Object> requestMap = new HashMap<>();
        // The Office request names its fields "page" and "keyword", not "pageNo" and "keywords" as
        // the template request does, and it also uses a page size of 20.
        requestMap.put("page", pageNum);
        requestMap.put("pageSize", 20);
        requestMap.put("keyword", keyword);

        // This call goes through ApiClient2.request rather than requestWithType, but it completes
        // the same way through an ApiCallback.
        ApiClient2.request(BaseApplication.getInstance(), "1166", GsonUtils.beanToJson(requestMap), new ApiCallback() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onSuccess(String response) {
                officeBean = GsonUtils.jsonToBean(response, OfficeBean.class);

                // Same page-1 handling as the template callback: clear the list, notify, and call
                // finishRefresh(true); later pages call finishLoadMore(true).
                if (pageNum==1){
                    offices.clear();
                    officeAdapter.notifyDataSetChanged();
                    getBinding().officeRefresh.finishRefresh(true);
                }else {
                    getBinding().officeRefresh.finishLoadMore(true);
                }
                // A null bean, null data, null list or empty list adds nothing, so an empty later
                // page leaves the list unchanged.
                if (officeBean != null && officeBean.getData() != null && officeBean.getData().getList() != null && !officeBean.getData().getList().isEmpty()) {
                    int StartPage = offices.size();
                    offices.addAll(officeBean.getData().getList());
                    officeAdapter.notifyItemRangeInserted(StartPage, officeBean.getData().getList().size());
                }
                if (pageNum!=1){
                    if (officeBean == null || officeBean.getData() == null || officeBean.getData().getList() == null || officeBean.getData().getList().size() < 20) {
                        getBinding().officeRefresh.finishLoadMoreWithNoMoreData();
                    }
                }else {
                    if (offices.isEmpty()) {
                        getBinding().officeEmpty.emptyView.setVisibility(View.VISIBLE);
                    } else {
                        getBinding().officeEmpty.emptyView.setVisibility(View.GONE);
                    }
                }
                // Cleared on success as well as failure so that the next debounced search is not
                // blocked.
                isLoading = false;
                dismissLoading();
            }

            @Override
            public void onFailed(String error) {
                if (pageNum==1){
                    getBinding().officeRefresh.finishRefresh(false);
                }else {
                    if (officePageIndex == pageNum) officePageIndex = pageNum - 1;
                    getBinding().officeRefresh.finishLoadMore(false);
                }
                isLoading = false;
                showToast(error);
                dismissLoading();
            }
        });
    }
}
