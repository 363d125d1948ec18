/*
 * Binds StoryboardFrameActivity's view fields by id from a root view and routes clicks on three
 * views to its onViewClicked. The constructor looks up each view and casts it to the expected
 * type, keeping the three clickable views here so that unbind can detach their listeners. Call
 * unbind at most once, because a second call throws.
 */
package com.qj.aicze.aiui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.liIu4e281;
import androidx.annotation.u4e28lLlLI_2;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.LliL.ILIIu4e281u4e28_2;
import butterknife.LliL.lu4e28_2;
import butterknife.Unbinder;

import com.qj.aicze.R;
import com.qj.baseutils.widget.GradientView;
import com.qj.baseutils.widget.RoundImageView;

public class StoryboardFrameActivity_ViewBinding implements Unbinder {
  private StoryboardFrameActivity target;

  /**
   * Kept only so unbind can clear its listener; the same view is also stored in target.mSaveTv.
   */
  private View saveTv;

  private View roleSettingTv;

  private View rightTv;

  /**
   * Searches from the window's decor view, so every id below must exist in the activity's inflated
   * layout.
   */
  @liIu4e281
  public StoryboardFrameActivity_ViewBinding(StoryboardFrameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @liIu4e281
  public StoryboardFrameActivity_ViewBinding(final StoryboardFrameActivity target, View source) {
    this.target = target;

    target.mRootLl = ILIIu4e281u4e28_2.ILiL(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mLeftRv = ILIIu4e281u4e28_2.ILiL(source, R.id.left_rv, "field 'mLeftRv'", RecyclerView.class);
    View view;
    // Fetched once as a plain View for the listener, then cast into the typed field on the next
    // line.
    view = ILIIu4e281u4e28_2.Ll丨iiL(source, R.id.save_tv, "field 'mSaveTv' and method 'onViewClicked'");
    target.mSaveTv = ILIIu4e281u4e28_2.l丨(view, R.id.save_tv, "field 'mSaveTv'", GradientView.class);
    saveTv = view;
    view.setOnClickListener(new lu4e28_2() {
      @Override
      public void iiLl丨11LI(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mContentEt = ILIIu4e281u4e28_2.ILiL(source, R.id.et_content, "field 'mContentEt'", EditText.class);
    target.mPromptEt = ILIIu4e281u4e28_2.ILiL(source, R.id.et_prompt, "field 'mPromptEt'", EditText.class);
    target.mRoleRv = ILIIu4e281u4e28_2.ILiL(source, R.id.role_rv, "field 'mRoleRv'", RecyclerView.class);
    target.mFrameRiv = ILIIu4e281u4e28_2.ILiL(source, R.id.frame_riv, "field 'mFrameRiv'", RoundImageView.class);
    // The text field comes from m_right_tv2, while the click target further down is a different
    // id, m_right_tv.
    target.mRightTv = ILIIu4e281u4e28_2.ILiL(source, R.id.m_right_tv2, "field 'mRightTv'", TextView.class);
    // Bound only for its click; no field on the target receives this view.
    view = ILIIu4e281u4e28_2.Ll丨iiL(source, R.id.tv_role_setting, "method 'onViewClicked'");
    roleSettingTv = view;
    view.setOnClickListener(new lu4e28_2() {
      @Override
      public void iiLl丨11LI(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = ILIIu4e281u4e28_2.Ll丨iiL(source, R.id.m_right_tv, "method 'onViewClicked'");
    rightTv = view;
    view.setOnClickListener(new lu4e28_2() {
      @Override
      public void iiLl丨11LI(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @u4e28lLlLI_2
  public void unbind() {
    StoryboardFrameActivity target = this.target;
    // Because target is nulled right after this check, a repeated unbind hits the null and throws
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.mLeftRv = null;
    target.mSaveTv = null;
    target.mContentEt = null;
    target.mPromptEt = null;
    target.mRoleRv = null;
    target.mFrameRiv = null;
    target.mRightTv = null;

    // Removing the listeners drops the anonymous classes that still hold the activity after
    // unbind.
    saveTv.setOnClickListener(null);
    saveTv = null;
    roleSettingTv.setOnClickListener(null);
    roleSettingTv = null;
    rightTv.setOnClickListener(null);
    rightTv = null;
  }
}
