/*
 * Binds SubTitlesSizeFragment's SeekBar and label fields to views found in a given source view,
 * and releases them again. Each lookup by id uses findRequiredViewAsType, which throws if the view
 * is absent or not of the expected class. unbind nulls both fields; because it also clears target,
 * a second call throws IllegalStateException.
 */
package com.qj.aicze.aiui.fragment;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qj.aicze.R;

public class SubTitlesSizeFragment_ViewBinding implements Unbinder {
  private SubTitlesSizeFragment target;

  @UiThread
  public SubTitlesSizeFragment_ViewBinding(SubTitlesSizeFragment target, View source) {
    this.target = target;

    target.subtitlesSeekBar = Utils.findRequiredViewAsType(source, R.id.subtitles_seek_bar, "field 'subtitlesSeekBar'", SeekBar.class);
    target.subtitlesText = Utils.findRequiredViewAsType(source, R.id.subtitles_text, "field 'subtitlesText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubTitlesSizeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subtitlesSeekBar = null;
    target.subtitlesText = null;
  }
}
