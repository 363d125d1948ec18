/*
 * Fetches the PPT categories from the server with request code "1118". It then builds one
 * PptCategoryPageFragment per category and binds the pager to a tab layout titled with the
 * category names. initData registers with RxBus and starts the load. The result arrives later in
 * onSuccess, which fills the parallel category lists and builds the pager. Both failure callbacks
 * do nothing, so a failed or unparsable response leaves the pager without an adapter.
 */
package com.qj.aicze.aiui.ppt;

import android.util.Log;

import androidx.fragment.app.Fragment;

import logging.core.util.Logger;

import com.hwangjr.rxbus.RxBus;
import com.qj.aicze.BaseApplication;
import com.qj.aicze.binding.PptCategoryBinding;
import com.qj.aicze.aiui.adapter.PagerAdapter;
import com.qj.aicze.aiui.fragment.BaseVBFragment;
import com.qj.aicze.api.ApiClient2;
import com.qj.aicze.callback.ApiCallback;
import com.qj.aicze.network.bean.OfficeDTO;
import com.qj.aicze.network.bean.OfficeTypeBean;
import com.qj.aicze.utils.GsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PptCategoryFragment extends BaseVBFragment<PptCategoryBinding> {

    PagerAdapter pagerAdapter;
    private OfficeTypeBean officeTypeBean;
    /**
     * Parallel to categories: the name at index i belongs to the category at index i, and each is
     * appended in the same loop iteration.
     */
    private List<String> categoryNames = new ArrayList<>();
    private List<OfficeDTO> categories = new ArrayList<>();
    /**
     * These lists are only ever appended to, so building the pager relies on loadCategories
     * running once per view.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    private void loadCategories() {

        HashMap<String, Object> params = new HashMap<>();

        ApiClient2.request(BaseApplication.getInstance(), "1118", "", new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                // A reply that arrives after the page has been left is dropped.
                if (!isAdded() || getView() == null) return;
                Logger.print(data);
                // A null parse result skips all pager setup; a parsed bean whose ppts list is null
                // still builds an empty pager.
                officeTypeBean = GsonUtils.jsonToBean(data, OfficeTypeBean.class);
                if (officeTypeBean != null) {
                    if (officeTypeBean.getPpts() != null) {
                        for (OfficeDTO v : officeTypeBean.getPpts()) {
                            categories.add(v);
                            categoryNames.add(v.getCatename());
                            Log.d("getFiletype", "onSuccess: "+ GsonUtils.beanToJson(v.getCateid()));
                        }
                    }
                    // The loop is bounded by categoryNames, which grows in step with categories,
                    // so categories.get(i) is always in range.
                    for (int i = 0; i < categoryNames.size(); i++) {
                        fragments.add(PptCategoryPageFragment.newInstance(categories.get(i).getCateid()));
                    }

                    //初始化VPApter
                    pagerAdapter = new PagerAdapter(getChildFragmentManager(), 1);
                    pagerAdapter.setFragments(fragments);
                    getBinding().viewPager.setAdapter(pagerAdapter);
                    // Every category page is kept alive, so switching tabs never reloads a page,
                    // at the cost of holding all of them in memory.
                    getBinding().viewPager.setOffscreenPageLimit(fragments.size());
                    // 设置当前界面, 默认选中第一个
                    getBinding().viewPager.setCurrentItem(0);
                    // 在setAdapter之后调用setViewPager方法
                    getBinding().tabLayout.setViewPager(getBinding().viewPager, categoryNames.toArray(new String[0]));

                }
            }

            // Failures are silent: no toast and no retry, and the tabs stay empty.
            @Override
            public void onFailed(String promptMessage) {

            }

            @Override
            public void onFailed(String promptMessage, String data) {
                ;
            }
        });
    }


    private void loadData2() {
        loadCategories();
    }


    @Override
    protected void initData() {
        RxBus.get().register(this);
        loadData2();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister( this);
    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
