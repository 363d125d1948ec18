/*
 * Binds GalleryFilmActivity2's seventeen view fields to views found by id and routes clicks on
 * twelve views to its one onViewClicked method. Five views are both a field and a click source.
 * Each of these is looked up once as a plain View, cast into its field, and then given a listener.
 * The other seven click sources have no field. Binding happens entirely in the constructor. unbind
 * clears every field and listener and may run only once per instance.
 */
package com.qj.aicze.aiui.activity.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.Unbinder;

import com.qj.aicze.R;
import com.qj.aicze.widget.ChineseNumberEditText;

public class GalleryFilmActivity2_ViewBinding implements Unbinder {
  private GalleryFilmActivity2 target;

  /**
   * view1 to view12 keep the clickable views in the order they are bound, so that unbind can
   * detach each listener. view1 to view5 are the same objects as the dual-use fields.
   */
  private View view1;

  private View view2;

  private View view3;

  private View view4;

  private View view5;

  private View view6;

  private View view7;

  private View view8;

  private View view9;

  private View view10;

  private View view11;

  private View view12;

  @UiThread
  public GalleryFilmActivity2_ViewBinding(GalleryFilmActivity2 target) {
    // Uses the decor view as the search root, so the activity's layout must already be set when
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GalleryFilmActivity2_ViewBinding(final GalleryFilmActivity2 target, View source) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    // The right-side layout is needed both as mRightLl and as a click target. It is found once as
    // a View, and Utils.castView then checks its class, throwing with the field description if the
    // layout holds a different type.
    view1 = Utils.findRequiredView(source, R.id.m_right_ll, "field 'mRightLl' and method 'onViewClicked'");
    target.mRightLl = Utils.castView(view1, R.id.m_right_ll, "field 'mRightLl'", LinearLayout.class);
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The AI-text and input-text tabs follow the same pattern, field plus click, each cast to
    // TextView.
    view2 = Utils.findRequiredView(source, R.id.tv_ai_text, "field 'mAiTextTv' and method 'onViewClicked'");
    target.mAiTextTv = Utils.castView(view2, R.id.tv_ai_text, "field 'mAiTextTv'", TextView.class);
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view3 = Utils.findRequiredView(source, R.id.tv_input_text, "field 'mInputTextTv' and method 'onViewClicked'");
    target.mInputTextTv = Utils.castView(view3, R.id.tv_input_text, "field 'mInputTextTv'", TextView.class);
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The view with id et must be a ChineseNumberEditText in the layout. A plain EditText there
    // would fail the type check and stop binding.
    target.mInputEt = Utils.findRequiredViewAsType(source, R.id.et, "field 'mInputEt'", ChineseNumberEditText.class);
    target.mInputMenuRl = Utils.findRequiredViewAsType(source, R.id.rl_intput_menu, "field 'mInputMenuRl'", RelativeLayout.class);
    target.mTextNumTv = Utils.findRequiredViewAsType(source, R.id.tv_text_num, "field 'mTextNumTv'", TextView.class);
    // The apply button is also bound as a field, so the activity can both read it as mTvApply and
    // receive its clicks.
    view4 = Utils.findRequiredView(source, R.id.tv_apply, "field 'mTvApply' and method 'onViewClicked'");
    target.mTvApply = Utils.castView(view4, R.id.tv_apply, "field 'mTvApply'", TextView.class);
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mVideoTv = Utils.findRequiredViewAsType(source, R.id.video_tv, "field 'mVideoTv'", TextView.class);
    // The field is named pace_tv, matching the id rather than the m-prefixed style of the other
    // fields.
    target.pace_tv = Utils.findRequiredViewAsType(source, R.id.pace_tv, "field 'pace_tv'", TextView.class);
    // The dubbing-pace layout is the fifth and last view that is both a field and a click source.
    view5 = Utils.findRequiredView(source, R.id.dubbing_pace_ll, "field 'dubbingPaceLl' and method 'onViewClicked'");
    target.dubbingPaceLl = Utils.castView(view5, R.id.dubbing_pace_ll, "field 'dubbingPaceLl'", LinearLayout.class);
    view5.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mAudioTv = Utils.findRequiredViewAsType(source, R.id.audio_tv, "field 'mAudioTv'", TextView.class);
    target.mDubbingTv = Utils.findRequiredViewAsType(source, R.id.dubbing_tv, "field 'mDubbingTv'", TextView.class);
    // Both RecyclerViews are only located and typed here; nothing in this binding gives them a
    // layout manager or adapter.
    target.mMaterialTabRv = Utils.findRequiredViewAsType(source, R.id.material_tab_rv, "field 'mMaterialTabRv'", RecyclerView.class);
    target.mMaterialRv = Utils.findRequiredViewAsType(source, R.id.material_rv, "field 'mMaterialRv'", RecyclerView.class);
    target.functionLayout = Utils.findRequiredViewAsType(source, R.id.function_layout, "field 'functionLayout'", ConstraintLayout.class);
    target.galleryFilmScroll = Utils.findRequiredViewAsType(source, R.id.gallery_film_scroll, "field 'galleryFilmScroll'", NestedScrollView.class);
    // From here on, seven views (delete, random example, link and audio drops, anchor, audio and
    // video rows) only forward clicks and have no field on the activity.
    view6 = Utils.findRequiredView(source, R.id.del_tv, "method 'onViewClicked'");
    view6.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view7 = Utils.findRequiredView(source, R.id.tv_random_example, "method 'onViewClicked'");
    view7.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view8 = Utils.findRequiredView(source, R.id.tv_link_drop, "method 'onViewClicked'");
    view8.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view9 = Utils.findRequiredView(source, R.id.tv_audio_drop, "method 'onViewClicked'");
    view9.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view10 = Utils.findRequiredView(source, R.id.anchor_ll, "method 'onViewClicked'");
    view10.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view11 = Utils.findRequiredView(source, R.id.audio_ll, "method 'onViewClicked'");
    view11.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view12 = Utils.findRequiredView(source, R.id.video_ll, "method 'onViewClicked'");
    view12.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryFilmActivity2 target = this.target;
    // Nulling target before clearing marks this binding as spent, so a repeated unbind throws
    // IllegalStateException rather than running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, any activity code that touches these fields gets null, so it must
    // not run after unbind.
    target.mTitleTv = null;
    target.mRightLl = null;
    target.mAiTextTv = null;
    target.mInputTextTv = null;
    target.mInputEt = null;
    target.mInputMenuRl = null;
    target.mTextNumTv = null;
    target.mTvApply = null;
    target.mVideoTv = null;
    target.pace_tv = null;
    target.dubbingPaceLl = null;
    target.mAudioTv = null;
    target.mDubbingTv = null;
    target.mMaterialTabRv = null;
    target.mMaterialRv = null;
    target.functionLayout = null;
    target.galleryFilmScroll = null;

    // Each listener is detached before its reference is dropped, so the twelve views stop holding
    // the anonymous listeners and, through them, the activity.
    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
    view4.setOnClickListener(null);
    view4 = null;
    view5.setOnClickListener(null);
    view5 = null;
    view6.setOnClickListener(null);
    view6 = null;
    view7.setOnClickListener(null);
    view7 = null;
    view8.setOnClickListener(null);
    view8 = null;
    view9.setOnClickListener(null);
    view9 = null;
    view10.setOnClickListener(null);
    view10 = null;
    view11.setOnClickListener(null);
    view11 = null;
    view12.setOnClickListener(null);
    view12 = null;
  }
}
