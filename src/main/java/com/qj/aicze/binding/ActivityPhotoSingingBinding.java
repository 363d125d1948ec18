/*
 * Views of PhotoSingingActivity (activity_photo_singing): the ones the screen binds.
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

/**
 * Binds the views of activity_photo_singing used by the photo singing screen: a create button, an
 * indicator, a list, the title bar include and a pager. bind finds them in that order and builds a
 * binding for the title bar as soon as its root is found. It throws NullPointerException naming
 * the first missing id rather than returning a partial binding.
 */
public final class ActivityPhotoSingingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCreate;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TitleTextBarBinding titleBar;

  @NonNull
  public final ViewPager viewPager;

  private ActivityPhotoSingingBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCreate, @NonNull MagicIndicator magicIndicator, @NonNull RecyclerView recyclerView, @NonNull TitleTextBarBinding titleBar, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.btnCreate = btnCreate;
    this.magicIndicator = magicIndicator;
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoSingingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoSingingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the new root; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_photo_singing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoSingingBinding bind(@NonNull View rootView) {
    // Kept outside the labelled block so the id of the failed lookup is still set when control
    // breaks out.
    int id;
    missingId: {
      id = R.id.btnCreate;
      TextView btnCreate = rootView.findViewById(id);
      if (btnCreate == null) {
        break missingId;
      }

      id = R.id.magicIndicator;
      MagicIndicator magicIndicator = rootView.findViewById(id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      // Runs before the pager is looked up, so a layout without viewPager still has this call made
      // before the error is thrown.
      TitleTextBarBinding titleBarBinding = TitleTextBarBinding.bind(titleBar);

      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Only reached with all five views found; titleBar receives the holder built above, not the
      // raw include view.
      return new ActivityPhotoSingingBinding((LinearLayout) rootView, btnCreate, magicIndicator, recyclerView, titleBarBinding, viewPager);
    }
    // Example: if recyclerView alone is missing, the first two checks pass, the third breaks with
    // id set to recyclerView's id, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
