/*
 * Views of SzrMoreActivity (activity_szr_more): the ones the screen binds.
 */
package com.qj.aicze.databinding;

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
import com.qj.aicze.binding.TitleTextBarBinding;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Holds eleven required views of activity_szr_more. bind finds each one in field order or throws
 * at the first missing one, so a built binding has no null field.
 */
public final class ActivitySzrMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final LinearLayout myLayout;

  @NonNull
  public final LinearLayout myListLayout;

  @NonNull
  public final LinearLayout publicLayout;

  @NonNull
  public final RecyclerView rvMySzr;

  /**
   * titleBar holds a TitleTextBarBinding made from the found view, not the raw view.
   */
  @NonNull
  public final TitleTextBarBinding titleBar;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvMy;

  @NonNull
  public final TextView tvPublic;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Arguments are positional. Four are LinearLayout and three are TextView, so two of the same
   * type could be swapped without a compile error; this order must match the call in bind.
   */
  private ActivitySzrMoreBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout emptyLayout, @NonNull MagicIndicator magicIndicator, @NonNull LinearLayout myLayout, @NonNull LinearLayout myListLayout, @NonNull LinearLayout publicLayout, @NonNull RecyclerView rvMySzr, @NonNull TitleTextBarBinding titleBar, @NonNull TextView tvConfirm, @NonNull TextView tvMy, @NonNull TextView tvPublic, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.magicIndicator = magicIndicator;
    this.myLayout = myLayout;
    this.myListLayout = myListLayout;
    this.publicLayout = publicLayout;
    this.rvMySzr = rvMySzr;
    this.titleBar = titleBar;
    this.tvConfirm = tvConfirm;
    this.tvMy = tvMy;
    this.tvPublic = tvPublic;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySzrMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so no container layout params are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySzrMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only builds layout params. Attaching is done below because inflate with attach
    // true would return the parent, which bind would cast to LinearLayout.
    View root = inflater.inflate(R.layout.activity_szr_more, parent, false);
    // attachToParent true requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySzrMoreBinding bind(@NonNull View rootView) {
    // id changes before each lookup, so after a break it is the id of the missing view.
    int id;
    // Every failed lookup breaks here. The return inside is reached only when all eleven views
    // exist.
    missingId: {
      // Checks run in field order. If emptyLayout and tvConfirm are both missing, only emptyLayout
      // is reported.
      id = R.id.emptyLayout;
      LinearLayout emptyLayout = rootView.findViewById(id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.magicIndicator;
      MagicIndicator magicIndicator = rootView.findViewById(id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.myLayout;
      LinearLayout myLayout = rootView.findViewById(id);
      if (myLayout == null) {
        break missingId;
      }

      id = R.id.myListLayout;
      LinearLayout myListLayout = rootView.findViewById(id);
      if (myListLayout == null) {
        break missingId;
      }

      id = R.id.publicLayout;
      LinearLayout publicLayout = rootView.findViewById(id);
      if (publicLayout == null) {
        break missingId;
      }

      id = R.id.rvMySzr;
      RecyclerView rvMySzr = rootView.findViewById(id);
      if (rvMySzr == null) {
        break missingId;
      }

      id = R.id.titleBar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      // The title bar is wrapped only after its null check, so TitleTextBarBinding.bind is not
      // given null from here.
      TitleTextBarBinding titleBarBinding = TitleTextBarBinding.bind(titleBar);

      id = R.id.tvConfirm;
      TextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvMy;
      TextView tvMy = rootView.findViewById(id);
      if (tvMy == null) {
        break missingId;
      }

      id = R.id.tvPublic;
      TextView tvPublic = rootView.findViewById(id);
      if (tvPublic == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Argument order must match the constructor exactly. The LinearLayout cast throws
      // ClassCastException if the root is some other type.
      return new ActivitySzrMoreBinding((LinearLayout) rootView, emptyLayout, magicIndicator, myLayout, myListLayout, publicLayout, rvMySzr, titleBarBinding, tvConfirm, tvMy, tvPublic, viewPager);
    }
    // The id left by the break is turned into its package:id/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
