/*
 * Shows a list of assistant tools read from the bundled file "sort_assistant.data" and opens a
 * chat screen for the tool the user taps. newInstance stores a tab index in the arguments.
 * onCreateView binds the views, registers with RxBus, then calls setupRecyclerView. That method
 * turns the index into toolType, lets loadTools fill toolList, and hands the list to a
 * ToolSearchAdapter. The index must be read before loadTools runs, because toolType decides which
 * tools are kept.
 */
package com.qj.aicze.aiui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hwangjr.rxbus.RxBus;
import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.ChatActivity;
import com.qj.aicze.aiui.adapter.rv.BaseRecyclerAdapter;
import com.qj.aicze.aiui.adapter.rv.ToolSearchAdapter;
import com.qj.aicze.network.bean.TextBean;
import com.qj.aicze.network.bean.ToolsBean;
import com.qj.aicze.utils.FileUtil;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.UmengUtil;
import com.qj.aicze.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class PrivateAssistantSortFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    /**
     * Created in setupRecyclerView, which also wires its click and long-click listeners before the
     * RecyclerView is attached.
     */
    private ToolSearchAdapter adapter;
    /**
     * Passed to the adapter by setData; loadTools clears it before adding the tools, so each
     * extra call rebuilds the same list.
     */
    private List<ToolsBean> toolList = new ArrayList<>();
    /**
     * 0 keeps every tool; any other value keeps only tools whose ToolsBean.type is equal to it.
     */
    int toolType;

    /**
     * The tab position is stored under "index" and later read back as toolType, so newInstance(2)
     * lists only tools of type 2 and newInstance(0) lists all of them.
     */
    public static PrivateAssistantSortFragment newInstance(int tabPosition) {
        PrivateAssistantSortFragment fragment = new PrivateAssistantSortFragment();
        Bundle bundle = new Bundle();
        //传参
        bundle.putInt("index", tabPosition);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void loadTools() {
        toolList.clear();
        // If the file content is empty, nothing is added and the list shows no rows.
        String content = FileUtil.readJson(requireActivity(), "sort_assistant.data");
        if (!StringUtil.isEmpty(content)) {
            List<ToolsBean> list = GsonUtils.jsonToList(content, ToolsBean.class);
            // For the "jlad" channel, the first tool titled "医疗顾问" is dropped; the break stops the
            // loop right after the removal, so the shifted indices are never visited.
            if("jlad".equals(Utils.getAppChannel())){
                for (int i = 0; i < list.size(); i++) {
                    if(list.get(i).title.equals("医疗顾问")){
                        list.remove(i);
                        break;
                    }
                }
            }
            // Example: parsed types [1, 2, 1] with toolType 1 keep the first and third tools, in
            // file order; with toolType 0 all three are kept.
            if (toolType == 0) {
                toolList.addAll(list);
            } else {
                for (int i = 0; i < list.size(); i++) {
                    if (toolType == list.get(i).type) {
                        toolList.add(list.get(i));
                    }
                }
            }
        }
    }


    private void setupRecyclerView() {
        // Without arguments, toolType stays 0 and every tool is shown.
        if (getArguments() != null) {
            toolType = getArguments().getInt("index");
        }
        // Must run after toolType is set, because the filtering in loadTools reads it.
        loadTools();
        adapter = new ToolSearchAdapter(requireContext());
        adapter.setData(toolList);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View itemView, int position) {
                // The item, a ToolsBean, is held as TextBean; its title becomes the "TITLE" extra
                // and the whole bean becomes the "TEXT" extra.
                TextBean text = adapter.getItem(position);
                Intent intent = new Intent(PrivateAssistantSortFragment.this.requireActivity(), ChatActivity.class);
                intent.putExtra("TITLE", text.title);
                intent.putExtra("TEXT", text);
                startActivity(intent);
                // The event is logged under the tool title only after the chat screen has been
                // started.
                UmengUtil.exportEvent("私人助理", text.title);
            }
        });
        adapter.setOnItemLongClickListener(new BaseRecyclerAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(RecyclerView parent, View itemView, int position) {
               // Returns false for every position, so a long press triggers nothing here.
               return false;
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        mRecyclerView.setAdapter(adapter);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout_ attributes on the layout's root are not
        // resolved against the container.
        View root = inflater.inflate(R.layout.fragment_private_assistant_sort, null);
        // Binding must come before setupRecyclerView, because mRecyclerView is null until
        // ButterKnife assigns it.
        ButterKnife.bind(this, root);
        RxBus.get().register(this);
        setupRecyclerView();
        return root;
    }
}
