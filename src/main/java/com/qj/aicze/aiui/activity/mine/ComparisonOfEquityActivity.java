/*
 * The comparison of member rights, opened from the member service description: for each kind of
 * use, what a user without membership has (the free allowances this app is set up with) beside
 * what a member has.
 */
package com.qj.aicze.aiui.activity.mine;

import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.BaseActivity;
import com.qj.aicze.manager.ConfigManager;
import com.qj.aicze.utils.CommonSetting;

public class ComparisonOfEquityActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comparison_of_equity;
    }

    @Override
    protected void initContent() {
        ((TextView) findViewById(R.id.m_title_tv)).setText("会员权益对比");
        findViewById(R.id.m_back_iv).setOnClickListener(v -> finish());
        TableLayout table = findViewById(R.id.equity_table);
        addRow(table, "权益", "普通用户", "会员");
        addRow(table, "AI写作", CommonSetting.instance().getAIWriteLimit() + "次", "不限次数");
        addRow(table, "高级写作", CommonSetting.instance().getSeniorLimit() + "次", "不限次数");
        addRow(table, "工具每日免费", ConfigManager.getInstance().getMaxFreeNums() + "次", "不限次数");
    }

    private void addRow(TableLayout table, String... cells) {
        TableRow row = new TableRow(this);
        for (String cell : cells) {
            TextView text = new TextView(this);
            text.setText(cell);
            text.setPadding(24, 24, 24, 24);
            row.addView(text);
        }
        table.addView(row);
    }
}
