/*
 * Gives typed access to the five views of the action-bar layout, plus factories that either
 * inflate the layout or wrap an already-inflated one. Every inflate overload ends in the
 * four-argument one, which passes R.layout.activity_actionbar to ViewDataBinding.inflateInternal.
 * Every bind overload ends in ViewDataBinding.bind with the same id. Overloads without a component
 * use DataBindingUtil's default component.
 */
package com.fenrofen.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenrofen.base.R;

/**
 * Binding of R.layout.activity_actionbar, in the form the data-binding compiler gives; ActivityActionbarBindingImpl fills it.
 */
public abstract class ActivityActionbarBinding extends ViewDataBinding {
  /**
   * The layout's root view; the other four views are found inside it by id.
   */
  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView ivSubmit;

  @NonNull
  public final TextView tvRight;

  /**
   * _localFieldCount is the number of observable fields the subclass watches. The views arrive
   * already found and, being final, never change afterwards.
   */
  protected ActivityActionbarBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout toolbar, ImageView ivBack, TextView tvTitle, ImageView ivSubmit, TextView tvRight) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.ivBack = ivBack;
    this.tvTitle = tvTitle;
    this.ivSubmit = ivSubmit;
    this.tvRight = tvRight;
  }

  @NonNull
  public static ActivityActionbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityActionbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The component argument is passed straight through; the three-argument overload supplies the
    // default one.
    return ViewDataBinding.<ActivityActionbarBinding>inflateInternal(inflater, R.layout.activity_actionbar, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityActionbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent for layout params, so the caller must add getRoot() to the
    // screen itself.
    return inflate(inflater, null, false);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  public static ActivityActionbarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityActionbarBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityActionbarBinding) bind(component, view, R.layout.activity_actionbar);
  }
}
