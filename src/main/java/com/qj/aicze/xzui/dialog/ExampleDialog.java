/*
 * Shows a full-width, bottom-anchored list of ExampleBean items with a close button. Tapping an
 * item reports its position to the ItemClickListener and dismisses the dialog; close only
 * dismisses. setExamples and setItemClickListener must be called before the first show, because
 * onCreate hands the list to the adapter only once.
 */
package com.qj.aicze.xzui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.qj.aicze.R;
import com.qj.aicze.callback.ItemClickListener;
import com.qj.aicze.network.bean.ExampleBean;
import com.qj.aicze.xzui.adapter.ExampleAdapter;

import java.util.List;

public class ExampleDialog extends Dialog implements View.OnClickListener {

    Context context;
    ImageView closeButton;
    ListView exampleList;

    List<ExampleBean> examples;
    ExampleAdapter adapter;

    public void setExamples(List<ExampleBean> examples) {
        this.examples = examples;
    }

    public ExampleDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_example);

        Window window = getWindow();
        if (window != null) {
            // -1 is MATCH_PARENT, giving a full-width sheet that slides in from the bottom.
            window.setLayout(-1, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(R.style.BottomAnimStyle);
            window.setGravity(Gravity.BOTTOM);
        }

        exampleList = findViewById(R.id.m_example_lv);
        closeButton = findViewById(R.id.m_close_iv);

        closeButton.setOnClickListener(this);

        adapter = new ExampleAdapter(context);
        // Only the list held at creation reaches the adapter; assigning a new list through
        // setExamples later does not update it.
        adapter.setExamples(examples);
        exampleList.setAdapter(adapter);
        exampleList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener receives the row position, which indexes the examples list. The
                // dialog then closes.
                itemClickListener.onItemsClick(position);
                dismiss();
            }
        });
    }

    ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onClick(View view) {
        // Only the close button is registered with this handler, so any other id does nothing.
        switch (view.getId()) {
            case R.id.m_close_iv:
                dismiss();
                break;
        }
    }
}
