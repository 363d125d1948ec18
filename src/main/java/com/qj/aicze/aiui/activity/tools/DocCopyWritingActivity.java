/*
 * Collects a writing topic, a source text, optional style and info fields and a mode, then, once
 * the user is logged in and a trial check passes, packs them into a ParamsInfos and opens
 * ResultShowActivity. The source text can be typed, picked from a history list kept as JSON under
 * one SPUtils key, or read from a file chosen in TextWordActivity and reported back through an
 * RxBus "refresh" event. File reads and history loads run on one background thread. Each job bumps
 * a request counter and posts its result to the UI thread, which drops any result whose id is no
 * longer current. onDestroy bumps both counters and stops the executor, so late results never
 * touch the views.
 */
package com.qj.aicze.aiui.activity.tools;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.gyf.immersionbar.ImmersionBar;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.BaseActivity;
import com.qj.aicze.aiui.activity.ResultShowActivity;
import com.qj.aicze.aiui.activity.mine.VipCenterActivity;
import com.qj.aicze.aiui.dialog.BottomDialog;
import com.qj.aicze.aiui.dialog.HistoryFileDialog;
import com.qj.aicze.aiui.extract.TextWordActivity;
import com.qj.aicze.callback.TrialCallback;
import com.qj.aicze.event.RefreshEvent2;
import com.qj.aicze.manager.UserManager;
import com.qj.aicze.network.bean.HistoryFileInfoBean;
import com.qj.aicze.network.bean.Mp3Info;
import com.qj.aicze.network.bean.ParamsInfos;
import com.qj.aicze.utils.FileUtil;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.PermissionUtils;
import com.qj.aicze.utils.SPUtils;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.utils.WordUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 文档仿写
 */
public class DocCopyWritingActivity extends BaseActivity {
    /**
     * Assigned from the layout by DocCopyWritingActivity_ViewBinding and set back to null by its
     * unbind.
     */
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_size_tv)
    TextView mSizeTv;
    @BindView(R.id.m_topic_et)
    EditText mTopicEt;
    @BindView(R.id.m_input_et)
    EditText mInputEt;
    @BindView(R.id.m_style_et)
    EditText mStyleEt;
    @BindView(R.id.m_info_et)
    EditText mInfoEt;
    @BindView(R.id.m_copywriting_tv)
    TextView mCopywritingTv;
    @BindView(R.id.m_reference_tv)
    TextView mReferenceTv;
    /**
     * Mode label sent verbatim as parameter3; only the two tab handlers change it, and this
     * default matches the updateTabStyle(0) call in initContent.
     */
    private String writingType = "全文仿写";

    /**
     * Built on the first upload click and reused afterwards, so the listener on its R.id.ll row is
     * attached only once.
     */
    private BottomDialog.Builder<BottomDialog.Builder<?>> addDocDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_doc_copy_writing;
    }

    @Override
    protected void initContent() {
        ImmersionBar.with(this).titleBar(mRootLl).statusBarDarkFont(true)
                .autoStatusBarDarkModeEnable(true)
                .navigationBarDarkIcon(true).keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE).init();
        mTitleTv.setText("以稿写稿");
        // Passes this activity to RxBus; onRefresh is its @Subscribe method, and onDestroy makes a
        // paired RxBus call with the same argument.
        RxBus.get().register(this);
        // Paints tab 0 as selected so the tabs match the default writingType before any click.
        updateTabStyle(0);
        mInputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recomputed from the whole field on every change, so 120 characters shows
                // "120/3000" whether they were typed, pasted or set from history.
                mSizeTv.setText(mInputEt.getText().length() + "/3000");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Lets the multi-line input scroll inside a scrolling parent; see onInputTouch.
        mInputEt.setOnTouchListener(this::onInputTouch);
        findViewById(R.id.m_history_tv).setOnClickListener(this::onHistoryClick);
        findViewById(R.id.m_clear_tv).setOnClickListener(this::onClearClick);
        findViewById(R.id.m_upload_tv).setOnClickListener(this::onUploadClick);
        findViewById(R.id.m_type_tv).setOnClickListener(this::onTypeClick);
        mCopywritingTv.setOnClickListener(this::onCopywritingTabClick);
        mReferenceTv.setOnClickListener(this::onReferenceTabClick);
        findViewById(R.id.m_create_tv).setOnClickListener(this::onCreateClick);
    }

    /**
     * Runs on the UI thread with the id captured when the load started, so an older load finishing
     * after a newer click, or after onDestroy bumped the counter, is ignored and leaves the
     * loading indicator alone.
     */
    private void showHistoryDialog(long requestId, List<HistoryFileInfoBean> history) {
        if (requestId != historyRequestId || isActivityGone()) {
            return;
        }
        dismissLoading();
        if (history.isEmpty()) {
            showToast("暂无历史文档记录!");
            return;
        }

        HistoryFileDialog historyFileDialog = new HistoryFileDialog(this);
        historyFileDialog.setHistoryFiles(history);
        // Choosing an entry replaces the input with that entry's stored content, which the
        // TextWatcher then counts.
        historyFileDialog.setOnHistorySelectListener(this::setInputText);
        historyFileDialog.show();
    }

    private void setInputText(String content) {
        mInputEt.setText(content);
    }

    /**
     * Generation counters for the two async jobs: each start pre-increments one and captures the
     * value, and only a callback holding the latest value is applied.
     */
    private long readRequestId;
    private long historyRequestId;
    private static final String HISTORY_FILE_LIST_KEY = "HistoryFileList";

    /**
     * Stored history JSON longer than this many characters is discarded outright instead of being
     * parsed.
     */
    private static final int MAX_HISTORY_CHARS = 256 * 1024;
    /**
     * Per-document text cap, applied both when reading files and when trimming stored history
     * entries.
     */
    private static final int MAX_CONTENT_CHARS = 3000;
    /**
     * A single worker thread, so history loads, file reads and history writes run one at a time in
     * submission order.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private void loadHistoryAsync() {
        final long requestId = ++historyRequestId;
        showLoading("正在加载历史文档...");
        executor.execute(() -> loadHistoryInBackground(requestId));
    }

    /**
     * Runs on the executor; any failure while loading becomes an empty list, which
     * showHistoryDialog reports as having no history.
     */
    private void loadHistoryInBackground(long requestId) {
        List<HistoryFileInfoBean> history;
        try {
            history = loadHistoryList();
        } catch (Exception e) {
            e.printStackTrace();
            history = new ArrayList<>();
        }
        final List<HistoryFileInfoBean> finalHistory = history;
        runOnUiThread(() -> showHistoryDialog(requestId, finalHistory));
    }

    /**
     * Reads and cleans the stored list; every call returns a new mutable list, possibly empty but
     * never null, which saveToHistory then prepends to.
     */
    private List<HistoryFileInfoBean> loadHistoryList() {
        Object objectStr = SPUtils.get(HISTORY_FILE_LIST_KEY, "[]");
        // SPUtils.get returns Object, and a non-String value under the key is treated as no
        // history.
        if (!(objectStr instanceof String)) {
            return new ArrayList<>();
        }

        String historyJson = (String) objectStr;
        if (StringUtil.isEmpty(historyJson) || "[]".equals(historyJson)) {
            return new ArrayList<>();
        }

        // Oversized JSON is also deleted from storage, so later loads start from an empty list.
        if (historyJson.length() > MAX_HISTORY_CHARS) {
            SPUtils.remove(HISTORY_FILE_LIST_KEY);
            return new ArrayList<>();
        }

        List<HistoryFileInfoBean> historyList = GsonUtils.jsonToList(historyJson, HistoryFileInfoBean.class);
        if (historyList == null || historyList.isEmpty()) {
            return new ArrayList<>();
        }

        // Null entries are dropped and content over 3000 characters is cut to its first 3000; if
        // either happens the cleaned list is written back, so a stored 5000-character entry
        // becomes 3000 characters both in the result and in storage.
        List<HistoryFileInfoBean> safeHistoryList = new ArrayList<>();
        boolean needRewriteHistory = false;
        for (HistoryFileInfoBean fileInfoBean : historyList) {
            if (fileInfoBean == null) {
                needRewriteHistory = true;
                continue;
            }
            String content = fileInfoBean.getContent();
            if (content != null && content.length() > MAX_CONTENT_CHARS) {
                fileInfoBean.setContent(content.substring(0, MAX_CONTENT_CHARS));
                needRewriteHistory = true;
            }
            safeHistoryList.add(fileInfoBean);
        }
        if (needRewriteHistory) {
            SPUtils.put(HISTORY_FILE_LIST_KEY, GsonUtils.beanToJson(safeHistoryList));
        }
        return safeHistoryList;
    }

    private void onHistoryClick(View view) {
        loadHistoryAsync();
        // As in every handler here, click tracking runs after the action itself.
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onClearClick(View view) {
        mInputEt.setText("");
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onUploadClick(View view) {
        showAddDocDialog();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onTypeClick(View view) {
        showStyleTipDialog();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onCopywritingTabClick(View view) {
        writingType = "全文仿写";
        updateTabStyle(0);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onReferenceTabClick(View view) {
        writingType = "内容参考";
        updateTabStyle(1);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onCreateClick(View view) {
        submitCopywriting();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Built lazily and cached in styleTipDialog; its two rows use Html.fromHtml to show a bold
     * label for each mode.
     */
    private void showStyleTipDialog() {
        if (styleTipDialog == null) {
            (styleTipDialog = new BottomDialog.Builder<>(this))
                    .setContentView(R.layout.dialog_style_tip)
                    .setGravity(Gravity.CENTER)
                    .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true);
            // These ids are looked up in the dialog's content view, not in the activity, even
            // though they match the ids of the tab fields.
            TextView fullCopywritingTv = (TextView) styleTipDialog.findViewById(R.id.m_copywriting_tv);
            TextView referenceTv = (TextView) styleTipDialog.findViewById(R.id.m_reference_tv);
            fullCopywritingTv.setText(Html.fromHtml("<b>全文仿写</b>：模仿文稿的风格、结构和逻辑，引用部分内容生成文章。"));
            referenceTv.setText(Html.fromHtml("<b>内容参考</b>：提取文稿中的观点、案例和数据，用于丰富文章内容。"));
            styleTipDialog.findViewById(R.id.sure).setOnClickListener(this::onStyleTipSureClick);
        }
        styleTipDialog.show();
    }

    private void onStyleTipSureClick(View view) {
        styleTipDialog.dismiss();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Position 0 selects the full-rewrite tab and 1 the reference tab; the selected tab gets the
     * gradient background with white text and the other a white background with blue text, while
     * any other value leaves both unselected.
     */
    private void updateTabStyle(int position) {
        int blueColor = Color.parseColor("#3170F3");
        mCopywritingTv.setBackgroundResource(position == 0 ? R.drawable.gradient_5977f9_256ff8_r25 : R.drawable.rect_white_25);
        mCopywritingTv.setTextColor(position == 0 ? Color.WHITE : blueColor);
        mReferenceTv.setBackgroundResource(position == 1 ? R.drawable.gradient_5977f9_256ff8_r25 : R.drawable.rect_white_25);
        mReferenceTv.setTextColor(position == 1 ? Color.WHITE : blueColor);
    }

    /**
     * Checks run in this order: the topic, then the text (both must be non-blank after trimming),
     * then login; only after all three does the trial check run.
     */
    private void submitCopywriting() {
        final String topic = mTopicEt.getText().toString();
        final String copywritingContent = mInputEt.getText().toString();
        if (StringUtil.isEmpty(topic.trim())) {
            showToast("请输入写作主题!");
            return;
        }
        if (StringUtil.isEmpty(copywritingContent.trim())) {
            showToast("请输入仿写文本!");
            return;
        }
        if (!UserManager.getInstance().isLoggedIn()) {
            Utils.goLogin(this);
            return;
        }
        // Failure code 3 only shows a toast, code 5 also opens VipCenterActivity, and any other
        // failure code does nothing.
        Utils.writeRequestHelp(this, 1, new TrialCallback() {
            @Override
            public void onFailure(int code) {
                if (code == 3) {
                    showToastResId(R.string.today_trial_procedure);
                } else if (code == 5) {
                    showToastResId(R.string.trial_procedure);
                    startActivity(new Intent(DocCopyWritingActivity.this, VipCenterActivity.class));
                }
            }

            @Override
            public void onSuccess(int code) {
                // Topic and text were captured before the trial check, but writingType and the two
                // optional fields are read only now, at success time.
                HashMap<String, String> params = new HashMap<>();
                params.put("wordCount", copywritingContent.length() + "");
                params.put("parameter1", topic);
                params.put("parameter2", copywritingContent);
                params.put("parameter3", writingType);
                params.put("parameter4", mStyleEt.getText().toString());
                params.put("parameter5", mInfoEt.getText().toString());
                ParamsInfos paramsInfos = new ParamsInfos();
                paramsInfos.content = "";
                // Output length is set to the input length, so a 1200-character source gives
                // maxOutputWords 1200 and wordCount "1200".
                paramsInfos.maxOutputWords = copywritingContent.length();
                paramsInfos.promptId = "11472";
                paramsInfos.conditionsMap = params;
                Intent intent = new Intent(DocCopyWritingActivity.this, ResultShowActivity.class);
                intent.putExtra("key", "14038");
                intent.putExtra("key_index", paramsInfos);
                intent.putExtra("from", "文章仿写");
                startActivity(intent);
            }
        });
    }

    private void showAddDocDialog() {
        if (addDocDialog == null) {
            (addDocDialog = new BottomDialog.Builder<>(this)).setContentView(R.layout.dialog_add_doc).setGravity(Gravity.CENTER).setWidth(ViewGroup.LayoutParams.MATCH_PARENT).setCancelable(true).setCanceledOnTouchOutside(true);
            LinearLayout content = (LinearLayout) addDocDialog.findViewById(R.id.ll);
            content.setOnClickListener(this::onLocalFileClick);
        }
        addDocDialog.show();
    }

    private void onLocalFileClick(View view) {
        // Without MANAGE_EXTERNAL_STORAGE the user is sent through Utils.goPermission with one tip
        // and the dialog stays open; with it, TextWordActivity opens and the dialog closes.
        if (!PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            ArrayList<String> tips = new ArrayList<>();
            tips.add("存储权限用于获取SD卡中的文件,视频等!");
            ArrayList<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            Utils.goPermission(this, tips, permissions);
            GravityEngineAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        Intent intent = new Intent(this, TextWordActivity.class);
        startActivity(intent);
        addDocDialog.dismiss();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Acts only on action "update_audio" with type "txt"; the Mp3Info url serves as the file path
     * and its file name as the history key.
     */
    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(RefreshEvent2 refreshEvent) {
        if ("update_audio".equals(refreshEvent.action) && "txt".equals(refreshEvent.getType())) {
            Mp3Info mp3Info = refreshEvent.getMp3Info();
            if (mp3Info == null || StringUtil.isEmpty(mp3Info.getUrl())) {
                return;
            }
            String path = mp3Info.getUrl();
            // Starting a new read bumps readRequestId, so an earlier read that is still running is
            // ignored when it finishes.
            final long requestId = ++readRequestId;
            showLoading("正在读取文档...");
            executor.execute(() -> readDocumentAsync(path, mp3Info, requestId));
        }
    }

    /**
     * Runs on the executor. A read failure yields empty text, which is shown but, like any empty
     * text, not saved to history; a history failure is only logged and does not stop the text
     * from reaching the UI.
     */
    private void readDocumentAsync(String path, Mp3Info mp3Info, long requestId) {
        String text;
        try {
            text = readFileContent(path);
        } catch (Exception e) {
            e.printStackTrace();
            text = "";
        }

        try {
            if (!text.isEmpty()) {
                saveToHistory(mp3Info, text);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String finalText = text;
        runOnUiThread(() -> onFileTextLoaded(requestId, finalText));
    }

    /**
     * Drops stale results and results that arrive after onDestroy; otherwise hides the loading
     * indicator, fills the input and refreshes the counter.
     */
    private void onFileTextLoaded(long requestId, String text) {
        if (requestId != readRequestId || isActivityGone()) {
            return;
        }
        dismissLoading();
        mInputEt.setText(text);
        mSizeTv.setText(mInputEt.getText().length() + "/" + MAX_CONTENT_CHARS);
    }

    /**
     * The extension check ignores case, and any path not ending in .txt goes to WordUtil; both
     * readers receive the 3000-character cap.
     */
    private String readFileContent(String path) {
        String lowerPath = path.toLowerCase();
        if (lowerPath.endsWith(".txt")) {
            return FileUtil.readTxt(path, MAX_CONTENT_CHARS);
        }
        return WordUtil.readWordLimited(path, MAX_CONTENT_CHARS);
    }

    /**
     * Keeps the five newest documents, newest first. A file whose name matches a stored entry is
     * neither re-added nor moved, while a null name never matches and so is always added. With
     * five entries already stored, a new file goes to index 0 and the oldest, now at index 5, is
     * removed.
     */
    private void saveToHistory(Mp3Info mp3Info, String text) {
        List<HistoryFileInfoBean> historyList = loadHistoryList();
        for (HistoryFileInfoBean historyFileInfoBean : historyList) {
            if (mp3Info.getFileName() != null && mp3Info.getFileName().equals(historyFileInfoBean.getName())) {
                return;
            }
        }
        HistoryFileInfoBean historyFileInfoBean = new HistoryFileInfoBean();
        historyFileInfoBean.setName(mp3Info.getFileName());
        historyFileInfoBean.setContent(text);
        historyList.add(0, historyFileInfoBean);
        if (historyList.size() > 5) {
            historyList.remove(historyList.size() - 1);
        }
        SPUtils.put(HISTORY_FILE_LIST_KEY, GsonUtils.beanToJson(historyList));
    }

    @Override
    protected void onDestroy() {
        // Bumping both counters makes every pending UI callback fail its id check; shutdownNow
        // then interrupts the worker and drops any queued jobs.
        readRequestId++;
        historyRequestId++;
        executor.shutdownNow();
        RxBus.get().unregister(this);
        super.onDestroy();
    }

    /**
     * While the input can scroll vertically, the parent is asked not to intercept touches until
     * ACTION_UP releases it; returning false lets the EditText still handle the touch itself.
     */
    private boolean onInputTouch(View v, MotionEvent event) {
        if (Utils.canVerticalScroll(mInputEt)) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        return false;
    }

    /**
     * Style tip dialog cached by showStyleTipDialog and reused on later clicks.
     */
    private BottomDialog.Builder<BottomDialog.Builder<?>> styleTipDialog;
}
