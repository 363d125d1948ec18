/*
 * Lets the user pick one reference image, has it checked by a remote image review, and then sends
 * it with a prompt, a style, an aspect ratio and a rewrite strength to produce a new picture.
 * Picking starts in openPicker and returns through onActivityResult, which Base64-encodes the file
 * and chains fetchToken, censorImage and the handler before the image is shown. Submitting gates
 * on login, membership, coins and free uses, uploads the file, posts request 1017 and opens the
 * result screen. The free-use count lives in freeNumBean, which only refreshFreeNum fills and only
 * for members. RxBus refresh events re-run the membership check.
 */
package com.qj.aicze.xzui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dmcbig.mediapicker.PickerConfig;
import logging.core.util.Logger;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.qj.aicze.R;
import com.qj.aicze.manager.BanManager;
import com.qj.aicze.manager.ChargeManager;
import com.qj.aicze.manager.CoinManager;
import com.qj.aicze.callback.ApiCallback;
import com.qj.aicze.manager.UploadManager;
import com.qj.aicze.network.db.UserInfoManager;
import com.qj.aicze.network.bean.AIDrawBean;
import com.qj.aicze.network.requests.bean.FreeNumBean;
import com.qj.aicze.network.requests.bean.ImgCensor;
import com.qj.aicze.network.bean.TextBean;
import com.qj.aicze.network.bean.TxImgStyleBean;
import com.qj.aicze.api.requests.ApiRequest;
import com.qj.aicze.api.requests.ChatRequests;
import com.qj.aicze.api.requests.ConsumeRequest;
import com.qj.aicze.api.requests.FreeNumApi;
import com.qj.aicze.callback.UrlCallback;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.PermissionUtils;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.utils.rxbus.RefreshEvent;
import com.qj.aicze.xzui.BaseFragment;
import com.qj.aicze.xzui.activity.AIDrawResultActivity;
import com.qj.aicze.xzui.activity.mine.ChargeActivity;
import com.qj.aicze.ui.adapter.rv.RatioAdapter;
import com.qj.aicze.ui.adapter.rv.StyleAdapter;
import com.qj.aicze.xzui.dialog.CommonDialogs;
import com.qj.baseutils.image.ImageLoader;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * Screen fragment for image-to-image drawing; views are injected by ButterKnife in onCreateView,
 * so every bound field is null until then.
 */
public class AiDrawImageToImageFragment extends BaseFragment {


    @BindView(R.id.up_image_iv)
    ImageView mUpImageIv;
    @BindView(R.id.add_image_tv)
    TextView mAddImageTv;
    @BindView(R.id.style_rv)
    RecyclerView mStyleRv;
    @BindView(R.id.picture_scale_rv)
    RecyclerView mPictureScaleRv;
    @BindView(R.id.number_tv)
    TextView mNumberTv;
    @BindView(R.id.input_et)
    EditText mInputEt;
    @BindView(R.id.aisle_tv)
    TextView mAisleTv;
    @BindView(R.id.aisle_tv2)
    TextView mAisleTv2;
    @BindView(R.id.rewrite_intensity_seek_bar)
    AppCompatSeekBar mRewriteIntensitySeekBar;
    @BindView(R.id.show_rewrite_intensity_tv)
    TextView mShowRewriteIntensityTv;
    @BindView(R.id.nested_scrollview)
    NestedScrollView mNestedScrollView;
    private StyleAdapter styleAdapter;
    private RatioAdapter ratioAdapter;
    /**
     * Prompt length limit, enforced by the text watcher and shown in the counter as "n/255".
     */
    private final int maxInputLength = 255;
    /**
     * Filled only by refreshFreeNum, which is scheduled only for members; submitGenerate refuses a
     * member's request while it is null or has no data.
     */
    FreeNumBean freeNumBean;  //免费次数
    /**
     * Picker result holding at most one image; set before the review finishes and reset to null
     * when the review rejects it, so submitGenerate then asks for an image again.
     */
    ArrayList<Media> selectedMedia;

    /**
     * Request code 900 is what onActivityResult matches to read "select_result"; the picker is
     * limited to one image.
     */
    private void openPicker() {
        Intent intent = new Intent();
        intent.setClass(requireActivity(), PickerActivity.class);
        intent.putExtra("select_mode", PickerConfig.PICKER_IMAGE);
        intent.putExtra("max_select_count", 1);
        startActivityForResult(intent, 900);
    }

    /**
     * Must run after ButterKnife binding. It starts the async style load, wires both lists, the
     * prompt watcher, the touch handler and the strength slider, then sets the member-only labels.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        loadStyles();  //加载样式数据
        styleAdapter = new StyleAdapter(requireContext());
        styleAdapter.setData(styleList);
        styleAdapter.setOnItemChildClickListener(R.id.ll, (v, data, position) -> {
            onStyleItemClick(v, data, position);
        });
        styleAdapter.setOnItemChildClickListener(R.id.ll2, (v, data, position) -> {
            onStyleSubItemClick(v, data, position);
        });
        mStyleRv.setAdapter(styleAdapter);
        mStyleRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        //图片比例
        ratioAdapter = new RatioAdapter(getContext());
        ratioAdapter.setData(buildRatioList());
        ratioAdapter.setOnItemClickListener((v, data, position) -> {
            onRatioItemClick(v, data, position);
        });
        mPictureScaleRv.setAdapter(ratioAdapter);
        mPictureScaleRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        //输入框设置
        mInputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Reads the whole field rather than the changed span, so the check covers pasted
                // text too.
                String input = mInputEt.getText().toString(); //输入框内容
                if (input.length() > maxInputLength) {
                    input = input.substring(0, maxInputLength); //截取
                    // setText fires this callback again with exactly 255 characters, which skips
                    // the branch, so truncation happens once and the dialog shows once.
                    mInputEt.setText(input);
                    CommonDialogs.showMessageDialog(requireActivity(), null, "您输入的字数超过最大支持字数255字，已经为您截短！");
                }
                // For example, a 300-character paste ends as "255/255".
                mNumberTv.setText(input.length() + "/" + maxInputLength);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        //处理滑动问题
        mInputEt.setOnTouchListener((View view, MotionEvent motionEvent) ->
                handleInputTouch(view, motionEvent));
        //渠道
        updateAisleVisibility();
        //重绘强度
        //设置滑动条的最大值
        mRewriteIntensitySeekBar.setMax(99);
        // Keeps the label in step with the slider; submitGenerate reads the strength from this
        // label, not from the slider.
        mRewriteIntensitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mShowRewriteIntensityTv.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Seeds the label with the starting progress, since the listener only fires on later
        // changes; values range over 0 to 99.
        mShowRewriteIntensityTv.setText(String.valueOf(mRewriteIntensitySeekBar.getProgress()));
    }

    /**
     * Reads the whole file, Base64-encodes it with the standard alphabet and then URL-encodes the
     * result as UTF-8 so it can travel as a form value; the read and encode steps run only on API
     * 26 and later.
     */
    static String encodeImageToBase64(String imagePath, boolean useUrlSafe) throws IOException {
        byte[] bytes = new byte[0];
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            bytes = Files.readAllBytes(Paths.get(imagePath));
        }
        String encodedString = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            encodedString = Base64.getEncoder().encodeToString(bytes);
        }
        // URL encoding turns "+", "/" and "=" from Base64 into percent escapes, so the string
        // grows.
        encodedString = URLEncoder.encode(encodedString, "utf-8");
        return encodedString;
    }

    /**
     * Created with no Looper argument, so it posts to the looper of the thread that builds the
     * fragment; the review callback uses it to reach the view code.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // Message 1000 means the image passed review: close the checking dialog, hide the add
            // hint and show the picked image.
            if (msg.what == 1000) {
                dismissDialog();
                mAddImageTv.setVisibility(View.GONE);
                ImageLoader.with(requireContext()).asBitmap().load(selectedMedia.get(0).path).into(mUpImageIv);
            }
            return false;
        }
    });

    /**
     * Second step of the review; the token comes from checkImageSafety's fetchToken call.
     */
    private void sendImageCensor(String token, String imageBase64) {
        ApiRequest request = new ApiRequest(requireContext());
        request.censorImage(token, imageBase64, new UrlCallback() {
            @Override
            public void onSuccess(String value) {
                ImgCensor imgCensor = new Gson().fromJson(value, ImgCensor.class);
                // Only the exact "合规" conclusion counts as a pass; any other value takes the
                // reject branch.
                if (imgCensor.conclusion.equals("合规")) {
                    handler.sendEmptyMessage(1000);
                } else {
                    // Clearing the selection keeps a rejected image from being uploaded by
                    // submitGenerate.
                    selectedMedia = null;
                    dismissDialog();
                    showTextToast("图片存在违规内容,请重新上传!");
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d("requestCode = " + requestCode + ";resultCode = " + resultCode);
        // 900 is the picker request from openPicker; the 1000 branch is the storage permission
        // return and re-checks the permission before opening the picker.
        if (requestCode == 900) {
            if (data != null) {
                // The encoded first image goes straight into the review chain; an unreadable file
                // surfaces as a RuntimeException wrapping the IOException.
                selectedMedia = data.getParcelableArrayListExtra("select_result");
                if (selectedMedia != null && !selectedMedia.isEmpty()) {
                    try {
                        checkImageSafety(AiDrawImageToImageFragment.encodeImageToBase64(selectedMedia.get(0).path, true));
                    } catch (IOException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        } else if (requestCode == 1000) {//存储权限
            if (PermissionUtils.checkPermission(requireActivity(), Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                openPicker();
            } else {
                showTextToast("本功能需要SD卡写入读取权限");
            }
        }
    }

    /**
     * While the prompt can still scroll, the parent is told not to take the gesture so the text
     * scrolls instead of the page; ACTION_UP hands control back.
     */
    private boolean handleInputTouch(View v, MotionEvent event) {
        //处理滑动问题
        if (Utils.canVerticalScroll(mInputEt)) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        // Returning false leaves normal EditText touch handling (cursor, selection) in place.
        return false;
    }

    /**
     * Shows the channel labels only to members and schedules the free-use fetch one second later;
     * non-members never get freeNumBean filled.
     */
    private void updateAisleVisibility() {
        if (ChargeManager.getInstance().isVip()) {
            mAisleTv.setVisibility(View.VISIBLE);
            mAisleTv2.setVisibility(View.VISIBLE);
            postRunnableDelayed(() -> refreshFreeNum(), 1000L);
        } else {
            mAisleTv.setVisibility(View.GONE);
            mAisleTv2.setVisibility(View.GONE);
        }
    }

    /**
     * Async request 1018 for style data; initViews creates styleAdapter right after this call,
     * which is why the callback checks it for null.
     */
    private void loadStyles() {
        HashMap<String, String> map = new HashMap<>();
        map.put("content", "txImgStyle");
        ChatRequests.postCommandFive(requireActivity(), "1018", GsonUtils.beanToJson(map),
                0, new UrlCallback() {
                    @Override
                    public void onSuccess(String value) {
                        Logger.d(value);
                        // Clears first so a repeated load replaces the list instead of appending
                        // to it.
                        styleList.clear();
                        List<TxImgStyleBean> txImgStyleBeans = GsonUtils.jsonToList(value, TxImgStyleBean.class);
                        // An empty reply leaves the style list empty and only shows a toast.
                        if (txImgStyleBeans.isEmpty()) {
                            showTextToast("请联系客服 ImgStyle is null");
                        } else if (txImgStyleBeans.size() == 1) {
                            styleList.addAll(buildDefaultStyles());
                            if (styleAdapter != null) {
                                styleAdapter.notifyDataSetChanged();
                            }
                        } else {
                            bindStyleList(txImgStyleBeans);
                        }
                    }
                });
    }

    /**
     * Built-in style pairs: each top style carries a second style shown in the item's second slot,
     * nine entries giving seventeen styles, the first preselected and the last with no partner.
     */
    private List<TextBean> buildDefaultStyles() {
        List<TextBean> list = new ArrayList<>();
        list.add(new TextBean(401, "401", "不限定", R.mipmap.ic_ai_draw_example, true, new TextBean(202, "202", "怪兽风格", R.mipmap.ic_ai_draw_example_gsfg)));
        list.add(new TextBean(201, "201", "日系动漫", R.mipmap.ic_ai_draw_example_rxdm, new TextBean(301, "301", "游戏卡通手绘", R.mipmap.ic_ai_draw_example_yxktsh)));
        list.add(new TextBean(101, "101", "水墨", R.mipmap.ic_ai_draw_example_sm, new TextBean(102, "102", "概念艺术", R.mipmap.ic_ai_draw_example_gnys)));
        list.add(new TextBean(103, "103", "油画", R.mipmap.ic_ai_draw_example_yh, new TextBean(104, "104", "水彩画", R.mipmap.ic_ai_draw_example_sch)));
        list.add(new TextBean(106, "106", "厚涂", R.mipmap.ic_ai_draw_example_ht, new TextBean(107, "107", "插图", R.mipmap.ic_ai_draw_example_ct)));
        list.add(new TextBean(108, "108", "剪纸风格", R.mipmap.ic_ai_draw_example_jzfg, new TextBean(109, "109", "印象派", R.mipmap.ic_ai_draw_example_yxp)));
        list.add(new TextBean(110, "110", "2.5D人物", R.mipmap.ic_ai_draw_example_rw, new TextBean(111, "111", "肖像画", R.mipmap.ic_ai_draw_example_xxh)));
        list.add(new TextBean(112, "112", "黑白素描", R.mipmap.ic_ai_draw_example_hbsm, new TextBean(113, "113", "赛博朋克", R.mipmap.ic_ai_draw_example_sbpk)));
        list.add(new TextBean(114, "114", "科幻风格", R.mipmap.ic_ai_draw_example_khfg, (TextBean) null));
        return list;
    }

    /**
     * Shared between loadStyles, which fills it, and styleAdapter, which displays it.
     */
    List<TextBean> styleList = new ArrayList<>();
    /**
     * Remote address of the uploaded reference image, set by the upload callback and sent as
     * inputUrl.
     */
    private String uploadedUrl = null;

    /**
     * Shows the checking dialog, which is closed by the handler on pass or by sendImageCensor on
     * reject.
     */
    private void checkImageSafety(String imageBase64) {
        showLoadingDialog("图片检测中...");
        //先发请求，再用返回值提交图片审核
        ApiRequest request = new ApiRequest(requireContext());
        // The token response is passed on as the first argument of the censor request.
        request.fetchToken(new UrlCallback() {
            @Override
            public void onSuccess(String value) {
                sendImageCensor(value, imageBase64);
            }
        });
    }

    /**
     * Slot 1 is the top style of an item; onStyleSubItemClick passes 2 for the partner style.
     */
    private void onStyleItemClick(RecyclerView parent, View view, int position) {
        styleAdapter.select(position, 1);
    }

    /**
     * Folds the server list into pairs: even indexes become new items and odd indexes become the
     * partner of the item just added. Five results give three items, with 1 under 0, 3 under 2 and
     * 4 alone.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void bindStyleList(List<TxImgStyleBean> results) {
        for (int i = 0; i < results.size(); i++) {
            TxImgStyleBean styleBean = results.get(i);
            TextBean textBean = new TextBean();
            textBean.styleId = styleBean.getStyleId();
            textBean.title = styleBean.getTitle();
            textBean.imgUrl = styleBean.getUrl();
            if (i % 2 == 0) {
                styleList.add(textBean);
            } else {
                styleList.get(styleList.size() - 1).mTextBean = textBean;
            }
        }
        // Preselects the first top style so getSelected has a value before the user taps.
        styleList.get(0).selected = true;
        if (styleAdapter != null) {
            styleAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Selects the partner style shown in the ll2 slot of the item.
     */
    private void onStyleSubItemClick(RecyclerView parent, View view, int position) {
        styleAdapter.select(position, 2);
    }

    /**
     * Three ratios with the square one preselected; the text field holds "WxH", which
     * submitGenerate converts to the resolution value.
     */
    private List<TextBean> buildRatioList() {
        List<TextBean> list = new ArrayList<>();
        TextBean ratioItem = new TextBean(0, "方图", "768x768", R.drawable.selector_ai_draw_img_ratio_1);
        ratioItem.selected = true;
        list.add(ratioItem);
        ratioItem = new TextBean(0, "竖图", "768x1024", R.drawable.selector_ai_draw_img_ratio_2);
        list.add(ratioItem);
        ratioItem = new TextBean(0, "横图", "1024x768", R.drawable.selector_ai_draw_img_ratio_3);
        list.add(ratioItem);
        return list;
    }

    /**
     * Forwards the tap so the adapter marks the chosen ratio.
     */
    private void onRatioItemClick(RecyclerView parent, View view, int position) {
        ratioAdapter.select(position);
    }

    /**
     * Binding must come before initViews, which touches the injected views; RxBus registration
     * here is paired with the unregister in onDestroy.
     */
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_ai_draw_image_to_image, null);
        ButterKnife.bind(this, contentView);
        RxBus.get().register(this);
        initViews();
        return contentView;
    }

    /**
     * Handles image taps and submit taps. Submit requires login, then membership or a positive
     * coin count, otherwise it opens the charge screen.
     */
    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.submit_gv, R.id.up_image_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.up_image_iv:
                if (PermissionUtils.checkPermission(requireActivity(), Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                    openPicker();
                } else {
                    ArrayList<String> tips1 = new ArrayList<>();
                    tips1.add("存储权限用于获取图片及存储临时照片等，请同意授予权限!");
                    ArrayList<String> manifestList = new ArrayList<>();
                    manifestList.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
                    Utils.goPermission(getActivity(), tips1, manifestList);
                }
                break;
            case R.id.submit_gv:
                if (UserInfoManager.getInstance().isLoggedIn()) {
                    // A non-member with coins passes here; the free-use check in submitGenerate
                    // applies only to members.
                    if (ChargeManager.getInstance().isVip() || CoinManager.getInstance().getCoinCount() > 0) {
                        submitGenerate();
                    } else {
                        startActivity(new Intent(requireActivity(), ChargeActivity.class));
                    }
                } else Utils.goLogin(getActivity());
                break;
        }
    }

    /**
     * Checks the image and the member free-use count, uploads the file under a random UUID name,
     * then posts the generation request with the upload address.
     */
    private void submitGenerate() {
        if (selectedMedia != null && selectedMedia.size() > 0) {
            if (ChargeManager.getInstance().isVip()) {
                // A null or empty bean also covers the case where refreshFreeNum has not answered
                // yet.
                if (freeNumBean == null || freeNumBean.getData() == null) {
                    showTextToast("暂无使用次数");
                    return;
                }
                // For example, a count of 0 shows the used-up message and opens the charge flow.
                if (freeNumBean.getData().getResultInt() < 1) {
                    showTextToast("今日次数已用尽");
                    Utils.goCharge(getActivity());
                    return;
                }
            }
        } else {
            showTextToast("请上传参考图！");
            return;
        }
        // The dialog stays open across upload and generation; each failure and result branch
        // closes it.
        showLoadingDialog("生成中");
        UUID uuid = UUID.randomUUID();
        UploadManager.getInstance(requireActivity()).upload(requireActivity(), selectedMedia.get(0).path, uuid.toString(), new ApiCallback() {
            @Override
            public void onFailed(String e) {
                dismissDialog();
                showTextToast("上传失败 ");
            }

            @Override
            public void onSuccess(String value) {
                uploadedUrl = value;
                Logger.d(uploadedUrl);
                String prompt = mInputEt.getText().toString();
                HashMap<String, String> map = new HashMap<>();
                map.put("prompt", prompt);
                // Sends the slider's 0 to 99 value as text, taken from the label.
                map.put("denoisingStrength", mShowRewriteIntensityTv.getText().toString());
                map.put("inputUrl", uploadedUrl);
                map.put("styles", "" + styleAdapter.getSelected().styleId);
                // For example, "768x1024" becomes "768:1024".
                map.put("resolution", ratioAdapter.getSelected().text.replace("x", ":"));
                ChatRequests.postChatMessage(requireActivity(), "1017",
                        GsonUtils.beanToJson(map), new UrlCallback() {
                            @Override
                            public void onFailed(String e) {
                                dismissDialog();
                                showTextToast("生成失败 ");
                            }

                            @Override
                            public void onSuccess(String value) {
                                Logger.d(value);
                                // A plain substring check on the raw reply, made before parsing,
                                // flags rejected prompt words.
                                if (value.contains("illegalTexts")) {   //包含敏感词
                                    dismissDialog();
                                    showTextToast("您输入的内容包含敏感词，请重新输入");
                                } else {
                                    dismissDialog();
                                    AIDrawBean result = GsonUtils.jsonToBean(value, AIDrawBean.class);
                                    // On code 200 a deduction of 4 coins is requested, and the
                                    // results and the prompt go to the result screen.
                                    if (result.getCode() == 200) {
                                        ConsumeRequest consumeRequest = new ConsumeRequest(requireActivity());
                                        consumeRequest.deductCoins(4);

                                        Intent intent = new Intent(requireActivity(), AIDrawResultActivity.class);
                                        intent.putExtra("TITLE", result.getData().getResults());
                                        intent.putExtra("TEXT", prompt);
                                        startActivity(intent);
                                        // Re-runs the membership check, which for members
                                        // refetches the free-use count after one is spent.
                                        postRunnable(() -> {
                                            updateAisleVisibility();
                                        });
                                    } else if (result.getCode() == 406) {
                                        // Code 406 records a ban for the current user id and shows
                                        // no message.
                                        BanManager.getInstance().recordBan(requireActivity(), UserInfoManager.getInstance().userId);
                                    } else {
                                        showTextToast(result.getMessage());
                                    }
                                }
                            }
                        });
            }
        });
    }

    /**
     * Skips work when the fragment is hidden and checks again in each callback, since the reply
     * may arrive after the view is gone.
     */
    private void refreshFreeNum() {
        if (!isVisible()) {
            return;
        }
        FreeNumApi api = new FreeNumApi(requireContext());
        api.fetchFreeNum(new UrlCallback() {
            @Override
            public void onFailed(String e) {
                if (!isVisible()) {
                    return;
                }
                postRunnable(() -> {
                    mAisleTv2.setText(getString(R.string._60s_0, "0"));
                });
            }

            @SuppressLint("StringFormatMatches")
            @Override
            public void onSuccess(String value) {
                if (!isVisible()) {
                    return;
                }
                postRunnable(() -> {
                    // Parsing and label updates run inside the posted task, so freeNumBean is
                    // replaced there; no data shows "0".
                    freeNumBean = GsonUtils.jsonToBean(value, FreeNumBean.class);
                    if (freeNumBean.getData() == null) {
                        mAisleTv2.setText(getString(R.string._60s_0, "0"));
                    } else {
                        mAisleTv2.setText(getString(R.string._60s_0, freeNumBean.getData().getResults()));
                    }
                });
            }
        });
    }

    /**
     * Unregisters from RxBus and cancels pending runnables, so delayed refreshes and posted label
     * updates don't run after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
        cancelAllRunnables();
    }

    /**
     * A "refresh" event of type "userinfo", such as a membership change, updates label visibility
     * and the free-use fetch.
     */
    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(RefreshEvent event) {
        if (event.type.equals("userinfo")) {
            //刷新
            updateAisleVisibility();
        }
    }
}
