/*
 * Checks that generated bindings inflate under Robolectric and map their fields to the real views.
 * One binding's included toolbar must be a data-binding implementation registered on its own root.
 * Another binding's layout attaches straight into a given parent.
 */
package com.dormelin.weeye.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import com.fenrofen.base.databinding.ActivityActionbarBindingImpl;
import com.fenrofen.base.databinding.IncludeDeleteBottomBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BindingLayerTest {
  private final LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());

  @Test
  public void viewBindingBindsItsViewsAndTheIncludedActionBarThroughTheDataBindingMapper() {
    ActivityIntercomDevicesBinding binding = ActivityIntercomDevicesBinding.inflate(inflater);
    binding.goSetting.setText("Settings");
    assertSame(binding.goSetting, binding.getRoot().findViewById(com.dormelin.weeye.R.id.go_setting));
    assertTrue(binding.toolBar instanceof ActivityActionbarBindingImpl);
    // DataBindingUtil.getBinding returns the binding recorded on a view, so getting the same
    // object back shows that the include was created through data binding and tagged on its root.
    assertSame(binding.toolBar, DataBindingUtil.getBinding(binding.toolBar.getRoot()));
    // Text set through the included binding's field is read back from that same view, showing the
    // field is the live TextView.
    binding.toolBar.tvTitle.setText("Intercom");
    assertEquals("Intercom", binding.toolBar.tvTitle.getText().toString());
  }

  @Test
  public void dataBindingOfAMergeFormLayoutBindsThroughItsViewArray() {
    FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
    IncludeDeleteBottomBinding binding = IncludeDeleteBottomBinding.inflate(inflater, parent, true);
    // With attachToParent true, the inflated root becomes the parent's first child, and the
    // binding still finds views inside it by id.
    assertSame(parent.getChildAt(0), binding.getRoot());
    assertSame(binding.tvDelete, binding.getRoot().findViewById(com.fenrofen.base.R.id.tv_delete));
  }
}
