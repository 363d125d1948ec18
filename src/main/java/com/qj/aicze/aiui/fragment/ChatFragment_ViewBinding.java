/*
 * Connects ChatFragment's view fields and click handlers to a layout, then undoes both in unbind.
 * The constructor fills each annotated field by id and, for clickable views, installs a listener
 * that forwards to the fragment. Views that get a listener are also kept in this class's own
 * fields. unbind clears the fragment's fields, then uses those kept references to remove each
 * listener, since every listener holds the fragment as target.
 */
package com.qj.aicze.aiui.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import butterknife.Unbinder;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.qj.aicze.R;
import com.qj.aicze.widget.SlideRecyclerView;
import com.qj.baseutils.widget.GridViewForScrollView;

public class ChatFragment_ViewBinding implements Unbinder {
  private ChatFragment target;

  /**
   * Kept only so unbind can reach the view and remove its listener; the fragment's mSendIv is
   * nulled separately.
   */
  private View sendIvView;

  private View stopAnswerView;

  private View refreshPromptContainerView;

  private View exampleGvView;

  private View photoFetchIvView;

  private View collectBtnView;

  private View promptOneItemView;

  private View promptTwoItemView;

  private View promptThreeItemView;

  @UiThread
  public ChatFragment_ViewBinding(final ChatFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException if the id is missing from source; the quoted
    // text only names the field or method in that error.
    target.mRootLl = Utils.findRequiredView(source, R.id.m_root_ll, "field 'mRootLl'");
    target.mChatTitleBar = Utils.findRequiredView(source, R.id.chat_title_bar, "field 'mChatTitleBar'");
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scrollview, "field 'mNestedScrollView'", NestedScrollView.class);
    target.mWelcomePromptContainer = Utils.findRequiredView(source, R.id.welcome_prompt_container, "field 'mWelcomePromptContainer'");
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", SlideRecyclerView.class);
    target.mInputEt = Utils.findRequiredViewAsType(source, R.id.m_input_et, "field 'mInputEt'", EditText.class);
    target.sendBottomRecycler = Utils.findRequiredViewAsType(source, R.id.send_bottom_recycler, "field 'sendBottomRecycler'", RecyclerView.class);
    // The shared local view is reused for every id that also needs a listener, and is then copied
    // into the matching field.
    view = Utils.findRequiredView(source, R.id.m_send_iv, "field 'mSendIv' and method 'onViewClicked'");
    // castView throws if the view found is not an ImageView.
    target.mSendIv = Utils.castView(view, R.id.m_send_iv, "field 'mSendIv'", ImageView.class);
    sendIvView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run the re-enable
    // step it posts after each accepted click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view below calls the same onViewClicked with itself as the argument, so
        // the view's id is what tells the clicks apart.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_stop_answer, "field 'mStopAnswer' and method 'onViewClicked'");
    target.mStopAnswer = Utils.castView(view, R.id.tv_stop_answer, "field 'mStopAnswer'", TextView.class);
    stopAnswerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mFreeTimesTv = Utils.findRequiredViewAsType(source, R.id.free_times_tv, "field 'mFreeTimesTv'", TextView.class);
    target.mChatExpLl = Utils.findRequiredViewAsType(source, R.id.chat_exp_ll, "field 'mChatExpLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.refresh_prompt_container, "field 'mRefreshPromptContainer' and method 'onViewClicked'");
    target.mRefreshPromptContainer = view;
    refreshPromptContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mPromptOneTv = Utils.findRequiredViewAsType(source, R.id.prompt_one_tv, "field 'mPromptOneTv'", TextView.class);
    target.mPromptTwoTv = Utils.findRequiredViewAsType(source, R.id.prompt_two_tv, "field 'mPromptTwoTv'", TextView.class);
    target.mPromptThreeTv = Utils.findRequiredViewAsType(source, R.id.prompt_three_tv, "field 'mPromptThreeTv'", TextView.class);
    target.mBottomActionsContainer = Utils.findRequiredViewAsType(source, R.id.bottom_actions_container, "field 'mBottomActionsContainer'", LinearLayout.class);
    // The view is looked up by the id chat_exp_rv but the field type is GridViewForScrollView, so
    // the layout must hold that type at this id.
    view = Utils.findRequiredView(source, R.id.chat_exp_rv, "field 'mExampleGv' and method 'OnExampleItemClick'");
    target.mExampleGv = Utils.castView(view, R.id.chat_exp_rv, "field 'mExampleGv'", GridViewForScrollView.class);
    exampleGvView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.OnExampleItemClick(position);
        GravityEngineAutoTrackHelper.trackListView(parent, itemView, position);
      }
    });
    // No field is bound for this view, only a click listener, so photoFetchIvView is the only
    // reference to it.
    view = Utils.findRequiredView(source, R.id.photo_fetch_iv, "method 'onViewClicked'");
    photoFetchIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.collect_btn, "method 'onViewClicked'");
    collectBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.prompt_one_item, "method 'onViewClicked'");
    promptOneItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.prompt_two_item, "method 'onViewClicked'");
    promptTwoItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.prompt_three_item, "method 'onViewClicked'");
    promptThreeItemView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call fail at the check above.
    this.target = null;

    // Clearing the fragment's fields means it no longer holds these views after unbind.
    target.mRootLl = null;
    target.mChatTitleBar = null;
    target.mNestedScrollView = null;
    target.mWelcomePromptContainer = null;
    target.mRecyclerView = null;
    target.mInputEt = null;
    target.sendBottomRecycler = null;
    target.mSendIv = null;
    target.mStopAnswer = null;
    target.mFreeTimesTv = null;
    target.mChatExpLl = null;
    target.mRefreshPromptContainer = null;
    target.mPromptOneTv = null;
    target.mPromptTwoTv = null;
    target.mPromptThreeTv = null;
    target.mBottomActionsContainer = null;
    target.mExampleGv = null;

    // Each listener captures the fragment, so removing it from the view drops that reference.
    // These calls assume the constructor completed, because a null kept view would throw
    // NullPointerException here.
    sendIvView.setOnClickListener(null);
    sendIvView = null;
    stopAnswerView.setOnClickListener(null);
    stopAnswerView = null;
    refreshPromptContainerView.setOnClickListener(null);
    refreshPromptContainerView = null;
    ((AdapterView<?>) exampleGvView).setOnItemClickListener(null);
    exampleGvView = null;
    photoFetchIvView.setOnClickListener(null);
    photoFetchIvView = null;
    collectBtnView.setOnClickListener(null);
    collectBtnView = null;
    promptOneItemView.setOnClickListener(null);
    promptOneItemView = null;
    promptTwoItemView.setOnClickListener(null);
    promptTwoItemView = null;
    promptThreeItemView.setOnClickListener(null);
    promptThreeItemView = null;
  }
}
