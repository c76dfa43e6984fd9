package com.dormelin.weeye.view.fragment;

import android.view.View;

import com.fenrofen.base.base.BaseFragment;
import com.fenrofen.base.util.PermissionUtil;
import com.fenrofen.base.view.widget.playcontrolview.BasePlayControlView;
import com.fenrofen.base.view.widget.playcontrolview.pairplaycontrol.OnSpeedChangeListener;

import java.util.List;

/**
 * Base of the paged feature panels of live view and playback. The feature views call the
 * PlayControlImp callbacks; those a panel does not offer do nothing.
 */
public abstract class BasePairControlFragmentNew extends BaseFragment implements SimplePlayControlImp {
    protected List<BasePlayControlView> featuresViews;
    /** The panel's pages. */
    protected List<View> views;

    public boolean permissionIsGranted(String permission) {
        return PermissionUtil.with(requireActivity()).has(permission);
    }

    @Override
    public void playBack() {
    }

    @Override
    public void showPrefabricationPoint() {
    }

    @Override
    public void setTwoWayIntercomDialog() {
    }

    @Override
    public void splitSwitch() {
    }

    public void playSpeed() {
    }

    @Override
    public void playSpeed(OnSpeedChangeListener onSpeedChangeListener) {
    }

    public void showDownload() {
    }

    @Override
    public void showDeleteSdRecord() {
    }

    public abstract void activationAllView();

    public abstract void activationCommonView();

    public abstract void invalidAllView();
}
