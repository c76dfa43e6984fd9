/*
 * Holds typed references to the views of the home title layout so callers can reach them without
 * doing their own lookups. Either inflate overload creates the layout and hands its root to bind.
 * bind finds each required child by ID in a fixed order and builds the instance, or throws if any
 * child is absent. The root must be a LinearLayout, and it is exposed twice, through getRoot and
 * through vHomeTitle, which hold the same object. Every view field is final and set once in the
 * private constructor, so an instance never changes after bind returns.
 */
package com.dormelin.weeye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dormelin.weeye.R;

public final class IncludeLlFragmentHomeTitleBinding implements ViewBinding {
  /**
   * Top of the inflated tree; getRoot returns it, and bind fills it from the view it was given.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAddArenti;

  @NonNull
  public final ImageView ivAddDevice;

  @NonNull
  public final ImageView ivCustomer;

  @NonNull
  public final ImageView ivFamilyArenti;

  @NonNull
  public final ImageView ivMenu;

  @NonNull
  public final ImageView ivMenuArenti;

  @NonNull
  public final ImageView ivMultiPreview;

  @NonNull
  public final LinearLayout layoutTitle;

  @NonNull
  public final RelativeLayout layoutTitleArenti;

  @NonNull
  public final LinearLayout rlCustomer;

  @NonNull
  public final RelativeLayout rlFamilyName;

  @NonNull
  public final TextView tvCustomerMsgRedDot;

  @NonNull
  public final TextView tvFamilyName;

  /**
   * Same object as rootView, because bind casts the root itself instead of looking up a child.
   */
  @NonNull
  public final LinearLayout vHomeTitle;

  /**
   * Only bind calls this, after every lookup has succeeded, so each argument is non-null.
   */
  private IncludeLlFragmentHomeTitleBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivAddArenti, @NonNull ImageView ivAddDevice, @NonNull ImageView ivCustomer,
      @NonNull ImageView ivFamilyArenti, @NonNull ImageView ivMenu,
      @NonNull ImageView ivMenuArenti, @NonNull ImageView ivMultiPreview,
      @NonNull LinearLayout layoutTitle, @NonNull RelativeLayout layoutTitleArenti,
      @NonNull LinearLayout rlCustomer, @NonNull RelativeLayout rlFamilyName,
      @NonNull TextView tvCustomerMsgRedDot, @NonNull TextView tvFamilyName,
      @NonNull LinearLayout vHomeTitle) {
    this.rootView = rootView;
    this.ivAddArenti = ivAddArenti;
    this.ivAddDevice = ivAddDevice;
    this.ivCustomer = ivCustomer;
    this.ivFamilyArenti = ivFamilyArenti;
    this.ivMenu = ivMenu;
    this.ivMenuArenti = ivMenuArenti;
    this.ivMultiPreview = ivMultiPreview;
    this.layoutTitle = layoutTitle;
    this.layoutTitleArenti = layoutTitleArenti;
    this.rlCustomer = rlCustomer;
    this.rlFamilyName = rlFamilyName;
    this.tvCustomerMsgRedDot = tvCustomerMsgRedDot;
    this.tvFamilyName = tvFamilyName;
    this.vHomeTitle = vHomeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeLlFragmentHomeTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is not attached anywhere and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeLlFragmentHomeTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so that root is the layout's own top view; with a
    // non-null parent, LayoutInflater still uses it to build matching layout params.
    View root = inflater.inflate(R.layout.include_ll_fragment_home_title, parent, false);
    // Attaching is done by hand after inflating; a true flag with a null parent makes addView
    // throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeLlFragmentHomeTitleBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the resource that
    // was not found, skipping the return at its end.
    missingId: {
      id = R.id.iv_add_arenti;
      // findViewById searches rootView and its descendants, and the result is assigned as an
      // ImageView, so a view of another class under this ID throws ClassCastException.
      ImageView ivAddArenti = rootView.findViewById(id);
      if (ivAddArenti == null) {
        break missingId;
      }

      id = R.id.ivAddDevice;
      ImageView ivAddDevice = rootView.findViewById(id);
      if (ivAddDevice == null) {
        break missingId;
      }

      id = R.id.iv_customer;
      ImageView ivCustomer = rootView.findViewById(id);
      if (ivCustomer == null) {
        break missingId;
      }

      id = R.id.iv_family_arenti;
      ImageView ivFamilyArenti = rootView.findViewById(id);
      if (ivFamilyArenti == null) {
        break missingId;
      }

      id = R.id.ivMenu;
      ImageView ivMenu = rootView.findViewById(id);
      if (ivMenu == null) {
        break missingId;
      }

      id = R.id.iv_menu_arenti;
      ImageView ivMenuArenti = rootView.findViewById(id);
      if (ivMenuArenti == null) {
        break missingId;
      }

      id = R.id.ivMultiPreview;
      ImageView ivMultiPreview = rootView.findViewById(id);
      if (ivMultiPreview == null) {
        break missingId;
      }

      id = R.id.layout_title;
      LinearLayout layoutTitle = rootView.findViewById(id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.layout_title_arenti;
      RelativeLayout layoutTitleArenti = rootView.findViewById(id);
      if (layoutTitleArenti == null) {
        break missingId;
      }

      id = R.id.rl_customer;
      LinearLayout rlCustomer = rootView.findViewById(id);
      if (rlCustomer == null) {
        break missingId;
      }

      id = R.id.rlFamilyName;
      RelativeLayout rlFamilyName = rootView.findViewById(id);
      if (rlFamilyName == null) {
        break missingId;
      }

      id = R.id.tv_customer_msg_red_dot;
      TextView tvCustomerMsgRedDot = rootView.findViewById(id);
      if (tvCustomerMsgRedDot == null) {
        break missingId;
      }

      id = R.id.tvFamilyName;
      TextView tvFamilyName = rootView.findViewById(id);
      if (tvFamilyName == null) {
        break missingId;
      }

      // Cast rather than looked up, so a root that is not a LinearLayout throws ClassCastException
      // here, after all thirteen lookups have passed.
      LinearLayout vHomeTitle = (LinearLayout) rootView;

      return new IncludeLlFragmentHomeTitleBinding((LinearLayout) rootView, ivAddArenti,
          ivAddDevice, ivCustomer, ivFamilyArenti, ivMenu, ivMenuArenti, ivMultiPreview,
          layoutTitle, layoutTitleArenti, rlCustomer, rlFamilyName, tvCustomerMsgRedDot,
          tvFamilyName, vHomeTitle);
    }
    // Reached only through a break; getResourceName turns the failing numeric id into a name of
    // the form package:id/entry, ending in id/tvFamilyName when that view is the one missing.
    String missingId = rootView.getResources().getResourceName(id);
    // The message names the first missing view only; once one lookup fails, later views are never
    // checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
