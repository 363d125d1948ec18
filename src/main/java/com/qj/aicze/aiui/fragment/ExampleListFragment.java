/*
 * One category page of PortraitAndIDCardsFragment: the templates (PortraitAndIDCardsItem) that the
 * parent parked in CacheManager under the key it hands over, shown two to a row with cover and name.
 * The page type (AIDrawResultActivity.TYPE_GENERATE or TYPE_PREVIEW) comes along with the key and
 * decides where a tapped template leads: the portrait maker or the ID-photo maker.
 */
package com.qj.aicze.aiui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.AIDrawResultActivity;
import com.qj.aicze.aiui.activity.tools.AiIdCardCreateActivity;
import com.qj.aicze.aiui.activity.tools.AiPortraitCreateActivity;
import com.qj.aicze.manager.CacheManager;
import com.qj.aicze.network.bean.PortraitAndIDCardsItem;

import java.util.ArrayList;
import java.util.List;

public class ExampleListFragment extends BaseFragment {
    private static final String ARG_CACHE_KEY = "cache_key";
    private static final String ARG_PAGE_TYPE = "page_type";

    public static ExampleListFragment create(String cacheKey, int pageType) {
        Bundle args = new Bundle();
        args.putString(ARG_CACHE_KEY, cacheKey);
        args.putInt(ARG_PAGE_TYPE, pageType);
        ExampleListFragment fragment = new ExampleListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_example_list, container, false);
        recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 2));
        TemplateAdapter adapter = new TemplateAdapter();
        recyclerView.setAdapter(adapter);
        // The parent clears its keys when it rebuilds or goes, so a page brought back later may
        // find its list gone and shows none.
        Object items = CacheManager.get(requireArguments().getString(ARG_CACHE_KEY));
        adapter.setList(items == null ? new ArrayList<>() : new ArrayList<>((List<PortraitAndIDCardsItem>) items));
        int pageType = requireArguments().getInt(ARG_PAGE_TYPE);
        adapter.setOnItemClickListener((a, view, position) -> {
            Intent intent = new Intent(requireContext(), pageType == AIDrawResultActivity.TYPE_GENERATE
                    ? AiPortraitCreateActivity.class : AiIdCardCreateActivity.class);
            intent.putExtra("key", adapter.getItem(position));
            intent.putExtra("key2", pageType);
            startActivity(intent);
        });
        return recyclerView;
    }

    static class TemplateAdapter extends BaseQuickAdapter<PortraitAndIDCardsItem, BaseViewHolder> {
        TemplateAdapter() {
            super(R.layout.item_portrait_template);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, PortraitAndIDCardsItem item) {
            holder.setText(R.id.name_tv, item.getName());
            Glide.with(getContext()).load(item.getCove_url()).into((ImageView) holder.getView(R.id.cover_iv));
        }
    }
}
