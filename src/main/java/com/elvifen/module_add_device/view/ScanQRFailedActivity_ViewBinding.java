/*
 * Binds the activity's tv_other_mode view and sends debounced clicks on it to onOtherModeClick.
 * unbind clears the field and the listener, then calls the base unbind.
 */
package com.elvifen.module_add_device.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrofen.base.R;
import com.fenrofen.base.base.activity.BaseActivity_ViewBinding;

public class ScanQRFailedActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ScanQRFailedActivity target;

  private View view7f0e03b9;

  public ScanQRFailedActivity_ViewBinding(ScanQRFailedActivity target) {
    // The window's decor view serves as the root for the id lookup.
    this(target, target.getWindow().getDecorView());
  }

  public ScanQRFailedActivity_ViewBinding(final ScanQRFailedActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws if the id is absent; the text names the field and method in that error.
    target.tv_other_mode = view = Utils.findRequiredView(source, R.id.tv_other_mode, "field 'tv_other_mode' and method 'onOtherModeClick'");
    view7f0e03b9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOtherModeClick();
      }
    });
  }

  @Override
  public void unbind() {
    ScanQRFailedActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_other_mode = null;

    // The anonymous listener captures target, so clearing it drops that reference.
    view7f0e03b9.setOnClickListener(null);
    view7f0e03b9 = null;

    super.unbind();
  }
}
