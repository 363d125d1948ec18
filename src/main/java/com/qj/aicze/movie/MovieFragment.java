/*
 * The "文案解说" page of the script-text library (MovieActivity3): film commentaries in a two-column
 * grid under a row of type chips. The types come from request 1130 with "全部" first; each page of
 * commentaries comes from request 1131 for the chosen type (page 1 replaces the list, later pages
 * append). A tapped commentary opens MovieInfoActivity with its text, as the search screen does.
 */
package com.qj.aicze.movie;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qj.aicze.R;
import com.qj.aicze.aiui.adapter.rv.MovieTextAdapter;
import com.qj.aicze.aiui.fragment.BaseFragment;
import com.qj.aicze.api.ApiClient3;
import com.qj.aicze.callback.ApiCallback;
import com.qj.aicze.network.bean.MovieTextSampleResult;
import com.qj.aicze.network.bean.MovieTextTypeResult;
import com.qj.aicze.network.bean.MovieTypeBean;
import com.qj.aicze.ui.adapter.rv.MovieTypeAdapter;
import com.qj.aicze.utils.GsonUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.Map;

public class MovieFragment extends BaseFragment {
    private SmartRefreshLayout mSmartRefreshLayout;
    private final MovieTextAdapter movieAdapter = new MovieTextAdapter();
    private final MovieTypeAdapter typeAdapter = new MovieTypeAdapter();
    /**
     * An empty string stands for all types. It matches the "全部" chip that loadTypes adds already
     * selected.
     */
    private String selectedType = "";
    /**
     * The page most recently requested: refresh resets it to 1, load-more increments it, and a
     * failed later page steps it back.
     */
    private int page = 1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_movie, container, false);
        RecyclerView typeRv = view.findViewById(R.id.type_rv);
        typeRv.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        typeRv.setAdapter(typeAdapter);
        typeAdapter.setOnItemClickListener((adapter, v, position) -> {
            typeAdapter.setSelectedPosition(position);
            // replace turns the "全部" chip into "", the value loadMovies sends for the whole list;
            // "全部" becomes "".
            selectedType = typeAdapter.getItem(position).getMovieType().replace("全部", "");
            // autoRefresh fires the refresh listener, so a new type always reloads from page 1 and
            // replaces the list.
            mSmartRefreshLayout.autoRefresh();
        });

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 2));
        recyclerView.setAdapter(movieAdapter);
        movieAdapter.setOnItemClickListener((adapter, v, position) -> openText(position));
        // A tap on a child view of an item opens the same text as a tap on the item itself.
        movieAdapter.setOnItemChildClickListener((adapter, v, position) -> openText(position));

        mSmartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);
        // The assignment sets the field to 1 and passes 1, so a refresh restarts paging.
        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> loadMovies(page = 1));
        // Pre-increment updates the field first, so the first load-more asks for page 2.
        mSmartRefreshLayout.setOnLoadMoreListener(refreshLayout -> loadMovies(++page));
        // Types and the first page load in parallel, and the first page goes out with selectedType
        // still "".
        loadTypes();
        mSmartRefreshLayout.autoRefresh();
        return view;
    }

    private void loadTypes() {
        ApiClient3.request(requireActivity(), "1130", "{}", new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                MovieTextTypeResult typeResult = GsonUtils.jsonToBean(result, MovieTextTypeResult.class);
                // Only status "0" with a non-null type list fills the chip row; any other answer
                // leaves it empty.
                if (typeResult != null && "0".equals(typeResult.getStatus()) && typeResult.getTypes() != null) {
                    MovieTypeBean all = new MovieTypeBean();
                    all.setMovieType("全部");
                    all.setSelected(true);
                    typeAdapter.addData(all);
                    typeAdapter.addData(typeResult.getTypes());
                }
            }
        });
    }

    /**
     * The parameter shadows the field and is captured by the callback, so each answer knows which
     * page it belongs to even after the field moves on.
     */
    private void loadMovies(final int page) {
        Map<String, String> map = new HashMap<>();
        map.put("title", "");
        map.put("area", "");
        map.put("year", "");
        map.put("type", selectedType);
        map.put("page", page + "");
        ApiClient3.request(requireActivity(), "1131", GsonUtils.beanToJson(map), new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                // The answer can arrive after the fragment is detached, so it is dropped then.
                if (mSmartRefreshLayout == null || !isAdded()) {
                    return;
                }
                MovieTextSampleResult sampleResult = GsonUtils.jsonToBean(result, MovieTextSampleResult.class);
                // A null result, a null list and an empty list all count as empty.
                boolean empty = sampleResult == null || sampleResult.getImgmovietexts() == null || sampleResult.getImgmovietexts().isEmpty();
                if (page == 1) {
                    // On page 1 an empty answer clears the list with null, and the refresh still
                    // finishes as successful.
                    movieAdapter.setList(empty ? null : sampleResult.getImgmovietexts());
                    mSmartRefreshLayout.finishRefresh(true);
                } else if (empty) {
                    // An empty later page stops further load-more; the field keeps its incremented
                    // value.
                    mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    movieAdapter.addData(sampleResult.getImgmovietexts());
                    mSmartRefreshLayout.finishLoadMore(true);
                }
            }

            @Override
            public void onFailed(String error) {
                // The step back happens only if no newer request changed the field. If page 3
                // fails, page becomes 2 and the next load-more asks for 3 again; a refresh that
                // already reset it to 1 is left alone.
                if (page > 1 && page == MovieFragment.this.page) {
                    MovieFragment.this.page--;
                }
                if (mSmartRefreshLayout != null) {
                    // Both are finished because the callback does not know whether a refresh or a
                    // load-more was running.
                    mSmartRefreshLayout.finishRefresh(false);
                    mSmartRefreshLayout.finishLoadMore(false);
                }
            }
        });
    }

    private void openText(int position) {
        // position indexes the adapter's current list, so it must come from this adapter's click.
        MovieTextSampleResult.ImgmovietextsDTO item = movieAdapter.getItem(position);
        Intent intent = new Intent(requireActivity(), MovieInfoActivity.class);
        // The content goes under "key", the title under "key_index", and key_type is fixed at 2.
        intent.putExtra("key", item.getContent());
        intent.putExtra("key_index", item.getTitle());
        intent.putExtra("key_type", 2);
        startActivity(intent);
    }
}
