/*
 * Drives a text-to-image drawing screen. The user types a prompt, capped at 200 characters. They
 * can tap a text sample that fills in the prompt, style and resolution together. They pick a style
 * from a short strip or from a full bottom-sheet grid, and a resolution from a horizontal list.
 * The submit button checks login and VIP status, sends request "13023", and on code 0 opens
 * AIDrawInfoActivity with the result. The two style adapters are kept in step by position, and the
 * pending request is stored so teardown can cancel it. An RxBus "refresh" event opens
 * AIDrawCursesActivity, whose returned text replaces the prompt.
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
import com.qj.aicze.callback.ApiCallback;
import com.qj.aicze.callback.ItemsClickListener;
import com.qj.aicze.callback.ResultCallback;
import com.qj.aicze.api.requests.ConsumeRequest;
import com.qj.aicze.manager.DataManager;
import com.qj.aicze.manager.UserManager;
import com.qj.aicze.manager.VipManager;
import com.qj.aicze.network.bean.AICopyWritingStyleScaleExample;
import com.qj.aicze.network.bean.AIDrawBean;
import com.qj.aicze.network.bean.AiDrawInfo2;
import com.qj.aicze.network.bean.PaintingStyleBean;
import com.qj.aicze.event.RefreshEvent2;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.UmengUtil;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.widget.ChineseNumberEditText;

import logging.core.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AiDrawTextToImageYearEndFragment extends BaseFragment {

    @BindView(R.id.example_rv)
    RecyclerView mExampleRv;
    @BindView(R.id.input_et)
    ChineseNumberEditText mInputEt;
    @BindView(R.id.number_tv)
    TextView mNumberTv;
    @BindView(R.id.style_rv)
    RecyclerView mStyleRv;
    @BindView(R.id.picture_scale_rv)
    RecyclerView mPictureScaleRv;
    @BindView(R.id.style_tv2)
    TextView mStyleTv2;
    /**
     * Assigned only in setupRatioList, so the posted scroll runnables that use it can only run
     * after the resolution list has been set up.
     */
    private LinearLayoutManager pictureScaleLayoutManager;
    /**
     * The limit is enforced after each edit by updateTextCount, not by an input filter, so the
     * field can briefly hold more text before it is cut back.
     */
    private final int maxTextLength = 200;
    private CartoonTweetStyleAdapter styleAdapter;
    /**
     * Stays null until showStyleDialog first builds the dialog. Once it exists, submitDraw reads
     * the selected style from it in preference to the strip.
     */
    private CartoonTweetStyleAdapter dialogStyleAdapter;
    BottomDialog.Builder<BottomDialog.Builder<?>> styleDialog;
    private AIDrawRatioRVAdapter ratioAdapter;
    ArrayList<PaintingStyleBean> displayStyles = new ArrayList<>();
    /**
     * allStyles holds every style. displayStyles holds at most the first eight, with its last slot
     * replaced by the "more styles" entry, so strip positions before that slot match positions in
     * allStyles.
     */
    ArrayList<PaintingStyleBean> allStyles = new ArrayList<>();
    /**
     * Holds the in-flight generation call. Both onDestroyView and onDestroy cancel it and null it
     * out.
     */
    private RequestCall requestHandle;
    TextSamplesRVAdapter textSampleAdapter;
    List<AICopyWritingStyleScaleExample.TextSamplesBean> textSamples;
    /**
     * Filled from arguments key3 and key4. When resolutions is null or empty, loadResolutions
     * fetches them from DataManager instead.
     */
    List<AICopyWritingStyleScaleExample.ResolutionsBean> resolutions;

    public AiDrawTextToImageYearEndFragment() {
    }

    /**
     * Packs both lists under key3 and key4, which initView reads back after the view is bound.
     */
    public static AiDrawTextToImageYearEndFragment newInstance(ArrayList<AICopyWritingStyleScaleExample.TextSamplesBean> textSamples, ArrayList<AICopyWritingStyleScaleExample.ResolutionsBean> resolutionsBeans) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("key3", textSamples);
        args.putParcelableArrayList("key4", resolutionsBeans);
        AiDrawTextToImageYearEndFragment fragment = new AiDrawTextToImageYearEndFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        Bundle args = getArguments();
        // Without arguments both lists stay null, so the resolution list falls back to the network
        // fetch.
        if (args != null) {
            textSamples = args.getParcelableArrayList("key3");
            resolutions = args.getParcelableArrayList("key4");
        }
        mInputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Runs on every change, including the setText that updateTextCount makes itself
                // when it truncates. The second pass sees 200 characters or fewer and only
                // refreshes the counter, so the recursion stops there.
                updateTextCount();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // onInputTouch always returns false, so the EditText still handles the touch itself.
        mInputEt.setOnTouchListener((v, event) -> onInputTouch(v, event));

        setupTextSamples(textSamples);
        loadResolutions();
    }

    private void onDialogStyleClick(BaseQuickAdapter adapter, View view, int position) {
        PaintingStyleBean styleBean = dialogStyleAdapter.getItem(position);
        Logger.d("position = " + position);
        // Maps a full-list position onto the eight-slot strip. Picking dialog position 3
        // highlights strip position 3, while picking position 12 highlights position 7, the "more
        // styles" slot.
        if (position < 8) {
            styleAdapter.setSelectedPosition(position);
        } else {
            styleAdapter.setSelectedPosition(7);
        }
        dialogStyleAdapter.setSelectedPosition(position);
        // The label always shows the real style name, even when the strip can only highlight the
        // "more" slot.
        mStyleTv2.setText(styleBean.getStyleName());
        styleDialog.dismiss();
    }

    @SuppressLint("NotifyDataSetChanged")
    private void showStyleDialog(Activity activity, boolean show) {
        // The dialog is built once and reused. Later calls only redraw the grid, because the strip
        // or a text sample may have changed the selection in the meantime.
        if (styleDialog == null) {
            styleDialog = new BottomDialog.Builder<>(activity);
            styleDialog.setLayout(R.layout.dialog_select_ai_style)
                    .setGravity(Gravity.BOTTOM)
                    .setAnimStyle(R.style.BottomAnimStyle)
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true);
            RecyclerView rvStyle = styleDialog.findViewById(R.id.recycler_view);
            dialogStyleAdapter = new CartoonTweetStyleAdapter();
            dialogStyleAdapter.setList(allStyles);
            dialogStyleAdapter.setOnItemClickListener((adapter, view, position) -> onDialogStyleClick(adapter, view, position));
            rvStyle.setAdapter(dialogStyleAdapter);
            rvStyle.setLayoutManager(new GridLayoutManager(getContext(), 4));
            rvStyle.setItemAnimator(null);

            styleDialog.setOnClickListener(R.id.iv_close, (dialog, view) -> {
                if (dialog != null) {
                    dialog.dismiss();
                }
            });
        } else if (dialogStyleAdapter != null) {
            dialogStyleAdapter.notifyDataSetChanged();
        }
        // Text-sample clicks pass false, which only creates dialogStyleAdapter so a style can be
        // selected in it without showing the sheet.
        if (show) {
            styleDialog.show();
        }
    }

    private void onRatioItemClick(BaseQuickAdapter adapter, View view, int position) {
        ratioAdapter.selectPosition(position);
    }

    private void submitDraw() {
        String prompt = mInputEt.getText().toString();
        // A prompt that is blank after trimming is rejected before the loading dialog appears. The
        // untrimmed text is what gets sent.
        if (StringUtil.isEmpty(prompt.trim())) {
            showToast("描述不能为空白内容");
            return;
        }

        showLoading("生成中");
        HashMap<String, Object> params = new HashMap<>();
        params.put("prompt", prompt);
        PaintingStyleBean style = null;
        // The dialog adapter wins once it exists because it covers the full list. The strip is
        // used only if the dialog was never built. With no selection, both style keys are left out
        // of the request.
        if (dialogStyleAdapter != null) {
            style = dialogStyleAdapter.getSelectedItem();
        } else if (styleAdapter != null) {
            style = styleAdapter.getSelectedItem();
        }
        if (style != null) {
            params.put("styles", style.getStyleId());
            params.put("styleName", style.getStyleName());
        }
        // The resolution pixel is sent only when the list loaded and has a selection. If the
        // resolution fetch failed, for example, the request goes out without it.
        if (ratioAdapter != null && ratioAdapter.getSelectedResolution() != null) {
            params.put("resolution", ratioAdapter.getSelectedResolution().getPixel());
        }

        // Keeps the handle so leaving the screen can cancel the call before its callbacks touch
        // views.
        requestHandle = ApiClient2.request(requireContext(), "13023", params, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                dismissLoading();
                AIDrawBean info = GsonUtils.jsonToBean(result, AIDrawBean.class);
                // String.valueOf lets the check against "0" work whatever type getCode returns.
                // Any other code shows the server message.
                if (TextUtils.equals("0", String.valueOf(info.getCode()))) {
                    new ConsumeRequest(requireActivity()).deductCoins(4);
                    AiDrawInfo2 oldInfo = new AiDrawInfo2();
                    oldInfo.setPic_url(info.getData().getResults());
                    oldInfo.setCtag(info.getData().getCtag());
                    oldInfo.setPrompt(prompt);
                    oldInfo.setId("-999");
                    Intent intent = new Intent(requireActivity(), AIDrawInfoActivity.class);
                    intent.putExtra("key", oldInfo);
                    startActivity(intent);
                } else {
                    showToast(info.getMessage());
                }
            }

            @Override
            public void onFailed(String result) {
                dismissLoading();
                showToast(result);
            }

            @Override
            public void onFailed(String result, List<String> illegalMessages) {
                dismissLoading();
                // Only the first flagged word appears in the toast. The full list, the field and
                // the submitted prompt are handed to Utils.illegalMessageCode. An empty or null
                // list dismisses the loading dialog and shows nothing.
                if (illegalMessages != null && !illegalMessages.isEmpty()) {
                    showToast("敏感词：" + illegalMessages.get(0));
                    Utils.illegalMessageCode(illegalMessages, mInputEt, prompt);
                }
            }
        });
    }

    public static AiDrawTextToImageYearEndFragment newInstance(AiDrawInfo2 info) {
        Bundle args = new Bundle();
        args.putParcelable("key", info);
        AiDrawTextToImageYearEndFragment fragment = new AiDrawTextToImageYearEndFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void updateTextCount() {
        // Returns early when the views are not bound yet.
        if (mInputEt == null) return;
        String editStr = mInputEt.getText().toString();
        int length = editStr.length();
        // Pasting 250 characters keeps the first 200, resets the field, shows the notice dialog
        // and leaves the counter at "200/200".
        if (length > maxTextLength) {
            //说明字数超过200字
            editStr = editStr.substring(0, maxTextLength);
            mInputEt.setText(editStr);
            DialogHelper.showMessageDialog(requireActivity(), null, "您输入的字数超过最大支持字数200字，已经为您截短！");
        }
        mNumberTv.setText(editStr.length() + "/" + maxTextLength);
    }

    private void setupStyleList(List<PaintingStyleBean> styles) {
        styleAdapter = new CartoonTweetStyleAdapter();
        // Appends to allStyles and displayStyles without clearing them, so the lists grow on each
        // call.
        allStyles.addAll(styles);
        if (allStyles.size() >= 8) {
            for (int i = 0; i < 8; i++) {
                displayStyles.add(allStyles.get(i));
            }
        } else {
            displayStyles.addAll(allStyles);
        }
        // 最后一项替换为“更多风格”入口，点击后弹出完整风格列表
        int lastIndex = displayStyles.size() - 1;
        PaintingStyleBean lastStyle = new PaintingStyleBean(-999, "更多风格");
        lastStyle.setIcon(displayStyles.get(lastIndex).getIcon());
        displayStyles.set(lastIndex, lastStyle);
        styleAdapter.setList(displayStyles);
        styleAdapter.setOnItemClickListener((adapter, view, position) -> onStyleStripClick(adapter, view, position));
        mStyleRv.setAdapter(styleAdapter);
        GridLayoutManager layoutManager = new GridLayoutManager(requireContext(), 4);
        mStyleRv.setLayoutManager(layoutManager);
    }

    private void loadResolutions() {
        // Resolutions from the arguments use the item_ai_draw_img_ratio2 layout, while fetched
        // ones use the adapter's default constructor. On a fetch error the failure is only logged,
        // ratioAdapter stays null, submit omits the resolution, and sample clicks skip the ratio
        // sync. The style strip comes from the same request, made once on either path.
        if (resolutions != null && (!resolutions.isEmpty())) {
            ratioAdapter = new AIDrawRatioRVAdapter(R.layout.item_ai_draw_img_ratio2);
            setupRatioList(resolutions);
            DataManager.getInstance().requestCopyWritingStyleScale(data -> setupStyleList(data.getStyles()));
        } else {
            DataManager.getInstance().requestCopyWritingStyleScale(new ResultCallback<AICopyWritingStyleScaleExample>() {
                @Override
                public void onSuccess(AICopyWritingStyleScaleExample data) {
                    setupStyleList(data.getStyles());
                    List<AICopyWritingStyleScaleExample.ResolutionsBean> resolutionsBeans = data.getResolutions();
                    ratioAdapter = new AIDrawRatioRVAdapter();
                    setupRatioList(resolutionsBeans);
                }

                @Override
                public void onError(String errorMessage) {
                    Logger.e("获取绘画风格失败：" + errorMessage);
                }
            });
        }
    }

    private void setupRatioList(List<AICopyWritingStyleScaleExample.ResolutionsBean> resolutions) {
        ratioAdapter.setList(resolutions);
        ratioAdapter.setOnItemClickListener((adapter, view, position) -> onRatioItemClick(adapter, view, position));
        mPictureScaleRv.setAdapter(ratioAdapter);
        pictureScaleLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        mPictureScaleRv.setLayoutManager(pictureScaleLayoutManager);
        // Preselects the entry whose id is "8" and keeps its position for the deferred scroll
        // below.
        int selectedPosition = ratioAdapter.selectById("8");
        Logger.d("selectedPosition = " + selectedPosition);
        // Posting waits until layout has run, so the measured width and the first child's size are
        // available.
        mPictureScaleRv.post(new Runnable() {
            @Override
            public void run() {
                int parentWidth = mPictureScaleRv.getMeasuredWidth();
                int childWidth = 0;
                if (mPictureScaleRv.getChildCount() > 0) {
                    childWidth = mPictureScaleRv.getChildAt(0).getWidth();
                }

                // With a parent 1000 px wide and a 200 px child, the offset is 500 - 200 / 2 =
                // 400 px from the start, which centres the child. If no child is laid out yet, it
                // falls back to half the parent width.
                int offset = parentWidth / 2 - childWidth / 2;
                Logger.d("selectedPosition offset = " + offset);
                pictureScaleLayoutManager.scrollToPositionWithOffset(selectedPosition, offset);
            }
        });
    }

    private boolean onInputTouch(View v, MotionEvent event) {
        // While the field can scroll vertically, the parent is told not to steal the gesture, and
        // that request is released on ACTION_UP.
        if (Utils.canVerticalScroll(mInputEt)) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        return false;
    }

    private void onStyleStripClick(BaseQuickAdapter adapter, View view, int position) {
        PaintingStyleBean style = styleAdapter.getItem(position);
        // Id -999 marks the "more styles" entry, which opens the full grid instead of selecting
        // anything. A real style is selected at the same position in both adapters, which holds
        // because strip positions before the last slot match dialog positions.
        if (style.getId() != -999) {
            mStyleTv2.setText(style.getStyleName());
            styleAdapter.setSelectedPosition(position);
            if (dialogStyleAdapter != null) {
                dialogStyleAdapter.setSelectedPosition(position);
            }
        } else {
            showStyleDialog(requireActivity(), true);
        }
    }

    private void setupTextSamples(List<AICopyWritingStyleScaleExample.TextSamplesBean> textSamples) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        mExampleRv.setLayoutManager(linearLayoutManager);
        textSampleAdapter = new TextSamplesRVAdapter();
        textSampleAdapter.setOnItemClickListener(new OnItemClickListener() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter1, @NonNull View view, int position) {
                // A sample sets the prompt, then tries to align the strip, the dialog grid and the
                // resolution list with the sample's style id and resolution id.
                textSampleAdapter.setSelectedPosition(position);
                AICopyWritingStyleScaleExample.TextSamplesBean someOne = textSampleAdapter.getItem(position);
                String desc = someOne.getDesc();
                mInputEt.setText(desc);
                if (styleAdapter != null) {
                    PaintingStyleBean bean = styleAdapter.selectByStyleId(someOne.getStyleId());
                    if (bean == null) {
                        //风格item不在列表中
                        styleAdapter.notifyDataSetChanged();
                    }
                }
                // Builds the dialog without showing it, so dialogStyleAdapter is non-null before
                // the next line uses it.
                if (dialogStyleAdapter == null) {
                    showStyleDialog(requireActivity(), false);
                }
                PaintingStyleBean allGeneratorStyle = dialogStyleAdapter.selectByStyleId(someOne.getStyleId());
                // The label changes only when the full list contains the sample's style.
                if (allGeneratorStyle != null) {
                    mStyleTv2.setText(allGeneratorStyle.getStyleName());
                }

                // Resolution syncing happens only after the list has loaded. The scroll is posted,
                // as in setupRatioList, so it runs after layout.
                if (ratioAdapter != null) {
                    ratioAdapter.selectById(someOne.getResolutionId());
                    int selectedIndex = ratioAdapter.getSelectedIndex();
                    mPictureScaleRv.post(new Runnable() {
                        @Override
                        public void run() {
                            int parentWidth = mPictureScaleRv.getMeasuredWidth();
                            int childWidth = 0;
                            if (mPictureScaleRv.getChildCount() > 0) {
                                childWidth = mPictureScaleRv.getChildAt(0).getWidth();
                            }

                            int offset = parentWidth / 2 - childWidth / 2;
                            pictureScaleLayoutManager.scrollToPositionWithOffset(selectedIndex, offset);
                        }
                    });
                }
            }
        });
        textSampleAdapter.setList(textSamples);
        mExampleRv.setAdapter(textSampleAdapter);
    }

    private void onClickText() {
        Utils.showTip(requireActivity(), "是否要清空文本？", "取消", "清空", new ItemsClickListener() {
            @Override
            public void onItemsClick(int position) {
                // Index 1 is the second button, which clears the text. Index 0 cancels and leaves
                // the text as it is.
                if (position == 1) {
                    mInputEt.setText("");
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d("requestCode = " + requestCode + ";resultCode = " + resultCode);
        // Both codes must be 6001, matching the request code used in onRefresh. A null result
        // intent is ignored.
        if (requestCode == AIDrawCursesActivity.REQUEST_CODE && resultCode == 6001) {
            if (data == null) {
                return;
            }
            String text = data.getStringExtra("TEXT");
            mInputEt.setText(text);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are bound before initView because initView reads them. RxBus registration here is
        // paired with unregistration in onDestroy.
        View rootView = inflater.inflate(R.layout.fragment_ai_draw_text_to_image_year_end, null);
        ButterKnife.bind(this, rootView);
        RxBus.get().register(this);
        initView();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
        releaseResources();
        // Cancels here as well as in onDestroyView, in case a call was still stored when the
        // fragment itself is destroyed.
        if (requestHandle != null) {
            ApiClient2.cancel(requestHandle);
            requestHandle = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling when the view is torn down stops a late response from updating views that no
        // longer exist.
        if (requestHandle != null) {
            ApiClient2.cancel(requestHandle);
            requestHandle = null;
        }
    }

    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(RefreshEvent2 refreshEvent) {
        // Only the "draw_desc_generator" tag reacts, opening the prompt picker for a result with
        // request code 6001.
        if (refreshEvent.tag.equals("draw_desc_generator")) {
            startActivityForResult(new Intent(requireActivity(), AIDrawCursesActivity.class), AIDrawCursesActivity.REQUEST_CODE);
        }
    }

    @OnClick({R.id.clear_tv, R.id.submit_gv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.clear_tv: {
                onClickText();
                break;
            }
            case R.id.submit_gv: {
                // Checks run in order: login first, then VIP, then the analytics event, then
                // submitDraw. Failing either check redirects and sends nothing.
                if (!UserManager.getInstance().isLogin()) {
                    Utils.goLogin(getActivity());
                    return;
                }
                if (!VipManager.getInstance().isVip()) {
                    Utils.goVipCenter(requireActivity(), 0);
                    return;
                }
                // A selected position of -1 means no sample is chosen. Sample 2 gives the label
                // "AI绘画,文生图-生成作品,示例2".
                UmengUtil.useEvent("", "AI绘画,文生图-生成作品" + (textSampleAdapter.getSelectedPosition() == -1 ? "" : ",示例" + textSampleAdapter.getSelectedPosition()));
                submitDraw();
                return;
            }
        }
    }
}
