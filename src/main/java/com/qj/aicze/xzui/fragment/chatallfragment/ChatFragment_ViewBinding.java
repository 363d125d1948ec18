/*
 * Connects a ChatFragment's view fields to the views in its inflated layout and sends clicks on
 * the send icon, the stop-answer text and the photo icon to the fragment's onViewClicked. The
 * constructor looks up each view by id, casts it to the field's type and installs a debouncing
 * click listener where a click is handled. It also keeps those three clickable views so that
 * unbind can detach their listeners. unbind nulls every bound field and drops the target, and a
 * second call throws.
 */
package com.qj.aicze.xzui.fragment.chatallfragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qj.aicze.R;
import com.qj.aicze.widget.SlideRecyclerView;

public class ChatFragment_ViewBinding implements Unbinder {
  private ChatFragment target;

  /**
   * Clickable views are held here as well as on the target, so unbind can clear their listeners;
   * the photo icon exists only here because the fragment has no field for it.
   */
  private View sendIvView;

  private View stopAnswerView;

  private View photoFetchView;

  @UiThread
  public ChatFragment_ViewBinding(final ChatFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing from the layout or the view has another
    // type; the quoted text names the field in that error.
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scrollview, "field 'mNestedScrollView'", NestedScrollView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", SlideRecyclerView.class);
    target.mInputEt = Utils.findRequiredViewAsType(source, R.id.m_input_et, "field 'mInputEt'", EditText.class);
    target.sendBottomRecycler = Utils.findRequiredViewAsType(source, R.id.send_bottom_recycler, "field 'sendBottomRecycler'", RecyclerView.class);
    // One lookup serves both the field and its click handler, so the description names both.
    view = Utils.findRequiredView(source, R.id.m_send_iv, "field 'mSendIv' and method 'onViewClicked'");
    target.mSendIv = Utils.castView(view, R.id.m_send_iv, "field 'mSendIv'", ImageView.class);
    sendIvView = view;
    // The debouncing listener drops rapid repeat taps, so one burst of taps calls onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mChatExpLl = Utils.findRequiredViewAsType(source, R.id.chat_exp_ll, "field 'mChatExpLl'", LinearLayout.class);
    target.mChatExpRv = Utils.findRequiredViewAsType(source, R.id.chat_exp_rv, "field 'mChatExpRv'", RecyclerView.class);
    target.mExpSubNameTv = Utils.findRequiredViewAsType(source, R.id.exp_subName_tv, "field 'mExpSubNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_stop_answer, "field 'tvStopAnswer' and method 'onViewClicked'");
    target.tvStopAnswer = Utils.castView(view, R.id.tv_stop_answer, "field 'tvStopAnswer'", TextView.class);
    stopAnswerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound only for its click, so the description names the method alone and no cast is done.
    view = Utils.findRequiredView(source, R.id.photo_fetch_iv, "method 'onViewClicked'");
    photoFetchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatFragment target = this.target;
    // Clearing target first makes any later unbind hit this check and throw instead of nulling
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNestedScrollView = null;
    target.mRecyclerView = null;
    target.mInputEt = null;
    target.sendBottomRecycler = null;
    target.mSendIv = null;
    target.mChatExpLl = null;
    target.mChatExpRv = null;
    target.mExpSubNameTv = null;
    target.tvStopAnswer = null;

    // Removing the listeners drops the anonymous listeners' references to the fragment along with
    // the views.
    sendIvView.setOnClickListener(null);
    sendIvView = null;
    stopAnswerView.setOnClickListener(null);
    stopAnswerView = null;
    photoFetchView.setOnClickListener(null);
    photoFetchView = null;
  }
}
