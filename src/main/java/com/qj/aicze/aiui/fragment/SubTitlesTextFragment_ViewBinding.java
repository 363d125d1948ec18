/*
 * Binds the subtitle-text list to SubTitlesTextFragment. The constructor looks up the RecyclerView
 * under source and stores it in the fragment, and unbind clears it again and refuses to run a
 * second time.
 */
package com.qj.aicze.aiui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qj.aicze.R;

public class SubTitlesTextFragment_ViewBinding implements Unbinder {
  private SubTitlesTextFragment target;

  @UiThread
  public SubTitlesTextFragment_ViewBinding(SubTitlesTextFragment target, View source) {
    this.target = target;

    target.subtitlesTextRecycler = Utils.findRequiredViewAsType(source, R.id.subtitles_text_list, "field 'subtitlesTextRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubTitlesTextFragment target = this.target;
    // target is cleared before the field is reset, so any later unbind on this binder fails this
    // null check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subtitlesTextRecycler = null;
  }
}
