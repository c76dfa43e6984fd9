/*
 * Binds the three views of the home_item_layout_sleep layout, an ImageView, a ConstraintLayout and
 * a TextView, to final fields. Callers can use inflate, which adds the layout to a given parent
 * and binds from that parent. They can also call bind on a tree they already hold. Either way,
 * bind finds all three views or throws.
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

public final class HomeItemLayoutSleepBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivSleep;

  @NonNull
  public final ConstraintLayout layoutCameraSleep;

  @NonNull
  public final TextView tvSleep;

  private HomeItemLayoutSleepBinding(@NonNull View rootView, @NonNull ImageView ivSleep,
      @NonNull ConstraintLayout layoutCameraSleep, @NonNull TextView tvSleep) {
    this.rootView = rootView;
    this.ivSleep = ivSleep;
    this.layoutCameraSleep = layoutCameraSleep;
    this.tvSleep = tvSleep;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeItemLayoutSleepBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front with a NullPointerException whose message is parent.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.home_item_layout_sleep, parent);
    return bind(parent);
  }

  @NonNull
  public static HomeItemLayoutSleepBinding bind(@NonNull View rootView) {
    // Look up each required view; the first one missing is reported by its resource name.
    int id;
    // If ivSleep is present but layoutCameraSleep is not, id is left at layoutCameraSleep's id and
    // tvSleep is never looked up.
    missingId: {
      id = R.id.ivSleep;
      ImageView ivSleep = rootView.findViewById(id);
      if (ivSleep == null) {
        break missingId;
      }

      id = R.id.layoutCameraSleep;
      ConstraintLayout layoutCameraSleep = rootView.findViewById(id);
      if (layoutCameraSleep == null) {
        break missingId;
      }

      id = R.id.tvSleep;
      TextView tvSleep = rootView.findViewById(id);
      if (tvSleep == null) {
        break missingId;
      }

      return new HomeItemLayoutSleepBinding(rootView, ivSleep, layoutCameraSleep, tvSleep);
    }
    // getResourceName maps the failed id to its full package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
