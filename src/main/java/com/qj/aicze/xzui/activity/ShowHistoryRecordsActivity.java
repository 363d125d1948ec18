/*
 * Shows the content of one stored history record and lets the user copy it. The record is chosen
 * by an int extra under `HISTORY_RECORD_KEY` and loaded from `AppDatabase` as an observable tied
 * to this activity's lifecycle. The text view then updates whenever the loaded record is
 * delivered. The copy button copies whatever the text view currently shows.
 */
package com.qj.aicze.xzui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.qj.aicze.manager.ClipboardHelper;
import com.qj.aicze.R;
import com.qj.aicze.mixin.ToastHelper;
import com.qj.aicze.network.db.AppDatabase;
import com.qj.aicze.network.db.entity.HistoryRecord;
import com.qj.aicze.xzui.BaseActivity;

public class ShowHistoryRecordsActivity extends BaseActivity implements ToastHelper {

    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.show_history_records_text)
    TextView showHistoryRecordsText;
    @BindView(R.id.show_history_records_btn)
    Button showHistoryRecordsBtn;
    /**
     * Callers must store an int under this key, because it is read with `getIntExtra` and then
     * widened to long.
     */
    public static final String HISTORY_RECORD_KEY = "KEY_SHOW_HISTORY_RECORD";
    @BindView(R.id.m_title_tv)
    TextView mTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_history_records;
    }

    @Override
    protected void initView() {
        mTitle.setText("历史记录");
        ImmersionBar.with(this)
                .titleBar(mRootLl)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .keyboardEnable(true)
                .keyboardMode(16)
                .init();

        // Show history record.
        long historyRecordKey = getIntent().getIntExtra(HISTORY_RECORD_KEY, -1);
        // -1 is the "no key" default. In that case nothing is loaded and the text keeps its layout
        // value.
        if (historyRecordKey != -1) {
            AppDatabase.getInstance()
                    .loadHistoryRecord(historyRecordKey)
                    .observe(this, new Observer<HistoryRecord>() {
                        @Override
                        public void onChanged(HistoryRecord record) {
                            // A null delivery keeps the previous text, so a record that disappears
                            // does not blank the screen.
                            if (record != null) {
                                showHistoryRecordsText.setText(record.content);
                            }
                        }
                    });
        }
    }

    @OnClick({R.id.m_back_iv, R.id.show_history_records_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.show_history_records_btn:
                // Copies the displayed text, which may be the layout's default if no record was
                // loaded.
                ClipboardHelper.getInstance(this).copyText(this, showHistoryRecordsText.getText().toString());
                break;
        }
    }
}
