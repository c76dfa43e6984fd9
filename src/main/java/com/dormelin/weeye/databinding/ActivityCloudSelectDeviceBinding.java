/*
 * Binds the activity_cloud_select_device layout, whose root is a RelativeLayout, to typed fields.
 * inflate builds the tree, and bind looks up each required child by ID in a fixed order, wrapping
 * the tool_bar child in an ActivityActionbarBinding. The private constructor then stores the
 * results. A missing view stops bind with a NullPointerException that names it, so every returned
 * binding has all of its fields set.
 */
package com.dormelin.weeye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fenrofen.base.databinding.ActivityActionbarBinding;
import com.dormelin.weeye.R;

public final class ActivityCloudSelectDeviceBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView btnSubscribe;

    @NonNull
    public final TextView btnSubscribe10;

    /**
     * Typed as CardView, so the lookup in bind expects that type at layoutCloud10.
     */
    @NonNull
    public final CardView layoutCloud10;

    @NonNull
    public final LinearLayout layoutCloudBg10;

    /**
     * Typed as plain View, so callers get only View methods, such as visibility changes, unless
     * they cast.
     */
    @NonNull
    public final View layoutEmpty;

    @NonNull
    public final RelativeLayout layoutSubscribe;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Binding of the included action bar, built from the tool_bar view rather than stored as a raw
     * view.
     */
    @NonNull
    public final ActivityActionbarBinding toolBar;

    @NonNull
    public final TextView tvServiceDevice;

    /**
     * Private so that instances come only from bind, after every view has been found.
     */
    private ActivityCloudSelectDeviceBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnSubscribe,
                                             @NonNull TextView btnSubscribe10, @NonNull CardView layoutCloud10,
                                             @NonNull LinearLayout layoutCloudBg10, @NonNull View layoutEmpty,
                                             @NonNull RelativeLayout layoutSubscribe,
                                             @NonNull RecyclerView recyclerView,
                                             @NonNull ActivityActionbarBinding toolBar,
                                             @NonNull TextView tvServiceDevice) {
        this.rootView = rootView;
        this.btnSubscribe = btnSubscribe;
        this.btnSubscribe10 = btnSubscribe10;
        this.layoutCloud10 = layoutCloud10;
        this.layoutCloudBg10 = layoutCloudBg10;
        this.layoutEmpty = layoutEmpty;
        this.layoutSubscribe = layoutSubscribe;
        this.recyclerView = recyclerView;
        this.toolBar = toolBar;
        this.tvServiceDevice = tvServiceDevice;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCloudSelectDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller must place getRoot itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCloudSelectDeviceBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so the returned view is the layout root, which bind
        // needs; if attachToParent is true, parent must be non-null because addView is called on
        // it.
        View root = inflater.inflate(R.layout.activity_cloud_select_device, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCloudSelectDeviceBinding bind(@NonNull View rootView) {
        // Before each lookup, id is set to the view being sought, so after a break it still names
        // the missing view.
        int id;
        // The first null check that fails exits this block and skips all later lookups, so only
        // the first missing view in this order is reported; if btn_subscribe is absent, nothing
        // after it is searched.
        missingId: {
            id = R.id.btn_subscribe;
            TextView btnSubscribe = rootView.findViewById(id);
            if (btnSubscribe == null) {
                break missingId;
            }

            // This ID and the next two are looked up by their camelCase names, unlike the
            // snake_case IDs around them, so the layout IDs must match these spellings exactly.
            id = R.id.btnSubscribe10;
            TextView btnSubscribe10 = rootView.findViewById(id);
            if (btnSubscribe10 == null) {
                break missingId;
            }

            id = R.id.layoutCloud10;
            CardView layoutCloud10 = rootView.findViewById(id);
            if (layoutCloud10 == null) {
                break missingId;
            }

            id = R.id.layoutCloudBg10;
            LinearLayout layoutCloudBg10 = rootView.findViewById(id);
            if (layoutCloudBg10 == null) {
                break missingId;
            }

            id = R.id.layout_empty;
            View layoutEmpty = rootView.findViewById(id);
            if (layoutEmpty == null) {
                break missingId;
            }

            id = R.id.layout_subscribe;
            RelativeLayout layoutSubscribe = rootView.findViewById(id);
            if (layoutSubscribe == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.tool_bar;
            View toolBar = rootView.findViewById(id);
            if (toolBar == null) {
                break missingId;
            }
            // Child lookups inside the action bar are left to ActivityActionbarBinding.bind.
            ActivityActionbarBinding binding_toolBar = ActivityActionbarBinding.bind(toolBar);

            id = R.id.tv_service_device;
            TextView tvServiceDevice = rootView.findViewById(id);
            if (tvServiceDevice == null) {
                break missingId;
            }

            // The cast requires the layout root to be a RelativeLayout; any other root type throws
            // ClassCastException here.
            return new ActivityCloudSelectDeviceBinding((RelativeLayout) rootView, btnSubscribe, btnSubscribe10,
                                                        layoutCloud10, layoutCloudBg10, layoutEmpty, layoutSubscribe,
                                                        recyclerView, binding_toolBar, tvServiceDevice);
        }
        // Reached only through a break; the numeric ID is turned into its resource name so the
        // exception message identifies the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
