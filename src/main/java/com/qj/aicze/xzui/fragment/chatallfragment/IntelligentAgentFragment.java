/*
 * Loads the chat roles from the server into a two-column grid and opens a chat screen for the role
 * that is tapped. onCreateView binds the views, registers with RxBus, sends the role request and
 * then builds the adapter over the shared roles list. The success callback refills that list and
 * notifies the adapter, and a failure leaves the grid as it was. The RxBus registration made in
 * onCreateView is undone in onDestroy.
 */
package com.qj.aicze.xzui.fragment.chatallfragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hwangjr.rxbus.RxBus;
import com.qj.aicze.callback.UrlCallback;
import com.qj.aicze.api.requests.ChatRequests;
import com.qj.aicze.R;
import com.qj.aicze.network.bean.ChatRole;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.xzui.BaseFragment;
import com.qj.aicze.xzui.activity.creater.ChatActivity;
import com.qj.aicze.ui.adapter.rv.AgentAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 角色模块
 */
public class IntelligentAgentFragment extends BaseFragment {

    private AgentAdapter adapter;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.empty_ll)
    LinearLayout llEmpty;

    /**
     * This list is handed to the adapter in setupRecycler, and loadRoles refills it in place
     * rather than assigning a new list.
     */
    private List<ChatRole> roles = new ArrayList<>();

    private void loadRoles() {
        Map<String, String> params = new HashMap<>();
        // These two pairs are serialised to JSON and sent as the body of command "1018".
        params.put("content", "chatRole");
        params.put("appid", "aicze");
        ChatRequests.postCommandFive(getActivity(), "1018", GsonUtils.beanToJson(params), 0, new UrlCallback() {
            @Override
            public void onSuccess(String str) {
                // The response string is read as a JSON array of ChatRole.
                List<ChatRole> roleList = GsonUtils.jsonToList(str, ChatRole.class);
                // Roles are replaced, not appended, so a second successful load shows each
                // entry once.
                roles.clear();
                roles.addAll(roleList);
                adapter.notifyDataSetChanged();
            }

            // Failures are ignored, so the roles and grid stay as they were.
            @Override
            public void onFailed(String str) {
            }
        });
    }

    private void onRoleClicked(RecyclerView parent, View view, int position) {
        // position indexes the adapter's items, which come from roles.
        ChatRole role = adapter.getItem(position);
        Intent intent = new Intent(getActivity(), ChatActivity.class);
        intent.putExtra("from", "IntelligentAgentFragment");
        intent.putExtra("TITLE", role.name);
        // ChatActivity gets the role's name as its title and the whole role as JSON, tagged with
        // this fragment's name under "from".
        intent.putExtra("TEXT", GsonUtils.beanToJson(role));
        startActivity(intent);
    }

    private void setupRecycler() {
        adapter = new AgentAdapter(getActivity());
        adapter.setData(roles);
        // The lambda's adapter parameter is the RecyclerView, not the field of that name;
        // onRoleClicked reads the role from the field.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            onRoleClicked(adapter, view, position);
        });
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_intelligent_agent, null);
        ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroy.
        RxBus.get().register(this);
        loadRoles();
        setupRecycler();
        return view;
    }

    @Override
    public void onDestroy() {
        RxBus.get().unregister(this);
        super.onDestroy();
    }
}
