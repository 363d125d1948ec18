/*
 * Shows luxury cars grouped by category: a tab indicator sits above a ViewPager with one
 * LuxuryCarFragment per category. initContent adjusts the status bar, then requests the category
 * list. When the server reply carries code 200, one page and one title are built per category. The
 * pager, the title adapter and the indicator are then bound together, so swipes and tab taps stay
 * in step.
 */
package com.qj.aicze.aiui.activity.tools;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.BaseActivity;
import com.qj.aicze.aiui.adapter.PagerAdapter;
import com.qj.aicze.aiui.adapter.TitleNavigatorAdapter;
import com.qj.aicze.aiui.fragment.LuxuryCarFragment;
import com.qj.aicze.api.ApiClient2;
import com.qj.aicze.callback.ApiCallback;
import com.qj.aicze.network.bean.BaseNetBean;
import com.qj.aicze.network.bean.LuxuryCarClassify;
import com.qj.aicze.network.bean.LuxuryCarClassifyList;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.widget.MyCommonNavigator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

public class LuxuryCarListActivity extends BaseActivity {

    /**
     * Filled in by the generated LuxuryCarListActivity_ViewBinding before initContent uses it.
     */
    @BindView(R.id.m_root_ll)
    ViewGroup mRootLl;
    @BindView(R.id.luxury_car_classify)
    MagicIndicator classifyIndicator;
    @BindView(R.id.luxury_car_pager)
    ViewPager luxuryCarPager;

    /**
     * The three adapters are created in loadClassifies and configured only when the category reply
     * arrives.
     */
    private PagerAdapter pagerAdapter = null;
    private MyCommonNavigator navigator = null;
    private TitleNavigatorAdapter titleAdapter = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_luxury_car_list;
    }

    /**
     * 加载分类
     */
    private void loadClassifies() {
        // The adapters are built before the request is sent, so the success callback only has to
        // fill them.
        titleAdapter = new TitleNavigatorAdapter();
        pagerAdapter = new PagerAdapter(getSupportFragmentManager(), 1);
        navigator = new MyCommonNavigator(this);
        // Asks for the first page of categories with a page size of 15, serialised to JSON as the
        // request body.
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", 1);
        map.put("pageSize", 15);
        ApiClient2.request(this, "1058", GsonUtils.beanToJson(map),new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                BaseNetBean<LuxuryCarClassifyList> baseNetBean = GsonUtils.buildGson().fromJson(data, new TypeToken<BaseNetBean<LuxuryCarClassifyList>>() {}.getType());
                // Only code 200 builds pages; any other code shows the server's message as a
                // toast.
                if (baseNetBean.getCode() == 200) {
                    List<String> titles = new ArrayList<>();
                    ArrayList<Fragment> fragments = new ArrayList<>();
                    LuxuryCarClassifyList classifyListData = baseNetBean.getData();
                    List<LuxuryCarClassify> list = classifyListData.getRecord();
                    // The fragment and title lists grow in step, so index i in the pager and in
                    // the tab titles is the same category; for example, three categories give
                    // pages 0 to 2 with matching titles.
                    for (int i = 0, j = list.size(); i < j; i++) {
                        LuxuryCarClassify classify = list.get(i);
                        fragments.add(LuxuryCarFragment.newInstance(classify.getTypeCode()));
                        titles.add(classify.getTypeName());
                    }
                    //绑定页面数据
                    pagerAdapter.setFragments(fragments);
                    luxuryCarPager.setAdapter(pagerAdapter);
                    // Using the page count as the offscreen limit keeps every category page alive;
                    // with 4 categories the limit is 4, so swiping never recreates a fragment.
                    luxuryCarPager.setOffscreenPageLimit(fragments.size());
                    luxuryCarPager.setCurrentItem(0);
                    //绑定适配器
                    titleAdapter.setViewPager(luxuryCarPager);
                    titleAdapter.setTitles(titles);
                    navigator.setAdapter(titleAdapter);
                    classifyIndicator.setNavigator(navigator);
                    classifyIndicator.onPageSelected(0);
                    navigator.setSkimOver(true);
                    //绑定
                    ViewPagerHelper.bind(classifyIndicator, luxuryCarPager);
                } else {
                    showToast(baseNetBean.getMessage());
                }
            }

            @Override
            public void onFailed(String errorCode, String error) {
                showToast(error);
            }
        });
    }

    @Override
    protected void initContent() {
        // The status bar is set up before loading, so the layout is adjusted before any data
        // arrives.
        Utils.setStatusBar(this, mRootLl);
        loadClassifies();
    }

    /**
     * Only the back button is routed here; it closes the activity.
     */
    @OnClick({R.id.m_back_iv})
    public void onViewClicked(View v) {
        int id = v.getId();
        if (id == R.id.m_back_iv) {
            finish();
        }
    }
}
