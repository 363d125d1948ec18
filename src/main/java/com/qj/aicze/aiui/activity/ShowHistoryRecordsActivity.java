/*
 * Shows the text of one saved history record and lets the user copy it. The record id comes from
 * the intent. Its LiveData from AppDatabase is observed for this activity's lifecycle, and each
 * non-null result replaces the text shown. The back button closes the screen, and the copy button
 * sends whatever text is shown to ClipboardHelper.
 */
package com.qj.aicze.aiui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.qj.aicze.R;
import com.qj.aicze.db.AppDatabase;
import com.qj.aicze.db.entity.HistoryRecord;
import com.qj.aicze.manager.ClipboardHelper;
import com.qj.aicze.view.LoadingView;

public class ShowHistoryRecordsActivity extends BaseActivity implements LoadingView {
    @BindView(R.id.show_history_records_text)
    TextView showHistoryRecordsText;
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitle;
    @BindView(R.id.show_history_records_btn)
    Button showHistoryRecordsBtn;

    /**
     * Intent extra key for the record id; it is read as an int.
     */
    public static final String EXTRA_SHOW_HISTORY_RECORD = "KEY_SHOW_HISTORY_RECORD";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_history_records;
    }

    @Override
    protected void initContent() {
        mTitle.setText("历史记录");
        //沉浸式状态栏
        ImmersionBar.with(this)
                .titleBar(mRootLl)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .keyboardEnable(true)
                .keyboardMode(16)
                .init();
        // The int extra is widened to long. The default -1 means no id was passed, and the text
        // view then stays as the layout left it.
        long historyRecordId = getIntent().getIntExtra(EXTRA_SHOW_HISTORY_RECORD, -1);
        if (historyRecordId != -1) {
            AppDatabase.getInstance().findHistoryRecord(historyRecordId).observe(this, new Observer<HistoryRecord>() {
                @Override
                public void onChanged(HistoryRecord historyRecord) {
                    // A null result, for example when no row matches the id, is ignored and the
                    // previous text is left in place.
                    if (null != historyRecord) {
                        showHistoryRecordsText.setText(historyRecord.content);
                    }
                }
            });
        }

    }


    @OnClick({R.id.m_back_iv, R.id.show_history_records_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv://top back button
                finish();
                break;
            case R.id.show_history_records_btn://copy text
                // Copies the text currently displayed, which may be empty if the record never
                // loaded.
                ClipboardHelper.getInstance().copyText(this, showHistoryRecordsText.getText().toString());
                break;
        }
    }
}
