/*
 * Fills DocCopyWritingActivity's nine view fields from views looked up by id, and unbind sets them
 * back to null.
 */
package com.qj.aicze.aiui.activity.tools;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.qj.aicze.R;

public class DocCopyWritingActivity_ViewBinding implements Unbinder {
  private DocCopyWritingActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs.
   */
  @UiThread
  public DocCopyWritingActivity_ViewBinding(DocCopyWritingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DocCopyWritingActivity_ViewBinding(DocCopyWritingActivity target, View source) {
    this.target = target;

    // Each lookup passes Utils.findRequiredViewAsType the root view, the id, a field description and the expected
    // class, and its result is assigned directly to the field.
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mSizeTv = Utils.findRequiredViewAsType(source, R.id.m_size_tv, "field 'mSizeTv'", TextView.class);
    target.mTopicEt = Utils.findRequiredViewAsType(source, R.id.m_topic_et, "field 'mTopicEt'", EditText.class);
    target.mInputEt = Utils.findRequiredViewAsType(source, R.id.m_input_et, "field 'mInputEt'", EditText.class);
    target.mStyleEt = Utils.findRequiredViewAsType(source, R.id.m_style_et, "field 'mStyleEt'", EditText.class);
    target.mInfoEt = Utils.findRequiredViewAsType(source, R.id.m_info_et, "field 'mInfoEt'", EditText.class);
    target.mCopywritingTv = Utils.findRequiredViewAsType(source, R.id.m_copywriting_tv, "field 'mCopywritingTv'", TextView.class);
    target.mReferenceTv = Utils.findRequiredViewAsType(source, R.id.m_reference_tv, "field 'mReferenceTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DocCopyWritingActivity target = this.target;
    // unbind works only once: a second call throws because the first call already set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.mTitleTv = null;
    target.mSizeTv = null;
    target.mTopicEt = null;
    target.mInputEt = null;
    target.mStyleEt = null;
    target.mInfoEt = null;
    target.mCopywritingTv = null;
    target.mReferenceTv = null;
  }
}
