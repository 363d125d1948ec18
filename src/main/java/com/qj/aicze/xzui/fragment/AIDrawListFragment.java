/*
 * Shows one category of AI drawing items as a two-column grid and opens a detail screen when an
 * item is tapped. newInstance stores the item list in the fragment arguments under "key".
 * onCreateView binds the views, registers with RxBus and calls setupViews. setupViews copies the
 * arguments into mDrawInfos, hands that list to a DrawListAdapter and sets up the grid and its
 * spacing. A tap on position n sends mDrawInfos.get(n) to AIDrawInfoActivity under the same "key"
 * extra.
 */
package com.qj.aicze.xzui.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hwangjr.rxbus.RxBus;
import com.qj.aicze.R;
import com.qj.aicze.network.requests.bean.AiDrawInfo;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.xzui.BaseFragment;
import com.qj.aicze.xzui.activity.AIDrawInfoActivity;
import com.qj.aicze.ui.adapter.rv.BaseRecyclerAdapter;
import com.qj.aicze.ui.adapter.rv.DrawListAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * AI 绘画
 */
public class AIDrawListFragment extends BaseFragment {


    @BindView(R.id.ai_draw_rv)
    RecyclerView mAiDrawRv;

    private DrawListAdapter mAdapter;

    @BindView(R.id.draw_list_refresh_layout)
    SmartRefreshLayout mRefreshlayout;
    /**
     * 图片列表
     */
    private final List<AiDrawInfo.ListDTO> mDrawInfos = new ArrayList<>();

    public static AIDrawListFragment newInstance(List<AiDrawInfo.ListDTO> drawInfos) {
        Bundle bundle = new Bundle();
        // The cast requires the caller to pass an actual ArrayList of Parcelable items. Storing
        // the list in the arguments lets it survive fragment recreation, which a constructor
        // parameter would not.
        bundle.putParcelableArrayList("key", (ArrayList<? extends Parcelable>) drawInfos);
        AIDrawListFragment fragment = new AIDrawListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_ai_draw_list, null);
        ButterKnife.bind(this, root);
        RxBus.get().register(this);
        setupViews();
        return root;
    }

    protected void setupViews() {
        //准备图片列表数据
        Bundle arguments = getArguments();
        if (arguments != null) {
            // setupViews runs on every onCreateView, so the list is cleared first; otherwise the
            // same items would be appended again each time the view is rebuilt.
            mDrawInfos.clear();
            mDrawInfos.addAll(arguments.getParcelableArrayList("key"));
        }
        mRefreshlayout.setEnableRefresh(true);
        mAdapter = new DrawListAdapter(requireContext());
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                // position indexes mDrawInfos, the same list handed to setData below.
                AiDrawInfo.ListDTO drawInfo = mDrawInfos.get(position);
                Intent intent = new Intent(requireActivity(), AIDrawInfoActivity.class);
                intent.putExtra("key", drawInfo);
                startActivity(intent);
            }
        });
        mAdapter.setData(mDrawInfos);
        mAiDrawRv.setAdapter(mAdapter);
        // With no item animator, data changes redraw cells at once instead of animating them.
        mAiDrawRv.setItemAnimator(null);
        GridLayoutManager layoutManager = new GridLayoutManager(requireContext(), 2);
        mAiDrawRv.setLayoutManager(layoutManager);
        mAiDrawRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every cell gets 9dp of space on its right and below it and none on its left or
                // top, so columns and rows end up 9dp apart.
                outRect.set(0, 0, Utils.dip2px(requireContext(), 9f), Utils.dip2px(requireContext(), 9f));
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }
}
