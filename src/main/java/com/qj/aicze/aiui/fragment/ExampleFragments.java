/*
 * One tab of the home's examples: the examples of one type, asked for through
 * DataManager.requestHomeExamplesByType and shown two to a row by HomeExampleRVAdapter.
 */
package com.qj.aicze.aiui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qj.aicze.R;
import com.qj.aicze.aiui.adapter.rv.HomeExampleRVAdapter;
import com.qj.aicze.callback.ResultCallback;
import com.qj.aicze.manager.DataManager;
import com.qj.aicze.network.bean.HomeExampleBean;
import com.qj.aicze.network.bean.HomeExampleResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Each new view sends a request for its type's examples and fills the grid when the reply comes.
 */
public class ExampleFragments extends BaseFragment {
    private static final String ARG_TYPE_ID = "type_id";

    public static ExampleFragments newInstance(String typeId) {
        ExampleFragments fragment = new ExampleFragments();
        Bundle args = new Bundle();
        args.putString(ARG_TYPE_ID, typeId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout's root is the RecyclerView, so it is both the list and the returned view.
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_example_list, container, false);
        recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 2));
        HomeExampleRVAdapter adapter = new HomeExampleRVAdapter();
        recyclerView.setAdapter(adapter);
        // Only success is handled. A failed request leaves the grid empty, and a missing type id
        // is passed on as null.
        DataManager.getInstance().requestHomeExamplesByType(requireArguments().getString(ARG_TYPE_ID), new ResultCallback<List<HomeExampleResult>>() {
            @Override
            public void onSuccess(List<HomeExampleResult> data) {
                // The reply can come after the page has gone.
                if (isAdded() && data != null) {
                    // The results are copied into a list of HomeExampleBean, the element type the
                    // adapter takes. A null reply leaves the grid empty.
                    adapter.setList(new ArrayList<HomeExampleBean>(data));
                }
            }
        });
        return recyclerView;
    }
}
