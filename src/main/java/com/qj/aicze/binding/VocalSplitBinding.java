/*
 * Views of VocalSplitActivity (activity_vocal_split): the ones the screen binds. The three text
 * buttons carry the ids its click handler compares (m_history_tv, m_intro_tv, m_split_tv), and the
 * title bar is the include's root (rootLayout), as the include keeps its own id.
 */
package com.qj.aicze.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;
import com.qj.aicze.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

public final class VocalSplitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView exampleRecycler;

  @NonNull
  public final TextView historyTv;

  @NonNull
  public final TextView introTv;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final TextView splitTv;

  /**
   * Holds the binding built for the title bar, not the view itself.
   */
  @NonNull
  public final TitleTextBarBinding titleLayout;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private, and reached only from bind once all lookups have succeeded, so it stores its
   * arguments as given.
   */
  private VocalSplitBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView exampleRecycler, @NonNull TextView historyTv, @NonNull TextView introTv, @NonNull MagicIndicator magicIndicator, @NonNull TextView splitTv, @NonNull TitleTextBarBinding titleLayout, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.exampleRecycler = exampleRecycler;
    this.historyTv = historyTv;
    this.introTv = introTv;
    this.magicIndicator = magicIndicator;
    this.splitTv = splitTv;
    this.titleLayout = titleLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VocalSplitBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VocalSplitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. When attachToParent is true, the root is added afterwards, and
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_vocal_split, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VocalSplitBinding bind(@NonNull View rootView) {
    // Holds the resource id being looked up. It is set before each findViewById, so after a break
    // it names the view that failed.
    int id;
    // Any missing view breaks out of this block to the throw below. The return inside runs only
    // when all seven lookups succeed, and they are tried in order, so the first missing one is
    // reported.
    missingId: {
      id = R.id.exampleRecycler;
      RecyclerView exampleRecycler = rootView.findViewById(id);
      if (exampleRecycler == null) {
        break missingId;
      }

      id = R.id.m_history_tv;
      TextView historyTv = rootView.findViewById(id);
      if (historyTv == null) {
        break missingId;
      }

      id = R.id.m_intro_tv;
      TextView introTv = rootView.findViewById(id);
      if (introTv == null) {
        break missingId;
      }

      id = R.id.magicIndicator;
      MagicIndicator magicIndicator = rootView.findViewById(id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.m_split_tv;
      TextView splitTv = rootView.findViewById(id);
      if (splitTv == null) {
        break missingId;
      }

      id = R.id.rootLayout;
      // The title bar is found by R.id.rootLayout as a plain View, checked, and only then passed
      // to TitleTextBarBinding.bind. The field stores that binding's result.
      View titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }
      TitleTextBarBinding titleLayoutBinding = TitleTextBarBinding.bind(titleLayout);

      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after all the
      // checks have passed.
      return new VocalSplitBinding((LinearLayout) rootView, exampleRecycler, historyTv, introTv, magicIndicator, splitTv, titleLayoutBinding, viewPager);
    }
    // getResourceName turns the id into its full name. For example, if m_intro_tv and viewPager
    // are both absent, only the intro id is named, as in "<package>:id/m_intro_tv", because it is
    // checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
