/*
 * Finds the linkage screen's image and switch by id, under the window's decor view or a given
 * root, and stores them in CameraLinkageActivity's fields. unbind nulls both fields and then
 * releases the base binding.
 */
package com.dormelin.weeye.view.activity.setting;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.fenrofen.base.base.activity.BaseActivity_ViewBinding;
import com.fenrofen.base.view.SwitchButton;
import com.dormelin.weeye.R;

public class CameraLinkageActivity_ViewBinding extends BaseActivity_ViewBinding {
    private CameraLinkageActivity target;

    public CameraLinkageActivity_ViewBinding(CameraLinkageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CameraLinkageActivity_ViewBinding(CameraLinkageActivity target, View source) {
        super(target, source);

        this.target = target;

        target.ivCameraLinkage = Utils.findRequiredViewAsType(source, R.id.iv_camera_linkage, "field 'ivCameraLinkage'", ImageView.class);
        target.switchButton = Utils.findRequiredViewAsType(source, R.id.switch_camera_linkage, "field 'switchButton'", SwitchButton.class);
    }

    @Override
    public void unbind() {
        CameraLinkageActivity target = this.target;
        // A repeated unbind throws instead of clearing the fields a second time, because target
        // has already been set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivCameraLinkage = null;
        target.switchButton = null;

        super.unbind();
    }
}
