/*
 * Presents assistants in four category tabs, each a PrivateAssistantSortFragment chosen by tab
 * index, plus a local search. Typing in the search field filters a list of ToolsBean entries
 * parsed from "sort_assistant.data". The list and its adapter are built on the first non-empty
 * keyword. Results replace the tab content while a keyword is present, and the tabs return when
 * the field is emptied. Tapping a result opens ChatActivity for that assistant, and clicking the
 * field itself opens AggregateSearchActivity.
 */
package com.qj.aicze.aiui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.flyco.tablayout.SlidingTabLayout;
import com.hwangjr.rxbus.RxBus;
import com.qj.aicze.R;
import com.qj.aicze.xzui.activity.AggregateSearchActivity;
import com.qj.aicze.aiui.activity.ChatActivity;
import com.qj.aicze.aiui.adapter.PagerAdapter;
import com.qj.aicze.aiui.adapter.rv.BaseRecyclerAdapter;
import com.qj.aicze.aiui.adapter.rv.ToolSearchAdapter;
import com.qj.aicze.network.bean.ToolsBean;
import com.qj.aicze.utils.FileUtil;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.Utils;

import java.util.ArrayList;
import java.util.List;

//私人助理
public class PrivateAssistantFragment extends BaseFragment {
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_slide_tab)
    SlidingTabLayout mSlideTab;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.search_et)
    EditText mSearchEt;
    @BindView(R.id.search_sort_rv)
    RecyclerView mSearchSortRv;
    @BindView(R.id.content_ll)
    LinearLayout mContentLl;

    /**
     * Page fragments in tab order. initTabs clears this list and then refills it.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Tab i shows title i and is backed by PrivateAssistantSortFragment.newInstance(i), so the
     * order here decides which category each tab loads.
     */
    String[] sortTitles = new String[]{"全部", "工作助理", "娱乐助理", "学习助理"};

    PagerAdapter pagerAdapter;

    private ToolSearchAdapter searchAdapter;

    private void initTabs() {
        //初始化4个大类tablayout
        fragments.clear();
        for (int i = 0; i < sortTitles.length; i++) {
            fragments.add(PrivateAssistantSortFragment.newInstance(i));
        }

        //如果您是在Activity中嵌套FragmentAdapter，你需要在FragmentPagerAdapter实例化的时候，传入getSupportFragmentManager()
        pagerAdapter = new PagerAdapter(getChildFragmentManager());
        pagerAdapter.setFragments(fragments);
        mViewPager.setAdapter(pagerAdapter);

        // With four pages, a limit of 4 keeps every page alive once created, so switching tabs
        // does not recreate them.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setCurrentItem(0);

        // The title array is passed alongside the pager, so its length has to match the number of
        // pages added above.
        mSlideTab.setViewPager(mViewPager, sortTitles);

        //搜索框
        mSearchEt.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Returning "" discards the whole inserted chunk if any single character is
                // outside the allowed set; returning null accepts the input unchanged. For
                // example, pasting "ab c" inserts nothing because of the space. isLetterOrDigit
                // also accepts letters from non-Latin scripts such as Chinese characters.
                for (int i = start; i < end; i++) {
                    if (!Character.isLetterOrDigit(source.charAt(i)) && !Character.toString(source.charAt(i)).equals("_") && !Character.toString(source.charAt(i)).equals("-"))// 只允许字母、数字、下划线和横线
                        return "";
                }
                return null;
            }
        }});

        mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {// 输入搜索字符时
                // Filtering is redone on every text change, including deletions back to an empty
                // field.
                updateSearchResults();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mSearchEt.setOnClickListener(this::openSearch);
    }

    // 统一搜索入口
    private void openSearch(android.view.View v) {
        startActivity(new Intent(requireActivity(), AggregateSearchActivity.class));
        // Reports the click to the tracking helper after the activity is started.
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Lazily filled from the bundled data file. It stays null until the first non-empty keyword.
     */
    private List<ToolsBean> tools = null;

    // 根据输入过滤本地助理列表
    private void updateSearchResults() {
        String keyword = mSearchEt.getText().toString();
        // An empty keyword hides the result list and shows the tab content again, without building
        // anything.
        if (StringUtil.isEmpty(keyword)) {
            mSearchSortRv.setVisibility(View.GONE);
            mContentLl.setVisibility(View.VISIBLE);
            return;
        }

        // The list and the adapter are created together, and again only if the list is still null
        // or came back empty.
        if (tools == null || tools.isEmpty()) {
            // Reads the bundled JSON file through FileUtil and parses it into ToolsBean entries.
            tools = GsonUtils.jsonToList(FileUtil.readJson(requireActivity(), "sort_assistant.data"), ToolsBean.class);
            if ("jlad".equals(Utils.getAppChannel())) {
                // 该渠道不提供医疗顾问
                int len = tools.size();
                // Only the first matching entry is removed. The break right after remove avoids
                // the index shift that removal would cause with len fixed before the loop.
                for (int i = 0; i < len; i++) {
                    if ((tools.get(i)).title.equals("医疗顾问")) {
                        tools.remove(i);
                        break;
                    }
                }
            }

            searchAdapter = new ToolSearchAdapter(requireActivity());
            searchAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View view, int position) {
                    // The clicked entry is taken from the adapter, and ChatActivity receives both
                    // its title and the whole bean.
                    ToolsBean text = searchAdapter.getItem(position);
                    Intent intent = new Intent(requireActivity(), ChatActivity.class);
                    intent.putExtra("TITLE", text.title);
                    intent.putExtra("TEXT", text);
                    startActivity(intent);
                }
            });
            searchAdapter.setOnItemLongClickListener(new BaseRecyclerAdapter.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(RecyclerView parent, View view, int position) {
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });

            searchAdapter.setData(tools);
            mSearchSortRv.setAdapter(searchAdapter);
        }

        // The adapter applies the keyword, and then the results are shown in place of the tab
        // content.
        searchAdapter.filter(keyword);
        mSearchSortRv.setVisibility(View.VISIBLE);
        mContentLl.setVisibility(View.GONE);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means layout_ attributes on the layout's root view are not
        // applied.
        View view = inflater.inflate(R.layout.fragment_private_assistant, null);
        ButterKnife.bind(this, view);

        RxBus.get().register(this);
        // initTabs must run after ButterKnife.bind, because it uses the pager, tab layout and
        // search field.
        initTabs();

        return view;
    }
}
