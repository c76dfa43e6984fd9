/*
 * Holds typed references to the views of the activity_help_and_problem_feed_back layout, so
 * callers can reach them without looking each one up. An instance comes either from inflate, which
 * inflates the layout and hands its root to bind, or from bind called directly on a view that
 * already holds the layout. bind looks up every required view under the root in a fixed order and
 * passes them all to the private constructor, so an instance exists only when each lookup
 * succeeded. The tool_bar view is kept as its own ActivityActionbarBinding rather than as a raw
 * view, and the first missing view ends binding with a NullPointerException that names its
 * resource.
 */
package com.dormelin.weeye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fenrofen.base.databinding.ActivityActionbarBinding;
import com.dormelin.weeye.R;

public final class ActivityHelpAndProblemFeedBackBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the view it was given to LinearLayout, so the layout's top
   * element has to be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llHelp;

  @NonNull
  public final LinearLayout llMyDevice;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Not a view: the tool_bar view is passed through ActivityActionbarBinding.bind, and the
   * resulting binding is what is kept here.
   */
  @NonNull
  public final ActivityActionbarBinding toolBar;

  @NonNull
  public final LinearLayout tv4gCamera;

  @NonNull
  public final LinearLayout tvAccount;

  @NonNull
  public final LinearLayout tvAppFunction;

  @NonNull
  public final LinearLayout tvBabyCamera;

  @NonNull
  public final LinearLayout tvBatteryCamera;

  @NonNull
  public final LinearLayout tvCamera;

  @NonNull
  public final LinearLayout tvDoorbell;

  @NonNull
  public final LinearLayout tvFeedback;

  @NonNull
  public final LinearLayout tvPay;

  /**
   * Only bind calls this, and only after every view it passes in has been checked for null.
   */
  private ActivityHelpAndProblemFeedBackBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llHelp, @NonNull LinearLayout llMyDevice,
      @NonNull RecyclerView recyclerView, @NonNull ActivityActionbarBinding toolBar,
      @NonNull LinearLayout tv4gCamera, @NonNull LinearLayout tvAccount,
      @NonNull LinearLayout tvAppFunction, @NonNull LinearLayout tvBabyCamera,
      @NonNull LinearLayout tvBatteryCamera, @NonNull LinearLayout tvCamera,
      @NonNull LinearLayout tvDoorbell, @NonNull LinearLayout tvFeedback,
      @NonNull LinearLayout tvPay) {
    this.rootView = rootView;
    this.llHelp = llHelp;
    this.llMyDevice = llMyDevice;
    this.recyclerView = recyclerView;
    this.toolBar = toolBar;
    this.tv4gCamera = tv4gCamera;
    this.tvAccount = tvAccount;
    this.tvAppFunction = tvAppFunction;
    this.tvBabyCamera = tvBabyCamera;
    this.tvBatteryCamera = tvBatteryCamera;
    this.tvCamera = tvCamera;
    this.tvDoorbell = tvDoorbell;
    this.tvFeedback = tvFeedback;
    this.tvPay = tvPay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHelpAndProblemFeedBackBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater builds no layout parameters for the root from a container, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHelpAndProblemFeedBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so the root's layout parameters are built for it, while
    // attaching is left to the addView below; that means attachToParent set to true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_help_and_problem_feed_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHelpAndProblemFeedBackBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id of the view that was not found.
    int id;
    // Any failed lookup jumps past the constructor call to the error code after this block;
    // lookups run in the listed order, so when several views are absent only the first is
    // reported.
    missingId: {
      id = R.id.ll_help;
      LinearLayout llHelp = rootView.findViewById(id);
      if (llHelp == null) {
        break missingId;
      }

      id = R.id.ll_my_device;
      LinearLayout llMyDevice = rootView.findViewById(id);
      if (llMyDevice == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // Looked up as a plain View because only its binding, not its widget type, is stored.
      id = R.id.tool_bar;
      View toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }
      ActivityActionbarBinding binding_toolBar = ActivityActionbarBinding.bind(toolBar);

      id = R.id.tv_4g_camera;
      LinearLayout tv4gCamera = rootView.findViewById(id);
      if (tv4gCamera == null) {
        break missingId;
      }

      id = R.id.tv_account;
      LinearLayout tvAccount = rootView.findViewById(id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tv_app_function;
      LinearLayout tvAppFunction = rootView.findViewById(id);
      if (tvAppFunction == null) {
        break missingId;
      }

      id = R.id.tv_baby_camera;
      LinearLayout tvBabyCamera = rootView.findViewById(id);
      if (tvBabyCamera == null) {
        break missingId;
      }

      id = R.id.tv_battery_camera;
      LinearLayout tvBatteryCamera = rootView.findViewById(id);
      if (tvBatteryCamera == null) {
        break missingId;
      }

      id = R.id.tv_camera;
      LinearLayout tvCamera = rootView.findViewById(id);
      if (tvCamera == null) {
        break missingId;
      }

      id = R.id.tv_doorbell;
      LinearLayout tvDoorbell = rootView.findViewById(id);
      if (tvDoorbell == null) {
        break missingId;
      }

      id = R.id.tv_feedback;
      LinearLayout tvFeedback = rootView.findViewById(id);
      if (tvFeedback == null) {
        break missingId;
      }

      id = R.id.tv_pay;
      LinearLayout tvPay = rootView.findViewById(id);
      if (tvPay == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a LinearLayout, even when every child
      // view was found.
      return new ActivityHelpAndProblemFeedBackBinding((LinearLayout) rootView, llHelp, llMyDevice,
          recyclerView, binding_toolBar, tv4gCamera, tvAccount, tvAppFunction, tvBabyCamera,
          tvBatteryCamera, tvCamera, tvDoorbell, tvFeedback, tvPay);
    }
    // Turns the numeric id into its full resource name of the form package:id/entry, for example
    // ending in id/tv_pay, so the message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
