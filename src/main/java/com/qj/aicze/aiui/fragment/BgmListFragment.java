/*
 * Shows a vertical list of background-music items handed in through fragment arguments.
 * newInstance packs a start index and the list into a Bundle. onCreateView inflates the layout,
 * injects mRecyclerView through ButterKnife, registers the fragment on the RxBus and then builds
 * the adapter from those arguments.
 */
package com.qj.aicze.aiui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hwangjr.rxbus.RxBus;
import com.qj.aicze.R;
import com.qj.aicze.aiui.adapter.rv.BgmAdapter;
import com.qj.aicze.network.bean.BgMusics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Deprecated
public class BgmListFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private BgmAdapter adapter;
    List<BgMusics.ItemsBean.ItemBean> items = new ArrayList<>();

    private int selectedPosition = -1;

    int startIndex = 0;

    private void initRecyclerView() {
        if (getArguments() != null) {
            // With no arguments, startIndex stays 0 and items stays the empty list. If arguments
            // exist but lack "list", items becomes null.
            startIndex = getArguments().getInt("index");
            items = (List<BgMusics.ItemsBean.ItemBean>) getArguments().getSerializable("list");
        }
        adapter = new BgmAdapter(getActivity());
        adapter.setData(items);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
    }

    public static BgmListFragment newInstance(int index, List<BgMusics.ItemsBean.ItemBean> items) {
        BgmListFragment fragment = new BgmListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        // The cast requires a Serializable list such as ArrayList; any other List type makes it
        // throw ClassCastException.
        bundle.putSerializable("list", (Serializable) items);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dubbing_list, null);
        // Binding must come before initRecyclerView, which uses the injected mRecyclerView.
        ButterKnife.bind(this, view);
        RxBus.get().register(this);
        initRecyclerView();
        return view;
    }

}
