/*
 * Lets the user pick a text document from external storage. On start it shows a loading dialog and
 * walks the whole storage tree on a worker thread, collecting non-empty .txt, .doc and .docx files
 * into cachedFiles. A handler message with what 1000 then runs on the main thread, hides the
 * dialog, moves them into allFiles and shows the list, filtered by any text typed meanwhile.
 * Typing filters allFiles by a file-name substring into matchedFiles, and the adapter's
 * selectedPosition indexes whichever list is on display. Next posts the chosen entry on RxBus under
 * "refresh" with file type "txt" and closes the screen.
 */
package com.qj.aicze.aiui.extract;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.hwangjr.rxbus.RxBus;
import com.qj.aicze.R;
import com.qj.aicze.xzui.adapter.TextWordAdapter;
import com.qj.aicze.aiui.activity.BaseActivity;
import com.qj.aicze.aiui.dialog.LoadingDialog;
import com.qj.aicze.aiui.dialog.TipDialog;
import com.qj.aicze.event.RefreshEvent2;
import com.qj.aicze.network.bean.Mp3Info;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TextWordActivity extends BaseActivity {

    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_next_tv)
    TextView mNextTv;
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_input_et)
    EditText mInputEt;
    @BindView(R.id.m_txt_lv)
    ListView mTxtLv;

    TextWordAdapter adapter;
    LoadingDialog loadingDialog;
    /**
     * Filled from cachedFiles once the scan is done; matchedFiles is rebuilt from it on every
     * filter pass.
     */
    private List<Mp3Info> allFiles = new ArrayList<>();
    private List<Mp3Info> matchedFiles = new ArrayList<>();
    private List<Mp3Info> cachedFiles = new ArrayList<>();


    @Override
    protected void initContent() {
        Utils.setStatusBar(this, mRootLl);
        mTitleTv.setText("导入文本");
        // The dialog is created once and kept in a field so the handler can hide it after the
        // scan.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(TextWordActivity.this, "扫描中...");
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.showDialog();
        // Scan external storage for text documents in the background
        new Thread(new Runnable() {
            @Override
            public void run() {
                File storage = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
                scanDirectory(storage);
                // Sent only after the full recursive scan returns, so the list is shown once with
                // every file found.
                handler.sendEmptyMessage(1000);
            }
        }).start();
        adapter = new TextWordAdapter(this);
        mTxtLv.setAdapter(adapter);
        mInputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering runs on every text change, so the list always matches the current
                // input.
                filterFiles();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


    /**
     * Built during activity construction on the main thread, so handleMessage runs there and may
     * touch the dialog and adapter.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Only the scan-finished code is handled; returning false leaves any other message
            // unconsumed.
            if (msg.what == 1000) {
                loadingDialog.hideDialog();
                allFiles.addAll(cachedFiles);
                filterFiles();
            }
            return false;
        }
    });


    /**
     * Depth-first recursion: files are checked in place and each subdirectory is scanned before
     * the loop continues. If listFiles returns null, the loop throws, the catch swallows it, and
     * that directory contributes nothing.
     */
    private void scanDirectory(File directory) {
        File[] fileList = directory.listFiles();
        try {
            for (File file : fileList) {
                if (!file.isDirectory()) {
                    // The extension match is case-sensitive, so "Notes.TXT" is not collected.
                    if (file.getName().endsWith(".txt") || file.getName().endsWith(".doc") || file.getName().endsWith(".docx")) {
                        long size = file.length();
                        // Zero-length files are skipped entirely.
                        if (size != 0) {
                            String formatSize = "";
                            // Integer division truncates: 1024 gives "1024B", 1536 gives "1KB",
                            // and 3,500,000 gives "3MB".
                            if (size <= 1024) {
                                formatSize = size + "B";
                            } else if (size > 1024 && size <= 1024 * 1024) {
                                formatSize = size / 1024 + "KB";
                            } else if (size > 1024 * 1024) {
                                formatSize = size / (1024 * 1024) + "MB";
                            }
                            // Mp3Info is used here as a generic file record holding the name,
                            // absolute path and formatted size.
                            Mp3Info mp3Info = new Mp3Info();
                            mp3Info.setFileName(file.getName());
                            mp3Info.setUrl(file.getAbsolutePath());
                            mp3Info.setFileSize(formatSize);
                            cachedFiles.add(mp3Info);
                        }
                    }
                } else if (file.isDirectory()) {
                    scanDirectory(file);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The match is a case-sensitive substring test on the file name; empty input shows allFiles
     * again.
     */
    private void filterFiles() {
        matchedFiles.clear();
        String input = mInputEt.getText().toString();
        if (StringUtil.isEmpty(input)) {
            adapter.setItems(allFiles);
            adapter.notifyDataSetChanged();
        } else {
            for (int i = 0; i < allFiles.size(); i++) {
                if (allFiles.get(i).getFileName().contains(input)) {
                    matchedFiles.add(allFiles.get(i));
                }
            }
            adapter.setItems(matchedFiles);
            adapter.notifyDataSetChanged();
        }
    }

    @OnItemClick(R.id.m_txt_lv)
    public void OnItemsClick(int postion) {
        // The position refers to the list currently shown, either allFiles or matchedFiles.
        adapter.selectedPosition = postion;
        adapter.notifyDataSetChanged();
    }

    @OnClick({R.id.m_back_iv, R.id.m_next_tv})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.m_back_iv) {
            finish();
        } else if (id == R.id.m_next_tv) {
            int selectedPosition = adapter.selectedPosition;
            // -1 is treated as "no selection", which shows an error dialog instead of posting an
            // event.
            if (selectedPosition == -1) {
                TipDialog tipDialog = new TipDialog(this);
                tipDialog.setTitle("出错了");
                tipDialog.setMessage("请先选择文件");
                tipDialog.setButton("知道了", 0, 0, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tipDialog.dismiss();
                        GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
                    }
                });
                tipDialog.show();
            } else {
                Mp3Info txtInfo = null;
                // The list is chosen by the same empty-input test filterFiles uses, so
                // selectedPosition indexes the list the user actually sees.
                if (StringUtil.isEmpty(mInputEt.getText().toString())) {
                    // An out-of-range position still tracks the click, then returns without
                    // posting or closing.
                    if (allFiles.isEmpty() || allFiles.size() <= selectedPosition) {
                        GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
                        return;
                    }
                    txtInfo = allFiles.get(selectedPosition);
                } else {
                    if (matchedFiles.isEmpty() || matchedFiles.size() <= selectedPosition) {
                        GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
                        return;
                    }
                    txtInfo = matchedFiles.get(selectedPosition);
                }
                // Receivers subscribed to the "refresh" tag get the chosen file, tagged as a txt
                // file type, before the screen finishes.
                RefreshEvent2 refreshEvent = new RefreshEvent2("update_audio");
                refreshEvent.setInfo(txtInfo);
                refreshEvent.setFileType("txt");
                RxBus.get().post("refresh", refreshEvent);
                finish();
            }
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_txt_word;
    }
}
