/*
 * Connects a MaterialTemplateFragment to its grid. The constructor finds the required grid, stores
 * it in mToolsGv and forwards item clicks as positions to OnToolsItemClick. unbind clears the
 * field and the listener, and it throws if called twice.
 */
package com.qj.aicze.xzui.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qj.aicze.R;

public class MaterialTemplateFragment_ViewBinding implements Unbinder {
  private MaterialTemplateFragment target;

  /**
   * This reference is kept only so that unbind can remove the item listener from this view.
   */
  private View toolsGvView;

  @UiThread
  public MaterialTemplateFragment_ViewBinding(final MaterialTemplateFragment target, View source) {
    this.target = target;

    View view;
    // Utils throws if no view has this id, naming the field and method in the message.
    view = Utils.findRequiredView(source, R.id.m_tools_gv, "field 'mToolsGv' and method 'OnToolsItemClick'");
    target.mToolsGv = Utils.castView(view, R.id.m_tools_gv, "field 'mToolsGv'", GridView.class);
    toolsGvView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.OnToolsItemClick(position);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialTemplateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolsGv = null;

    ((AdapterView<?>) toolsGvView).setOnItemClickListener(null);
    // The listener is removed first because it captures target.
    toolsGvView = null;
  }
}
