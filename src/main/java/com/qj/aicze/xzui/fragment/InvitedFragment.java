/*
 * Shows a list of invitation records, or a hint when there are none or the user is not logged in.
 * Records arrive from the caller through setHistories, which copies them into the fragment's own
 * list and switches between list and hint. A handler offers a second path that takes a Bills
 * object from a message. Both paths use views looked up in onCreateView, so they must only run
 * after the view exists.
 */
package com.qj.aicze.xzui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qj.aicze.api.requests.BillsRequest;
import com.qj.aicze.R;
import com.qj.aicze.network.db.UserInfoManager;
import com.qj.aicze.network.bean.Bills;
import com.qj.aicze.xzui.adapter.InvitedAdapter;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class InvitedFragment extends Fragment {
    InvitedAdapter adapter;
    private List<Bills.HistoryBean> histories = new ArrayList<>();
    BillsRequest loader;

    /**
     * Message codes matched by the handler's switch; only show-data and show-empty have cases.
     */
    private static final int MSG_SHOW_DATA = 1;
    private static final int MSG_SHOW_EMPTY = 2;
    private static final int MSG_REFRESH = 3;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SHOW_DATA:
                    // The list is made visible first and replaced by the hint if the record list
                    // turns out empty.
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                    // msg.obj must be a Bills for show-data; any other object throws here.
                    Bills billsResult = (Bills) msg.obj;
                    List<Bills.HistoryBean> histories = billsResult.getHistory();
                    if (histories != null && !histories.isEmpty()) {
                        // Unlike setHistories, this hands the message's own list to the adapter
                        // instead of copying it.
                        adapter.setBeans(histories);
                        recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else {
                        showEmpty();
                    }
                    break;
                case MSG_SHOW_EMPTY:
                    showEmpty();
                    break;

            }
        }
    };
    RecyclerView recyclerView;
    View rootView;
    ConstraintLayout emptyLayout;

    /**
     * The hint text is set on every call; the same TextView serves every empty case.
     */
    private void showEmpty() {
        emptyLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        TextView textView = rootView.findViewById(R.id.hint);
        textView.setText("您还没有邀请~");
    }

    /**
     * Only the logged-out case is handled here; a logged-in user keeps the layout's initial
     * visibility until data arrives.
     */
    private void refreshEmptyState() {
        if (!UserInfoManager.getInstance().isLoggedIn()) {
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            TextView textView = rootView.findViewById(R.id.hint);
            textView.setText("您还没有邀请~");
        }
    }

    /**
     * Items are copied into the fragment's own list, so the adapter keeps the same backing list
     * across calls. The adapter is created only on the first non-empty call, and is attached with a
     * layout manager whenever the current list view does not have them.
     * Null or empty input shows the hint and leaves earlier items in histories.
     */
    public void setHistories(List<Bills.HistoryBean> histories) {
        if (histories != null && !histories.isEmpty()) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            // Replaces rather than appends: with 5 earlier records and 3 new ones, the list ends
            // with the 3 new ones.
            this.histories.clear();
            this.histories.addAll(histories);
            if (adapter == null) {
                adapter = new InvitedAdapter(requireActivity());
                adapter.setBeans(this.histories);
            }
            // After the view is recreated the new list view has neither a layout manager nor an
            // adapter, so both are attached again.
            if (recyclerView.getLayoutManager() == null || recyclerView.getAdapter() != adapter) {
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerView.setAdapter(adapter);
            }
            adapter.notifyDataSetChanged();
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            TextView textView = rootView.findViewById(R.id.hint);
            textView.setText("您还没有邀请~");
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A null parent means the root's layout parameters from XML are not applied.
        rootView = inflater.inflate(R.layout.fragment_invited, null);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        emptyLayout = rootView.findViewById(R.id.empty_layout);
        // Run at creation so a logged-out user sees the hint before any data is set.
        refreshEmptyState();
        return this.rootView;
    }
}
