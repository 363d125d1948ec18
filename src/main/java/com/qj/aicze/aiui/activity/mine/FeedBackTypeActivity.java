/*
 * Lets the user pick what the feedback is about, then opens FeedBackActivity with that type.
 */
package com.qj.aicze.aiui.activity.mine;

import android.widget.TextView;

import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.BaseActivity;

public class FeedBackTypeActivity extends BaseActivity {
    /**
     * The visible label of each of these views, not its id, becomes the type sent with the
     * feedback, so renaming a label changes what reaches the server.
     */
    private static final int[] TYPE_IDS = {R.id.type_function_tv, R.id.type_problem_tv, R.id.type_vip_tv, R.id.type_other_tv};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback_type;
    }

    @Override
    protected void initContent() {
        ((TextView) findViewById(R.id.m_title_tv)).setText("反馈类型");
        findViewById(R.id.m_back_iv).setOnClickListener(v -> finish());
        for (int id : TYPE_IDS) {
            TextView typeTv = findViewById(id);
            // The label is read at click time, so a label set after initContent is still the one
            // sent.
            typeTv.setOnClickListener(v -> FeedBackActivity.start(this, typeTv.getText().toString()));
        }
    }
}
