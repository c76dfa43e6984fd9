/*
 * Hosts two IjkVideoView surfaces in a ConstraintLayout and moves them between four constraint
 * sets: the inflated vertical layout, a horizontal layout and two pip layouts that differ in which
 * surface sits on top. orientationReset picks a set from the screen orientation, the vertical flag
 * and the pip mode, animates the change, and stores the flag and the mode. The small-window button
 * reuses the stored flag, flips the stored mode and calls orientationReset again. For door bells,
 * the end surface gets a 5 dp top margin in vertical portrait and no margin in landscape.
 */
package com.fenrofen.base.view.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.transition.ChangeBounds;
import android.transition.Explode;
import android.transition.TransitionManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.fenrofen.base.R;
import com.fenrofen.base.util.DisplayUtil;
import com.dormelin.weeye.widget.media.IjkVideoView;

public class MultipleIjkMotionLayout extends ConstraintLayout {

    /**
     * Taken from the inflated layout in initView; the other three sets are read from layout
     * resources and affect the live views only through applyTo.
     */
    private ConstraintSet verticalSet = new ConstraintSet();// 横竖屏切换前set
    private ConstraintSet horizontalSet = new ConstraintSet();// 横竖屏切换后set
    private ConstraintSet verticaFullSet = new ConstraintSet();
    private ConstraintSet verticaOppositeFullSet = new ConstraintSet();
    private ConstraintLayout rootView;
    private ImageView mWindowSmallBtn;
    private boolean isVertical;
    /**
     * Starts at PIP_MODE_DEFAULT, so the first button click switches to PIP_MODE_OPPOSITE.
     */
    private int currentPipMode;

    public static final int PIP_MODE_DEFAULT = 0;
    public static final int PIP_MODE_OPPOSITE = 1;// pip 主屏幕画面互换状态
    private boolean isDoorBell;//是否门铃


    public MultipleIjkMotionLayout(@NonNull Context context) {
        this(context,null);
    }

    public MultipleIjkMotionLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }


    public MultipleIjkMotionLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        initClick(context);
    }


    private IjkVideoView surfaceViewStart;
    private IjkVideoView surfaceViewEnd;
    /**
     * Index 0 holds the start surface and index 1 the end surface; getSurfaceViews returns this
     * array itself.
     */
    private IjkVideoView[] surfaceViews = new IjkVideoView[2];

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_pair_ijk_vertical, this,true);
        rootView = view.findViewById(R.id.cl_surface_view);
        mWindowSmallBtn = view.findViewById(R.id.iv_window_small_btn);
        // Must run after inflation, since it copies the constraints of the views now in rootView.
        verticalSet.clone(rootView);
        horizontalSet.clone(context,R.layout.layout_pair_ijk_horizontal);
        verticaFullSet.clone(context, R.layout.layout_pair_ijk_pip);
        verticaOppositeFullSet.clone(context, R.layout.layout_pair_ijk_pip_temp);

        surfaceViewStart = view.findViewById(R.id.surface_view_start);
        surfaceViewEnd = view.findViewById(R.id.surface_view_end);
        surfaceViews[0]=surfaceViewStart;
        surfaceViews[1]=surfaceViewEnd;
    }

    private void initClick(final Context context){
        mWindowSmallBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: a stored mode of 0 becomes 1, and 1 becomes 0; the orientation comes
                // from the configuration at the time of the click.
                int pipMode=currentPipMode==PIP_MODE_DEFAULT?PIP_MODE_OPPOSITE:PIP_MODE_DEFAULT;
                orientationReset(context.getResources().getConfiguration().orientation,isVertical,pipMode);
            }
        });
    }

    @Override
    public void invalidate() {
        super.invalidate();
    }

    public IjkVideoView[] getSurfaceViews(){
        return surfaceViews;
    }

    public void orientationReset(int orientation, boolean isVertical, int currentPipMode) {
        this.isVertical = isVertical;
        this.currentPipMode = currentPipMode;
        ChangeBounds changeBounds = new ChangeBounds();
        changeBounds.setDuration(200);
        // Started before any applyTo below, so the constraint change animates over 200 ms instead
        // of jumping.
        TransitionManager.beginDelayedTransition(rootView,changeBounds);
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {  // 全屏
            if (isVertical) {
                // In the default mode the end surface is set as the media overlay above the start
                // surface; the opposite mode swaps these roles.
                if (currentPipMode == PIP_MODE_DEFAULT) {
                    verticaFullSet.setAlpha(mWindowSmallBtn.getId(), 100);
                    surfaceViewStart.setZOrderMediaOverlay(false);
                    surfaceViewEnd.setZOrderMediaOverlay(true);
                    // The inner GL view of the surface now on top is hidden and shown again right
                    // after its z-order changes.
                    surfaceViewEnd.ppsglSurfaceView.setVisibility(View.GONE);
                    surfaceViewEnd.ppsglSurfaceView.setVisibility(View.VISIBLE);
                    verticaFullSet.applyTo(rootView);}
                else {
                    verticaOppositeFullSet.setAlpha(mWindowSmallBtn.getId(), 100);
                    surfaceViewEnd.setZOrderMediaOverlay(false);
                    surfaceViewStart.setZOrderMediaOverlay(true);
                    surfaceViewStart.ppsglSurfaceView.setVisibility(View.GONE);
                    surfaceViewStart.ppsglSurfaceView.setVisibility(View.VISIBLE);
                    verticaOppositeFullSet.applyTo(rootView);
                    }
            } else {
                // Outside the pip sets, the small-window button gets zero alpha, but its click
                // listener stays attached.
                horizontalSet.setAlpha(mWindowSmallBtn.getId(), 0);
                horizontalSet.applyTo(rootView);
            }
            // In landscape the door-bell margin is reset to 0 for both the vertical and the
            // horizontal case.
            if(isDoorBell) {
                setCenterDivideLine(0);
            }
        } else {
            // In portrait only the vertical case sets the door-bell margin; the horizontal case
            // leaves the margin as it was.
            if(isVertical){
                verticalSet.setAlpha(mWindowSmallBtn.getId(), 0);
                verticalSet.applyTo(rootView);
                if(isDoorBell) {
                    setCenterDivideLine(1);
                }
            }else{
                horizontalSet.setAlpha(mWindowSmallBtn.getId(), 0);
                horizontalSet.applyTo(rootView);
            }
        }
    }
    /**
     * Only read by the next orientationReset; the current margin is not changed here.
     */
    public void setDoorBell(boolean doorBell) {
        isDoorBell = doorBell;
    }
    public void setCenterDivideLine(int type) {
        Log.e("wwk", "cloud setCenterDivideLine type = " + type);
        LayoutParams params = (LayoutParams) surfaceViewEnd.getLayoutParams();
        // Type 1 gives the end surface a 5 dp top margin; any other type gives 0.
        params.topMargin = DisplayUtil.dip2px(getContext(), type == 1 ? 5 : 0);
        surfaceViewEnd.setLayoutParams(params);
    }
}
