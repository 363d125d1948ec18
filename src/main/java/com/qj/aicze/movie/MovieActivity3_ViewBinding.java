/*
 * Binds MovieActivity3's indicator and pager fields and sends clicks on search_tv to onViewClicked
 * through a debouncing listener; unbind clears them and throws if called a second time.
 */
package com.qj.aicze.movie;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.qj.aicze.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MovieActivity3_ViewBinding implements Unbinder {
  private MovieActivity3 target;

  private View searchTvView;

  /**
   * Looks views up in the window's decor view, so the layout must already be set or the required
   * lookups throw.
   */
  @UiThread
  public MovieActivity3_ViewBinding(MovieActivity3 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MovieActivity3_ViewBinding(final MovieActivity3 target, View source) {
    this.target = target;

    View view;
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.search_tv, "method 'onViewClicked'");
    searchTvView = view;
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
    MovieActivity3 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMagicIndicator = null;
    target.mViewPager = null;

    // Removing the listener drops the view's reference to target, which this method has already
    // cleared.
    searchTvView.setOnClickListener(null);
    searchTvView = null;
  }
}
