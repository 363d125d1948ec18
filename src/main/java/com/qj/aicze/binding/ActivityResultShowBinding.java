/*
 * Holds typed references to the children of a result-screen layout whose root is a LinearLayout.
 * Both inflate overloads end in bind, which looks up every required child by id and only then
 * calls the private constructor, so an instance exists only when all eleven views were found. No
 * state is kept beyond the view references fixed at construction.
 */
package com.qj.aicze.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.qj.aicze.R;
import com.qj.aicze.utils.widget.StreamEditText;

public final class ActivityResultShowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final LinearLayout compareLl;

  @NonNull
  public final TextView compareTv;

  @NonNull
  public final Button copyTv;

  @NonNull
  public final TextView originalityTv;

  @NonNull
  public final LinearLayout resultLl;

  @NonNull
  public final StreamEditText resultTv;

  @NonNull
  public final Button saveTv;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final TextView showCompareTv;

  @NonNull
  public final TextView sizeTv;

  /**
   * Private so that bind is the only way in, and bind passes only views it has checked are
   * non-null.
   */
  private ActivityResultShowBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull LinearLayout compareLl,
      @NonNull TextView compareTv, @NonNull Button copyTv, @NonNull TextView originalityTv,
      @NonNull LinearLayout resultLl, @NonNull StreamEditText resultTv, @NonNull Button saveTv,
      @NonNull NestedScrollView nestedScrollView, @NonNull TextView showCompareTv,
      @NonNull TextView sizeTv) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.compareLl = compareLl;
    this.compareTv = compareTv;
    this.copyTv = copyTv;
    this.originalityTv = originalityTv;
    this.resultLl = resultLl;
    this.resultTv = resultTv;
    this.saveTv = saveTv;
    this.nestedScrollView = nestedScrollView;
    this.showCompareTv = showCompareTv;
    this.sizeTv = sizeTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResultShowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout parameters and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResultShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root itself rather than parent, while a
    // non-null parent still supplies the root's layout parameters. Attaching is then done by hand,
    // and attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_result_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResultShowBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each lookup sets id before testing for null and breaks out of this block on the first
    // missing view, so the later lookups are skipped and the code after the block reports that
    // view.
    missingId: {
      id = R.id.animation_view;
      // A view found under this id but of a different class throws ClassCastException at the
      // assignment instead of taking the missing-view path.
      LottieAnimationView animationView = rootView.findViewById(id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.m_compare_ll;
      LinearLayout compareLl = rootView.findViewById(id);
      if (compareLl == null) {
        break missingId;
      }

      id = R.id.m_compare_tv;
      TextView compareTv = rootView.findViewById(id);
      if (compareTv == null) {
        break missingId;
      }

      id = R.id.m_copy_tv;
      Button copyTv = rootView.findViewById(id);
      if (copyTv == null) {
        break missingId;
      }

      id = R.id.m_originality_tv;
      TextView originalityTv = rootView.findViewById(id);
      if (originalityTv == null) {
        break missingId;
      }

      id = R.id.m_result_ll;
      LinearLayout resultLl = rootView.findViewById(id);
      if (resultLl == null) {
        break missingId;
      }

      id = R.id.m_result_tv;
      StreamEditText resultTv = rootView.findViewById(id);
      if (resultTv == null) {
        break missingId;
      }

      id = R.id.m_save_tv;
      Button saveTv = rootView.findViewById(id);
      if (saveTv == null) {
        break missingId;
      }

      id = R.id.nested_scrollview;
      NestedScrollView nestedScrollView = rootView.findViewById(id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.show_compare_tv;
      TextView showCompareTv = rootView.findViewById(id);
      if (showCompareTv == null) {
        break missingId;
      }

      id = R.id.size_tv;
      TextView sizeTv = rootView.findViewById(id);
      if (sizeTv == null) {
        break missingId;
      }

      // Requires rootView itself to be a LinearLayout, otherwise this cast throws
      // ClassCastException even though every child was found.
      return new ActivityResultShowBinding((LinearLayout) rootView, animationView, compareLl,
          compareTv, copyTv, originalityTv, resultLl, resultTv, saveTv, nestedScrollView,
          showCompareTv, sizeTv);
    }
    // Reached only by a break. If, say, m_copy_tv is absent while the three views before it exist,
    // id still equals R.id.m_copy_tv and the message names it in the form package:id/m_copy_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
