/*
 * Shows one sentence handed over by the caller and lets the user build a list of rewrites of it,
 * either typed into a dialog or requested from a server, then returns the chosen rewrite. The
 * sentence and its position arrive as the "key" and "key_index" extras. Both saveRewriteEdit and
 * the server callback append to the shared contents list and then notify the adapter. Tapping a
 * row's confirm button sends that row's text and the unchanged position back through setResult. A
 * server reply can also flag parts of the sentence, and highlightIllegalTexts colours those parts.
 */
package com.qj.aicze.xzui.activity.movie;

import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.qj.aicze.R;
import com.qj.aicze.callback.UrlCallback;
import com.qj.aicze.api.requests.ChatRequests;
import com.qj.aicze.manager.CoinManager;
import com.qj.aicze.network.db.UserInfoManager;
import com.qj.aicze.network.bean.ChatInfo;
import com.qj.aicze.network.bean.IllegalBean;
import com.qj.aicze.network.bean.MovieContentBean;
import com.qj.aicze.network.bean.ParamsInfos;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.xzui.BaseAILoadActivity;
import com.qj.aicze.ui.adapter.rv.ContentEditAdapter;
import com.qj.aicze.xzui.dialog.AppDialog;

import java.util.ArrayList;
import java.util.List;

import logging.core.util.Logger;

public class MovieEditActivity extends BaseAILoadActivity {
  @BindView(R.id.original_sentence_tv) TextView mOriginalSentenceTv;
  @BindView(R.id.recycler_view) RecyclerView mRecyclerView;

  ContentEditAdapter adapter;
  /**
   * Built lazily on the first showRewriteDialog call and reused for every later add or edit.
   */
  AppDialog.Builder<AppDialog.Builder<?>> dialog;
  /**
   * The sentence being rewritten: manual additions are compared against it, and it is the content
   * sent to the server.
   */
  private String originalSentence = "";
  /**
   * Never changed here; it is only echoed back in the result so the caller knows which entry to
   * replace.
   */
  private int mOriginalPosition = 0;
  /**
   * Rows shown by the adapter; saveRewriteEdit and the rewrite callback append here and then
   * notify the adapter.
   */
  List<MovieContentBean> contents = new ArrayList<>();

  @Override protected int getLayoutId() {
    return R.layout.activity_movie_edit;
  }

  @Override protected void initView() {
    applyImmersionBarDark(findViewById(R.id.include));
    showTitle("改写");
    originalSentence = getIntent().getStringExtra("key");
    // A missing "key_index" extra falls back to 0.
    mOriginalPosition = getIntent().getIntExtra("key_index", 0);
    Logger.d("mOriginal = " + originalSentence + ";mOriginalPosition = " + mOriginalPosition);
    mOriginalSentenceTv.setText(originalSentence);

    adapter = new ContentEditAdapter();
    adapter.setOnItemChildClickListener(
        ((baseAdapter, view, position) -> onItemChildClick(baseAdapter, view, position)));
    adapter.setNewData(contents);
    mRecyclerView.setAdapter(adapter);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
  }

  /**
   * Each row has three child buttons: confirm returns the row's text and closes the screen, delete
   * drops the row, and edit reopens the dialog with the row's text and position.
   */
  private void onItemChildClick(BaseQuickAdapter baseAdapter, View view, int position) {
    int id = view.getId();
    if (id == R.id.confirmed_use_tv) {
      // hand the chosen rewrite back to the caller together with the original index
      Intent intent = new Intent();
      intent.putExtra("key",adapter.getItem(position).getContent());
      intent.putExtra("key_index",mOriginalPosition);
      setResult(RESULT_OK,intent);
      finish();
    } else if (id == R.id.del_tv) {
      // Removal only affects this screen's list; nothing is reported to the caller unless another
      // row is confirmed.
      adapter.remove(position);
    } else if (id == R.id.edit_tv) {
      showRewriteDialog(adapter.getItem(position).getContent(), position);
    }
  }

  @OnClick({ R.id.m_back_iv, R.id.manual_rewrite_tv, R.id.intelligent_rewrite_tv })
  public void onViewClicked(View view) {
    int id = view.getId();
    if (id == R.id.m_back_iv) {
      finish();
    } else if (id == R.id.manual_rewrite_tv) {
      // A position of -1 makes the dialog append a new row, starting from the original sentence.
      showRewriteDialog(originalSentence, -1);
    } else if (id == R.id.intelligent_rewrite_tv) {
      // A user who is not logged in is sent to login, and no request or progress indicator is
      // started.
      if (!UserInfoManager.getInstance().isLoggedIn()) {
        Utils.goLogin(this);
        return;
      }
      // Shown here and dismissed in both the failure and the success callback.
      showProgress("创作中...");
      requestRewrite();
    }
  }

  // position -1 adds a new rewrite, otherwise the item at position is edited
  private void showRewriteDialog(String keyword , int position) {
    if (dialog == null) {
      dialog = new AppDialog.Builder<>(this);
      dialog.setLayoutRes(R.layout.dialog_manual_rewrite)
          .setGravity(Gravity.CENTER)
          .setAnimStyle(R.style.IOSAnimStyle)
          .setCancelable(false)
          .setCanceledOnTouchOutside(false);
    }
    // Looked up on every call because the dialog is shared; its text is overwritten with this
    // call's starting text.
    EditText editText = (EditText) dialog.findViewById(R.id.input_et);
    editText.setText(keyword);
    // Both listeners are registered again on every call, so the ok handler uses this call's edit
    // text and position rather than those of an earlier call.
    dialog.setOnViewClick(R.id.cancel_tv, (appDialog, view) -> {
          if (appDialog != null) appDialog.dismiss();
        })
        .setOnViewClick(R.id.ok_tv, (appDialog, view) -> saveRewriteEdit(editText,position,appDialog,view));

    dialog.show();
  }

  /**
   * For -1, an unchanged text is refused with a toast and the dialog stays open; any other text,
   * including an empty one, is appended as a new row. For a real position, the row's content is
   * overwritten in place with no comparison. The dialog is dismissed only after a save.
   */
  private void saveRewriteEdit(EditText editText,int position, AppDialog appDialog, View view) {
    String s = editText.getText().toString();
    if (position== -1) {
      if(originalSentence.equals(s)){
        showTextToast("请改动后再保存！");
        return;
      }
      MovieContentBean bean = new MovieContentBean();
      bean.setContent(s);
      contents.add(bean);
      // The new row's index is size minus one, so with three rows after the add, row 2 is reported
      // as inserted.
      adapter.notifyItemInserted(contents.size() - 1);
      scrollToPosition(adapter.getItemCount() - 1);
    }else{
      adapter.getItem(position).setContent(s);
      adapter.notifyItemChanged(position);
    }
    if (appDialog != null) appDialog.dismiss();
  }

  /**
   * Posts the original sentence as the content field of a JSON-serialised ParamsInfos under the
   * fixed command code "1007". The reply's code picks the path: 200 appends a rewrite, 400 shows a
   * tip chosen from the message, and anything else shows the message as a toast.
   */
  private void requestRewrite() {
    ParamsInfos params = new ParamsInfos();
    params.content = originalSentence;
    String json = new Gson().toJson(params);
    ChatRequests.postCommandFive(this, "1007", json, 0, new UrlCallback() {
      // A failure only hides the progress indicator and shows no message.
      @Override public void onFailed(String msg) {
        dismissProgress();
      }

      @Override public void onSuccess(String s) {
        dismissProgress();
        ChatInfo chatInfo = new Gson().fromJson(s, ChatInfo.class);
        if (chatInfo.code == 200) {
          // Results are joined with no separator, and "\n\n" is stripped only from the first one,
          // so ["\n\nA", "B\n\nC"] becomes "AB\n\nC".
          StringBuilder stringBuffer = new StringBuilder();
          for (int i = 0; i < chatInfo.data.results.size(); i++) {
            if (i == 0) {
              stringBuffer.append(chatInfo.data.results.get(i).replace("\n\n", ""));
            } else {
              stringBuffer.append(chatInfo.data.results.get(i));
            }
          }
          // A coin is consumed only on a 200 reply.
          CoinManager.getInstance().consumeOneCoin();
          highlightIllegalTexts(chatInfo);
          MovieContentBean bean = new MovieContentBean();
          bean.setContent(stringBuffer.toString());
          contents.add(bean);
          adapter.notifyDataSetChanged();
          scrollToPosition(adapter.getItemCount() - 1);
        } else if (chatInfo.code == 400) {
          // An empty message is replaced by a default server-error text before the comparisons
          // below.
          if (StringUtil.isEmpty(chatInfo.message)) {
            chatInfo.message = "服务器错误，请修改后重试!";
          }
          if (chatInfo.message.equals("请求内容不合法，请修改后重试!")) {
            String content = params.content;
            // A sentence longer than 15 characters is shortened to its first 6 characters, "..."
            // and its last 6 characters. For example, a 20-character sentence shows indices 0-5
            // and 14-19, while one of exactly 15 characters is shown whole.
            if (content.length() > 15) {
              Utils.showTip(MovieEditActivity.this, "'" + content.substring(0, 6) + "..." +
                              content.substring(content.length() - 6, content.length()) +
                              "'以上内容含有违规，请修改后重试!", "取消",
                      "知道了", null);
            } else {
              Utils.showTip(MovieEditActivity.this, "'" + content + "'以上内容含有违规，请修改后重试!", "取消",
                      "知道了", null);
            }
          } else if (chatInfo.message.contains("timeout")) {
            Utils.showTip(MovieEditActivity.this, "服务器连接超时，请重试!",
                    "取消", "知道了", null);
          } else {
            Utils.showTip(MovieEditActivity.this, chatInfo.message, "取消", "知道了",
                    null);
            dismissProgress();
          }
        } else {
          showTextToast(chatInfo.message);
        }
      }
    });
  }

  // colours the parts of the original sentence that the server reported as illegal
  private void highlightIllegalTexts(ChatInfo chatInfo) {
    // Acts only when the message mentions "illegalTexts" and parses into an IllegalBean with a
    // non-empty list; otherwise the sentence view is left as it is.
    if (!StringUtil.isEmpty(chatInfo.message)) {
      if (chatInfo.message.contains("illegalTexts")) {
        IllegalBean illegalBean = GsonUtils.jsonToBean(chatInfo.message, IllegalBean.class);
        List<String> illegalTexts = illegalBean.getIllegalTexts();
        SpannableStringBuilder builder;
        if (illegalTexts != null && !illegalTexts.isEmpty()) {
          builder = new SpannableStringBuilder(originalSentence);
          for (int i = 0, size = illegalTexts.size(); i < size; i++) {
            String illegalText = illegalTexts.get(i);
            // Only the first occurrence is coloured. For "abcabc" with flagged "bc", indices 1 to
            // 3 are coloured and the second "bc" is not; texts that don't occur are skipped.
            int start = originalSentence.indexOf(illegalText);
            if (start < 0) continue;
            int end = start + illegalText.length();
            // a span instance can only cover one range, so each text gets its own
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FF3661"));
            builder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
          }
          mOriginalSentenceTv.setMovementMethod(LinkMovementMethod.getInstance());
          mOriginalSentenceTv.setText(builder);
        }
      }
    }
  }

  /**
   * The scroll is posted to run 100 ms later rather than immediately after the adapter
   * notification that precedes each call.
   */
  private void scrollToPosition(int position) {
    mRecyclerView.postDelayed(new Runnable() {
      @Override public void run() {
        mRecyclerView.scrollToPosition(position);
      }
    }, 100);
  }
}
