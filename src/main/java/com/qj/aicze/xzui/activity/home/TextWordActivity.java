/*
 * Lets the user pick a .txt, .doc or .docx file from external storage and hands the choice back
 * over RxBus. initView shows a loading dialog and starts a background thread. That thread walks
 * the whole storage tree into cachedList and then signals the main-thread handler, which moves the
 * results into mp3List and fills the list. Typing in the input box filters mp3List into
 * filteredList by file name. The adapter shows one of those two lists, and the next button must
 * read the selected position from the same one.
 */
package com.qj.aicze.xzui.activity.home;

import android.os.Environment;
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

import com.hwangjr.rxbus.RxBus;
import com.qj.aicze.R;
import com.qj.aicze.network.bean.Mp3Info;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.utils.rxbus.RefreshEvent;
import com.qj.aicze.xzui.BaseActivity;
import com.qj.aicze.xzui.adapter.TextWordAdapter;
import com.qj.aicze.xzui.dialog.ConfirmDialog;
import com.qj.aicze.aiui.dialog.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TextWordActivity extends BaseActivity {
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_txt_lv)
    ListView mTxtLv;
    @BindView(R.id.m_next_tv)
    TextView mNextTv;
    @BindView(R.id.m_input_et)
    EditText mInputEt;
    /**
     * Full scan result shown when the search box is empty. It is only written on the handler's
     * thread, after the scan ends.
     */
    private List<Mp3Info> mp3List = new ArrayList<>();
    /**
     * Rebuilt on every filterList call. Its indices match the adapter's rows only while the input
     * box is non-empty.
     */
    private List<Mp3Info> filteredList = new ArrayList<>();
    /**
     * Filled by scanFiles on the background thread. Nothing reads it until the scan has finished
     * and message 1000 arrives.
     */
    private List<Mp3Info> cachedList = new ArrayList<>();
    TextWordAdapter adapter;
    LoadingDialog scanDialog;

    /**
     * The handler is built without an explicit Looper, so it uses the looper of the thread that
     * creates the activity. That lets the scan thread hand its result to UI code through a
     * message.
     */
    private android.os.Handler handler = new android.os.Handler(new android.os.Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1000:
                    scanDialog.hideDialog();
                    // Applies any text typed while the scan was running.
                    mp3List.addAll(cachedList);
                    filterList();
                    break;
            }
            // Returning false also passes the message to the Handler's own handleMessage, which
            // has no override here.
            return false;
        }
    });


    /**
     * Substring match on file names, case-sensitive. For example, "note" matches "my_note.txt" but
     * not "Note.doc". An empty box skips filtering and hands the adapter mp3List itself.
     */
    private void filterList() {
        filteredList.clear();
        String strMp3 = mInputEt.getText().toString();
        if (StringUtil.isEmpty(strMp3)) {
            adapter.setItems(mp3List);
            adapter.notifyDataSetChanged();
        } else {
            for (int i = 0; i < mp3List.size(); i++) {
                if (mp3List.get(i).getFileName().contains(strMp3)) {
                    filteredList.add(mp3List.get(i));
                }
            }
            adapter.setItems(filteredList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Walks every subdirectory depth-first, appending to cachedList and skipping zero-length files.
     * An exception, such as a null listFiles() result, stops only the current directory's scan;
     * the parent directory carries on.
     */
    private void scanFiles(File f) {
        File[] files = f.listFiles();
        Mp3Info mp3Info = null;
        try {
            for (File file : files) {
                if (!file.isDirectory()) {
                    // The suffix test is case-sensitive, so a file named REPORT.TXT is not listed.
                    if (file.getName().endsWith(".txt") || file.getName().endsWith(".doc") || file.getName().endsWith(".docx")) {
                        long fileLength = file.length();
                        // Zero-length files are skipped.
                        if (fileLength != 0) {
                            String fileSize = "";
                            // Integer division truncates the size. For example, 1024 gives
                            // "1024B", 1536 gives 1536/1024 = "1KB", and 5,000,000 gives
                            // 5000000/1048576 = "4MB".
                            if (fileLength <= 1024) {
                                fileSize = fileLength + "B";
                            } else if (fileLength > 1024 && fileLength <= 1024 * 1024) {
                                fileSize = fileLength / 1024 + "KB";
                            } else {
                                fileSize = fileLength / (1024 * 1024) + "MB";
                            }

                            mp3Info = new Mp3Info();
                            mp3Info.setFileName(file.getName());
                            mp3Info.setUrl(file.getAbsolutePath());
                            mp3Info.setFileSize(fileSize);
                            cachedList.add(mp3Info);
                        }
                    }
                } else {
                    if (file.isDirectory()) {
                        scanFiles(file);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_txt_word;
    }

    @Override
    protected void initView() {
        Utils.setStatusBar(this, mRootLl);
        mTitleTv.setText("导入文本");
        if (scanDialog == null) {
            scanDialog = new LoadingDialog(this, "扫描中...");
            scanDialog.setCanceledOnTouchOutside(false);
        }
        scanDialog.showDialog();
        // The full recursive walk runs off the UI thread. The dialog opened above stays up until
        // the handler hides it when message 1000 arrives.
        new Thread(new Runnable() {
            @Override
            public void run() {
                scanFiles(new File(Environment.getExternalStorageDirectory()
                        .getAbsolutePath()));
                handler.sendEmptyMessage(1000);
            }
        }).start();
        // filterList uses adapter, so the adapter must be set before the handler's message or the
        // first keystroke calls it.
        adapter = new TextWordAdapter(this);
        mTxtLv.setAdapter(adapter);


        mInputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Refilters on every edit. Before the scan finishes, mp3List is still empty, so
                // the list stays blank.
                filterList();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 文件列表的单击事件
     */
    @OnItemClick(R.id.m_txt_lv)
    public void OnItemsClick(int position) {
        // Only the position is stored, and the adapter redraws. The position refers to whichever
        // list the adapter is showing at that moment.
        adapter.selectedPosition = position;
        adapter.notifyDataSetChanged();
    }

    @OnClick({R.id.m_back_iv, R.id.m_next_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_next_tv:
                int selectedPosition = adapter.selectedPosition;
                // A position of -1 means nothing has been chosen, so an error dialog opens and the
                // activity stays open.
                if (selectedPosition == -1) {
                    ConfirmDialog dialog = new ConfirmDialog(this);
                    dialog.setTitleText("出错了");
                    dialog.setMessage("请先选择音频，然后才可以进入下一步！");
                    dialog.setPositiveButton("知道了", 0, 0, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else {
                    Mp3Info mp3;
                    // Picks mp3List or filteredList by the same empty-box test filterList uses, so
                    // the index refers to the same list the adapter is displaying.
                    if (StringUtil.isEmpty(mInputEt.getText().toString())) {
                        mp3 = mp3List.get(selectedPosition);
                    } else {
                        mp3 = filteredList.get(selectedPosition);
                    }
                    RefreshEvent refreshEvent = new RefreshEvent("update_audio");
                    refreshEvent.setMp3Info(mp3);
                    refreshEvent.setTradeno("txt");
                    // Posts the chosen file on the "refresh" tag with tradeno "txt" and then
                    // closes this screen.
                    RxBus.get().post("refresh", refreshEvent);
                    finish();
                }
                break;
        }
    }
}
