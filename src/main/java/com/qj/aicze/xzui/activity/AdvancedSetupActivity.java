/*
 * Lets the user pick advanced writing options and returns the choice to the caller. It reads
 * style, reader and article-type lists from the intent and builds five horizontal lists: article
 * type, its subtypes, reader, style and modification range. Tapping an article type refills the
 * subtype list from that type. OK returns RESULT_OK with the selected subtype, reader and style
 * texts in "key" and the range index in "key_index". Cancel and back finish without setting a
 * result.
 */
package com.qj.aicze.xzui.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qj.aicze.R;
import com.qj.aicze.network.bean.ArticleTypeBean;
import com.qj.aicze.network.bean.TextBean;
import com.qj.aicze.xzui.BaseActivity;
import com.qj.aicze.ui.adapter.rv.ArticleTypeAdapter;
import com.qj.aicze.ui.adapter.rv.BaseRecyclerAdapter;
import com.qj.aicze.ui.adapter.rv.ItemSelectAdapter;
import com.qj.aicze.ui.adapter.rv.RangeAdapter;
import com.qj.aicze.ui.adapter.rv.SubTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 高级设置
 */

public class AdvancedSetupActivity extends BaseActivity {
    @BindView(R.id.article_type_rv)
    RecyclerView mArticleTypeRv;
    @BindView(R.id.modification_range_rv)
    RecyclerView mModificationRangeRv;
    @BindView(R.id.reader_rv)
    RecyclerView mReaderRv;
    @BindView(R.id.style_rv)
    RecyclerView mStyleRv;
    @BindView(R.id.article_type_rv2)
    RecyclerView mArticleTypeRv2;

    /**
     * Both lists stay null until initView reads them from the intent, and the build methods
     * iterate them, so those methods must run after that.
     */
    private ArrayList<String> readerList = null;
    private ArrayList<String> styleList = null;
    /**
     * Starts with the first article type's entries and is the initial data of the subtype adapter.
     */
    private ArrayList<String> subTypeList = new ArrayList<>();

    ArticleTypeAdapter articleTypeAdapter;
    SubTypeAdapter articleTypeAdapter2;
    private ArrayList<ArticleTypeBean> articleTypeList = null;
    RangeAdapter modificationRangeAdapter;
    ItemSelectAdapter readerAdapter;
    ItemSelectAdapter styleAdapter;

    /**
     * The build methods append to these lists without clearing them, so each build method should
     * run only once per activity.
     */
    private List<TextBean> readerItems = new ArrayList<>();
    private List<TextBean> styleItems = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_advanced_setup;
    }

    @Override
    protected void initView() {
        applyImmersionBarDark(findViewById(R.id.m_root_ll));
        showTitle("高级设置");

        Intent intent = getIntent();
        // The extra names, including the mixed-case "styLe", must match the caller's keys exactly,
        // or these lists come back null.
        styleList = intent.getStringArrayListExtra("styLe");
        readerList = intent.getStringArrayListExtra("reader");
        // The list must be non-empty, because the subtype setup below reads its element 0.
        articleTypeList = intent.getParcelableArrayListExtra("articleType");
        // With no extra, the default of 1 selects "改写", which is index 1 in buildRangeItems.
        int firstSelectedPosition = intent.getIntExtra("key_index", 1);

        articleTypeAdapter = new ArticleTypeAdapter(this);
        articleTypeAdapter.setData(articleTypeList);
        articleTypeAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                articleTypeAdapter.setSelectedPosition(position);
                // Refills the subtype list from the tapped type's own list, using the adapter's
                // current data at that position.
                articleTypeAdapter2.updateData(articleTypeAdapter.getData().get(position).getList(), 0);
            }
        });
        mArticleTypeRv.setAdapter(articleTypeAdapter);
        mArticleTypeRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));


        subTypeList.addAll(articleTypeList.get(0).getList());
        articleTypeAdapter2 = new SubTypeAdapter(this);
        articleTypeAdapter2.setData(subTypeList);
        // Preselects the second subtype only when there are more than two entries. For example,
        // with three subtypes position 1 is selected; with two, nothing is preselected here.
        if (articleTypeAdapter2.getData() != null && articleTypeAdapter2.getData().size() > 2) {
            articleTypeAdapter2.setSelectedPosition(1);
        }
        articleTypeAdapter2.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                articleTypeAdapter2.setSelectedPosition(position);
            }
        });
        mArticleTypeRv2.setAdapter(articleTypeAdapter2);
        mArticleTypeRv2.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        readerAdapter = new ItemSelectAdapter(this);
        readerAdapter.setData(buildReaderItems());
        // Each reader row has two tappable halves, ll and ll2. The handlers pass the row position
        // with 1 or 2 to say which half was chosen.
        readerAdapter.setOnItemChildClickListener(R.id.ll, (parent, view, position) -> {
            onReaderItemClick(parent, view, position);
        });
        readerAdapter.setOnItemChildClickListener(R.id.ll2, (parent, view, position) -> {
            onReaderSecondClick(parent, view, position);
        });
        // The reader list preselects row 1, but the style list below has no such call.
        readerAdapter.setSelectedPosition(1);
        mReaderRv.setAdapter(readerAdapter);
        mReaderRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));


        styleAdapter = new ItemSelectAdapter(this);
        styleAdapter.setData(buildStyleItems());
        styleAdapter.setOnItemChildClickListener(R.id.ll, (parent, view, position) -> {
            onStyleItemClick(parent, view, position);
        });
        styleAdapter.setOnItemChildClickListener(R.id.ll2, (parent, view, position) -> {
            onStyleSecondClick(parent, view, position);
        });
        mStyleRv.setAdapter(styleAdapter);
        mStyleRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));


        modificationRangeAdapter = new RangeAdapter(this);
        modificationRangeAdapter.setData(buildRangeItems());
        // Restores the range choice that the caller passed in "key_index".
        modificationRangeAdapter.setSelected(firstSelectedPosition);
        modificationRangeAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                modificationRangeAdapter.setSelected(position);
            }
        });
        mModificationRangeRv.setAdapter(modificationRangeAdapter);
        mModificationRangeRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    }

    private List<TextBean> buildRangeItems() {
        List<TextBean> list = new ArrayList<>();
        list.add(new TextBean(0, "润色", R.mipmap.ic_extra_un_1, R.mipmap.ic_extra_1));
        list.add(new TextBean(1, "改写", R.mipmap.ic_extra_un_2, R.mipmap.ic_extra_2));
        list.add(new TextBean(2, "创意", R.mipmap.ic_extra_un_3, R.mipmap.ic_extra_3));
        return list;
    }

    // Pairs consecutive entries: even indexes start a row, odd ones attach to the last row
    private List<TextBean> buildReaderItems() {
        // For readerList [A, B, C], row 0 holds A with B attached, and row 1 holds C alone. The
        // third argument is true only for A, because the list is empty only when i is 0.
        for (int i = 0; i < readerList.size(); i++) {
            TextBean textBean = new TextBean(readerList.get(i), i, readerItems.isEmpty());
            if (i % 2 == 0) {
                readerItems.add(textBean);
            } else {
                readerItems.get(readerItems.size() - 1).mTextBean = textBean;
            }
        }
        return readerItems;
    }

    private List<TextBean> buildStyleItems() {
        // This uses the same pairing as the reader rows. For example, [X, Y] gives one row, X with
        // Y attached, and only X has the flag set.
        for (int i = 0; i < styleList.size(); i++) {
            TextBean textBean = new TextBean(styleList.get(i), i, styleItems.isEmpty());
            if (i % 2 == 0) {
                styleItems.add(textBean);
            } else {
                styleItems.get(styleItems.size() - 1).mTextBean = textBean;
            }
        }
        return styleItems;
    }

    @OnClick({R.id.cancel_tv, R.id.ok_tv, R.id.m_back_iv})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.cancel_tv) {
            finish();
        } else if (id == R.id.ok_tv) {
            ArrayList<String> content = new ArrayList<>();
            // The order subtype, reader, style is the order in which the receiver finds the three
            // values in the "key" list.
            content.add(articleTypeAdapter2.getSelected());
            content.add(readerAdapter.getSelectedText());
            content.add(styleAdapter.getSelectedText());
            Intent data = new Intent();
            data.putStringArrayListExtra("key", content);
            // The range index travels separately, as an int under "key_index", which is the same
            // name this screen reads on entry.
            data.putExtra("key_index", modificationRangeAdapter.getSelectedIndex());
            setResult(RESULT_OK, data);

            finish();
        } else if (id == R.id.m_back_iv) {
            finish();
        }
    }

    private void onReaderItemClick(RecyclerView parent, View view, int position) {
        // Selects the first half (1) of the tapped reader row. The second-half handler passes 2.
        readerAdapter.selectItem(position, 1);
    }

    private void onStyleSecondClick(RecyclerView parent, View view, int position) {
        // Selects the second half (2) of the tapped style row.
        styleAdapter.selectItem(position, 2);
    }

    private void onReaderSecondClick(RecyclerView parent, View view, int position) {
        readerAdapter.selectItem(position, 2);
    }

    private void onStyleItemClick(RecyclerView parent, View view, int position) {
        styleAdapter.selectItem(position, 1);
    }
}
