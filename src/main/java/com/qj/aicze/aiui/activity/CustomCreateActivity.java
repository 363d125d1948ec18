/*
 * Collects a writing topic and a target length, then opens `ResultShowActivity` with a request
 * built from them. The length list is an adapter over fixed options, and its click handler keeps
 * `selectedWordCount` and the adapter's `selectedPosition` in step. The submit button first
 * requires a logged-in user, then a non-empty topic, before building the request. The topic box
 * shows a live character counter and keeps the scroll gesture inside itself while it can scroll.
 */
package com.qj.aicze.aiui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.qj.aicze.databinding.ActivityCustomCreateBinding;
import com.qj.aicze.aiui.adapter.TableAdapter;
import com.qj.aicze.callback.ItemsClickListener;
import com.qj.aicze.manager.UserManager;
import com.qj.aicze.network.bean.ParamsInfos;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.Utils;

public class CustomCreateActivity extends BaseVBActivity<ActivityCustomCreateBinding> {

    private String[] sizeOptions = {"300字", "500字", "800字", "1000字"};
    /**
     * Starts as the first option in `initContent`, so a submit with no list tap uses "300字".
     */
    private String selectedWordCount = "";

    private TableAdapter adapter;

    private void startGenerate(String topic) {
        ParamsInfos paramsInfos = new ParamsInfos();
        // For topic "春天" and "500字" the content is "以春天为创作主题，写一篇500字左右的文章".
        paramsInfos.content = "以" + topic + "为创作主题，写一篇" + selectedWordCount + "左右的文章";
        Intent intent = new Intent(CustomCreateActivity.this, ResultShowActivity.class);
        intent.putExtra("key", "14012");
        intent.putExtra("key_index", paramsInfos);
        startActivity(intent);
        dismissLoading();
    }

    private void bindClickListeners() {
        getBinding().submitButton.setOnClickListener(this::onCreateClick);
    }

    private void onCreateClick(View view) {
        //校验登录状态
        if (!UserManager.getInstance().isLogin()) {
            // Button index 1 is the second label, "登录"; index 0 ("取消") only closes the tip.
            Utils.showTip(this, "您尚未登录，请先登录!", "取消", "登录", new ItemsClickListener() {
                @Override
                public void onItemsClick(int position) {
                    if (position == 1) {
                        Utils.goLogin(CustomCreateActivity.this);
                    }
                }
            });
            // Every exit path of this handler reports the click to the tracking helper, including
            // the early returns.
            GravityEngineAutoTrackHelper.trackViewOnClick(view);
            return;
        }

        String topic = getBinding().contentEdit.getText().toString();
        if (StringUtil.isEmpty(topic)) {
            showMessage("请输入创作主题!");
            GravityEngineAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        startGenerate(topic);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void initSizeList() {
        adapter = new TableAdapter(this);
        adapter.setData(sizeOptions);
        getBinding().optionList.setAdapter(adapter);
        getBinding().optionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the row that is already selected changes nothing and skips the redraw.
                if (adapter.selectedPosition != position) {
                    selectedWordCount = adapter.getItem(position).toString();
                    adapter.selectedPosition = position;
                    adapter.notifyDataSetChanged();
                }
                GravityEngineAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    @Override
    protected void initTitleBar() {
        Utils.setStatusBar(this, getBinding().titleBar.statusBar);
        setTitleText("自定义创作");

        getBinding().contentEdit.setMaxLength(500);

        getBinding().contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter's denominator of 500 matches the limit set on the box above.
                getBinding().wordCountText.setText(s.length() + "/500");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        getBinding().contentEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the text box can still scroll, the parent may not take the gesture until
                // the finger lifts. Returning false leaves the box's own touch handling intact.
                if(Utils.canVerticalScroll(getBinding().contentEdit)){
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });

        selectedWordCount = sizeOptions[0];
        initSizeList();
        bindClickListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
