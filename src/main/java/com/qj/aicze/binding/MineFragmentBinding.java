/*
 * Gives typed access to a fragment layout: a ConstraintLayout root with seventeen required
 * children of text, image, GradientView, CircleImageView, LinearLayout and RecyclerView types. The
 * two inflate overloads build the tree and pass its root to bind. bind resolves the ids one by one
 * in field order and stops at the first absent one with a NullPointerException that names it. A
 * returned holder therefore has every field non-null, and because the fields are final the
 * references never change after construction.
 */
package com.qj.aicze.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.qj.aicze.R;
import com.qj.baseutils.widget.CircleImageView;
import com.qj.baseutils.widget.GradientView;

public final class MineFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from id m_ban_iv; the view under that id must be a TextView, or bind throws
   * ClassCastException.
   */
  @NonNull
  public final TextView banText;

  @NonNull
  public final GradientView bindAccountTv;

  @NonNull
  public final ImageView chargeIv;

  /**
   * Bound from id m_copy_user_id_tv, so the layout view under that id must be an ImageView.
   */
  @NonNull
  public final ImageView copyUserIdIv;

  @NonNull
  public final GradientView detailsTv;

  @NonNull
  public final CircleImageView headIv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final LinearLayout orderLl;

  @NonNull
  public final LinearLayout rightsLl;

  @NonNull
  public final ImageView topBgIv;

  @NonNull
  public final TextView userIdTv;

  @NonNull
  public final LinearLayout userinfoLl;

  @NonNull
  public final TextView userinfoTv;

  @NonNull
  public final LinearLayout vipLl;

  @NonNull
  public final TextView viptimeTv;

  @NonNull
  public final LinearLayout worksLl;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The parameters are positional and several share a type, such as the five LinearLayouts.
   * Swapping two of them in bind's call would still compile but would bind the wrong views.
   */
  private MineFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull TextView banText,
      @NonNull GradientView bindAccountTv, @NonNull ImageView chargeIv,
      @NonNull ImageView copyUserIdIv, @NonNull GradientView detailsTv,
      @NonNull CircleImageView headIv, @NonNull TextView nameTv,
      @NonNull LinearLayout orderLl, @NonNull LinearLayout rightsLl,
      @NonNull ImageView topBgIv, @NonNull TextView userIdTv,
      @NonNull LinearLayout userinfoLl, @NonNull TextView userinfoTv,
      @NonNull LinearLayout vipLl, @NonNull TextView viptimeTv,
      @NonNull LinearLayout worksLl, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.banText = banText;
    this.bindAccountTv = bindAccountTv;
    this.chargeIv = chargeIv;
    this.copyUserIdIv = copyUserIdIv;
    this.detailsTv = detailsTv;
    this.headIv = headIv;
    this.nameTv = nameTv;
    this.orderLl = orderLl;
    this.rightsLl = rightsLl;
    this.topBgIv = topBgIv;
    this.userIdTv = userIdTv;
    this.userinfoLl = userinfoLl;
    this.userinfoTv = userinfoTv;
    this.vipLl = vipLl;
    this.viptimeTv = viptimeTv;
    this.worksLl = worksLl;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: no parent layout params are applied, and the caller
    // must attach the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout params. With attach set to false the inflater returns the
    // fragment root rather than parent, which bind needs because it casts that root to
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception can name the missing view.
    int id;
    missingId: {
      TextView banText = rootView.findViewById(R.id.m_ban_iv);
      if (banText == null) {
        id = R.id.m_ban_iv;
        break missingId;
      }

      GradientView bindAccountTv = rootView.findViewById(R.id.m_bind_account_tv);
      // Example: if the layout lacked both m_bind_account_tv and m_works_ll, this check breaks out
      // first. The exception then names m_bind_account_tv, and the remaining fifteen lookups are
      // skipped.
      if (bindAccountTv == null) {
        id = R.id.m_bind_account_tv;
        break missingId;
      }

      ImageView chargeIv = rootView.findViewById(R.id.m_charge_iv);
      if (chargeIv == null) {
        id = R.id.m_charge_iv;
        break missingId;
      }

      ImageView copyUserIdIv = rootView.findViewById(R.id.m_copy_user_id_tv);
      if (copyUserIdIv == null) {
        id = R.id.m_copy_user_id_tv;
        break missingId;
      }

      GradientView detailsTv = rootView.findViewById(R.id.m_details_tv);
      if (detailsTv == null) {
        id = R.id.m_details_tv;
        break missingId;
      }

      CircleImageView headIv = rootView.findViewById(R.id.m_head_iv);
      if (headIv == null) {
        id = R.id.m_head_iv;
        break missingId;
      }

      TextView nameTv = rootView.findViewById(R.id.m_name_tv);
      if (nameTv == null) {
        id = R.id.m_name_tv;
        break missingId;
      }

      LinearLayout orderLl = rootView.findViewById(R.id.m_order_ll);
      if (orderLl == null) {
        id = R.id.m_order_ll;
        break missingId;
      }

      LinearLayout rightsLl = rootView.findViewById(R.id.m_rights_ll);
      if (rightsLl == null) {
        id = R.id.m_rights_ll;
        break missingId;
      }

      ImageView topBgIv = rootView.findViewById(R.id.m_top_bg_iv);
      if (topBgIv == null) {
        id = R.id.m_top_bg_iv;
        break missingId;
      }

      TextView userIdTv = rootView.findViewById(R.id.m_user_id_tv);
      if (userIdTv == null) {
        id = R.id.m_user_id_tv;
        break missingId;
      }

      LinearLayout userinfoLl = rootView.findViewById(R.id.m_userinfo_ll);
      if (userinfoLl == null) {
        id = R.id.m_userinfo_ll;
        break missingId;
      }

      TextView userinfoTv = rootView.findViewById(R.id.m_userinfo_tv);
      if (userinfoTv == null) {
        id = R.id.m_userinfo_tv;
        break missingId;
      }

      LinearLayout vipLl = rootView.findViewById(R.id.m_vip_ll);
      if (vipLl == null) {
        id = R.id.m_vip_ll;
        break missingId;
      }

      TextView viptimeTv = rootView.findViewById(R.id.m_viptime_tv);
      if (viptimeTv == null) {
        id = R.id.m_viptime_tv;
        break missingId;
      }

      LinearLayout worksLl = rootView.findViewById(R.id.m_works_ll);
      if (worksLl == null) {
        id = R.id.m_works_ll;
        break missingId;
      }

      // This is the last lookup; reaching the return below means all seventeen children were
      // found.
      RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
      if (recyclerView == null) {
        id = R.id.recycler_view;
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all lookups, so a root of another
      // type passes every id check and then throws ClassCastException.
      return new MineFragmentBinding((ConstraintLayout) rootView, banText, bindAccountTv, chargeIv,
          copyUserIdIv, detailsTv, headIv, nameTv, orderLl, rightsLl, topBgIv, userIdTv, userinfoLl,
          userinfoTv, vipLl, viptimeTv, worksLl, recyclerView);
    }
    // Reached only through a break from the block above; getResourceName gives the id's
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
