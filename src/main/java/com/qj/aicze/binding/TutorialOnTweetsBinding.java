/*
 * Views of TutorialOnTweetsActivity (activity_tutorial_on_tweets): the ones the screen binds.
 */
package com.qj.aicze.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;
import com.qj.aicze.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binds activity_tutorial_on_tweets: a MagicIndicator, a ViewPager and an included tool title bar,
 * all of them required.
 */
public final class TutorialOnTweetsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MagicIndicator magicIndicator;

  /**
   * Despite the name, this is a nested IncludeToolTitleBarBinding, not a layout view. It is built
   * from the view with id titleLayout.
   */
  @NonNull
  public final IncludeToolTitleBarBinding titleLayout;

  @NonNull
  public final ViewPager viewPager;

  private TutorialOnTweetsBinding(@NonNull LinearLayout rootView, @NonNull MagicIndicator magicIndicator, @NonNull IncludeToolTitleBarBinding titleLayout, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.magicIndicator = magicIndicator;
    this.titleLayout = titleLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorialOnTweetsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TutorialOnTweetsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false, so any attaching happens only through addView below.
    View root = inflater.inflate(R.layout.activity_tutorial_on_tweets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TutorialOnTweetsBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is magicIndicator, titleLayout, viewPager. The first null stops the search
    // with id set to that view.
    missingId: {
      id = R.id.magicIndicator;
      MagicIndicator magicIndicator = rootView.findViewById(id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      View titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }
      // Binds the include straight away, so a missing child inside it is reported before viewPager
      // is looked up.
      IncludeToolTitleBarBinding titleLayoutBinding = IncludeToolTitleBarBinding.bind(titleLayout);

      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // All three were found. The cast requires a LinearLayout root.
      return new TutorialOnTweetsBinding((LinearLayout) rootView, magicIndicator, titleLayoutBinding, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, without viewPager the message ends in id/viewPager.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
