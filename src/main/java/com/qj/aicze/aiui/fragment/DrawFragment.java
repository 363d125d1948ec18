/*
 * One drawing category's page of the drawing inspiration screen (categories of request 1258): the
 * creative works of that category (request 1257, belongtype = the category's id) in two columns,
 * each with its first picture and prompt. A work opens its detail; 做同款 opens the poster screen
 * with its prompt.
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

import com.bumptech.glide.Glide;
import com.qj.aicze.R;
import com.qj.aicze.aiDraw.ui.activity.AIDrawHbActivity;
import com.qj.aicze.aiDraw.ui.activity.AIDrawWanDetailActivity;
import com.qj.aicze.api.ApiClient2;
import com.qj.aicze.binding.AdapterInspirationDrawTemplateBinding;
import com.qj.aicze.callback.ApiCallback;
import com.qj.aicze.network.bean.WanCyBean;
import com.qj.aicze.utils.GsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds one category's works. Each new view asks for them again and redraws the grid when the
 * reply comes.
 */
public class DrawFragment extends BaseFragment {
    private static final String ARG_TYPE_ID = "arg_type_id";
    /**
     * Shared by the adapter and the load callback. A good reply replaces its whole content;
     * anything else leaves the old rows in place.
     */
    private final List<WanCyBean.ItemChuangyiList> works = new ArrayList<>();
    private RecyclerView listView;

    public static DrawFragment newInstance(String typeId) {
        DrawFragment fragment = new DrawFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_TYPE_ID, typeId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout's root is the RecyclerView itself, so the inflated view is cast and returned
        // as the page.
        listView = (RecyclerView) inflater.inflate(R.layout.fragment_draw, container, false);
        listView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        listView.setAdapter(new WorkAdapter());
        // Runs after the adapter is set and listView is assigned, because the reply callback calls
        // listView.getAdapter() to redraw.
        loadWorks();
        return listView;
    }

    private void loadWorks() {
        HashMap<String, String> params = new HashMap<>();
        // Only the first page of at most 30 works is fetched; no later pages are requested.
        params.put("page", "1");
        params.put("pagesize", "30");
        // A missing category id is sent as an empty belongtype.
        params.put("belongtype", requireArguments().getString(ARG_TYPE_ID, ""));
        ApiClient2.postJson(requireContext(), "1257", GsonUtils.beanToJson(params), new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                WanCyBean bean = GsonUtils.jsonToBean(result, WanCyBean.class);
                // The reply can arrive after the page has gone, so isAdded is checked. A non-zero
                // code or a missing list keeps the current works.
                if (bean != null && bean.getCode() == 0 && bean.getData() != null && bean.getData().getList() != null && isAdded()) {
                    works.clear();
                    works.addAll(bean.getData().getList());
                    listView.getAdapter().notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(String error) {
                // The toast is the only reaction: rows already shown stay.
                showToast("作品加载失败");
            }
        });
    }

    private class WorkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            AdapterInspirationDrawTemplateBinding binding = AdapterInspirationDrawTemplateBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            // The binding is kept in the row's tag so onBindViewHolder can get it back. The holder
            // is an empty anonymous subclass because RecyclerView.ViewHolder is abstract.
            binding.getRoot().setTag(binding);
            return new RecyclerView.ViewHolder(binding.getRoot()) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            AdapterInspirationDrawTemplateBinding binding = (AdapterInspirationDrawTemplateBinding) holder.itemView.getTag();
            WanCyBean.ItemChuangyiList work = works.get(position);
            // A work with no pictures gives a null cover, and Glide then shows the error picture.
            String cover = work.getCoverurl() == null || work.getCoverurl().isEmpty() ? null : work.getCoverurl().get(0);
            Glide.with(binding.coverImage).load(cover).error(R.mipmap.icon_defult_pic).into(binding.coverImage);
            binding.titleText.setText(work.getPrompt());
            binding.createText.setText("做同款");
            // Both listeners are set again on every bind, so a recycled row always acts on the
            // work it now shows.
            binding.createText.setOnClickListener(v -> AIDrawHbActivity.launchWithItem(v.getContext(), work));
            holder.itemView.setOnClickListener(v -> AIDrawWanDetailActivity.start(v.getContext(), work, false));
        }

        @Override
        public int getItemCount() {
            return works.size();
        }
    }
}
