/*
 * Binds the four child views of an intercom device row, rooted at a RelativeLayout. Inflating goes
 * through bind, which looks each view up by ID and stops with an exception at the first one
 * absent. The private constructor then stores the views for callers.
 */
package com.dormelin.weeye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dormelin.weeye.R;

public final class ItemIntercomDeviceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as CheckBox, so the view under R.id.checkbox must be one or a subclass.
   */
  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final RelativeLayout llCheckbox;

  @NonNull
  public final TextView tvName;

  /**
   * Called only from bind, once all four lookups have returned non-null views.
   */
  private ItemIntercomDeviceBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox checkbox,
      @NonNull ImageView ivPic, @NonNull RelativeLayout llCheckbox, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.ivPic = ivPic;
    this.llCheckbox = llCheckbox;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIntercomDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIntercomDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the item's own root comes back; the parent, when given, only
    // shapes its layout params.
    View root = inflater.inflate(R.layout.item_intercom_device, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIntercomDeviceBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // id keeps the last attempted lookup, which after a break is the missing one.
    missingId: {
      id = R.id.checkbox;
      CheckBox checkbox = rootView.findViewById(id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.iv_pic;
      ImageView ivPic = rootView.findViewById(id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.ll_checkbox;
      RelativeLayout llCheckbox = rootView.findViewById(id);
      if (llCheckbox == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's top view is not a
      // RelativeLayout.
      return new ItemIntercomDeviceBinding((RelativeLayout) rootView, checkbox, ivPic, llCheckbox,
          tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
