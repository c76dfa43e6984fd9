/*
 * Binds the three views of the home_item_layout_set layout, two image views and a RelativeLayout,
 * to final fields. inflate attaches the layout to a required parent and binds from it. bind can
 * also be called on its own with any tree that holds the three ids, and it returns a binding only
 * when all three are found.
 */
package com.dormelin.weeye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dormelin.weeye.R;

import java.util.Objects;

public final class HomeItemLayoutSetBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivAlarmFrequentWarning;

  @NonNull
  public final ImageView ivVideoEncryption;

  @NonNull
  public final RelativeLayout layoutCameraSet;

  private HomeItemLayoutSetBinding(@NonNull View rootView,
      @NonNull ImageView ivAlarmFrequentWarning, @NonNull ImageView ivVideoEncryption,
      @NonNull RelativeLayout layoutCameraSet) {
    this.rootView = rootView;
    this.ivAlarmFrequentWarning = ivAlarmFrequentWarning;
    this.ivVideoEncryption = ivVideoEncryption;
    this.layoutCameraSet = layoutCameraSet;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeItemLayoutSetBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // The inflated views are attached to parent and the inflater's return value is ignored, so
    // bind searches parent and the result's getRoot is parent.
    inflater.inflate(R.layout.home_item_layout_set, parent);
    return bind(parent);
  }

  @NonNull
  public static HomeItemLayoutSetBinding bind(@NonNull View rootView) {
    // Look up each required view; the first one missing is reported by its resource name.
    int id;
    // Checks run ivAlarmFrequentWarning, then ivVideoEncryption, then layoutCameraSet; a tree
    // holding only layoutCameraSet fails on ivAlarmFrequentWarning.
    missingId: {
      id = R.id.ivAlarmFrequentWarning;
      ImageView ivAlarmFrequentWarning = rootView.findViewById(id);
      if (ivAlarmFrequentWarning == null) {
        break missingId;
      }

      id = R.id.ivVideoEncryption;
      ImageView ivVideoEncryption = rootView.findViewById(id);
      if (ivVideoEncryption == null) {
        break missingId;
      }

      id = R.id.layoutCameraSet;
      RelativeLayout layoutCameraSet = rootView.findViewById(id);
      if (layoutCameraSet == null) {
        break missingId;
      }

      return new HomeItemLayoutSetBinding(rootView, ivAlarmFrequentWarning, ivVideoEncryption,
          layoutCameraSet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException rather than as a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
