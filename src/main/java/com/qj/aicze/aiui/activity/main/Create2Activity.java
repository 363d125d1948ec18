/*
 * Builds a form from a list of CreaterInfo prompt items passed in the launching Intent, then
 * packages the user's answers into a ParamsInfos and opens a result screen. initContent reads the
 * extras and calls setupViews, which fills a horizontal example strip and inflates one row per
 * shown item into layout: an option grid for type 1, a text input otherwise. Each row is tagged
 * with its promptIndex. Answers live in one of two shared stores, chosen by whether the first item
 * has a key: keyValueMap by key, or promptValues by position. Row listeners and fillExamples write
 * into these stores, onViewClicked checks required entries and login, and startGenerate launches
 * the next screen.
 */
package com.qj.aicze.aiui.activity.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.gyf.immersionbar.ImmersionBar;
import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.BaseAILoadActivity;
import com.qj.aicze.aiui.activity.HistoryRecordsActivity;
import com.qj.aicze.aiui.activity.ResultShowActivity;
import com.qj.aicze.aiui.adapter.ExampleAdapter;
import com.qj.aicze.aiui.adapter.TableAdapter;
import com.qj.aicze.callback.ItemsClickListener;
import com.qj.aicze.callback.UserToolsCallback;
import com.qj.aicze.manager.UserManager;
import com.qj.aicze.network.bean.CreaterInfo;
import com.qj.aicze.network.bean.ExampleBean;
import com.qj.aicze.network.bean.ParamsInfos;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.UmengUtil;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.widget.ChineseNumberEditText;
import com.qj.baseutils.util.ToastUtils;
import com.qj.baseutils.widget.GridViewForScrollView;

import logging.core.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Create2Activity extends BaseAILoadActivity {

    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_right_tv)
    TextView rightTv;
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_example_rv)
    RecyclerView mExampleRv;

    /**
     * The "from" extra; startGenerate uses it to choose the next screen and forwards it as "from".
     */
    String fromType;
    String title;
    String promptId;
    /**
     * Item definitions; creaters.get(0).key decides keyed or positional mode throughout, so the
     * list must be non-empty.
     */
    List<CreaterInfo> creaters;
    List<ExampleBean> examples;
    String resultText;
    /**
     * Stored as position + 1, so the first example reports 1; -1 means no example was picked and
     * drops the example suffix from the Umeng event.
     */
    private int selectedExample = -1;//当前选中的提示语示例

    List<String> promptValues = new ArrayList<>();//未分类用户输入数据集合
    HashMap<String, String> keyValueMap = new HashMap<>();//分类用户输入数据集合
    /**
     * promptIndex of every starred input row in positional mode; onViewClicked requires only these
     * entries to be non-blank.
     */
    List<Integer> promptIndexes=new ArrayList<>();
    /**
     * Keys of starred input rows in keyed mode, in row order; the keyed counterpart of
     * promptIndexes.
     */
    List<String> keys=new ArrayList<>();
    /**
     * Rebuilt on each create click from the required entries only, and used just for the blank
     * check.
     */
    List<String> submitValues=new ArrayList<>();
    private final List<TableAdapter> tableAdapters = new ArrayList<>();//所有表格适配器集合
    private final List<EditText> inputViews = new ArrayList<>();//所有输入框集合
    ExampleAdapter exampleAdapter;
    /**
     * Used only for the GalleryFilmConfirmationActivity route, so that screen's OK result can
     * close this one.
     */
    private ActivityResultLauncher<Intent> activityLauncher;

    @Override
    protected void initContent() {
        ImmersionBar.with(this).titleBar(mRootLl).statusBarDarkFont(true)
                .navigationBarDarkIcon(true).keyboardEnable(true)
                .keyboardMode(16).init();
        //获取传递的中所有提示语问题
        fromType = getIntent().getStringExtra("from");
        title = getIntent().getStringExtra("title");
        promptId = getIntent().getStringExtra("promptId");
        // Unchecked casts of the serialized extras; setupViews calls creaters.get(0), so the
        // caller must supply a non-empty list.
        creaters = (List<CreaterInfo>) getIntent().getSerializableExtra("creaters");
        examples = (List<ExampleBean>) getIntent().getSerializableExtra("examples");
        mTitleTv.setText(title);
        rightTv.setText("历史记录");
        // AndroidX requires activity result launchers to be registered before the activity reaches
        // STARTED, which is why this happens during setup rather than in the click path.
        activityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // An OK result from the confirmation screen is handed up to this activity's caller
                // with its data, and the form closes; any other code leaves the form open.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    setResult(Activity.RESULT_OK,result.getData());
                    finish();
                }
            }
        });
        //创建所有在输入框和表格
        setupViews();
    }

    /**
     * Built at field initialisation without an explicit Looper, so it runs its callbacks on the
     * looper of the thread that constructed the activity.
     */
    Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // Messages arriving after finish() are ignored so that no tip dialog is shown on a
            // closing screen.
            if (isFinishing()) return false;
            switch (msg.what) {
                // Code 1000 carries the generated text: loading is dismissed, empty text shows a
                // content-violation tip, and anything else is stored and opened in
                // ResultShowActivity with the title as "from".
                case 1000:
                    String resultText = (String) msg.obj;
                    dismissLoading();
                    if (StringUtil.isEmpty(resultText)) {
                        Utils.showTip(Create2Activity.this, "创作内容违规，请重试!",
                                "取消", "知道了", null);
                        return false;
                    }
                    Create2Activity.this.resultText = resultText;

                    Intent intent = new Intent();
                    intent.setClass(Create2Activity.this, ResultShowActivity.class);
                    intent.putExtra("result", resultText);
                    intent.putExtra("from", title);
                    startActivity(intent);
                    break;
                case 3000:
                    String text = (String) msg.obj;
                    // Texts over 15 characters are shortened to the first 6, "..." and the last 6;
                    // for example, a 20-character text shows characters 0–5 and 14–19.
                    if(text.length()>15){
                        Utils.showTip(Create2Activity.this, "'"+text.substring(0,6)+"..."+
                                        text.substring(text.length()-6,text.length())+"'以上内容含有违规，请修改后重试!",
                                "取消", "知道了", null);
                    }else{
                        Utils.showTip(Create2Activity.this, "'"+text+"'以上内容含有违规，请修改后重试!",
                                "取消", "知道了", null);
                    }
                    break;
                // Code 2500 shows msg.obj as the tip message.
                case 2500:
                    String errMsg = (String) msg.obj;
                    Utils.showTip(Create2Activity.this, errMsg, "取消", "知道了", null);
                    break;
            }
            // Returning false lets Handler also run its own handleMessage after this callback.
            return false;
        }
    });

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create2;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending messages so none reach the destroyed activity.
        messageHandler.removeCallbacksAndMessages(null);
    }

    @OnClick({R.id.m_back_iv, R.id.m_create_tv, R.id.m_right_tv})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.m_back_iv) {
            finish();
        } else if (id == R.id.m_create_tv) {
            //点击开始创建
            submitValues.clear();
            // Keyed mode reads keyValueMap for each required key in order; positional mode reads
            // promptValues at each required index.
            if(creaters.get(0).key!=null){
                for(int i=0;i<keys.size();i++){
                    String value = keyValueMap.get(keys.get(i));
                    submitValues.add(value == null ? "" : value);
                }
            }else {
                for(int i=0;i<promptIndexes.size();i++){
                    submitValues.add(promptValues.get(promptIndexes.get(i)));
                }
            }

            // Any table row with its custom-input area visible must contain non-blank text,
            // whether or not the item is starred.
            for(int i=0;i<layout.getChildCount();i++){
                View inflate = layout.getChildAt(i);
                EditText editText = inflate.findViewById(R.id.tab_input_et);
                View customCl = inflate.findViewById(R.id.tab_custom_cl);
                if(customCl!=null&&editText!=null&&customCl.getVisibility()==View.VISIBLE){
                    if(TextUtils.isEmpty(editText.getText().toString().trim())){
                        ToastUtils.show(Create2Activity.this, "请输入自定义内容！");
                        return;
                    }
                }
            }

            // Required values are trimmed before the blank check, so whitespace-only answers are
            // rejected.
            for(int i=0;i<submitValues.size();i++){
                if(StringUtil.isEmpty(submitValues.get(i).trim())){
                    ToastUtils.show(Create2Activity.this, "请输入你想输入的内容！");
                    return;
                }
            }

            // Login is checked only after validation passes; on the tip, tag 1 (the "登录" button)
            // opens login and nothing is generated.
            if (!UserManager.getInstance().isLogin()) {
                Utils.showTip(Create2Activity.this, "您尚未登录，请先登录!",
                        "取消", "登录", new ItemsClickListener() {
                            @Override
                            public void onItemsClick(int tag) {
                                if (tag == 1) {
                                    Utils.goLogin(Create2Activity.this);
                                }
                            }
                        });
                return;
            }

            // Generation starts only from Utils.userTools' success callback.
            Utils.userTools(Create2Activity.this, new UserToolsCallback() {
                @Override
                public void onSuccess() {
                    startGenerate();
                }
            });

        } else if (id == R.id.m_right_tv) {
            //历史记录
            startActivity(new Intent(this, HistoryRecordsActivity.class));
        }
    }

    /**
     * 创建各个输入框
     */
    private void setupViews() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Examples scroll horizontally as a single row.
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mExampleRv.setLayoutManager(linearLayoutManager);
        exampleAdapter = new ExampleAdapter(Create2Activity.this);
        exampleAdapter.setData(examples);
        exampleAdapter.setOnItemsClickListener(new ItemsClickListener() {
            @Override
            public void onItemsClick(int position) {
                // Records the 1-based example number for the Umeng event, then copies that
                // example's entries into the rows.
                selectedExample = position+1;
                fillExamples(examples.get(position).examples);
            }
        });
        mExampleRv.setAdapter(exampleAdapter);

        // Seeds the store. Keyed mode adds "" for each item whose isvaild is empty or "1".
        // Positional mode adds one "" per item, so later promptValues.set(promptIndex, …) calls
        // need promptIndex < creaters.size().
        if(creaters.get(0).key!=null){
            for (CreaterInfo creatersBean : creaters) {
                if(StringUtil.isEmpty(creatersBean.isvaild)||"1".equals(creatersBean.isvaild)){
                    keyValueMap.put(creatersBean.key,"");
                }

            }
        }else {
            for(int i = 0; i< creaters.size(); i++){
                promptValues.add("");
            }
        }
        // Rows are built only for items whose isvaild is empty or "2". The index passed is the
        // position in creaters, so only item 0 gets the top spacer; if item 0 is skipped, no row
        // gets it.
        for(int i = 0; i< creaters.size(); i++){
            if(StringUtil.isEmpty(creaters.get(i).isvaild)||creaters.get(i).isvaild.equals("2")){
                if(creaters.get(i).type==1){
                    //表格类型
                    addTableItem(i,creaters.get(i));
                }else {
                    //输入类型
                    addInputItem(i,creaters.get(i));
                }
            }
        }
    }

    /**
     * Inflates one option-grid row. Picking "自定义" reveals a free-text box whose text becomes the
     * item's value.
     */
    private void addTableItem(final int index,final CreaterInfo creater) {
        View inflate = LayoutInflater.from(this).inflate(R.layout.layout_table, null);
        View space = inflate.findViewById(R.id.space);
        TextView mNameTv = inflate.findViewById(R.id.m_name_tv);
        ImageView mStarIv = inflate.findViewById(R.id.m_star_iv);
        GridViewForScrollView mTableGv = inflate.findViewById(R.id.m_table_gv);
        final ConstraintLayout tabCl = inflate.findViewById(R.id.tab_custom_cl);
        final ChineseNumberEditText tabInput = inflate.findViewById(R.id.tab_input_et);
        final TextView mSizeTv = inflate.findViewById(R.id.m_size_tv);

        // One-element array so the anonymous click listener can flip it; it ensures the
        // TextWatcher is attached only once, however often "自定义" is picked.
        final boolean[] watcherAdded = {false};

        if(index==0){
            space.setVisibility(View.VISIBLE);
        }else {
            space.setVisibility(View.GONE);
        }
        mNameTv.setText(creater.title);
        if(creater.isShowStar){
            mStarIv.setVisibility(View.VISIBLE);
        }else {
            mStarIv.setVisibility(View.GONE);
        }

        // The first option becomes the default value before any click, so creater.infos must have
        // at least one entry.
        if (creater.key != null) {
            keyValueMap.put(creater.key, creater.infos[0]);
        } else {
            promptValues.set(creater.promptIndex, creater.infos[0]);
        }

        final TableAdapter tableAdapter = new TableAdapter(Create2Activity.this);
        tableAdapters.add(tableAdapter);
        tableAdapter.setData(creater.infos);
        mTableGv.setAdapter(tableAdapter);
        mTableGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Redraws the grid only when the selection actually changes.
                if (tableAdapter.selectedPosition != position) {
                    tableAdapter.selectedPosition = position;
                    tableAdapter.notifyDataSetChanged();
                }
                String info = creater.infos[position];
                if ("自定义".equals(info)) {
                    tabCl.setVisibility(View.VISIBLE);
                    // For text items, the limit becomes the custom box's maximum length; numeric
                    // items are capped by value in the watcher instead.
                    if(creater.limit>0&&!creater.isNumber){
                        tabInput.setMaxLength(creater.limit);
                    }
                    if(!watcherAdded[0]){
                        tabInput.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }
                            @SuppressLint("SetTextI18n")
                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                // Caps numeric custom values. With limit 50, typing 75 replaces
                                // the text with "50" and moves the cursor to the end; the
                                // re-triggered call parses 50 and passes. Empty or non-numeric
                                // text throws NumberFormatException, which is caught and ignored.
                                if(creater.isNumber&&creater.limit>0){
                                    try {
                                        int temp=Integer.parseInt(s.toString());
                                        if(temp>creater.limit){
                                            tabInput.setText(""+creater.limit);
                                            tabInput.setSelection(tabInput.getText().length());
                                        }
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }
                                if(!creater.isNumber){
                                    mSizeTv.setText(tabInput.getText().length()+"/"+creater.limit);
                                }
                                // Typed text is written to the store only while the custom area is
                                // shown, so it cannot override a preset option picked later.
                                if(tabCl.getVisibility()==View.VISIBLE){
                                    if(creater.key!=null){
                                        keyValueMap.put(creater.key,tabInput.getText().toString());
                                    }else {
                                        promptValues.set(creater.promptIndex,tabInput.getText().toString());
                                    }
                                }
                            }
                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });
                        watcherAdded[0]=true;
                    }
                    if(!creater.isNumber){
                        mSizeTv.setText(tabInput.getText().length()+"/"+creater.limit);
                    }

                    // Switching to "自定义" immediately replaces the preset value with the box's
                    // current text, which may be empty or left over from earlier typing.
                    if (creater.key != null) {
                        keyValueMap.put(creater.key, tabInput.getText().toString());
                    } else {
                        promptValues.set(creater.promptIndex, tabInput.getText().toString());
                    }
                } else {
                    tabCl.setVisibility(View.GONE);
                    // A preset option is stored only when isvaild is empty; for items shown
                    // because isvaild is "2", the stored value is left unchanged.
                    if(StringUtil.isEmpty(creater.isvaild)){
                        if (creater.key != null) {
                            keyValueMap.put(creater.key, info);
                        } else {
                            promptValues.set(creater.promptIndex, info);
                        }
                    }

                }
                // Reports the grid click to the GravityEngine auto-track helper.
                GravityEngineAutoTrackHelper.trackListView(parent,view,position);
            }
        });

        //对当前输入内容赋位置索引标识
        inflate.setTag(creater.promptIndex + "");
        layout.addView(inflate);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void addInputItem(final int index,final CreaterInfo creater) {
        View inflate = LayoutInflater.from(this).inflate(R.layout.layout_input, null);
        View space = inflate.findViewById(R.id.space);
        TextView mNameTv = inflate.findViewById(R.id.m_name_tv);
        ImageView mStarIv = inflate.findViewById(R.id.m_star_iv);
        final EditText mInputEt = inflate.findViewById(R.id.m_input_et);
        final TextView mSizeTv = inflate.findViewById(R.id.m_size_tv);

        inputViews.add(mInputEt);
        if(index==0){
            space.setVisibility(View.VISIBLE);
        }else {
            space.setVisibility(View.GONE);
        }
        mNameTv.setText(creater.title);
        // Starred rows that store their text (isvaild empty) are registered as required in keys or
        // promptIndexes, depending on mode.
        if(creater.isShowStar){
            mStarIv.setVisibility(View.VISIBLE);
            if(StringUtil.isEmpty(creater.isvaild)&&creater.key!=null){
                keys.add(creater.key);
            }else if(StringUtil.isEmpty(creater.isvaild)){
                promptIndexes.add(creater.promptIndex);
            }

        }else {
            mStarIv.setVisibility(View.GONE);
        }

        mInputEt.setHint(creater.hintStr);

        // With isLimitNumber, the counter starts at "0/limit", and a positive limit caps length
        // through LengthFilter; for example, limit 200 allows at most 200 characters.
        if(creater.isLimitNumber){
            mSizeTv.setVisibility(View.VISIBLE);
            mSizeTv.setText("0/"+creater.limit);
            if(creater.limit>0){
                mInputEt.setFilters(new InputFilter[] {new InputFilter.LengthFilter(creater.limit)});
            }
        }else {
            mSizeTv.setVisibility(View.GONE);
        }

        if(creater.isNumber){
            mInputEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        }


        //添加editText监听
        mInputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Logger.d("beforeTextChanged === " + s.toString());
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Logger.d("onTextChanged === " + s.toString());
                //只要是输入数字，并且数字域进行了限制,就判断已输入的数字需要符合限制
                if(creater.isNumber&&creater.limit>0){
                    try {
                        // Integer.parseInt throws on empty text or on values beyond int range; the
                        // exception is caught, so such text stays as typed.
                        int temp=Integer.parseInt(s.toString());
                        if(temp>creater.limit){
                            mInputEt.setText(""+creater.limit);
                            mInputEt.setSelection(mInputEt.getText().length());
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }

                // Only items with an empty isvaild write typed text into the store.
                if(StringUtil.isEmpty(creater.isvaild)){
                    if (creater.key != null) {
                        keyValueMap.put(creater.key, mInputEt.getText().toString());
                    } else {
                        promptValues.set(creater.promptIndex, mInputEt.getText().toString());
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                Logger.d("afterTextChanged === " + s.toString());
                // The counter is refreshed after every edit, including the capped setText above.
                if(creater.isLimitNumber){
                    mSizeTv.setText(mInputEt.getText().length()+"/"+creater.limit);
                }

            }
        });

        //调整输入框的高度
        if(creater.inputHeight!=0&&creater.inputHeight!=100){
            LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,Utils.dip2px(this,creater.inputHeight));
            mInputEt.setLayoutParams(layoutParams);
        }

        //解决编辑框多行时嵌套禁止滚动控件滑动不了的问题
        mInputEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the box can scroll vertically, the parent is told not to intercept touches
                // until ACTION_UP; returning false leaves normal EditText handling intact.
                if (Utils.canVerticalScroll(mInputEt)) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP)
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });

        //对当前输入内容赋位置索引标识
        inflate.setTag(creater.promptIndex+"");
        layout.addView(inflate);
    }

    private void startGenerate() {

        ParamsInfos paramsInfos = new ParamsInfos();

        paramsInfos.content = "";
        paramsInfos.promptId = promptId;
        // Wraps each positional value in double quotes in a new list, turning abc into "abc". The
        // stored values themselves are left unquoted.
        List<String> quotedValues = new ArrayList<>();
        for(int i = 0; i< promptValues.size(); i++){
            String info = promptValues.get(i);
            quotedValues.add("\"" + info + "\"");
        }

        // Exactly one of conditionsMap and conditions is filled, matching the store that
        // setupViews chose.
        if(creaters.get(0).key!=null){
            paramsInfos.conditionsMap = keyValueMap;
        }else {
            paramsInfos.conditions = quotedValues;
        }
        //统计友盟点击制作事件
        UmengUtil.useEvent("", title + ",开始生成" + (selectedExample == -1 ? "" : (",示例" + selectedExample)));

        // These three fromType values go through activityLauncher, so the confirmation screen's OK
        // result closes this form; key_type is always the same fixed string. Everything else opens
        // ResultShowActivity directly with fromType as "from".
        if (fromType != null
                && (fromType.equals("营销推文-AI写文案")
                || fromType.equals("脚本成片-输入文案") || "好物混剪".equals(fromType))){
            //实例GalleryFilmConfirmationActivity
            Intent intent=new Intent(Create2Activity.this, GalleryFilmConfirmationActivity.class);
            intent.putExtra("key","1038");
            intent.putExtra("key_index",paramsInfos);
            intent.putExtra("key_type","营销推文-AI写文案");
            activityLauncher.launch(intent);
        } else {
            //实例化ResultShowActivity
            Intent intent=new Intent(Create2Activity.this, ResultShowActivity.class);
            intent.putExtra( "key","1038");
            intent.putExtra("key_index",paramsInfos);
            intent.putExtra("from",fromType);
            startActivity(intent);
        }
        // Reported right after the launch, before any result comes back.
        Utils.toolUsedSuccessfully();

    }


    /**
     * 填充提示语例子
     */
    private void fillExamples(List<ExampleBean> infos) {
        for (final ExampleBean info : infos) {
            final View inflate = layout.findViewWithTag("" + info.promptIndex);
            if (info.type == 1) {
                GridViewForScrollView mTableGv = inflate.findViewById(R.id.m_table_gv);
                TableAdapter ad = (TableAdapter) (mTableGv.getAdapter());
                ad.selectedPosition = info.infoIndex;
                ad.notifyDataSetChanged();
                storeExampleValue(info.promptIndex, info.content);
            } else {
                EditText mInputEt = inflate.findViewById(R.id.m_input_et);
                mInputEt.setText(info.content);
                storeExampleValue(info.promptIndex, info.content);
            }
        }
    }

    private void storeExampleValue(int promptIndex, String content) {
        if (creaters.get(0).key == null) {
            promptValues.set(promptIndex, content);
            return;
        }
        for (CreaterInfo creater : creaters) {
            if (creater.promptIndex == promptIndex) {
                keyValueMap.put(creater.key, content);
            }
        }
    }
}
