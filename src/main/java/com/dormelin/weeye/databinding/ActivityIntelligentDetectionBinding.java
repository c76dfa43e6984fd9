/*
 * Collects the views of the activity_intelligent_detection layout into typed fields so the
 * screen's code reaches them directly. inflate produces the view tree and passes its root to bind,
 * which is also usable on an already inflated tree. bind runs through fifteen ids in a fixed
 * order, wraps the tool_bar view in an ActivityActionbarBinding, and builds the object only when
 * every lookup succeeded. On the first missing id it stops and throws a NullPointerException
 * carrying that id's resource name.
 */
package com.dormelin.weeye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fenrofen.base.databinding.ActivityActionbarBinding;
import com.fenrofen.base.view.SwitchButton;
import com.dormelin.weeye.R;

public final class ActivityIntelligentDetectionBinding implements ViewBinding {
  /**
   * Returned by getRoot; set from the view given to bind after casting it to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout conProject;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivArrowRoi;

  @NonNull
  public final RelativeLayout layoutDeploymentTime;

  @NonNull
  public final RelativeLayout layoutDetectionFrame;

  @NonNull
  public final LinearLayout layoutIntelligentItem;

  @NonNull
  public final RelativeLayout layoutRoi;

  @NonNull
  public final LinearLayout layoutSensitivity;

  /**
   * Bound to R.id.recyclerView in this layout, an id distinct from the recycler_view id that other
   * layouts use for a field of the same name.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A second RecyclerView besides recyclerView; the two are told apart only by their ids.
   */
  @NonNull
  public final RecyclerView rvAi;

  @NonNull
  public final SwitchButton switchDetectionFrame;

  @NonNull
  public final SwitchButton switchIntelligentDetection;

  /**
   * Holds the ActivityActionbarBinding made from the tool_bar view, so the tool bar's own views
   * are reached through it.
   */
  @NonNull
  public final ActivityActionbarBinding toolBar;

  @NonNull
  public final TextView tvDeploymentTime;

  @NonNull
  public final TextView tvSettingAiAnalyze;

  /**
   * Private, so objects come only from bind; parameter types repeat (two ImageViews, two
   * RecyclerViews, two SwitchButtons, two TextViews), so argument order is the only thing keeping
   * each view in its right field.
   */
  private ActivityIntelligentDetectionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout conProject, @NonNull ImageView ivArrow, @NonNull ImageView ivArrowRoi,
      @NonNull RelativeLayout layoutDeploymentTime, @NonNull RelativeLayout layoutDetectionFrame,
      @NonNull LinearLayout layoutIntelligentItem, @NonNull RelativeLayout layoutRoi,
      @NonNull LinearLayout layoutSensitivity, @NonNull RecyclerView recyclerView,
      @NonNull RecyclerView rvAi, @NonNull SwitchButton switchDetectionFrame,
      @NonNull SwitchButton switchIntelligentDetection, @NonNull ActivityActionbarBinding toolBar,
      @NonNull TextView tvDeploymentTime, @NonNull TextView tvSettingAiAnalyze) {
    this.rootView = rootView;
    this.conProject = conProject;
    this.ivArrow = ivArrow;
    this.ivArrowRoi = ivArrowRoi;
    this.layoutDeploymentTime = layoutDeploymentTime;
    this.layoutDetectionFrame = layoutDetectionFrame;
    this.layoutIntelligentItem = layoutIntelligentItem;
    this.layoutRoi = layoutRoi;
    this.layoutSensitivity = layoutSensitivity;
    this.recyclerView = recyclerView;
    this.rvAi = rvAi;
    this.switchDetectionFrame = switchDetectionFrame;
    this.switchIntelligentDetection = switchIntelligentDetection;
    this.toolBar = toolBar;
    this.tvDeploymentTime = tvDeploymentTime;
    this.tvSettingAiAnalyze = tvSettingAiAnalyze;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIntelligentDetectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIntelligentDetectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's root rather than the parent; when
    // attachToParent is true, addView below attaches it instead and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_intelligent_detection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIntelligentDetectionBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id of the view that was not found.
    int id;
    // A failed lookup breaks out here, skipping the return, and id is then still the id that was
    // not found.
    missingId: {
      id = R.id.con_project;
      LinearLayout conProject = rootView.findViewById(id);
      if (conProject == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_arrow_roi;
      ImageView ivArrowRoi = rootView.findViewById(id);
      if (ivArrowRoi == null) {
        break missingId;
      }

      id = R.id.layout_deployment_time;
      RelativeLayout layoutDeploymentTime = rootView.findViewById(id);
      if (layoutDeploymentTime == null) {
        break missingId;
      }

      id = R.id.layout_detection_frame;
      RelativeLayout layoutDetectionFrame = rootView.findViewById(id);
      if (layoutDetectionFrame == null) {
        break missingId;
      }

      // This id and recyclerView are written in camel case, unlike the other ids here; they must
      // match the layout file exactly.
      id = R.id.layoutIntelligentItem;
      LinearLayout layoutIntelligentItem = rootView.findViewById(id);
      if (layoutIntelligentItem == null) {
        break missingId;
      }

      id = R.id.layout_roi;
      RelativeLayout layoutRoi = rootView.findViewById(id);
      if (layoutRoi == null) {
        break missingId;
      }

      id = R.id.layout_sensitivity;
      LinearLayout layoutSensitivity = rootView.findViewById(id);
      if (layoutSensitivity == null) {
        break missingId;
      }

      // Not the same resource as R.id.recycler_view; renaming it in the layout without changing
      // this line would make bind throw.
      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rv_ai;
      RecyclerView rvAi = rootView.findViewById(id);
      if (rvAi == null) {
        break missingId;
      }

      id = R.id.switch_detection_frame;
      SwitchButton switchDetectionFrame = rootView.findViewById(id);
      if (switchDetectionFrame == null) {
        break missingId;
      }

      id = R.id.switch_intelligent_detection;
      SwitchButton switchIntelligentDetection = rootView.findViewById(id);
      if (switchIntelligentDetection == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      View toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }
      // The raw view is wrapped at once and never stored; later lookups continue only after
      // wrapping.
      ActivityActionbarBinding binding_toolBar = ActivityActionbarBinding.bind(toolBar);

      id = R.id.tv_deployment_time;
      TextView tvDeploymentTime = rootView.findViewById(id);
      if (tvDeploymentTime == null) {
        break missingId;
      }

      id = R.id.tv_setting_ai_analyze;
      TextView tvSettingAiAnalyze = rootView.findViewById(id);
      if (tvSettingAiAnalyze == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, even though all fifteen
      // lookups passed.
      return new ActivityIntelligentDetectionBinding((LinearLayout) rootView, conProject, ivArrow,
          ivArrowRoi, layoutDeploymentTime, layoutDetectionFrame, layoutIntelligentItem, layoutRoi,
          layoutSensitivity, recyclerView, rvAi, switchDetectionFrame, switchIntelligentDetection,
          binding_toolBar, tvDeploymentTime, tvSettingAiAnalyze);
    }
    // Converts the id to a name such as one ending in id/tv_setting_ai_analyze for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
