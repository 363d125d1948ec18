/*
 * Binds a fragment layout whose ConstraintLayout root holds a MagicIndicator and a ViewPager.
 * inflate creates the tree and passes its root to bind. bind finds both children by id, in that
 * order, before building the holder; a missing child instead ends in a NullPointerException naming
 * its id.
 */
package com.qj.aicze.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.qj.aicze.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class CommonTemplateFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final ViewPager viewPager;

  private CommonTemplateFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MagicIndicator magicIndicator, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.magicIndicator = magicIndicator;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonTemplateFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonTemplateFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With parent given and attach set to false, the inflater uses parent only for layout params
    // and returns the new root, which bind then casts to ConstraintLayout.
    View root = inflater.inflate(R.layout.fragment_be_common_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonTemplateFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception can name the missing view.
    int id;
    missingId: {
      MagicIndicator magicIndicator = rootView.findViewById(R.id.m_magic_indicator);
      if (magicIndicator == null) {
        id = R.id.m_magic_indicator;
        break missingId;
      }

      // Checked only after the indicator was found, so if both ids are absent the message names
      // m_magic_indicator alone.
      ViewPager viewPager = rootView.findViewById(R.id.m_view_pager);
      if (viewPager == null) {
        id = R.id.m_view_pager;
        break missingId;
      }

      return new CommonTemplateFragmentBinding((ConstraintLayout) rootView, magicIndicator,
          viewPager);
    }
    // The labelled block's only normal exit is the return, so this line runs only after a break
    // has set id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
