/*
 * Binds the views of the activity_human_detection layout to typed fields, found once, instead of
 * repeated lookups by id. inflate inflates the layout and passes its root to bind; bind can also
 * be called on a view that already holds this layout. bind checks each required id in turn, stops
 * at the first one missing and reports it by resource name, and otherwise builds the object
 * through the private constructor. The tool_bar view is stored as an ActivityActionbarBinding
 * built from it, while the three switches are SwitchButton views found like any other.
 */
package com.dormelin.weeye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenrofen.base.databinding.ActivityActionbarBinding;
import com.fenrofen.base.view.SwitchButton;
import com.dormelin.weeye.R;

public final class ActivityHumanDetectionBinding implements ViewBinding {
  /**
   * The LinearLayout the layout inflates to; bind casts its argument to this type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPlvImg;

  @NonNull
  public final LinearLayout layoutHuman;

  @NonNull
  public final RelativeLayout layoutHumanDay;

  @NonNull
  public final RelativeLayout layoutHumanDetection;

  @NonNull
  public final RelativeLayout layoutHumanNight;

  @NonNull
  public final LinearLayout layoutLevelNumber;

  @NonNull
  public final LinearLayout layoutMultiLevelHuman;

  @NonNull
  public final SeekBar seekBarPirLevel;

  @NonNull
  public final SwitchButton switchHumanDay;

  @NonNull
  public final SwitchButton switchHumanDetection;

  @NonNull
  public final SwitchButton switchHumanNight;

  /**
   * Holds the binding built from the tool_bar view, not the view itself.
   */
  @NonNull
  public final ActivityActionbarBinding toolBar;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvMultiPirDes;

  @NonNull
  public final TextView tvSeekLevel;

  /**
   * Takes the root plus fifteen views; several share a type (three RelativeLayouts, three
   * SwitchButtons, three TextViews), so a swapped argument would still compile and bind the wrong
   * view to a field.
   */
  private ActivityHumanDetectionBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivPlvImg,
      @NonNull LinearLayout layoutHuman, @NonNull RelativeLayout layoutHumanDay,
      @NonNull RelativeLayout layoutHumanDetection, @NonNull RelativeLayout layoutHumanNight,
      @NonNull LinearLayout layoutLevelNumber, @NonNull LinearLayout layoutMultiLevelHuman,
      @NonNull SeekBar seekBarPirLevel, @NonNull SwitchButton switchHumanDay,
      @NonNull SwitchButton switchHumanDetection, @NonNull SwitchButton switchHumanNight,
      @NonNull ActivityActionbarBinding toolBar, @NonNull TextView tvDes,
      @NonNull TextView tvMultiPirDes, @NonNull TextView tvSeekLevel) {
    this.rootView = rootView;
    this.ivPlvImg = ivPlvImg;
    this.layoutHuman = layoutHuman;
    this.layoutHumanDay = layoutHumanDay;
    this.layoutHumanDetection = layoutHumanDetection;
    this.layoutHumanNight = layoutHumanNight;
    this.layoutLevelNumber = layoutLevelNumber;
    this.layoutMultiLevelHuman = layoutMultiLevelHuman;
    this.seekBarPirLevel = seekBarPirLevel;
    this.switchHumanDay = switchHumanDay;
    this.switchHumanDetection = switchHumanDetection;
    this.switchHumanNight = switchHumanNight;
    this.toolBar = toolBar;
    this.tvDes = tvDes;
    this.tvMultiPirDes = tvMultiPirDes;
    this.tvSeekLevel = tvSeekLevel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHumanDetectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the caller to place the returned
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHumanDetectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is always the layout's own root, which
    // bind expects; attaching, when asked for, is done by addView and requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_human_detection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHumanDetectionBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id of the view that was not found.
    int id;
    // Each failed check breaks out of this block with id still set to the view being looked up, so
    // the code after the block reports exactly that one.
    missingId: {
      id = R.id.iv_plv_img;
      ImageView ivPlvImg = rootView.findViewById(id);
      if (ivPlvImg == null) {
        break missingId;
      }

      id = R.id.layout_human;
      LinearLayout layoutHuman = rootView.findViewById(id);
      if (layoutHuman == null) {
        break missingId;
      }

      id = R.id.layout_human_day;
      RelativeLayout layoutHumanDay = rootView.findViewById(id);
      if (layoutHumanDay == null) {
        break missingId;
      }

      id = R.id.layout_human_detection;
      RelativeLayout layoutHumanDetection = rootView.findViewById(id);
      if (layoutHumanDetection == null) {
        break missingId;
      }

      id = R.id.layout_human_night;
      RelativeLayout layoutHumanNight = rootView.findViewById(id);
      if (layoutHumanNight == null) {
        break missingId;
      }

      id = R.id.layout_level_number;
      LinearLayout layoutLevelNumber = rootView.findViewById(id);
      if (layoutLevelNumber == null) {
        break missingId;
      }

      id = R.id.layout_multi_level_human;
      LinearLayout layoutMultiLevelHuman = rootView.findViewById(id);
      if (layoutMultiLevelHuman == null) {
        break missingId;
      }

      id = R.id.seek_bar_pir_level;
      SeekBar seekBarPirLevel = rootView.findViewById(id);
      if (seekBarPirLevel == null) {
        break missingId;
      }

      // findViewById returns the type the variable asks for, so a view of another class carrying
      // this id fails here with ClassCastException instead of breaking out.
      id = R.id.switch_human_day;
      SwitchButton switchHumanDay = rootView.findViewById(id);
      if (switchHumanDay == null) {
        break missingId;
      }

      id = R.id.switch_human_detection;
      SwitchButton switchHumanDetection = rootView.findViewById(id);
      if (switchHumanDetection == null) {
        break missingId;
      }

      id = R.id.switch_human_night;
      SwitchButton switchHumanNight = rootView.findViewById(id);
      if (switchHumanNight == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      View toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }
      // Wrapped as soon as it is found, before tv_des and the later ids are checked.
      ActivityActionbarBinding binding_toolBar = ActivityActionbarBinding.bind(toolBar);

      id = R.id.tv_des;
      TextView tvDes = rootView.findViewById(id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tv_multi_pir_des;
      TextView tvMultiPirDes = rootView.findViewById(id);
      if (tvMultiPirDes == null) {
        break missingId;
      }

      id = R.id.tv_seek_level;
      TextView tvSeekLevel = rootView.findViewById(id);
      if (tvSeekLevel == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order, since neighbouring views of
      // the same type would be swapped silently.
      return new ActivityHumanDetectionBinding((LinearLayout) rootView, ivPlvImg, layoutHuman,
          layoutHumanDay, layoutHumanDetection, layoutHumanNight, layoutLevelNumber,
          layoutMultiLevelHuman, seekBarPirLevel, switchHumanDay, switchHumanDetection,
          switchHumanNight, binding_toolBar, tvDes, tvMultiPirDes, tvSeekLevel);
    }
    // getResourceName gives the full name such as one ending in id/tv_seek_level, so the exception
    // points at the missing entry in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
