/*
 * Binds a fragment layout whose LinearLayout root holds a content container, two RecyclerViews, a
 * TextView and a GridView. inflate builds the view tree and hands its root to bind. bind resolves
 * each child id in declaration order and either returns a holder with every field set or throws,
 * naming the first missing id. The root itself is exposed twice, through getRoot and through
 * rootLayout.
 */
package com.qj.aicze.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.qj.aicze.R;

public final class CreaterFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLl;

  @NonNull
  public final RecyclerView leftRv;

  /**
   * Not a looked-up child: bind assigns the root view itself here, so this field and getRoot
   * return the same object.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final RecyclerView rightRv;

  @NonNull
  public final TextView searchEt;

  @NonNull
  public final GridView searchSortGv;

  private CreaterFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLl, @NonNull RecyclerView leftRv,
      @NonNull LinearLayout rootLayout, @NonNull RecyclerView rightRv,
      @NonNull TextView searchEt, @NonNull GridView searchSortGv) {
    this.rootView = rootView;
    this.contentLl = contentLl;
    this.leftRv = leftRv;
    this.rootLayout = rootLayout;
    this.rightRv = rightRv;
    this.searchEt = searchEt;
    this.searchSortGv = searchSortGv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreaterFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreaterFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_creater2, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView;
    // inflate(inflater) avoids this by always passing false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreaterFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception can name the missing view.
    int id;
    missingId: {
      LinearLayout contentLl = rootView.findViewById(R.id.content_ll);
      if (contentLl == null) {
        id = R.id.content_ll;
        break missingId;
      }

      RecyclerView leftRv = rootView.findViewById(R.id.left_rv);
      if (leftRv == null) {
        id = R.id.left_rv;
        break missingId;
      }

      // rootLayout gets no lookup or null check; it reuses the root. This cast therefore throws
      // ClassCastException if the layout root is not a LinearLayout, before rightRv and the later
      // ids are checked.
      LinearLayout rootLayout = (LinearLayout) rootView;

      RecyclerView rightRv = rootView.findViewById(R.id.right_rv);
      if (rightRv == null) {
        id = R.id.right_rv;
        break missingId;
      }

      TextView searchEt = rootView.findViewById(R.id.search_et);
      if (searchEt == null) {
        id = R.id.search_et;
        break missingId;
      }

      GridView searchSortGv = rootView.findViewById(R.id.search_sort_gv);
      if (searchSortGv == null) {
        id = R.id.search_sort_gv;
        break missingId;
      }

      return new CreaterFragmentBinding((LinearLayout) rootView, contentLl, leftRv, rootLayout,
          rightRv, searchEt, searchSortGv);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the message. This
    // line is reached only through a break, because the success path returns inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
