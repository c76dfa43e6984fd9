/*
 * Builds the action-bar binding from an inflated view tree. mapBindings walks the tree once and
 * fills an array in which slot 0 is the root and slots 1 to 4 are the views listed in
 * sViewsWithIds. The private constructor casts those slots into the parent's final fields. The
 * dirty flag records only whether a rebind is pending.
 */
package com.fenrofen.base.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenrofen.base.R;

/**
 * Binds R.layout.activity_actionbar: the views are found once, through the ids below; the layout has no
 * variables, so a rebind has nothing to write.
 */
public class ActivityActionbarBindingImpl extends ActivityActionbarBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Maps a view id to its slot in the bindings array. For example, iv_back goes to slot 1, so
    // bindings[1] becomes ivBack. The count of 5 passed to mapBindings is these four plus the
    // root.
    sViewsWithIds.put(R.id.iv_back, 1);
    sViewsWithIds.put(R.id.tv_title, 2);
    sViewsWithIds.put(R.id.iv_submit, 3);
    sViewsWithIds.put(R.id.tv_right, 4);
  }

  public ActivityActionbarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ActivityActionbarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (RelativeLayout) bindings[0], (ImageView) bindings[1], (TextView) bindings[2], (ImageView) bindings[3], (TextView) bindings[4]);
    // Clears the root's binding tag now that mapping has used it.
    this.toolbar.setTag(null);
    // Records this binding on the root view, so that a later lookup on that view finds this
    // binding.
    setRootTag(root);
    invalidateAll();
  }

  /**
   * The initializer sets all bits; the constructor's invalidateAll then sets it to 1. A value of 0
   * means no rebind is pending.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    // Schedules a rebind pass, which ends in executeBindings clearing the flag.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // No variable id is accepted, so this always returns false.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are watched, so no change ever triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
