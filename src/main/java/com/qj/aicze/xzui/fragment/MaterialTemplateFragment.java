/*
 * Shows a grid of office entries for one category and opens a detail screen when an entry is
 * tapped. newInstance stores the category title in the arguments. onCreateView inflates the
 * layout, binds the grid, registers on RxBus and starts loadData. loadData reads the title, asks
 * OfficeCache to load, and on success fills a new ImageAdapter with that category's entries. Item
 * clicks read from that adapter, so they rely on a load having finished.
 */
package com.qj.aicze.xzui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.hwangjr.rxbus.RxBus;
import com.qj.aicze.callback.Callback;
import com.qj.aicze.manager.OfficeCache;
import com.qj.aicze.R;
import com.qj.aicze.network.bean.OfficeBean;
import com.qj.aicze.network.bean.OfficeDTO;
import com.qj.aicze.xzui.BaseFragment;
import com.qj.aicze.xzui.activity.home.MaterialTemplateInfoActivity;
import com.qj.aicze.xzui.adapter.ImageAdapter;

import java.util.List;

public class MaterialTemplateFragment extends BaseFragment {

    /**
     * This stays null if no arguments were set, and is "-1" when the bundle lacks the key.
     */
    private String title;

    /**
     * This is null until the first successful load, and OnToolsItemClick indexes into it.
     */
    ImageAdapter adapter;
    @BindView(R.id.m_tools_gv)
    GridView mToolsGv;

    /**
     * The title goes into the arguments rather than a constructor parameter, so it survives when
     * the system re-creates the fragment.
     */
    public static MaterialTemplateFragment newInstance(String title) {
        Bundle bundle = new Bundle();
        bundle.putString("TITLE", title);
        MaterialTemplateFragment materialFragment = new MaterialTemplateFragment();
        materialFragment.setArguments(bundle);
        return materialFragment;
    }


    private void loadData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            title = bundle.getString("TITLE", "-1");
        }

        OfficeCache.getInstance().loadOfficeData(new Callback<OfficeBean>() {
            @Override
            public void onSuccess(OfficeBean data) {
                // A reply that arrives after the page has been left is dropped.
                if (!isAdded()) return;
                // The cache is filtered by title only after the load, and each success builds a
                // fresh adapter.
                List<OfficeDTO> officeDtosByCate = OfficeCache.getInstance().getOfficeDtosByCate(title);
                adapter = new ImageAdapter(requireContext(), R.layout.adapter_image2);
                adapter.setItems(officeDtosByCate);
                mToolsGv.setAdapter(adapter);
            }
        });
    }

    @OnItemClick(R.id.m_tools_gv)
    public void OnToolsItemClick(int position) {
        // The position indexes the adapter's items, which is the same list the grid displays.
        OfficeDTO officeDTO = adapter.getItems().get(position);
        Intent intent = new Intent(requireActivity(), MaterialTemplateInfoActivity.class);
        // The whole entry is passed under the key "TITLE" for the detail activity to read.
        intent.putExtra("TITLE", officeDTO);
        startActivity(intent);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_material_template, null);
        // Binding must come before loadData, because the success callback writes to mToolsGv.
        ButterKnife.bind(this, view);
        RxBus.get().register(this);
        loadData();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This undoes the bus registration made in onCreateView.
        RxBus.get().unregister(this);
    }
}
