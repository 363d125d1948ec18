/*
 * Binds TextWordActivity's five view fields from a root view. It routes list-item clicks to
 * OnItemsClick with the row position, and clicks on the next and back controls to onClick.
 * unbind() removes those listeners, clears the fields and throws if called a second time.
 */
package com.qj.aicze.xzui.activity.home;

import android.view.View;
import android.widget.AdapterView;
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

public class TextWordActivity_ViewBinding implements Unbinder {
  private TextWordActivity target;

  private View txtLvView;

  private View nextTvView;

  private View backIvView;

  @UiThread
  public TextWordActivity_ViewBinding(TextWordActivity target) {
    // Uses the window decor view as the search root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TextWordActivity_ViewBinding(final TextWordActivity target, View source) {
    this.target = target;

    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.m_txt_lv, "field 'mTxtLv' and method 'OnItemsClick'");
    target.mTxtLv = Utils.castView(view, R.id.m_txt_lv, "field 'mTxtLv'", ListView.class);
    txtLvView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.OnItemsClick(p2);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_next_tv, "field 'mNextTv' and method 'onClick'");
    target.mNextTv = Utils.castView(view, R.id.m_next_tv, "field 'mNextTv'", TextView.class);
    nextTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The next and back controls share onClick, which tells them apart by the view's id.
        target.onClick(p0);
      }
    });
    target.mInputEt = Utils.findRequiredViewAsType(source, R.id.m_input_et, "field 'mInputEt'", EditText.class);
    // The back control gets a listener but no field, so backIvView is the only reference used to
    // detach it later.
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onClick'");
    backIvView = view;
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
    TextWordActivity target = this.target;
    // A second unbind() throws here, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.mTitleTv = null;
    target.mTxtLv = null;
    target.mNextTv = null;
    target.mInputEt = null;

    ((AdapterView<?>) txtLvView).setOnItemClickListener(null);
    txtLvView = null;
    nextTvView.setOnClickListener(null);
    nextTvView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
