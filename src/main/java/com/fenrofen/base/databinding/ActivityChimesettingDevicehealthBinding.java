/*
 * Gives typed entry points to one layout's binding. Each inflate overload narrows down to the
 * four-argument one, which passes R.layout.activity_chimesetting_devicehealth to
 * ViewDataBinding.inflateInternal. Both bind overloads hand an existing view to
 * ViewDataBinding.bind with the same layout id. Finding the views and running rebinds is left to
 * the subclass.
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
 * Binding of R.layout.activity_chimesetting_devicehealth, in the form the data-binding compiler gives; ActivityChimesettingDevicehealthBindingImpl fills it.
 */
public abstract class ActivityChimesettingDevicehealthBinding extends ViewDataBinding {
  /**
   * Only a subclass can build an instance; _localFieldCount is how many observable fields the
   * binding watches, and the subclass passes zero.
   */
  protected ActivityChimesettingDevicehealthBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Uses the component set through DataBindingUtil.setDefaultComponent, which is null until the
   * app sets one.
   */
  @NonNull
  public static ActivityChimesettingDevicehealthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChimesettingDevicehealthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityChimesettingDevicehealthBinding>inflateInternal(inflater, R.layout.activity_chimesetting_devicehealth, root, attachToRoot, component);
  }

  /**
   * Inflates a detached tree: with a null parent and attachToRoot false, the root view gets no
   * parent and no layout params from one.
   */
  @NonNull
  public static ActivityChimesettingDevicehealthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Binds a view that already holds this layout instead of inflating a new one.
   */
  public static ActivityChimesettingDevicehealthBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChimesettingDevicehealthBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityChimesettingDevicehealthBinding) bind(component, view, R.layout.activity_chimesetting_devicehealth);
  }
}
