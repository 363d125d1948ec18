/*
 * Connects SubTitlesStyleFragment's eight annotated view fields to views in an inflated layout,
 * and later clears them. The constructor looks up each view by its layout id and expected class,
 * passing a description that names the field. unbind reverses this by setting every field to null.
 */
package com.qj.aicze.aiui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.qj.aicze.R;

public class SubTitlesStyleFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a null target also marks a binding that has already been released.
   */
  private SubTitlesStyleFragment target;

  @UiThread
  public SubTitlesStyleFragment_ViewBinding(SubTitlesStyleFragment target, View source) {
    this.target = target;

    target.subtitlesStylesView = Utils.findRequiredViewAsType(source, R.id.subtitles_styles, "field 'subtitlesStylesView'", RecyclerView.class);
    target.subtitlesStylesTitle = Utils.findRequiredViewAsType(source, R.id.subtitles_styles_title, "field 'subtitlesStylesTitle'", TextView.class);
    target.fontColorTitle = Utils.findRequiredViewAsType(source, R.id.font_color_title, "field 'fontColorTitle'", TextView.class);
    target.fontOutlineTitle = Utils.findRequiredViewAsType(source, R.id.font_outline_title, "field 'fontOutlineTitle'", TextView.class);
    target.subtitlesFontView = Utils.findRequiredViewAsType(source, R.id.subtitles_font, "field 'subtitlesFontView'", RecyclerView.class);
    target.subtitlesAnimStylesView = Utils.findRequiredViewAsType(source, R.id.subtitles_anim_styles, "field 'subtitlesAnimStylesView'", RecyclerView.class);
    target.subtitlesFontColorView = Utils.findRequiredViewAsType(source, R.id.subtitles_font_colors, "field 'subtitlesFontColorView'", RecyclerView.class);
    target.fontOutlineColorView = Utils.findRequiredViewAsType(source, R.id.font_outline_colors, "field 'fontOutlineColorView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubTitlesStyleFragment target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so a repeated call fails even if
    // clearing were interrupted.
    this.target = null;

    target.subtitlesStylesView = null;
    target.subtitlesStylesTitle = null;
    target.fontColorTitle = null;
    target.fontOutlineTitle = null;
    target.subtitlesFontView = null;
    target.subtitlesAnimStylesView = null;
    target.subtitlesFontColorView = null;
    target.fontOutlineColorView = null;
  }
}
