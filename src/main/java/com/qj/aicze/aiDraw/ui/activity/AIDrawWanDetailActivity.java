/*
 * One creative work (WanCyBean.ItemChuangyiList): its pictures and its prompt. A work of the
 * user's own (fromMyWork) shows its pictures only. "画同款" opens the poster screen seeded with it.
 */
package com.qj.aicze.aiDraw.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.BaseActivity;
import com.qj.aicze.draw.adapter.DrawItemAdapter;
import com.qj.aicze.network.bean.WanCyBean;

public class AIDrawWanDetailActivity extends BaseActivity {

    /**
     * item goes in as a Serializable extra and is read back in initContent with
     * getSerializableExtra; fromMyWork decides what the screen shows.
     */
    public static void start(Context context, WanCyBean.ItemChuangyiList item, boolean fromMyWork) {
        Intent intent = new Intent(context, AIDrawWanDetailActivity.class);
        intent.putExtra("item", item);
        intent.putExtra("from_my_work", fromMyWork);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ai_draw_wan_detail;
    }

    @Override
    protected void initContent() {
        setTitleText("作品详情");
        WanCyBean.ItemChuangyiList item = (WanCyBean.ItemChuangyiList) getIntent().getSerializableExtra("item");
        // Defaults to false, so a start without this extra treats the work as someone else's and
        // shows both the prompt and the button.
        boolean fromMyWork = getIntent().getBooleanExtra("from_my_work", false);
        DrawItemAdapter pictures = new DrawItemAdapter();
        RecyclerView picturesView = findViewById(R.id.rv_list);
        picturesView.setLayoutManager(new LinearLayoutManager(this));
        picturesView.setAdapter(pictures);
        TextView promptView = findViewById(R.id.prompt_tv);
        View sameView = findViewById(R.id.same_tv);
        // Without an item the list stays empty and the prompt and button are left as the layout
        // declares them, with no click handler.
        if (item == null) {
            return;
        }
        // Each cover URL becomes one row of the vertical list.
        pictures.setList(item.getCoverurl());
        promptView.setText(item.getPrompt());
        // Own works hide both the prompt and the 画同款 button; any other work shows both.
        promptView.setVisibility(fromMyWork ? View.GONE : View.VISIBLE);
        sameView.setVisibility(fromMyWork ? View.GONE : View.VISIBLE);
        // Hands the whole work to AIDrawHbActivity.launchWithItem, so the poster screen starts
        // from this item.
        sameView.setOnClickListener(v -> AIDrawHbActivity.launchWithItem(this, item));
    }
}
