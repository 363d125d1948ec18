/*
 * Screen where the user writes a requirement, picks sample prompts and starts a creation request.
 * initContent registers the screen on RxBus, sets up the length counter and the examples list, and
 * onDestroy unregisters it. The create button checks for non-empty input and a logged-in user,
 * then calls Utils.writeRequestHelp; on success jumpToResultShow passes the requirement to
 * ResultShowActivity. A picked image (request 66) goes to CropActivity, and a "refresh" event of
 * type "camera_sysc" loads text saved under "crop_txt" into the input.
 */
package com.qj.aicze.aiui.activity.main;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dmcbig.mediapicker.entity.Media;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.BaseAILoadActivity;
import com.qj.aicze.aiui.activity.CropActivity;
import com.qj.aicze.aiui.activity.HistoryRecordsActivity;
import com.qj.aicze.aiui.activity.ResultShowActivity;
import com.qj.aicze.aiui.activity.mine.VipCenterActivity;
import com.qj.aicze.aiui.adapter.rv.ExampleAdapter;
import com.qj.aicze.aiui.dialog.ImageSourceDialog;
import com.qj.aicze.callback.ItemsClickListener;
import com.qj.aicze.callback.TrialCallback;
import com.qj.aicze.db.AppDatabase;
import com.qj.aicze.event.RefreshEvent2;
import com.qj.aicze.manager.ClipboardHelper;
import com.qj.aicze.manager.UserManager;
import com.qj.aicze.network.bean.HistoryRecords;
import com.qj.aicze.network.bean.ParamsInfos;
import com.qj.aicze.network.bean.TextBean;
import com.qj.aicze.utils.SPUtils;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.widget.ChineseNumberEditText;
import com.qj.baseutils.util.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * AI创作
 */
public class CreateActivity extends BaseAILoadActivity {
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_right_tv)
    TextView mRightTv;
    @BindView(R.id.m_result_tv)
    EditText mResultTv;
    @BindView(R.id.m_input_et)
    ChineseNumberEditText mInputEt;
    @BindView(R.id.m_size_tv)
    TextView mSizeTv;
    @BindView(R.id.m_create_ll)
    LinearLayout mCreateLl;
    /**
     * Read only by the copy action, which shows a toast instead of copying when it is empty.
     */
    String resultText;
    /**
     * Trimmed input captured on the create click and read later by jumpToResultShow from the async
     * callback, so it holds the text as it was at click time.
     */
    String requirement;
    @BindView(R.id.nested_scrollview)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.example_rv)
    RecyclerView mExampleRv;
    ExampleAdapter exampleAdapter;
    @BindView(R.id.example_ll)
    LinearLayout mExampleLl;
    @BindView(R.id.more_tv)
    TextView moreTv;
    @BindView(R.id.move_iv)
    ImageView moreIV;
    ArrayList<Media> selectedMedia;
    String imagePath;

    /**
     * Shuffles the caller's list in place with a fresh Random, then returns a view of its first
     * count elements. Null or empty input, or a count of zero or less, gives a new empty list.
     * Example: ten samples and count 3 give three of the ten in random order.
     */
    public static List<TextBean> pickRandom(List<TextBean> items, int count) {
        if (items == null || items.isEmpty() || count <= 0) return new ArrayList<>();
        Collections.shuffle(items, new Random());
        return items.subList(0, count);
    }

    /**
     * Builds ten fixed samples, each with an id, a category and a prompt. The list is new on every
     * call, so each call returns all ten in a fresh random order.
     */
    private List<TextBean> createSampleTexts() {
        List<TextBean> textBeans = new ArrayList<>();
        textBeans.add(new TextBean(0, "民间故事", "写一篇民间故事，话题是妖怪"));
        textBeans.add(new TextBean(1, "带货文案", "写一篇电动牙刷的短视频带货推广文案"));
        textBeans.add(new TextBean(2, "小说创作", "写一个以爱情为主题的小说"));
        textBeans.add(new TextBean(3, "学生作文", "写一篇歌颂母爱的初中作文"));
        textBeans.add(new TextBean(4, "知识问答", "为什么太阳东升西落?"));
        textBeans.add(new TextBean(5, "小说创作", "写一篇以武侠为题材的小说"));
        textBeans.add(new TextBean(6, "美食菜谱", "冰糖雪梨的做法"));
        textBeans.add(new TextBean(7, "节日祝福", "写三条有关春节的祝福语"));
        textBeans.add(new TextBean(8, "视频脚本", "写一份25秒的旅游短视频脚本"));
        textBeans.add(new TextBean(9, "万能翻译", "‘我爱你’用英语怎么翻译"));
        return pickRandom(textBeans, textBeans.size());
    }

    /**
     * Tracks the more_tv state; it is flipped in the same branch that toggles the adapter, so the
     * label and the list stay in step.
     */
    private boolean expanded = false;

    /**
     * Lets the multi-line input scroll inside the nested scroll view. While the input can scroll
     * vertically, the parent is asked not to intercept touches. Returning false leaves normal
     * EditText handling such as cursor placement intact.
     */
    private void supportScrollEvent() {
        mInputEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.m_input_et && Utils.canVerticalScroll(mInputEt)) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);//通知父布局不要拦截触摸事件
                    // On lift the parent may intercept again, so the page scrolls normally once
                    // the gesture ends.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ai_create;
    }

    @Override
    protected void initContent() {
        // Required for onRefresh to receive events; paired with the unregister in onDestroy.
        RxBus.get().register(this);
        Utils.setStatusBar(this, mRootLl);
        mTitleTv.setText("一键创作");
        mRightTv.setText("历史记录");
        mInputEt.setHint("请输入您的文章需求，例如：请写一篇关于春天的文章，800字左右。\n\n");
        mInputEt.setOnEditListener(new ChineseNumberEditText.TextLengthListener() {
            @Override
            public void onTextLengthChanged(int textLength) {
                // Shows the reported length against 200, for example "57/200"; the 200 here is
                // display text only.
                mSizeTv.setText(textLength + "/" + 200);
            }
        });
        supportScrollEvent();
        // Prefills the input when the screen is launched with an "input" extra.
        if (getIntent().getStringExtra("input") != null) {
            mInputEt.setText(getIntent().getStringExtra("input"));
        }
        setupExamples();
    }

    /**
     * Creates a new adapter on every call, so the replace button also goes through here and shows
     * a new random trio.
     */
    protected void setupExamples() {
        exampleAdapter = new ExampleAdapter(this);
        expanded = false;
        moreIV.setRotation(0);
        moreTv.setText("更多示例");
        exampleAdapter.setData(createSampleTexts());
        exampleAdapter.setOnItemClickListener((adapter, view, position) -> onExampleItemClick(adapter, view, position));
        // Collapsed, the list shows the first three of the shuffled samples; more_tv shows them all.
        exampleAdapter.setCollapsedCount(3);
        mExampleRv.setAdapter(exampleAdapter);
        mExampleRv.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Copies the sample's prompt into the input, moves the cursor to the end and scrolls to the
     * top so the filled input is visible.
     */
    private void onExampleItemClick(RecyclerView adapter, View view, int position) {
        mInputEt.setText(exampleAdapter.getItem(position).text);
        mInputEt.setSelection(mInputEt.getText().length());
        mNestedScrollView.scrollTo(0, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 66 is handled; all others fall to default and do nothing.
        switch (requestCode) {
            case 66: {
                if (data != null) {
                    // Only the first selected item's path is used; it is forwarded to CropActivity
                    // as the "imagePath" extra.
                    selectedMedia = data.getParcelableArrayListExtra("select_result");
                    if (selectedMedia.size() > 0) {
                        imagePath = selectedMedia.get(0).path;
                        Intent intent = new Intent();
                        intent.setClass(CreateActivity.this, CropActivity.class);
                        intent.putExtra("imagePath", imagePath);
                        startActivity(intent);
                        break;
                    }
                    break;
                } else {
                    showToast("视频文件出错，请重新选择文件！");
                    break;
                }
            }
            default:
                break;
        }
    }

    @OnClick({R.id.m_back_iv, R.id.m_create_gv, R.id.m_copy_tv, R.id.m_save_tv, R.id.m_replace_tv, R.id.more_tv, R.id.m_right_tv,
            R.id.photo_fetch_ll, R.id.m_paste_ll, R.id.m_delete_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_create_gv:
                // Input is checked before login, so empty input shows a toast and never triggers
                // the login screen.
                requirement = mInputEt.getText().toString().trim();
                if (StringUtil.isEmpty(requirement)) {
                    ToastUtils.show(this, "请输入您的文章需求!");
                    return;
                }
                if (!UserManager.getInstance().isLoggedIn()) {
                    Utils.goLogin(this);
                    return;
                }
                // On failure loading is always dismissed; code 3 shows the daily trial message,
                // and code 5 shows the trial message and opens VipCenterActivity. Any other code
                // only dismisses loading. On success jumpToResultShow runs, and it dismisses
                // loading itself.
                Utils.writeRequestHelp(this, 1, new TrialCallback() {
                    @Override
                    public void onFailure(int retCode) {
                        dismissLoading();
                        switch (retCode) {
                            case 3:
                                CreateActivity.this.showToastResId(R.string.today_trial_procedure);
                                break;
                            case 5:
                                CreateActivity.this.showToastResId(R.string.trial_procedure);
                                Intent intent = new Intent(CreateActivity.this, VipCenterActivity.class);
                                CreateActivity.this.startActivity(intent);
                                break;
                        }
                    }

                    @Override
                    public void onSuccess(int retCode) {
                        jumpToResultShow();
                    }
                });
                break;
            case R.id.m_copy_tv:
                resultText = mResultTv.getText().toString();
                if (StringUtil.isEmpty(resultText)) {
                    ToastUtils.show(this, "请输入您的文章需求!");
                    return;
                }
                ClipboardHelper.getInstance().copyText(this, resultText);
                break;
            case R.id.m_replace_tv:
                setupExamples();
                break;
            case R.id.m_save_tv:
                // Saves the text of mResultTv, not the input, as a HistoryRecords that has only
                // its record field set.
                String result = mResultTv.getText().toString();
                if (StringUtil.isEmpty(result)) {
                    ToastUtils.show(this, "请先输入文案!");
                    return;
                }
                HistoryRecords userBean = new HistoryRecords();
                userBean.record = result;
                AppDatabase.getInstance().insertHistoryRecord(userBean);
                showToast("保存成功!");
                break;
            case R.id.more_tv:
                // Icon and label change before the adapter toggles. From collapsed, the icon turns
                // to 180 and the label becomes "收起"; from expanded, both go back.
                if (expanded) {
                    moreIV.setRotation(0);
                    moreTv.setText("更多示例");
                } else {
                    moreIV.setRotation(180);
                    moreTv.setText("收起");
                }
                expanded = !expanded;
                exampleAdapter.toggleExpand();
                break;
            case R.id.m_right_tv:
                Intent historyIntent = new Intent(CreateActivity.this, HistoryRecordsActivity.class);
                startActivity(historyIntent);
                break;
            case R.id.photo_fetch_ll:
                ImageSourceDialog.showImageSourceDialog(this);
                break;
            case R.id.m_paste_ll:
                // Replaces the whole input with the clipboard text instead of inserting at the
                // cursor.
                mInputEt.setText(ClipboardHelper.getInstance().getClipboardText());
                break;
            case R.id.m_delete_ll:
                // Only a dialog result of 1 clears the text, and it also restores the same hint
                // set in initContent.
                Utils.showTip(this, "是否要清空文本？", "取消", "清空", new ItemsClickListener() {
                    @Override
                    public void onItemsClick(int value) {
                        if (value == 1) {
                            mInputEt.setHint("请输入您的文章需求，例如：请写一篇关于春天的文章，800字左右。\n\n");
                            mInputEt.setText("");
                        }
                    }
                });
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    /**
     * Delivered on the main thread for the "refresh" tag; only the "camera_sysc" type acts, and
     * other types are ignored.
     */
    @Subscribe(tags = {@Tag(value = "refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(RefreshEvent2 refreshEvent) {
        if (refreshEvent.type.equals("camera_sysc")) {
            loadCropText();
        }
    }

    /**
     * Reads "crop_txt" with "" as the default. Only non-empty text replaces the input, but the
     * cursor is always moved to the end, even when the text is unchanged.
     */
    private void loadCropText() {
        String cropText = (String) SPUtils.get("crop_txt", "");
        if (StringUtil.isNotEmpty(cropText)) {
            mInputEt.setText(cropText);
        }
        int length = mInputEt.getText().toString().length();
        mInputEt.setSelection(length);
    }

    private void jumpToResultShow() {
        // Sends the captured requirement as content in a ParamsInfos under "key_index", along with
        // the fixed "key" value, and dismisses loading once the activity has started.
        ParamsInfos infos = new ParamsInfos();
        infos.content = requirement;
        Intent intent = new Intent(CreateActivity.this, ResultShowActivity.class);
        intent.putExtra("key", "14012");
        intent.putExtra("key_index", infos);
        startActivity(intent);
        dismissLoading();
    }
}
