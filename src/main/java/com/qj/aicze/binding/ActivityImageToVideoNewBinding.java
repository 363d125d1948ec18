/*
 * Gives typed access to the views of the activity_image_to_video_new layout, so callers need not
 * call findViewById themselves. inflate builds the view tree from that layout, attaches it to a
 * parent if asked, and passes the root to bind. bind looks up every required child by id and wraps
 * the titleBar child in a RootViewBinding. It builds an instance only when every lookup succeeds,
 * and otherwise throws a NullPointerException that names the first missing id. All fields are
 * final and set once in the private constructor, so a binding never changes after bind returns,
 * and getRoot hands back the root that bind was given.
 */
package com.qj.aicze.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.qj.aicze.R;
import com.qj.aicze.widget.ChineseNumberEditText;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot. The constructor is
 * private, so every instance comes from bind, directly or through one of the inflate overloads.
 */
public final class ActivityImageToVideoNewBinding implements ViewBinding {
  /**
   * Holds the same object that bind received, cast to ConstraintLayout. It is private and is read
   * only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout aiCreateTv;

  @NonNull
  public final LinearLayout bgMusicLl;

  @NonNull
  public final Button btnCreate;

  @NonNull
  public final ConstraintLayout btnDouble;

  @NonNull
  public final ConstraintLayout btnSingle;

  @NonNull
  public final LinearLayout createPatternLl;

  /**
   * Declared as the project's ChineseNumberEditText rather than a plain EditText. The layout
   * element with this id must therefore be that class or a subclass, or the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final ChineseNumberEditText etContent;

  @NonNull
  public final ImageView ivDouble;

  @NonNull
  public final ImageView ivSingle;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final LinearLayout ll1;

  @NonNull
  public final LinearLayout ll2;

  @NonNull
  public final LinearLayout ll3;

  @NonNull
  public final LinearLayout ll4;

  @NonNull
  public final LinearLayout ll5;

  @NonNull
  public final LinearLayout ll6;

  @NonNull
  public final LinearLayout llMenu;

  @NonNull
  public final NestedScrollView nestedScrollview;

  @NonNull
  public final LinearLayout recordVoiceLl;

  @NonNull
  public final RecyclerView rvPicList;

  @NonNull
  public final RecyclerView rvUploads;

  @NonNull
  public final ImageView selectDoubleIv;

  @NonNull
  public final ImageView selectSingleIv;

  /**
   * A nested binding rather than a View. Callers reach the title bar's own children through this
   * object.
   */
  @NonNull
  public final RootViewBinding titleBar;

  @NonNull
  public final TextView tvBgMusic;

  @NonNull
  public final TextView tvClear;

  @NonNull
  public final TextView tvDouble;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvPattern;

  @NonNull
  public final TextView tvRecordVoice;

  @NonNull
  public final TextView tvSingle;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final TextView tvVideoTimes;

  @NonNull
  public final LinearLayout videoTimesLl;

  /**
   * Typed as plain View, so any view class placed under this id in the layout satisfies bind.
   */
  @NonNull
  public final View viewInput;

  @NonNull
  public final View viewUpload;

  private ActivityImageToVideoNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout aiCreateTv, @NonNull LinearLayout bgMusicLl,
      @NonNull Button btnCreate, @NonNull ConstraintLayout btnDouble,
      @NonNull ConstraintLayout btnSingle, @NonNull LinearLayout createPatternLl,
      @NonNull ChineseNumberEditText etContent, @NonNull ImageView ivDouble,
      @NonNull ImageView ivSingle, @NonNull ImageView ivTop, @NonNull LinearLayout ll1,
      @NonNull LinearLayout ll2, @NonNull LinearLayout ll3, @NonNull LinearLayout ll4,
      @NonNull LinearLayout ll5, @NonNull LinearLayout ll6, @NonNull LinearLayout llMenu,
      @NonNull NestedScrollView nestedScrollview, @NonNull LinearLayout recordVoiceLl,
      @NonNull RecyclerView rvPicList, @NonNull RecyclerView rvUploads,
      @NonNull ImageView selectDoubleIv, @NonNull ImageView selectSingleIv,
      @NonNull RootViewBinding titleBar, @NonNull TextView tvBgMusic,
      @NonNull TextView tvClear, @NonNull TextView tvDouble, @NonNull TextView tvMore,
      @NonNull TextView tvPattern, @NonNull TextView tvRecordVoice,
      @NonNull TextView tvSingle, @NonNull TextView tvTotal, @NonNull TextView tvVideoTimes,
      @NonNull LinearLayout videoTimesLl, @NonNull View viewInput,
      @NonNull View viewUpload) {
    this.rootView = rootView;
    this.aiCreateTv = aiCreateTv;
    this.bgMusicLl = bgMusicLl;
    this.btnCreate = btnCreate;
    this.btnDouble = btnDouble;
    this.btnSingle = btnSingle;
    this.createPatternLl = createPatternLl;
    this.etContent = etContent;
    this.ivDouble = ivDouble;
    this.ivSingle = ivSingle;
    this.ivTop = ivTop;
    this.ll1 = ll1;
    this.ll2 = ll2;
    this.ll3 = ll3;
    this.ll4 = ll4;
    this.ll5 = ll5;
    this.ll6 = ll6;
    this.llMenu = llMenu;
    this.nestedScrollview = nestedScrollview;
    this.recordVoiceLl = recordVoiceLl;
    this.rvPicList = rvPicList;
    this.rvUploads = rvUploads;
    this.selectDoubleIv = selectDoubleIv;
    this.selectSingleIv = selectSingleIv;
    this.titleBar = titleBar;
    this.tvBgMusic = tvBgMusic;
    this.tvClear = tvClear;
    this.tvDouble = tvDouble;
    this.tvMore = tvMore;
    this.tvPattern = tvPattern;
    this.tvRecordVoice = tvRecordVoice;
    this.tvSingle = tvSingle;
    this.tvTotal = tvTotal;
    this.tvVideoTimes = tvVideoTimes;
    this.videoTimesLl = videoTimesLl;
    this.viewInput = viewInput;
    this.viewUpload = viewUpload;
  }

  /**
   * All required views must be present. The lookups run in a fixed order, and the first one that
   * fails stops the rest.
   */
  @NonNull
  public static ActivityImageToVideoNewBinding bind(@NonNull android.view.View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its id.
    int id;
    // A break out of this labeled block skips the return statement and falls through to the error
    // path below. At that point id still holds the id of the view that was not found.
    missingId: {
      // The id is assigned before each lookup so that a break reports the right view. For example,
      // if the layout lacks btnCreate, id equals R.id.btnCreate when the break happens, and the
      // exception names that entry.
      id = R.id.ai_create_tv;
      // findViewById searches rootView and all its descendants and returns the first match. A
      // duplicate id elsewhere in the tree can therefore be returned instead of the intended view.
      LinearLayout aiCreateTv = rootView.findViewById(R.id.ai_create_tv);
      if (aiCreateTv == null) {
        break missingId;
      }

      id = R.id.bg_music_ll;
      LinearLayout bgMusicLl = rootView.findViewById(R.id.bg_music_ll);
      if (bgMusicLl == null) {
        break missingId;
      }

      id = R.id.btnCreate;
      Button btnCreate = rootView.findViewById(R.id.btnCreate);
      if (btnCreate == null) {
        break missingId;
      }

      id = R.id.btnDouble;
      ConstraintLayout btnDouble = rootView.findViewById(R.id.btnDouble);
      if (btnDouble == null) {
        break missingId;
      }

      id = R.id.btnSingle;
      ConstraintLayout btnSingle = rootView.findViewById(R.id.btnSingle);
      if (btnSingle == null) {
        break missingId;
      }

      id = R.id.create_pattern_ll;
      LinearLayout createPatternLl = rootView.findViewById(R.id.create_pattern_ll);
      if (createPatternLl == null) {
        break missingId;
      }

      id = R.id.etContent;
      ChineseNumberEditText etContent = rootView.findViewById(R.id.etContent);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.iv_double;
      ImageView ivDouble = rootView.findViewById(R.id.iv_double);
      if (ivDouble == null) {
        break missingId;
      }

      id = R.id.iv_single;
      ImageView ivSingle = rootView.findViewById(R.id.iv_single);
      if (ivSingle == null) {
        break missingId;
      }

      id = R.id.iv_top;
      ImageView ivTop = rootView.findViewById(R.id.iv_top);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.ll_1;
      LinearLayout ll1 = rootView.findViewById(R.id.ll_1);
      if (ll1 == null) {
        break missingId;
      }

      id = R.id.ll_2;
      LinearLayout ll2 = rootView.findViewById(R.id.ll_2);
      if (ll2 == null) {
        break missingId;
      }

      id = R.id.ll_3;
      LinearLayout ll3 = rootView.findViewById(R.id.ll_3);
      if (ll3 == null) {
        break missingId;
      }

      id = R.id.ll_4;
      LinearLayout ll4 = rootView.findViewById(R.id.ll_4);
      if (ll4 == null) {
        break missingId;
      }

      id = R.id.ll_5;
      LinearLayout ll5 = rootView.findViewById(R.id.ll_5);
      if (ll5 == null) {
        break missingId;
      }

      id = R.id.ll_6;
      LinearLayout ll6 = rootView.findViewById(R.id.ll_6);
      if (ll6 == null) {
        break missingId;
      }

      id = R.id.llMenu;
      LinearLayout llMenu = rootView.findViewById(R.id.llMenu);
      if (llMenu == null) {
        break missingId;
      }

      id = R.id.nested_scrollview;
      NestedScrollView nestedScrollview = rootView.findViewById(R.id.nested_scrollview);
      if (nestedScrollview == null) {
        break missingId;
      }

      id = R.id.record_voice_ll;
      LinearLayout recordVoiceLl = rootView.findViewById(R.id.record_voice_ll);
      if (recordVoiceLl == null) {
        break missingId;
      }

      id = R.id.rvPicList;
      RecyclerView rvPicList = rootView.findViewById(R.id.rvPicList);
      if (rvPicList == null) {
        break missingId;
      }

      id = R.id.rvUploads;
      RecyclerView rvUploads = rootView.findViewById(R.id.rvUploads);
      if (rvUploads == null) {
        break missingId;
      }

      id = R.id.select_double_iv;
      ImageView selectDoubleIv = rootView.findViewById(R.id.select_double_iv);
      if (selectDoubleIv == null) {
        break missingId;
      }

      id = R.id.select_single_iv;
      ImageView selectSingleIv = rootView.findViewById(R.id.select_single_iv);
      if (selectSingleIv == null) {
        break missingId;
      }

      id = R.id.titleBar;
      // The included title bar is first fetched as a plain View, so its own class does not matter
      // here.
      View titleBar = rootView.findViewById(R.id.titleBar);
      if (titleBar == null) {
        break missingId;
      }
      // Runs only after the null check above, so RootViewBinding.bind is never handed null. Any
      // exception it throws propagates out of this bind unchanged.
      RootViewBinding binding_titleBar = RootViewBinding.bind(titleBar);

      id = R.id.tv_bg_music;
      TextView tvBgMusic = rootView.findViewById(R.id.tv_bg_music);
      if (tvBgMusic == null) {
        break missingId;
      }

      id = R.id.tvClear;
      TextView tvClear = rootView.findViewById(R.id.tvClear);
      if (tvClear == null) {
        break missingId;
      }

      id = R.id.tv_double;
      TextView tvDouble = rootView.findViewById(R.id.tv_double);
      if (tvDouble == null) {
        break missingId;
      }

      id = R.id.tvMore;
      TextView tvMore = rootView.findViewById(R.id.tvMore);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tv_pattern;
      TextView tvPattern = rootView.findViewById(R.id.tv_pattern);
      if (tvPattern == null) {
        break missingId;
      }

      id = R.id.tv_record_voice;
      TextView tvRecordVoice = rootView.findViewById(R.id.tv_record_voice);
      if (tvRecordVoice == null) {
        break missingId;
      }

      id = R.id.tv_single;
      TextView tvSingle = rootView.findViewById(R.id.tv_single);
      if (tvSingle == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      TextView tvTotal = rootView.findViewById(R.id.tvTotal);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.tv_video_times;
      TextView tvVideoTimes = rootView.findViewById(R.id.tv_video_times);
      if (tvVideoTimes == null) {
        break missingId;
      }

      id = R.id.video_times_ll;
      LinearLayout videoTimesLl = rootView.findViewById(R.id.video_times_ll);
      if (videoTimesLl == null) {
        break missingId;
      }

      id = R.id.viewInput;
      View viewInput = rootView.findViewById(R.id.viewInput);
      if (viewInput == null) {
        break missingId;
      }

      id = R.id.viewUpload;
      View viewUpload = rootView.findViewById(R.id.viewUpload);
      if (viewUpload == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout. Binding a tree with
      // another root type passes every lookup and then throws ClassCastException here.
      return new ActivityImageToVideoNewBinding((ConstraintLayout) rootView, aiCreateTv, bgMusicLl,
          btnCreate, btnDouble, btnSingle, createPatternLl, etContent, ivDouble, ivSingle, ivTop,
          ll1, ll2, ll3, ll4, ll5, ll6, llMenu, nestedScrollview, recordVoiceLl, rvPicList,
          rvUploads, selectDoubleIv, selectSingleIv, binding_titleBar, tvBgMusic, tvClear, tvDouble,
          tvMore, tvPattern, tvRecordVoice, tvSingle, tvTotal, tvVideoTimes, videoTimesLl,
          viewInput, viewUpload);
    }
    // Resources.getResourceName turns the numeric id into a readable package:type/name string for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view means the layout and this binding disagree. The method throws instead of
    // returning a partly filled object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivityImageToVideoNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment. The root's layout parameters are then not
    // generated from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageToVideoNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and adds the view by hand afterwards.
    // LayoutInflater returns the parent, not the inflated view, when it attaches, and bind needs
    // the layout's own root. If attachToParent is true, parent must be non-null, or addView
    // throws.
    View root = inflater.inflate(R.layout.activity_image_to_video_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binds the freshly inflated tree, so any layout mismatch surfaces here as the
    // NullPointerException from bind.
    return bind(root);
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout given to bind, the same view that was added to the parent when
    // attachToParent was true.
    return rootView;
  }
}
