/*
 * Binds MaterialTemplateInfoActivity's annotated fields to views found under a root view, and
 * routes clicks on the back icon and the submit button to onViewClicked through debouncing
 * listeners. unbind reverses this: it clears the fields and detaches both listeners, and it may
 * run only once.
 */
package com.qj.aicze.xzui.activity.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qj.aicze.R;

public class MaterialTemplateInfoActivity_ViewBinding implements Unbinder {
   /**
    * Cleared by unbind, which is how a second unbind call is detected.
    */
   private MaterialTemplateInfoActivity target;

   /**
    * The clickable views are kept here only so unbind can remove their listeners.
    */
   private View view2131296800;

   private View view2131297370;

   @UiThread
   public MaterialTemplateInfoActivity_ViewBinding(MaterialTemplateInfoActivity target) {
      // Searches from the window's decor view, so the activity's content view must be set before
      // this runs.
      this(target, target.getWindow().getDecorView());
   }

   @UiThread
   public MaterialTemplateInfoActivity_ViewBinding(final MaterialTemplateInfoActivity target, View source) {
      this.target = target;

      View view;
      // findRequiredViewAsType throws if the id is missing or the view has a different type, with
      // the field name in the message.
      target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
      target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
      target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
      target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'mTimeTv'", TextView.class);
      target.mTv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'mTv'", TextView.class);
      view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
      view2131296800 = view;
      // The debouncing listener drops rapid repeat taps before they reach onViewClicked.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clickedView) {
            target.onViewClicked(clickedView);
         }
      });
      view = Utils.findRequiredView(source, R.id.submit_gv, "method 'onViewClicked'");
      view2131297370 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clickedView) {
            target.onViewClicked(clickedView);
         }
      });
   }

   @Override
   @CallSuper
   public void unbind() {
      MaterialTemplateInfoActivity target = this.target;
      // Throws on a second call, because target was already set to null by the first.
      if(target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.mRootLl = null;
      target.mTitleTv = null;
      target.mRecyclerView = null;
      target.mTimeTv = null;
      target.mTv = null;

      // Removing the listeners keeps the views from holding a reference back to the activity.
      view2131296800.setOnClickListener(null);
      view2131296800 = null;
      view2131297370.setOnClickListener(null);
      view2131297370 = null;
   }
}
