/*
 * Connects AnchorActivity's title, label list, anchor list and search box to its fields, and
 * routes clicks on the back icon to onViewClicked through a debouncing listener. unbind clears
 * those fields and detaches the listener.
 */
package com.qj.aicze.xzui.activity.dub;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qj.aicze.R;

public class AnchorActivity_ViewBinding implements Unbinder {
  private AnchorActivity target;

  private View backView;

  @UiThread
  public AnchorActivity_ViewBinding(AnchorActivity target) {
    // Searches from the window's decor view, which covers the whole content hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnchorActivity_ViewBinding(final AnchorActivity target, View source) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mLabelRv = Utils.findRequiredViewAsType(source, R.id.m_label_rv, "field 'mLabelRv'", RecyclerView.class);
    target.mAnchorLv = Utils.findRequiredViewAsType(source, R.id.m_anchor_lv, "field 'mAnchorLv'", ListView.class);
    target.mInputEt = Utils.findRequiredViewAsType(source, R.id.m_input_et, "field 'mInputEt'", EditText.class);
    View view;
    // The back icon has no activity field, so backView is the only reference kept to it, for
    // unbind.
    backView = view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AnchorActivity target = this.target;
    // target is nulled on the first call, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mLabelRv = null;
    target.mAnchorLv = null;
    target.mInputEt = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
