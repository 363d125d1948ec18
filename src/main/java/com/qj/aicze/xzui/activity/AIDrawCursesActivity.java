/*
 * Lets the user build a comma-separated description by picking entries from categorized lists. The
 * list of categories on the left and the list of content rows on the right are filled from one
 * server response. Scrolling the right list updates the section title and the highlighted
 * category. Picking a category scrolls the right list to that category's rows. The save button
 * either randomly picks entries or returns the joined selection as the activity result, depending
 * on its current label.
 */
package com.qj.aicze.xzui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qj.aicze.callback.UrlCallback;
import com.qj.aicze.api.requests.ChatRequests;
import com.qj.aicze.R;
import com.qj.aicze.network.bean.AiCursesBean;
import com.qj.aicze.ui.adapter.rv.CurseCategoryAdapter;
import com.qj.aicze.ui.adapter.rv.CursesAdapter;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.xzui.BaseActivity;
import com.qj.baseutils.widget.GradientView;

import logging.core.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class AIDrawCursesActivity extends BaseActivity {
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.left_rv)
    RecyclerView mLeftRv;
    @BindView(R.id.right_rv)
    RecyclerView mRightRv;
    @BindView(R.id.rv_title_tv)
    TextView mRvTitleTv;
    @BindView(R.id.save_tv)
    GradientView mSaveTv;
    private CurseCategoryAdapter categoryAdapter;
    private CursesAdapter contentAdapter;
    /**
     * Rows from every category flattened in response order; contentAdapter shows them, and both
     * the scroll sync and getSelectedContent index into them through the adapter.
     */
    private List<AiCursesBean.ListDTOX> contentItems = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ai_draw_curses;
    }

    @Override
    protected void initView() {
        Utils.setStatusBar(this, mRootLl);
        showTitle("描述生成器");
        categoryAdapter = new CurseCategoryAdapter(this);
        contentAdapter = new CursesAdapter(this);
        contentAdapter.setOnItemClickListener(contentItem -> onContentSelected(contentItem));
        mRightRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When a scroll ends, the row at the top visible child drives the sync. Its second
                // name, when non-empty, becomes the header text. The type id of its first entry
                // selects the matching category on the left.
                int firstVisibleItemPosition = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
                AiCursesBean.ListDTOX item = contentAdapter.getItem(firstVisibleItemPosition);
                if (!StringUtil.isEmpty(item.getSencondName())) {
                    mRvTitleTv.setText(item.getSencondName());
                }
                List<AiCursesBean.ListDTOX.ListDTO> listDTO = item.getList();
                if (listDTO != null) {
                    int typeId = listDTO.get(0).getTypeId();
                    categoryAdapter.scrollToType(typeId);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        loadCurses();
    }

    private void loadCurses() {
        Map<String, Object> params = new HashMap<>();
        params.put("content", "lihua");
        // Both a failed request and an empty response show a toast and close the screen, since
        // there is nothing to display.
        ChatRequests.postCommandFive(this, "1018", GsonUtils.beanToJson(params), 0, new UrlCallback() {
            @Override
            public void onFailed(String message) {
                showToast("数据异常");
                finish();
            }

            @Override
            public void onSuccess(String data) {
                if (!StringUtil.isEmpty(data)) {
                    List<AiCursesBean> cursesBeans = GsonUtils.jsonToList(data, AiCursesBean.class);
                    categoryAdapter.setData(cursesBeans);
                    // A category tap marks that category and scrolls the right list to the rows
                    // with the same type id.
                    categoryAdapter.setOnItemClickListener((recyclerView, itemView, position) -> {
                        categoryAdapter.setSelected(position);
                        contentAdapter.scrollToType(categoryAdapter.getItem(position).getTypeId());
                    });
                    mLeftRv.setLayoutManager(new LinearLayoutManager(AIDrawCursesActivity.this));
                    mLeftRv.setAdapter(categoryAdapter);
                    // Each category's rows are appended in order, so the right list stays grouped
                    // by category in the same order as the left list.
                    for (AiCursesBean item : cursesBeans) {
                        contentItems.addAll(item.getList());
                    }
                    contentAdapter.setData(contentItems);
                    mRightRv.setLayoutManager(new LinearLayoutManager(AIDrawCursesActivity.this));
                    mRightRv.setAdapter(contentAdapter);
                } else {
                    showToast("数据异常");
                    finish();
                }
            }
        });
    }

    /**
     * Any manual pick switches the save label to the confirm text, so the next save tap returns
     * the selection instead of picking at random.
     */
    private void onContentSelected(AiCursesBean.ListDTOX.ListDTO contentItem) {
        categoryAdapter.select(contentItem);
        mSaveTv.setText("确定");
    }

    /**
     * Walks every row and every entry inside it, joining the content of selected entries with
     * commas and no leading comma. For example, selected "a" then "b" gives "a,b", and no
     * selection gives an empty string.
     */
    private String getSelectedContent() {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < contentAdapter.getItemCount(); i++) {
            List<AiCursesBean.ListDTOX.ListDTO> listDTO = contentAdapter.getItem(i).getList();
            for (int j = 0; j < listDTO.size(); j++) {
                AiCursesBean.ListDTOX.ListDTO listDTO1 = listDTO.get(j);
                if (listDTO1.selected) {
                    if (stringBuilder.length() > 0) {
                        stringBuilder.append(",");
                    }
                    stringBuilder.append(listDTO1.getContent());
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Result code sent back together with the joined text under the "TEXT" extra.
     */
    public static final int RESULT_CODE_SELECT = 1;

    @OnClick({R.id.m_back_iv, R.id.save_tv})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.m_back_iv) {
            finish();
        } else if (viewId == R.id.save_tv) {
            // The label chooses the action. Any text other than the random label returns the
            // selection. The random label triggers randomSelect, which then changes the label, so
            // a second tap confirms.
            if (!"随机".equals(mSaveTv.getText())) {
                Intent intent = new Intent();
                intent.putExtra("TEXT", getSelectedContent());
                setResult(RESULT_CODE_SELECT, intent);
                finish();
            } else {
                randomSelect();
            }
        }
    }

    /**
     * Picks 5 to 9 numbers, each from 12 to 341 inclusive, and passes each to selectCurses;
     * repeats can occur. Returns how many were picked.
     */
    private int randomSelect() {
        Random random = new Random();
        int numberCount = random.nextInt(5) + 5;
        Logger.log("随机选择的数目: " + numberCount);
        for (int i = 0; i < numberCount; i++) {
            int randomNumber = random.nextInt(330) + 12;
            Logger.log("随机数" + (i + 1) + ": " + randomNumber);
            contentAdapter.selectCurses(randomNumber);
        }
        // Switching the label here makes the next save tap return the random picks rather than
        // pick again.
        mSaveTv.setText("确定");
        return numberCount;
    }

}
