/*
 * Builds the AI drawing screen: a prompt box capped at 255 characters, horizontal lists of example
 * prompts, paired drawing styles and three image ratios, and a submit button that sends the
 * drawing request. onCreateView binds the views, reads the optional prompt argument, registers
 * with RxBus and calls initViews, which starts the asynchronous style fetch and wires every list
 * and listener. The style list textBeans is shared by loadStyles, bindStyles and the style
 * adapter. Submission goes through onViewClicked, which checks login and then VIP before
 * generateImage posts prompt, style and resolution and routes the reply by its code.
 */
package com.qj.aicze.aiui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hwangjr.rxbus.RxBus;
import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.AIDrawCursesActivity;
import com.qj.aicze.aiui.activity.AIDrawResultActivity;
import com.qj.aicze.aiui.activity.mine.VipCenterActivity;
import com.qj.aicze.aiui.adapter.rv.AIDrawRatioRVAdapter;
import com.qj.aicze.aiui.adapter.rv.ExampleRVAdapter;
import com.qj.aicze.aiui.adapter.rv.StyleRVAdapter;
import com.qj.aicze.aiui.dialog.MessageDialog;
import com.qj.aicze.api.DataLoader;
import com.qj.aicze.api.DrawRequest;
import com.qj.aicze.api.error.ErrorHandler;
import com.qj.aicze.api.requests.ConsumeRequest;
import com.qj.aicze.callback.ApiCallback;
import com.qj.aicze.callback.ItemsClickListener;
import com.qj.aicze.manager.BanManager;
import com.qj.aicze.manager.UserManager;
import com.qj.aicze.manager.VipManager;
import com.qj.aicze.network.bean.AICopyWritingStyleScaleExample;
import com.qj.aicze.network.bean.AIDrawBean2;
import com.qj.aicze.network.bean.IllegalBean;
import com.qj.aicze.network.bean.TextBean;
import com.qj.aicze.network.bean.TxImgStyleBean;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.Utils;
import com.qj.baseutils.util.ToastUtils;

import logging.core.util.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * showToast, showLoading and hideLoading are not declared here and come from BaseFragment.
 */
public class AiDrawFragment extends BaseFragment {

    private static final String ARG_PROMPT = "arg_prompt"; // 参数名称，用来传递 prompt

    @BindView(R.id.nested_scrollview)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.input_et)
    EditText mInputEt;
    @BindView(R.id.example_rv)
    RecyclerView mExampleRv;
    @BindView(R.id.style_rv)
    RecyclerView mStyleRv;
    @BindView(R.id.picture_scale_rv)
    RecyclerView mPictureScaleRv;
    @BindView(R.id.describe_ll)
    LinearLayout mDescribeLl;
    @BindView(R.id.number_tv)
    TextView mNumberTv;

    private ExampleRVAdapter exampleAdapter;
    private StyleRVAdapter styleAdapter;
    private AIDrawRatioRVAdapter ratioAdapter;

    /**
     * Used both for the "n/255" counter and as the cut-off when over-long text is truncated.
     */
    private final int MAX_LENGTH = 255;  //  最大输入字数
    /**
     * Each entry holds one style plus an optional second style in mTextBean, so one list item
     * shows two styles stacked.
     */
    ArrayList<TextBean> textBeans = new ArrayList<>();

    // 用来保存从参数中传递过来的 prompt
    private String initialPrompt = ""; // 接收参数时的变量

    // 使用该方法创建 AiDrawFragment 并传递 prompt
    public static AiDrawFragment newInstance(String prompt) {
        AiDrawFragment fragment = new AiDrawFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PROMPT, prompt); // 传递 prompt 到 Fragment 中
        fragment.setArguments(args); // 设置参数
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout params are not resolved against the
        // container.
        View inflate = inflater.inflate(R.layout.fragment_ai_draw, null);
        ButterKnife.bind(this, inflate);

        // 获取传递的参数
        if (getArguments() != null) {
            // The "" default keeps initialPrompt non-null when arguments exist but carry no
            // prompt.
            initialPrompt = getArguments().getString(ARG_PROMPT, ""); // 获取参数值
        }


        // Paired with the unregister in onDestroy so the event bus does not keep this fragment
        // alive.
        RxBus.get().register(this); // 注册Event事件

        initViews();
        return inflate;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        // The fetch is started before styleAdapter exists, which is why the callbacks check
        // styleAdapter for null before notifying it.
        loadStyles();

        // 使用示例Adapter
        String[] arr = getResources().getStringArray(R.array.ai_draw_example);
        exampleAdapter = new ExampleRVAdapter(requireContext());
        // Example prompts come from a fixed string array resource; tapping one copies it into the
        // input.
        exampleAdapter.setData(Arrays.asList(arr));
        exampleAdapter.setOnItemClickListener((view, childView, position) -> onExampleClick(view, childView, position));
        mExampleRv.setAdapter(exampleAdapter);
        mExampleRv.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));

        // 风格Adapter
        styleAdapter = new StyleRVAdapter(requireContext());
        styleAdapter.setData(textBeans);
        // Each style item has two tap targets: ll selects its first style (kind 1), ll2 its paired
        // style (kind 2).
        styleAdapter.setOnChildClickListener(R.id.ll,
                (view, childView, position) -> onStyleClick(view, childView, position));
        styleAdapter.setOnChildClickListener(R.id.ll2,
                (view, childView, position) -> onStyleSubClick(view, childView, position));
        mStyleRv.setAdapter(styleAdapter);
        mStyleRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        // 格式Adapter
        ratioAdapter = new AIDrawRatioRVAdapter();
        // Hands the three fixed ratios to the adapter; the square ratio arrives already selected.
        ratioAdapter.setList(
                createRatioList()
        );
        ratioAdapter.setOnItemClickListener((adapter, view, position) -> onRatioClick(adapter, view, position));
        mPictureScaleRv.setAdapter(ratioAdapter);
        mPictureScaleRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        // Pre-fills the passed prompt and puts the cursor at its end so typing continues after it.
        if (!StringUtil.isEmpty(initialPrompt)) {
            mInputEt.setText(initialPrompt);
            mInputEt.setSelection(mInputEt.getText().length());
        }
        // Sets the counter before any edit, e.g. a 12-character prompt shows "12/255".
        mNumberTv.setText(mInputEt.getText().toString().length() + "/" + MAX_LENGTH);
        mInputEt.setOnTouchListener((view, motionEvent) -> onMultiInputTouch(view, motionEvent));
        mInputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole current text rather than s, so the check always sees the full
                // box content.
                String editContent = mInputEt.getText().toString();
                if (editContent.length() > 255) {
                    editContent = editContent.substring(0, MAX_LENGTH);
                    // setText re-enters this watcher, but the text is now exactly 255 characters,
                    // so the second pass only updates the counter; e.g. pasting to 300 characters
                    // keeps the first 255 and shows "255/255".
                    mInputEt.setText(editContent);
                    MessageDialog.show(requireActivity(), null,
                            "您输入的字数超过最大支持字数" + MAX_LENGTH + "字，已经为您截短！");
                }
                // Runs on every change, so clearing the box shows "0/255".
                mNumberTv.setText(editContent.length() + "/" + MAX_LENGTH);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mInputEt.setOnTouchListener((view, motionEvent) -> onInputTouch(view, motionEvent));
    }

    /**
     * Three fixed ratios with ids "1" to "3"; only the square one is preselected, and its
     * "768x768" form is turned into "768:768" when submitted.
     */
    private List<AICopyWritingStyleScaleExample.ResolutionsBean> createRatioList() {
        List<AICopyWritingStyleScaleExample.ResolutionsBean> list = new ArrayList<>();
        AICopyWritingStyleScaleExample.ResolutionsBean bean = new AICopyWritingStyleScaleExample.ResolutionsBean();
        bean.setId("1");
        bean.setName("方图");
        bean.setResolution("768x768");
        bean.setIcon("ai_draw_img_ratio_1");
        bean.setSelected(true);
        list.add(bean);

        bean = new AICopyWritingStyleScaleExample.ResolutionsBean();
        bean.setId("2");
        bean.setName("竖图");
        bean.setResolution("768x1024");
        bean.setIcon("ai_draw_img_ratio_2");
        list.add(bean);

        bean = new AICopyWritingStyleScaleExample.ResolutionsBean();
        bean.setId("3");
        bean.setName("横图");
        bean.setResolution("1024x768");
        bean.setIcon("ai_draw_img_ratio_3");
        list.add(bean);
        return list;
    }

    private void onRatioClick(BaseQuickAdapter adapter, View view, int position) {
        // Single-choice selection: the adapter moves the selection to the tapped ratio.
        ratioAdapter.selectPosition(position);
    }

    private boolean onMultiInputTouch(View view, MotionEvent motionEvent) {
        // 解决ScrollView嵌套EditText滑动冲突
        if (view.getId() == R.id.m_input_et) {
            if (Utils.canVerticalScroll(mInputEt)) {
                view.getParent().requestDisallowInterceptTouchEvent(true);
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        return false;
    }

    private void onExampleClick(RecyclerView recyclerView, View view, int position) {
        // Guards against an adapter without data; otherwise the tapped example replaces the whole
        // input and the watcher updates the counter.
        if (exampleAdapter.getData() == null) return;
        mInputEt.setText(exampleAdapter.getData().get(position));
        int length = mInputEt.getText().toString().length();
        mInputEt.setSelection(length);
    }

    /**
     * 加载图片风格
     */
    private void loadStyles() {
        // Requests the "txImgStyle" data; the result arrives later in onSuccess.
        DataLoader.load(requireActivity(), "txImgStyle", new ApiCallback() {
            @Override
            public void onSuccess(String msg) {

                // The reply can arrive after the fragment is detached or its view destroyed;
                // touching views then would fail, so it returns early.
                if (!isAdded() || getView() == null) return;
                Logger.d(msg);

                // Clearing first keeps repeated loads from duplicating styles.
                textBeans.clear();

                // Empty list shows a toast and leaves the list empty; exactly one style falls back
                // to the built-in set; two or more are paired by bindStyles.
                List<TxImgStyleBean> list = GsonUtils.jsonToList(msg, TxImgStyleBean.class);
                if (list.isEmpty()) {
                    showToast("请联系客服 ImgStyle is null");
                } else if (list.size() == 1) {
                    textBeans.addAll(createDefaultStyles());
                    if (styleAdapter != null)
                        styleAdapter.notifyDataSetChanged();
                } else {
                    bindStyles(list);
                }
            }
        });
    }

    @SuppressLint("NotifyDataSetChanged")
    private void bindStyles(List<TxImgStyleBean> list) {
        // Even indexes start a new item, odd ones become that item's second style; e.g. 5 styles
        // give 3 items, the last without a partner.
        for (int i = 0; i < list.size(); i++) {
            TxImgStyleBean imgStyle = list.get(i);
            TextBean textBean = new TextBean();
            textBean.id = Integer.parseInt(imgStyle.getStyleId());
            textBean.title = imgStyle.getTitle();
            textBean.imgUrl = imgStyle.getUrl();
            if (i % 2 == 0) {
                textBeans.add(textBean);
            } else {
                textBeans.get(textBeans.size() - 1).mTextBean = textBean;
            }
        }
        // Index 0 always exists because this runs only for two or more styles; the first style
        // starts selected.
        textBeans.get(0).selected = true;
        if (styleAdapter != null)
            styleAdapter.notifyDataSetChanged();
    }

    /**
     * Built-in styles in nine rows of two, used when the server returns a single style.
     */
    private List<TextBean> createDefaultStyles() {
        ArrayList<TextBean> list = new ArrayList<>();

        list.add(new TextBean(401, "不限定", R.mipmap.ic_ai_draw_example, true,
                new TextBean(202, "怪兽风格", R.mipmap.ic_ai_draw_example_gsfg)));
        list.add(new TextBean(201, "日系动漫", R.mipmap.ic_ai_draw_example_rxdm,
                new TextBean(301, "游戏卡通手绘", R.mipmap.ic_ai_draw_example_yxktsh)));
        list.add(new TextBean(101, "水墨", R.mipmap.ic_ai_draw_example_sm,
                new TextBean(102, "概念艺术", R.mipmap.ic_ai_draw_example_gnys)));
        list.add(new TextBean(103, "油画", R.mipmap.ic_ai_draw_example_yh,
                new TextBean(104, "水彩画", R.mipmap.ic_ai_draw_example_sch)));
        list.add(new TextBean(106, "厚涂", R.mipmap.ic_ai_draw_example_ht,
                new TextBean(107, "插图", R.mipmap.ic_ai_draw_example_ct)));
        list.add(new TextBean(108, "剪纸风格", R.mipmap.ic_ai_draw_example_jzfg,
                new TextBean(109, "印象派", R.mipmap.ic_ai_draw_example_yxp)));
        list.add(new TextBean(110, "2.5D人物", R.mipmap.ic_ai_draw_example_rw,
                new TextBean(111, "肖像画", R.mipmap.ic_ai_draw_example_xxh)));
        list.add(new TextBean(112, "黑白素描", R.mipmap.ic_ai_draw_example_hbsm,
                new TextBean(113, "赛博朋克", R.mipmap.ic_ai_draw_example_sbpk)));
        // The last row has no partner, so its second slot stays null.
        list.add(new TextBean(114, "科幻风格", R.mipmap.ic_ai_draw_example_khfg, (TextBean) null));
        return list;
    }

    /**
     * When the text box can still scroll, the parent is asked not to intercept so a drag scrolls
     * the box instead of the page, and is released on ACTION_UP; returning false lets the EditText
     * still handle the touch for focus and cursor.
     */
    private boolean onInputTouch(View view, MotionEvent motionEvent) {
        // 解决ScrollView嵌套EditText滑动冲突
        if (view.getId() == R.id.input_et) {
            if (Utils.canVerticalScroll(mInputEt)) {
                view.getParent().requestDisallowInterceptTouchEvent(true);
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        return false;
    }

    private void onStyleClick(RecyclerView adapter, View view, int position) {
        // Kind 1 selects the item's first style at this position.
        styleAdapter.setSelected(position, 1);
    }

    private void onStyleSubClick(RecyclerView adapter, View view, int position) {
        // Kind 2 selects the paired style held in the item's mTextBean.
        styleAdapter.setSelected(position, 2);
    }

    @OnClick({R.id.submit_gv, R.id.clear_tv, R.id.curses_gv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.curses_gv:
                startActivity(new Intent(requireActivity(), AIDrawCursesActivity.class));
                break;
            case R.id.clear_tv:
                Utils.showTip(requireActivity(), "是否要清空文本？", "取消", "清空", new ItemsClickListener() {
                    @Override
                    public void onItemsClick(int position) {
                        // Position 1 is the second button, "清空"; any other choice leaves the text
                        // as it is.
                        if (position == 1) {
                            mInputEt.setText("");
                        }
                    }
                });
                break;
            case R.id.submit_gv:
                // Not logged in opens login; logged in but not VIP shows a notice and opens the
                // VIP centre; only VIP users reach generateImage.
                if (UserManager.getInstance().isLoggedIn()) {
                    if (VipManager.getInstance().isVip()) {
                        generateImage();
                    } else {
                        ToastUtils.show(requireActivity(), "您还不是会员,此功能需开通会员才可使用!");
                        startActivity(new Intent(requireActivity(), VipCenterActivity.class));
                    }
                } else {
                    Utils.goLogin(getActivity());
                }
                break;
        }
    }

    private void generateImage() {
        String content = mInputEt.getText().toString();
        // Whitespace-only prompts are rejected before the loading dialog is shown.
        if (StringUtil.isEmptyTrim(content)) {
            showToast("请输入具体描述");
            return;
        }

        showLoading("生成中");
        HashMap<String, Object> params = new HashMap<>();
        params.put("prompt", content);
        // Both the style id and its title are taken from the style adapter's current selection.
        params.put("styles", String.valueOf(styleAdapter.getSelectedItem().id));
        if (ratioAdapter.getSelectedResolution() != null && StringUtil.isNotEmpty(ratioAdapter.getSelectedResolution().getResolution())) {
            // Converts e.g. "768x1024" to "768:1024"; without a selected ratio or resolution the
            // key is left out.
            params.put("resolution", ratioAdapter.getSelectedResolution().getResolution().replace("x", ":"));
        }
        params.put("stylename", styleAdapter.getSelectedItem().title);

        DrawRequest drawRequest = new DrawRequest();
        drawRequest.requestDraw(params, new ApiCallback() {
            @Override
            public void onSuccess(String msg) {
                // Moves handling onto the UI thread, since the reply's thread is not assumed to be
                // the main one.
                Activity activity = getActivity();
                if (activity == null) return;
                activity.runOnUiThread(() -> {
                    if (isAdded()) handleResponse(msg, content);
                });
            }

            private void handleResponse(String msg, String content) {
                // Hidden first, so every branch, including a parse exception, ends with the
                // loading dialog gone.
                hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(msg);
                    // getString throws if code, msg or data is missing, and the catch then shows
                    // a generic failure message.
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("msg");
                    String dataObj = jsonObject.getString("data");
                    // "0" succeeds, "406" is a ban, "417" is rejected text; anything else goes to
                    // the shared error handler.
                    if ("0".equals(code)) {
                        AIDrawBean2 bean = GsonUtils.jsonToBean(msg, AIDrawBean2.class);
                        new ConsumeRequest(requireActivity()).deductCoins(4);
                        Intent intent = new Intent(requireActivity(), AIDrawResultActivity.class);
                        intent.putExtra("TITLE", bean.getData().getResults());
                        intent.putExtra("TEXT", content);
                        // The result screen gets the results as "TITLE" and the submitted prompt
                        // as "TEXT".
                        startActivity(intent);
                    } else if ("406".equals(code)) {
                        BanManager.getInstance().handleBan(requireActivity(), UserManager.getInstance().banInfo);
                    } else if ("417".equals(code)) {
                        // A 417 reply whose data lacks "illegalTexts" shows nothing.
                        if (dataObj.contains("illegalTexts")) {
                            IllegalBean illegalBean = GsonUtils.jsonToBean(dataObj, IllegalBean.class);
                            List<String> texts = illegalBean.getIllegalTexts();
                            if (texts == null || texts.isEmpty()) {
                                showToast(message);
                                return;
                            }
                            showToast(message + "敏感词：" + texts);
                            // The flagged words, the input box and the submitted text are passed
                            // on together to Utils.illegalMessageCode.
                            Utils.illegalMessageCode(texts, mInputEt, content);
                        }
                    } else {
                        // A false result from the error handler ends handling without a toast.
                        if (!ErrorHandler.getInstance().handleError(requireActivity(), code, message, null))
                            return;
                        // This one server message is shown as a local text instead; other messages
                        // are shown as received.
                        if ("Post Text Risk Not Pass".equals(message)) {
                            showToast("文本检测未通过！");
                        } else {
                            showToast(message);
                        }
                    }
                } catch (Exception e) {
                    // Parse failures are logged and reported to the user with a generic message.
                    e.printStackTrace();
                    showToast("生成失败，请稍后重试");
                }
            }

            @Override
            public void onFailed(String error) {
                // Transport failures hide the loading dialog and show the error text as given.
                hideLoading();
                showToast(error);
            }
        });
    }
}
