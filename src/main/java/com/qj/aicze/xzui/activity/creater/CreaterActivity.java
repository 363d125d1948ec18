/*
 * Builds a form screen at runtime from a list of row descriptions passed in the launching Intent,
 * and keeps one string per row in values, indexed by each row's promptIndex. initView sizes values
 * to the row count, then adds each row to layout as either an option grid (type 1) or a free-text
 * input. Listeners on those rows write into values as the user picks or types. The example button
 * overwrites rows from the first example set. The create button checks that every entry is
 * non-blank and that the user is logged in, then hands values on to FlowResultActivity.
 */
package com.qj.aicze.xzui.activity.creater;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.qj.aicze.callback.ItemClickListener;
import com.qj.aicze.R;
import com.qj.aicze.network.db.UserInfoManager;
import com.qj.aicze.network.bean.CreaterInfo;
import com.qj.aicze.network.bean.ExampleBean;
import com.qj.aicze.network.bean.ParamsInfos;
import com.qj.aicze.utils.ImageUtil;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.widget.ChineseNumberEditText;
import com.qj.aicze.xzui.BaseActivity;
import com.qj.aicze.xzui.activity.FlowResultActivity;
import com.qj.aicze.xzui.adapter.TableAdapter;
import com.qj.baseutils.util.ToastUtils;
import com.qj.baseutils.widget.GridViewForScrollView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Builds a form from the given input and option rows and submits the entered values.
 */

public class CreaterActivity extends BaseActivity {
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_right_iv)
    ImageView rightIv;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.tv_example)
    TextView tvExample;

    /**
     * Row descriptions: type 1 becomes an option grid and any other type a text input. It is read
     * from the Intent in initView and must be present there.
     */
    List<CreaterInfo> creaters;
    /**
     * Optional example sets. When they are absent the example button is hidden, and only the first
     * set is ever applied.
     */
    List<ExampleBean> examples;
    String promptId;
    String title;
    String content;

    // Entered value per prompt index
    List<String> values = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_creater2;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this)
                .titleBar(mRootLl)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .keyboardEnable(true)
                .keyboardMode(16)
                .init();

        title = getIntent().getStringExtra("title");
        promptId = getIntent().getStringExtra("promptId");
        // Unchecked casts of Serializable extras; creaters is used right away for its size, so it
        // must be supplied.
        creaters = (List<CreaterInfo>) getIntent().getSerializableExtra("creaters");
        examples = (List<ExampleBean>) getIntent().getSerializableExtra("examples");
        // Hiding the example button when no examples were passed means onViewClicked cannot reach
        // examples.get(0) on a null list, since a GONE view takes no clicks.
        if (examples == null) {
            tvExample.setVisibility(View.GONE);
        } else {
            tvExample.setVisibility(View.VISIBLE);
        }
        mTitleTv.setText(title);

        // Fills values with one null slot per row so that later set() calls by index work; set()
        // on an empty ArrayList would throw IndexOutOfBoundsException. Each row's promptIndex must
        // therefore be below creaters.size().
        values.addAll(Arrays.asList(new String[creaters.size()]));

        // Rows are added in list order, so position 0 is the topmost row and is the only one that
        // shows its leading space.
        for (int position = 0; position < creaters.size(); position++) {
            if (creaters.get(position).type == 1) {
                addTableRow(position, creaters.get(position));
            } else {
                addInputRow(position, creaters.get(position));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @SuppressLint("ClickableViewAccessibility")
    private void addInputRow(int position, CreaterInfo creater) {
        View view = LayoutInflater.from(this)
                .inflate(R.layout.layout_input, null);

        View space = view.findViewById(R.id.space);

        TextView mNameTv = view.findViewById(R.id.m_name_tv);
        ImageView mStarIv = view.findViewById(R.id.m_star_iv);
        ChineseNumberEditText mInputEt = view.findViewById(R.id.m_input_et);
        TextView mSizseTv = view.findViewById(R.id.m_size_tv);
        LinearLayout deleteLL = view.findViewById(R.id.m_delete_ll);

        if (position == 0) {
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

        mInputEt.setHint(creater.hintStr);
        mInputEt.setHintTextColor(Color.parseColor("#999999"));
        // With the counter enabled the count starts at 0/limit and a LengthFilter caps typing at
        // limit characters. A limit of 0 or less still shows the counter but sets no filter.
        if (creater.isLimitNumber) {
            mSizseTv.setVisibility(View.VISIBLE);
            mSizseTv.setText("0/" + creater.limit);
            if (creater.limit > 0) {
                mInputEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(creater.limit)});
            }
        } else {
            mSizseTv.setVisibility(View.GONE);
        }
        mInputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Numeric fields are clamped to limit. With limit 100, typing 250 parses to 250,
                // which exceeds 100, so the text becomes "100" and the cursor moves to the end.
                // That setText re-enters this callback with 100, which passes. Empty or
                // non-numeric text makes parseLong throw; the exception is caught and the text is
                // left alone.
                if (creater.isNumber && creater.limit > 0) {
                    try {
                        long inputNum = Long.parseLong(charSequence.toString());
                        if (inputNum > creater.limit) {
                            mInputEt.setText("" + (long) creater.limit);
                            mInputEt.setSelection(mInputEt.getText().length());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (creater.isLimitNumber) {
                    // The counter shows the current length over the limit, e.g. "3/50" after three
                    // characters are typed.
                    mSizseTv.setText(charSequence.length() + "/" + creater.limit);
                }

                // Reads the field's own text rather than charSequence, so a clamped value is what
                // gets stored.
                values.set(creater.promptIndex, mInputEt.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // A second path by which the field reports its length; it updates the counter and values
        // the same way the TextWatcher does.
        mInputEt.setOnEditListener(new ChineseNumberEditText.OnEditListener() {
            @Override
            public void onLength(int length) {
                if (creater.isLimitNumber) {
                    mSizseTv.setText(length + "/" + creater.limit);
                }
                values.set(creater.promptIndex, mInputEt.getText().toString());
            }
        });

        // Numeric rows use the number keyboard and hide the clear button.
        if (creater.isNumber) {
            mInputEt.setInputType(InputType.TYPE_CLASS_NUMBER);
            deleteLL.setVisibility(View.GONE);
        }

        // Heights 0 and 100 keep the layout's own minimum height, and any other value becomes the
        // minimum height in dp. Above 140, e.g. 200, the clear button is also shown and asks for
        // confirmation through confirmClear; 120 only sets the height.
        if (creater.inputHeight != 0 && creater.inputHeight != 100) {
            mInputEt.setMinHeight(ImageUtil.dp2px(this, creater.inputHeight));
            if (creater.inputHeight > 140) {
                deleteLL.setVisibility(View.VISIBLE);
                deleteLL.setOnClickListener(v -> {
                    confirmClear(creater, mInputEt, v);
                });
            }
        }

        // While the text can scroll vertically, the parent is told not to intercept touches, so a
        // drag scrolls the field instead of the page; ACTION_UP gives interception back. Returning
        // false lets the EditText handle the event as usual.
        mInputEt.setOnTouchListener((v, event) -> {

            if (Utils.canVerticalScroll(mInputEt)) {
                //垂直滑动
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
            return false;
        });

        // The string form of promptIndex is the lookup key that fillExamples uses.
        view.setTag("" + creater.promptIndex);
        layout.addView(view);
    }

    /**
     * Applies one example set to the built rows, finding each row by its promptIndex tag; every
     * example's promptIndex must match a row added in initView, or child is null. Grid rows get
     * their selected cell set to infoIndex, and input rows get content as their text, which also
     * triggers their TextWatcher.
     */
    private void fillExamples(List<ExampleBean> list) {
        for (ExampleBean e : list) {
            View child = layout.findViewWithTag("" + e.promptIndex);
            if (e.type == 1) {
                GridViewForScrollView mTableGv = child.findViewById(R.id.m_table_gv);
                TableAdapter adapter = (TableAdapter) mTableGv.getAdapter();
                adapter.selectedPosition = e.infoIndex;
                adapter.notifyDataSetChanged();

                // Setting the grid selection does not touch values, so content is stored here as
                // well.
                values.set(e.promptIndex, e.content);
            } else {
                EditText mInputEt = child.findViewById(R.id.m_input_et);
                mInputEt.setText(e.content);

                values.set(e.promptIndex, e.content);
            }
        }
    }

    /**
     * Inflates one option-grid row whose cells are creater.infos. The first option is stored as
     * the default value, so infos must hold at least one entry. The row also carries a hidden
     * custom input that TableItemClickListener shows and watches when the matching option is
     * picked.
     */
    private void addTableRow(int position, CreaterInfo creater) {
        View view = LayoutInflater.from(this)
                .inflate(R.layout.layout_table, null);

        View space = view.findViewById(R.id.space);

        TextView mNameTv = view.findViewById(R.id.m_name_tv);
        ImageView mStarIv = view.findViewById(R.id.m_star_iv);
        GridViewForScrollView mTableGv = view.findViewById(R.id.m_table_gv);

        ConstraintLayout customCl = view.findViewById(R.id.custom_cl);
        ChineseNumberEditText mInputEt = view.findViewById(R.id.m_input_et);
        TextView mSizseTv = view.findViewById(R.id.m_size_tv);

        if (position == 0) {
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

        values.set(creater.promptIndex, creater.infos[0]);

        TableAdapter adapter = new TableAdapter(this);
        adapter.setTitles(creater.infos);
        mTableGv.setAdapter(adapter);
        mTableGv.setOnItemClickListener(new TableItemClickListener(this, adapter, creater, customCl, mInputEt, mSizseTv));

        view.setTag("" + creater.promptIndex);
        layout.addView(view);
    }

    /**
     * Asks before clearing, and only a callback value of 1 clears the field. The resulting text
     * change makes the row's TextWatcher store an empty value.
     */
    private void confirmClear(CreaterInfo creater, ChineseNumberEditText mInputEt, View v) {
        Utils.showTip(this, "是否要清空\"" + creater.title + "\"文本？", "取消", "清空", new ItemClickListener() {
            @Override
            public void onItemsClick(int num) {
                if (num == 1) {
                    mInputEt.setText("");
                }
            }
        });
    }


    /**
     * Back closes the screen, create validates and submits, and the example button applies the
     * first example set.
     */
    @OnClick({R.id.m_back_iv, R.id.tv_example, R.id.m_create_tv, R.id.m_right_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_create_tv:
                // Every entry must be non-blank; the first blank one shows a toast and stops
                // submission before the login check.
                for (int i = 0; i < values.size(); i++) {
                    String val = values.get(i);
                    if (StringUtil.isEmptyTrim(val)) {
                        ToastUtils.showToast(this, "请输入你想输入的内容！");
                        return;
                    }
                }
                // A logged-out user gets a prompt whose option 1 opens login; nothing is submitted
                // in either case.
                if (!UserInfoManager.getInstance().isLoggedIn()) {
                    Utils.showTip(this, "您尚未登录，请先登录!", "取消", "登录", new ItemClickListener() {
                        @Override
                        public void onItemsClick(int pos) {
                            if (pos == 1) {
                                Utils.goLogin(CreaterActivity.this);
                            }
                        }
                    });
                    return;
                }
                submitCreate();
                break;
            case R.id.tv_example:
                fillExamples(examples.get(0).examples);
                break;
        }
    }

    /**
     * Packs promptId and the values list itself (the same object, not a copy) into ParamsInfos and
     * opens FlowResultActivity. The last argument is the list's toString, e.g. "[a, b]" for two
     * entries.
     */
    private void submitCreate() {
        String url = "1038";
        ParamsInfos para = new ParamsInfos();
        para.content = "";
        para.promptId = promptId;
        para.conditions = values;
        FlowResultActivity.launch(this, url, para, para.conditions.toString());
    }
}
