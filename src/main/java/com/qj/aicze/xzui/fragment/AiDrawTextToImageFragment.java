/*
 * A fragment that turns a typed prompt, a chosen style and an aspect ratio into an AI image
 * request. onCreateView binds the views, registers on RxBus and calls initViews. initViews loads
 * styles from the server and fills the example, style and ratio lists; an optional earlier draw
 * passed in the arguments pre-fills the prompt and preselects the resolution and style. The submit
 * button checks login, then VIP status or coin count, before sending the request. On success it
 * deducts coins, opens the result screen and re-fetches the free quota shown to VIP users;
 * "userinfo" refresh events re-check that quota display.
 */
package com.qj.aicze.xzui.fragment;

import android.annotation.SuppressLint;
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

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.qj.aicze.manager.BanManager;
import com.qj.aicze.manager.ChargeManager;
import com.qj.aicze.manager.CoinManager;
import com.qj.aicze.callback.ItemClickListener;
import com.qj.aicze.callback.UrlCallback;
import com.qj.aicze.api.requests.ChatRequests;
import com.qj.aicze.api.requests.ConsumeRequest;
import com.qj.aicze.api.requests.FreeNumApi;
import com.qj.aicze.R;
import com.qj.aicze.network.db.UserInfoManager;
import com.qj.aicze.network.bean.AIDrawBean;
import com.qj.aicze.network.requests.bean.AiDrawInfo;
import com.qj.aicze.network.requests.bean.FreeNumBean;
import com.qj.aicze.network.bean.TextBean;
import com.qj.aicze.network.bean.TxImgStyleBean;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.utils.rxbus.RefreshEvent;
import com.qj.aicze.xzui.BaseFragment;
import com.qj.aicze.xzui.activity.AIDrawCursesActivity;
import com.qj.aicze.xzui.activity.AIDrawResultActivity;
import com.qj.aicze.xzui.activity.mine.ChargeActivity;
import com.qj.aicze.ui.adapter.rv.StyleAdapter;
import com.qj.aicze.ui.adapter.rv.ExampleAdapter2;
import com.qj.aicze.ui.adapter.rv.RatioAdapter;
import com.qj.aicze.xzui.dialog.CommonDialogs;
import com.qj.baseutils.widget.GradientView;

import com.qj.aicze.anchor.DebugLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class AiDrawTextToImageFragment extends BaseFragment {

    @BindView(R.id.input_et)
    EditText mInputEt;
    @BindView(R.id.curses_gv)
    GradientView mCursesGv;
    @BindView(R.id.number_tv)
    TextView mNumberTv;
    @BindView(R.id.describe_ll)
    LinearLayout mDescribeLl;
    @BindView(R.id.example_rv)
    RecyclerView mExampleRv;
    @BindView(R.id.style_rv)
    RecyclerView mStyleRv;
    @BindView(R.id.picture_scale_rv)
    RecyclerView mPictureScaleRv;
    @BindView(R.id.nested_scrollview)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.aisle_tv)
    TextView mAisleTv;
    // 免费剩余数量
    @BindView(R.id.aisle_tv2)
    TextView mAisleTv2;
    /**
     * Earlier draw read from the arguments in initViews; null when newInstance got null, in which
     * case nothing is pre-filled or preselected.
     */
    AiDrawInfo.ListDTO drawInfo;

    /**
     * Enforced by the text watcher in initViews; the counter text hardcodes the same 255.
     */
    private final int maxInputLength = 255; // 定义最大长度为255

    // ========== Methods ==========
    private void refreshAisleVisibility() {
        // 更新通道视图的可见性
        if (ChargeManager.getInstance().isVip()) {
            // VIP users see both channel labels, and the free count is fetched one second later;
            // non-VIP users have both labels hidden, so no fetch runs.
            mAisleTv.setVisibility(View.VISIBLE);
            mAisleTv2.setVisibility(View.VISIBLE);
            // 异步查询额度
            postRunnableDelayed(this::fetchFreeNum,1000);
        } else {
            mAisleTv.setVisibility(View.GONE);
            mAisleTv2.setVisibility(View.GONE);
        }
    }

    /**
     * Returns at once when the fragment is not visible, because this runs from a delayed runnable
     * and the fragment may be hidden by then.
     */
    private void fetchFreeNum() {
        if (!isVisible()) return;
        // 检查剩余次数
        new FreeNumApi(requireContext()).fetchFreeNum(new UrlCallback() {
            @Override
            public void onFailed(String msg) {
                if (!isVisible()) return;
                // Any failure shows a count of zero rather than leaving the old value.
                postRunnable(this::showZeroFreeNum);
            }

            @Override
            @SuppressLint("StringFormatMatches")
            public void onSuccess(String result) {
                // Visibility is checked again because the network answer can arrive after the
                // fragment is hidden; the label update is then handed to postRunnable instead of
                // touching the view in the callback.
                if (!isVisible()) return;
                postRunnable(() -> {
                    showFreeNum(result);
                });
            }

            private void showFreeNum(String result) {
                FreeNumBean freeNumBean = GsonUtils.jsonToBean(result, FreeNumBean.class);
                // A response with no data shows "0"; otherwise the results value fills the same
                // format string.
                if (freeNumBean.getData() == null) {
                    mAisleTv2.setText(getString(R.string._60s_0, "0"));
                } else {
                    mAisleTv2.setText(getString(R.string._60s_0, freeNumBean.getData().getResults()));
                }
            }

            private void showZeroFreeNum() {
                mAisleTv2.setText(getString(R.string._60s_0, "0"));
            }
        });
    }

    private void initViews() {
        // Expects the arguments Bundle that newInstance sets, read under the same "key".
        drawInfo = getArguments().getParcelable("key");
        // Started before styleAdapter is created; the callback checks styleAdapter for null and
        // fills styleList, the same field handed to styleAdapter.setData below.
        loadStyles();
        // Example
        String[] stringArray = getResources().getStringArray(R.array.ai_draw_example);
        exampleAdapter = new ExampleAdapter2(requireContext());
        exampleAdapter.setData(Arrays.asList(stringArray));
        exampleAdapter.setOnItemClickListener(this::onExampleClick);
        mExampleRv.setAdapter(exampleAdapter);
        mExampleRv.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));
        // Style
        styleAdapter = new StyleAdapter(requireContext());
        styleAdapter.setData(styleList);
        // Each style row holds two styles, one under ll and one under ll2; the second argument of
        // select tells which half was tapped.
        styleAdapter.setOnItemChildClickListener(R.id.ll, this::onStyleClickFirst);
        styleAdapter.setOnItemChildClickListener(R.id.ll2, this::onStyleClickSecond);
        mStyleRv.setAdapter(styleAdapter);
        mStyleRv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        // Picture scale
        ratioAdapter = new RatioAdapter(getContext());
        // Preselects the resolution of the earlier draw, if there is one, over the default square
        // ratio.
        ratioAdapter.setData(buildRatioList());
        ratioAdapter.setOnItemClickListener(this::onRatioClick);
        if (drawInfo != null) {
            // 默认选择 resolution
            ratioAdapter.selectResolution(drawInfo.getResolution());
        }
        mPictureScaleRv.setAdapter(ratioAdapter);
        mPictureScaleRv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));

        // The prompt is set before the watcher below is attached, so this text does not pass
        // through the 255-character check.
        if (drawInfo != null) {
            // 填充信息
            mInputEt.setText(drawInfo.getPrompt());
        }

        mInputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Calling setText on a cut text fires this method again with 255 characters, so
                // the dialog shows only once; for example, pasting 300 characters leaves 255 and
                // shows "255/255".
                String text = mInputEt.getText().toString();
                if (text.length() > maxInputLength) {
                    text = text.substring(0, maxInputLength); // 截取前255个字符
                    mInputEt.setText(text); // 更新文本
                    CommonDialogs.showMessage(requireActivity(), (String) null, "您输入的字数超过最大支持字数255字，已经为您截短！");
                }
                // 更新数字显示
                mNumberTv.setText(text.length() + "/255");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // 当触摸输入字段时，阻止任何父布局拦截触摸事件
        mInputEt.setOnTouchListener(this::onInputTouch);

        // Runs last, after the views are set up, so the VIP labels start in the right state.
        refreshAisleVisibility();
    }

    private void onExampleClick(RecyclerView parent, View view, int position) {
        if (exampleAdapter.getData()!=null) {
            // The example replaces the whole prompt, which fires the watcher and updates the
            // counter; the cursor is then moved to the end.
            mInputEt.setText(exampleAdapter.getData().get(position));
            int length = mInputEt.getText().toString().length();
            mInputEt.setSelection(length);
        }
    }

    private void onStyleClickFirst(RecyclerView parent, View view, int position) {
        styleAdapter.select(position, 1);
    }

    private void onStyleClickSecond(RecyclerView parent, View view, int position) {
        styleAdapter.select(position, 2);
    }

    private void onRatioClick(RecyclerView parent, View view, int position) {
        ratioAdapter.select(position);
    }

    /**
     * Sends prompt, style id and resolution; an empty prompt stops here with a toast and no
     * loading dialog.
     */
    private void submitGenerate() {
        String text = mInputEt.getText().toString();
        if (StringUtil.isEmpty(text)) {
            showToast("请输入具体描述");
            return;
        }
        showLoadingDialog("生成中");

        HashMap<String, String> map = new HashMap<>();
        map.put("prompt", text);
        map.put("styles", styleAdapter.getSelected().styleId + "");
        // The ratio text is sent with a colon, so "768x1024" becomes "768:1024".
        map.put("resolution", ratioAdapter.getSelected().text.replace("x", ":"));
        new FreeNumApi(requireContext()).submitDraw(map, new UrlCallback() {
            @Override
            public void onFailed(String result) {
                dismissDialog();
                showToast(result);
            }

            @Override
            public void onSuccess(String result) {
                // The raw response is scanned for "illegalTexts" before any parsing; a match means
                // the prompt was rejected, and the user is asked to rewrite it.
                if (result.contains("illegalTexts")) {
                    dismissDialog();
                    showToast("您输入的内容包含敏感词，请重新输入");
                    return;
                }
                dismissDialog();
                AIDrawBean bean = GsonUtils.jsonToBean(result, AIDrawBean.class);
                // Code 200 deducts 4 coins, opens the result screen with the results under "TITLE"
                // and the prompt under "TEXT", then re-runs the VIP check so the free count is
                // fetched again.
                if (bean.getCode() == 200) {
                    // 展示页面
                    new ConsumeRequest(requireActivity()).deductCoins(4);
                    Intent intent = new Intent(requireActivity(), AIDrawResultActivity.class);
                    intent.putExtra("TITLE", bean.getData().getResults());
                    intent.putExtra("TEXT", text);
                    startActivity(intent);
                    postRunnable(AiDrawTextToImageFragment.this::refreshAisleVisibility);
                } else if (bean.getCode() == 406){
                    BanManager.getInstance().recordBan(requireActivity(), UserInfoManager.getInstance().userId);
                } else {
                    showToast(bean.getMessage());
                }
            }
        });
    }

    /**
     * Pairs server styles into rows: an even index starts a new row and an odd index becomes the
     * second item of the last row. For example, 5 styles give rows (0,1), (2,3) and (4) with no
     * second item.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void fillStyleList(List<TxImgStyleBean> list) {
        for (int i = 0; i < list.size(); i++) {
            TxImgStyleBean txImgStyleBean = list.get(i);
            TextBean textBean = new TextBean();
            textBean.styleId = txImgStyleBean.getStyleId();
            textBean.title = txImgStyleBean.getTitle();
            textBean.imgUrl = txImgStyleBean.getUrl();
            if (i % 2 == 0) {
                styleList.add(textBean);
            } else {
                styleList.get(styleList.size() - 1).mTextBean = textBean;
            }
        }
        // The first row is marked selected; loadStyles calls this only with two or more styles, so
        // styleList is not empty here.
        styleList.get(0).selected = true;
        if (styleAdapter != null) {
            styleAdapter.notifyDataSetChanged();
            // The earlier draw's style is applied after the list change, so it replaces the
            // default first-row selection.
            if (drawInfo != null) {
                // 默认选择 style
                styleAdapter.selectStyle(drawInfo.getStyle());
            }
        }
    }

    /**
     * Asks the server, through command "1018" with content "txImgStyle", for the list of
     * text-to-image styles.
     */
    private void loadStyles() {
        HashMap<String, Object> content = new HashMap<>();
        content.put("content", "txImgStyle");

        ChatRequests.postCommandFive(requireActivity(), "1018", GsonUtils.beanToJson(content), 0, new UrlCallback() {
            @Override
            public void onSuccess(String result) {
                logging.core.util.Logger.log(result);
                // Cleared first so a second answer replaces the list instead of adding to it.
                styleList.clear();
                List<TxImgStyleBean> imgStyleBeans = GsonUtils.jsonToList(result, TxImgStyleBean.class);
                // An empty list leaves styleList empty and shows a toast; exactly one style falls
                // back to the built-in list; two or more are paired by fillStyleList.
                if (imgStyleBeans.isEmpty()) {
                    showToast("请联系客服 ImgStyle is null");
                } else if (imgStyleBeans.size() == 1) {
                    styleList.addAll(buildDefaultStyles());
                    if (styleAdapter != null) {
                        styleAdapter.notifyDataSetChanged();
                        if (drawInfo != null) {
                            // 默认选择 style
                            styleAdapter.selectStyle(drawInfo.getStyle());
                        }
                    }
                } else {
                    fillStyleList(imgStyleBeans);
                }
            }
        });

    }

    /**
     * Built-in fallback of 17 styles in 9 rows, two per row, whose last row has no second style;
     * the true flag in the first row marks it selected.
     */
    private List<TextBean> buildDefaultStyles() {
        ArrayList<TextBean> result = new ArrayList<>();

        result.add(new TextBean(401,"401","不限定",R.mipmap.ic_ai_draw_example,true, new TextBean(202,"202","怪兽风格", R.mipmap.ic_ai_draw_example_gsfg)));
        result.add(new TextBean(201,"201","日系动漫",R.mipmap.ic_ai_draw_example_rxdm, new TextBean(301,"301","游戏卡通手绘", R.mipmap.ic_ai_draw_example_yxktsh)));
        result.add(new TextBean(101,"101","水墨",R.mipmap.ic_ai_draw_example_sm, new TextBean(102,"102","概念艺术", R.mipmap.ic_ai_draw_example_gnys)));
        result.add(new TextBean(103,"103","油画",R.mipmap.ic_ai_draw_example_yh, new TextBean(104,"104","水彩画", R.mipmap.ic_ai_draw_example_sch)));
        result.add(new TextBean(106,"106","厚涂",R.mipmap.ic_ai_draw_example_ht, new TextBean(107,"107","插图", R.mipmap.ic_ai_draw_example_ct)));
        result.add(new TextBean(108,"108","剪纸风格",R.mipmap.ic_ai_draw_example_jzfg, new TextBean(109,"109","印象派", R.mipmap.ic_ai_draw_example_yxp)));
        result.add(new TextBean(110,"110","2.5D人物",R.mipmap.ic_ai_draw_example_rw, new TextBean(111,"111","肖像画", R.mipmap.ic_ai_draw_example_xxh)));
        result.add(new TextBean(112,"112","黑白素描",R.mipmap.ic_ai_draw_example_hbsm, new TextBean(113,"113","赛博朋克", R.mipmap.ic_ai_draw_example_sbpk)));
        result.add(new TextBean(114,"114","科幻风格",R.mipmap.ic_ai_draw_example_khfg, (TextBean) null));

        return result;
    }

    /**
     * Three ratios, square, portrait and landscape, with the square one selected; submitGenerate
     * reads the selected item's text and swaps x for a colon.
     */
    private List<TextBean> buildRatioList() {
        ArrayList<TextBean> result = new ArrayList<>();

        TextBean textBean = new TextBean(0,"方图","768x768", R.drawable.selector_ai_draw_img_ratio_1);
        textBean.selected = true;
        result.add(textBean);
        result.add(new TextBean(0,"竖图","768x1024", R.drawable.selector_ai_draw_img_ratio_2));
        result.add(new TextBean(0,"横图","1024x768", R.drawable.selector_ai_draw_img_ratio_3));

        return result;
    }

    private ExampleAdapter2 exampleAdapter;
    private StyleAdapter styleAdapter;
    /**
     * Row list shared by loadStyles, fillStyleList and the style adapter; each entry may carry a
     * second style in mTextBean.
     */
    ArrayList<TextBean> styleList = new ArrayList<>();
    private RatioAdapter ratioAdapter;

    public AiDrawTextToImageFragment() {
    }

    /**
     * The draw info may be null; it is stored under "key", which initViews reads back.
     */
    public static AiDrawTextToImageFragment newInstance(AiDrawInfo.ListDTO listDTO) {
        Bundle args = new Bundle();
        args.putParcelable("key", listDTO);
        AiDrawTextToImageFragment fragment = new AiDrawTextToImageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // ========== Life cycle ==========
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        logging.core.util.Logger.log("requestCode = " + requestCode + ";resultCode = " + resultCode);
        // Request code 1 matches the startActivityForResult call for the prompt picker; the chosen
        // text replaces the prompt and passes through the length watcher.
        if (requestCode == 1 && resultCode == AIDrawCursesActivity.RESULT_CODE_SELECT && data != null) {
            String text = data.getStringExtra("TEXT");
            mInputEt.setText(text);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, then bound by ButterKnife before initViews uses any bound view.
        View view = inflater.inflate(R.layout.fragment_ai_draw_text_to_image, null);
        ButterKnife.bind(this, view);
        // Registered here so onRefresh receives "refresh" events; the matching unregister is in
        // onDestroy.
        RxBus.get().register(this);
        initViews();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
        // Called after unregistering, next to the postRunnable and postRunnableDelayed calls this
        // fragment makes.
        cancelAllRunnables();
    }

    // ========== Event Bus ==========
    @Subscribe(
            tags = {@Tag("refresh")},
            thread = EventThread.MAIN_THREAD
    )
    public void onRefresh(RefreshEvent event) {
        // Only the "userinfo" type re-checks VIP status and the quota labels; other refresh types
        // are ignored.
        if (event.type.equals("userinfo")) {
            refreshAisleVisibility();
        }
    }

    // ========== Click ==========
    private boolean onInputTouch(View v, MotionEvent event) {
        // 输入框可垂直滚动时，阻止父布局拦截触摸事件
        if (Utils.canVerticalScroll(mInputEt)) {
            // While the input box can scroll vertically, the parent is asked not to steal the
            // touch, so dragging scrolls the text and not the page.
            v.getParent().requestDisallowInterceptTouchEvent(true);
            // 在 MotionEvent#ACTION_UP 时让父布局重新处理触摸事件
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // On ACTION_UP the parent may intercept touches again, so later drags outside the
                // box scroll the page.
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        // Returns false so the EditText still handles the touch itself, for the cursor and the
        // keyboard.
        return false;
    }

    /**
     * Handles three buttons: clear, the prompt picker and submit.
     */
    @OnClick({R.id.clear_tv, R.id.curses_gv, R.id.submit_gv})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.clear_tv) {
            // 是否要清空文本？
            Utils.showTip(requireActivity(), "是否要清空文本？", "取消", "清空", new ItemClickListener() {
                @Override
                public void onItemsClick(int position) {
                    // Only position 1 of the tip clears the text; any other position leaves it.
                    if (position == 1) {
                        mInputEt.setText("");
                    }
                }
            });
        } else if (id == R.id.curses_gv) {
            Intent intent = new Intent(requireActivity(), AIDrawCursesActivity.class);
            // Request code 1 is what onActivityResult checks to take the picked prompt.
            startActivityForResult(intent, 1);
        } else if (id == R.id.submit_gv) {
            // Login is checked first; a logged-in user then needs VIP status or at least one coin,
            // otherwise the charge screen opens instead of submitting.
            if (UserInfoManager.getInstance().isLoggedIn()) {
                // Check if VIP or has enough coins
                if (ChargeManager.getInstance().isVip() || CoinManager.getInstance().getCoinCount() > 0) {
                    submitGenerate();
                } else {
                    Intent intent = new Intent(requireActivity(), ChargeActivity.class);
                    startActivity(intent);
                }
            } else {
                // Users who are not logged in are sent to login, and nothing is submitted.
                Utils.goLogin(getActivity());
            }
        }
    }
}
