/*
 * Gives typed access to the nineteen child views of the simplified home device item, whose top
 * view is a RelativeLayout. The inflate overloads build the layout and pass its root to bind,
 * which looks up each child by ID and constructs the binding only if every one is found. A missing
 * child stops the search at once and raises an exception naming it. A root that is not a
 * RelativeLayout fails at the final cast. Fields, constructor parameters and lookups all follow
 * alphabetical order of field name.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dormelin.weeye.R;

public final class ItemHomeSimplifyDeviceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as TextView, so the view under bgFog must be a TextView or a subclass, whatever role it
   * plays on screen.
   */
  @NonNull
  public final TextView bgFog;

  @NonNull
  public final ImageView ivCameraIcon;

  @NonNull
  public final ImageView ivCategory;

  @NonNull
  public final ImageView ivChimeIcon;

  @NonNull
  public final ImageView ivChimeSetting;

  @NonNull
  public final ImageView ivPlayCloudArenti;

  @NonNull
  public final ImageView ivStatusBattery;

  @NonNull
  public final ImageView ivStatusShared;

  /**
   * The only ConstraintLayout here; changing its type in the layout means changing this field and
   * its lookup together.
   */
  @NonNull
  public final ConstraintLayout layoutCamera;

  @NonNull
  public final LinearLayout layoutCategory;

  @NonNull
  public final LinearLayout layoutChime;

  /**
   * The only RelativeLayout child; the root is also a RelativeLayout but is kept separately in
   * rootView.
   */
  @NonNull
  public final RelativeLayout layoutNvrExpand;

  @NonNull
  public final LinearLayout layoutStatus;

  @NonNull
  public final TextView tvCameraName;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvChimeName;

  @NonNull
  public final TextView tvRoomName;

  @NonNull
  public final TextView tvStatusOnline;

  @NonNull
  public final TextView tvStatusOnlineArenti;

  /**
   * Receives the views in the same order bind looks them up; many arguments share a type, so
   * swapping two of the same type compiles but wires the wrong view.
   */
  private ItemHomeSimplifyDeviceBinding(@NonNull RelativeLayout rootView, @NonNull TextView bgFog,
      @NonNull ImageView ivCameraIcon, @NonNull ImageView ivCategory,
      @NonNull ImageView ivChimeIcon, @NonNull ImageView ivChimeSetting,
      @NonNull ImageView ivPlayCloudArenti, @NonNull ImageView ivStatusBattery,
      @NonNull ImageView ivStatusShared, @NonNull ConstraintLayout layoutCamera,
      @NonNull LinearLayout layoutCategory, @NonNull LinearLayout layoutChime,
      @NonNull RelativeLayout layoutNvrExpand, @NonNull LinearLayout layoutStatus,
      @NonNull TextView tvCameraName, @NonNull TextView tvCategory, @NonNull TextView tvChimeName,
      @NonNull TextView tvRoomName, @NonNull TextView tvStatusOnline,
      @NonNull TextView tvStatusOnlineArenti) {
    this.rootView = rootView;
    this.bgFog = bgFog;
    this.ivCameraIcon = ivCameraIcon;
    this.ivCategory = ivCategory;
    this.ivChimeIcon = ivChimeIcon;
    this.ivChimeSetting = ivChimeSetting;
    this.ivPlayCloudArenti = ivPlayCloudArenti;
    this.ivStatusBattery = ivStatusBattery;
    this.ivStatusShared = ivStatusShared;
    this.layoutCamera = layoutCamera;
    this.layoutCategory = layoutCategory;
    this.layoutChime = layoutChime;
    this.layoutNvrExpand = layoutNvrExpand;
    this.layoutStatus = layoutStatus;
    this.tvCameraName = tvCameraName;
    this.tvCategory = tvCategory;
    this.tvChimeName = tvChimeName;
    this.tvRoomName = tvRoomName;
    this.tvStatusOnline = tvStatusOnline;
    this.tvStatusOnlineArenti = tvStatusOnlineArenti;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeSimplifyDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater has no container to build layout params from, so the
    // root's own layout attributes go unused until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeSimplifyDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the item's root; attaching through the flag
    // would make inflate return parent instead.
    View root = inflater.inflate(R.layout.item_home_simplify_device, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeSimplifyDeviceBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // On any null lookup, control jumps past the end of this block carrying the failing id;
    // otherwise the return inside it ends the method.
    missingId: {
      // Lookups run in field order, which decides what gets reported: with both ivChimeIcon and
      // tvRoomName absent, only ivChimeIcon is named.
      id = R.id.bgFog;
      TextView bgFog = rootView.findViewById(id);
      if (bgFog == null) {
        break missingId;
      }

      id = R.id.ivCameraIcon;
      ImageView ivCameraIcon = rootView.findViewById(id);
      if (ivCameraIcon == null) {
        break missingId;
      }

      id = R.id.ivCategory;
      ImageView ivCategory = rootView.findViewById(id);
      if (ivCategory == null) {
        break missingId;
      }

      id = R.id.ivChimeIcon;
      ImageView ivChimeIcon = rootView.findViewById(id);
      if (ivChimeIcon == null) {
        break missingId;
      }

      id = R.id.ivChimeSetting;
      ImageView ivChimeSetting = rootView.findViewById(id);
      if (ivChimeSetting == null) {
        break missingId;
      }

      id = R.id.ivPlayCloudArenti;
      ImageView ivPlayCloudArenti = rootView.findViewById(id);
      if (ivPlayCloudArenti == null) {
        break missingId;
      }

      id = R.id.ivStatusBattery;
      ImageView ivStatusBattery = rootView.findViewById(id);
      if (ivStatusBattery == null) {
        break missingId;
      }

      id = R.id.ivStatusShared;
      ImageView ivStatusShared = rootView.findViewById(id);
      if (ivStatusShared == null) {
        break missingId;
      }

      id = R.id.layoutCamera;
      ConstraintLayout layoutCamera = rootView.findViewById(id);
      if (layoutCamera == null) {
        break missingId;
      }

      id = R.id.layoutCategory;
      LinearLayout layoutCategory = rootView.findViewById(id);
      if (layoutCategory == null) {
        break missingId;
      }

      id = R.id.layoutChime;
      LinearLayout layoutChime = rootView.findViewById(id);
      if (layoutChime == null) {
        break missingId;
      }

      id = R.id.layoutNvrExpand;
      RelativeLayout layoutNvrExpand = rootView.findViewById(id);
      if (layoutNvrExpand == null) {
        break missingId;
      }

      id = R.id.layoutStatus;
      LinearLayout layoutStatus = rootView.findViewById(id);
      if (layoutStatus == null) {
        break missingId;
      }

      id = R.id.tvCameraName;
      TextView tvCameraName = rootView.findViewById(id);
      if (tvCameraName == null) {
        break missingId;
      }

      id = R.id.tvCategory;
      TextView tvCategory = rootView.findViewById(id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tvChimeName;
      TextView tvChimeName = rootView.findViewById(id);
      if (tvChimeName == null) {
        break missingId;
      }

      id = R.id.tvRoomName;
      TextView tvRoomName = rootView.findViewById(id);
      if (tvRoomName == null) {
        break missingId;
      }

      id = R.id.tvStatusOnline;
      TextView tvStatusOnline = rootView.findViewById(id);
      if (tvStatusOnline == null) {
        break missingId;
      }

      id = R.id.tvStatusOnlineArenti;
      TextView tvStatusOnlineArenti = rootView.findViewById(id);
      if (tvStatusOnlineArenti == null) {
        break missingId;
      }

      // The cast here is the first check of the root's type; a root of another type throws
      // ClassCastException after all nineteen lookups have passed.
      return new ItemHomeSimplifyDeviceBinding((RelativeLayout) rootView, bgFog, ivCameraIcon,
          ivCategory, ivChimeIcon, ivChimeSetting, ivPlayCloudArenti, ivStatusBattery,
          ivStatusShared, layoutCamera, layoutCategory, layoutChime, layoutNvrExpand, layoutStatus,
          tvCameraName, tvCategory, tvChimeName, tvRoomName, tvStatusOnline, tvStatusOnlineArenti);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry, ending in
    // id/tvCameraName when that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
