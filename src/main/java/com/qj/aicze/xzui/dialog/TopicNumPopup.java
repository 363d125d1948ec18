/*
 * Full-width popup holding a grid of six topic count ranges, with the last saved choice shown as
 * selected. The constructor inflates the layout, reads "topicNum" from SPUtils, marks the matching
 * index in the TableAdapter and configures the popup window. Tapping a cell passes its range
 * string to the StringCallback, saves it under the same key and dismisses the popup. The cancel
 * text only dismisses.
 */
package com.qj.aicze.xzui.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.qj.aicze.callback.StringCallback;
import com.qj.aicze.R;
import com.qj.aicze.utils.SPUtils;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.xzui.adapter.TableAdapter;

public class TopicNumPopup extends PopupWindow implements View.OnClickListener, AdapterView.OnItemClickListener {
    Context context;
    TextView titleTv, cancelTv;
    GridView numberGrid;
    TableAdapter adapter;
    ConstraintLayout rootLayout;
    /**
     * Order matters: grid positions index straight into this array, and saved values are matched
     * against these exact strings.
     */
    String[] topicNums = {"200-300", "300-400", "400-500", "500-600", "600-800", "800+"};
    StringCallback listener;
    String selectedTopicNum;

    public TopicNumPopup(Context context) {
        super(context);
        this.context = context;
        View view = View.inflate(context,
                R.layout.dialog_write_num, null);
        cancelTv = view.findViewById(R.id.m_cancle_tv);
        titleTv = view.findViewById(R.id.m_title_tv);

        numberGrid = view.findViewById(R.id.m_number_gv);
        rootLayout = view.findViewById(R.id.m_root_ll);
        Utils.setStatusBar(context, rootLayout);
        // Falls back to "600-800", which is index 4, when nothing is saved.
        selectedTopicNum = SPUtils.get("topicNum", "600-800");
        // Stays 0 when the saved value matches no entry, so an unknown value highlights "200-300".
        // Example: a saved "400-500" gives index 2.
        int selectedNumIndex = 0;
        for (int i = 0; i < topicNums.length; i++) {
            if (selectedTopicNum.equals(topicNums[i])) {
                selectedNumIndex = i;
                break;
            }
        }
        adapter = new TableAdapter(context);
        adapter.setStyle(2);
        // Set before setTitles and setAdapter so the first draw already shows the selection.
        adapter.selectedPosition = selectedNumIndex;
        adapter.setTitles(topicNums);
        numberGrid.setAdapter(adapter);

        numberGrid.setOnItemClickListener(this);
        cancelTv.setOnClickListener(this);

        // Full width and content height, plus the focusable flag and transparent background set
        // below, complete the popup before it can be shown.
        this.setContentView(view);
        // 设置PopupWindow的View
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置PopupWindow弹出窗体的宽
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置PopupWindow弹出窗体的高
        this.setFocusable(true);
        // 设置PopupWindow可获得焦点
        this.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.transparent)));
        // 设置PopupWindow的背景
    }

    public void setOnTopicNumSelectListener(StringCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The choice is saved only when a listener is set; without one, the tap just closes the
        // popup.
        if (listener != null) {
            listener.onResult(topicNums[position]);
            SPUtils.put("topicNum", topicNums[position]);
        }
        dismiss();
    }
}
