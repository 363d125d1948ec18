/*
 * Hosts two pages, a question-and-answer chat and an agent page, in a view pager under a sliding
 * tab strip, with a reset action in the header. onCreateView inflates and binds the views and
 * registers with RxBus. onActivityCreated then parses the built-in tools JSON and only after that
 * builds the pager, because the chat page is created from the parsed toolsBean. tabBeans,
 * tabTitles and fragments are filled in one loop, so a title and its page share an index. The
 * reset dialog reaches the chat page by index 0 of fragments.
 */
package com.qj.aicze.xzui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.hwangjr.rxbus.RxBus;
import com.qj.aicze.R;
import com.qj.aicze.network.bean.TextBean;
import com.qj.aicze.network.bean.ToolsBean;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.xzui.BaseFragment;
import com.qj.aicze.aiui.adapter.PagerAdapter;
import com.qj.aicze.xzui.dialog.CommonDialogs;
import com.qj.aicze.xzui.dialog.ConfirmCallback;
import com.qj.aicze.xzui.fragment.chatallfragment.ChatFragment;
import com.qj.aicze.xzui.fragment.chatallfragment.IntelligentAgentFragment;
import com.qj.baseutils.widget.NoSlideViewPager;

import java.util.ArrayList;
import java.util.List;

public class ChatAllFragment extends BaseFragment {
    @BindView(R.id.root)
    ConstraintLayout root;
    @BindView(R.id.m_slide_tab)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.viewpager)
    NoSlideViewPager viewPager;
    @BindView(R.id.m_right_tv)
    TextView mRightTv;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ToolsBean toolsBean;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Built-in tools config parsed by parseTools; its name is passed to the chat page with the
     * whole bean, and it carries three starter questions.
     */
    public static String DEFAULT_TOOLS_JSON = "{\n\t\"desc\": \"你现在需要做些什么呢? 可以尝试这样问我\",\n\t\"hotType\": true,\n\t\"name\": \"AI智能对话\",\n\t\"orderNum\": 0,\n\t\"questionList\": [{\n\t\t\"hotType\": false,\n\t\t\"orderNum\": 0,\n\t\t\"content\": \"夸夸我\",\n\t\t\"id\": 1,\n\t\t\"imgId\": 0,\n\t\t\"imgId2\": 0,\n\t\t\"selected\": false,\n\t\t\"type\": 0\n\t}, {\n\t\t\"hotType\": false,\n\t\t\"orderNum\": 0,\n\t\t\"content\": \"给我讲个笑话\",\n\t\t\"id\": 2,\n\t\t\"imgId\": 0,\n\t\t\"imgId2\": 0,\n\t\t\"selected\": false,\n\t\t\"type\": 0\n\t}, {\n\t\t\"hotType\": false,\n\t\t\"orderNum\": 0,\n\t\t\"content\": \"怎么平衡工作和生活\",\n\t\t\"id\": 3,\n\t\t\"imgId\": 0,\n\t\t\"imgId2\": 0,\n\t\t\"selected\": false,\n\t\t\"type\": 0\n\t}],\n\t\"subName\": \"多角度提问，触发深度思考\",\n\t\"firstContent\": \"\",\n\t\"id\": 0,\n\t\"imgId\": 0,\n\t\"imgId2\": 0,\n\t\"selected\": false,\n\t\"title\": \"你好\",\n\t\"type\": -1\n}";
    private String mParam1;
    private String mParam2;
    List<TextBean> tabBeans = new ArrayList<>();
    List<String> tabTitles = new ArrayList<>();
    private static final int TAB_COUNT = 3;
    PagerAdapter pagerAdapter;


    /**
     * All three lists are cleared first so a repeat call does not add duplicate tabs or pages; the
     * ids added here must match the cases handled in initViewPager.
     */
    private void initTabs() {
        tabBeans.clear();
        tabTitles.clear();
        fragments.clear();
        tabBeans.add(new TextBean(0, "问答"));

        tabBeans.add(new TextBean(1, "智能体"));

    }

    /**
     * Arguments are stored under the same keys that onCreate reads back.
     */
    public static ChatAllFragment newInstance(String param1, String param2) {
        ChatAllFragment fragment = new ChatAllFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Must run before initViewPager, since the chat-page case reads toolsBean.
     */
    private void parseTools() {
        toolsBean = GsonUtils.jsonToBean(DEFAULT_TOOLS_JSON, ToolsBean.class);
    }

    private void showResetDialog(View view) {
        CommonDialogs.showConfirmDialog(getActivity(), "温馨提示", "是否要进行重置？", "重置", "取消", new ConfirmCallback.Listener() {
            @Override
            public void onConfirm() {
               // The cast relies on tab id 0 being added first in initTabs, which puts the
               // ChatFragment at index 0.
               ChatFragment f = (ChatFragment) ChatAllFragment.this.fragments.get(0);
               if (f != null){
                   f.reset();
               }

            }

            @Override
            public void onCancel() {
            }
        });
    }

    private void initViewPager() {
        initTabs();

        mRightTv.setText("重置");
        mRightTv.setOnClickListener(view -> showResetDialog(view));
        // Title and page are added in the same pass; an id with no case here would add a title
        // with no page and shift the pairing.
        for (TextBean tabBean: tabBeans) {
            tabTitles.add(tabBean.title);
            switch (tabBean.id) {

                case 0: {
                    fragments.add(ChatFragment.newInstance(toolsBean.getName(), toolsBean));
                } break;
                case 1: {
                    fragments.add(new IntelligentAgentFragment());
                } break;
            }
        }

        // The child fragment manager makes the pages owned by this fragment rather than by the
        // activity.
        pagerAdapter = new PagerAdapter(getChildFragmentManager());
        pagerAdapter.setFragments(fragments);
        viewPager.setAdapter(pagerAdapter);
        // A limit equal to the page count keeps both pages alive, so the chat page keeps its state
        // when the user switches tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setCurrentItem(0);
        // Titles are given in the same order as fragments, so each tab label lines up with its
        // page.
        slidingTabLayout.setViewPager(viewPager, tabTitles.toArray(new String[0]));
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // onActivityCreated comes after onCreateView, so the bound views already exist when
        // initViewPager uses them.
        super.onActivityCreated(savedInstanceState);
        parseTools();
        initViewPager();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments (not built through newInstance) both params stay null.
        if (getArguments() != null) {
            this.mParam1 = getArguments().getString("param1");
            this.mParam2 = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout parameters from XML are not
        // applied.
        View view = inflater.inflate(R.layout.fragment_chat_all, null);
        ButterKnife.bind(this, view);

        applyImmersionBarDark(root, false);
        // Registration here is paired with the unregister in onDestroy.
        RxBus.get().register(this);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);

    }
}
