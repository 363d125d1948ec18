/*
 * Shows a list of text pieces passed in as JSON, with a title and a running character count. The
 * user can edit single pieces, download the joined text as a .txt file, or save it to the history
 * database. Tapping a row opens MovieEditActivity with that row's text and position, and
 * onActivityResult uses the returned position to overwrite the row, mark it edited and recount.
 * Download and save both join the pieces, each followed by a newline. If the parsed list is null
 * or empty, the screen finishes at once.
 */
package com.qj.aicze.xzui.activity.movie;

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
import com.qj.aicze.callback.ItemClickListener;
import com.qj.aicze.manager.ThreadManager;
import com.qj.aicze.network.db.AppDatabase;
import com.qj.aicze.network.bean.HistoryRecords;
import com.qj.aicze.network.bean.MovieContentBean;
import com.qj.aicze.utils.CommonConfig;
import com.qj.aicze.utils.FileUtil;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.PermissionUtils;
import com.qj.aicze.utils.SDCardHelper;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.xzui.BaseAILoadActivity;
import com.qj.aicze.ui.adapter.rv.ContentAdapter;

import java.util.ArrayList;
import java.util.List;

import logging.core.util.Logger;

public class MovieInfoActivity extends BaseAILoadActivity {
  /**
   * Matches edit results coming back in onActivityResult.
   */
  public static final int EDIT_REQUEST_CODE = 1000;
  @BindView(R.id.recycler_view) RecyclerView mRecyclerView;
  @BindView(R.id.size_tv) TextView mSizeTv;
  @BindView(R.id.title_tv) TextView mTitleTv;

  /**
   * Parsed pieces, also given to the adapter; the count, download and save all read from this
   * list.
   */
  List<MovieContentBean> contents;
  ContentAdapter contentAdapter;
  /**
   * Here "key_index" carries the title string, not a number as on the edit screen.
   */
  String title;

  @Override protected int getLayoutId() {
    return R.layout.activity_movie_info;
  }

  @Override protected void initView() {
    applyImmersionBarDark(findViewById(R.id.m_root_ll));
    showTitle("详情");
    String string = getIntent().getStringExtra("key");
    title = getIntent().getStringExtra("key_index");
    contents = GsonUtils.jsonToList(string, MovieContentBean.class);
    mTitleTv.setText(title);
    if (contents == null || contents.isEmpty()) {
      Logger.d("mList is null");
      finish();
    } else {
      contentAdapter = new ContentAdapter();
      contentAdapter.setOnItemsClickListener(new ItemClickListener() {
        @Override public void onItemsClick(int position) {
          MovieContentBean bean = contentAdapter.getItem(position);
          Intent intent = new Intent(MovieInfoActivity.this, MovieEditActivity.class);
          intent.putExtra("key", bean.getContent());
          // The row position goes out as "key_index" and comes back unchanged in the result.
          intent.putExtra("key_index", position);
          startActivityForResult(intent, EDIT_REQUEST_CODE);
        }
      });
      contentAdapter.setNewData(contents);
      mRecyclerView.setAdapter(contentAdapter);
      mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
      updateWordCount();
    }
  }

  /**
   * Sums the string lengths of all pieces, without the newlines added on download. For example,
   * pieces of 10 and 7 characters show a count of 17.
   */
  private void updateWordCount() {
    int count = 0;
    for (MovieContentBean bean : contents) {
      count += bean.getContent().length();
    }
    mSizeTv.setText("当前字数:" + count);
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == EDIT_REQUEST_CODE) {
      if (resultCode == RESULT_OK) {
        if (data != null) {
          String string = data.getStringExtra("key");
          // A missing index falls back to row 0.
          int index = data.getIntExtra("key_index", 0);
          // The adapter is null when initView finished early on an empty list.
          if (contentAdapter != null) {
            MovieContentBean bean = contentAdapter.getItem(index);
            bean.setContent(string);
            bean.setEdit(true);
            contentAdapter.notifyItemChanged(index);
            updateWordCount();
          }
        }
      }
    }
  }

  @OnClick({ R.id.m_back_iv, R.id.down_tv, R.id.save_tv }) public void onViewClicked(View view) {
    int id = view.getId();
    if (id == R.id.m_back_iv) {
      finish();
    } else if (id == R.id.down_tv) {
      // Without the permission, a hint is shown and a permission request is started; no download
      // begins, so the user must tap again.
      if (!PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
        ArrayList<String> hintList = new ArrayList<>();
        hintList.add("存储权限用于保存下载稿件!");
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        Utils.goPermission(MovieInfoActivity.this, hintList, arrayList);
        return;
      }
      showProgress("下载中...");
      // write the text file off the main thread, then report the path on it
      ThreadManager.getExecutor().execute(new Runnable() {
        @Override public void run() {
          StringBuffer stringBuffer = new StringBuffer();
          for (MovieContentBean content : contents) {
            stringBuffer.append(content.getContent()+"\n");
          }

          // The name is the current millisecond count followed by the title and ".txt", so
          // downloads of the same title made in different milliseconds don't share a name.
          String path = CommonConfig.getWorksPath() + System.currentTimeMillis() + title + ".txt";
          FileUtil.saveFile(path, stringBuffer.toString(),false);
          // Runs back on the main thread; the shown path has the external storage root removed.
          postRunnable(new Runnable() {
            @Override public void run() {
              dismissProgress();
              Utils.showTip(MovieInfoActivity.this,
                  "成功下载，保存路径：" + path.replace(SDCardHelper.getExternalStorageDirectory(), ""),
                  "取消", "知道了", null);
            }
          });
        }
      });
    }else if(id==R.id.save_tv){
      StringBuffer stringBuffer = new StringBuffer();
      for (MovieContentBean content : contents) {
        stringBuffer.append(content.getContent()+"\n");
      }
      // The same newline-joined text as the download is stored as one history record.
      HistoryRecords records = new HistoryRecords();
      records.record = stringBuffer.toString();
      // Stores the joined text directly from the click handler, unlike download, which writes on
      // ThreadManager.
      AppDatabase.getDatabase().insertRecord(records);
      showTextToast("保存成功!");
    }
  }
}
