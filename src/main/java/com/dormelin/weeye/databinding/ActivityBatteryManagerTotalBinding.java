/*
 * Binds the views of the activity_battery_manager_total layout to typed fields so callers can
 * reach them without their own lookups. Either inflate overload builds the view tree and passes it
 * to bind. bind finds each required child by ID, wraps the tool_bar child in its own
 * ActivityActionbarBinding, and hands everything to the private constructor. A binding exists only
 * after every lookup has succeeded, so none of its fields is null. The fields are final and set
 * once, which ties each binding to the one tree it was built from.
 */
package com.dormelin.weeye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fenrofen.base.databinding.ActivityActionbarBinding;
import com.dormelin.weeye.R;

/**
 * Holds one reference per required view; a second copy of the layout needs its own inflate or bind
 * call.
 */
public final class ActivityBatteryManagerTotalBinding implements ViewBinding {
    /**
     * The layout's outermost view, kept private and exposed only through getRoot, typed as
     * ConstraintLayout because bind casts the root to that type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout group1;

    @NonNull
    public final LinearLayout group2;

    @NonNull
    public final ImageView ivBatteryThreshold;

    @NonNull
    public final RelativeLayout layoutBatteryLock;

    @NonNull
    public final RelativeLayout layoutBatteryPercent;

    @NonNull
    public final RelativeLayout layoutBatteryStyle;

    @NonNull
    public final LinearLayout layoutBatteryThreshold;

    @NonNull
    public final RelativeLayout layoutBatteryUseTotal;

    @NonNull
    public final RelativeLayout rlBatteryGuide;

    @NonNull
    public final RelativeLayout rlBatteryThreshold;

    /**
     * Not a raw view but the action bar's own binding, built in bind from the tool_bar view, so
     * the bar's children are reached through this object.
     */
    @NonNull
    public final ActivityActionbarBinding toolBar;

    @NonNull
    public final TextView tvBatteryPercent;

    @NonNull
    public final TextView tvBatteryStyle;

    @NonNull
    public final TextView tvBatteryThreshold;

    /**
     * Private so that instances come only from bind, which has already checked every argument for
     * null.
     */
    private ActivityBatteryManagerTotalBinding(@NonNull ConstraintLayout rootView,
                                               @NonNull LinearLayout group1, @NonNull LinearLayout group2,
                                               @NonNull ImageView ivBatteryThreshold,
                                               @NonNull RelativeLayout layoutBatteryLock,
                                               @NonNull RelativeLayout layoutBatteryPercent,
                                               @NonNull RelativeLayout layoutBatteryStyle,
                                               @NonNull LinearLayout layoutBatteryThreshold,
                                               @NonNull RelativeLayout layoutBatteryUseTotal,
                                               @NonNull RelativeLayout rlBatteryGuide,
                                               @NonNull RelativeLayout rlBatteryThreshold,
                                               @NonNull ActivityActionbarBinding toolBar,
                                               @NonNull TextView tvBatteryPercent, @NonNull TextView tvBatteryStyle,
                                               @NonNull TextView tvBatteryThreshold) {
        this.rootView = rootView;
        this.group1 = group1;
        this.group2 = group2;
        this.ivBatteryThreshold = ivBatteryThreshold;
        this.layoutBatteryLock = layoutBatteryLock;
        this.layoutBatteryPercent = layoutBatteryPercent;
        this.layoutBatteryStyle = layoutBatteryStyle;
        this.layoutBatteryThreshold = layoutBatteryThreshold;
        this.layoutBatteryUseTotal = layoutBatteryUseTotal;
        this.rlBatteryGuide = rlBatteryGuide;
        this.rlBatteryThreshold = rlBatteryThreshold;
        this.toolBar = toolBar;
        this.tvBatteryPercent = tvBatteryPercent;
        this.tvBatteryStyle = tvBatteryStyle;
        this.tvBatteryThreshold = tvBatteryThreshold;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBatteryManagerTotalBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root takes no layout params from a container and is
        // attached nowhere; the caller must place it, for example with setContentView.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBatteryManagerTotalBinding inflate(@NonNull LayoutInflater inflater,
                                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes attachToRoot as false and attaches by hand below, so inflate returns the layout
        // root itself rather than the parent, which is the view bind needs; a non-null parent
        // still supplies layout params for the root.
        View root = inflater.inflate(R.layout.activity_battery_manager_total, parent, false);
        // When attachToParent is true the parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBatteryManagerTotalBinding bind(@NonNull View rootView) {
        // id always holds the ID of the lookup in progress, so after a break it names exactly the
        // view that was not found.
        int id;
        // Each null check leaves this labelled block at the first missing view and skips the
        // remaining lookups, so only the first absent view in this order is reported. For example,
        // if group1 and group2 are found but iv_battery_threshold is not, id is still
        // R.id.iv_battery_threshold when the break happens.
        missingId: {
            id = R.id.group1;
            LinearLayout group1 = rootView.findViewById(id);
            if (group1 == null) {
                break missingId;
            }

            id = R.id.group2;
            LinearLayout group2 = rootView.findViewById(id);
            if (group2 == null) {
                break missingId;
            }

            id = R.id.iv_battery_threshold;
            ImageView ivBatteryThreshold = rootView.findViewById(id);
            if (ivBatteryThreshold == null) {
                break missingId;
            }

            id = R.id.layout_battery_lock;
            RelativeLayout layoutBatteryLock = rootView.findViewById(id);
            if (layoutBatteryLock == null) {
                break missingId;
            }

            id = R.id.layout_battery_percent;
            RelativeLayout layoutBatteryPercent = rootView.findViewById(id);
            if (layoutBatteryPercent == null) {
                break missingId;
            }

            id = R.id.layout_battery_style;
            RelativeLayout layoutBatteryStyle = rootView.findViewById(id);
            if (layoutBatteryStyle == null) {
                break missingId;
            }

            id = R.id.layout_battery_threshold;
            LinearLayout layoutBatteryThreshold = rootView.findViewById(id);
            if (layoutBatteryThreshold == null) {
                break missingId;
            }

            id = R.id.layout_battery_use_total;
            RelativeLayout layoutBatteryUseTotal = rootView.findViewById(id);
            if (layoutBatteryUseTotal == null) {
                break missingId;
            }

            id = R.id.rl_battery_guide;
            RelativeLayout rlBatteryGuide = rootView.findViewById(id);
            if (rlBatteryGuide == null) {
                break missingId;
            }

            id = R.id.rl_battery_threshold;
            RelativeLayout rlBatteryThreshold = rootView.findViewById(id);
            if (rlBatteryThreshold == null) {
                break missingId;
            }

            // Only the presence of tool_bar is checked here; its children are looked up by
            // ActivityActionbarBinding.bind, not by this method.
            id = R.id.tool_bar;
            View toolBar = rootView.findViewById(id);
            if (toolBar == null) {
                break missingId;
            }
            ActivityActionbarBinding binding_toolBar = ActivityActionbarBinding.bind(toolBar);

            id = R.id.tv_battery_percent;
            TextView tvBatteryPercent = rootView.findViewById(id);
            if (tvBatteryPercent == null) {
                break missingId;
            }

            id = R.id.tv_battery_style;
            TextView tvBatteryStyle = rootView.findViewById(id);
            if (tvBatteryStyle == null) {
                break missingId;
            }

            id = R.id.tv_battery_threshold;
            TextView tvBatteryThreshold = rootView.findViewById(id);
            if (tvBatteryThreshold == null) {
                break missingId;
            }

            // The cast assumes the layout root is a ConstraintLayout; binding a view of another
            // type throws ClassCastException here, after all lookups have passed.
            return new ActivityBatteryManagerTotalBinding((ConstraintLayout) rootView, group1, group2,
                                                          ivBatteryThreshold, layoutBatteryLock,
                                                          layoutBatteryPercent, layoutBatteryStyle,
                                                          layoutBatteryThreshold, layoutBatteryUseTotal,
                                                          rlBatteryGuide, rlBatteryThreshold, binding_toolBar,
                                                          tvBatteryPercent, tvBatteryStyle, tvBatteryThreshold);
        }
        // Reached only through a break; getResourceName turns the numeric ID into its
        // package:type/entry name so the message is readable, and it throws
        // Resources.NotFoundException if the ID has no resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
