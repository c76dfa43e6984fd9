/*
 * Factories for the add-top view-pager image layout, whose binding carries no view fields beyond
 * its root. Each inflate overload ends in the four-argument form, which inflates
 * R.layout.activity_add_top_vp_img through ViewDataBinding.inflateInternal. Each bind overload
 * ends in ViewDataBinding.bind with the same id. The forms without a component fall back to
 * DataBindingUtil's default component.
 */
package com.fenrofen.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenrofen.base.R;

/**
 * Binding of R.layout.activity_add_top_vp_img, in the form the data-binding compiler gives; ActivityAddTopVpImgBindingImpl fills it.
 */
public abstract class ActivityAddTopVpImgBinding extends ViewDataBinding {
  /**
   * Only the base state is set up; the root is the one view, reached through getRoot().
   */
  protected ActivityAddTopVpImgBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityAddTopVpImgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddTopVpImgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Passes the caller's component on unchanged.
    return ViewDataBinding.<ActivityAddTopVpImgBinding>inflateInternal(inflater, R.layout.activity_add_top_vp_img, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAddTopVpImgBinding inflate(@NonNull LayoutInflater inflater) {
    // Parent is null and attach is false, so layout params from a parent are not applied and the
    // caller must add the root.
    return inflate(inflater, null, false);
  }

  public static ActivityAddTopVpImgBinding bind(@NonNull View view) {
    // Wraps an already-inflated view of this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddTopVpImgBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityAddTopVpImgBinding) bind(component, view, R.layout.activity_add_top_vp_img);
  }
}
