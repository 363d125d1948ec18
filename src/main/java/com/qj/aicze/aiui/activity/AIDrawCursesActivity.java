/*
 * Reads the bundled ai_curses.data JSON into AiCursesBean groups and hands them to the list
 * adapter. Row clicks select the tapped position, and the entries of every group are flattened
 * into one list held by the activity. The back icon finishes the page.
 */
package com.qj.aicze.aiui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qj.aicze.R;
import com.qj.aicze.aiui.adapter.rv.AiCursesRVAdapter;
import com.qj.aicze.aiui.adapter.rv.AiCursesRightRVAdapter;
import com.qj.aicze.network.bean.AiCursesBean;
import com.qj.aicze.utils.FileUtil;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * description ： 咒语生成器
 */
public class AIDrawCursesActivity extends BaseActivity {
    public static final int REQUEST_CODE = 6001;
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.left_rv)
    RecyclerView mLeftRv;
    @BindView(R.id.right_rv)
    RecyclerView mRightRv;
    @BindView(R.id.type_tv)
    TextView mTypeTv;
    /**
     * Collects the ListDTOX entries of all groups in file order; it starts empty and stays empty
     * when the data file yields no text.
     */
    private List<AiCursesBean.ListDTOX> cursesList = new ArrayList<>();
    private AiCursesRightRVAdapter rightAdapter;
    private AiCursesRVAdapter leftAdapter;

    /**
     * Only the clicked position is used; it goes to the adapter's selectItem, and the other two
     * arguments are ignored.
     */
    private void onItemClick(RecyclerView adapter, View view, int position) {
        rightAdapter.selectItem(position);
    }

    private void loadCurses() {
        String data = FileUtil.readJson(this, "ai_curses.data");

        // When readJson returns empty text, parsing, adapter setup and click wiring are all
        // skipped, so the list shows nothing.
        if (!StringUtil.isEmpty(data)) {
            List<AiCursesBean> dataList = GsonUtils.jsonToList(data, AiCursesBean.class);
            rightAdapter = new AiCursesRightRVAdapter(this);
            rightAdapter.setData(dataList);

            rightAdapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
            mLeftRv.setLayoutManager(new LinearLayoutManager(this));
            mLeftRv.setAdapter(rightAdapter);

            // Each group adds its whole getList() in order, so entries repeated across groups are
            // kept as duplicates.
            for (AiCursesBean bean : dataList) {
                cursesList.addAll(bean.getList());
            }

        }
    }

    @Override
    protected void initContent() {
        setTitleOnly("咒语生成器页面");
        Utils.setStatusBar(this, mRootLl);
        loadCurses();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ai_draw_curses;
    }

    @OnClick({R.id.m_back_iv})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.m_back_iv) {
            finish();
        }
    }
}
