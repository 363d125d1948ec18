/*
 * Connects CompositionCorrectionActivity's view fields to the views in its layout, and sends
 * clicks on four of them to the activity's onViewClicked, following ButterKnife's Unbinder
 * contract. The constructor finds each required view by id under the source view, casts it and
 * stores it on the target. The four clickable views are also kept in this binding's own fields so
 * that unbind can later detach their listeners. unbind may run only once, and after it every bound
 * field on the activity is null.
 */
package com.qj.aicze.xzui.activity.tools;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qj.aicze.R;

public class CompositionCorrectionActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null means the bindings have been cleared.
   */
  private CompositionCorrectionActivity target;

  /**
   * The share view is kept here only so unbind can remove its click listener; the same holds for
   * the next three fields.
   */
  private View shareTvView;

  private View saveTvView;

  private View scoreMarkerTvView;

  private View fullTextPolishingLlView;

  @UiThread
  public CompositionCorrectionActivity_ViewBinding(CompositionCorrectionActivity target) {
    // The window's decor view is the search root, so lookups cover the whole activity window. The
    // content view must already be set, because a required view missing from the hierarchy makes
    // the lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompositionCorrectionActivity_ViewBinding(final CompositionCorrectionActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string is used only in the error message when the view is missing or of the
    // wrong type.
    view = Utils.findRequiredView(source, R.id.share_tv, "field 'mShareTv' and method 'onViewClicked'");
    target.mShareTv = Utils.castView(view, R.id.share_tv, "field 'mShareTv'", TextView.class);
    shareTvView = view;
    // The debouncing listener drops repeat clicks that arrive in the same frame, so a quick double
    // tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_tv, "field 'mSaveTv' and method 'onViewClicked'");
    target.mSaveTv = Utils.castView(view, R.id.save_tv, "field 'mSaveTv'", TextView.class);
    saveTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.score_marker_tv, "field 'mScoreMarkerTv' and method 'onViewClicked'");
    target.mScoreMarkerTv = Utils.castView(view, R.id.score_marker_tv, "field 'mScoreMarkerTv'", TextView.class);
    scoreMarkerTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views have no click handler, so lookup and cast happen in one step and no reference is
    // kept in this binding.
    target.mNumberWordsTv = Utils.findRequiredViewAsType(source, R.id.number_words_tv, "field 'mNumberWordsTv'", TextView.class);
    target.mResultTv = Utils.findRequiredViewAsType(source, R.id.result_tv, "field 'mResultTv'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.full_text_polishing_ll, "field 'mFullTextPolishingLl' and method 'onViewClicked'");
    target.mFullTextPolishingLl = Utils.castView(view, R.id.full_text_polishing_ll, "field 'mFullTextPolishingLl'", LinearLayout.class);
    fullTextPolishingLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mBottomSheet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'mBottomSheet'", LinearLayout.class);
    target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
    target.mMarkIv = Utils.findRequiredViewAsType(source, R.id.mark_iv, "field 'mMarkIv'", ImageView.class);
    target.image1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'image1'", ImageView.class);
    target.image2 = Utils.findRequiredViewAsType(source, R.id.image2, "field 'image2'", ImageView.class);
    target.image3 = Utils.findRequiredViewAsType(source, R.id.image3, "field 'image3'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompositionCorrectionActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShareTv = null;
    target.mSaveTv = null;
    target.mScoreMarkerTv = null;
    target.mNumberWordsTv = null;
    target.mResultTv = null;
    target.mRecyclerView = null;
    target.mFullTextPolishingLl = null;
    target.mBottomSheet = null;
    target.mCoordinatorLayout = null;
    target.mMarkIv = null;
    target.image1 = null;
    target.image2 = null;
    target.image3 = null;

    // Each anonymous listener captures the activity, so removing them stops the views from keeping
    // it reachable after unbind.
    shareTvView.setOnClickListener(null);
    shareTvView = null;
    saveTvView.setOnClickListener(null);
    saveTvView = null;
    scoreMarkerTvView.setOnClickListener(null);
    scoreMarkerTvView = null;
    fullTextPolishingLlView.setOnClickListener(null);
    fullTextPolishingLlView = null;
  }
}
