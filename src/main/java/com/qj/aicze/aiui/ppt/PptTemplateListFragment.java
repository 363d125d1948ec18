/*
 * A grid of PPT templates: the recently used ones (code -1, kept under USED_TEMP_LIST), all of
 * them (code 0) or one category's (request 1047). Picking one while an outline is being made
 * tells the template screen through the "refresh_template" event; without an outline it opens
 * the template's preview.
 */
package com.qj.aicze.aiui.ppt;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.hwangjr.rxbus.RxBus;
import com.qj.aicze.aiui.adapter.rv.PptTemplateAdapter;
import com.qj.aicze.aiui.fragment.BaseFragment;
import com.qj.aicze.api.ApiClient2;
import com.qj.aicze.callback.ApiCallback;
import com.qj.aicze.event.RefreshEvent2;
import com.qj.aicze.manager.ConfigManager;
import com.qj.aicze.network.bean.BaseNetListBean;
import com.qj.aicze.network.bean.ListPptTemplateItemBean;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.SPUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The "code" argument picks the source: -1 reads the stored recent templates, 0 asks the server
 * for all of them, and any other code asks for that category.
 */
public class PptTemplateListFragment extends BaseFragment {
    private final PptTemplateAdapter adapter = new PptTemplateAdapter();

    /**
     * All values go into the arguments bundle, so they survive the fragment being recreated.
     */
    public static PptTemplateListFragment newInstance(String outlineId, String language, String content, int type, String code) {
        PptTemplateListFragment fragment = new PptTemplateListFragment();
        Bundle args = new Bundle();
        args.putString("outlineId", outlineId);
        args.putString("language", language);
        args.putString("content", content);
        args.putInt("type", type);
        args.putString("code", code);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new GridLayoutManager(inflater.getContext(), 2));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> onTemplateClick(position));
        loadTemplates();
        return recyclerView;
    }

    /**
     * An empty bundle stands in when there are no arguments, so lookups fall back to their
     * defaults: code "0", and a null outlineId, which sends taps to the preview.
     */
    private Bundle args() {
        return getArguments() != null ? getArguments() : new Bundle();
    }

    private void loadTemplates() {
        // With no code given, the default "0" lists all templates.
        String code = args().getString("code", "0");
        if ("-1".equals(code)) {
            // The recent list is read from SPUtils as a JSON array, and the default "[]" gives an
            // empty grid. No request is made in this case.
            adapter.setList(GsonUtils.jsonToList((String) SPUtils.get("USED_TEMP_LIST", "[]"), ListPptTemplateItemBean.class));
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", 1);
        params.put("pageSize", 50);
        // isCustomCover is sent as true on every request.
        params.put("isCustomCover", true);
        // The category is added only for codes other than "0", so code "0" requests every
        // template.
        if (!"0".equals(code)) {
            params.put("category", code);
        }
        ApiClient2.request(requireContext(), "1047", GsonUtils.beanToJson(params), 0, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                BaseNetListBean<ListPptTemplateItemBean> bean = GsonUtils.buildGson().fromJson(response,
                        new TypeToken<BaseNetListBean<ListPptTemplateItemBean>>() {
                        }.getType());
                // isAdded drops a response that arrives after the fragment is detached, and a
                // missing data or record leaves the grid as it was.
                if (bean != null && bean.getData() != null && bean.getData().getRecord() != null && isAdded()) {
                    List<ListPptTemplateItemBean> records = bean.getData().getRecord();
                    adapter.setList(records);
                }
            }
        });
    }

    private void onTemplateClick(int position) {
        ListPptTemplateItemBean bean = adapter.getItem(position);
        // An empty or missing outlineId means no outline is being made, so the tap opens the
        // preview screen instead of choosing a template.
        if (TextUtils.isEmpty(args().getString("outlineId"))) {
            Intent intent = new Intent(requireContext(), PPTPreviewActivity.class);
            // The preview address is the configured PPT address with "0" appended. The template's
            // id, name, cover, collect status and download link go along as extras.
            intent.putExtra("PPTUrl", ConfigManager.getInstance().getPptUrl() + "0");
            intent.putExtra("MainIdea", bean.getFileName());
            intent.putExtra("TemplateId", bean.getId());
            intent.putExtra("TemplateName", bean.getFileName());
            intent.putExtra("TemplateCover", bean.getCover());
            intent.putExtra("CollectStatus", bean.getStatus());
            intent.putExtra("DownloadLink", bean.getFileLink());
            startActivity(intent);
            return;
        }
        // Marks the tapped template in the grid, then posts it on the "refresh" tag as a
        // "refresh_template" event carrying the template as its data.
        adapter.setSelectedPosition(position);
        RefreshEvent2 event = new RefreshEvent2("refresh_template");
        event.setData(bean);
        RxBus.get().post("refresh", event);
    }
}
