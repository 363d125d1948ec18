/*
 * One category page of the copywriting library: the copies of its type (request "1230", with the
 * typed keyword), narrowed by filter as the keyword changes and asked for again by search; tapping
 * a copy returns it to the caller of the library screen as RESULT_OK with the text under "key".
 */
package com.qj.aicze.emotionalTweet.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.qj.aicze.R;
import com.qj.aicze.aiui.fragment.BaseFragment;
import com.qj.aicze.api.ApiClient2;
import com.qj.aicze.callback.ApiCallback;
import com.qj.aicze.network.bean.BaseNetListBean;
import com.qj.aicze.network.bean.TextBean;
import com.qj.aicze.utils.GsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * copies keeps the server's last answer, and the adapter shows only the part that holds keyword.
 * search and filter both read and write that one keyword.
 */
public class CopywritingFragment extends BaseFragment {
    private static final String TYPE_ID_KEY = "typeid";

    private final List<TextBean> copies = new ArrayList<>();
    /**
     * Starts empty, so the first search asks for every copy of the type, and filter shows every
     * copy with non-null content, because any string contains "".
     */
    private String keyword = "";
    private final BaseQuickAdapter<TextBean, BaseViewHolder> adapter =
            new BaseQuickAdapter<TextBean, BaseViewHolder>(R.layout.item_cartoom_copy_sample) {
                @Override
                protected void convert(@NonNull BaseViewHolder holder, TextBean item) {
                    holder.setText(R.id.tv, item.content);
                }
            };

    public static CopywritingFragment newInstance(String typeId) {
        CopywritingFragment fragment = new CopywritingFragment();
        Bundle args = new Bundle();
        args.putString(TYPE_ID_KEY, typeId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView recycler = new RecyclerView(inflater.getContext());
        recycler.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        recycler.setAdapter(adapter);
        // Returns the tapped copy's text as "key" and closes whatever activity hosts this page.
        adapter.setOnItemClickListener((a, view, position) -> {
            requireActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("key", adapter.getItem(position).content));
            requireActivity().finish();
        });
        // Runs on each view creation, so coming back to a page whose view was destroyed asks the
        // server again.
        search();
        return recycler;
    }

    /** Asks for the copies of this page's type that hold the keyword. */
    public void search() {
        // Returns without a request when the fragment is not attached, for example when the host
        // calls search before the page is added.
        if (getContext() == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // A missing type id is sent as an empty string.
        params.put("typeid", requireArguments().getString(TYPE_ID_KEY, ""));
        params.put("keyword", keyword);
        // Sends the keyword as it stands, so to search for new text a caller must call
        // filter(text) first, which stores it, and then call search.
        ApiClient2.postMap(requireContext(), "1230", params, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                BaseNetListBean<TextBean> bean = GsonUtils.buildGson().fromJson(result,
                        new TypeToken<BaseNetListBean<TextBean>>() {
                        }.getType());
                // Clearing first means an answer with a null bean, data or list leaves the page
                // empty, not showing the copies from the last answer.
                copies.clear();
                if (bean != null && bean.getData() != null && bean.getData().getList() != null) {
                    copies.addAll(bean.getData().getList());
                }
                // Applies the keyword again locally; a returned copy with null content is dropped
                // even when the keyword is empty.
                filter(keyword);
            }

            @Override
            public void onFailed(String msg) {
                // On failure copies is untouched, so the page keeps showing the previous results.
                showToast(msg);
            }
        });
    }

    /** Shows the loaded copies that hold the text. */
    public void filter(String text) {
        // A null text counts as "" and shows every copy. Matching is a case-sensitive substring
        // test, so "Rain" does not match "rain".
        keyword = text == null ? "" : text;
        List<TextBean> shown = new ArrayList<>();
        for (TextBean copy : copies) {
            if (copy.content != null && copy.content.contains(keyword)) {
                shown.add(copy);
            }
        }
        // setList replaces the shown list with a new one each time, so copies itself is never
        // handed to the adapter.
        adapter.setList(shown);
    }
}
