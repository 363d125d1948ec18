/*
 * Binds MovieActivity's views by id and connects clicks on eight of them to onViewClicked. Each
 * required lookup throws an exception naming the field or method if the id is missing or the view
 * has the wrong type, so the activity's layout must contain all of them. The clickable views are
 * also kept in fields so unbind can detach their listeners. unbind nulls the activity's view
 * fields and may run only once.
 */
package com.qj.aicze.xzui.activity.movie;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qj.aicze.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MovieActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a second unbind is detected.
   */
  private MovieActivity target;

  /**
   * The clickable views are held only so that unbind can remove their listeners.
   */
  private View typeTvView;

  private View areaTvView;

  private View yearsTvView;

  private View moreClView;

  /**
   * search_tv, m_back_iv, title_ll and historical_record have no field in the activity, so these
   * references are their only holders here.
   */
  private View searchTvView;

  private View backIvView;

  private View titleLlView;

  private View historicalRecordView;

  @UiThread
  public MovieActivity_ViewBinding(MovieActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MovieActivity_ViewBinding(final MovieActivity target, View source) {
    this.target = target;

    View view;
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'mSearchEt'", EditText.class);
    // The description names both the field and the method, and it appears in the error if the view
    // is missing.
    view = Utils.findRequiredView(source, R.id.type_tv, "field 'mTypeTv' and method 'onViewClicked'");
    target.mTypeTv = Utils.castView(view, R.id.type_tv, "field 'mTypeTv'", TextView.class);
    typeTvView = view;
    // Clicks pass through a debouncing listener before reaching onViewClicked, so a quick burst of
    // taps is not forwarded all at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.area_tv, "field 'mAreaTv' and method 'onViewClicked'");
    target.mAreaTv = Utils.castView(view, R.id.area_tv, "field 'mAreaTv'", TextView.class);
    areaTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.years_tv, "field 'mYearsTv' and method 'onViewClicked'");
    target.mYearsTv = Utils.castView(view, R.id.years_tv, "field 'mYearsTv'", TextView.class);
    yearsTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.more_cl, "field 'mMoreCl' and method 'onViewClicked'");
    target.mMoreCl = Utils.castView(view, R.id.more_cl, "field 'mMoreCl'", ConstraintLayout.class);
    moreClView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTypeRV = Utils.findRequiredViewAsType(source, R.id.type_rv, "field 'mTypeRV'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mMoreLl = Utils.findRequiredViewAsType(source, R.id.more_ll, "field 'mMoreLl'", LinearLayout.class);
    // This view is bound only for its click, so no activity field is assigned.
    view = Utils.findRequiredView(source, R.id.search_tv, "method 'onViewClicked'");
    searchTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_ll, "method 'onViewClicked'");
    titleLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.historical_record, "method 'onViewClicked'");
    historicalRecordView = view;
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
    MovieActivity target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's reply callbacks see mSmartRefreshLayout as null and return early.
    target.mSearchEt = null;
    target.mTypeTv = null;
    target.mAreaTv = null;
    target.mYearsTv = null;
    target.mRecyclerView = null;
    target.mMoreCl = null;
    target.mTypeRV = null;
    target.mSmartRefreshLayout = null;
    target.mMoreLl = null;

    // Each listener holds the activity, so removing it lets the views drop that reference.
    typeTvView.setOnClickListener(null);
    typeTvView = null;
    areaTvView.setOnClickListener(null);
    areaTvView = null;
    yearsTvView.setOnClickListener(null);
    yearsTvView = null;
    moreClView.setOnClickListener(null);
    moreClView = null;
    searchTvView.setOnClickListener(null);
    searchTvView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
    titleLlView.setOnClickListener(null);
    titleLlView = null;
    historicalRecordView.setOnClickListener(null);
    historicalRecordView = null;
  }
}
