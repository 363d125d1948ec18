/*
 * Binds the category fragment's four layout views into its fields by id and clears them again in
 * unbind. A missing or wrongly typed view throws during binding, and a second unbind throws.
 */
package com.qj.aicze.xzui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.qj.aicze.R;

public class CreaterFragment_ViewBinding implements Unbinder {

  private CreaterFragment target;

  @UiThread
  public CreaterFragment_ViewBinding(CreaterFragment target, View source) {
    // Kept so unbind can clear the fields; null here marks the binding as cleared.
    this.target = target;
    target.mSlideTab = Utils.findRequiredViewAsType(source, R.id.m_slide_tab, "field 'mSlideTab'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'mSearchEt'", EditText.class);
    target.mContentLl = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'mContentLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreaterFragment target = this.target;
    // Nulling the field right after reading it makes a repeated unbind fail fast.
    if (target == null) {throw new IllegalStateException("Bindings already cleared.");}
    this.target = null;

    target.mSlideTab = null;
    target.mViewPager = null;
    target.mSearchEt = null;
    target.mContentLl = null;
  }
}
