/*
 * Binds the activity_make_money_strategy layout's views to typed fields, with the included title
 * section wrapped in its own TitleBarAudioBinding. The inflate overloads inflate detached,
 * optionally attach, and then call bind. bind checks four ids in order, builds the nested binding
 * as soon as its view is found, and throws on the first missing id. The resulting object is an
 * immutable set of references rooted at a ConstraintLayout.
 */
package com.qj.aicze.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.qj.aicze.R;

public final class ActivityMakeMoneyStrategyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TitleBarAudioBinding titleBar;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivityMakeMoneyStrategyBinding(@NonNull ConstraintLayout rootView,
      @NonNull TitleBarAudioBinding titleBar, @NonNull ImageView image,
      @NonNull ImageView image2, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.image = image;
    this.image2 = image2;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMakeMoneyStrategyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMakeMoneyStrategyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. Attaching happens separately so that bind
    // always gets the root view itself.
    View root = inflater.inflate(R.layout.activity_make_money_strategy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMakeMoneyStrategyBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      // include_title is checked first. Its nested binding is created before iv, iv2 and
      // recycler_view are checked, so it exists even if a later lookup fails.
      id = R.id.include_title;
      View includeTitle = rootView.findViewById(id);
      if (includeTitle == null) {
        break missingId;
      }
      TitleBarAudioBinding binding_titleBar = TitleBarAudioBinding.bind(includeTitle);

      id = R.id.iv;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      // iv and iv2 are both ImageViews, so the field names image and image2 depend on this lookup
      // order; swapping the ids would compile but mislabel them.
      id = R.id.iv2;
      ImageView image2 = rootView.findViewById(id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; otherwise it throws
      // ClassCastException.
      return new ActivityMakeMoneyStrategyBinding((ConstraintLayout) rootView, binding_titleBar,
          image, image2, recyclerView);
    }
    // Reports the id assigned last. For example, if recycler_view is absent, the message names
    // recycler_view even though the earlier views were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
