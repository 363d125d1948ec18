/*
 * Binds MovieActivity2's six view fields and routes the search, back and history buttons to
 * onViewClicked; unbind undoes both. The one-argument constructor looks views up in the activity
 * window's decor view, so it must run after the layout is set.
 */
package com.qj.aicze.movie;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.qj.aicze.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MovieActivity2_ViewBinding implements Unbinder {
  private MovieActivity2 target;

  /**
   * These references are kept only so that unbind can clear their listeners.
   */
  private View searchTvView;

  private View backIvView;

  private View historicalRecordView;

  @UiThread
  public MovieActivity2_ViewBinding(MovieActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MovieActivity2_ViewBinding(final MovieActivity2 target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the id is missing or the view has the wrong type, naming
    // the field or method in the message.
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'mSearchEt'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mTypeRv = Utils.findRequiredViewAsType(source, R.id.type_rv, "field 'mTypeRv'", RecyclerView.class);
    target.mAreaRv = Utils.findRequiredViewAsType(source, R.id.area_rv, "field 'mAreaRv'", RecyclerView.class);
    target.mYearsRv = Utils.findRequiredViewAsType(source, R.id.years_rv, "field 'mYearsRv'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.search_tv, "method 'onViewClicked'");
    searchTvView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a double
    // tap cannot start two searches or open two history screens.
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
    // target is cleared first, so a second unbind throws instead of running twice; then the fields
    // are nulled and the listeners removed, so the views no longer reference the activity.
    MovieActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchEt = null;
    target.mRecyclerView = null;
    target.mTypeRv = null;
    target.mAreaRv = null;
    target.mYearsRv = null;
    target.mSmartRefreshLayout = null;

    searchTvView.setOnClickListener(null);
    searchTvView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
    historicalRecordView.setOnClickListener(null);
    historicalRecordView = null;
  }
}
