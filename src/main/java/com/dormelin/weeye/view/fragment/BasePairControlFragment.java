/*
 * A subclass supplies the camera and its feature views. onCreateView puts those views into a grid
 * RecyclerView and stores them in featuresViews. onAttach keeps the host as viewCallback. The play
 * callbacks this panel lacks are empty. The voice-changer callback cycles a sound type and passes
 * it to two abstract setters.
 */
package com.dormelin.weeye.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrofen.base.base.BaseFragment;
import com.fenrofen.base.util.PermissionUtil;
import com.fenrofen.base.view.widget.playcontrolview.BasePlayControlView;
import com.fenrofen.base.view.widget.playcontrolview.PlayControlViewUtil;
import com.fenrofen.base.view.widget.playcontrolview.pairplaycontrol.OnSpeedChangeListener;
import com.fenrofen.base.view.widget.playcontrolview.pairplaycontrol.PairSoundTouchView;
import com.dormelin.weeye.view.adapter.PairControlViewAdapter;
import com.fenrofen.sdk.bean.CameraInfo;

import java.util.List;

/**
 * Older base of the live panel: the features in a five-column grid. P is the presenter, V the host
 * screen, which must be the activity the fragment attaches to.
 */
public abstract class BasePairControlFragment<P, V> extends BaseFragment implements SimplePlayControlImp {
    /**
     * Never set here, so subclasses must assign it.
     */
    protected P presenter;
    protected V viewCallback;
    /**
     * Null until onCreateView has run, and setTwoWayIntercomDialog searches it.
     */
    protected List<BasePlayControlView> featuresViews;

    protected abstract CameraInfo getCameraInfo();

    protected abstract List<BasePlayControlView> getFeaturesViews();

    protected abstract void setTwoWayIntercomParameter(int param);

    protected abstract void setSoundTouch(int param);

    public abstract void activationCommonView();

    public abstract void invalidAllView();

    @SuppressWarnings("unchecked")
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // V is erased at runtime, so this cast checks nothing. A host of the wrong type fails only
        // where viewCallback is later used as V.
        viewCallback = (V) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read once per view creation, and the same list goes to the adapter and the tag lookup.
        featuresViews = getFeaturesViews();
        RecyclerView recyclerView = new RecyclerView(requireContext());
        recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 5));
        recyclerView.setAdapter(new PairControlViewAdapter(requireContext(), featuresViews));
        return recyclerView;
    }

    /**
     * Asks the host activity, so it throws if the fragment is not attached.
     */
    public boolean permissionIsGranted(String permission) {
        return PermissionUtil.with(requireActivity()).has(permission);
    }

    @Override
    public void playBack() {
    }

    @Override
    public void splitSwitch() {
    }

    @Override
    public void showPrefabricationPoint() {
    }

    /** Steps the voice changer: original, uncle, joker. */
    @Override
    public void setTwoWayIntercomDialog() {
        BasePlayControlView view = PlayControlViewUtil.getFeaturesViewByTag(featuresViews, "voiceChanger");
        // Returns quietly when no feature carries the "voiceChanger" tag or that view is another
        // type.
        if (!(view instanceof PairSoundTouchView)) return;
        // Wraps around modulo 3, so type 2 goes to (2+1)%3 = 0.
        int next = (((PairSoundTouchView) view).getSoundType() + 1) % 3;
        ((PairSoundTouchView) view).setSoundType(next);
        // The view's state is updated first, then both setters get the same value.
        setSoundTouch(next);
        setTwoWayIntercomParameter(next);
    }

    @Override
    public void playSpeed(OnSpeedChangeListener onSpeedChangeListener) {
    }

    @Override
    public void showDeleteSdRecord() {
    }
}
