/*
 * Builds a fill-in form for one creation prompt from a list of field descriptions passed in the
 * Intent, collects the user's answers and hands them to the result screen. initContent reads the
 * extras, sizes the answer stores and then builds one row per field: either a free-text input or a
 * grid of options that may include a custom-entry choice. Every row writes its answer into
 * valueMap when fields carry a key, or into valueList at the field's promptIndex otherwise, and
 * rows are tagged so that an example set can prefill them. The create button validates the
 * answers, checks login and a quota callback, and then submitCreate packs the answers into a
 * ParamsInfos and opens ResultShowActivity.
 */
package com.qj.aicze.aiui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.toast.Toaster;
import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.mine.VipCenterActivity;
import com.qj.aicze.aiui.adapter.TableAdapter;
import com.qj.aicze.aiui.dialog.BottomDialog;
import com.qj.aicze.callback.TrialCallback;
import com.qj.aicze.manager.UserManager;
import com.qj.aicze.network.bean.CreaterInfo;
import com.qj.aicze.network.bean.ExampleBean;
import com.qj.aicze.network.bean.ParamsInfos;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.widget.ChineseNumberEditText;
import com.qj.baseutils.util.ToastUtils;
import com.qj.baseutils.widget.GridViewForScrollView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Answers flow from the row listeners into the two stores below. Which store counts is decided by
 * one test, whether the first field has a non-null key, and that test is repeated in initContent,
 * validation and submit.
 */
public class CreaterActivity extends BaseAILoadActivity {

    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.layout)
    LinearLayout mLayout;
    @BindView(R.id.build_setup_ll)
    LinearLayout mBuildSetupLl;
    @BindView(R.id.example_title_tv)
    TextView mExampleTitleTv;
    @BindView(R.id.m_right_tv)
    TextView mRightTv;
    @BindView(R.id.top_example_ll)
    LinearLayout topExampleLl;
    String title;
    String resultText;

    /**
     * Passed on unchanged in ParamsInfos when the form is submitted.
     */
    String promptId;
    List<ExampleBean> examples;
    List<CreaterInfo> creaters;
    /**
     * Holds answers by position. initContent fills it with one null per field before any row is
     * built, because the rows call set(promptIndex, ...) and set on an empty list throws
     * IndexOutOfBoundsException.
     */
    List<String> valueList = new ArrayList<>();

    /**
     * Holds answers by field key and is sent instead of valueList when the first field has a key.
     */
    HashMap<String, String> valueMap = new HashMap<>();

    /**
     * Keys whose answers must be non-blank before creating; this list is filled only in keyed
     * mode.
     */
    List<String> requiredKeys = new ArrayList<>();

    /**
     * Length used for text fields whose configured limit is zero or negative.
     */
    private static final int DEFAULT_MAX_LENGTH = 20;
    /**
     * Position in examples of the example shown now; the refresh button advances it by one and
     * showExample wraps it.
     */
    private int exampleIndex = 0;

    /**
     * Set to true once any field has an empty teachStr; this class never resets it.
     */
    private boolean hasNoTeach = false;

    /**
     * Builds a text-input row. It shows a counter when the field is length-limited, clamps numeric
     * values, and keeps the field's answer in step with every keystroke.
     */
    private void addInputView(int index, final CreaterInfo info, boolean commitNow) {
        logging.core.util.Logger.print(GsonUtils.beanToJson(info));
        View viewRoot = LayoutInflater.from(CreaterActivity.this).inflate(R.layout.layout_input, null);
        // The promptIndex tag lets fillExample find this row with findViewWithTag.
        viewRoot.setTag(info.promptIndex + "");
        View space = viewRoot.findViewById(R.id.space);
        TextView mNameTv = viewRoot.findViewById(R.id.m_name_tv);
        ImageView mStarIv = viewRoot.findViewById(R.id.m_star_iv);
        final EditText mInputEt = viewRoot.findViewById(R.id.m_input_et);
        final TextView mSizeTv = viewRoot.findViewById(R.id.m_size_tv);

        // Only the first row shows the top spacer.
        if (index == 0) {
            space.setVisibility(View.VISIBLE);
        } else {
            space.setVisibility(View.GONE);
        }

        mNameTv.setText(info.title);
        mInputEt.setHint(info.hintStr);

        // For example, a text field with limit 0 gets 20, and a number field with limit 100 gets
        // 100.
        final int maxLength = getMaxLength(info);

        if (info.isLimitNumber) {
            mSizeTv.setVisibility(View.VISIBLE);
            mSizeTv.setText("0/" + maxLength);

            // Number fields are limited by value in the watcher below, so they never get a
            // LengthFilter.
            if (!info.isNumber && maxLength > 0) {
                mInputEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
            }
        } else {
            mSizeTv.setVisibility(View.GONE);
        }

        mInputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Numeric input is clamped to the configured limit
                if (info.isNumber && info.limit > 0) {
                    // With limit 100, typing 150 replaces the text with "100" and puts the cursor
                    // at the end. That setText calls this method again, but 100 is not above the
                    // limit, so it stops there. Empty or unparseable text throws, and the
                    // exception is caught and printed.
                    try {
                        int maxTemperature = Integer.parseInt(s.toString());
                        if (maxTemperature > info.limit) {
                            mInputEt.setText(info.limit + "");
                            mInputEt.setSelection(mInputEt.getText().length()); //设置最新光标位置
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }

                }

                if (info.isLimitNumber) {
                    int currentLength = mInputEt.getText().length();
                    // The counter never shows more than the limit; for example, 25 characters with
                    // limit 20 show "20/20".
                    currentLength = Math.min(currentLength, maxLength);

                    mSizeTv.setText(currentLength + "/" + maxLength);
                }


                // Each change rewrites the whole answer, so the store always holds the field's
                // current text.
                if (info.key != null) {
                    valueMap.put(info.key, mInputEt.getText().toString());
                } else {
                    valueList.set(info.promptIndex, mInputEt.getText().toString());
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        if (info.isNumber) {
            mInputEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        mInputEt.setMinHeight(Utils.dip2px(this, info.inputHeight));

        mInputEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // When the field's own text can scroll, the parent is asked not to intercept the
                // gesture until the finger lifts. Returning false leaves the EditText's normal
                // touch handling in place.
                if (Utils.canVerticalScroll(mInputEt)) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });

        mLayout.addView(viewRoot);
    }

    /**
     * Opens the option dialog for a summary row, then reports the click to the tracking helper.
     */
    private void onInfoClick(TextView mValueTv, CreaterInfo info, View view) {
        showTableDialog(mValueTv, info);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Rebuilds the form from scratch. It clears all rows, then adds a grid row for type 1 and a
     * text row for every other type, in list order, so index 0 gets the spacer.
     */
    private void addInfoViews(boolean commitNow) {
        mLayout.removeAllViews();
        mLayout.removeAllViewsInLayout();
        for (int i = 0; i < creaters.size(); i++) {
            CreaterInfo info = creaters.get(i);

            if (!hasNoTeach && StringUtil.isEmpty(info.teachStr)) {
                hasNoTeach = true;
            }

            if (info.type == 1) {
                addTableView(i, info, commitNow);
            } else {
                addInputView(i, info, commitNow);
            }
        }
    }

    /**
     * Builds an option-grid row. The first option is the default answer; tapping a preset stores
     * its text, while tapping the custom-entry option reveals an input whose text becomes the
     * answer.
     */
    private void addTableView(int index, final CreaterInfo info, boolean commitNow) {
        // The summary container is hidden whenever a grid row is built.
        mBuildSetupLl.setVisibility(View.GONE);
        View viewRoot = LayoutInflater.from(CreaterActivity.this).inflate(R.layout.layout_table, null);
        viewRoot.setTag(info.promptIndex + "");
        View space = viewRoot.findViewById(R.id.space);
        TextView mNameTv = viewRoot.findViewById(R.id.m_name_tv);
        ImageView mStarIv = viewRoot.findViewById(R.id.m_star_iv);
        GridView mTableGv = (GridViewForScrollView) viewRoot.findViewById(R.id.m_table_gv);
        // The layout may use either of two ids for the custom container and its input, so each
        // lookup falls back to the second id.
        View customCl = viewRoot.findViewById(R.id.custom_cl);
        if (customCl == null) {
            customCl = viewRoot.findViewById(R.id.tab_custom_cl);
        }
        final View finalCustomCl = customCl;
        EditText mInputEt = viewRoot.findViewById(R.id.m_input_et);
        if (mInputEt == null) {
            mInputEt = viewRoot.findViewById(R.id.tab_input_et);
        }
        final EditText finalMInputEt = mInputEt;
        TextView mSizeTv = viewRoot.findViewById(R.id.m_size_tv);
        // A one-element array lets the anonymous listener change it. It makes sure the text
        // watcher is attached only once, however often the custom option is chosen.
        final boolean[] flag = {false};

        final int maxLength = getMaxLength(info);

        final TableAdapter adapter = new TableAdapter(this);

        if (index == 0) {
            space.setVisibility(View.VISIBLE);
        } else {
            space.setVisibility(View.GONE);
        }

        mNameTv.setText(info.title);

        // Hidden rows still store their default answer below.
        if (info.isVisibility) {
            space.setVisibility(View.GONE);
            mNameTv.setVisibility(View.GONE);
            mTableGv.setVisibility(View.GONE);
            if (customCl != null) {
                customCl.setVisibility(View.GONE);
            }
        }

        if (info.key != null) {
            // The default is the first option, so infos must hold at least one entry.
            valueMap.put(info.key, info.infos[0]);
        } else {
            valueList.set(info.promptIndex, info.infos[0]);
        }

        adapter.setData(info.infos);
        mTableGv.setAdapter(adapter);

        mTableGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            private boolean lastIsCustom = false;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid is redrawn only when the selection actually changes.
                if (adapter.selectedPosition != position) {
                    adapter.selectedPosition = position;
                    adapter.notifyDataSetChanged();
                }
                String content = info.infos[position];
                // The custom-entry option is recognised by its exact text, not by its position.
                boolean isCustom = "自定义".equals(content);
                if ("自定义".equals(content)) {
                    if (finalCustomCl != null) {
                        finalCustomCl.setVisibility(View.VISIBLE);
                    }
                    if (finalMInputEt != null) {
                        // The input is cleared only when switching into custom from another
                        // option, so tapping custom again keeps what was typed.
                        if (!lastIsCustom) {
                            finalMInputEt.setText("");
                        }

                        // Text fields get the length limit, set through the widget's own setter
                        // when the input is a ChineseNumberEditText.
                        if (!info.isNumber) {
                            if (finalMInputEt instanceof ChineseNumberEditText) {
                                ((ChineseNumberEditText) finalMInputEt).setMaxLength(maxLength);
                            } else {
                                finalMInputEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                            }
                        }

                        // Stores what is in the input now, which is empty right after switching
                        // in.
                        if (info.key != null) {
                            valueMap.put(info.key, finalMInputEt.getText().toString());
                        } else {
                            valueList.set(info.promptIndex, finalMInputEt.getText().toString());
                        }

                        if (!flag[0]) {
                            finalMInputEt.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                    if (mSizeTv != null) {
                                        int currentLength = finalMInputEt.getText().length();
                                        currentLength = Math.min(currentLength, maxLength);

                                        mSizeTv.setText(currentLength + "/" + maxLength);
                                    }

                                    // Typed text counts only while the custom container is
                                    // visible, so text changes made after a preset was chosen do
                                    // not overwrite that preset's answer.
                                    if (finalCustomCl != null && finalCustomCl.getVisibility() == View.VISIBLE) {
                                        if (info.key != null) {
                                            valueMap.put(info.key, finalMInputEt.getText().toString());
                                        } else {
                                            valueList.set(info.promptIndex, finalMInputEt.getText().toString());
                                        }
                                    }
                                }

                                @Override
                                public void afterTextChanged(Editable s) {

                                }
                            });
                            flag[0] = true;
                        }

                        if (mSizeTv != null) {
                            mSizeTv.setText(finalMInputEt.getText().length() + "/" + maxLength);
                        }
                    } else {
                        // When there is no input field, choosing custom stores an empty answer.
                        if (info.key != null) {
                            valueMap.put(info.key, "");
                        } else {
                            valueList.set(info.promptIndex, "");
                        }
                    }
                } else {
                    // Choosing a preset hides the custom container and stores the option's text as
                    // the answer.
                    if (finalCustomCl != null) {
                        finalCustomCl.setVisibility(View.GONE);
                    }
                    if (info.key != null) {
                        valueMap.put(info.key, content);
                    } else {
                        valueList.set(info.promptIndex, content);
                    }
                }
                // Remembered so that the next custom tap knows whether to clear the input.
                lastIsCustom = isCustom;
                GravityEngineAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        mLayout.addView(viewRoot);
    }

    /**
     * Shows the title of the example at currId, wrapping once: with 3 examples, index 3 becomes 0.
     * A single subtraction is enough because refresh advances by one. The wrapped value is saved
     * for fillExample. Without examples it does nothing.
     */
    private void showExample(int currId) {
        if (examples == null || examples.isEmpty()) {
            return;
        }
        if (currId > examples.size() - 1) {
            currId = currId - examples.size();
        }
        exampleIndex = currId;

        ExampleBean bean = examples.get(currId);
        mExampleTitleTv.setText(bean.title);
    }

    /**
     * Handles the dialog's OK button. It copies the input text (or "" when there is no input) into
     * valueList, mirrors it into the summary row and closes the dialog. It always uses the
     * positional store.
     */
    private void confirmDialogInput(CreaterInfo info, EditText mInputEt, TextView mValueTv, BottomDialog dialog, View view) {
        valueList.set(info.promptIndex, mInputEt == null ? "" : mInputEt.getText().toString());
        mValueTv.setText(valueList.get(info.promptIndex));

        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Returns 0 for null, a number field's limit as it is (even 0), and for a text field its
     * limit, or 20 when that limit is zero or less.
     */
    private int getMaxLength(CreaterInfo info) {
        if (info == null || info.isNumber) {
            return info == null ? 0 : info.limit;
        }

        int maxLength = info.limit;
        if (maxLength <= 0) {
            maxLength = DEFAULT_MAX_LENGTH;
        }
        return maxLength;
    }

    /**
     * Returns the field whose promptIndex matches, or null when there is none.
     */
    private CreaterInfo findCreater(int promptIndex) {
        for (CreaterInfo info : creaters) {
            if (info.promptIndex == promptIndex) {
                return info;
            }
        }
        return null;
    }

    /**
     * Builds a summary row in the build-setup container that shows the field's current answer. The
     * star marks the field as flagged, the first option is stored as the default, and tapping the
     * value opens the option dialog.
     */
    private void addSummaryView(int index, final CreaterInfo info) {
        mBuildSetupLl.setVisibility(View.VISIBLE);
        View viewRoot = LayoutInflater.from(CreaterActivity.this).inflate(R.layout.layout_table2, null);
        View space = viewRoot.findViewById(R.id.space);
        TextView mNameTv = viewRoot.findViewById(R.id.m_name_tv);
        ImageView mStarIv = viewRoot.findViewById(R.id.m_star_iv);
        TextView mValueTv = viewRoot.findViewById(R.id.value_tv);

        if (index == 0) {
            space.setVisibility(View.VISIBLE);
        } else {
            space.setVisibility(View.GONE);
        }

        mNameTv.setText(info.title);
        if (info.isShowStar) {
            mStarIv.setVisibility(View.VISIBLE);
        } else {
            mStarIv.setVisibility(View.GONE);
        }
        valueList.set(info.promptIndex, info.infos[0]);
        mValueTv.setText(valueList.get(info.promptIndex));
        mValueTv.setOnClickListener(view -> onInfoClick(mValueTv, info, view));

        mBuildSetupLl.addView(viewRoot);
    }

    /**
     * Bottom-sheet version of the option grid. Answers go only to valueList and are mirrored into
     * valueTv after every tap, and the close and OK buttons are wired up on the builder.
     */
    private void showTableDialog(TextView valueTv, final CreaterInfo info) {
        BottomDialog.Builder builder = new BottomDialog.Builder<>(CreaterActivity.this);
        builder.setContentView(R.layout.dialog_table);
        TextView mNameTv = (TextView) builder.findViewById(R.id.m_name_tv);
        GridView mTableGv = (GridViewForScrollView) builder.findViewById(R.id.m_table_gv);
        View customCl = builder.findViewById(R.id.custom_cl);
        if (customCl == null) {
            customCl = builder.findViewById(R.id.tab_custom_cl);
        }
        final View finalCustomCl = customCl;
        EditText mInputEt = (EditText) builder.findViewById(R.id.m_input_et);
        if (mInputEt == null) {
            mInputEt = (EditText) builder.findViewById(R.id.tab_input_et);
        }
        final EditText finalMInputEt = mInputEt;
        TextView mSizeTv = (TextView) builder.findViewById(R.id.m_size_tv);
        final boolean[] flag = {false};
        final int maxLength = getMaxLength(info);

        builder.setGravity(Gravity.BOTTOM)
                .setAnimStyle(R.style.BottomAnimStyle)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setOnClickListener(R.id.close_iv, (dialog, view1) -> {
                    if (dialog != null) dialog.dismiss();
                })
                .setOnClickListener(R.id.ok_tv, (dialog, view1) -> confirmDialogInput(info, finalMInputEt, valueTv, dialog, view1));

        mNameTv.setText(info.title);
        // Each time the dialog opens, the answer is reset to the first option.
        valueList.set(info.promptIndex, info.infos[0]);

        final TableAdapter adapter = new TableAdapter(this);
        adapter.setType(1);
        adapter.setData(info.infos);
        mTableGv.setAdapter(adapter);

        mTableGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            private boolean lastIsCustom = false;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (adapter.selectedPosition != position) {
                    adapter.selectedPosition = position;
                    adapter.notifyDataSetChanged();
                }

                String content = info.infos[position];
                boolean isCustom = "自定义".equals(content);
                if ("自定义".equals(content)) {
                    if (finalCustomCl != null) {
                        finalCustomCl.setVisibility(View.VISIBLE);
                    }
                    if (finalMInputEt != null) {
                        if (!lastIsCustom) {
                            finalMInputEt.setText("");
                        }

                        if (!info.isNumber) {
                            if (finalMInputEt instanceof ChineseNumberEditText) {
                                ((ChineseNumberEditText) finalMInputEt).setMaxLength(maxLength);
                            } else {
                                finalMInputEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                            }
                        }

                        valueList.set(info.promptIndex, finalMInputEt.getText().toString());

                        // The watcher is attached only once, as in the inline grid. Here the
                        // counter updates in onTextChanged, while the answer is stored in
                        // afterTextChanged, and only while the custom container is visible.
                        if (!flag[0]) {
                            finalMInputEt.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                    if (mSizeTv != null) {
                                        int currentLength = finalMInputEt.getText().length();
                                        currentLength = Math.min(currentLength, maxLength);

                                        mSizeTv.setText(currentLength + "/" + maxLength);
                                    }
                                }

                                @Override
                                public void afterTextChanged(Editable s) {

                                    if (finalCustomCl != null && finalCustomCl.getVisibility() == View.VISIBLE) {
                                        valueList.set(info.promptIndex, finalMInputEt.getText().toString());
                                    }
                                }
                            });
                            flag[0] = true;
                        }

                        if (mSizeTv != null) {
                            mSizeTv.setText(finalMInputEt.getText().length() + "/" + maxLength);
                        }
                    }
                } else {
                    if (finalCustomCl != null) {
                        finalCustomCl.setVisibility(View.GONE);
                    }
                    valueList.set(info.promptIndex, content);
                }
                // The summary row follows every tap, custom or preset.
                valueTv.setText(valueList.get(info.promptIndex));
                lastIsCustom = isCustom;
                GravityEngineAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        builder.show();
    }

    /**
     * Applies the example at currId, which showExample has already kept in range. Each entry names
     * a row by promptIndex, and rows not found by tag are skipped. Grid rows move their selection
     * to infoIndex, and when that is the last option the custom input and counter are filled. Text
     * rows get the content. Each applied entry also writes the content into valueList.
     */
    private void fillExample(int currId) {
        ExampleBean bean = examples.get(currId);
        for (ExampleBean exampleBean : bean.examples) {
            View rootView = mLayout.findViewWithTag(exampleBean.promptIndex + "");
            if (rootView == null) continue;

            if (exampleBean.type == 1) {
                GridView mTableGv = (GridViewForScrollView) rootView.findViewById(R.id.m_table_gv);
                TableAdapter adapter = null;
                if (mTableGv != null) {
                    adapter = (TableAdapter) mTableGv.getAdapter();
                }

                // The selection is changed only when it differs; the answer is written below
                // either way.
                if (adapter != null && exampleBean.infoIndex != adapter.selectedPosition) {
                    adapter.selectedPosition = exampleBean.infoIndex;
                    // The last option is the custom input
                    if (adapter.selectedPosition == adapter.getCount() - 1) {
                        EditText mInputEt = (com.qj.aicze.widget.ChineseNumberEditText) rootView.findViewById(R.id.tab_input_et);
                        TextView mSizeTv = rootView.findViewById(R.id.m_size_tv);

                        if (mInputEt != null) {
                            mInputEt.setText(exampleBean.content);
                        }

                        if (mSizeTv != null) {
                            mSizeTv.setText(exampleBean.content.length() + "/" + getMaxLength(findCreater(exampleBean.promptIndex)));
                        }
                    }

                    adapter.notifyDataSetChanged();
                }
                valueList.set(exampleBean.promptIndex, exampleBean.content);
                CreaterInfo exampleInfo = findCreater(exampleBean.promptIndex);
                if (exampleInfo != null && exampleInfo.key != null) {
                    valueMap.put(exampleInfo.key, exampleBean.content);
                }
            } else {
                EditText mInputEt = rootView.findViewById(R.id.m_input_et);
                mInputEt.setText(exampleBean.content);
                valueList.set(exampleBean.promptIndex, exampleBean.content);
            }
        }
    }

    /**
     * Handler that turns posted messages into screen actions; nothing runs once the activity is
     * finishing. One kind carries a result string: empty shows a tip, anything else opens
     * ResultShowActivity. Another kind shows its text as a tip, and a third reports flagged
     * content.
     */
    Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (isFinishing()) {
                return false;
            }
            if (msg.what == 1000) {
                String ret = (String) msg.obj;
                dismissLoading();
                if (StringUtil.isEmpty(ret)) {
                    Utils.showTip(CreaterActivity.this, "创作内容违规，请重试!", "取消", "知道了", null);
                } else {
                    resultText = ret;
                    Intent intent = new Intent();
                    intent.setClass(CreaterActivity.this, ResultShowActivity.class);
                    intent.putExtra("result", resultText);
                    startActivity(intent);
                }
            } else if (msg.what == 2500) {
                String ret = (String) msg.obj;
                Utils.showTip(CreaterActivity.this, ret, "取消", "知道了", null);
                dismissLoading();
            } else if (msg.what == 3000) {
                String content = (String) msg.obj;
                // Long flagged content is shortened to its first six characters, "..." and its
                // last six; for example, a 20-character string shows characters 0–5 and 14–19.
                // Content of up to 15 characters is shown whole.
                if (content.length() > 15) {
                    Utils.showTip(CreaterActivity.this,
                            "'" + content.substring(0, 6) + "..."
                                    + content.substring(content.length() - 6, content.length()) + "'以上内容含有违规，请修改后重试!", "取消", "知道了", null);

                } else {
                    Utils.showTip(CreaterActivity.this, "'" + content + "'以上内容含有违规，请修改后重试!", "取消", "知道了", null);
                }
            }

            return false;
        }
    });

    /**
     * Packs the answers and opens ResultShowActivity. Every positional value is copied wrapped in
     * double quotes, so abc becomes "abc". Keyed mode then sends valueMap, and list mode sends
     * the copied list. Loading is dismissed afterwards.
     */
    private void submitCreate() {
        ParamsInfos paramsInfo = new ParamsInfos();
        paramsInfo.content = "";
        paramsInfo.promptId = promptId;

        // Each value is sent wrapped in double quotes
        List<String> quotedList = new ArrayList<>();
        for (int i = 0; i < valueList.size(); i++) {
            String value = valueList.get(i);
            quotedList.add("\"" + value + "\"");
        }

        paramsInfo.conditions = new ArrayList<>();
        if (creaters.get(0).key != null) {
            paramsInfo.conditionsMap = valueMap;
        } else {
            paramsInfo.conditions = quotedList;
        }

        Intent intent = new Intent(this, ResultShowActivity.class);
        intent.putExtra("key", "14038");
        intent.putExtra("key_index", paramsInfo);
        startActivity(intent);

        dismissLoading();
    }

    @Override
    protected void initContent() {
        // Configures the immersive status bar against the root layout.
        ImmersionBar.with(this).titleBar(mRootLl)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .keyboardEnable(true)
                .keyboardMode(16)
                .init();

        title = getIntent().getStringExtra("title");
        promptId = getIntent().getStringExtra("promptId");
        // These casts are unchecked. creaters must be non-empty, since its first element is read
        // below.
        creaters = (List<CreaterInfo>) getIntent().getSerializableExtra("creaters");
        examples = (List<ExampleBean>) getIntent().getSerializableExtra("examples");

        mTitleTv.setText(title);
        mRightTv.setText("历史记录");

        if (examples == null || examples.isEmpty()) {
            topExampleLl.setVisibility(View.GONE);
        }

        // Grid and type-2 fields start with an empty answer, so the required-key check finds ""
        // rather than a missing entry.
        for (int i = 0; i < creaters.size(); i++) {
            if (creaters.get(i).type == 1 || creaters.get(i).type == 2) {
                valueMap.put(creaters.get(i).key, "");
            }
        }

        // Adds one null slot per field, so the rows can set answers by promptIndex.
        valueList.addAll(Arrays.asList(new String[creaters.size()]));

        if (creaters.get(0).key != null) {
            for (CreaterInfo info : creaters) {
                // Grid fields are always required; type-2 fields are required only when isShowStar
                // is set.
                if (info.type == 1 || (info.type == 2 && info.isShowStar)) {
                    requiredKeys.add(info.key);
                }
            }
        }

        // Rows must be built only after valueList has its slots.
        addInfoViews(false);
        showExample(exampleIndex);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_creater2;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Drops pending messages, so no tip or activity start runs after destruction.
        messageHandler.removeCallbacksAndMessages(null);

        exampleIndex = 0;
    }

    @OnClick({R.id.m_back_iv, R.id.m_right_tv, R.id.example_refresh_ll, R.id.example_ll, R.id.m_create_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_right_tv:
                startActivity(new Intent(this, HistoryRecordsActivity.class));
                break;
            case R.id.example_refresh_ll:
                // Advances first, then shows; showExample wraps the index past the end.
                showExample(++exampleIndex);
                break;
            case R.id.example_ll:
                fillExample(exampleIndex);
                break;
            case R.id.m_create_tv:
                // In keyed mode, any required key whose answer is missing or whitespace-only is
                // rejected. In list mode, any empty slot is rejected, including slots still null.
                // The first failure shows a toast and stops creation.
                if (creaters.get(0).key != null) {
                    for (int i = 0; i < requiredKeys.size(); i++) {
                        if (valueMap.get(requiredKeys.get(i)) == null || StringUtil.isEmptyTrim(valueMap.get(requiredKeys.get(i)))) {
                            Toaster.show("请输入你想输入的内容！");
                            return;
                        }
                    }
                } else {
                    try {
                        for (int i = 0; i < valueList.size(); i++) {
                            if (StringUtil.isEmpty(valueList.get(i))) {
                                ToastUtils.showToast(this, "请输入你想输入的内容！");
                                return;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // When the user is not logged in, a tip is shown; its second button (clickIndex 1)
                // opens login. Creation stops either way.
                if (!UserManager.getInstance().isLogin()) {
                    Utils.showTip(this, "您尚未登录，请先登录!", "取消", "登录", clickIndex -> {
                        if (clickIndex == 1) {
                            Utils.goLogin(CreaterActivity.this);
                        }
                    });
                    return;
                }

                // Quota check. Success submits the form. On error, loading is dismissed; state 3
                // shows a toast, state 5 shows a toast and opens the VIP centre, and any other
                // state only dismisses loading.
                Utils.writeRequestHelp(this, 1, new TrialCallback() {
                    @Override
                    public void onSuccess(int type) {
                        submitCreate();
                    }

                    @Override
                    public void onWriteRequestError(int state) {
                        dismissLoading();
                        if (state == 3) {
                            ToastUtils.showToastRes(CreaterActivity.this, R.string.today_trial_procedure);
                        } else if (state == 5) {
                            ToastUtils.showToastRes(CreaterActivity.this, R.string.trial_procedure);
                            startActivity(new Intent(CreaterActivity.this, VipCenterActivity.class));
                        }
                    }
                });
                break;
        }
    }
}
