/*
 * Gives typed access to the five views of the home_item_layout_nvr_channel_simplify layout: two
 * image views, a LinearLayout and two text views. inflate adds the layout to a supplied parent and
 * then binds from that parent, while bind works on any tree the caller already has. bind returns
 * only once every view is found, so all fields are set and non-null.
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

public final class HomeItemLayoutNvrChannelSimplifyBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivNvrChannelIcon;

  @NonNull
  public final ImageView ivPlaybackChannelArenti;

  @NonNull
  public final LinearLayout layoutNvrChannel;

  @NonNull
  public final TextView tvNvrChannelName;

  @NonNull
  public final TextView tvNvrChannelOnline;

  private HomeItemLayoutNvrChannelSimplifyBinding(@NonNull View rootView,
      @NonNull ImageView ivNvrChannelIcon, @NonNull ImageView ivPlaybackChannelArenti,
      @NonNull LinearLayout layoutNvrChannel, @NonNull TextView tvNvrChannelName,
      @NonNull TextView tvNvrChannelOnline) {
    this.rootView = rootView;
    this.ivNvrChannelIcon = ivNvrChannelIcon;
    this.ivPlaybackChannelArenti = ivPlaybackChannelArenti;
    this.layoutNvrChannel = layoutNvrChannel;
    this.tvNvrChannelName = tvNvrChannelName;
    this.tvNvrChannelOnline = tvNvrChannelOnline;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeItemLayoutNvrChannelSimplifyBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected here with a NullPointerException whose message is parent, before
    // any inflation.
    Objects.requireNonNull(parent, "parent");
    // The layout is attached to parent and the inflater's return value is unused; bind then
    // searches from parent, so getRoot of the result returns parent.
    inflater.inflate(R.layout.home_item_layout_nvr_channel_simplify, parent);
    return bind(parent);
  }

  @NonNull
  public static HomeItemLayoutNvrChannelSimplifyBinding bind(@NonNull View rootView) {
    // Look up each required view; the first one missing is reported by its resource name.
    int id;
    // Ids are checked in the order ivNvrChannelIcon, ivPlaybackChannelArenti, layoutNvrChannel,
    // tvNvrChannelName, tvNvrChannelOnline; if the last two are both absent, only tvNvrChannelName
    // appears in the error.
    missingId: {
      id = R.id.ivNvrChannelIcon;
      ImageView ivNvrChannelIcon = rootView.findViewById(id);
      if (ivNvrChannelIcon == null) {
        break missingId;
      }

      id = R.id.ivPlaybackChannelArenti;
      ImageView ivPlaybackChannelArenti = rootView.findViewById(id);
      if (ivPlaybackChannelArenti == null) {
        break missingId;
      }

      id = R.id.layoutNvrChannel;
      LinearLayout layoutNvrChannel = rootView.findViewById(id);
      if (layoutNvrChannel == null) {
        break missingId;
      }

      id = R.id.tvNvrChannelName;
      TextView tvNvrChannelName = rootView.findViewById(id);
      if (tvNvrChannelName == null) {
        break missingId;
      }

      id = R.id.tvNvrChannelOnline;
      TextView tvNvrChannelOnline = rootView.findViewById(id);
      if (tvNvrChannelOnline == null) {
        break missingId;
      }

      return new HomeItemLayoutNvrChannelSimplifyBinding(rootView, ivNvrChannelIcon,
          ivPlaybackChannelArenti, layoutNvrChannel, tvNvrChannelName, tvNvrChannelOnline);
    }
    // id still holds the id whose lookup failed, because every step assigns it before searching;
    // getResourceName turns it into a package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
