/*
 * Rebuilds the fragment's search results from loaded data, with presentation entries first and
 * then documents. It installs a fresh adapter in the search grid and filters it by the keyword the
 * load began with.
 */
package com.qj.aicze.xzui.fragment;

import com.qj.aicze.R;
import com.qj.aicze.network.bean.OfficeBean;
import com.qj.aicze.xzui.adapter.ImageAdapter;

class SearchRunnable implements Runnable {
    final SearchCallback callback;
    final OfficeBean officeBean;

    SearchRunnable(SearchCallback callback, OfficeBean officeBean) {
        this.callback = callback;
        this.officeBean = officeBean;
    }

    @Override
    public void run() {
        // Cleared first, so a repeated load replaces the results instead of appending to them.
        callback.fragment.searchResults.clear();
        callback.fragment.searchResults.addAll(officeBean.getPpts());
        callback.fragment.searchResults.addAll(officeBean.getWords());
        // A new adapter replaces any earlier one. Once searchAdapter is set, applySearchFilter
        // filters locally and stops loading.
        callback.fragment.searchAdapter = new ImageAdapter(callback.fragment.getActivity(), R.layout.adapter_image2);
        callback.fragment.searchAdapter.setItems(callback.fragment.searchResults);
        callback.fragment.mSearchSortGv.setAdapter(callback.fragment.searchAdapter);
        // Filters by the keyword from load time. Text typed since then is applied by the next
        // applySearchFilter call.
        callback.fragment.searchAdapter.filter(callback.query);

    }
}
