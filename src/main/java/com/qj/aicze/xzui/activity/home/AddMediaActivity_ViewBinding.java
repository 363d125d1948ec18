/*
 * Connects AddMediaActivity's view fields and click handler to the views of its layout, and later
 * disconnects them. The constructor looks up each view by id and fails if a required one is absent
 * or of the wrong type. Clicks on the right, next and back views all go to the activity's single
 * onClick, which tells them apart by id. unbind must be called at most once; it clears the fields
 * and listeners it set.
 */
package com.qj.aicze.xzui.activity.home;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qj.aicze.R;

public class AddMediaActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private AddMediaActivity target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  private View rightTvView;

  private View nextTvView;

  private View backView;

  @UiThread
  public AddMediaActivity_ViewBinding(AddMediaActivity target) {
    // Uses the whole window as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddMediaActivity_ViewBinding(final AddMediaActivity target, View source) {
    this.target = target;

    View view;
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.m_right_tv, "field 'mRightTv' and method 'onClick'");
    target.mRightTv = Utils.castView(view, R.id.m_right_tv, "field 'mRightTv'", TextView.class);
    rightTvView = view;
    // The debouncing listener drops a click that comes too soon after the previous one, so a
    // double tap can't open the picker twice or post the event twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mAudioLv = Utils.findRequiredViewAsType(source, R.id.m_audio_lv, "field 'mAudioLv'", ListView.class);
    view = Utils.findRequiredView(source, R.id.m_next_tv, "field 'mNextTv' and method 'onClick'");
    target.mNextTv = Utils.castView(view, R.id.m_next_tv, "field 'mNextTv'", TextView.class);
    nextTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mInputEt = Utils.findRequiredViewAsType(source, R.id.m_input_et, "field 'mInputEt'", EditText.class);
    // The back view has no field; it is bound only for its click.
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddMediaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.mTitleTv = null;
    target.mRightTv = null;
    target.mAudioLv = null;
    target.mNextTv = null;
    target.mInputEt = null;

    // Detaching the listeners stops later clicks from reaching the released activity.
    rightTvView.setOnClickListener(null);
    rightTvView = null;
    nextTvView.setOnClickListener(null);
    nextTvView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
