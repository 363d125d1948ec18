/*
 * A template browser with one tab per category plus a search field. setupContent loads the
 * category list through OfficeCache, puts the presentation categories first and the document
 * categories after them, reorders the tabs, and builds one MaterialTemplateFragment per category
 * inside a ViewPager linked to the SlidingTabLayout. Each text change calls applySearchFilter,
 * which switches between the search grid and the tabbed content. While no search adapter exists,
 * it also starts a full data load through SearchCallback and SearchRunnable. Once the adapter
 * exists, later queries filter it in place.
 */
package com.qj.aicze.xzui.fragment;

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
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.hwangjr.rxbus.RxBus;
import com.qj.aicze.manager.OfficeCache;
import com.qj.aicze.R;
import com.qj.aicze.callback.Callback;
import com.qj.aicze.network.bean.OfficeDTO;
import com.qj.aicze.network.bean.OfficeTypeBean;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.xzui.BaseFragment;
import com.qj.aicze.xzui.activity.home.MaterialTemplateInfoActivity;
import com.qj.aicze.xzui.adapter.ImageAdapter;
import com.qj.aicze.aiui.adapter.PagerAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MaterialFragment2 extends BaseFragment {


    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_slide_tab)
    SlidingTabLayout mSlideTab;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.search_et)
    EditText mSearchEt;
    @BindView(R.id.search_sort_gv)
    GridView mSearchSortGv;
    @BindView(R.id.content_ll)
    LinearLayout mContentLl;

    /**
     * Kept parallel with categoryDtos: the name at index i is the tab title for the category at
     * index i, so every add and swap is done on both lists.
     */
    private List<String> categoryNames = new ArrayList<>();
    private List<OfficeDTO> categoryDtos = new ArrayList<>();
    /**
     * Page i shows the category at index i, so this list is built only after the reordering.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    private void setupContent() {
        Utils.setStatusBar(requireContext(), mRootLl);
        OfficeCache.getInstance().loadOfficeType(new Callback<OfficeTypeBean>() {
            @Override
            public void onSuccess(OfficeTypeBean officeTypeBean) {
                // A null result leaves any tabs already built unchanged.
                if (officeTypeBean != null) {
                    // All three lists are cleared together, so a repeated callback replaces the
                    // tabs instead of appending duplicates.
                    categoryDtos.clear();
                    categoryNames.clear();
                    fragments.clear();
                    if (officeTypeBean.getPpts() != null) {
                        for (OfficeDTO officeDTO : officeTypeBean.getPpts()) {
                            categoryDtos.add(officeDTO);
                            categoryNames.add(officeDTO.getCatename());
                        }
                    }
                    if (officeTypeBean.getWords() != null) {
                        for (OfficeDTO officeDTO : officeTypeBean.getWords()) {
                            categoryDtos.add(officeDTO);
                            categoryNames.add(officeDTO.getCatename());
                        }
                    }

                    // Reorder the tabs
                    if (categoryDtos.size() > 5) {
                        Collections.swap(categoryDtos, 1, 5);
                        // Each pair of swaps runs only when both of its indices exist. For
                        // example, A B C D E F G H becomes A F C H E B G D.
                        Collections.swap(categoryNames, 1, 5);
                    }
                    if (categoryDtos.size() > 7) {
                        Collections.swap(categoryDtos, 3, 7);
                        Collections.swap(categoryNames, 3, 7);
                    }

                    // One page per tab, built from the reordered DTOs, so page i always matches
                    // title i.
                    for (int i = 0; i < categoryNames.size(); i++) {
                        fragments.add(MaterialTemplateFragment.newInstance(categoryDtos.get(i).getCateid()));
                    }
                    // The child fragment manager is used because the pages are nested inside this
                    // fragment.
                    PagerAdapter adapter = new PagerAdapter(getChildFragmentManager());
                    adapter.setFragments(fragments);
                    mViewPager.setAdapter(adapter);
                    // The ViewPager keeps up to 4 pages on each side of the current one alive, so
                    // nearby tabs are not rebuilt on every swipe.
                    mViewPager.setOffscreenPageLimit(4);
                    mViewPager.setCurrentItem(0);
                    // The titles array comes from the same list that sized the page loop, so the
                    // title count equals the page count.
                    mSlideTab.setViewPager(mViewPager, categoryNames.toArray(new String[categoryNames.size()]));
                }

            }
        });

        // Only letters, digits, '_' and '-' may be typed into the search field
        mSearchEt.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Any disallowed character makes the whole insertion return "", which drops it,
                // while null accepts the text unchanged. So pasting "ab c" inserts nothing because
                // of the space. Character.isLetterOrDigit also accepts non-ASCII letters.
                for (int i = start; i < end; i++) {
                    if (!Character.isLetterOrDigit(source.charAt(i)) && !Character.toString(source.charAt(i)).equals("_") && !Character.toString(source.charAt(i)).equals("-")) {
                        return "";
                    }
                }
                return null;
            }
        }});
        mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This runs on every change, including a deletion down to an empty field, which
                // switches the view back to the tabs.
                applySearchFilter();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Null until the first SearchRunnable has run. searchResults starts as an empty list and is
     * refilled in place by that runnable.
     */
    ImageAdapter searchAdapter;
    List<OfficeDTO> searchResults = new ArrayList<>();

    private void applySearchFilter() {
        String keyword = mSearchEt.getText().toString();
        if (!StringUtil.isEmpty(keyword)) {
            // Until a load has installed the adapter, each non-empty keystroke starts another
            // load, and each SearchCallback carries the keyword current at that moment.
            if (searchResults == null || searchAdapter == null) {
                OfficeCache.getInstance().loadOfficeData(new SearchCallback(this, keyword));
            } else {
                searchAdapter.filter(keyword);
            }
            // The search grid is shown at once, even before any results have arrived.
            mSearchSortGv.setVisibility(View.VISIBLE);
            mContentLl.setVisibility(View.GONE);
        } else {
            mSearchSortGv.setVisibility(View.GONE);
            mContentLl.setVisibility(View.VISIBLE);
        }
    }

    @OnItemClick({R.id.search_sort_gv})
    public void OnItemClick(int position) {
        // The search grid only has items after SearchRunnable has set searchAdapter, so the
        // adapter exists whenever an item can be tapped.
        OfficeDTO dto = searchAdapter.getItems().get(position);
        Intent intent = new Intent(requireActivity(), MaterialTemplateInfoActivity.class);
        intent.putExtra("TITLE", dto);
        startActivity(intent);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_material_templater, null);
        ButterKnife.bind(this, contentView);
        RxBus.get().register(this);
        // Runs after bind because it uses the bound views at once, both for the status bar and for
        // the search field listeners.
        setupContent();
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }
}
