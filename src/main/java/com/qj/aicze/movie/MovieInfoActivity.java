/*
 * Shows a list of MovieContentBean paragraphs decoded from a JSON intent extra and lets each
 * paragraph be edited in MovieEditActivity. The text can also be written to a .txt file or stored
 * as a history record. initContent reads the extras, fills the adapter and shows the character
 * count. onActivityResult writes an edited paragraph into the adapter's bean and refreshes that
 * row and the count. The character count, the file export and the database save all read
 * contentList.
 */
package com.qj.aicze.movie;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.BaseAILoadActivity;
import com.qj.aicze.ui.adapter.rv.ContentAdapter;
import com.qj.aicze.callback.ItemsClickListener;
import com.qj.aicze.db.AppDatabase;
import com.qj.aicze.manager.ThreadManager;
import com.qj.aicze.network.bean.HistoryRecords;
import com.qj.aicze.network.bean.MovieContentBean;
import com.qj.aicze.utils.CommonConfig;
import com.qj.aicze.utils.FileUtil;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.PermissionUtils;
import com.qj.aicze.utils.SDCardHelper;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.xzui.activity.movie.MovieEditActivity;
import logging.core.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class MovieInfoActivity extends BaseAILoadActivity {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.size_tv)
    TextView mSizeTv;
    @BindView(R.id.title_tv)
    TextView mTitleTv;

    /**
     * Tags the editor launch so onActivityResult only handles results coming back from it.
     */
    public static final int REQUEST_CODE_EDIT = 1000;
    ContentAdapter adapter;
    List<MovieContentBean> contentList;
    String title;
    /**
     * Defaults to 1, is replaced by the "key_type" extra, and is stored as the saved record's
     * type.
     */
    private int type = 1;

    /**
     * Sums the content lengths of every paragraph. For example, paragraphs of 3 and 5 characters
     * show 8. The count is in String.length() units.
     */
    private void updateTextCount() {
        int count = 0;
        for (MovieContentBean value : contentList) {
            count += value.getContent().length();
        }
        mSizeTv.setText("当前字数:" + count);
    }

    @Override
    protected void initContent() {
        applyImmersionBarDefault(findViewById(R.id.m_root_ll));
        setTitle("详情");
        // "key" holds the JSON list of paragraphs, and "key_index" holds the title shown above
        // them.
        String dStr = getIntent().getStringExtra("key");
        title = getIntent().getStringExtra("key_index");
        type = getIntent().getIntExtra("key_type",1);
        contentList = GsonUtils.jsonToList(dStr, MovieContentBean.class);
        mTitleTv.setText(title);
        // A missing or empty list closes the screen and returns before the adapter is created.
        // This is why onActivityResult checks adapter for null.
        if (contentList == null || contentList.isEmpty()) {
            Logger.log("mList is null");
            finish();
            return;
        }
        adapter = new ContentAdapter();
        adapter.setOnItemsClickListener(new ItemsClickListener() {
            @Override
            public void onItemsClick(int position) {
                MovieContentBean contentBean = adapter.getItem(position);
                Intent intent = new Intent(MovieInfoActivity.this, MovieEditActivity.class);
                // The paragraph text and its position go out under "key" and "key_index", the same
                // names onActivityResult reads back.
                intent.putExtra("key", contentBean.getContent());
                intent.putExtra("key_index", position);
                startActivityForResult(intent, REQUEST_CODE_EDIT);
            }
        });
        adapter.setList(contentList);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        updateTextCount();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are handled only when they come from the editor, were confirmed, and carry data.
        if (requestCode == REQUEST_CODE_EDIT && resultCode == RESULT_OK && data != null) {
            String content = data.getStringExtra("key");
            // If "key_index" is missing, index 0 is used, so the first paragraph receives the
            // text.
            int index = data.getIntExtra("key_index", 0);
            if (adapter != null) {
                MovieContentBean contentBean = adapter.getItem(index);
                contentBean.setContent(content);
                // The bean is marked as edited as well as given the new text, and only that row is
                // rebound.
                contentBean.setEdit(true);
                adapter.notifyItemChanged(index);
                updateTextCount();
            }
        }
    }

    @OnClick({R.id.m_back_iv, R.id.down_tv, R.id.save_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.down_tv:
                // Without the permission, the permission screen opens and the method returns. The
                // download starts only on a later tap.
                if (!PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                    ArrayList<String> desList = new ArrayList<>();
                    desList.add("存储权限用于保存下载稿件!");
                    ArrayList<String> permissionList = new ArrayList<>();
                    permissionList.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
                    Utils.goPermission(this, desList, permissionList);
                    return;
                }
                // The loading dialog is shown before the background work starts and is dismissed
                // in the posted runnable when the file is written.
                showLoading("下载中...");
                ThreadManager.getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        StringBuffer buffer = new StringBuffer();
                        for (MovieContentBean value : contentList) {
                            // Every paragraph is followed by "\n", so the file ends with a
                            // newline.
                            buffer.append(value.getContent() + "\n");
                        }
                        // The file name is the works path, then the current milliseconds, then the
                        // title, then ".txt". The timestamp gives repeated downloads of the same
                        // title different names.
                        final String path = CommonConfig.getWorksPath() + System.currentTimeMillis() + title + ".txt";
                        FileUtil.saveFile(path, buffer.toString(),false);
                        post(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoading();
                                // The tip shows the path with the external storage directory
                                // prefix removed.
                                Utils.showTip(MovieInfoActivity.this, "成功下载，保存路径：" + path.replace(SDCardHelper.getExternalStorageDirectory(), ""), "取消", "知道了", null);
                            }
                        });
                    }
                });
                break;
            case R.id.save_tv:
                // Saving builds the same newline-joined text as the download, but on the UI
                // thread.
                StringBuffer buffer = new StringBuffer();
                for (MovieContentBean value : contentList) {
                    buffer.append(value.getContent() + "\n");
                }
                HistoryRecords records= new HistoryRecords();
                records.record = buffer.toString();
                records.type = type;
                // The record keeps the plain text, the type, and contentList serialized to JSON
                // again.
                records.json = GsonUtils.beanToJson(contentList);
                AppDatabase.getInstance().insertRecord(records);
                // The toast is shown as soon as insertRecord returns.
                showToast("保存成功!");
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_movie_info;
    }
}
