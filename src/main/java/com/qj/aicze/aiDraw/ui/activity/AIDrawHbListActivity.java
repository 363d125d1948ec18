/*
 * The creative works of one kind (belongtype, "2" for posters) in a grid, loaded with request 1257.
 * Tapping a work hands it back to the poster screen as a "cywf" refresh event, whose prompt then
 * fills the input, and closes the list.
 */
package com.qj.aicze.aiDraw.ui.activity;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.BaseActivity;
import com.qj.aicze.api.ApiCallbacks;
import com.qj.aicze.api.ApiClient2;
import com.qj.aicze.draw.adapter.CreativeAdapter;
import com.qj.aicze.event.RefreshEvent2;
import com.qj.aicze.network.bean.WanCyBean;
import com.qj.aicze.utils.GsonUtils;

import java.util.HashMap;

/**
 * Created together with the activity and filled once, when the response to request 1257 arrives.
 */
public class AIDrawHbListActivity extends BaseActivity {
    private final CreativeAdapter adapter = new CreativeAdapter();

    public static void start(Context context, String belongType) {
        Intent intent = new Intent(context, AIDrawHbListActivity.class);
        // Passed straight on as the request's belongtype value; Gson leaves out null map values,
        // so without this extra the request has no belongtype at all.
        intent.putExtra("belongtype", belongType);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ai_draw_hb_list;
    }

    @Override
    protected void initContent() {
        setTitleText("创意作品");
        RecyclerView listView = findViewById(R.id.rv_list);
        // Three works per row.
        listView.setLayoutManager(new GridLayoutManager(this, 3));
        listView.setAdapter(adapter);
        // Reads the item at the tapped position and posts it on the "refresh" tag, then finishes
        // at once so the screen underneath comes back.
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            RefreshEvent2 event = new RefreshEvent2("cywf");
            event.chuangyiItem = adapter.getItem(position);
            RxBus.get().post("refresh", event);
            finish();
        });
        HashMap<String, String> params = new HashMap<>();
        params.put("page", "1");
        // Only the first page, at most 30 works, is requested.
        params.put("pagesize", "30");
        params.put("belongtype", getIntent().getStringExtra("belongtype"));
        ApiClient2.postJson(this, "1257", new Gson().toJson(params), new ApiCallbacks.ApiCallback() {
            @Override
            public void onSuccess(String result) {
                // The list is set only when parsing succeeds, code is 0 and data is present; any
                // other answer leaves the grid empty with no message.
                WanCyBean bean = GsonUtils.jsonToBean(result, WanCyBean.class);
                if (bean != null && bean.getCode() == 0 && bean.getData() != null) {
                    runOnUiThread(() -> adapter.setList(bean.getData().getList()));
                }
            }

            @Override
            public void onFailed(String error) {
                // Failures show the error text as a toast, posted to the UI thread.
                runOnUiThread(() -> showToast(error));
            }
        });
    }
}
