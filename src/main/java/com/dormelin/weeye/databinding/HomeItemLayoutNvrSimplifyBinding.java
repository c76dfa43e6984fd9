/*
 * Gives typed access to six views of the home_item_layout_nvr_simplify layout: three text views,
 * two image views and one LinearLayout. The views reach the binding in one of two ways. inflate
 * attaches the layout to a given parent and binds from it, or bind is called directly on an
 * existing tree. bind resolves the views one by one and returns a binding only when none is
 * missing, so every field is non-null.
 */
package com.dormelin.weeye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dormelin.weeye.R;

import java.util.Objects;

public final class HomeItemLayoutNvrSimplifyBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivNvrNeutralIcon;

  @NonNull
  public final ImageView ivNvrNeutralSetting;

  @NonNull
  public final LinearLayout layoutNvrNeutral;

  @NonNull
  public final TextView tvNvrChannelNum;

  @NonNull
  public final TextView tvNvrNeutralName;

  @NonNull
  public final TextView tvNvrNeutralOnline;

  /**
   * Only bind calls this private constructor, and only after every lookup has succeeded.
   */
  private HomeItemLayoutNvrSimplifyBinding(@NonNull View rootView,
      @NonNull ImageView ivNvrNeutralIcon, @NonNull ImageView ivNvrNeutralSetting,
      @NonNull LinearLayout layoutNvrNeutral, @NonNull TextView tvNvrChannelNum,
      @NonNull TextView tvNvrNeutralName, @NonNull TextView tvNvrNeutralOnline) {
    this.rootView = rootView;
    this.ivNvrNeutralIcon = ivNvrNeutralIcon;
    this.ivNvrNeutralSetting = ivNvrNeutralSetting;
    this.layoutNvrNeutral = layoutNvrNeutral;
    this.tvNvrChannelNum = tvNvrChannelNum;
    this.tvNvrNeutralName = tvNvrNeutralName;
    this.tvNvrNeutralOnline = tvNvrNeutralOnline;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeItemLayoutNvrSimplifyBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout is inflated into parent and bind runs on parent, so parent becomes this binding's
    // root; a null parent fails here with the message parent.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.home_item_layout_nvr_simplify, parent);
    return bind(parent);
  }

  @NonNull
  public static HomeItemLayoutNvrSimplifyBinding bind(@NonNull View rootView) {
    // Look up each required view; the first one missing is reported by its resource name.
    int id;
    // A failed lookup breaks out of the labelled block with id set to that view's id, and the
    // return inside the block is the only way past it without an exception. For example, a tree
    // lacking layoutNvrNeutral passes the two image-view checks and stops at the third.
    missingId: {
      id = R.id.ivNvrNeutralIcon;
      ImageView ivNvrNeutralIcon = rootView.findViewById(id);
      if (ivNvrNeutralIcon == null) {
        break missingId;
      }

      id = R.id.ivNvrNeutralSetting;
      ImageView ivNvrNeutralSetting = rootView.findViewById(id);
      if (ivNvrNeutralSetting == null) {
        break missingId;
      }

      id = R.id.layoutNvrNeutral;
      LinearLayout layoutNvrNeutral = rootView.findViewById(id);
      if (layoutNvrNeutral == null) {
        break missingId;
      }

      id = R.id.tvNvrChannelNum;
      TextView tvNvrChannelNum = rootView.findViewById(id);
      if (tvNvrChannelNum == null) {
        break missingId;
      }

      id = R.id.tvNvrNeutralName;
      TextView tvNvrNeutralName = rootView.findViewById(id);
      if (tvNvrNeutralName == null) {
        break missingId;
      }

      id = R.id.tvNvrNeutralOnline;
      TextView tvNvrNeutralOnline = rootView.findViewById(id);
      if (tvNvrNeutralOnline == null) {
        break missingId;
      }

      return new HomeItemLayoutNvrSimplifyBinding(rootView, ivNvrNeutralIcon, ivNvrNeutralSetting,
          layoutNvrNeutral, tvNvrChannelNum, tvNvrNeutralName, tvNvrNeutralOnline);
    }
    // The message ends with the resource name of the first missing view, which in the example
    // above is the id/layoutNvrNeutral entry prefixed with its package.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
