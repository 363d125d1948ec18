/*
 * The record of personal information the app has collected (About -> personal information): one
 * row per entry that PersonalInfoManager keeps, with its time and content.
 */
package com.qj.aicze.aiui.activity.personal;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.BaseActivity;
import com.qj.aicze.network.bean.PersonalInfo;

import java.util.ArrayList;
import java.util.List;

public class PersonalActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal;
    }

    @Override
    protected void initContent() {
        setTitleText("个人信息收集清单");
        List<String> rows = new ArrayList<>();
        for (PersonalInfo info : PersonalInfoManager.getInstance().load(PersonalInfoManager.KEY_PERSONAL_INFO)) {
            rows.add(info.time + "\n" + info.content);
        }
        ListView listView = findViewById(R.id.personal_lv);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        listView.setEmptyView(findViewById(R.id.m_empty_tv));
    }
}
