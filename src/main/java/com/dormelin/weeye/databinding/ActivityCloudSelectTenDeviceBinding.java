/*
 * Binds the activity_cloud_select_ten_device layout, whose root is a RelativeLayout, to six typed
 * child references. inflate builds the tree, and bind searches for each required child by ID,
 * stopping at the first one missing. The tool_bar child is wrapped in its own
 * ActivityActionbarBinding. Only a fully resolved set of views reaches the private constructor, so
 * no field of a returned binding is null.
 */
package com.dormelin.weeye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fenrofen.base.databinding.ActivityActionbarBinding;
import com.dormelin.weeye.R;

public final class ActivityCloudSelectTenDeviceBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView btnSubscribe;

    /**
     * Held as plain View, so callers use only View methods on it unless they cast.
     */
    @NonNull
    public final View layoutEmpty;

    @NonNull
    public final RelativeLayout layoutSubscribe;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Binding of the included action bar, built from the tool_bar view in bind.
     */
    @NonNull
    public final ActivityActionbarBinding toolBar;

    @NonNull
    public final TextView tvServiceDevice;

    /**
     * Private so that instances come only from bind, which has already checked every argument.
     */
    private ActivityCloudSelectTenDeviceBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnSubscribe,
                                                @NonNull View layoutEmpty, @NonNull RelativeLayout layoutSubscribe,
                                                @NonNull RecyclerView recyclerView,
                                                @NonNull ActivityActionbarBinding toolBar,
                                                @NonNull TextView tvServiceDevice) {
        this.rootView = rootView;
        this.btnSubscribe = btnSubscribe;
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
    public static ActivityCloudSelectTenDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCloudSelectTenDeviceBinding inflate(@NonNull LayoutInflater inflater,
                                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so the returned view is the layout root that bind
        // needs; when attachToParent is true, parent must be non-null because addView is called on
        // it.
        View root = inflater.inflate(R.layout.activity_cloud_select_ten_device, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCloudSelectTenDeviceBinding bind(@NonNull View rootView) {
        // Before each lookup, id is set to the view being sought, so after a break it still
        // identifies the missing view.
        int id;
        // Any null check that fails leaves this block and skips the remaining lookups; for
        // example, if layout_empty is missing, layout_subscribe and the views after it are never
        // searched.
        missingId: {
            id = R.id.btn_subscribe;
            TextView btnSubscribe = rootView.findViewById(id);
            if (btnSubscribe == null) {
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

            // Only the presence of tool_bar is checked here; its children are resolved by
            // ActivityActionbarBinding.bind.
            id = R.id.tool_bar;
            View toolBar = rootView.findViewById(id);
            if (toolBar == null) {
                break missingId;
            }
            ActivityActionbarBinding binding_toolBar = ActivityActionbarBinding.bind(toolBar);

            id = R.id.tv_service_device;
            TextView tvServiceDevice = rootView.findViewById(id);
            if (tvServiceDevice == null) {
                break missingId;
            }

            // The cast requires the layout root to be a RelativeLayout; a root of another type
            // throws ClassCastException here.
            return new ActivityCloudSelectTenDeviceBinding((RelativeLayout) rootView, btnSubscribe, layoutEmpty,
                                                           layoutSubscribe, recyclerView, binding_toolBar,
                                                           tvServiceDevice);
        }
        // Reached only through a break; getResourceName turns the numeric ID into its resource
        // name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
