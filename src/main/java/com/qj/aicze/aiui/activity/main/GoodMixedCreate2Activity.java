/*
 * Builds a form screen from a list of CreaterInfo field descriptions passed in the launching
 * Intent, then collects the user's answers and forwards them as ParamsInfos to a follow-up screen.
 * initContent reads the extras and calls initItems. initItems sizes the answer store and inflates
 * one text row (addInputItem) or option-grid row (addTableItem) per visible field. Watchers on
 * those rows write into either conditionsMap (when the first field has a key) or the positional
 * inputValues list. Tapping an example preset calls fillExample to overwrite rows and values. The
 * create button validates required values and login, then submit picks the target activity.
 */
package com.qj.aicze.aiui.activity.main;

import android.annotation.SuppressLint;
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
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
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
import com.qj.aicze.network.bean.GoodMixeds;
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

public class GoodMixedCreate2Activity extends BaseAILoadActivity {

    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_right_tv)
    TextView rightTv;
    @BindView(R.id.m_example_rv)
    RecyclerView mExampleRv;
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;

    /**
     * Optional preset passed as an extra; when present, addInputItem pre-fills rows 0 to 2 from
     * it.
     */
    private GoodMixeds goodMixeds;
    String from;
    String title;
    String promptId;
    List<CreaterInfo> creaters;
    List<ExampleBean> examples;
    private ActivityResultLauncher<Intent> resultLauncher;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_good_mixed_create2;
    }

    // 未设置上限时的默认字数上限
    private static final int DEFAULT_LIMIT = 20;

    /**
     * One-based index of the last tapped example, used only in the analytics label; -1 means no
     * example was chosen.
     */
    private int selectedExample = -1;
    String selectedOption;

    @SuppressLint("ClickableViewAccessibility")
    private void addInputItem(int index, CreaterInfo info) {
        // Each row's root is tagged with its promptIndex further down, so fillExample can find it
        // with findViewWithTag.
        View root = LayoutInflater.from(this).inflate(R.layout.layout_input, null);
        View space = root.findViewById(R.id.space);
        TextView nameTv = root.findViewById(R.id.m_name_tv);
        ImageView starIv = root.findViewById(R.id.m_star_iv);
        EditText inputEt = root.findViewById(R.id.m_input_et);
        TextView sizeTv = root.findViewById(R.id.m_size_tv);

        inputViews.add(inputEt);
        if (index == 0) {
            space.setVisibility(View.VISIBLE);
        } else {
            space.setVisibility(View.GONE);
        }
        nameTv.setText(info.title);
        // Only starred text rows that store their value (isvaild empty) register in keys or
        // promptIndexes, and those lists decide which values the create button checks as
        // required. Table rows never register here.
        if (info.isShowStar) {
            starIv.setVisibility(View.VISIBLE);
            if (StringUtil.isEmpty(info.isvaild) && info.key != null) {
                keys.add(info.key);
            } else if (StringUtil.isEmpty(info.isvaild)) {
                promptIndexes.add(info.promptIndex);
            }
        } else {
            starIv.setVisibility(View.GONE);
        }
        inputEt.setHint(info.hintStr);
        final int limit = getLimit(info);
        if (info.isLimitNumber) {
            sizeTv.setVisibility(View.VISIBLE);
            sizeTv.setText("0/" + limit);
            // Numeric fields get no length filter; their limit is a maximum value enforced in
            // onTextChanged instead.
            if (!info.isNumber && limit > 0) {
                inputEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(limit)});
            }
        } else {
            sizeTv.setVisibility(View.GONE);
        }
        if (info.isNumber) {
            inputEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        inputEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Logger.log("beforeTextChanged === " + charSequence.toString());
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Logger.log("onTextChanged === " + charSequence.toString());
                // Clamps numeric input to the limit. For example, with limit 100, typing "150"
                // resets the text to "100" and moves the cursor to the end. That setText re-enters
                // this watcher with 100, which is not over the limit, so it stops there. Empty or
                // non-numeric text throws NumberFormatException and is ignored.
                if (info.isNumber && info.limit > 0) {
                    try {
                        int s = Integer.parseInt(charSequence.toString());
                        if (s > info.limit) {
                            inputEt.setText(info.limit + "");
                            inputEt.setSelection(inputEt.getText().length());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Values are stored only for fields whose isvaild is empty, because initItems
                // builds rows for "2" fields too. In key mode the map entry is replaced on every
                // change. Otherwise promptIndex must be below creaters.size(), since inputValues
                // was filled with that many blanks.
                if (StringUtil.isEmpty(info.isvaild)) {
                    if (info.key != null) {
                        conditionsMap.put(info.key, inputEt.getText().toString());
                    } else {
                        inputValues.set(info.promptIndex, inputEt.getText().toString());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                Logger.log("afterTextChanged === " + editable.toString());
                if (info.isLimitNumber) {
                    sizeTv.setText(inputEt.getText().length() + "/" + limit);
                }
            }
        });

        // A height of 0 or 100 keeps the layout's default height; any other value is treated as dp
        // and converted to pixels.
        if (info.inputHeight != 0 && info.inputHeight != 100) {
            inputEt.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.dip2px(this, info.inputHeight)));
        }
        inputEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning false keeps the EditText's own touch handling. The request is released
                // on ACTION_UP so the parent can scroll again after the gesture.
                if (Utils.canVerticalScroll(inputEt)) { //输入框可滚动时，阻止父布局拦截触摸事件
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });
        root.setTag(info.promptIndex + "");
        // The preset fills the first three rows: the name stays visible, while the prompt and the
        // duration-derived value are set on hidden rows. Setting the text still runs the watcher,
        // so hidden rows contribute values.
        if (goodMixeds != null) {
            if (index == 0) {
                inputEt.setText(goodMixeds.getName());
                root.setVisibility(View.VISIBLE);
            } else if (index == 1) {
                inputEt.setText(goodMixeds.getPrompt());
                root.setVisibility(View.GONE);
            }else if (index == 2) {
                // Rounds the duration and multiplies by 4. For example, "7.6" rounds to 8 and
                // gives "32". A non-numeric duration would throw here.
                inputEt.setText((((int)Math.round(Double.parseDouble(goodMixeds.getDuration())))*4)+"");
                root.setVisibility(View.GONE);
            }

        }

        layout.addView(root);
    }

    /**
     * A null info gives 0. A numeric field returns its raw limit, where 0 means no clamp. A text
     * field returns its limit if positive, otherwise DEFAULT_LIMIT.
     */
    private int getLimit(CreaterInfo info) {
        if (info == null || info.isNumber) {
            return info == null ? 0 : info.limit;
        } else {
            return info.limit > 0 ? info.limit : DEFAULT_LIMIT;
        }
    }

    String resultText;

    /**
     * Result messages are dispatched by what code. Nothing is shown once the activity is
     * finishing, and onDestroy also drops pending messages.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (isFinishing()) {
                return false;
            }
            switch (msg.what) {
                // An empty result is shown as a violation tip; otherwise the text is opened in
                // ResultShowActivity with the page title as "from".
                case 1000:
                    String text = (String) msg.obj;
                    dismissLoading();
                    if (StringUtil.isEmpty(text)) {
                        Utils.showTip(GoodMixedCreate2Activity.this, "创作内容违规，请重试!", "取消", "知道了", null);
                        return false;
                    }
                    resultText = text;
                    Intent intent = new Intent();
                    intent.setClass(GoodMixedCreate2Activity.this, ResultShowActivity.class);
                    intent.putExtra("result", resultText);
                    intent.putExtra("from", title);
                    startActivity(intent);
                    break;
                case 2500:
                    String tipMessage = (String) msg.obj;

                    Utils.showTip(GoodMixedCreate2Activity.this, tipMessage, "取消", "知道了", null);
                    break;
                case 3000:
                    String flaggedText = (String) msg.obj;
                    // Long flagged text is shortened to its first six and last six characters. For
                    // example, a 20-character string becomes 6 + "..." + 6 characters inside the
                    // quotes.
                    if (flaggedText.length()>15){
                        Utils.showTip(GoodMixedCreate2Activity.this, "'"+flaggedText.substring(0,6)+"..."+flaggedText.substring(flaggedText.length()-6,flaggedText.length()) + "'以上内容含有违规，请修改后重试!", "取消", "知道了", null);
                    }else{
                        Utils.showTip(GoodMixedCreate2Activity.this, "'"+flaggedText + "'以上内容含有违规，请修改后重试!", "取消", "知道了", null);
                    }
                    break;
            }
            return false;
        }
    });

    /**
     * Positional answers indexed by promptIndex, used when the first field has no key. In key
     * mode, conditionsMap holds the answers instead.
     */
    List<String> inputValues = new ArrayList<>();
    HashMap<String, String> conditionsMap = new HashMap<>();
    List<Integer> promptIndexes = new ArrayList<>();
    List<String> keys = new ArrayList<>();
    /**
     * Rebuilt on every create tap from the required keys or indexes, in registration order.
     */
    List<String> results = new ArrayList<>();
    private final List<TableAdapter> tableAdapters = new ArrayList<>();
    private final List<EditText> inputViews = new ArrayList<>();

    private void addTableItem(int index, final CreaterInfo info) {
        View root = LayoutInflater.from(this).inflate(R.layout.layout_table, null);
        View space = root.findViewById(R.id.space);
        TextView nameTv = root.findViewById(R.id.m_name_tv);
        ImageView starIv = root.findViewById(R.id.m_star_iv);
        GridView gv = (GridViewForScrollView) root.findViewById(R.id.m_table_gv);

        ConstraintLayout customLayout = root.findViewById(R.id.tab_custom_cl);
        final ChineseNumberEditText inputEt = root.findViewById(R.id.tab_input_et);
        TextView sizeTv = root.findViewById(R.id.m_size_tv);
        // A one-element array so the anonymous click listener can flip the flag. It ensures the
        // custom-input watcher is attached only once, however often "自定义" is tapped.
        final boolean[] isTableWatcherAdded = {false};
        final int limit = getLimit(info);

        if (index == 0) {
            space.setVisibility(View.VISIBLE);
        } else {
            space.setVisibility(View.GONE);
        }
        nameTv.setText(info.title);
        if (info.isShowStar) {
            starIv.setVisibility(View.VISIBLE);
        } else {
            starIv.setVisibility(View.GONE);
        }
        // The first option is the initial answer, written regardless of isvaild, matching the
        // grid's default selection.
        if (info.key != null) {
            conditionsMap.put(info.key, info.infos[0]);
        } else {
            inputValues.set(info.promptIndex, info.infos[0]);
        }
        final TableAdapter adapter = new TableAdapter(this);
        tableAdapters.add(adapter);
        adapter.setData(info.infos);
        gv.setAdapter(adapter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Redraws the grid only when the selection actually moves.
                if (adapter.selectedPosition != position) {
                    adapter.selectedPosition = position;
                    adapter.notifyDataSetChanged();
                }
                selectedOption = info.infos[position];
                // Choosing the custom option reveals the free-text box and immediately stores its
                // current text, which may be empty. The create button then refuses empty custom
                // text.
                if ("自定义".equals(selectedOption)) {
                    customLayout.setVisibility(View.VISIBLE);
                    if (!info.isNumber) {
                        inputEt.setMaxLength(limit);
                        sizeTv.setText(inputEt.getText().length() + "/" + limit);
                    }
                    if (!isTableWatcherAdded[0]) {
                        inputEt.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                            }

                            @SuppressLint("SetTextI18n")
                            @Override
                            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                if (info.isNumber && info.limit > 0) {
                                    try {
                                        int s = Integer.parseInt(charSequence.toString());
                                        if (s > info.limit) {
                                            inputEt.setText(info.limit + "");
                                            inputEt.setSelection(inputEt.getText().length());
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (!info.isNumber) {
                                    sizeTv.setText(inputEt.getText().length() + "/" + limit);
                                }
                                // Custom text is stored only while the box is visible. After
                                // switching back to a preset option, editing is hidden and the
                                // preset value stays in place.
                                if (customLayout.getVisibility() == View.VISIBLE) {
                                    if (info.key != null) {
                                        conditionsMap.put(info.key, inputEt.getText().toString());
                                    } else {
                                        inputValues.set(info.promptIndex, inputEt.getText().toString());
                                    }
                                }
                            }

                            @Override
                            public void afterTextChanged(Editable editable) {

                            }
                        });
                        isTableWatcherAdded[0] = true;
                    }
                    if (info.key != null) {
                        conditionsMap.put(info.key, inputEt.getText().toString());
                    } else {
                        inputValues.set(info.promptIndex, inputEt.getText().toString());
                    }
                } else {
                    customLayout.setVisibility(View.GONE);
                    // Preset options are stored only for fields with an empty isvaild, like text
                    // rows.
                    if (StringUtil.isEmpty(info.isvaild)) {
                        if (info.key != null) {
                            conditionsMap.put(info.key, selectedOption);
                        } else {
                            inputValues.set(info.promptIndex, selectedOption);
                        }
                    }
                }

                GravityEngineAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        root.setTag(info.promptIndex + "");
        layout.addView(root);
    }


    @Override
    protected void initContent() {
        ImmersionBar.with(this).titleBar(mRootLl).statusBarDarkFont(true).navigationBarDarkIcon(true).keyboardEnable(true).keyboardMode(16).init();

        goodMixeds = (GoodMixeds) getIntent().getSerializableExtra("goodMixeds");
        from = getIntent().getStringExtra("from");
        title = getIntent().getStringExtra("title");
        promptId = getIntent().getStringExtra("promptId");
        creaters = (List<CreaterInfo>) getIntent().getSerializableExtra("creaters");
        examples = (List<ExampleBean>) getIntent().getSerializableExtra("examples");
        mTitleTv.setText(title);
        setTitleOnly(title);
        rightTv.setText("");
        // Registered here, before the activity starts, as the result API requires. It is used only
        // by submit's confirmation route, so a successful confirmation is passed back to this
        // screen's caller and this screen closes.
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        // 下一页面返回成功时，带回结果并关闭当前页面
                        if (result.getResultCode() == RESULT_OK) {
                            setResult(RESULT_OK, result.getData());
                            finish();
                        }
                    }
                });
        initItems();
    }

    private void initItems() {
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mExampleRv.setLayoutManager(manager);
        // 示例
        exampleAdapter = new ExampleAdapter(this);
        exampleAdapter.setData(examples);
        exampleAdapter.setItemsClickListener(new ItemsClickListener() {
            @Override
            public void onItemsClick(int position) {
                // Stored as position + 1, so the first example appears as ",示例1" in the analytics
                // event.
                selectedExample = position + 1;
                fillExample(examples.get(position).examples);
            }
        });
        mExampleRv.setAdapter(exampleAdapter);
        // 动态添加控件

        if (creaters.get(0).key != null) {

            for (CreaterInfo creater : creaters) {
                if (StringUtil.isEmpty(creater.isvaild) || creater.isvaild.equals("1")) {
                    conditionsMap.put(creater.key, "");
                }
            }
        } else {
            for (int i = 0; i < creaters.size(); i++) {
                inputValues.add("");
            }
        }
        for (int i = 0; i < creaters.size(); i++) {
            // Rows are built only for fields whose isvaild is empty or "2". A field type of 1 gets
            // an option grid; any other type gets a text input.
            if (StringUtil.isEmpty(creaters.get(i).isvaild) || creaters.get(i).isvaild.equals("2")) {

                if (creaters.get(i).type == 1) {
                    addTableItem(i, creaters.get(i));
                } else {
                    addInputItem(i, creaters.get(i));
                }
            }
        }

    }


    @OnClick({R.id.m_back_iv, R.id.m_right_tv, R.id.m_create_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_right_tv:
                startActivity(new Intent(this, HistoryRecordsActivity.class));
                break;
            case R.id.m_create_tv:
             /*
            如果有自定义，则判断自定义内容框是否为空
            只有需要星号的输入框才需要填内容才需要填写提交
             */
                results.clear();
                // Required values are gathered in the same mode initItems chose, using only
                // starred text rows.
                if (creaters.get(0).key != null) {
                    for (int i = 0; i < keys.size(); i++) {
                        String value = conditionsMap.get(keys.get(i));
                        results.add(value == null ? "" : value);
                    }
                } else {
                    for (int i = 0; i < promptIndexes.size(); i++) {
                        results.add(inputValues.get(promptIndexes.get(i)));
                    }

                }


                // Custom boxes are checked first: any table row with a visible custom box and
                // blank (after trimming) text stops the submit. Text rows lack these views, so the
                // null check skips them.
                for (int i = 0; i < layout.getChildCount(); i++) {
                    View childAt = layout.getChildAt(i);
                    EditText inputEt = childAt.findViewById(R.id.tab_input_et);
                    View customLayout = childAt.findViewById(R.id.tab_custom_cl);
                    if (customLayout != null && inputEt != null) {
                        if (customLayout.getVisibility() == View.VISIBLE) {
                            if (TextUtils.isEmpty(inputEt.getText().toString().trim())) {
                                ToastUtils.show(this, "请输入自定义内容！");
                                return;
                            }
                        }
                    }
                }
                boolean isHasNull = false;
                // A required value that is blank after trimming stops the submit with a single
                // toast.
                for (int i = 0; i < results.size(); i++) {
                    if (StringUtil.isEmpty(results.get(i).trim())) {
                        ToastUtils.show(this, "请输入你想输入的内容！");
                        isHasNull = true;
                        break;
                    }
                }

                if (isHasNull) {
                    return;
                }


                // When the user is not logged in, the tip offers login on its second button
                // (position 1) and the submit stops.
                if (!UserManager.getInstance().isLogin()) {
                    Utils.showTip(this, "您尚未登录，请先登录!", "取消", "登录", new ItemsClickListener() {
                        @Override
                        public void onItemsClick(int position) {
                            if (position == 1) {
                                Utils.goLogin(GoodMixedCreate2Activity.this);
                            }
                        }
                    });
                    return;
                }
                // submit runs only when Utils.userTools reports ready through onReady.
                Utils.userTools(this, new UserToolsCallback() {
                    @Override
                    public void onReady() {
                        submit();
                    }
                });
                break;
        }
    }

    private void submit() {
        ParamsInfos paramsInfos = new ParamsInfos();
        paramsInfos.content = "";
        paramsInfos.promptId = promptId;
        // The list answers are copied and each is wrapped in double quotes; for example, abc
        // becomes "abc". inputValues itself stays unquoted, and key mode sends conditionsMap
        // as-is.
        List<String> quotedValues = new ArrayList<>(inputValues);
        for (int i = 0; i < quotedValues.size(); i++) {
            String value = quotedValues.get(i);
            quotedValues.set(i, "\"" + value + "\"");
        }
        if (creaters.get(0).key != null) {
            paramsInfos.conditionsMap = conditionsMap;
        } else {
            paramsInfos.conditions = quotedValues;
        }

        UmengUtil.useEvent("", title + ",开始生成"+(selectedExample == -1 ? "" : (",示例"+selectedExample)));
        // These three "from" values go to the confirmation screen through resultLauncher, which
        // can relay a result back. Every other value, including null, opens ResultShowActivity
        // directly.
        if (from != null && (from.equals("营销推文-AI写文案")||from.equals("脚本成片-输入文案")||"好物混剪".equals(from))) {
            Intent intent = new Intent(this, GalleryFilmConfirmationActivity.class);
            intent.putExtra("key", "1038");
            intent.putExtra("key_index", paramsInfos);
            intent.putExtra("key_type", from);
            resultLauncher.launch(intent);
        } else {
            Intent intent = new Intent(this, ResultShowActivity.class);
            intent.putExtra("key", "1038");
            intent.putExtra("key_index", paramsInfos);
            intent.putExtra("from", from);
            startActivity(intent);
        }
        Utils.toolUsedSuccessfully();
    }

    ExampleAdapter exampleAdapter;

    /**
     * Each entry locates its row by the promptIndex tag set when rows were built. For a grid row
     * it moves the highlight to infoIndex and stores content, without touching the custom box. For
     * a text row, setText triggers that row's watcher and the value is then stored again directly.
     * Entries are written to conditionsMap under the matching field's key in key mode, otherwise
     * to inputValues by promptIndex.
     */
    private void fillExample(List<ExampleBean> person) {
        for (ExampleBean e : person) {
            View root = layout.findViewWithTag(e.promptIndex + "");
            if (e.type == 1) {
                GridViewForScrollView gridView = root.findViewById(R.id.m_table_gv);
                TableAdapter adapter = (TableAdapter) gridView.getAdapter();
                adapter.selectedPosition = e.infoIndex;
                adapter.notifyDataSetChanged();
                storeExampleValue(e.promptIndex, e.content);
            } else {
                EditText edt = root.findViewById(R.id.m_input_et);
                edt.setText(e.content);
                storeExampleValue(e.promptIndex, e.content);
            }
        }
    }

    private void storeExampleValue(int promptIndex, String content) {
        if (creaters.get(0).key == null) {
            inputValues.set(promptIndex, content);
            return;
        }
        for (CreaterInfo c : creaters) {
            if (c.promptIndex == promptIndex && c.key != null) {
                conditionsMap.put(c.key, content);
                return;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears queued messages so none arrive after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

}
