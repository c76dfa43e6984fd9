/*
 * Looks up the three views that DeviceShareActivity declares with @BindView and assigns them to
 * its fields, on top of what BaseActivity_ViewBinding binds. unbind clears them and may run only
 * once.
 */
package com.dormelin.weeye.view.activity.setting.share;

import android.view.View;
import android.widget.RadioGroup;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.internal.Utils;

import com.fenrofen.base.base.activity.BaseActivity_ViewBinding;
import com.dormelin.weeye.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class DeviceShareActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DeviceShareActivity target;

  public DeviceShareActivity_ViewBinding(DeviceShareActivity target) {
    // Uses the window's decor view as the root, so lookups cover the whole content set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceShareActivity_ViewBinding(DeviceShareActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing or the view
    // has a different type.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.rb_layout_two, "field 'radioGroup'", RadioGroup.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager2 = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager2'", ViewPager2.class);
  }

  @Override
  public void unbind() {
    DeviceShareActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioGroup = null;
    target.magicIndicator = null;
    target.viewPager2 = null;

    super.unbind();
  }
}
