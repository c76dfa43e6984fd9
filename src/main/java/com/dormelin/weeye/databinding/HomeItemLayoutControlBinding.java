/*
 * Binds the views of the home_item_layout_control layout to typed final fields, so callers reach
 * eighteen child views without doing their own lookups. A caller can use inflate, which adds the
 * layout to an existing parent and binds from that parent. A caller can also pass an already built
 * view tree to bind. In both paths bind resolves every view by its resource id and either returns
 * a fully filled binding or throws, so no instance holds a null field. getRoot hands back the view
 * the lookups were made from, which after inflate is the parent itself.
 */
package com.dormelin.weeye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dormelin.weeye.R;

import java.util.Objects;

public final class HomeItemLayoutControlBinding implements ViewBinding {
  /**
   * The view that every lookup in bind searched from; after inflate it is the caller's parent, not
   * a view created by the inflation.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView bgFog;

  @NonNull
  public final ImageView ivCloudStatus;

  @NonNull
  public final ImageView ivNoticeOff;

  @NonNull
  public final ImageView ivPlayCloudArenti;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final ImageView ivPrivacy;

  @NonNull
  public final ImageView ivScreenShot;

  @NonNull
  public final ImageView ivScreenShotSmall;

  @NonNull
  public final ImageView ivSettingsArenti;

  @NonNull
  public final ImageView ivStatusBattery;

  @NonNull
  public final ImageView ivStatusOnline;

  @NonNull
  public final ImageView ivStatusShared;

  @NonNull
  public final ImageView ivWifi;

  @NonNull
  public final ConstraintLayout layoutCameraControl;

  @NonNull
  public final LinearLayout layoutConnecting;

  @NonNull
  public final LinearLayout llCameraStatus;

  @NonNull
  public final TextView tvDeviceNameArenti;

  @NonNull
  public final TextView tvDeviceStatusArenti;

  /**
   * Private, so bind is the only way to build an instance, and bind calls it only after all
   * eighteen lookups succeed; that is why the non-null markers on the fields hold for every
   * instance.
   */
  private HomeItemLayoutControlBinding(@NonNull View rootView, @NonNull TextView bgFog,
      @NonNull ImageView ivCloudStatus, @NonNull ImageView ivNoticeOff,
      @NonNull ImageView ivPlayCloudArenti, @NonNull ImageView ivPreview,
      @NonNull ImageView ivPrivacy, @NonNull ImageView ivScreenShot,
      @NonNull ImageView ivScreenShotSmall, @NonNull ImageView ivSettingsArenti,
      @NonNull ImageView ivStatusBattery, @NonNull ImageView ivStatusOnline,
      @NonNull ImageView ivStatusShared, @NonNull ImageView ivWifi,
      @NonNull ConstraintLayout layoutCameraControl, @NonNull LinearLayout layoutConnecting,
      @NonNull LinearLayout llCameraStatus, @NonNull TextView tvDeviceNameArenti,
      @NonNull TextView tvDeviceStatusArenti) {
    this.rootView = rootView;
    this.bgFog = bgFog;
    this.ivCloudStatus = ivCloudStatus;
    this.ivNoticeOff = ivNoticeOff;
    this.ivPlayCloudArenti = ivPlayCloudArenti;
    this.ivPreview = ivPreview;
    this.ivPrivacy = ivPrivacy;
    this.ivScreenShot = ivScreenShot;
    this.ivScreenShotSmall = ivScreenShotSmall;
    this.ivSettingsArenti = ivSettingsArenti;
    this.ivStatusBattery = ivStatusBattery;
    this.ivStatusOnline = ivStatusOnline;
    this.ivStatusShared = ivStatusShared;
    this.ivWifi = ivWifi;
    this.layoutCameraControl = layoutCameraControl;
    this.layoutConnecting = layoutConnecting;
    this.llCameraStatus = llCameraStatus;
    this.tvDeviceNameArenti = tvDeviceNameArenti;
    this.tvDeviceStatusArenti = tvDeviceStatusArenti;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeItemLayoutControlBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent stops here with a NullPointerException whose message is parent, before
    // anything is inflated.
    Objects.requireNonNull(parent, "parent");
    // A non-null root makes the inflater attach the layout to parent, and the returned view is
    // dropped because bind searches from parent, so the resulting binding's getRoot is parent.
    // Inflating twice into one parent leaves two views with each id, and the lookups then get
    // whichever one findViewById meets first.
    inflater.inflate(R.layout.home_item_layout_control, parent);
    return bind(parent);
  }

  @NonNull
  public static HomeItemLayoutControlBinding bind(@NonNull View rootView) {
    // Look up each required view; the first one missing is reported by its resource name.
    int id;
    // Each step stores the id before its lookup, so a null result breaks out with id holding that
    // view's id; the success path returns from inside the block and never reaches the throw below.
    // Checks run in field order, so if both bgFog and ivWifi are absent, only bgFog is reported.
    missingId: {
      id = R.id.bgFog;
      // findViewById searches rootView and its descendants, and the result is cast to the declared
      // type, so a view with this id but of another type fails with ClassCastException rather than
      // the missing-view error.
      TextView bgFog = rootView.findViewById(id);
      if (bgFog == null) {
        break missingId;
      }

      id = R.id.ivCloudStatus;
      ImageView ivCloudStatus = rootView.findViewById(id);
      if (ivCloudStatus == null) {
        break missingId;
      }

      id = R.id.ivNoticeOff;
      ImageView ivNoticeOff = rootView.findViewById(id);
      if (ivNoticeOff == null) {
        break missingId;
      }

      id = R.id.ivPlayCloudArenti;
      ImageView ivPlayCloudArenti = rootView.findViewById(id);
      if (ivPlayCloudArenti == null) {
        break missingId;
      }

      id = R.id.ivPreview;
      ImageView ivPreview = rootView.findViewById(id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.ivPrivacy;
      ImageView ivPrivacy = rootView.findViewById(id);
      if (ivPrivacy == null) {
        break missingId;
      }

      id = R.id.ivScreenShot;
      ImageView ivScreenShot = rootView.findViewById(id);
      if (ivScreenShot == null) {
        break missingId;
      }

      id = R.id.ivScreenShotSmall;
      ImageView ivScreenShotSmall = rootView.findViewById(id);
      if (ivScreenShotSmall == null) {
        break missingId;
      }

      id = R.id.ivSettingsArenti;
      ImageView ivSettingsArenti = rootView.findViewById(id);
      if (ivSettingsArenti == null) {
        break missingId;
      }

      id = R.id.ivStatusBattery;
      ImageView ivStatusBattery = rootView.findViewById(id);
      if (ivStatusBattery == null) {
        break missingId;
      }

      id = R.id.ivStatusOnline;
      ImageView ivStatusOnline = rootView.findViewById(id);
      if (ivStatusOnline == null) {
        break missingId;
      }

      id = R.id.ivStatusShared;
      ImageView ivStatusShared = rootView.findViewById(id);
      if (ivStatusShared == null) {
        break missingId;
      }

      id = R.id.ivWifi;
      ImageView ivWifi = rootView.findViewById(id);
      if (ivWifi == null) {
        break missingId;
      }

      id = R.id.layoutCameraControl;
      ConstraintLayout layoutCameraControl = rootView.findViewById(id);
      if (layoutCameraControl == null) {
        break missingId;
      }

      id = R.id.layoutConnecting;
      LinearLayout layoutConnecting = rootView.findViewById(id);
      if (layoutConnecting == null) {
        break missingId;
      }

      // The resource id is ll_camera_status while the field is llCameraStatus, so an error for
      // this view names ll_camera_status.
      id = R.id.ll_camera_status;
      LinearLayout llCameraStatus = rootView.findViewById(id);
      if (llCameraStatus == null) {
        break missingId;
      }

      id = R.id.tvDeviceNameArenti;
      TextView tvDeviceNameArenti = rootView.findViewById(id);
      if (tvDeviceNameArenti == null) {
        break missingId;
      }

      id = R.id.tvDeviceStatusArenti;
      TextView tvDeviceStatusArenti = rootView.findViewById(id);
      if (tvDeviceStatusArenti == null) {
        break missingId;
      }

      return new HomeItemLayoutControlBinding(rootView, bgFog, ivCloudStatus, ivNoticeOff,
          ivPlayCloudArenti, ivPreview, ivPrivacy, ivScreenShot, ivScreenShotSmall,
          ivSettingsArenti, ivStatusBattery, ivStatusOnline, ivStatusShared, ivWifi,
          layoutCameraControl, layoutConnecting, llCameraStatus, tvDeviceNameArenti,
          tvDeviceStatusArenti);
    }
    // getResourceName turns the failed id into its full package:type/entry string, so when ivWifi
    // is the first one absent the message ends in id/ivWifi.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException even though nothing was dereferenced;
    // callers never get a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
