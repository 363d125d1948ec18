/*
 * Builds a form from the list of CreaterInfo entries passed in the launching Intent and returns
 * the filled-in values to the caller. loadCreaters seeds default values and adds one row per shown
 * entry: either a free-text input row or a selectable table row. Each row's listeners write into
 * shared state. That state is conditionMap when the first entry has a key, and the positional
 * conditions list otherwise. On the create button, starred input rows are checked for blank
 * values, then a logged-in user passes through Utils.userTools before submit packs the state into
 * a ParamsInfos and finishes with RESULT_OK.
 */
package com.qj.aicze.aiui.activity.tools;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.gyf.immersionbar.ImmersionBar;
import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.BaseAILoadActivity;
import com.qj.aicze.aiui.adapter.TableAdapter;
import com.qj.aicze.callback.ItemsClickListener;
import com.qj.aicze.callback.UserToolsCallback;
import com.qj.aicze.manager.UserManager;
import com.qj.aicze.network.bean.CreaterInfo;
import com.qj.aicze.network.bean.ParamsInfos;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.UmengUtil;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.widget.ChineseNumberEditText;
import com.qj.baseutils.util.ToastUtils;
import com.qj.baseutils.widget.GridViewForScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import logging.core.util.Logger;

public class AICreateMarketActivity extends BaseAILoadActivity {
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;

    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    /**
     * Shown in the title bar and reused in the analytics text sent by submit.
     */
    String title;
    String subtitle;

    String promptId;

    @BindView(R.id.layout)
    LinearLayout layout;
    /**
     * At -1 the example part is left out of the analytics text in submit.
     */
    private int exampleIndex = -1;
    /**
     * Positional mode: one slot per creater, written at the creater's promptIndex, so promptIndex
     * must be below creaters.size().
     */
    List<String> conditions = new ArrayList<>();
    /**
     * Keyed mode, used when the first creater has a non-null key: maps each creater key to its
     * current text.
     */
    HashMap<String,String> conditionMap = new HashMap<>();
    /**
     * Positions in conditions that belong to starred input rows; the create click rejects the form
     * if any of them is blank.
     */
    List<Integer> promptIndexes = new ArrayList<>();
    /**
     * Keyed-mode counterpart of promptIndexes: keys of starred input rows that must be non-blank.
     */
    List<String> conditionKeys = new ArrayList<>();
    /**
     * Scratch list rebuilt on every create click from the required keys or positions.
     */
    List<String> resultValues = new ArrayList<>();

    List<CreaterInfo> creaters;

    private final List<TableAdapter> tableAdapters = new ArrayList<>();

    private final List<EditText> inputViews = new ArrayList<>();

    @BindView(R.id.m_example_rv)
    RecyclerView mExampleRv;



    /**
     * When a launched activity returns RESULT_OK, its data is passed straight through as this
     * screen's result and the screen closes.
     */
    private ActivityResultLauncher<Intent> activityResultLauncher;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_creater_market;
    }

    @Override
    protected void initContent() {
        ImmersionBar.with(this).titleBar(mRootLl).statusBarDarkFont(true).autoStatusBarDarkModeEnable(true)
                .navigationBarDarkIcon(true).keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .init();

        // creaters must be non-null and non-empty, because loadCreaters and the create click both
        // read get(0) to pick keyed or positional mode.
        title = getIntent().getStringExtra("title");
        promptId = getIntent().getStringExtra("promptId");
        creaters = (List<CreaterInfo>) getIntent().getSerializableExtra("creaters");
        mTitleTv.setText(title);

        activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (result.getResultCode() == RESULT_OK) {
                    setResult(RESULT_OK,result.getData());
                    finish();
                }
            }
        });

        // Runs after the extras are read, since the rows and defaults are built from creaters.
        loadCreaters();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void addInputRow(int index,CreaterInfo creater){
        View inflate = LayoutInflater.from(this).inflate(R.layout.layout_input, null);
        View space = inflate.findViewById(R.id.space);
        TextView mNameTv = inflate.findViewById(R.id.m_name_tv);
        ImageView mStarIv = inflate.findViewById(R.id.m_star_iv);
        EditText mInputEt = inflate. findViewById(R.id.m_input_et);
        TextView textSize = inflate.findViewById(R.id.m_size_tv);
        inputViews.add(mInputEt);

        // index is the creater's position in the full list, so if entry 0 is hidden by isvaild, no
        // shown row gets the top spacer.
        if (index == 0) {
            space.setVisibility(View.VISIBLE);
        } else {
            space.setVisibility(View.GONE);
        }
        mNameTv.setText(creater.title);
        // Only starred input rows that store their text are registered as required; table rows
        // are never checked on create.
        if (creater.isShowStar) {
            mStarIv.setVisibility(View.VISIBLE);
            if (StringUtil.isEmpty(creater.isvaild) && creater.key != null){
                conditionKeys.add(creater.key);
            } else if (StringUtil.isEmpty(creater.isvaild)) {
                promptIndexes.add(creater.promptIndex);
            }

        } else {
            mStarIv.setVisibility(View.GONE);
        }
        mInputEt.setHint(creater.hintStr);
        if (creater.isLimitNumber) {
            textSize.setVisibility(View.VISIBLE);
            textSize.setText("0/" + creater.limit);
            // The counter starts at "0/limit"; a LengthFilter is applied only for a positive
            // limit.
            if (creater.limit > 0){
                mInputEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(creater.limit)});
            }

        } else {
            textSize.setVisibility(View.GONE);
        }

        if (creater.isNumber) {
            mInputEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        mInputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Logger.debug("beforeTextChanged === " + s.toString());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                Logger.debug("onTextChanged === " + s.toString());

                // Clamps numeric input by value: with limit 100, typing 150 replaces the text with
                // "100" and moves the cursor to the end. setText fires this watcher again, which
                // then sees 100 and leaves it. Empty or non-numeric text throws
                // NumberFormatException, which is caught and ignored.
                if (creater.isNumber && creater.limit > 0){
                    try {
                        int num = Integer.parseInt(s.toString());
                        if (num > creater.limit){
                            mInputEt.setText(""+creater.limit);
                            mInputEt.setSelection(mInputEt.getText().length());
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }

                // Rows reach here only with isvaild empty or "2"; a "2" row shows its text but
                // never stores it.
                if (!StringUtil.isEmpty(creater.isvaild)){
                    return;
                }

                if (creater.key != null){
                    conditionMap.put(creater.key,mInputEt.getText().toString());
                } else {
                    conditions.set(creater.promptIndex,mInputEt.getText().toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                Logger.debug("afterTextChanged === " + s.toString());

                // Updated here rather than in onTextChanged, so the count reflects the text after
                // any clamp.
                if (creater.isLimitNumber) {
                    textSize.setText(mInputEt.getText().length() + "/" + creater.limit);
                }
            }
        });
        // Height in dp; 0 and 100 both keep the layout's own height.
        if (creater.inputHeight != 0 && creater.inputHeight != 100){
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.dip2px(this,creater.inputHeight));
            mInputEt.setLayoutParams(layoutParams);
        }
        mInputEt.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                // While the field can scroll vertically, the parent is told not to intercept, so
                // dragging scrolls the text rather than the page; the hold is released on
                // ACTION_UP. Returning false keeps the EditText's normal touch handling.
                if (Utils.canVerticalScroll(mInputEt)) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });

        inflate.setTag(""+creater.promptIndex);
        layout.addView(inflate);
    }

    /**
     * Adds a grid of fixed choices from creater.infos. The first choice is stored at once as the
     * default, so infos must have at least one entry.
     */
    private void addTableRow(int index,CreaterInfo creater){
        View inflate = LayoutInflater.from(this).inflate(R.layout.layout_table, null);
        View space = inflate.findViewById(R.id.space);
        TextView mNameTv = inflate.findViewById(R.id.m_name_tv);
        ImageView mStarIv = inflate.findViewById(R.id.m_star_iv);
        GridViewForScrollView tableLayout  = inflate.findViewById(R.id.m_table_gv);
        ConstraintLayout customLayout = inflate.findViewById(R.id.custom_cl);
        ChineseNumberEditText mInputEt = inflate.findViewById(R.id.m_input_et);

        TextView textSize = inflate.findViewById(R.id.m_size_tv);

        if (index == 0) {
            space.setVisibility(View.VISIBLE);
        } else {
            space.setVisibility(View.GONE);
        }

        mNameTv.setText(creater.title);
        if (creater.isShowStar) {
            mStarIv.setVisibility(View.VISIBLE);
        } else {
            mStarIv.setVisibility(View.GONE);
        }

        if (creater.key != null){
            conditionMap.put(creater.key,creater.infos[0]);
        } else {
            conditions.set(creater.promptIndex,creater.infos[0]);
        }
        TableAdapter  tableAdapter = new TableAdapter(this);
        tableAdapters.add(tableAdapter);
        tableAdapter.setData(creater.infos);
        tableLayout.setAdapter(tableAdapter);

        tableLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tracks the highlighted cell in the adapter and redraws only when the choice
                // changes.
                if (tableAdapter.selectedPosition != position){
                    tableAdapter.selectedPosition = position;
                    tableAdapter.notifyDataSetChanged();
                }
                String s = creater.infos[position];
                // Picking "自定义" shows the extra input, and the typed text becomes the value
                // instead of the option label.
                if ("自定义".equals(s)){
                    if (customLayout != null){
                        customLayout.setVisibility(View.VISIBLE);
                    }
                    if (creater.key != null){
                        conditionMap.put(creater.key,mInputEt.getText().toString());
                    } else {
                        conditions.set(creater.promptIndex,mInputEt.getText().toString());
                    }

                    // Text length is capped only for non-numeric input; numeric input is capped by
                    // value in the watcher below.
                    if (creater.limit > 0){
                        if (!creater.isNumber){
                            mInputEt.setMaxLength(creater.limit);
                        }
                    }


                    mInputEt.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            // Same value clamp as in addInputRow: text above limit is replaced by
                            // limit itself.
                            if (creater.isNumber && creater.limit > 0){
                                try {
                                    int num = Integer.parseInt(s.toString());
                                    if (num > creater.limit){
                                        mInputEt.setText(""+creater.limit);
                                        mInputEt.setSelection(mInputEt.getText().length());
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }

                            }

                            if (!creater.isNumber){
                                textSize.setText(s.length()+ "/" + creater.limit);
                            }

                            // Custom text is stored whatever isvaild holds, unlike the
                            // fixed-option branch below.
                            if (creater.key != null){
                                conditionMap.put(creater.key,mInputEt.getText().toString());
                            } else {
                                conditions.set(creater.promptIndex,mInputEt.getText().toString());
                            }

                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });
                } else {
                    if (customLayout != null){
                        customLayout.setVisibility(View.GONE);
                    }

                    // A fixed option is stored only when isvaild is empty. The default infos[0]
                    // set when the row was built is stored regardless.
                    if (StringUtil.isEmpty(creater.isvaild)){
                        if (creater.key != null){
                            conditionMap.put(creater.key,s);
                        } else {
                            conditions.set(creater.promptIndex,s);
                        }
                    }
                }
                // Reports the grid click to the analytics helper after the selection is handled.
                GravityEngineAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        inflate.setTag(""+creater.promptIndex);
        layout.addView(inflate);
    }



    /**
     * Sends the collected values back to the caller under the extra "key" and closes the screen.
     */
    private void submit(){
        ParamsInfos paramsInfos = new ParamsInfos();
        paramsInfos.content = "";
        paramsInfos.promptId = promptId;
        // Wraps every positional value in double-quote characters in place, e.g. abc becomes "abc"
        // with the quotes part of the string.
        for (int i = 0; i < conditions.size(); i++) {
            String s = conditions.get(i);
            conditions.set(i,"\""+s+"\"");
        }
        // The mode is chosen from the first creater only; just one of conditionsMap and conditions
        // is filled.
        if (creaters.get(0).key != null){
            paramsInfos.conditionsMap = conditionMap;
        } else {
            paramsInfos.conditions = conditions;
        }

        UmengUtil.useEvent("",title+",开始生成"+(exampleIndex == -1 ? "" : ",示例" + exampleIndex));

        Intent intent = new Intent();
        intent.putExtra("key",paramsInfos);
        setResult(RESULT_OK,intent);
        finish();
    }


    @OnClick({R.id.m_back_iv, R.id.m_create_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_create_tv:
                resultValues.clear();
                // Gathers the current values of required rows in the same mode that the rows were
                // built in.
                if (creaters.get(0).key != null){
                    for (int i = 0; i < conditionKeys.size(); i++) {
                        resultValues.add(conditionMap.get(conditionKeys.get(i)));
                    }
                } else {
                    for (int i = 0; i < promptIndexes.size(); i++) {
                        resultValues.add(conditions.get(promptIndexes.get(i)));
                    }
                }

                for (int i = 0; i < resultValues.size(); i++) {
                    // Stops at the first blank or whitespace-only required value, shows a toast,
                    // and submits nothing.
                    if (StringUtil.isEmpty(resultValues.get(i).trim())) {
                        ToastUtils.show(this, "请输入你想输入的内容！");
                        return;
                    }
                }

                if (UserManager.getInstance().isLogin()) {

                    // submit runs only from the callback's onSuccess, so the form closes only
                    // after Utils.userTools reports success.
                    Utils.userTools(this, new UserToolsCallback() {
                        @Override
                        public void onSuccess() {
                            submit();
                        }
                    });

                } else {
                    Utils.showTip(this, "您尚未登录，请先登录!", "取消", "登录", new ItemsClickListener() {
                        @Override
                        public void onItemsClick(int num) {
                            // Option 1 of the tip dialog opens the login flow; the other option
                            // just dismisses it.
                            if (num == 1) {
                                Utils.goLogin(AICreateMarketActivity.this);
                            }
                        }
                    });
                }
                break;
        }
    }

    /**
     * Seeds default values, then builds rows. isvaild "1" entries get a keyed default but no row;
     * "2" entries get a row but no keyed default. Entries with an empty isvaild get both.
     */
    private void loadCreaters(){
//        初始化条件默认值
        if (creaters.get(0).key != null){
            for (CreaterInfo createrInfo : creaters) {
                if (StringUtil.isEmpty(createrInfo.isvaild) || createrInfo.isvaild.equals("1")){
                    conditionMap.put(createrInfo.key,"");
                }
            }
        } else {
            // One empty slot per creater, so promptIndex writes from the rows land on existing
            // positions.
            for (int i = 0; i < creaters.size(); i++) {
                conditions.add("");
            }
        }

        for (int i = 0; i < creaters.size(); i++) {

            if (StringUtil.isEmpty(creaters.get(i).isvaild) || creaters.get(i).isvaild.equals("2")) {
                // type 1 builds a choice grid; every other type builds a text input.
                if (creaters.get(i).type == 1) {//表格
                    addTableRow(i, creaters.get(i));
                } else {
                    addInputRow(i, creaters.get(i));
                }
            }
        }
    }



}
