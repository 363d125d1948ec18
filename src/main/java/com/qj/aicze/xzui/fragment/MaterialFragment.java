/*
 * Shows two grids of office templates taken from OfficeCache: at most 8 presentation entries and
 * at most 12 document entries. A tap on a grid entry opens that entry's detail screen, and either
 * "more" link opens the full template list. onCreateView binds the views, registers with RxBus and
 * starts the load. The load result is applied through postRunnable. Both adapters are created only
 * when the data arrives, and the item click handlers read from them.
 */
package com.qj.aicze.xzui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.hwangjr.rxbus.RxBus;
import com.qj.aicze.manager.OfficeCache;
import com.qj.aicze.R;
import com.qj.aicze.callback.Callback;
import com.qj.aicze.network.bean.OfficeBean;
import com.qj.aicze.network.bean.OfficeDTO;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.xzui.BaseFragment;
import com.qj.aicze.xzui.activity.home.MaterialTemplateActivity;
import com.qj.aicze.xzui.activity.home.MaterialTemplateInfoActivity;
import com.qj.aicze.xzui.adapter.ImageAdapter;
import com.qj.baseutils.widget.GridViewForScrollView;

public class MaterialFragment extends BaseFragment {


    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_tools_gv)
    GridViewForScrollView mToolsGv;
    @BindView(R.id.m_txt_gv)
    GridViewForScrollView mTxtGv;

    /**
     * Null until the load's posted runnable has run. The item click handlers below read their
     * items, so they depend on that having happened.
     */
    ImageAdapter toolsAdapter;
    ImageAdapter txtAdapter;

    private void loadOfficeData() {
        // Applied before the asynchronous load starts, so the status bar is adjusted whether or
        // not data ever arrives.
        Utils.setStatusBar(getActivity(), mRootLl);
        OfficeCache.getInstance().loadOfficeData(new Callback<OfficeBean>() {
            @Override
            public void onSuccess(OfficeBean officeBean) {
                // Adapters and views are only touched inside postRunnable, and not once the page
                // has been left.
                postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        // requireContext below would throw once the fragment is detached, so a
                        // late result is dropped here.
                        if (!isAdded()) return;

                        // Show at most 8 presentation templates
                        toolsAdapter = new ImageAdapter(requireContext());
                        // A null bean leaves both grids with empty adapters. A non-null bean must
                        // return non-null lists, since size() is called on them directly.
                        if (officeBean != null) {
                            for (int i = 0; i < officeBean.getPpts().size(); i++) {
                                // The loop walks the whole list but adds only the first 8. For
                                // example, a list of 10 adds indices 0 to 7.
                                if (i < 8) {
                                    toolsAdapter.addItem(officeBean.getPpts().get(i));
                                }
                            }
                        }
                        mToolsGv.setAdapter(toolsAdapter);

                        // Show at most 12 document templates
                        txtAdapter = new ImageAdapter(requireContext());
                        if (officeBean != null) {
                            for (int i = 0; i < officeBean.getWords().size(); i++) {
                                // As with the presentation list, only indices 0 to 11 are kept. A
                                // list of 5 adds all 5.
                                if (i < 12) {
                                    txtAdapter.addItem(officeBean.getWords().get(i));
                                }
                            }
                        }
                        mTxtGv.setAdapter(txtAdapter);
                    }
                });
            }
        });
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_material, null);
        ButterKnife.bind(this, contentView);
        // Paired with the unregister in onDestroy. Registration follows ButterKnife.bind, so the
        // views exist before any event arrives.
        RxBus.get().register(this);
        loadOfficeData();
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @OnClick({R.id.m_more_tv, R.id.m_more_tv2})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        // Both "more" links open the same MaterialTemplateActivity with no extras.
        switch (view.getId()) {
            case R.id.m_more_tv:
            case R.id.m_more_tv2:
                intent.setClass(requireActivity(), MaterialTemplateActivity.class);
                startActivity(intent);
                break;
        }
    }

    @OnItemClick({R.id.m_tools_gv})
    public void OnToolsItemClick(int position) {
        // The position indexes the adapter's item list in the order the entries were added. The
        // whole entry object travels under the "TITLE" extra.
        OfficeDTO dto = toolsAdapter.getItems().get(position);
        Intent intent = new Intent(requireActivity(), MaterialTemplateInfoActivity.class);
        intent.putExtra("TITLE", dto);
        startActivity(intent);
    }

    @OnItemClick({R.id.m_txt_gv})
    public void OnTxtItemClick(int position) {
        OfficeDTO dto = txtAdapter.getItems().get(position);
        Intent intent = new Intent(requireActivity(), MaterialTemplateInfoActivity.class);
        intent.putExtra("TITLE", dto);
        startActivity(intent);
    }
}
