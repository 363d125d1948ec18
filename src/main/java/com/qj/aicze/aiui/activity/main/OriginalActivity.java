/*
 * Runs the AI rewrite screen. The user types, pastes or crop-fills text, picks a rewrite level and
 * intensity, and can add conditions from an advanced-setup screen. Each action runs a fixed chain:
 * a login and length check, then a trial/quota check through Utils.writeRequestHelp, then for
 * rewrites a sensitivity check, and finally ResultShowActivity opens with a ParamsInfos extra.
 * inputText is the snapshot of the input that every step of the chain reads. A Handler keyed by
 * message codes (1000–5000) shows results, tips and errors on the main thread, and RxBus pushes
 * cropped-image text back into the input box.
 */
package com.qj.aicze.aiui.activity.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dmcbig.mediapicker.entity.Media;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.qj.aicze.R;
import com.qj.aicze.xzui.activity.AdvancedSetupActivity;
import com.qj.aicze.aiui.activity.BaseAILoadActivity;
import com.qj.aicze.aiui.activity.CropActivity;
import com.qj.aicze.aiui.activity.HistoryRecordsActivity;
import com.qj.aicze.aiui.activity.ResultShowActivity;
import com.qj.aicze.aiui.activity.mine.VipCenterActivity;
import com.qj.aicze.aiui.adapter.rv.ConditionAdapter;
import com.qj.aicze.aiui.adapter.rv.FunctionAdapter;
import com.qj.aicze.aiui.dialog.ImageSourceDialog;
import com.qj.aicze.db.AppDatabase;
import com.qj.aicze.callback.ApiCallback;
import com.qj.aicze.callback.SensitivityCallback;
import com.qj.aicze.callback.ItemsClickListener;
import com.qj.aicze.callback.TrialCallback;
import com.qj.aicze.api.DataLoader;
import com.qj.aicze.event.RefreshEvent2;
import com.qj.aicze.manager.UserManager;
import com.qj.aicze.manager.ClipboardHelper;
import com.qj.aicze.network.bean.ArticleTypeBean;
import com.qj.aicze.network.bean.ChatInfo;
import com.qj.aicze.network.bean.HistoryRecords;
import com.qj.aicze.network.bean.IllegalBean;
import com.qj.aicze.network.bean.OriginalExtraInfo;
import com.qj.aicze.network.bean.ParamsInfos;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.SPUtils;
import com.qj.aicze.utils.SensitivityCheckUtils;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.widget.ChineseNumberEditText;
import com.qj.baseutils.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import logging.core.util.Logger;

/**
 * ai伪原创
 */
public class OriginalActivity extends BaseAILoadActivity {

    /**
     * Extra names under which the article-type, reader and style lists are passed to
     * AdvancedSetupActivity; the values must match what that screen reads, so "styLe" stays as
     * written.
     */
    public static final String KEY_ARTICLE_TYPE = "articleType";
    public static final String KEY_READER = "reader";
    public static final String KEY_STYLE = "styLe";
    /**
     * Request code for AdvancedSetupActivity; onActivityResult reads conditions and the chosen
     * level only when this code arrives with RESULT_OK.
     */
    private static final int REQUEST_ADVANCED_SETUP = 99;
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_input_et)
    ChineseNumberEditText mInputEt;
    @BindView(R.id.m_size_tv)
    TextView mSizeTv;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_hign_original_ll)
    FrameLayout mUnoriginalLl;
    @BindView(R.id.m_bottom_ll)
    LinearLayout mBottomLl;
    @BindView(R.id.m_result_tv)
    EditText mResultTv;
    @BindView(R.id.m_originality_tv)
    TextView mOriginalityTv;
    @BindView(R.id.m_right_tv)
    TextView rightTv;
    @BindView(R.id.original_extra_function)
    RecyclerView originalExtraFunction;
    private static final int DEFAULT_TYPE = 1;
    @BindView(R.id.m_compare_tv)
    TextView mCompareTv;
    @BindView(R.id.rewrite_intensity_seek_bar)
    AppCompatSeekBar rewriteIntensitySeekBar;
    @BindView(R.id.show_rewrite_intensity)
    TextView showRewriteIntensity;
    @BindView(R.id.secondary_creation_tv)
    TextView mSecondaryCreationTv;
    /**
     * Position of the rewrite-level item currently shown as selected. selectFunction uses it to
     * clear the old item's highlight before moving it.
     */
    private int selectedFunction = 1;
    /**
     * Level position sent with a rewrite and passed to advanced setup. Both it and
     * selectedFunction start at 1, the second item, which is the only one built with the extra
     * true argument.
     */
    private int selectedIndex = 1;
    /**
     * 创作内容最少字数
     */
    private static final int MIN_LENGTH = 50;

    String imagePath;
    /**
     * These three lists start empty and are filled only when the matching DataLoader request
     * succeeds. Until then advanced setup receives empty lists.
     */
    private ArrayList<String> readerList = new ArrayList<>();
    private ArrayList<String> styleList = new ArrayList<>();
    private ArrayList<ArticleTypeBean> articleTypes = new ArrayList<>();
    /**
     * Snapshot of the input box taken when a rewrite or result button is pressed. The sensitivity
     * check, originality calculation and highlighting read this field, not the live text.
     */
    String inputText;
    @BindView(R.id.original_extra_function2)
    RecyclerView originalExtraFunction2;

    @BindView(R.id.original_extra_del)
    ImageView mOriginalExtraDel;

    FunctionAdapter functionAdapter;

    ConditionAdapter conditionAdapter;

    ArrayList<Media> selectedMedia;

    /**
     * Extra rewrite conditions returned by advanced setup, sent as ParamsInfos.conditions. The
     * same list instance is cleared and refilled, never replaced.
     */
    ArrayList<String> conditions = new ArrayList<>();

    int pendingRequest;

    String cachedText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_original;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initContent() {
        Utils.setStatusBar(this, mRootLl);
        mTitleTv.setText("AI伪原创");
        rightTv.setText("历史记录");
        mInputEt.setHint("点击输入或长按粘贴需要改写的文案\n\n\n\n\n\n\n\n\n\n\n\n");
        // Shows the live count out of 5000 as the ChineseNumberEditText reports length changes.
        mInputEt.setOnEditListener(new ChineseNumberEditText.TextLengthListener() {
            @Override
            public void onTextLengthChanged(int currentLength) {
                mSizeTv.setText(currentLength + "/5000");
            }
        });
        // Lets the input box scroll inside a scrolling parent. While the box can scroll
        // vertically, the parent is told not to intercept touches, and it is released again on
        // ACTION_UP. Returning false keeps the EditText's own touch handling.
        mInputEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.m_input_et) {
                    if (Utils.canVerticalScroll(mInputEt)) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                return false;
            }
        });
        // Registers for the "refresh" RxBus tag handled by onRefresh. The matching unregister is
        // in onDestroy.
        RxBus.get().register(this);
        originalExtraFunction.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        originalExtraFunction.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds 9dp of right-hand spacing after every item in the horizontal level list.
                outRect.set(0, 0, Utils.dip2px(OriginalActivity.this, 9), 0);
            }
        });

        List<OriginalExtraInfo> infos = new ArrayList<>();
        infos.add(new OriginalExtraInfo("轻微润色", R.mipmap.ic_original_extra_1, 1));
        // Level items carry a change type (1–3) that startRewrite sends as ParamsInfos.changeType.
        // Their order fixes the positions used by selectedIndex.
        infos.add(new OriginalExtraInfo("中度改写", R.mipmap.ic_original_extra_2, 2, true));
        infos.add(new OriginalExtraInfo("高级创意", R.mipmap.ic_original_extra_3, 3));
        functionAdapter = new FunctionAdapter();
        functionAdapter.setOnItemClickListener(itemClickListener);
        functionAdapter.setData(infos);
        originalExtraFunction.setAdapter(functionAdapter);
        rewriteIntensitySeekBar.setOnSeekBarChangeListener(seekBarListener);
        // The seek bar's progress is zero-based, but the shown and sent intensity is progress + 1,
        // so progress 0 shows "1".
        showRewriteIntensity.setText(String.valueOf(rewriteIntensitySeekBar.getProgress() + 1));
        // These three requests run asynchronously and independently. Each replaces its list
        // wholesale on success and leaves it untouched on failure.
        loadArticleTypes();
        loadReaders();
        loadStyles();
    }

    SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            showRewriteIntensity.setText(String.valueOf(progress + 1));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Reports the drag end to the Gravity auto-track helper as a click on the seek bar.
            GravityEngineAutoTrackHelper.trackViewOnClick(seekBar, "");
        }
    };

    private void loadStyles() {
        DataLoader.load(this, "style", new ApiCallback() {
            @Override
            public void onSuccess(String jsonObject) {
                styleList.clear();
                styleList.addAll(GsonUtils.jsonToList(jsonObject, String.class));
            }
        });
    }

    OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
            selectFunction(position);
        }
    };

    /**
     * Result-only path after the trial check. Code 0 opens the result page. Code 1 sends message
     * 2000 (sensitive-word tip), and any other code sends 5000 (check-failed toast).
     */
    private void checkSensitiveAndOpenResult() {
        SensitivityCheckUtils.sensitivityCheck(OriginalActivity.this, inputText, new SensitivityCallback() {
            @Override
            public void onResult(int sensitivityCode, List<String> result, String checkedId) {
                if (sensitivityCode == 0) {
                    openResultPage();
                } else if (sensitivityCode == 1) {
                    handler.sendEmptyMessage(2000);
                } else {
                    handler.sendEmptyMessage(5000);
                }
            }
        });
    }

    /**
     * Opens ResultShowActivity with only the content set, under key "14020", and then hides the
     * loading indicator the earlier checks left up.
     */
    private void openResultPage() {
        ParamsInfos paramsInfos = new ParamsInfos();
        paramsInfos.content = inputText;
        Intent webActivity = new Intent(this, ResultShowActivity.class);
        webActivity.putExtra("key", "14020");
        webActivity.putExtra("key_index", paramsInfos);
        startActivity(webActivity);
        dismissLoading();
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 0x42 returns a Media list under "select_result". The first item's path is stored
        // in imagePath and handed to CropActivity, whose text later comes back through onRefresh.
        // A null Intent shows an error toast instead.
        if (requestCode == 0x42) {
            if (data != null) {
                selectedMedia = data.getParcelableArrayListExtra("select_result");
                if (selectedMedia.size() > 0) {
                    imagePath = selectedMedia.get(0).path;
                    Intent intent = new Intent();
                    intent.setClass(this, CropActivity.class);
                    intent.putExtra("imagePath", imagePath);
                    startActivity(intent);
                }
            } else {
                showToast("视频文件出错，请重新选择文件！");
            }
        } else if (requestCode == REQUEST_ADVANCED_SETUP && resultCode == RESULT_OK) {
            if (data != null) {
                // Conditions are replaced in place, so an existing ConditionAdapter that already
                // holds this list only needs notifyDataSetChanged.
                conditions.clear();
                conditions.addAll(data.getStringArrayListExtra("key"));
                // Also applies the level chosen in advanced setup. If the Intent lacks
                // "key_index", the current selectedIndex is reused and selectFunction does
                // nothing.
                selectFunction(data.getIntExtra("key_index", selectedIndex));
                if (conditions != null && !conditions.isEmpty()) {
                    originalExtraFunction2.setVisibility(View.VISIBLE);
                    mOriginalExtraDel.setVisibility(View.VISIBLE);
                    // The adapter and layout manager are created only on the first non-empty
                    // result. Later results just refresh the existing adapter.
                    if (conditionAdapter == null) {
                        conditionAdapter = new ConditionAdapter(this, R.layout.item_text2);
                        conditionAdapter.setData(conditions);
                        originalExtraFunction2.setAdapter(conditionAdapter);
                        originalExtraFunction2.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                    } else {
                        conditionAdapter.notifyDataSetChanged();
                    }
                } else {
                    originalExtraFunction2.setVisibility(View.GONE);
                    mOriginalExtraDel.setVisibility(View.GONE);
                    if (conditionAdapter != null) {
                        conditionAdapter.notifyDataSetChanged();
                    }
                }

                Logger.log(GsonUtils.beanToJson(conditions));
            }
        }
    }


    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // Drops messages that arrive while the activity is finishing, so no tips or view
            // updates run on a closing screen.
            if (isFinishing()) {
                return false;
            }
            String text = "";
            switch (msg.what) {
                // 1000 carries the final result text in obj. Non-empty text reveals the bottom
                // panel, fills the result box and the originality figure, and shortens the input
                // hint. An empty string, which 4000 produces for flagged text, shows a violation
                // tip instead. Highlighting runs in both cases.
                case 1000:
                    text = (String) msg.obj;
                    int code = msg.arg1;
                    dismissLoading();
                    if (!StringUtil.isEmpty(text)) {
                        mBottomLl.setVisibility(View.VISIBLE);
                        mOriginalityTv.setText(calculateOriginality(text));
                        mResultTv.setText(text);
                        mInputEt.setHint("点击输入或长按粘贴需要改写的文案");
                    } else {
                        Utils.showTip(OriginalActivity.this, "创作内容违规，请重试!", "取消", "知道了", null);
                    }
                    highlightCompareText(text);
                    break;
                case 2000:
                    dismissLoading();
                    Utils.showTip(OriginalActivity.this, "检测到敏感词，请重新输入!", "取消", "知道了", null);
                    break;
                // 2500 shows the server-provided message in obj as a tip.
                case 2500:
                    text = (String) msg.obj;
                    Utils.showTip(OriginalActivity.this, text, "取消", "知道了", null);
                    dismissLoading();
                    break;
                case 3000:
                    text = (String) msg.obj;
                    // Long flagged fragments are shortened to their first and last six characters.
                    // For example, a 20-character string shows characters 0–5, "...", and 14–19.
                    // Strings of 15 characters or fewer are shown whole.
                    if (text.length() > 15) {
                        Utils.showTip(OriginalActivity.this, "'" + text.substring(0, 6) + "..." + text.substring(text.length() - 6, text.length()) + "'以上内容含有违规，请修改后重试!", "取消", "知道了", null);
                    } else {
                        Utils.showTip(OriginalActivity.this, "'" + text + "'以上内容含有违规，请修改后重试!", "取消", "知道了", null);
                    }
                    break;
                case 5000:
                    ToastUtils.show(OriginalActivity.this, "检测失败,请重试或者联系客服");
                    break;
                // 4000 runs a sensitivity check on obj and reposts the result as 1000, keeping
                // arg1. Codes 1 and 2 replace the text with "", which makes case 1000 show the
                // violation tip.
                case 4000:
                    String checkText = (String) msg.obj;
                    int passedCode = msg.arg1;
                    SensitivityCheckUtils.sensitivityCheck(OriginalActivity.this, checkText, new SensitivityCallback() {
                        @Override
                        public void onResult(int sensitivityCode, List<String> result, String checkedId) {

                            String checkedContent = sensitivityCode == 1 || sensitivityCode == 2 ? "" : checkText;
                            Message message = new Message();
                            message.what = 1000;
                            message.obj = checkedContent;
                            message.arg1 = passedCode;
                            handler.sendMessage(message);
                        }
                    });
                    break;
            }
            return false;
        }
    });

    /**
     * Estimates originality as the share of result characters that never occur in the input. Each
     * input character is deleted from the result, and the remainder length is divided by the
     * original length. Example: input "abc" and result "abxyz" leave "xyz", so 3/5 gives 60.00%.
     * Any figure below 50 is replaced by a random whole number from 60 to 80. Empty text returns
     * "0%" with a busy toast.
     */
    private String calculateOriginality(String resultText) {
        if (StringUtil.isEmpty(resultText)) {
            ToastUtils.show(this, "系统繁忙!!");
            return "0%";
        }
        int length = resultText.length();
        for (int i = 0; i < inputText.length(); i++) {
            String substring = inputText.substring(i, i + 1);
            resultText = resultText.replace(substring, "");
        }
        float div = Utils.div("" + resultText.length(), "" + length, 4);
        float percent = div * 100;
        percent = percent < 50f ? new Random().nextInt(21) + 60 : percent;
        return Utils.setFormat("#.00", "" + percent) + "%";
    }

    /**
     * For each input character, colors its first occurrence in the result #333333. Repeated input
     * characters keep hitting the same position, so later duplicates in the result stay in the
     * default color.
     */
    private void highlightCompareText(String resultText) {
        String text = "" + resultText;
        int index = 0;
        SpannableStringBuilder ss = new SpannableStringBuilder(text);
        for (int i = 0; i < inputText.length(); i++) {
            String s = inputText.substring(i, i + 1);
            index = text.indexOf(s);
            if (index >= 0) {
                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#333333"));
                ss.setSpan(span, index, index + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        mCompareTv.setMovementMethod(LinkMovementMethod.getInstance());
        mCompareTv.setText(ss);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes every pending message and callback so the handler cannot touch views after
        // destruction.
        handler.removeCallbacksAndMessages(null);
        RxBus.get().unregister(this);
    }

    @Subscribe(tags = {
            @Tag("refresh")
    }, thread = EventThread.MAIN_THREAD)
    public void onRefresh(RefreshEvent2 event) {
        // Only the "camera_sysc" event fills the input; other events on the same tag are ignored.
        if (event.tag.equals("camera_sysc")) {
            loadCropText();
        }
    }

    //自动填充裁剪文本
    private void loadCropText() {
        // Guards against an event arriving before the views are bound.
        if (mInputEt == null) {
            return;
        }
        String cropTxt = (String) SPUtils.get("crop_txt", "");
        if (StringUtil.isNotEmpty(cropTxt)) {
            mInputEt.setText(cropTxt);
        }
        int length = mInputEt.getText().toString().length();
        length = length < 0 ? 0 : length;
        mInputEt.setSelection(length);
    }

    @OnClick({R.id.m_back_iv, R.id.photo_fetch_ll, R.id.m_paste_ll, R.id.m_delete_ll, R.id.m_hign_original_ll,
            R.id.m_right_tv, R.id.m_copy_tv, R.id.m_save_tv, R.id.secondary_creation_tv, R.id.original_extra_del
            ,R.id.advanced_setup_tv
    ,R.id.m_ai_original_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.photo_fetch_ll:
                ImageSourceDialog.showImageSourceDialog(this);
                break;
            case R.id.m_paste_ll:
                // Replaces the whole input with the clipboard text instead of inserting at the
                // cursor.
                mInputEt.setText(ClipboardHelper.getInstance().getText());
                break;
            case R.id.m_delete_ll:
                // Clearing happens only when the dialog reports code 1 (the "清空" button). It also
                // restores the tall hint and hides the result panel.
                Utils.showTip(this, "是否要清空文本？", "取消", "清空", new ItemsClickListener() {
                    @Override
                    public void onItemsClick(int code) {
                        if (code == 1) {
                            mInputEt.setText("");
                            mInputEt.setHint("点击输入或长按粘贴需要改写的文案\n\n\n\n\n\n\n\n\n\n\n\n");
                            mBottomLl.setVisibility(View.GONE);
                        }
                    }
                });
                break;
            // Both rewrite buttons share one chain. false rewrites the input text, and secondary
            // creation (true) rewrites the current result text instead.
            case R.id.m_hign_original_ll:
                checkInputAndRewrite(false);
                break;
            case R.id.m_right_tv:
                startActivity(new Intent(this, HistoryRecordsActivity.class));
                break;
            case R.id.m_copy_tv:
                String resultText = mResultTv.getText().toString();
                if (StringUtil.isEmpty(resultText)) {
                    ToastUtils.show(this, "请先输入文案!");
                    return;
                }
                ClipboardHelper.getInstance().copy(this, resultText);
                break;
            case R.id.m_save_tv:
                String text = mResultTv.getText().toString();
                if (StringUtil.isEmpty(text)) {
                    ToastUtils.show(this, "请先输入文案!");
                    return;
                }

                // Saves the result text as a new HistoryRecords row, which the history screen
                // opened by m_right_tv lists.
                HistoryRecords historyRecord = new HistoryRecords();
                historyRecord.record = text;
                AppDatabase.getInstance().insert(historyRecord);
                showToast("保存成功!");
                break;
            case R.id.secondary_creation_tv:
                checkInputAndRewrite(true);
                break;
            case R.id.original_extra_del:
                // Hides the condition row and empties conditions, so the next rewrite sends no
                // extra conditions.
                originalExtraFunction2.setVisibility(View.GONE);
                mOriginalExtraDel.setVisibility(View.GONE);
                conditions.clear();
                break;

            case R.id.advanced_setup_tv:
                // Sends whatever lists have loaded so far plus the current level. The reply comes
                // back through onActivityResult with REQUEST_ADVANCED_SETUP.
                Intent intent=new Intent(this,AdvancedSetupActivity.class);
                intent.putParcelableArrayListExtra(KEY_ARTICLE_TYPE, articleTypes);
                intent.putStringArrayListExtra(KEY_READER, readerList);
                intent.putStringArrayListExtra(KEY_STYLE,styleList);
                intent.putExtra("key_index", selectedIndex);
                startActivityForResult(intent,REQUEST_ADVANCED_SETUP);
                break;
            case R.id.m_ai_original_tv:
                // The snapshot is taken before the login check, so later callbacks see this text
                // even if the box is edited meanwhile.
                inputText = mInputEt.getText().toString();
                if (!UserManager.getInstance().isLogin()) {
                    Utils.showTip(OriginalActivity.this, "您尚未登录，请先登录!", "取消", "登录", new ItemsClickListener() {
                        @Override
                        public void onItemsClick(int code) {
                            if (code == 1) {
                                Utils.goLogin(OriginalActivity.this);
                            }
                        }
                    });
                    return;
                }
                if (StringUtil.isEmpty(inputText)) {
                    ToastUtils.show(this, "请输入文案!");
                    return;
                }
                if (inputText.length() < MIN_LENGTH) {
                    // In these dialogs code 1 is the second button ("创作文案"). It moves the current
                    // text to CreateActivity and closes this screen. The other button continues
                    // with the short text.
                    Utils.showTip(this,"文案过少,改写效果可能不佳,请确认是改写还是创作文案!","改写文案", "创作文案", new ItemsClickListener() {
                        @Override
                        public void onItemsClick(int code) {
                            if (code == 1) {
                                Intent intent = new Intent();
                                intent.setClass(OriginalActivity.this, CreateActivity.class);
                                intent.putExtra("input", mInputEt.getText().toString());
                                startActivity(intent);
                                finish();
                            }else{
                                checkTrialAndOpenResult();
                            }
                        }
                    });
                } else {
                    checkTrialAndOpenResult();
                }

                break;
        }
    }

    /**
     * Quota check (type 2) for the plain result path. On success the result page opens directly,
     * without the sensitivity check the rewrite path runs. Remaining-trial values 3 and 5 show
     * their messages, and 5 also opens the VIP center.
     */
    private void checkTrialAndOpenResult() {
        Utils.writeRequestHelp(this, 2, new TrialCallback() {
            @Override
            public void onTrialResult(int surplusTrial) {
                dismissLoading();
                if (surplusTrial == 3) {
                    showToastResId(R.string.today_trial_procedure);
                } else if (surplusTrial == 5) {
                    showToastResId(R.string.trial_procedure);
                    startActivity(new Intent(OriginalActivity.this, VipCenterActivity.class));
                }
            }

            @Override
            public void onSuccess(int surplusTrial) {
                openResultPage();
            }
        });
    }

    /**
     * Shared gate for both rewrite buttons. It requires a login, then non-empty input, then offers
     * CreateActivity for input under MIN_LENGTH before running the trial check. type is carried
     * through unchanged to startRewrite.
     */
    private void checkInputAndRewrite(boolean type) {
        inputText = mInputEt.getText().toString();
        if (!UserManager.getInstance().isLogin()) {
            Utils.showTip(OriginalActivity.this, "您尚未登录，请先登录!", "取消", "登录", new ItemsClickListener() {
                @Override
                public void onItemsClick(int code) {
                    if (code == 1) {
                        Utils.goLogin(OriginalActivity.this);
                    }
                }
            });
            return;
        }
        if (StringUtil.isEmpty(inputText)) {
            ToastUtils.show(this, "请输入文案!");
            return;
        }
        if (inputText.length() < MIN_LENGTH) {
            Utils.showTip(this, "文案过少,改写效果可能不佳,请确认是改写还是创作文案!", "改写文案", "创作文案", new ItemsClickListener() {
                @Override
                public void onItemsClick(int code) {
                    if (code == 1) {
                        Intent intent = new Intent();
                        intent.setClass(OriginalActivity.this, CreateActivity.class);
                        intent.putExtra("input", mInputEt.getText().toString());
                        startActivity(intent);
                        finish();
                    } else {
                        checkTrialAndRewrite(type);
                    }
                }
            });
        } else {
            checkTrialAndRewrite(type);
        }
    }

    /**
     * Quota check (type 3) for rewrites. It mirrors checkTrialAndOpenResult but runs the
     * sensitivity check before opening the result page.
     */
    private void checkTrialAndRewrite(boolean isSecProduce) {
        Utils.writeRequestHelp(this, 3, new TrialCallback() {
            @Override
            public void onTrialResult(int surplusTrial) {
                dismissLoading();
                if (surplusTrial == 3) {
                    showToastResId(R.string.today_trial_procedure);
                } else if (surplusTrial == 5) {
                    showToastResId(R.string.trial_procedure);
                    startActivity(new Intent(OriginalActivity.this, VipCenterActivity.class));
                }
            }

            @Override
            public void onSuccess(int surplusTrial) {
                checkSensitiveAndRewrite(isSecProduce);
            }
        });
    }

    /**
     * The check runs on the text that is actually sent: inputText, or the result box for
     * secondary creation.
     */
    private void checkSensitiveAndRewrite(boolean isSecProduce) {
        String checkText = isSecProduce ? mResultTv.getText().toString() : inputText;
        SensitivityCheckUtils.sensitivityCheck(OriginalActivity.this, checkText, new SensitivityCallback() {
            @Override
            public void onResult(int sensitivityCode, List<String> result, String checkedId) {
                if (sensitivityCode == 0) {
                    startRewrite(isSecProduce);
                } else if (sensitivityCode == 1) {
                    handler.sendEmptyMessage(2000);
                } else {
                    handler.sendEmptyMessage(5000);
                }
            }
        });
    }

    /**
     * Builds the rewrite request from the current state: the level item at selectedIndex supplies
     * changeType, conditions is passed as the live list, and intensity is progress + 1 to match
     * the displayed number. It opens under key "14019".
     */
    private void startRewrite(boolean isSecProduce) {
        OriginalExtraInfo info = functionAdapter.getItem(selectedIndex);
        ParamsInfos paramsInfos = new ParamsInfos();
        paramsInfos.content = isSecProduce ? mResultTv.getText().toString() : inputText;
        paramsInfos.conditions = conditions;
        paramsInfos.changeType = String.valueOf(info.getChangeType());
        paramsInfos.isSecProduce = isSecProduce;
        paramsInfos.intensity = rewriteIntensitySeekBar.getProgress() + 1;
        Intent webActivity = new Intent(this, ResultShowActivity.class);
        webActivity.putExtra("key", "14019");
        webActivity.putExtra("key_index", paramsInfos);
        startActivity(webActivity);
        dismissLoading();
    }

    /**
     * Parses a ChatInfo message that mentions "illegalTexts" into an IllegalBean. It hides the
     * secondary-creation button and colors each listed fragment's first occurrence in inputText
     * with #FF3661; a fragment not in inputText is skipped. The cursor is then placed at the last
     * found fragment's index.
     */
    private void showIllegalTexts(ChatInfo chatInfo) {
        if (StringUtil.isEmpty(chatInfo.message) || !chatInfo.message.contains("illegalTexts")) {
            return;
        }
        mSecondaryCreationTv.setVisibility(View.GONE);
        IllegalBean illegalBean = GsonUtils.jsonToBean(chatInfo.message, IllegalBean.class);
        List<String> illegalTexts = illegalBean.getIllegalTexts();
        if (illegalTexts == null || illegalTexts.isEmpty()) {
            return;
        }
        SpannableStringBuilder ss = new SpannableStringBuilder(inputText);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FF3661"));
        int length = illegalTexts.size();
        int index = 0;
        for (int i = 0; i < length; i++) {
            String text = illegalTexts.get(i);
            int found = inputText.indexOf(text);
            if (found < 0) continue;
            index = found;
            ss.setSpan(span, index, index + text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        mInputEt.setSelection(index);
        mInputEt.setMovementMethod(LinkMovementMethod.getInstance());
        mInputEt.setText(ss);
    }

    /**
     * Fills readerList from the "reader" request. The list is passed to advanced setup under
     * KEY_READER.
     */
    private void loadReaders() {
        DataLoader.load(OriginalActivity.this, "reader", new ApiCallback() {
            @Override
            public void onSuccess(String jsonObject) {
                readerList.clear();
                readerList.addAll(GsonUtils.jsonToList(jsonObject, String.class));
            }
        });
    }

    /**
     * Fills articleTypes from the "articleType" request as ArticleTypeBean items, passed as a
     * Parcelable list under KEY_ARTICLE_TYPE.
     */
    private void loadArticleTypes() {
        DataLoader.load(OriginalActivity.this, "articleType", new ApiCallback() {
            @Override
            public void onSuccess(String jsonObject) {
                articleTypes.clear();
                articleTypes.addAll(GsonUtils.jsonToList(jsonObject, ArticleTypeBean.class));
            }
        });
    }

    /**
     * Moves the single selection mark between level items. The new item is marked, the old one
     * unmarked, and both rows refreshed before selectedFunction is updated. Reselecting the
     * current position is a no-op, so selectedIndex is left unchanged.
     */
    private void selectFunction(int position) {
        if (position != selectedFunction) {
            selectedIndex = position;
            OriginalExtraInfo info = functionAdapter.getItem(position);
            OriginalExtraInfo previousInfo = functionAdapter.getItem(selectedFunction);
            info.setSelect(true);
            previousInfo.setSelect(false);
            functionAdapter.notifyItemChanged(position);
            functionAdapter.notifyItemChanged(selectedFunction);
            selectedFunction = position;
        }
    }
}
