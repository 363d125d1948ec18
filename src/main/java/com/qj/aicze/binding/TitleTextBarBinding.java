/*
 * Title bar included by the creation screens (include_title_text_bar): the title, a right-hand action and the all-works link.
 */
package com.qj.aicze.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.qj.aicze.R;

/**
 * Binds include_title_text_bar, the title bar that SzrPyWenbenBinding embeds through its titleBar
 * field. Ten child views are required, and bind fails on the first one that is absent.
 */
public final class TitleTextBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Public alias of the private rootView; both refer to the one root object.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final View statusBar;

  @NonNull
  public final LinearLayout barLayout;

  /**
   * Looked up by R.id.titleBar, the same id SzrPyWenbenBinding uses to find this whole include.
   * findViewById tests the view it is called on first, so if the root carries that id, this field
   * is the root itself.
   */
  @NonNull
  public final LinearLayout titleBar;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LinearLayout mRightLl;

  @NonNull
  public final TextView tvAllWork;

  @NonNull
  public final TextView rightText;

  private TitleTextBarBinding(@NonNull LinearLayout rootView, @NonNull View statusBar, @NonNull LinearLayout barLayout, @NonNull LinearLayout titleBar, @NonNull RelativeLayout titleLayout, @NonNull RelativeLayout rlTitle, @NonNull TextView titleText, @NonNull TextView tvTitle, @NonNull LinearLayout mRightLl, @NonNull TextView tvAllWork, @NonNull TextView rightText) {
    this.rootView = rootView;
    // Set from the root, not from a lookup, so it needs no id of its own and cannot make bind
    // fail.
    this.rootLayout = rootView;
    this.statusBar = statusBar;
    this.barLayout = barLayout;
    this.titleBar = titleBar;
    this.titleLayout = titleLayout;
    this.rlTitle = rlTitle;
    this.titleText = titleText;
    this.tvTitle = tvTitle;
    this.mRightLl = mRightLl;
    this.tvAllWork = tvAllWork;
    this.rightText = rightText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleTextBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent for layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleTextBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes layout parameters here. addView does the attaching when
    // asked.
    View root = inflater.inflate(R.layout.include_title_text_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleTextBarBinding bind(@NonNull View rootView) {
    int id;
    // There are ten lookups in field order. A null result breaks out with id naming that view, and
    // the later views are not searched.
    missingId: {
      id = R.id.statusBar;
      View statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.barLayout;
      LinearLayout barLayout = rootView.findViewById(id);
      if (barLayout == null) {
        break missingId;
      }

      id = R.id.titleBar;
      LinearLayout titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      RelativeLayout titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.rlTitle;
      RelativeLayout rlTitle = rootView.findViewById(id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The right-hand container. tvAllWork and rightText are searched from rootView, not from
      // inside this view, so bind does not require them to be its children.
      id = R.id.m_right_ll;
      LinearLayout mRightLl = rootView.findViewById(id);
      if (mRightLl == null) {
        break missingId;
      }

      id = R.id.tvAllWork;
      TextView tvAllWork = rootView.findViewById(id);
      if (tvAllWork == null) {
        break missingId;
      }

      id = R.id.rightText;
      TextView rightText = rootView.findViewById(id);
      if (rightText == null) {
        break missingId;
      }

      // Constructor arguments follow the parameter order, which differs from the order of the
      // field declarations in one place only at rootLayout, which has no parameter.
      return new TitleTextBarBinding((LinearLayout) rootView, statusBar, barLayout, titleBar, titleLayout, rlTitle, titleText, tvTitle, mRightLl, tvAllWork, rightText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException. When this bind is called from SzrPyWenbenBinding.bind, the
    // exception leaves that call too, naming the inner id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
