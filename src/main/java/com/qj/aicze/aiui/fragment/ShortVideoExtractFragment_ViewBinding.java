/*
 * Connects ShortVideoExtractFragment to its layout. The constructor assigns the link field and
 * both extract buttons, then attaches debounced listeners to the two buttons and the clear-link
 * area. Each listener forwards to onViewClicked. The three clickable views are kept in fields so
 * unbind can detach their listeners and clear the fragment's references.
 */
package com.qj.aicze.aiui.fragment;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.qj.aicze.R;
import com.qj.baseutils.widget.GradientView;

public class ShortVideoExtractFragment_ViewBinding implements Unbinder {
  private ShortVideoExtractFragment target;

  private View extractAudioBtnView;

  private View extractTxtBtnView;

  private View clearLinkView;

  @UiThread
  public ShortVideoExtractFragment_ViewBinding(final ShortVideoExtractFragment target,
      View source) {
    this.target = target;

    target.editText = Utils.findRequiredViewAsType(source, R.id.m_link_et, "field 'editText'", EditText.class);
    View view;
    // One lookup serves both the field and the click binding: the view is cast to GradientView for
    // the field and also gets the listener.
    view = Utils.findRequiredView(source, R.id.extract_audio_btn, "field 'extractAudioBtn' and method 'onViewClicked'");
    target.extractAudioBtn = Utils.castView(view, R.id.extract_audio_btn, "field 'extractAudioBtn'", GradientView.class);
    extractAudioBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // DebouncingOnClickListener drops taps that come in quick succession, so each burst sends
        // one call to onViewClicked.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.extract_txt_btn, "field 'extractTxtBtn' and method 'onViewClicked'");
    target.extractTxtBtn = Utils.castView(view, R.id.extract_txt_btn, "field 'extractTxtBtn'", GradientView.class);
    extractTxtBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The clear-link area only gets a click handler; the fragment has no field for it.
    view = Utils.findRequiredView(source, R.id.m_clear_link_ll, "method 'onViewClicked'");
    clearLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShortVideoExtractFragment target = this.target;
    // target is nulled on the first unbind, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.extractAudioBtn = null;
    target.extractTxtBtn = null;

    // Each listener captures target, so it is detached before the view reference is dropped,
    // keeping the views from holding on to the fragment.
    extractAudioBtnView.setOnClickListener(null);
    extractAudioBtnView = null;
    extractTxtBtnView.setOnClickListener(null);
    extractTxtBtnView = null;
    clearLinkView.setOnClickListener(null);
    clearLinkView = null;
  }
}
