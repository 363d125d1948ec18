/*
 * Views of EmotionalTwTextActivity (activity_emotional_text): the ones the screen binds.
 */
package com.qj.aicze.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;
import com.qj.aicze.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binds the views that the emotional text screen reads from activity_emotional_text and fails fast
 * if any is missing. bind looks up the search button, the search input, the included title bar,
 * the indicator and the pager in that fixed order, and wraps the title bar in its own binding.
 * Only when every lookup succeeds does it build the instance; otherwise it throws with the name of
 * the first id not found.
 */
public final class ActivityEmotionalTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnSearch;

  @NonNull
  public final EditText etSearchInput;

  @NonNull
  public final TitleTextBarBinding includeTitleBar;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final ViewPager viewPager;

  private ActivityEmotionalTextBinding(@NonNull LinearLayout rootView, @NonNull TextView btnSearch, @NonNull EditText etSearchInput, @NonNull TitleTextBarBinding includeTitleBar, @NonNull MagicIndicator magicIndicator, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.btnSearch = btnSearch;
    this.etSearchInput = etSearchInput;
    this.includeTitleBar = includeTitleBar;
    this.magicIndicator = magicIndicator;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEmotionalTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmotionalTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the layout root itself; attaching afterwards requires parent to
    // be non-null.
    View root = inflater.inflate(R.layout.activity_emotional_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmotionalTextBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the id just searched for,
    // so the code after the block always knows which view was missing.
    missingId: {
      id = R.id.btnSearch;
      TextView btnSearch = rootView.findViewById(id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.etSearchInput;
      EditText etSearchInput = rootView.findViewById(id);
      if (etSearchInput == null) {
        break missingId;
      }

      id = R.id.includeTitleBar;
      View includeTitleBar = rootView.findViewById(id);
      if (includeTitleBar == null) {
        break missingId;
      }
      // Runs only after the include root is confirmed non-null, and the holder it returns is what
      // includeTitleBar exposes.
      TitleTextBarBinding includeTitleBarBinding = TitleTextBarBinding.bind(includeTitleBar);

      id = R.id.magicIndicator;
      MagicIndicator magicIndicator = rootView.findViewById(id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityEmotionalTextBinding((LinearLayout) rootView, btnSearch, etSearchInput, includeTitleBarBinding, magicIndicator, viewPager);
    }
    // Turns the numeric id into its package:type/entry name for the message. For example, if only
    // magicIndicator is absent, the first three lookups pass and the error names magicIndicator's
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
