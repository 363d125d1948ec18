/*
 * Shows subtitle text entries in a vertical list. The fragment keeps its own list, texts, which
 * addTexts appends to and initData hands to the adapter. updateTexts passes a caller's list
 * straight to the adapter instead.
 */
package com.qj.aicze.aiui.fragment;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qj.aicze.binding.SubTitlesTextPresenter;
import com.qj.aicze.R;
import com.qj.aicze.aiui.adapter.rv.SubTitlesTextRVAdapter;
import com.qj.aicze.network.bean.SubTitlesText;
import com.qj.aicze.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class SubTitlesTextFragment extends BaseFragment2<SubTitlesTextPresenter> {

    private final SubTitlesTextRVAdapter adapter = new SubTitlesTextRVAdapter();
    /**
     * Starts empty and is only ever appended to, through addTexts.
     */
    private final List<SubTitlesText> texts = new ArrayList<>();

    @BindView(R.id.subtitles_text_list)
    RecyclerView subtitlesTextRecycler;

    @Override
    public void initData() {
        initRecycler();
    }

    private void initRecycler() {
        subtitlesTextRecycler.setLayoutManager(new LinearLayoutManager(requireContext(),
                LinearLayoutManager.VERTICAL, false));
        subtitlesTextRecycler.setAdapter(adapter);
        subtitlesTextRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each row gets a 10dp gap below it.
                outRect.set(0, 0, 0, Utils.dip2px(10));
            }
        });
        // Because the internal list is used here, entries added through addTexts before initData
        // runs appear in the first layout.
        adapter.setList(texts);
    }

    /**
     * A null list is ignored and the adapter keeps its current data.
     */
    public void updateTexts(List<SubTitlesText> texts) {
        if (adapter != null) {
            if (texts != null) {
                adapter.setList(texts);
            }
        }
    }

    public void addTexts(List<SubTitlesText> texts) {
        // Appends to the field and hands the whole list to the adapter again. A null argument makes addAll
        // throw NullPointerException.
        this.texts.addAll(texts);
        adapter.setList(this.texts);
    }

    @Override
    public void onViewCreated(@NonNull View view) {
        ButterKnife.bind(this, view);
    }
}
