/*
 * Exposes the two text views of R.layout.include_delete_bottom as public final fields, plus typed
 * inflate and bind entry points. All of these end in ViewDataBinding with that layout id. The
 * subclass finds the views in slots 1 and 2 of its mapping and passes them to the constructor in
 * that order.
 */
package com.fenrofen.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenrofen.base.R;

/**
 * Binding of R.layout.include_delete_bottom, in the form the data-binding compiler gives; IncludeDeleteBottomBindingImpl fills it.
 */
public abstract class IncludeDeleteBottomBinding extends ViewDataBinding {
  /**
   * Filled once from mapping slot 1 and never reassigned.
   */
  @NonNull
  public final TextView tvSelectAll;

  /**
   * Filled from mapping slot 2.
   */
  @NonNull
  public final TextView tvDelete;

  /**
   * Views are stored in argument order, so the select-all view must come before the delete view.
   */
  protected IncludeDeleteBottomBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvSelectAll, TextView tvDelete) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvSelectAll = tvSelectAll;
    this.tvDelete = tvDelete;
  }

  /**
   * Uses DataBindingUtil's default component, null unless the app set one.
   */
  @NonNull
  public static IncludeDeleteBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeDeleteBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IncludeDeleteBottomBinding>inflateInternal(inflater, R.layout.include_delete_bottom, root, attachToRoot, component);
  }

  /**
   * Shorthand for a null parent and attachToRoot false, giving a detached root.
   */
  @NonNull
  public static IncludeDeleteBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Binds a view already inflated from this layout.
   */
  public static IncludeDeleteBottomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeDeleteBottomBinding bind(@NonNull View view, @Nullable Object component) {
    return (IncludeDeleteBottomBinding) bind(component, view, R.layout.include_delete_bottom);
  }
}
