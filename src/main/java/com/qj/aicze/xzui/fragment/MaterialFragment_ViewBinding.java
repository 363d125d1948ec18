/*
 * Connects a MaterialFragment to views found under a source view. The constructor looks up the
 * root layout, two grids and two text views at once, stores three of them in the fragment's fields
 * and routes their clicks to the fragment's handlers. unbind later detaches the listeners and
 * clears the fields, and it may run only once.
 */
package com.qj.aicze.xzui.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qj.aicze.R;
import com.qj.baseutils.widget.GridViewForScrollView;

public class MaterialFragment_ViewBinding implements Unbinder {
  private MaterialFragment target;

  /**
   * These view references are kept only so that unbind can remove the listeners set on these
   * views.
   */
  private View toolsGvView;

  private View txtGvView;

  private View moreTvView;

  private View moreTv2View;

  @UiThread
  public MaterialFragment_ViewBinding(final MaterialFragment target, View source) {
    this.target = target;

    View view;
    // Utils throws if the id is missing or the view has the wrong type, and the quoted string
    // names what was being bound for that error message.
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    // This view is both a field and a click source, so it is found once, cast for the field, and
    // then given the listener.
    view = Utils.findRequiredView(source, R.id.m_tools_gv, "field 'mToolsGv' and method 'OnToolsItemClick'");
    target.mToolsGv = Utils.castView(view, R.id.m_tools_gv, "field 'mToolsGv'", GridViewForScrollView.class);
    toolsGvView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // Only the position is forwarded, so the fragment must map it onto its own adapter data.
        target.OnToolsItemClick(position);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_txt_gv, "field 'mTxtGv' and method 'OnTxtItemClick'");
    target.mTxtGv = Utils.castView(view, R.id.m_txt_gv, "field 'mTxtGv'", GridViewForScrollView.class);
    txtGvView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.OnTxtItemClick(position);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_more_tv, "method 'onViewClicked'");
    moreTvView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Both text views share this one handler, which must tell them apart by the clicked view
        // it is passed.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_more_tv2, "method 'onViewClicked'");
    moreTv2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialFragment target = this.target;
    // A second call throws here, because the first call nulls target just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.mToolsGv = null;
    target.mTxtGv = null;

    ((AdapterView<?>) toolsGvView).setOnItemClickListener(null);
    toolsGvView = null;
    ((AdapterView<?>) txtGvView).setOnItemClickListener(null);
    txtGvView = null;
    // Each listener is removed before its reference is dropped, because the anonymous listeners
    // capture target and would keep calling an unbound fragment.
    moreTvView.setOnClickListener(null);
    moreTvView = null;
    moreTv2View.setOnClickListener(null);
    moreTv2View = null;
  }
}
