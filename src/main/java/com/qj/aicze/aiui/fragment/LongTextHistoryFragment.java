/*
 * The history page of the long-text screen: the texts LongTextWriteFragment kept, newest first,
 * read again each time the page shows.
 */
package com.qj.aicze.aiui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qj.aicze.R;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.SPUtils;

/**
 * Rebuilds its rows from storage in onResume, so texts saved while the page was away show when it
 * comes back.
 */
public class LongTextHistoryFragment extends BaseFragment {
    private LinearLayout listLl;
    /**
     * Shown only when no rows were added.
     */
    private View emptyTv;

    public static LongTextHistoryFragment newInstance() {
        return new LongTextHistoryFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_long_text_history, container, false);
        listLl = view.findViewById(R.id.list_ll);
        emptyTv = view.findViewById(R.id.empty_tv);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Old rows are removed first; without this, each resume would add the whole list again.
        listLl.removeAllViews();
        // The stored JSON array is read; the "[]" default gives no rows. Rows follow the stored
        // order, which is newest first because the writer inserts at index 0.
        for (String text : GsonUtils.jsonToList((String) SPUtils.get(LongTextWriteFragment.HISTORY_KEY, "[]"), String.class)) {
            TextView item = (TextView) getLayoutInflater().inflate(R.layout.item_long_text_history, listLl, false);
            item.setText(text);
            listLl.addView(item);
        }
        // The empty text depends on the rows actually added, so an empty stored list shows it.
        emptyTv.setVisibility(listLl.getChildCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
