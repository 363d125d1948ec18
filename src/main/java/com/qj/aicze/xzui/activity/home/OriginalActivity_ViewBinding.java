/*
 * Connects an OriginalActivity to its layout. The constructor looks up each view by id in a source
 * view and stores eight of them in the activity's fields. It also gives ten clickable views a
 * debouncing listener that sends every click to the activity's single onViewClicked(View), so that
 * method has to tell the views apart by id. The clickable views are also kept in this object's own
 * fields so that unbind can later detach their listeners, and unbind may run only once per
 * binding.
 */
package com.qj.aicze.xzui.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qj.aicze.R;
import com.qj.aicze.widget.ChineseNumberEditText;

public class OriginalActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is null once unbind has run, which is how a second unbind is
   * detected.
   */
  private OriginalActivity target;

  /**
   * Each of these view fields holds a click target only so that unbind can remove its listener.
   * Four of them are also stored on the activity; the rest are reachable only here.
   */
  private View viewRightIv;

  private View viewDemo1;

  private View viewDemo2;

  private View viewDemo3;

  private View viewBackIv;

  private View viewGetUrl;

  private View viewGetVideo;

  private View viewPaste;

  private View viewClear;

  private View viewCreate;

  @UiThread
  public OriginalActivity_ViewBinding(OriginalActivity target) {
    // Binds against the window's decor view, so every id is searched for across the whole activity
    // window. The content layout must already be set when this runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OriginalActivity_ViewBinding(final OriginalActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field from the description string, if the id is
    // missing from source. The AsType variants also check the view's class, so a layout mismatch
    // shows up here rather than as a later null.
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    // For views that are both a field and a click target, the plain view is looked up once, cast
    // for the field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.m_right_iv, "field 'rightIv' and method 'onViewClicked'");
    target.rightIv = Utils.castView(view, R.id.m_right_iv, "field 'rightIv'", ImageView.class);
    viewRightIv = view;
    // The debouncing listener drops a click that follows an earlier debounced click before the
    // main thread has re-enabled clicks, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mSizeTv = Utils.findRequiredViewAsType(source, R.id.m_size_tv, "field 'mSizeTv'", TextView.class);
    target.mInputEt = Utils.findRequiredViewAsType(source, R.id.m_input_et, "field 'mInputEt'", ChineseNumberEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_demo1, "field 'tvDemo1' and method 'onViewClicked'");
    target.tvDemo1 = Utils.castView(view, R.id.tv_demo1, "field 'tvDemo1'", TextView.class);
    viewDemo1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_demo2, "field 'tvDemo2' and method 'onViewClicked'");
    target.tvDemo2 = Utils.castView(view, R.id.tv_demo2, "field 'tvDemo2'", TextView.class);
    viewDemo2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_demo3, "field 'tvDemo3' and method 'onViewClicked'");
    target.tvDemo3 = Utils.castView(view, R.id.tv_demo3, "field 'tvDemo3'", TextView.class);
    viewDemo3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here on the views only get a listener. The activity keeps no field for them, so this
    // object holds the only reference used to detach it.
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    viewBackIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_get_url, "method 'onViewClicked'");
    viewGetUrl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_get_video, "method 'onViewClicked'");
    viewGetVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_paste, "method 'onViewClicked'");
    viewPaste = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_clear, "method 'onViewClicked'");
    viewClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_create, "method 'onViewClicked'");
    viewCreate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OriginalActivity target = this.target;
    // Clearing target before anything else makes a repeated call throw instead of working on
    // fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the activity's references are cleared; the views themselves stay in the layout.
    target.mRootLl = null;
    target.mTitleTv = null;
    target.rightIv = null;
    target.mSizeTv = null;
    target.mInputEt = null;
    target.tvDemo1 = null;
    target.tvDemo2 = null;
    target.tvDemo3 = null;

    // Listener removal expects every view field to have been set by the constructor. Each field is
    // then nulled so this object no longer holds the views.
    viewRightIv.setOnClickListener(null);
    viewRightIv = null;
    viewDemo1.setOnClickListener(null);
    viewDemo1 = null;
    viewDemo2.setOnClickListener(null);
    viewDemo2 = null;
    viewDemo3.setOnClickListener(null);
    viewDemo3 = null;
    viewBackIv.setOnClickListener(null);
    viewBackIv = null;
    viewGetUrl.setOnClickListener(null);
    viewGetUrl = null;
    viewGetVideo.setOnClickListener(null);
    viewGetVideo = null;
    viewPaste.setOnClickListener(null);
    viewPaste = null;
    viewClear.setOnClickListener(null);
    viewClear = null;
    viewCreate.setOnClickListener(null);
    viewCreate = null;
  }
}
