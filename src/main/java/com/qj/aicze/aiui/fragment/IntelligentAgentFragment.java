/*
 * Shows chat roles in a two-column grid and opens a chat for the tapped role. onCreateView binds
 * the views, builds the adapter over the shared mRoles list and starts a silent load; refresh runs
 * the same load but shows a toast on failure. Roles come from the chatRole remote config, parsed
 * by parseRoles across several payload shapes. A bundled local file is used when the remote result
 * parses to nothing. After every load the empty view is toggled from mRoles, and callbacks that
 * arrive after the view is gone are dropped.
 */
package com.qj.aicze.aiui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.ChatActivity;
import com.qj.aicze.aiui.adapter.rv.BaseRecyclerAdapter;
import com.qj.aicze.aiui.adapter.rv.ChatRoleAdapter;
import com.qj.aicze.callback.ApiCallback;
import com.qj.aicze.api.DataLoader;
import com.qj.aicze.network.bean.ChatRole;
import com.qj.aicze.utils.FileUtil;
import com.qj.aicze.utils.GsonUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class IntelligentAgentFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_ll)
    LinearLayout mEmptyLl;

    /**
     * Lenient Gson accepts loosely formed JSON that the first parse attempt may reject, so it
     * serves as the second try in every parse branch.
     */
    private static final Gson sGson = new GsonBuilder().setLenient().create();
    private ChatRoleAdapter mAdapter;
    /**
     * One list instance is given to the adapter, then cleared and refilled in place rather than
     * replaced.
     */
    private final List<ChatRole> mRoles = new ArrayList<>();

    private void loadRoles(boolean showFailureToast) {
        // The callback can fire after the fragment is detached, so each branch checks isAdded and
        // the view before touching any view.
        DataLoader.loadConfig(requireActivity(), "chatRole", new ApiCallback() {
            @Override
            public void onFailed(String errorMsg) {
                if (!isAdded() || getView() == null) {
                    return;
                }
                if (showFailureToast) {
                    showToast("刷新失败");
                }
                // A failure keeps the current roles, so the empty view appears only if nothing was
                // loaded before.
                mEmptyLl.setVisibility(mRoles.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onSuccess(String rsp) {
                if (!isAdded() || getView() == null) {
                    return;
                }
                List<ChatRole> roles = parseRoles(rsp);
                // An empty remote result, including one that fails every parse, is replaced by the
                // roles from the local file.
                if (roles.isEmpty()) {
                    roles = loadLocalRoles();
                }
                mRoles.clear();
                if (roles != null) {
                    mRoles.addAll(roles);
                }
                mAdapter.setData(mRoles);
                mEmptyLl.setVisibility(mRoles.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Returns a new list, never null, and empty when nothing parses. Shapes are tried in order: a
     * bare array, a JSON string literal that holds an array, then an object whose data field is an
     * array, a string holding an array, or an object with a list array. Each shape tries GsonUtils
     * first and lenient Gson second. The first non-empty result wins, and any exception just moves
     * on to the next shape.
     */
    private List<ChatRole> parseRoles(@Nullable String rsp) {
        List<ChatRole> roles = new ArrayList<>();
        if (rsp == null) {
            return roles;
        }
        String data = rsp.trim();
        if (data.isEmpty()) {
            return roles;
        }

        try {
            List<ChatRole> result = GsonUtils.jsonToList(data, ChatRole.class);
            if (result != null && !result.isEmpty()) {
                roles.addAll(result);
                return roles;
            }
        } catch (Exception ignored) {
        }

        // First fallback: the same text through lenient Gson.
        roles = parseRolesWithGson(data);
        if (!roles.isEmpty()) {
            return roles;
        }

        try {
            // A quoted payload is a JSON string whose content is the array; wrapping it as {"v":
            // ...} lets JSONObject unescape it, so "[{\"a\":1}]" becomes [{"a":1}].
            if (data.startsWith("\"")) {
                JSONObject wrapper = new JSONObject("{\"v\":" + data + "}");
                String nested = wrapper.optString("v");
                List<ChatRole> result = GsonUtils.jsonToList(nested, ChatRole.class);
                if (result != null && !result.isEmpty()) {
                    roles.addAll(result);
                    return roles;
                }
                roles = parseRolesWithGson(nested);
                if (!roles.isEmpty()) {
                    return roles;
                }
            }
        } catch (Exception ignored) {
        }

        try {
            // Last shape: an object envelope whose data field is handled by its runtime type.
            JSONObject root = new JSONObject(data);
            Object payload = root.opt("data");
            if (payload instanceof JSONArray) {
                List<ChatRole> result = GsonUtils.jsonToList(((JSONArray) payload).toString(), ChatRole.class);
                if (result != null && !result.isEmpty()) {
                    roles.addAll(result);
                    return roles;
                }
                roles = parseRolesWithGson(((JSONArray) payload).toString());
                if (!roles.isEmpty()) {
                    return roles;
                }
            } else if (payload instanceof String) {
                String nested = ((String) payload).trim();
                List<ChatRole> result = GsonUtils.jsonToList(nested, ChatRole.class);
                if (result != null && !result.isEmpty()) {
                    roles.addAll(result);
                    return roles;
                }
                roles = parseRolesWithGson(nested);
                if (!roles.isEmpty()) {
                    return roles;
                }
            } else if (payload instanceof JSONObject) {
                // For an object payload only its list field is read; if there is no list, the
                // result stays empty.
                JSONArray array = ((JSONObject) payload).optJSONArray("list");
                if (array != null) {
                    List<ChatRole> result = GsonUtils.jsonToList(array.toString(), ChatRole.class);
                    if (result != null && !result.isEmpty()) {
                        roles.addAll(result);
                        return roles;
                    }
                    roles = parseRolesWithGson(array.toString());
                    if (!roles.isEmpty()) {
                        return roles;
                    }
                }
            }
        } catch (Exception ignored) {
        }

        // Reached only when no shape produced a role.
        return roles;
    }

    /**
     * Parses a role array with the lenient parser; null, blank text and any exception all give an
     * empty list, never null.
     */
    private List<ChatRole> parseRolesWithGson(@Nullable String rsp) {
        List<ChatRole> roles = new ArrayList<>();
        if (rsp == null) {
            return roles;
        }
        String data = rsp.trim();
        if (data.isEmpty()) {
            return roles;
        }
        try {
            Type type = new TypeToken<List<ChatRole>>() {
            }.getType();
            List<ChatRole> result = sGson.fromJson(data, type);
            if (result != null) {
                roles.addAll(result);
            }
        } catch (Exception ignored) {
        }
        return roles;
    }

    private List<ChatRole> loadLocalRoles() {
        // The bundled file goes through the same multi-shape parse as the remote response.
        String json = FileUtil.readJson(requireContext(), "sort_intelligent_agent.data");
        List<ChatRole> result = parseRoles(json);
        if (!result.isEmpty()) {
            return result;
        }
        // The result may still be empty, in which case onSuccess shows the empty view.
        return parseRolesWithGson(json);
    }

    private void initRecyclerView() {
        mAdapter = new ChatRoleAdapter(requireContext());
        mAdapter.setData(mRoles);
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView rv, View v, int position) {
                // A null item at the position is ignored instead of opening a chat with no role.
                ChatRole role = mAdapter.getItem(position);
                if (role == null) {
                    return;
                }
                Intent intent = new Intent(requireActivity(), ChatActivity.class);
                intent.putExtra("from", "IntelligentAgentFragment");
                intent.putExtra("TITLE", role.name);
                // The whole role is sent as JSON so the chat screen gets every field, and its name
                // is also used as the title.
                intent.putExtra("TEXT", GsonUtils.beanToJson(role));
                startActivity(intent);
            }
        });
        mRecyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 2));
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Manual reload that, unlike the first load, tells the user when it fails.
     */
    public void refresh() {
        loadRoles(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inf, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        View v = inf.inflate(R.layout.fragment_intelligent_agent, parent, false);
        // Views must be bound before initRecyclerView uses mRecyclerView, and the adapter must
        // exist before loadRoles, whose callbacks call mAdapter.setData.
        ButterKnife.bind(this, v);
        initRecyclerView();
        // The first load is silent on failure, and only the empty view shows that nothing loaded.
        loadRoles(false);
        return v;
    }
}
