/*
 * Wraps the activity_cloud_service_details view tree in a view-binding holder. inflate builds the
 * tree and hands it to bind. bind finds each required id in a fixed order and wraps the included
 * action bar in its own binding. It then either returns the holder or throws NullPointerException
 * naming the first id that was absent. getRoot returns the LinearLayout root.
 */
package com.dormelin.weeye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fenrofen.base.databinding.ActivityActionbarBinding;
import com.dormelin.weeye.R;

/**
 * Holds the views of activity_cloud_service_details: the service's icon, name, validity and bound
 * count, its devices and the bind button. All are non-null once bind returns.
 */
public final class ActivityCloudServiceDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnBind;

  @NonNull
  public final ImageView ivServiceIcon;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The included action bar, exposed as its own binding object rather than as a raw view.
   */
  @NonNull
  public final ActivityActionbarBinding toolBar;

  @NonNull
  public final TextView tvServiceDevice;

  @NonNull
  public final TextView tvServiceName;

  @NonNull
  public final TextView tvServiceTime;

  private ActivityCloudServiceDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnBind, @NonNull ImageView ivServiceIcon,
      @NonNull RecyclerView recyclerView, @NonNull ActivityActionbarBinding toolBar,
      @NonNull TextView tvServiceDevice, @NonNull TextView tvServiceName,
      @NonNull TextView tvServiceTime) {
    this.rootView = rootView;
    this.btnBind = btnBind;
    this.ivServiceIcon = ivServiceIcon;
    this.recyclerView = recyclerView;
    this.toolBar = toolBar;
    this.tvServiceDevice = tvServiceDevice;
    this.tvServiceName = tvServiceName;
    this.tvServiceTime = tvServiceTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCloudServiceDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes get no LayoutParams from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCloudServiceDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false, so the returned view is the layout root and not the
    // parent; attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_cloud_service_details, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCloudServiceDetailsBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id of the view that was not found.
    int id;
    // A break jumps past the return to the error path, with id holding the lookup that failed;
    // because the lookups run in order, only the first missing view is named.
    missingId: {
      id = R.id.btn_bind;
      TextView btnBind = rootView.findViewById(id);
      if (btnBind == null) {
        break missingId;
      }

      id = R.id.iv_service_icon;
      ImageView ivServiceIcon = rootView.findViewById(id);
      if (ivServiceIcon == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      // The tool_bar id sits on the root of the included layout, so this finds the include itself,
      // not a view inside it.
      View toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }
      // The include's own child views are bound here, and the holder keeps that binding rather
      // than the raw view.
      ActivityActionbarBinding binding_toolBar = ActivityActionbarBinding.bind(toolBar);

      id = R.id.tv_service_device;
      TextView tvServiceDevice = rootView.findViewById(id);
      if (tvServiceDevice == null) {
        break missingId;
      }

      id = R.id.tv_service_name;
      TextView tvServiceName = rootView.findViewById(id);
      if (tvServiceName == null) {
        break missingId;
      }

      id = R.id.tv_service_time;
      TextView tvServiceTime = rootView.findViewById(id);
      if (tvServiceTime == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityCloudServiceDetailsBinding((LinearLayout) rootView, btnBind, ivServiceIcon,
          recyclerView, binding_toolBar, tvServiceDevice, tvServiceName, tvServiceTime);
    }
    // The full package:type/entry name turns the bare integer id into a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
