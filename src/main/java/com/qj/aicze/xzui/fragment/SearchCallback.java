/*
 * Holds the fragment and the keyword typed when a search load began, and passes the loaded data to
 * a SearchRunnable posted through the fragment's postRunnable.
 */
package com.qj.aicze.xzui.fragment;

import com.qj.aicze.callback.Callback;
import com.qj.aicze.network.bean.OfficeBean;

class SearchCallback implements Callback<OfficeBean> {
    final MaterialFragment2 fragment;
    final String query;

    SearchCallback(MaterialFragment2 fragment, String query) {
        this.fragment = fragment;
        this.query = query;
    }

    @Override
    public void onSuccess(OfficeBean officeBean) {
        fragment.postRunnable(new SearchRunnable(this, officeBean));
    }
}
