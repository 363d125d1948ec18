/*
 * Bottom sheet that lists ParagraphInfo records in a horizontal RecyclerView and reports choices
 * through a SizeCallback. Tapping an item stores its position and sends it with code 1. The use
 * button resends the stored position with code 2 and closes the sheet, while the close icon just
 * dismisses it. setRecords and setRecordListener must be called before the dialog is shown.
 * onCreate hands the list to the adapter, and both callbacks use the listener without a null
 * check.
 */
package com.qj.aicze.xzui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qj.aicze.callback.ItemClickListener;
import com.qj.aicze.callback.SizeCallback;
import com.qj.aicze.R;
import com.qj.aicze.manager.bean.ParagraphInfo;
import com.qj.aicze.xzui.adapter.ParagraphAdapter;

import java.util.List;

public class RecordDialog extends Dialog {
    @BindView(R.id.m_record_rv)
    RecyclerView mRecordRv;
    Context context;
    List<ParagraphInfo> records;
    ParagraphAdapter adapter;
    SizeCallback recordListener;
    /**
     * Stays 0 until an item is tapped, so pressing use without tapping reports position 0.
     */
    int selectedIndex;

    public RecordDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
    }

    public void setRecords(List<ParagraphInfo> records) {
        this.records = records;
    }

    public void setRecordListener(SizeCallback recordListener) {
        this.recordListener = recordListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_record);
        // Binding runs after setContentView so that the bound views already exist.
        ButterKnife.bind(this);

        Window window = this.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(R.style.BottomAnimStyle);
            window.setGravity(Gravity.BOTTOM);
        }
        adapter = new ParagraphAdapter(context);
        adapter.setParagraphs(records);
        adapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemsClick(int postion) {
                // Example: tapping the third item stores 2 here and calls onSizeChanged(2, 1).
                selectedIndex = postion;
                recordListener.onSizeChanged(postion, 1);
            }
        });
        mRecordRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        mRecordRv.setAdapter(adapter);
    }

    @OnClick({R.id.m_close_iv, R.id.m_use_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_close_iv:
                dismiss();
                break;
            case R.id.m_use_tv:
                recordListener.onSizeChanged(selectedIndex, 2);
                dismiss();
                break;
        }
    }
}
