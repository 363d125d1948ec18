/*
 * Title bar included by screens: a back icon (m_back_iv, which BaseVBActivity wires to finish) and a title (m_title_tv).
 */
package com.qj.aicze.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qj.aicze.R;

/**
 * Binds include_root_title. Its back icon is required, and the binding fails at bind time when it
 * is absent instead of holding null.
 */
public final class RootViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  /**
   * Takes views that were already found, so bind can check them before any instance exists.
   */
  private RootViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack) {
    this.rootView = rootView;
    this.ivBack = ivBack;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RootViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RootViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the title layout's root, not the parent, and attaches it only on request.
    View root = inflater.inflate(R.layout.include_root_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RootViewBinding bind(@NonNull View rootView) {
    // Holds the id being checked, so the code after the block can name it in the error.
    int id;
    // break leaves this labeled block, skipping the return and falling through to the throw. The
    // String below reuses the name missingId, which is legal because labels have their own
    // namespace.
    missingId: {
      id = R.id.m_back_iv;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      // The cast requires the root element to be a RelativeLayout.
      return new RootViewBinding((RelativeLayout) rootView, ivBack);
    }
    // getResourceName gives the id's full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
