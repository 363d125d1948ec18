/*
 * Builds the text-to-image drawing screen: a prompt editor capped at 500 characters, a grid of
 * painting styles with a dialog listing all styles, a horizontal list of image ratios and a row of
 * sample prompts, all filled from one style/ratio/sample request started when the view is created.
 * Style choice is kept in selectedStyleId and mirrored into both style adapters through
 * selectStyle, so every path that picks a style (grid, dialog, sample, restored draw info) goes
 * through that method. The two submit buttons differ only in the useV3Style flag read by
 * submitDraw, which posts the prompt, style and resolution and opens the result screen on success.
 * A refresh event on the bus opens a prompt-writing screen whose result text is put back into the
 * editor.
 */
package com.qj.aicze.aiui.fragment;

import network.http.RequestCall;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.AIDrawCursesActivity;
import com.qj.aicze.aiui.activity.AIDrawInfoActivity;
import com.qj.aicze.aiui.adapter.rv.AIDrawRatioRVAdapter;
import com.qj.aicze.aiui.adapter.rv.CartoonTweetStyleAdapter;
import com.qj.aicze.aiui.adapter.rv.TextSamplesRVAdapter;
import com.qj.aicze.aiui.dialog.BottomDialog;
import com.qj.aicze.aiui.dialog.DialogHelper;
import com.qj.aicze.api.ApiClient2;
import com.qj.aicze.api.requests.ConsumeRequest;
import com.qj.aicze.callback.ApiCallback;
import com.qj.aicze.callback.ItemsClickListener;
import com.qj.aicze.callback.ResultCallback;
import com.qj.aicze.event.RefreshEvent2;
import com.qj.aicze.manager.DataManager;
import com.qj.aicze.network.bean.AICopyWritingStyleScaleExample;
import com.qj.aicze.network.bean.AIDrawBean;
import com.qj.aicze.network.bean.AiDrawInfo2;
import com.qj.aicze.network.bean.PaintingStyleBean;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.widget.ChineseNumberEditText;

import logging.core.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AiDrawTextToImageFragment extends BaseFragment {

    @BindView(R.id.input_et)
    ChineseNumberEditText mInputEt;
    @BindView(R.id.number_tv)
    TextView mNumberTv;

    @BindView(R.id.style_tv2)
    TextView mStyleTv2;
    @BindView(R.id.style_rv)
    RecyclerView mStyleRv;

    @BindView(R.id.picture_scale_rv)
    RecyclerView mPictureScaleRv;

    @BindView(R.id.example_rv)
    RecyclerView mExampleRv;
    @BindView(R.id.nested_scrollview)
    NestedScrollView mNestedScrollView;

    /**
     * Upper bound used both to truncate the editor text and to format the "n/500" counter.
     */
    private final int maxTextLength = 500;
    private AiDrawInfo2 drawInfo; // 反显绘制数据

    private AIDrawRatioRVAdapter ratioAdapter;
    BottomDialog.Builder<BottomDialog.Builder<?>> styleDialog;
    private CartoonTweetStyleAdapter dialogStyleAdapter;  // 弹窗中的
    private CartoonTweetStyleAdapter mainStyleAdapter; // 首页的风格
    TextSamplesRVAdapter textSampleAdapter;
    ArrayList<PaintingStyleBean> mainStyles = new ArrayList<>();
    ArrayList<PaintingStyleBean> allStyles = new ArrayList<>();

    private LinearLayoutManager layoutManager;
    /**
     * Prompt passed through newInstance; applied after the restored draw info, so it wins when
     * both are present.
     */
    private String initialPrompt;
    /**
     * Set by the clicked submit button just before submitDraw runs; when true the request carries
     * styleType 3.
     */
    private boolean useV3Style;
    /**
     * Authoritative current style; adapter selections are looked up only when this id matches no
     * entry in allStyles.
     */
    private String selectedStyleId; // 当前选中的风格ID
    /**
     * Only the latest draw request is kept; every cancel path clears it so the same task is never
     * cancelled twice.
     */
    private RequestCall pendingRequest;

    /**
     * While the editor itself can scroll, the parent is asked not to steal the gesture so the text
     * scrolls instead of the page; the request is lifted again on ACTION_UP.
     */
    private boolean onInputTouch(View view, MotionEvent event) {
        if (Utils.canVerticalScroll(mInputEt)) {
            view.getParent().requestDisallowInterceptTouchEvent(true);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                view.getParent().requestDisallowInterceptTouchEvent(false);
            }

        }
        // Returning false leaves the event to the editor, so cursor placement and selection keep
        // working.
        return false;
    }


    /**
     * Linear search over the full style list; empty ids return null before the loop, so an entry
     * with no id can never be matched.
     */
    private PaintingStyleBean findStyleById(String styleId) {
        if (TextUtils.isEmpty(styleId) || allStyles == null) {
            return null;
        }
        for (PaintingStyleBean bean : allStyles) {
            if (bean != null && TextUtils.equals(styleId, bean.getStyleId())) {
                return bean;
            }
        }
        return null;
    }
    /**
     * Both arguments are read back in initViews under the keys "prompt" and "key"; either may be
     * null.
     */
    public static AiDrawTextToImageFragment newInstance(AiDrawInfo2 info,String prompt) {
        Bundle args = new Bundle();
        args.putString("prompt",prompt);
        args.putParcelable("key",info );
        AiDrawTextToImageFragment fragment = new AiDrawTextToImageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The grid entry with id -999 is the "more styles" slot, so it opens the full dialog instead
     * of becoming the selected style.
     */
    private void onMainStyleClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        PaintingStyleBean bean = mainStyleAdapter.getItem(position);
        if (bean.getId() != -999) {
            selectStyle(bean);
        } else {
            showStyleDialog(requireActivity(), true);
        }
    }

    private void onRatioClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        ratioAdapter.selectPosition(position);
    }

    /**
     * Selecting from the dialog goes through selectStyle so the grid highlight follows, then
     * closes the dialog.
     */
    private void onDialogStyleClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        PaintingStyleBean bean = dialogStyleAdapter.getItem(position);
        Logger.d("position = " + position);
        selectStyle(bean);
        styleDialog.dismiss();
    }

    /**
     * Rebuilds the ratio list; layoutManager is kept in a field because the sample click handler
     * also scrolls this list.
     */
    private void setupRatios(List<AICopyWritingStyleScaleExample.ResolutionsBean> ratios) {
        ratioAdapter = new AIDrawRatioRVAdapter();
        ratioAdapter.setList(ratios);
        ratioAdapter.setOnItemClickListener((adapter, view, position) -> onRatioClick(adapter, view, position));
        mPictureScaleRv.setAdapter(ratioAdapter);

        // 初始化布局管理器
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mPictureScaleRv.setLayoutManager(layoutManager);

        // 处理初始选中项
        if (drawInfo != null && StringUtil.isNotEmpty(drawInfo.getResolution())) {
            int selectedPosition = ratioAdapter.selectByResolution(drawInfo.getResolution());
            Logger.d("selectedPosition = " + selectedPosition);

            // 滚动到选中项（考虑半个item偏移）
            mPictureScaleRv.post(new Runnable() {
                @Override
                public void run() {
                    int parentCenter = mPictureScaleRv.getMeasuredWidth() / 2;
                    int itemWidth = mPictureScaleRv.getChildCount() > 0 ?
                            mPictureScaleRv.getChildAt(0).getWidth() : 0;
                    // With a 1000 px wide list and 200 px items: parentCenter is 500 and the
                    // offset is 500 - 200 / 2 = 400; with no children laid out the item width
                    // counts as 0, giving 500.
                    int offset = parentCenter - itemWidth / 2; // 减去半个item宽度
                    Logger.d("selectedPosition offset = " + offset);
                    layoutManager.scrollToPositionWithOffset(selectedPosition, offset);
                }
            });
        } else if (!ratios.isEmpty()) {
            ratioAdapter.selectPosition(0);
        }
    }


    /**
     * Does nothing until the dialog adapter exists; the dialog highlight is taken from
     * selectedStyleId, or else from the grid's selection unless that is the -999 "more" slot.
     */
    private void syncSelectedStyle() {
        if (dialogStyleAdapter == null) {
            return;
        }

        PaintingStyleBean currentSelected = findStyleById(selectedStyleId);
        if (currentSelected == null && mainStyleAdapter != null) {
            PaintingStyleBean styleBean = mainStyleAdapter.getSelectedItem();
            if (styleBean != null && styleBean.getId() != -999) {
                currentSelected = styleBean;
            }
        }

        if (currentSelected != null && StringUtil.isNotEmpty(currentSelected.getStyleId())) {
            dialogStyleAdapter.selectByStyleId(currentSelected.getStyleId());
        }
    }

    /**
     * The dialog and its adapter are built once and reused; isShow false only builds or refreshes
     * it, which the sample click handler uses to get a full-list adapter without opening the
     * dialog.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void showStyleDialog(Activity context, boolean isShow) {
        if (styleDialog == null) {
            styleDialog = new BottomDialog.Builder<>(context);
            styleDialog.setContentView(R.layout.dialog_select_ai_style)
                    .setGravity(Gravity.BOTTOM)
                    .setAnimStyle(R.style.BottomAnimStyle)
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true);
            RecyclerView recyclerView = styleDialog.findViewById(R.id.recycler_view);
            dialogStyleAdapter = new CartoonTweetStyleAdapter();
            // The dialog shows the complete style list, while the grid shows only its first
            // entries.
            dialogStyleAdapter.setList(allStyles);
            dialogStyleAdapter.setOnItemClickListener(( adapter, view, position) -> onDialogStyleClick(adapter, view, position));
            recyclerView.setAdapter(dialogStyleAdapter);
            // Item animations are switched off, so highlight changes redraw at once without change
            // animations.
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
            recyclerView.setItemAnimator(null);

            styleDialog.setOnClickListener(R.id.iv_close, (baseDialog, v) -> {
                if (baseDialog != null) {
                    baseDialog.dismiss();
                }
            });
        } else if (dialogStyleAdapter != null) {
            // On reuse the highlight is resynced and the list redrawn so styles picked elsewhere
            // show up.
            syncSelectedStyle();
            dialogStyleAdapter.notifyDataSetChanged();
        }

        if (isShow) {
            syncSelectedStyle();
            styleDialog.show();
        }
    }

    /**
     * Resolution order: style matching selectedStyleId, then the dialog's selection unless it is
     * the -999 slot, then whatever the grid has selected.
     */
    private PaintingStyleBean getCurrentStyle() {
        PaintingStyleBean selectedFromId = findStyleById(selectedStyleId);
        if (selectedFromId != null) {
            return selectedFromId;
        }

        if (dialogStyleAdapter != null) {
            PaintingStyleBean styleBean = dialogStyleAdapter.getSelectedItem();
            if (styleBean != null && styleBean.getId() != -999) {
                return styleBean;
            }
        }
        return mainStyleAdapter != null ? mainStyleAdapter.getSelectedItem() : null;
    }

    /**
     * Ids that match no known style are ignored, leaving the current selection untouched.
     */
    private void selectStyleById(String styleId) {
        PaintingStyleBean bean = findStyleById(styleId);
        if (bean != null) {
            selectStyle(bean);
        }
    }

    /**
     * Checks run in this order: non-blank prompt, a chosen style, then a selected ratio; the
     * loading dialog and request start only after all three pass.
     */
    private void submitDraw() {
        String prompt = mInputEt.getText().toString();
        // Blank check uses the trimmed text, but the untrimmed prompt is what gets sent.
        if (StringUtil.isEmpty(prompt.trim())) {
            showToast("描述不能为空白内容");
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("prompt", prompt);

        PaintingStyleBean styleBean = getCurrentStyle();
        if (styleBean == null) {
            showToast("请选择绘画风格");
            return;
        }

        params.put("styles", styleBean.getStyleId());
        if (useV3Style) {
            params.put("styleType",3);
        } else {
            // The map is new on every call, so this removal only guards against a styleType key
            // when the plain button is used.
            params.remove("styleType");
        }
        params.put("styleName", styleBean.getStyleName());

        if (ratioAdapter.getSelectedResolution() != null) {
            params.put("resolution", ratioAdapter.getSelectedResolution().getPixel());
            showLoading("生成中");
            pendingRequest = ApiClient2.request(requireContext(), "13023", params, new ApiCallback() {
                @Override
                public void onFailed(String msg) {
                    hideLoading();
                    showToast(msg);
                }

                @Override
                public void onSuccess(String result) {
                    hideLoading();
                    // A response code whose string form is "0" counts as success; any other code
                    // shows the server message.
                    AIDrawBean resultBean = GsonUtils.jsonToBean(result, AIDrawBean.class);
                    if (TextUtils.equals("0", String.valueOf(resultBean.getCode()))) {
                        // The result screen receives the returned picture data, the prompt, ctag
                        // and id "-999" as the "key" extra.
                        ConsumeRequest consumeRequest = new ConsumeRequest(requireActivity());
                        consumeRequest.deductCoins(4);

                        AiDrawInfo2 info = new AiDrawInfo2();
                        info.setPic_url(resultBean.getData().getResults());
                        info.setPrompt(prompt);
                        info.setId("-999");
                        info.setCtag(resultBean.getData().getCtag());

                        Intent intent = new Intent(requireActivity(), AIDrawInfoActivity.class);
                        intent.putExtra("key", info);
                        startActivity(intent);
                    } else {
                        showToast(resultBean.getMessage());
                    }
                }

                @Override
                public void onFailed(String code, List<String> words) {
                    hideLoading();
                    if (words == null || words.isEmpty()) return;
                    showToast("敏感词：" + words.get(0));
                    Utils.illegalMessageCode(words, mInputEt, prompt);
                }
            });
        } else {
            showToast("请选择画图尺寸");
        }
    }

    /**
     * Position in the grid list, or -1 when the id is empty or the style sits only in the full
     * list.
     */
    private int indexOfMainStyle(String styleId) {
        if (mainStyles == null || TextUtils.isEmpty(styleId)) {
            return -1;
        }
        for (int i = 0; i < mainStyles.size(); i++) {
            PaintingStyleBean bean = mainStyles.get(i);
            if (bean != null && TextUtils.equals(styleId, bean.getStyleId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Guarded because the text watcher can fire before views are bound or after they are gone.
     */
    private void updateTextCount() {
        if (mInputEt == null) {
            return;
        }
        String text = mInputEt.getText().toString();
        if (text.length() > maxTextLength) {
            // Calling setText here fires the watcher again; the second pass sees exactly 500
            // characters, skips truncation and only updates the counter, so the recursion stops
            // after one round.
            text = text.substring(0, maxTextLength);
            mInputEt.setText(text);
            DialogHelper.showMessageDialog(requireActivity(),null,"您输入的字数超过最大支持字数"+maxTextLength+"字，已经为您截短！");
        }
        mNumberTv.setText(text.length() + "/" + maxTextLength);
    }

    /**
     * Fills the full list, copies at most the first eight into the grid, then replaces the last
     * grid entry with the -999 "more styles" slot that borrows the replaced style's icon. With 12
     * styles the grid shows styles 0–6 plus the slot at index 7; with 5 styles it shows 0–3 plus
     * the slot at index 4.
     */
    private void setupMainStyles(List<PaintingStyleBean> styles) {
        mainStyleAdapter = new CartoonTweetStyleAdapter();
        allStyles.clear();
        mainStyles.clear();
        allStyles.addAll(styles);
        PaintingStyleBean addBean;

        if (allStyles.size() >= 8) {
            for (int i = 0; i < 8; i++) {
                mainStyles.add(allStyles.get(i));
            }

        } else {
            mainStyles.addAll(allStyles);

        }
        int lastIndex = mainStyles.size() - 1;
        if (lastIndex >= 0) {
            addBean = new PaintingStyleBean(-999, "更多风格");
            addBean.setIcon(mainStyles.get(lastIndex).getIcon());
            mainStyles.set(lastIndex, addBean);
        }

        mainStyleAdapter.setList(mainStyles);

        // Whatever the adapter reports as selected after loading becomes the initial style and
        // label.
        PaintingStyleBean styleBean = mainStyleAdapter.getSelectedItem();
        if (styleBean != null) {
            selectedStyleId = styleBean.getStyleId();
            mStyleTv2.setText(styleBean.getStyleName());
        }
        mainStyleAdapter.setOnItemClickListener((adapter,view,  position) -> onMainStyleClick(adapter, view, position));
        mStyleRv.setAdapter(mainStyleAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(requireContext(), 4);
        mStyleRv.setLayoutManager(gridLayoutManager);
        // A restored drawing's style overrides that default, which may land on the "more" slot
        // when the style is outside the grid.
        if (drawInfo != null && StringUtil.isNotEmpty(drawInfo.getStyle_id())) {
            selectStyleById(drawInfo.getStyle_id());
        }

    }

    /**
     * Each sample click copies its text into the editor and then tries to apply its style and
     * resolution id.
     */
    private void setupTextSamples(List<AICopyWritingStyleScaleExample.TextSamplesBean> samples) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        mExampleRv.setLayoutManager(layoutManager);
        textSampleAdapter = new TextSamplesRVAdapter();
        textSampleAdapter.setOnItemClickListener(new OnItemClickListener() {
            @SuppressLint("NotifyDataSetChanged")

            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                textSampleAdapter.setSelectedIndex(position);
                // 当前点击的数据
                AICopyWritingStyleScaleExample.TextSamplesBean inspirationBean = textSampleAdapter.getItem(position);
                String textstring = inspirationBean.getDesc();
                mInputEt.setText(textstring);
                PaintingStyleBean data = null;
                boolean designateStyle = false; // 判断是否是指定风格
                // 判断是否在全部风格中
                if (StringUtil.isNotEmpty(inspirationBean.getStyleId())) {
                    for (PaintingStyleBean bean : allStyles) {

                        if (StringUtil.isNotEmpty(bean.getStyleId())) {
                            // 风格匹配
                            if (bean.getStyleId().equals(inspirationBean.getStyleId())) {
                                designateStyle = true;
                                break;
                            }
                        }

                    }
                }
                // 在首页风格中选中相同风格
                if (mainStyleAdapter != null) {
                    data = mainStyleAdapter.selectByStyleId(inspirationBean.getStyleId());
                    // 未找到，且designateStyle == true
                    if (data == null && designateStyle){
                        mainStyleAdapter.setSelectedPosition(mainStyles.size() - 1);
                    }
                }
                // Builds the dialog adapter without showing it so the next lookup can search all
                // styles, not just the grid.
                if (dialogStyleAdapter == null) {
                    showStyleDialog(requireActivity(), false);
                }
                // 在 dialogStyleAdapter 中也选中相同风格
                if (dialogStyleAdapter != null) {
                    // Result from the full list replaces the grid result, so a style outside the
                    // grid is still found.
                    data = dialogStyleAdapter.selectByStyleId(inspirationBean.getStyleId());
                }
                // When no adapter finds the style, the current style is kept and only the text
                // changes.
                if (data != null) {
                    selectStyle(data);
                }
                // 选择尺寸
                if (ratioAdapter != null) {
                    ratioAdapter.selectById(inspirationBean.getResolutionId());
                    // Read after selectById so the scroll targets the newly selected
                    // ratio.
                    final int selectedPosition = ratioAdapter.getSelectedIndex();

                    // 滚动到选中的尺寸项
                    mPictureScaleRv.post(new Runnable() {
                        @Override
                        public void run() {
                            int parentCenter = mPictureScaleRv.getMeasuredWidth() / 2;
                            int itemWidth = mPictureScaleRv.getChildCount() > 0 ?
                                    mPictureScaleRv.getChildAt(0).getWidth() : 0;
                            // The offset subtracts half the first child's width: in a 1000 px
                            // wide list with 200 px wide items it is 500 - 200 / 2 = 400.
                            int offset = parentCenter - itemWidth / 2;
                            AiDrawTextToImageFragment.this.layoutManager.scrollToPositionWithOffset(selectedPosition, offset);
                        }
                    });
                }
            }
        });
        textSampleAdapter.setList(samples);

        mExampleRv.setAdapter(textSampleAdapter);
    }

    /**
     * Single place that updates selectedStyleId, the style label and both adapters' highlights;
     * null is ignored.
     */
    private void selectStyle(PaintingStyleBean bean) {
        if (bean == null) {
            return;
        }
        selectedStyleId = bean.getStyleId();
        mStyleTv2.setText(bean.getStyleName());

        // The dialog highlight is updated only once the dialog has been built and the style has an
        // id.
        if (dialogStyleAdapter != null && StringUtil.isNotEmpty(bean.getStyleId())) {
            dialogStyleAdapter.selectByStyleId(bean.getStyleId());
        }

        // 高亮首页的风格
        int mainIndex = indexOfMainStyle(bean.getStyleId());
        if (mainIndex >= 0) {
            mainStyleAdapter.setSelectedPosition(mainIndex);
        } else if (mainStyleAdapter != null && mainStyleAdapter.getItemCount() > 0) {
            // 不在首页风格中时选中最后一个，也就是更多风格
            mainStyleAdapter.setSelectedPosition(Math.min(7, mainStyleAdapter.getItemCount() - 1));
        }
    }

    /**
     * Requires views to be bound first; the restored prompt is set before the watcher is attached,
     * which is why the counter is updated by hand there.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            initialPrompt = bundle.getString("prompt", "");
            drawInfo = bundle.getParcelable("key");
            if (drawInfo != null) {
                mInputEt.setText(drawInfo.getPrompt());
                updateTextCount();
            }
        }

        mInputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateTextCount();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mInputEt.setOnTouchListener((v, event) -> onInputTouch(v, event));
        // Style, ratio and sample lists are all filled from this request's callback, not
        // synchronously here.
        loadStyleData();

        // Set after the watcher is attached, so this setText also triggers updateTextCount through
        // it.
        if (!TextUtils.isEmpty(initialPrompt)) {
            mInputEt.setText(initialPrompt);
            updateTextCount();
        }
    }

    /**
     * Setup order is styles, then ratios, then samples; failures are only logged, leaving all
     * three lists empty and submitDraw unable to find a style.
     */
    private void loadStyleData() {
        DataManager.getInstance().requestCopyWritingStyleScale(new ResultCallback<AICopyWritingStyleScaleExample>() {
            @Override
            public void onSuccess(AICopyWritingStyleScaleExample result) {
                List<PaintingStyleBean> styles = result.getStyles();
                List<AICopyWritingStyleScaleExample.ResolutionsBean> list = result.getResolutions();
                List<AICopyWritingStyleScaleExample.TextSamplesBean> textSamplesBeans = result.getTextSamples();
                Logger.d(GsonUtils.beanToJson(list));
                Logger.d(GsonUtils.beanToJson(textSamplesBeans));

                // 设置风格
                setupMainStyles(styles);

                // 设置张图尺寸
                setupRatios(list);

                // textsample 灵感
                setupTextSamples(textSamplesBeans);

            }

            @Override
            public void onError(String errorMsg) {
                Logger.e("获取绘画风格失败：" + errorMsg);
            }
        });
    }

    /**
     * Hiding the loading dialog also cancels and drops any draw request still held, including from
     * inside its own callbacks.
     */
    @Override
    public void hideLoading() {
        super.hideLoading();
        if (pendingRequest != null) {
            ApiClient2.cancel(pendingRequest);
            pendingRequest = null;
        }
    }

    @Override
    public void cancelRequest() {
        super.cancelRequest();
        if (pendingRequest != null) {
            ApiClient2.cancel(pendingRequest);
            pendingRequest = null;
        }
    }

    /**
     * Only a result that uses 6001 as both request and result code and carries data replaces the
     * editor text with its "TEXT" extra.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d("requestCode = " + requestCode + ";resultCode = " + resultCode);
        if (requestCode == AIDrawCursesActivity.REQUEST_CODE && resultCode == 6001 && data != null) {
            String text = data.getStringExtra("TEXT");
            mInputEt.setText(text);
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // ButterKnife binding must come before initViews because initViews writes to the bound
        // views; bus registration here is paired with unregister in onDestroyView.
        View rootView = inflater.inflate(R.layout.fragment_ai_draw_text_to_image, null);
        ButterKnife.bind(this, rootView);
        RxBus.get().register(this);

        initViews();

        return rootView;
    }

    /**
     * Bus registration is tied to the view, so each registration in onCreateView is undone here.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RxBus.get().unregister(this);
    }

    /**
     * Cancels any outstanding draw request so no callback arrives for a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        release();
        if (pendingRequest != null) {
            ApiClient2.cancel(pendingRequest);
            pendingRequest = null;
        }
    }

    @OnClick({R.id.submit_gv, R.id.submit_gv_V3, R.id.clear_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.clear_tv:     // 清空
                // Button index 1 ("清空") clears the editor; any other choice leaves the text as it
                // is.
                Utils.showTip(requireActivity(), "是否要清空文本？", "取消", "清空", new ItemsClickListener() {
                    @Override
                    public void onItemsClick(int which) {
                        if (which == 1) {
                            mInputEt.setText("");
                        }
                    }
                });
                break;
            // The two submit buttons share submitDraw and differ only in the flag set just before
            // it.
            case R.id.submit_gv: {
                useV3Style = false;
                submitDraw();
            }
            break;
            case R.id.submit_gv_V3: {
                useV3Style = true;
                submitDraw();
            }
            break;
        }


    }
    /**
     * Runs on the main thread for "refresh" events; only key "draw_desc_generator" reacts,
     * starting the prompt screen with request code 6001, whose result onActivityResult handles.
     */
    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(RefreshEvent2 event) {
        if (event.key.equals("draw_desc_generator")) {
            Intent intent = new Intent(requireActivity(), AIDrawCursesActivity.class);
            startActivityForResult(intent, AIDrawCursesActivity.REQUEST_CODE);
        }
    }
}
