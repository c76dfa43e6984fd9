/*
 * Binds the views of the offline device item, whose children are inflated straight into a
 * caller-supplied parent rather than under a root of their own. inflate adds the layout to parent
 * and then binds parent itself, so getRoot returns that parent and the root field is typed as a
 * plain View. bind finds five children by ID and throws, naming the first one missing.
 */
package com.dormelin.weeye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dormelin.weeye.R;

import java.util.Objects;

public final class ItemHomeDeviceOfflineBinding implements ViewBinding {
  /**
   * Either the parent passed to inflate or whatever view bind was given; it is never cast, so any
   * View type works as root.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivOffline;

  @NonNull
  public final ConstraintLayout layoutCameraOffline;

  @NonNull
  public final TextView tvDeviceNameOffline;

  @NonNull
  public final TextView tvHelp;

  @NonNull
  public final TextView tvOffline;

  private ItemHomeDeviceOfflineBinding(@NonNull View rootView, @NonNull ImageView ivOffline,
      @NonNull ConstraintLayout layoutCameraOffline, @NonNull TextView tvDeviceNameOffline,
      @NonNull TextView tvHelp, @NonNull TextView tvOffline) {
    this.rootView = rootView;
    this.ivOffline = ivOffline;
    this.layoutCameraOffline = layoutCameraOffline;
    this.tvDeviceNameOffline = tvDeviceNameOffline;
    this.tvHelp = tvHelp;
    this.tvOffline = tvOffline;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no overload without a parent; parent is required and is always attached to.
   */
  @NonNull
  public static ItemHomeDeviceOfflineBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with a NullPointerException whose message is parent, before any inflation starts.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the layout's views to parent, so they are already in place
    // when bind searches it.
    inflater.inflate(R.layout.item_home_device_offline, parent);
    // Binds parent, not the inflate result, so lookups cover every view under parent, including
    // ones that were there before.
    return bind(parent);
  }

  @NonNull
  public static ItemHomeDeviceOfflineBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.ivOffline;
      ImageView ivOffline = rootView.findViewById(id);
      if (ivOffline == null) {
        break missingId;
      }

      id = R.id.layoutCameraOffline;
      ConstraintLayout layoutCameraOffline = rootView.findViewById(id);
      if (layoutCameraOffline == null) {
        break missingId;
      }

      id = R.id.tvDeviceNameOffline;
      TextView tvDeviceNameOffline = rootView.findViewById(id);
      if (tvDeviceNameOffline == null) {
        break missingId;
      }

      id = R.id.tvHelp;
      TextView tvHelp = rootView.findViewById(id);
      if (tvHelp == null) {
        break missingId;
      }

      id = R.id.tvOffline;
      TextView tvOffline = rootView.findViewById(id);
      if (tvOffline == null) {
        break missingId;
      }

      // rootView is passed as is; there is no cast that could fail.
      return new ItemHomeDeviceOfflineBinding(rootView, ivOffline, layoutCameraOffline,
          tvDeviceNameOffline, tvHelp, tvOffline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
