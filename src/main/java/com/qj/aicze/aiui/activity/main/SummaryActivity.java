/*
 * Turns the text typed into the input box into a generated summary, which the user can then copy,
 * save or clear. A click on the summary button checks for input, then login, then VIP status,
 * shows loading and runs a sensitive-word check. It then fetches a prompt and sends it with the
 * input text; the parsed result lands in summaryText and reaches the UI through messageHandler
 * codes. Showing the result registers the activity as a one-shot layout listener that scrolls to
 * the bottom. A picked photo is handed on to CropActivity, and a "refresh" bus event tagged
 * camera_sysc reloads the input from the text stored under crop_txt.
 */
package com.qj.aicze.aiui.activity.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.dmcbig.mediapicker.entity.Media;
import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.BaseAILoadActivity;
import com.qj.aicze.aiui.activity.CropActivity;
import com.qj.aicze.aiui.activity.HistoryRecordsActivity;
import com.qj.aicze.aiui.activity.mine.VipCenterActivity;
import com.qj.aicze.aiui.dialog.ImageSourceDialog;
import com.qj.aicze.api.SummaryApi;
import com.qj.aicze.callback.ApiCallback;
import com.qj.aicze.callback.ItemsClickListener;
import com.qj.aicze.callback.SensitivityCallback;
import com.qj.aicze.db.AppDatabase;
import com.qj.aicze.event.RefreshEvent2;
import com.qj.aicze.manager.ClipboardHelper;
import com.qj.aicze.manager.UserManager;
import com.qj.aicze.manager.VipManager;
import com.qj.aicze.network.bean.Data;
import com.qj.aicze.network.bean.HistoryRecords;
import com.qj.aicze.utils.SPUtils;
import com.qj.aicze.utils.SensitivityCheckUtils;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.widget.ChineseNumberEditText;
import com.qj.baseutils.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import logging.core.util.Logger;

/**
 * 摘要生成
 */
public class SummaryActivity extends BaseAILoadActivity implements ViewTreeObserver.OnGlobalLayoutListener {


    /**
     * These fields are filled by SummaryActivity_ViewBinding and are set back to null when it
     * unbinds.
     */
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_size_tv)
    TextView mSizeTv;
    @BindView(R.id.m_input_et)
    ChineseNumberEditText mInputEt;
    @BindView(R.id.m_result_tv)
    TextView mResultTv;
    @BindView(R.id.m_summary_ll)
    LinearLayout mSummaryLl;
    @BindView(R.id.scroll_view)
    ScrollView mScrollView;
    @BindView(R.id.m_right_tv)
    TextView mRightTv;

    /**
     * Latest summary from the API: written in the network callback before message 1000 is sent,
     * read when showing and copying, and emptied by the clear dialog.
     */
    String summaryText;
    /**
     * Snapshot of the input taken when the copy or summary button is clicked; generateSummary
     * sends this value, not the live box text.
     */
    String inputText;


    /**
     * Created with the activity on the main thread, so API and sensitivity callbacks use it to
     * reach the views there. Code 1000 shows summaryText, 2000 only ends loading after an empty
     * summary, 3000 reports sensitive words and 4000 reports a failed check.
     */
    Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message message) {
            // A message still queued after finish() must not touch views that are going away.
            if (isFinishing()) {
                return false;
            }
            switch (message.what) {
                case 1000:
                    dismissLoading();
                    mSummaryLl.setVisibility(View.VISIBLE);
                    mResultTv.setText(summaryText);
                    // Added here and removed in onGlobalLayout, so the scroll to the bottom runs
                    // once, after the new text has been laid out.
                    mScrollView.getViewTreeObserver().addOnGlobalLayoutListener(SummaryActivity.this);
                    break;
                case 2000:
                    dismissLoading();
                    break;
                case 3000:
                    Utils.showTip(SummaryActivity.this, "检测到敏感词，请重新输入!", "取消", "知道了", null);
                    dismissLoading();
                    break;
                case 4000:
                    ToastUtils.show(SummaryActivity.this, "检测失败,请重试或者联系客服");
                    dismissLoading();
                    break;
            }
            return false;
        }
    });

    /**
     * Replaces the input with the text stored under crop_txt, if there is any, and puts the cursor
     * at its end; empty stored text leaves the box as it was.
     */
    private void restoreInputText() {
        if (mInputEt == null) {
            return;
        }
        String cropTxt = (String) SPUtils.get("crop_txt", "");
        if (StringUtil.isNotEmpty(cropTxt)) {
            mInputEt.setText(cropTxt);
        }
        // A length of 5 gives setSelection(5), which puts the cursor after the last character.
        int length = mInputEt.getText().toString().length();
        int index = length >= 0 ? length : 0;
        mInputEt.setSelection(index);
    }

    /**
     * First step of a two-call chain: the prompt returned here is passed straight into
     * generateSummary.
     */
    private void requestSummary() {
        new SummaryApi(this).fetchPrompt(new ApiCallback() {
            @Override
            public void onSuccess(String prompt) {
                generateSummary(prompt);
            }
        });
    }

    /**
     * Second step: sends the prompt together with inputText and parses the JSON reply into Data.
     */
    private void generateSummary(String prompt) {
        new SummaryApi(this).summarize(prompt, inputText, new ApiCallback() {
            @Override
            public void onSuccess(String content) {
                Data data = new Gson().fromJson(content, Data.class);
                // An empty summary sends 2000, which only hides the loading view and leaves the
                // old result panel untouched.
                if (!StringUtil.isEmpty(data.summary)) {
                    // Assigned before the message is posted, so the handler reads the new value.
                    summaryText = data.summary;
                    messageHandler.sendEmptyMessage(1000);
                } else {
                    messageHandler.sendEmptyMessage(2000);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_summary;
    }

    /**
     * Registers with RxBus, which onDestroy undoes, then wires the word counter and the scroll
     * handling of the input box.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initContent() {
        RxBus.get().register(this);
        Utils.setStatusBar(this, mRootLl);
        mTitleTv.setText("摘要生成");
        mRightTv.setText("历史记录");
        mInputEt.setOnEditListener(new ChineseNumberEditText.TextLengthListener() {
            @Override
            public void onTextLengthChanged(int length) {
                // The label shows the count the edit text reports; for example, twelve characters
                // give "字数 12".
                mSizeTv.setText("字数 " + length);
            }
        });
        // While the input can scroll itself, the parent is told not to intercept the gesture until
        // ACTION_UP, so dragging moves the text rather than the outer ScrollView. Returning false
        // keeps normal touch handling.
        mInputEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                boolean scrollable = Utils.canVerticalScroll(mInputEt);
                if (scrollable) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                } else {
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });
    }

    /**
     * Only request code 66 is handled. The path of the first selected Media goes to CropActivity
     * as imagePath; null data shows an error toast, and an empty list does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 66:
                if (data != null) {
                    ArrayList<Media> videoList = data.getParcelableArrayListExtra("select_result");
                    if (videoList.size() > 0) {
                        String videoPath = videoList.get(0).path;
                        Intent intent = new Intent();
                        intent.setClass(SummaryActivity.this, CropActivity.class);
                        intent.putExtra("imagePath", videoPath);
                        startActivity(intent);
                    }
                } else {
                    showToast("视频文件出错，请重新选择文件！");
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued messages so no handler case runs after destroy; the bus registration made
        // in initContent is undone here too.
        messageHandler.removeCallbacksAndMessages(null);
        RxBus.get().unregister(this);
    }

    @Override
    public void onGlobalLayout() {
        // Posted so the scroll runs after the current layout pass. Removing the listener inside
        // the runnable keeps later layouts from jumping the view to the bottom again.
        mScrollView.post(new Runnable() {
            @Override
            public void run() {
                mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                mScrollView.getViewTreeObserver().removeOnGlobalLayoutListener(SummaryActivity.this);
            }
        });
    }

    /**
     * Runs on the main thread for events on the refresh tag; of those, only camera_sysc reloads
     * the input.
     */
    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(RefreshEvent2 event) {
        if (event.tag.equals("camera_sysc")) {
            restoreInputText();
        }
    }

    /**
     * One handler for all clickable views, dispatched by view id; the binding class routes every
     * click here.
     */
    @OnClick({R.id.m_back_iv, R.id.m_delete_ll, R.id.photo_fetch_ll, R.id.m_copy_tv, R.id.m_summary_tv, R.id.m_copy_summary_tv, R.id.save_summary_tv, R.id.m_right_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_delete_ll:
                // Only choice 1 clears the input, hides the result panel and empties summaryText.
                Utils.showTip(this, "是否要清空文本？", "取消", "清空", new ItemsClickListener() {
                    @Override
                    public void onItemsClick(int pos) {
                        if (pos == 1) {
                            mInputEt.setText("");
                            mSummaryLl.setVisibility(View.GONE);
                            summaryText = "";
                        }
                    }
                });
                break;
            case R.id.photo_fetch_ll:
                ImageSourceDialog.showImageSourceDialog(SummaryActivity.this);
                break;
            case R.id.m_copy_tv:
                // Copying also overwrites inputText with the current box text.
                inputText = mInputEt.getText().toString();
                if (StringUtil.isEmpty(inputText)) {
                    ToastUtils.show(SummaryActivity.this, "请输入文案!");
                } else {
                    ClipboardHelper.getInstance().copy(this, inputText);
                }
                break;
            case R.id.m_summary_tv:
                inputText = mInputEt.getText().toString();
                if (StringUtil.isEmpty(inputText)) {
                    ToastUtils.show(SummaryActivity.this, "请输入文案!");
                    return;
                }

                // Checks run in order: empty input, then login, then VIP. Each failure returns
                // before loading is shown.
                if (!UserManager.getInstance().isLoggedIn()) {
                    Utils.showTip(SummaryActivity.this, "您尚未登录，请先登录!", "取消", "登录", new ItemsClickListener() {
                        @Override
                        public void onItemsClick(int pos) {
                            if (pos == 1) {
                                Utils.goLogin(SummaryActivity.this);
                            }
                        }
                    });
                    return;
                }

                if (!VipManager.getInstance().isVip()) {
                    showToastResId(R.string.trial_procedure);
                    Intent intent = new Intent(this, VipCenterActivity.class);
                    startActivity(intent);
                    return;
                }

                // The loading view stays up until a handler case dismisses it.
                showLoading("加载中");
                SensitivityCheckUtils.sensitivityCheck(this, inputText, new SensitivityCallback() {
                    @Override
                    public void onSensitivityResult(int resultType, List<String> data, String word) {
                        // 0: passed, 1: sensitive words found, 2: check failed
                        if (resultType == 0) {
                            requestSummary();
                        } else if (resultType == 1) {
                            messageHandler.sendEmptyMessage(3000);
                        } else if (resultType == 2) {
                            messageHandler.sendEmptyMessage(4000);
                        }
                    }
                });
                break;
            case R.id.m_copy_summary_tv:
                // Copies summaryText, which the clear dialog empties, so nothing is copied after
                // clearing.
                if (StringUtil.isEmpty(summaryText)) {
                    ToastUtils.show(SummaryActivity.this, "请输入文案!");
                } else {
                    ClipboardHelper.getInstance().copy(this, summaryText);
                }
                break;
            case R.id.save_summary_tv:
                // Saves what the result view currently shows as one HistoryRecords row through
                // AppDatabase.
                String result = mResultTv.getText().toString();
                if (StringUtil.isEmpty(result)) {
                    ToastUtils.show(SummaryActivity.this, "请先输入文案!");
                    return;
                }
                HistoryRecords historyRecords = new HistoryRecords();
                historyRecords.record = result;
                AppDatabase.getInstance().insert(historyRecords);
                showToast("保存成功!");
                break;
            case R.id.m_right_tv:
                Intent intent = new Intent(this, HistoryRecordsActivity.class);
                startActivity(intent);
                break;
        }
    }

}
