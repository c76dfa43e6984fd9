/*
 * Gives typed access to the three views of the activity_intercom_devices layout. inflate creates
 * the view tree and passes its root to bind, which checks go_setting, recycler_view and tool_bar
 * in that order and throws for the first one missing. The tool bar is kept as an
 * ActivityActionbarBinding.
 */
package com.dormelin.weeye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fenrofen.base.databinding.ActivityActionbarBinding;
import com.dormelin.weeye.R;

public final class ActivityIntercomDevicesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView goSetting;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ActivityActionbarBinding toolBar;

  private ActivityIntercomDevicesBinding(@NonNull LinearLayout rootView,
      @NonNull TextView goSetting, @NonNull RecyclerView recyclerView,
      @NonNull ActivityActionbarBinding toolBar) {
    this.rootView = rootView;
    this.goSetting = goSetting;
    this.recyclerView = recyclerView;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIntercomDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIntercomDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater; addView does it when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_intercom_devices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIntercomDevicesBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id of the view that was not found.
    int id;
    missingId: {
      id = R.id.go_setting;
      TextView goSetting = rootView.findViewById(id);
      if (goSetting == null) {
        break missingId;
      }

      // The same id as in the help layout, which does not clash because findViewById searches only
      // under this root.
      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      View toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }
      ActivityActionbarBinding binding_toolBar = ActivityActionbarBinding.bind(toolBar);

      // Requires the root to be a LinearLayout, else the cast throws.
      return new ActivityIntercomDevicesBinding((LinearLayout) rootView, goSetting, recyclerView,
          binding_toolBar);
    }
    // The message names the resource of the missing view, for example one ending in id/go_setting.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
