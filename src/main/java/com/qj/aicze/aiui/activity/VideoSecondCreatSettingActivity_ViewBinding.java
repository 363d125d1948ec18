/*
 * Connects VideoSecondCreatSettingActivity (the watermark settings) to its layout through
 * ButterKnife, in the form of VideoSettingActivity's binding: each bound view is looked up under
 * the window and stored in the activity's fields; the switch, preview, save and back views go to
 * onViewClicked. unbind clears the fields and the listeners.
 */
package com.qj.aicze.aiui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chenyang.wzzyy.ui.view.StrokeTextView;
import com.qj.aicze.R;

public class VideoSecondCreatSettingActivity_ViewBinding implements Unbinder {
  /**
   * The click targets, in the same order as clickViews; adding an id here is enough to wire and
   * unwire it, because both loops run over the array length.
   */
  private static final int[] CLICKS = {R.id.m_switch_iv, R.id.tv_preview, R.id.tv_save, R.id.tv_back};

  /**
   * Cleared by unbind; while it is non-null the bindings are live.
   */
  private VideoSecondCreatSettingActivity target;

  /**
   * clickViews[i] is the view found for CLICKS[i], kept so unbind can detach its listener.
   */
  private final View[] clickViews = new View[CLICKS.length];

  @UiThread
  public VideoSecondCreatSettingActivity_ViewBinding(VideoSecondCreatSettingActivity target) {
    // Searches the whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoSecondCreatSettingActivity_ViewBinding(final VideoSecondCreatSettingActivity target, View source) {
    this.target = target;
    // Each lookup throws ButterKnife's IllegalStateException naming the field when the id is
    // missing or, for the typed lookups, when the view is of another class.
    target.rvTextStyle = Utils.findRequiredViewAsType(source, R.id.rvTextStyle, "field 'rvTextStyle'", RecyclerView.class);
    target.mSwitchIv = Utils.findRequiredViewAsType(source, R.id.m_switch_iv, "field 'mSwitchIv'", ImageView.class);
    target.mCaptionLl = Utils.findRequiredViewAsType(source, R.id.caption_ll, "field 'mCaptionLl'", LinearLayout.class);
    target.mFontRv = Utils.findRequiredViewAsType(source, R.id.rv_font, "field 'mFontRv'", RecyclerView.class);
    target.mSizeSb = Utils.findRequiredViewAsType(source, R.id.caption_size_sb, "field 'mSizeSb'", SeekBar.class);
    target.mSizeTv = Utils.findRequiredViewAsType(source, R.id.caption_size_tv, "field 'mSizeTv'", TextView.class);
    target.sbTransparency = Utils.findRequiredViewAsType(source, R.id.sbTransparency, "field 'sbTransparency'", SeekBar.class);
    target.tvTransparency = Utils.findRequiredViewAsType(source, R.id.tvTransparency, "field 'tvTransparency'", TextView.class);
    // rootView and flFontView are taken as plain View, with no type check.
    target.mRootLl = Utils.findRequiredView(source, R.id.rootView, "field 'mRootLl'");
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.tvTextStyle = Utils.findRequiredViewAsType(source, R.id.tvTextStyle, "field 'tvTextStyle'", StrokeTextView.class);
    target.etMarkName = Utils.findRequiredViewAsType(source, R.id.etMarkName, "field 'etMarkName'", EditText.class);
    target.rvPosition = Utils.findRequiredViewAsType(source, R.id.rvPosition, "field 'rvPosition'", RecyclerView.class);
    target.flFontView = Utils.findRequiredView(source, R.id.flFontView, "field 'flFontView'");
    // tv_preview and tv_save are looked up twice, once here for the fields and once in the click
    // loop, and both lookups return the same views.
    target.mPreviewTv = Utils.findRequiredViewAsType(source, R.id.tv_preview, "field 'mPreviewTv'", TextView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    for (int i = 0; i < CLICKS.length; i++) {
      // tv_back is found only here, so the activity has no field for it; m_switch_iv is also bound
      // above as mSwitchIv.
      clickViews[i] = Utils.findRequiredView(source, CLICKS[i], "method 'onViewClicked'");
      // Each view gets its own debouncing listener, but ButterKnife shares one enabled flag among
      // all of them, so a second tap in the same frame on any of the four is dropped.
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoSecondCreatSettingActivity target = this.target;
    // Calling unbind twice throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTextStyle = null;
    target.mSwitchIv = null;
    target.mCaptionLl = null;
    target.mFontRv = null;
    target.mSizeSb = null;
    target.mSizeTv = null;
    target.sbTransparency = null;
    target.tvTransparency = null;
    target.mRootLl = null;
    target.mTitleTv = null;
    target.tvTextStyle = null;
    target.etMarkName = null;
    target.rvPosition = null;
    target.flFontView = null;
    target.mPreviewTv = null;
    target.tvSave = null;

    // The loop needs every slot to be filled, which holds once the constructor has finished, since
    // it either fills all four or throws.
    for (int i = 0; i < clickViews.length; i++) {
      clickViews[i].setOnClickListener(null);
      clickViews[i] = null;
    }
  }
}
