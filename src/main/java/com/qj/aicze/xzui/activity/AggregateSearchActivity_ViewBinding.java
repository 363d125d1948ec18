/*
 * Looks up the ten views that AggregateSearchActivity marks with @BindView and sends search_tv
 * clicks to its onViewClicked. unbind reverses both. The one-argument constructor takes views from
 * the window's decor view, so the activity's layout must be set first. unbind succeeds once per
 * instance.
 */
package com.qj.aicze.xzui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qj.aicze.R;

public class AggregateSearchActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind clears it, so a second call throws IllegalStateException.
   */
  private AggregateSearchActivity target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  private View viewSearchTv;

  @UiThread
  public AggregateSearchActivity_ViewBinding(AggregateSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AggregateSearchActivity_ViewBinding(final AggregateSearchActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the quoted field, if the id is missing or the view has
    // another type; for example, search_et must be an EditText and search_result_ll a
    // NestedScrollView.
    target.mTrendingSearchTv = Utils.findRequiredViewAsType(source, R.id.trending_search_tv, "field 'mTrendingSearchTv'", TextView.class);
    target.mTrendingSearchRv = Utils.findRequiredViewAsType(source, R.id.trending_search_rv, "field 'mTrendingSearchRv'", RecyclerView.class);
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'mSearchEt'", EditText.class);
    target.mSearchResultLl = Utils.findRequiredViewAsType(source, R.id.search_result_ll, "field 'mSearchResultLl'", NestedScrollView.class);
    target.mAiCreationTv = Utils.findRequiredViewAsType(source, R.id.ai_creation_tv, "field 'mAiCreationTv'", TextView.class);
    target.mAiCreationRv = Utils.findRequiredViewAsType(source, R.id.rv_ai_creation, "field 'mAiCreationRv'", RecyclerView.class);
    target.mPrivateAssistantTv = Utils.findRequiredViewAsType(source, R.id.private_assistant_tv, "field 'mPrivateAssistantTv'", TextView.class);
    target.mPrivateAssistantRv = Utils.findRequiredViewAsType(source, R.id.private_assistant_rv, "field 'mPrivateAssistantRv'", RecyclerView.class);
    target.mWorkTv = Utils.findRequiredViewAsType(source, R.id.work_tv, "field 'mWorkTv'", TextView.class);
    target.mWorkRv = Utils.findRequiredViewAsType(source, R.id.work_rv, "field 'mWorkRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.search_tv, "method 'onViewClicked'");
    viewSearchTv = view;
    // Debounced: further clicks are ignored until a reset posted to the main thread runs, so a
    // quick double tap triggers one search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AggregateSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any activity code that touches these views gets a NullPointerException instead
    // of a stale view.
    target.mTrendingSearchTv = null;
    target.mTrendingSearchRv = null;
    target.mSearchEt = null;
    target.mSearchResultLl = null;
    target.mAiCreationTv = null;
    target.mAiCreationRv = null;
    target.mPrivateAssistantTv = null;
    target.mPrivateAssistantRv = null;
    target.mWorkTv = null;
    target.mWorkRv = null;

    // Removing the listener drops the view's reference to the activity held by the anonymous
    // listener.
    viewSearchTv.setOnClickListener(null);
    viewSearchTv = null;
  }
}
