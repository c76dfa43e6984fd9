/*
 * Fills the binding for a layout with two id'd TextViews and no variables. mapBindings puts the
 * root in slot 0 and the views with ids in slots 1 and 2. Those views go to the parent's public
 * fields, and the root LinearLayout stays here. The dirty bit works as in the other bindings:
 * invalidateAll sets 0x1 and requests a rebind, and executeBindings only clears it, because there
 * are no expressions to write.
 */
package com.fenrofen.base.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenrofen.base.R;

/**
 * Binds R.layout.include_delete_bottom: the views are found once, through the ids below; the layout has no
 * variables, so a rebind has nothing to write.
 */
public class IncludeDeleteBottomBindingImpl extends IncludeDeleteBottomBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Values are indexes into the bindings array; 0 belongs to the root, so the two ids take 1 and
    // 2.
    sViewsWithIds.put(R.id.tv_select_all, 1);
    sViewsWithIds.put(R.id.tv_delete, 2);
  }

  @NonNull
  private final LinearLayout mboundView0;

  public IncludeDeleteBottomBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] root) {
    // Takes an array of root views; the slot count of 3 covers the root and the two mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private IncludeDeleteBottomBindingImpl(DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
    // root[0] becomes the binding's root, and the casts throw ClassCastException if either id
    // names a view that is not a TextView.
    super(bindingComponent, root[0], 0, (TextView) bindings[1], (TextView) bindings[2]);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // The array overload stores the binding on each root view in the array.
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Replaced by 0x1 in the constructor, since field initializers run before the constructor body.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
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
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing the bit is the whole rebind, because no variable or expression feeds the views.
      mDirtyFlags = 0;
    }
  }
}
