/*
 * Views of SzrHomeActivity (activity_szr_home): the ones the screen binds.
 */
package com.qj.aicze.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
 * Holds twenty-six required views of activity_szr_home plus the root. bind looks each one up in
 * alphabetical field order and throws on the first that is missing, so a built binding has no null
 * field.
 */
public final class ActivitySzrHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAgreement;

  @NonNull
  public final ImageView ivDubbingPlay;

  @NonNull
  public final LinearLayout llCreateSzr;

  @NonNull
  public final LinearLayout llDubbingOptions;

  @NonNull
  public final LinearLayout llDubbingResult;

  @NonNull
  public final LinearLayout llExtractDubbing;

  @NonNull
  public final LinearLayout llMine;

  @NonNull
  public final LinearLayout llMySzr;

  @NonNull
  public final LinearLayout llRecordDubbing;

  @NonNull
  public final LinearLayout llTemplate;

  @NonNull
  public final LinearLayout llTextDubbing;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final RecyclerView rvAnli;

  @NonNull
  public final RecyclerView rvMySzr;

  @NonNull
  public final RecyclerView rvVideoSet;

  /**
   * titleBar is a TitleTextBarBinding built from the found view, not the view itself; its own
   * fields come from that binding.
   */
  @NonNull
  public final TitleTextBarBinding titleBar;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvChangeDubbing;

  @NonNull
  public final TextView tvDubbingDuration;

  @NonNull
  public final TextView tvDubbingName;

  @NonNull
  public final TextView tvDubbingType;

  @NonNull
  public final TextView tvGenerate;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvTabMine;

  @NonNull
  public final TextView tvTabTemplate;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Arguments are positional, and many share a type: eleven are LinearLayout and nine are
   * TextView. Swapping two of the same type compiles but binds the wrong view, so this list must
   * match the call in bind one for one.
   */
  private ActivitySzrHomeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAgreement, @NonNull ImageView ivDubbingPlay, @NonNull LinearLayout llCreateSzr, @NonNull LinearLayout llDubbingOptions, @NonNull LinearLayout llDubbingResult, @NonNull LinearLayout llExtractDubbing, @NonNull LinearLayout llMine, @NonNull LinearLayout llMySzr, @NonNull LinearLayout llRecordDubbing, @NonNull LinearLayout llTemplate, @NonNull LinearLayout llTextDubbing, @NonNull MagicIndicator magicIndicator, @NonNull RecyclerView rvAnli, @NonNull RecyclerView rvMySzr, @NonNull RecyclerView rvVideoSet, @NonNull TitleTextBarBinding titleBar, @NonNull TextView tvAgreement, @NonNull TextView tvChangeDubbing, @NonNull TextView tvDubbingDuration, @NonNull TextView tvDubbingName, @NonNull TextView tvDubbingType, @NonNull TextView tvGenerate, @NonNull TextView tvMore, @NonNull TextView tvTabMine, @NonNull TextView tvTabTemplate, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.ivAgreement = ivAgreement;
    this.ivDubbingPlay = ivDubbingPlay;
    this.llCreateSzr = llCreateSzr;
    this.llDubbingOptions = llDubbingOptions;
    this.llDubbingResult = llDubbingResult;
    this.llExtractDubbing = llExtractDubbing;
    this.llMine = llMine;
    this.llMySzr = llMySzr;
    this.llRecordDubbing = llRecordDubbing;
    this.llTemplate = llTemplate;
    this.llTextDubbing = llTextDubbing;
    this.magicIndicator = magicIndicator;
    this.rvAnli = rvAnli;
    this.rvMySzr = rvMySzr;
    this.rvVideoSet = rvVideoSet;
    this.titleBar = titleBar;
    this.tvAgreement = tvAgreement;
    this.tvChangeDubbing = tvChangeDubbing;
    this.tvDubbingDuration = tvDubbingDuration;
    this.tvDubbingName = tvDubbingName;
    this.tvDubbingType = tvDubbingType;
    this.tvGenerate = tvGenerate;
    this.tvMore = tvMore;
    this.tvTabMine = tvTabMine;
    this.tvTabTemplate = tvTabTemplate;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySzrHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, for a root the caller sets as the content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySzrHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params. Attaching is done by hand so that bind receives the
    // inflated root, since inflate with attach true returns the parent.
    View root = inflater.inflate(R.layout.activity_szr_home, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySzrHomeBinding bind(@NonNull View rootView) {
    // id is set before every lookup, so when a break happens it holds the id of the view that was
    // not found.
    int id;
    // Any of the twenty-six lookups can break out of this block. Reaching the return needs all of
    // them to succeed.
    missingId: {
      // Lookups follow field order. With ivAgreement and viewPager both absent, the error names
      // ivAgreement, the first checked, and later views are never searched.
      id = R.id.ivAgreement;
      ImageView ivAgreement = rootView.findViewById(id);
      if (ivAgreement == null) {
        break missingId;
      }

      id = R.id.ivDubbingPlay;
      ImageView ivDubbingPlay = rootView.findViewById(id);
      if (ivDubbingPlay == null) {
        break missingId;
      }

      id = R.id.llCreateSzr;
      LinearLayout llCreateSzr = rootView.findViewById(id);
      if (llCreateSzr == null) {
        break missingId;
      }

      id = R.id.llDubbingOptions;
      LinearLayout llDubbingOptions = rootView.findViewById(id);
      if (llDubbingOptions == null) {
        break missingId;
      }

      id = R.id.llDubbingResult;
      LinearLayout llDubbingResult = rootView.findViewById(id);
      if (llDubbingResult == null) {
        break missingId;
      }

      id = R.id.llExtractDubbing;
      LinearLayout llExtractDubbing = rootView.findViewById(id);
      if (llExtractDubbing == null) {
        break missingId;
      }

      id = R.id.llMine;
      LinearLayout llMine = rootView.findViewById(id);
      if (llMine == null) {
        break missingId;
      }

      id = R.id.llMySzr;
      LinearLayout llMySzr = rootView.findViewById(id);
      if (llMySzr == null) {
        break missingId;
      }

      id = R.id.llRecordDubbing;
      LinearLayout llRecordDubbing = rootView.findViewById(id);
      if (llRecordDubbing == null) {
        break missingId;
      }

      id = R.id.llTemplate;
      LinearLayout llTemplate = rootView.findViewById(id);
      if (llTemplate == null) {
        break missingId;
      }

      id = R.id.llTextDubbing;
      LinearLayout llTextDubbing = rootView.findViewById(id);
      if (llTextDubbing == null) {
        break missingId;
      }

      // The found view is assigned to a MagicIndicator variable. A view of another class under
      // this id throws ClassCastException rather than breaking to the missing-id error.
      id = R.id.magicIndicator;
      MagicIndicator magicIndicator = rootView.findViewById(id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.rvAnli;
      RecyclerView rvAnli = rootView.findViewById(id);
      if (rvAnli == null) {
        break missingId;
      }

      id = R.id.rvMySzr;
      RecyclerView rvMySzr = rootView.findViewById(id);
      if (rvMySzr == null) {
        break missingId;
      }

      id = R.id.rvVideoSet;
      RecyclerView rvVideoSet = rootView.findViewById(id);
      if (rvVideoSet == null) {
        break missingId;
      }

      // The title bar is checked for presence like the others before it is wrapped.
      id = R.id.titleBar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      // Wrapping happens only after the null check, so TitleTextBarBinding.bind is never handed
      // null from here.
      TitleTextBarBinding titleBarBinding = TitleTextBarBinding.bind(titleBar);

      id = R.id.tvAgreement;
      TextView tvAgreement = rootView.findViewById(id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tvChangeDubbing;
      TextView tvChangeDubbing = rootView.findViewById(id);
      if (tvChangeDubbing == null) {
        break missingId;
      }

      id = R.id.tvDubbingDuration;
      TextView tvDubbingDuration = rootView.findViewById(id);
      if (tvDubbingDuration == null) {
        break missingId;
      }

      id = R.id.tvDubbingName;
      TextView tvDubbingName = rootView.findViewById(id);
      if (tvDubbingName == null) {
        break missingId;
      }

      id = R.id.tvDubbingType;
      TextView tvDubbingType = rootView.findViewById(id);
      if (tvDubbingType == null) {
        break missingId;
      }

      id = R.id.tvGenerate;
      TextView tvGenerate = rootView.findViewById(id);
      if (tvGenerate == null) {
        break missingId;
      }

      id = R.id.tvMore;
      TextView tvMore = rootView.findViewById(id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tvTabMine;
      TextView tvTabMine = rootView.findViewById(id);
      if (tvTabMine == null) {
        break missingId;
      }

      id = R.id.tvTabTemplate;
      TextView tvTabTemplate = rootView.findViewById(id);
      if (tvTabTemplate == null) {
        break missingId;
      }

      id = R.id.viewPager;
      // viewPager is the last lookup. Finding it here means every required view is present.
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Arguments follow the constructor's order exactly; because many share a type, reordering
      // them here would compile and silently bind the wrong views. The LinearLayout cast throws
      // ClassCastException for any other root type.
      return new ActivitySzrHomeBinding((LinearLayout) rootView, ivAgreement, ivDubbingPlay, llCreateSzr, llDubbingOptions, llDubbingResult, llExtractDubbing, llMine, llMySzr, llRecordDubbing, llTemplate, llTextDubbing, magicIndicator, rvAnli, rvMySzr, rvVideoSet, titleBarBinding, tvAgreement, tvChangeDubbing, tvDubbingDuration, tvDubbingName, tvDubbingType, tvGenerate, tvMore, tvTabMine, tvTabTemplate, viewPager);
    }
    // getResourceName turns the id left by the break into a package:id/name string for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
