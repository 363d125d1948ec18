/*
 * Shows material templates in tabs, one tab per category, using categories loaded asynchronously
 * from OfficeCache. When they arrive, PPT categories are added first and Word categories after
 * them, into two parallel lists: category objects and their names. A few positions are swapped in
 * both lists. Then one MaterialTemplateFragment per category, built from its category id, is
 * attached with the titles to the sliding tab bar and the ViewPager.
 */
package com.qj.aicze.xzui.activity.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.qj.aicze.manager.OfficeCache;
import com.qj.aicze.callback.Callback;
import com.qj.aicze.R;
import com.qj.aicze.network.bean.OfficeDTO;
import com.qj.aicze.network.bean.OfficeTypeBean;
import com.qj.aicze.xzui.BaseActivity;
import com.qj.aicze.xzui.fragment.MaterialTemplateFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MaterialTemplateActivity extends BaseActivity {
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_slide_tab)
    SlidingTabLayout mSlideTab;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    /**
     * titles and templates must stay index-aligned: titles.get(i) is the name of templates.get(i),
     * and fragment i is built from templates.get(i).
     */
    private List<String> titles = new ArrayList<>();
    private List<OfficeDTO> templates = new ArrayList<>();

    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_material_templater;
    }

    @Override
    protected void initView() {
        applyImmersionBarDark(mRootLl);
        mTitleTv.setText("素材模板");
        OfficeCache.getInstance().loadOfficeType(new Callback<OfficeTypeBean>() {
            @Override
            public void onSuccess(OfficeTypeBean bean) {
                // With a null bean no tabs are created at all.
                if (bean != null) {
                    if (bean.getPpts() != null) {
                        for (OfficeDTO ppt : bean.getPpts()) {
                            templates.add(ppt);
                            titles.add(ppt.getCatename());
                        }
                    }
                    if (bean.getWords() != null) {
                        for (OfficeDTO word : bean.getWords()) {
                            templates.add(word);
                            titles.add(word.getCatename());
                        }
                    }
                    // 使用Collections.swap交换ArrayList中的元素位置
                    if (templates.size() > 5) {
                        // The size guards make sure the higher index exists. Each swap is made on
                        // both lists so they stay aligned. With eight categories 0..7 the order
                        // becomes 0,5,2,3,4,1,6,7 and then 0,5,2,7,4,1,6,3.
                        Collections.swap(templates, 1, 5);
                        Collections.swap(titles, 1, 5);
                    }
                    if (templates.size() > 7) {
                        Collections.swap(templates, 3, 7);
                        Collections.swap(titles, 3, 7);
                    }
                    // Loops over titles, but it could equally loop over templates, since both
                    // lists always grow and swap together.
                    for (int i = 0; i < titles.size(); i++) {
                        fragments.add(MaterialTemplateFragment.newInstance(templates.get(i).getCateid()));
                    }
                    // The titles array and fragments list must have the same length and order, and
                    // this loop guarantees that.
                    mSlideTab.setViewPager(mViewPager, titles.toArray(new String[titles.size()]), MaterialTemplateActivity.this, fragments);
                }
            }
        });
    }

    @OnClick({R.id.m_back_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
        }
    }
}
