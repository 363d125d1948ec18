/*
 * Collects typed references to the views in fragment_chat: a text input, a send icon, two lists, a
 * nested scroll container, three prompt items with their texts, several containers and status
 * texts. inflate builds the tree and hands it to bind, which looks up twenty-one children by ID in
 * a fixed order, stops at the first absent one and throws a NullPointerException naming it. When
 * all are present, bind builds an immutable holder. contentLayout is not looked up; it is the root
 * itself.
 */
package com.qj.aicze.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.qj.aicze.R;
import com.qj.aicze.widget.SlideRecyclerView;
import com.qj.baseutils.widget.GridViewForScrollView;

public final class FragmentChatBinding implements ViewBinding {
  /**
   * Returned by getRoot and also stored as contentLayout, so the two fields always hold the same
   * object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomActionsContainer;

  @NonNull
  public final LinearLayout chatExpLayout;

  @NonNull
  public final GridViewForScrollView chatExpView;

  /**
   * Declared as a plain View, so bind accepts any widget class under chat_title_bar; code that
   * needs a specific type must cast it.
   */
  @NonNull
  public final View chatTitleBar;

  @NonNull
  public final LinearLayout collectButton;

  @NonNull
  public final TextView freeTimesText;

  @NonNull
  public final EditText inputEdit;

  /**
   * bind assigns the root view here rather than a child, so changing contentLayout, for example
   * its padding or visibility, affects the whole layout.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView sendImage;

  @NonNull
  public final NestedScrollView nestedScroll;

  /**
   * Found under photo_fetch_iv but typed as LinearLayout; that element must stay a LinearLayout in
   * the layout, or the lookup throws ClassCastException.
   */
  @NonNull
  public final LinearLayout photoFetchButton;

  @NonNull
  public final RelativeLayout promptOneItem;

  @NonNull
  public final TextView promptOneText;

  @NonNull
  public final RelativeLayout promptThreeItem;

  @NonNull
  public final TextView promptThreeText;

  @NonNull
  public final RelativeLayout promptTwoItem;

  @NonNull
  public final TextView promptTwoText;

  @NonNull
  public final SlideRecyclerView recyclerView;

  @NonNull
  public final LinearLayout refreshPromptContainer;

  @NonNull
  public final RecyclerView sendBottomRecycler;

  @NonNull
  public final TextView stopAnswerText;

  @NonNull
  public final FrameLayout welcomePromptContainer;

  /**
   * Only bind calls this. The argument order must match the field list, because many parameters
   * share a type: swapping two TextViews or two RelativeLayouts would still compile but bind the
   * wrong views.
   */
  private FragmentChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomActionsContainer, @NonNull LinearLayout chatExpLayout,
      @NonNull GridViewForScrollView chatExpView, @NonNull View chatTitleBar,
      @NonNull LinearLayout collectButton, @NonNull TextView freeTimesText,
      @NonNull EditText inputEdit, @NonNull ConstraintLayout contentLayout,
      @NonNull ImageView sendImage, @NonNull NestedScrollView nestedScroll,
      @NonNull LinearLayout photoFetchButton, @NonNull RelativeLayout promptOneItem,
      @NonNull TextView promptOneText, @NonNull RelativeLayout promptThreeItem,
      @NonNull TextView promptThreeText, @NonNull RelativeLayout promptTwoItem,
      @NonNull TextView promptTwoText, @NonNull SlideRecyclerView recyclerView,
      @NonNull LinearLayout refreshPromptContainer, @NonNull RecyclerView sendBottomRecycler,
      @NonNull TextView stopAnswerText, @NonNull FrameLayout welcomePromptContainer) {
    this.rootView = rootView;
    this.bottomActionsContainer = bottomActionsContainer;
    this.chatExpLayout = chatExpLayout;
    this.chatExpView = chatExpView;
    this.chatTitleBar = chatTitleBar;
    this.collectButton = collectButton;
    this.freeTimesText = freeTimesText;
    this.inputEdit = inputEdit;
    this.contentLayout = contentLayout;
    this.sendImage = sendImage;
    this.nestedScroll = nestedScroll;
    this.photoFetchButton = photoFetchButton;
    this.promptOneItem = promptOneItem;
    this.promptOneText = promptOneText;
    this.promptThreeItem = promptThreeItem;
    this.promptThreeText = promptThreeText;
    this.promptTwoItem = promptTwoItem;
    this.promptTwoText = promptTwoText;
    this.recyclerView = recyclerView;
    this.refreshPromptContainer = refreshPromptContainer;
    this.sendBottomRecycler = sendBottomRecycler;
    this.stopAnswerText = stopAnswerText;
    this.welcomePromptContainer = welcomePromptContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false here, so the returned binding wraps the inflated ConstraintLayout
   * and not the parent; attachToParent true adds it afterwards and needs a non-null parent.
   */
  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found, for the error message.
    int id;
    // Each step assigns id before calling findViewById, so on a break the handler reports that
    // exact view. Views after the first missing one are never looked up, so a layout missing both
    // prompt_one_tv and tv_stop_answer reports only prompt_one_tv.
    missingId: {
      id = R.id.bottom_actions_container;
      LinearLayout bottomActionsContainer = rootView.findViewById(R.id.bottom_actions_container);
      if (bottomActionsContainer == null) {
        break missingId;
      }

      id = R.id.chat_exp_ll;
      LinearLayout chatExpLayout = rootView.findViewById(R.id.chat_exp_ll);
      if (chatExpLayout == null) {
        break missingId;
      }

      id = R.id.chat_exp_rv;
      GridViewForScrollView chatExpView = rootView.findViewById(R.id.chat_exp_rv);
      if (chatExpView == null) {
        break missingId;
      }

      id = R.id.chat_title_bar;
      View chatTitleBar = rootView.findViewById(R.id.chat_title_bar);
      if (chatTitleBar == null) {
        break missingId;
      }

      id = R.id.collect_btn;
      LinearLayout collectButton = rootView.findViewById(R.id.collect_btn);
      if (collectButton == null) {
        break missingId;
      }

      id = R.id.free_times_tv;
      TextView freeTimesText = rootView.findViewById(R.id.free_times_tv);
      if (freeTimesText == null) {
        break missingId;
      }

      id = R.id.m_input_et;
      EditText inputEdit = rootView.findViewById(R.id.m_input_et);
      if (inputEdit == null) {
        break missingId;
      }

      // No lookup happens here and id is not updated, so this step never takes the missing-view
      // path. The cast runs after seven successful lookups, so a root that is not a
      // ConstraintLayout throws ClassCastException here only when those seven exist; if one of
      // them is absent, the NullPointerException comes first.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.m_send_iv;
      ImageView sendImage = rootView.findViewById(R.id.m_send_iv);
      if (sendImage == null) {
        break missingId;
      }

      id = R.id.nested_scrollview;
      NestedScrollView nestedScroll = rootView.findViewById(R.id.nested_scrollview);
      if (nestedScroll == null) {
        break missingId;
      }

      id = R.id.photo_fetch_iv;
      LinearLayout photoFetchButton = rootView.findViewById(R.id.photo_fetch_iv);
      if (photoFetchButton == null) {
        break missingId;
      }

      id = R.id.prompt_one_item;
      RelativeLayout promptOneItem = rootView.findViewById(R.id.prompt_one_item);
      if (promptOneItem == null) {
        break missingId;
      }

      id = R.id.prompt_one_tv;
      TextView promptOneText = rootView.findViewById(R.id.prompt_one_tv);
      if (promptOneText == null) {
        break missingId;
      }

      id = R.id.prompt_three_item;
      RelativeLayout promptThreeItem = rootView.findViewById(R.id.prompt_three_item);
      if (promptThreeItem == null) {
        break missingId;
      }

      id = R.id.prompt_three_tv;
      TextView promptThreeText = rootView.findViewById(R.id.prompt_three_tv);
      if (promptThreeText == null) {
        break missingId;
      }

      id = R.id.prompt_two_item;
      RelativeLayout promptTwoItem = rootView.findViewById(R.id.prompt_two_item);
      if (promptTwoItem == null) {
        break missingId;
      }

      id = R.id.prompt_two_tv;
      TextView promptTwoText = rootView.findViewById(R.id.prompt_two_tv);
      if (promptTwoText == null) {
        break missingId;
      }

      // recycler_view must be a SlideRecyclerView, while send_bottom_recycler below only needs to
      // be a RecyclerView; each lookup is checked against its own declared type.
      id = R.id.recycler_view;
      SlideRecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_prompt_container;
      LinearLayout refreshPromptContainer = rootView.findViewById(R.id.refresh_prompt_container);
      if (refreshPromptContainer == null) {
        break missingId;
      }

      id = R.id.send_bottom_recycler;
      RecyclerView sendBottomRecycler = rootView.findViewById(R.id.send_bottom_recycler);
      if (sendBottomRecycler == null) {
        break missingId;
      }

      id = R.id.tv_stop_answer;
      TextView stopAnswerText = rootView.findViewById(R.id.tv_stop_answer);
      if (stopAnswerText == null) {
        break missingId;
      }

      id = R.id.welcome_prompt_container;
      FrameLayout welcomePromptContainer = rootView.findViewById(R.id.welcome_prompt_container);
      if (welcomePromptContainer == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups returned non-null; the root is passed twice, once
      // as rootView and once as contentLayout.
      return new FragmentChatBinding((ConstraintLayout) rootView, bottomActionsContainer,
          chatExpLayout, chatExpView, chatTitleBar, collectButton, freeTimesText, inputEdit,
          contentLayout, sendImage, nestedScroll, photoFetchButton, promptOneItem, promptOneText,
          promptThreeItem, promptThreeText, promptTwoItem, promptTwoText, recyclerView,
          refreshPromptContainer, sendBottomRecycler, stopAnswerText, welcomePromptContainer);
    }
    // getResourceName produces package:type/entry for the message; an id unknown to these
    // resources makes it throw Resources.NotFoundException, which then replaces the
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
