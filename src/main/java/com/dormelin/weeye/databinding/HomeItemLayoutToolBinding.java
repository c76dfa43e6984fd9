/*
 * Binds six views of the home_item_layout_tool layout, three image views, two LinearLayouts and a
 * TextView, to final fields. inflate attaches the layout to a required parent and binds from that
 * parent, which makes the parent the root. bind can also be called on any existing tree. A binding
 * is returned only when every view is found; otherwise bind throws and names the first missing
 * view.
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

public final class HomeItemLayoutToolBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView iv4gTrafficManager;

  @NonNull
  public final ImageView ivHomeSetAll;

  @NonNull
  public final ImageView ivPlayCloud;

  @NonNull
  public final LinearLayout layoutSet;

  @NonNull
  public final LinearLayout layoutTools;

  @NonNull
  public final TextView tvDeviceName;

  private HomeItemLayoutToolBinding(@NonNull View rootView,
      @NonNull ImageView iv4gTrafficManager, @NonNull ImageView ivHomeSetAll,
      @NonNull ImageView ivPlayCloud, @NonNull LinearLayout layoutSet,
      @NonNull LinearLayout layoutTools, @NonNull TextView tvDeviceName) {
    this.rootView = rootView;
    this.iv4gTrafficManager = iv4gTrafficManager;
    this.ivHomeSetAll = ivHomeSetAll;
    this.ivPlayCloud = ivPlayCloud;
    this.layoutSet = layoutSet;
    this.layoutTools = layoutTools;
    this.tvDeviceName = tvDeviceName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeItemLayoutToolBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // The inflater's return value is ignored because bind searches from parent, which already
    // holds the attached views.
    inflater.inflate(R.layout.home_item_layout_tool, parent);
    return bind(parent);
  }

  @NonNull
  public static HomeItemLayoutToolBinding bind(@NonNull View rootView) {
    // Look up each required view; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // The resource id is iv_4g_traffic_manager while the field is iv4gTrafficManager, so if this
      // view is absent the error names iv_4g_traffic_manager. It is also the first check, so it is
      // the one reported even when other views are missing too.
      id = R.id.iv_4g_traffic_manager;
      ImageView iv4gTrafficManager = rootView.findViewById(id);
      if (iv4gTrafficManager == null) {
        break missingId;
      }

      id = R.id.ivHomeSetAll;
      ImageView ivHomeSetAll = rootView.findViewById(id);
      if (ivHomeSetAll == null) {
        break missingId;
      }

      id = R.id.ivPlayCloud;
      ImageView ivPlayCloud = rootView.findViewById(id);
      if (ivPlayCloud == null) {
        break missingId;
      }

      id = R.id.layoutSet;
      LinearLayout layoutSet = rootView.findViewById(id);
      if (layoutSet == null) {
        break missingId;
      }

      id = R.id.layoutTools;
      LinearLayout layoutTools = rootView.findViewById(id);
      if (layoutTools == null) {
        break missingId;
      }

      id = R.id.tvDeviceName;
      TextView tvDeviceName = rootView.findViewById(id);
      if (tvDeviceName == null) {
        break missingId;
      }

      return new HomeItemLayoutToolBinding(rootView, iv4gTrafficManager, ivHomeSetAll, ivPlayCloud,
          layoutSet, layoutTools, tvDeviceName);
    }
    // id still holds the id of the failed lookup, because each step sets it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
