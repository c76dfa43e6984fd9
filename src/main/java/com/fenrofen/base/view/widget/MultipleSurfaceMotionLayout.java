/*
 * Hosts two paired GL surface views in one inflated constraint layout and moves them between four
 * arrangements: portrait, landscape side by side, and two full-screen picture-in-picture layouts
 * that differ in which surface is the small overlaid window. orientationReset is the single entry
 * point: it stores the layout flag and pip mode, animates bounds changes, and applies the matching
 * ConstraintSet. For the pip layouts it then reapplies the pip visibility and sets the end
 * surface's touch flag from preferences. The small-window button flips the pip mode and reruns
 * orientationReset, while taps and long presses on the end surface are forwarded to an optional
 * linkage listener.
 */
package com.fenrofen.base.view.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.transition.ChangeBounds;
import android.transition.Explode;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.fenrofen.base.R;
import com.fenrofen.base.util.DisplayUtil;
import com.fenrofen.base.util.PreferenceUtils;
import com.dormelin.ppsplayer.PairPPSGLSurfaceView;

public class MultipleSurfaceMotionLayout extends ConstraintLayout {

    private ConstraintLayout rootView;
    private ImageView mWindowSmallBtn;

    /**
     * verticalSet is captured from the inflated layout, while the other three are cloned from
     * separate layout resources; all are applied to rootView, so each resource must use the same
     * view ids.
     */
    private ConstraintSet verticalSet = new ConstraintSet();
    private ConstraintSet horizontalSet = new ConstraintSet();
    private ConstraintSet verticaFullSet = new ConstraintSet();
    private ConstraintSet verticaOppositeFullSet = new ConstraintSet();

    private PairPPSGLSurfaceView surfaceViewStart;
    private PairPPSGLSurfaceView surfaceViewEnd;

    /**
     * Replaced in initView with the two surfaces in start, end order, so index 0 is the start
     * surface and index 1 the end surface.
     */
    private PairPPSGLSurfaceView[] surfaceViews = new PairPPSGLSurfaceView[2];

    //是否显示一窗
    private boolean isPipShow = false;


    //是否使用竖屏布局
    private boolean isVertical;

    public static final int PIP_MODE_DEFAULT = 0;//默认一窗显示方式
    public static final int PIP_MODE_OPPOSITE = 1;//反向显示方式

    //当前一窗显示模式
    private int currentPipMode;

    //是否平行门铃
    private boolean isDoorBell;

    public MultipleSurfaceMotionLayout(Context context) {
        this(context, null);
    }

    public MultipleSurfaceMotionLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultipleSurfaceMotionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        initClick(context);
    }

    private void initView(Context context) {
        // Inflating with attachToRoot true returns this layout itself, so the lookups below search
        // the inflated children.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_pair_surfaceview_vertical, this, true);

        rootView = view.findViewById(R.id.cl_surface_view);
        mWindowSmallBtn = view.findViewById(R.id.iv_window_small_btn);

        // Must run after inflation, because it copies rootView's current constraints as the
        // portrait state restored later.
        verticalSet.clone(rootView);
        horizontalSet.clone(context, R.layout.layout_pair_surfaceview_horizontal);
        verticaFullSet.clone(context, R.layout.layout_pair_surfaceview_pip);
        verticaOppositeFullSet.clone(context, R.layout.layout_pair_surfaceview_pip_temp);


        surfaceViewStart = view.findViewById(R.id.surface_view_start);
        surfaceViewEnd = view.findViewById(R.id.surface_view_end);

        surfaceViews = new PairPPSGLSurfaceView[]{surfaceViewStart, surfaceViewEnd};//保存surfaceview便于操作

    }

    private void initClick(Context context) {
        mWindowSmallBtn.setOnClickListener(v -> {
            //悬窗放大点击
            int mode = getCurrentPipMode() == PIP_MODE_DEFAULT ? PIP_MODE_OPPOSITE : PIP_MODE_DEFAULT;
            orientationReset(context.getResources().getConfiguration().orientation, isVertical, mode);

        });
        // Only the end surface reports clicks; long-press coordinates arrive as doubles and are
        // truncated to int before forwarding.
        surfaceViewEnd.setOnSurfaceViewClickListener(new PairPPSGLSurfaceView.OnSurfaceViewClickListener() {
            @Override
            public void onClick() {
                Log.e("wwk", "PPSGLSurfaceView 单击");
                if (LinkageClickListener != null) {
                    LinkageClickListener.onClick();
                }
            }

            @Override
            public void onLongClick(double x, double y) {
                Log.e("wwk", "PPSGLSurfaceView 长按 " + "x = " + x + " && y = " + y);
                Log.e("wwk", "屏幕宽高 " + "x = " + DisplayUtil.getDisplayPxWidth(context) + " && y = " + DisplayUtil.getDisplayPxHeight(context));
                if (LinkageClickListener != null) {
                    LinkageClickListener.onLinkageClick((int) x, (int) y);
                }

            }
        });
    }


    public PairPPSGLSurfaceView[] getSurfaceViews() {
        return surfaceViews;
    }

    /**
     * 悬窗
     *
     * @param isPipShow
     */
    public void pipSwitch(boolean isPipShow) {
        // Stored so orientationReset can reapply it after switching sets. The surface hidden is
        // the small overlay for the current mode: the end surface in default mode, the start
        // surface in opposite mode.
        this.isPipShow = isPipShow;
        mWindowSmallBtn.setVisibility(isPipShow ? View.GONE : View.VISIBLE);
        if (getCurrentPipMode() == PIP_MODE_DEFAULT) {
            surfaceViewEnd.setVisibility(isPipShow ? View.GONE : View.VISIBLE);
        } else {
            surfaceViewStart.setVisibility(isPipShow ? View.GONE : View.VISIBLE);
        }
    }

    public int getCurrentPipMode() {
        return currentPipMode;
    }

    public void orientationReset(int orientation, boolean isVertical, int currentPipMode) {
        this.isVertical = isVertical;
        this.currentPipMode = currentPipMode;
        // beginDelayedTransition must come before applyTo, so that the constraint changes inside
        // rootView animate as a 200 ms bounds change instead of jumping.
        Transition transition = new ChangeBounds();
        transition.setDuration(200);
        TransitionManager.beginDelayedTransition(rootView, transition);
        // Landscape with isVertical gives a full-screen pip layout; landscape without it gives the
        // side-by-side set with the button hidden and touch disabled.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {//全屏
            if (isVertical) {//竖屏切换横屏
                if (currentPipMode == PIP_MODE_DEFAULT) {//默认按钮效果
                    // An alpha above zero shows the button in the pip layouts; every other branch
                    // sets alpha 0 to hide it.
                    verticaFullSet.setAlpha(mWindowSmallBtn.getId(), 100f);
                    // The small window's surface gets media-overlay z-order so it draws over the
                    // full-screen surface, and its visibility is cycled right after the z-order
                    // changes.
                    surfaceViewStart.setZOrderMediaOverlay(false);
                    surfaceViewEnd.setZOrderMediaOverlay(true);
                    surfaceViewEnd.setVisibility(GONE);
                    surfaceViewEnd.setVisibility(VISIBLE);
                    verticaFullSet.applyTo(rootView);
                } else {
                    verticaOppositeFullSet.setAlpha(mWindowSmallBtn.getId(), 100f);
                    surfaceViewEnd.setZOrderMediaOverlay(false);
                    surfaceViewStart.setZOrderMediaOverlay(true);
                    surfaceViewStart.setVisibility(GONE);
                    surfaceViewStart.setVisibility(VISIBLE);
                    verticaOppositeFullSet.applyTo(rootView);
                }
                // applyTo also writes the visibilities stored in the set, so the saved pip state
                // has to be reapplied afterwards.
                pipSwitch(isPipShow);
                // Touch on the end surface is enabled only here, from the camera linkage
                // preference; every other branch sets it false.
                surfaceViewEnd.isCanTouch = PreferenceUtils.getInstance().init(getContext()).getCameraLinkage();
            } else {//横屏
                horizontalSet.setAlpha(mWindowSmallBtn.getId(), 0f);
                horizontalSet.applyTo(rootView);
                surfaceViewEnd.isCanTouch = false;
            }
            // Door-bell mode removes the divider margin in landscape and adds it only in portrait
            // with isVertical.
            if (isDoorBell) {
                setCenterDivideLine(0);
            }
        } else {
            surfaceViewEnd.isCanTouch = false;
            if (isVertical) {//竖起
                verticalSet.setAlpha(mWindowSmallBtn.getId(), 0f);
                verticalSet.applyTo(rootView);
                if (isDoorBell) {
                    setCenterDivideLine(1);
                }
            } else {//横屏回到竖屏
                horizontalSet.setAlpha(mWindowSmallBtn.getId(), 0f);
                horizontalSet.applyTo(rootView);
            }
        }
    }

    public void setVideoSizeStart(int videowidth, int videoheight) {


    }

    public void setVideoSizeEnd(int videowidth, int videoheight) {

    }

    @Override
    public void invalidate() {
        super.invalidate();
    }

    private OnLinkageClickListener LinkageClickListener;

    public void setOnLinkageClickListener(OnLinkageClickListener linkageClickListener) {
        LinkageClickListener = linkageClickListener;
    }

    public interface OnLinkageClickListener {
        default void onClick() {

        }

        default void onLinkageClick(int x, int y) {

        }
    }

    public void setDoorBell(boolean doorBell) {
        isDoorBell = doorBell;
    }

    /**
     * 设置双屏拼接门铃中间分割线
     * flag=1 显示，否则隐藏
     *
     * @param flag 0 不显示 1显示
     */
    public void setCenterDivideLine(int flag) {
        // The cast requires the end surface to be a direct child of a ConstraintLayout. Flag 1
        // gives a 5 dp top margin and any other value gives 0.
        LayoutParams layoutParams = (LayoutParams) surfaceViewEnd.getLayoutParams();
        layoutParams.topMargin = DisplayUtil.dip2px(getContext(), flag == 1 ? 5 : 0);
        surfaceViewEnd.setLayoutParams(layoutParams);
    }
}
