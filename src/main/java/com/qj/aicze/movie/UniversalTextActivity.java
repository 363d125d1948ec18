/*
 * Shows articles for one main category: a left list of its subcategories, a right list of articles
 * paged from the server, and a title that opens a popup for switching main category. initContent
 * reads the flat section list and starting index from the intent, picks the main category through
 * filterSectionsByType, then starts a refresh. Every refresh or load-more goes through loadPage,
 * which reads selectedType and the left adapter's selected entry to build the request. Picking a
 * subcategory or a new main category triggers the refresh layout, so the article list is rebuilt
 * from page 1 before later pages are appended.
 */
package com.qj.aicze.movie;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.BaseActivity;
import com.qj.aicze.aiui.adapter.rv.ArticleSampleAdapter;
import com.qj.aicze.aiui.adapter.rv.ArticleTypeAdapter;
import com.qj.aicze.api.ApiClient3;
import com.qj.aicze.callback.ApiCallback;
import com.qj.aicze.widget.popup.CategoryPopup;
import com.qj.aicze.network.bean.ArticleSampleInfo;
import com.qj.aicze.network.bean.ArticleSamplesBean;
import com.qj.aicze.network.bean.ArticleTypeSectionBean;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.Utils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import logging.core.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UniversalTextActivity extends BaseActivity {


    @BindView(R.id.left_rv)
    RecyclerView mLeftRv;
    @BindView(R.id.right_rv)
    RecyclerView mRightRv;
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.content_ll)
    LinearLayout mContentLl;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    private ArticleTypeAdapter typeAdapter;

    /**
     * Main-category header entries only, collected once from articleTypeSections; these are the
     * popup's choices, so a popup position indexes straight into this list.
     */
    private List<ArticleTypeSectionBean> headerSections = new ArrayList<>();
    /**
     * The one list instance given to typeAdapter at start; filterSectionsByType clears and refills
     * it in place, and the popup path then only notifies the adapter.
     */
    private List<ArticleTypeSectionBean> displaySections = new ArrayList<>();
    /**
     * Flat list from the intent in which each header is followed by its subcategories, the
     * grouping the early break in filterSectionsByType depends on.
     */
    private List<ArticleTypeSectionBean> articleTypeSections;


    /**
     * Index into articleTypeSections, not into displaySections, because the caller passes the
     * index clicked in its copy of the full flat list.
     */
    private int selectPosition = 0;
    private ArticleSampleAdapter sampleAdapter;
    /**
     * Backing list shared with sampleAdapter; page 1 clears it and later pages append to it.
     */
    private List<ArticleSampleInfo> articles =new ArrayList<>();

    private void openArticle(int pos) {
        ArticleSampleInfo articleSampleInfo = sampleAdapter.getItem(pos);
        Logger.log(GsonUtils.beanToJson(articleSampleInfo));
        Intent intent = new Intent(UniversalTextActivity.this, MovieInfoActivity.class);
        // The extras reuse the key names this activity itself reads, but here they carry the
        // article content and title name, and key_type is the fixed value 1.
        intent.putExtra("key", articleSampleInfo.getContent());
        intent.putExtra("key_index", articleSampleInfo.getTitleName());
        intent.putExtra("key_type", 1);
        UniversalTextActivity.this.startActivity(intent);
    }

    /**
     * Last page requested; load-more pre-increments it, so the first load-more after a refresh
     * asks for page 2, and a failed load-more steps it back.
     */
    private int page = 1;

    private void loadPage(int i) {
        Map<String, String> map = new HashMap<>();
        map.put("page", i + "");
        // selectedType is set by filterSectionsByType during initContent, before the first refresh
        // can call this method.
        map.put("mainid", selectedType.getMainId() + "");
        ArticleTypeSectionBean item = typeAdapter.getSelectedItem();
        // subid is sent only when the left list reports a selected entry; otherwise the request
        // carries just the page and main id.
        if (item != null) {
            map.put("subid", item.getSubId() + "");
        }

        ApiClient3.post(this, "1139", GsonUtils.beanToJson(map) , new ApiCallback() {
            @Override
            public void onSuccess(String t) {
                // The response can arrive after the activity is finishing or after unbinding has
                // nulled the bound views, so both cases drop it.
                if (isFinishing()||mSmartRefreshLayout==null){
                    return;
                }

                ArticleSamplesBean articleSamplesBean = GsonUtils.jsonToBean(t, ArticleSamplesBean.class);
                if (articleSamplesBean != null && "0".equals(articleSamplesBean.getStatus())) {

                    // Page 1 means a refresh: old articles are dropped and the pull indicator
                    // closes; any other page closes the load-more indicator instead.
                    if (i == 1){
                        articles.clear();
                        mSmartRefreshLayout.finishRefresh(true);
                    }else {
                        mSmartRefreshLayout.finishLoadMore(true);
                    }

                    if (articleSamplesBean.getArticles() != null && !articleSamplesBean.getArticles().isEmpty()) {
                        articles.addAll(articleSamplesBean.getArticles());
                        sampleAdapter.notifyDataSetChanged();
                    }else {
                        // An empty or missing article list on any page after the first tells the
                        // layout there is no more data, so load-more stops offering itself.
                        if (i!=1){
                            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                        }


                    }

                } else if (i == 1) {
                    mSmartRefreshLayout.finishRefresh(false);
                } else {
                    if (page == i) {
                        page--;
                    }
                    mSmartRefreshLayout.finishLoadMore(false);
                }
                Logger.log("dddd===" + GsonUtils.beanToJson(articleSamplesBean));
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_universal_text;
    }


    private void onLoadMore(RefreshLayout refreshLayout) {
        loadPage(++page);
    }

    private void onArticleClick(RecyclerView recyclerView, View v, int p) {
        openArticle(p);
    }

    private void onSectionClick(RecyclerView recyclerView, View v, int p) {
        typeAdapter.selectItem(p);
        page = 1;
        // autoRefresh fires the refresh listener, which calls loadPage(1) with the newly selected
        // entry.
        mSmartRefreshLayout.autoRefresh();
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        loadPage(1);
    }

    /**
     * Appends without clearing, so it is meant to run once, from initContent.
     */
    private void collectHeaders() {
        for (ArticleTypeSectionBean articleTypeSection : articleTypeSections) {
            if (articleTypeSection.isHeader()) {
                headerSections.add(articleTypeSection);
            }
        }
    }

    // Sub types of one main type, led by an "all" entry for the main type itself
    private List<ArticleTypeSectionBean> filterSectionsByType(int selectedMainId) {
        displaySections.clear();
        // First call only: with no selectedType yet, the entry at the starting index is marked
        // selected and its main id replaces the -1 argument.
        if (selectedType == null) {
            ArticleTypeSectionBean articleTypeSectionBean = articleTypeSections.get(selectPosition);
            articleTypeSectionBean.setSelected(true);
            selectedMainId = articleTypeSectionBean.getMainId();
        }

        // Example: for [H3, S3a, S3b, H5, S5c] and start index 2, the main id is 3, the result is
        // [all of 3, S3a, S3b], the title shows main 3's name, and the loop stops at H5 because
        // matches were already collected.
        for (ArticleTypeSectionBean articleTypeSection : articleTypeSections) {
            if (articleTypeSection.getMainId() == selectedMainId) {
                if (articleTypeSection.isHeader()) {
                    ArticleTypeSectionBean sectionBean = new ArticleTypeSectionBean();
                    sectionBean.setHeader(false);
                    sectionBean.setMainName(articleTypeSection.getMainName());
                    sectionBean.setSubName("全部");
                    sectionBean.setMainId(articleTypeSection.getMainId());
                    sectionBean.setSubId(articleTypeSection.getSubId());
                    // On the first call selectedType is still null here, so the synthetic entry
                    // starts unselected and the starting entry keeps the selection; after a popup
                    // pick it starts selected.
                    sectionBean.setSelected(selectedType != null);

                    displaySections.add(sectionBean);

                    // The header itself, not the synthetic copy, becomes selectedType, which
                    // loadPage reads for mainid.
                    selectedType = articleTypeSection;
                    articleTypeSection.setSelected(true);
                    mTitleTv.setText(selectedType.getMainName());


                } else {
                    displaySections.add(articleTypeSection);
                }

            } else {
                if (!displaySections.isEmpty()) {
                    break;
                }
            }

        }
        return displaySections;
    }

    @Override
    protected void initContent() {
        applyImmersionBarDefault(mRootLl);
        Utils.setRightDrawable(this, mTitleTv, R.mipmap.ic_down3, -1, -1);

        Intent intent = getIntent();
        if (intent != null) {
            // key holds the flat section list and key_index the position tapped in it.
            articleTypeSections = intent.getParcelableArrayListExtra("key");
            selectPosition = intent.getIntExtra("key_index", 0);
            if (articleTypeSections == null) {
                Logger.log("mArticleTypeSectionBeans is null");
            }
            Logger.log("mSelectPosition = " + selectPosition);
        } else {
            Logger.log("intent is null");
            finish();
        }
        collectHeaders();


        typeAdapter = new ArticleTypeAdapter(this);
        // -1 is never matched; with selectedType still null the main id comes from selectPosition.
        typeAdapter.setData(filterSectionsByType(-1));
        typeAdapter.setOnItemClickListener((recyclerView, v, p) -> onSectionClick(recyclerView, v, p));
        mLeftRv.setLayoutManager(new LinearLayoutManager(this));
        mLeftRv.setAdapter(typeAdapter);

        sampleAdapter = new ArticleSampleAdapter(this);

        sampleAdapter.setData(articles);
        sampleAdapter.setOnItemClickListener((recyclerView, v, p) -> onArticleClick(recyclerView, v, p));
        mRightRv.setLayoutManager(new LinearLayoutManager(this));
        mRightRv.setAdapter(sampleAdapter);

        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));
        mSmartRefreshLayout.setOnLoadMoreListener(refreshLayout -> onLoadMore(refreshLayout));
        // Fires onRefresh, which makes the first request, for page 1.
        mSmartRefreshLayout.autoRefresh();
    }

    /**
     * Built lazily on the first title click and reused, so its header list and item listener are
     * set once.
     */
    CategoryPopup.Builder categoryPopup;

    @OnClick(R.id.m_title_tv)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.m_title_tv) {
            if (categoryPopup == null) {
                categoryPopup = new CategoryPopup.Builder(this);
                categoryPopup.setData(headerSections)
                        .setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                                // position indexes headerSections, the list the popup was given.
                                selectedType = headerSections.get(position);
                                Logger.log(GsonUtils.beanToJson(selectedType));
                                mTitleTv.setText(selectedType.getMainName());
                                // Rebuilds the left list in place for the new main category, with
                                // its all entry selected, before the refresh reloads page 1.
                                for (ArticleTypeSectionBean section : articleTypeSections) {
                                    section.setSelected(false);
                                }
                                filterSectionsByType(selectedType.getMainId());
                                typeAdapter.notifyDataSetChanged();
                                categoryPopup.dismiss();
                                mSmartRefreshLayout.autoRefresh();
                            }
                        });
            }
            categoryPopup.show(mTitleTv);


        }
    }

    /**
     * Header entry of the current main category; null until the first filterSectionsByType call.
     */
    private ArticleTypeSectionBean selectedType = null;

}
