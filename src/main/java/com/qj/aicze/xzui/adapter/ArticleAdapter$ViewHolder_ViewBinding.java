/*
 * Connects an ArticleAdapter.ViewHolder to the views of one inflated row. The constructor looks up
 * four views in the source view by id, checks each against its expected type, and stores it in the
 * holder's fields; unbind later sets those fields back to null. The holder is kept in target
 * between the two calls, so unbind must come after construction and works only once.
 */
package com.qj.aicze.xzui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qj.aicze.R;

public class ArticleAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ArticleAdapter.ViewHolder target;

  @UiThread
  public ArticleAdapter$ViewHolder_ViewBinding(ArticleAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup is required, so a row layout that lacks any of these ids fails here rather than
    // leaving a null field.
    target.mParagraphTv = Utils.findRequiredViewAsType(source, R.id.m_paragraph_tv, "field 'mParagraphTv'", TextView.class);
    target.mChangeIv = Utils.findRequiredViewAsType(source, R.id.m_change_iv, "field 'mChangeIv'", ImageView.class);
    target.mRequireTv = Utils.findRequiredViewAsType(source, R.id.m_require_tv, "field 'mRequireTv'", TextView.class);
    target.mRecordTv = Utils.findRequiredViewAsType(source, R.id.m_record_tv, "field 'mRecordTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleAdapter.ViewHolder target = this.target;
    // Clearing target before the fields means a second unbind finds null and throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mParagraphTv = null;
    target.mChangeIv = null;
    target.mRequireTv = null;
    target.mRecordTv = null;
  }
}
