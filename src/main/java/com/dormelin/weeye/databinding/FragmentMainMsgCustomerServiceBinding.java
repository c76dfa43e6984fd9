/*
 * Binds the views of the fragment_main_msg_customer_service layout to typed fields, using the same
 * inflate-then-bind path. inflate builds the view tree, then bind looks up nine required child ids
 * under the root in a fixed order and passes them all to the private constructor. The first absent
 * id stops binding with a NullPointerException naming that id. The root must be a
 * ConstraintLayout, and getRoot returns it.
 */
package com.dormelin.weeye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.dormelin.weeye.R;

/**
 * 消息中心客服消息页面
 */
public final class FragmentMainMsgCustomerServiceBinding implements ViewBinding {
    /**
     * Top view, cast from bind's argument. A root that is not a ConstraintLayout throws
     * ClassCastException, but only after all nine lookups succeed.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CheckBox checkbox;

    @NonNull
    public final ImageView ivMultiChoose;

    @NonNull
    public final RelativeLayout rlBottom;

    @NonNull
    public final RelativeLayout rlCheckbox;

    @NonNull
    public final TextView tv1;

    @NonNull
    public final TextView tvComplete;

    @NonNull
    public final TextView tvDelete;

    @NonNull
    public final TextView tvRead;

    @NonNull
    public final ViewPager viewPager;

    private FragmentMainMsgCustomerServiceBinding(@NonNull ConstraintLayout rootView,
            @NonNull CheckBox checkbox, @NonNull ImageView ivMultiChoose,
            @NonNull RelativeLayout rlBottom, @NonNull RelativeLayout rlCheckbox,
            @NonNull TextView tv1, @NonNull TextView tvComplete, @NonNull TextView tvDelete,
            @NonNull TextView tvRead, @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.checkbox = checkbox;
        this.ivMultiChoose = ivMultiChoose;
        this.rlBottom = rlBottom;
        this.rlCheckbox = rlCheckbox;
        this.tv1 = tv1;
        this.tvComplete = tvComplete;
        this.tvDelete = tvDelete;
        this.tvRead = tvRead;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMainMsgCustomerServiceBinding inflate(@NonNull LayoutInflater inflater) {
        // Has no parent, so the root carries no container layout params and the caller must attach
        // it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMainMsgCustomerServiceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so root stays the layout's own top view. parent must be
        // non-null when attachToParent is true, because addView is called on it.
        View root = inflater.inflate(R.layout.fragment_main_msg_customer_service, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMainMsgCustomerServiceBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so the first missing view can be reported.
        int id;
        // Control leaves this block only by a break, with id set to the first missing view, or by
        // the return at its end.
        missingId: {
            id = R.id.checkbox;
            CheckBox checkbox = rootView.findViewById(id);
            if (checkbox == null) {
                break missingId;
            }

            id = R.id.iv_multi_choose;
            ImageView ivMultiChoose = rootView.findViewById(id);
            if (ivMultiChoose == null) {
                break missingId;
            }

            id = R.id.rl_bottom;
            RelativeLayout rlBottom = rootView.findViewById(id);
            if (rlBottom == null) {
                break missingId;
            }

            id = R.id.rl_checkbox;
            RelativeLayout rlCheckbox = rootView.findViewById(id);
            if (rlCheckbox == null) {
                break missingId;
            }

            id = R.id.tv_1;
            TextView tv1 = rootView.findViewById(id);
            if (tv1 == null) {
                break missingId;
            }

            id = R.id.tv_complete;
            TextView tvComplete = rootView.findViewById(id);
            if (tvComplete == null) {
                break missingId;
            }

            id = R.id.tv_delete;
            TextView tvDelete = rootView.findViewById(id);
            if (tvDelete == null) {
                break missingId;
            }

            id = R.id.tv_read;
            TextView tvRead = rootView.findViewById(id);
            if (tvRead == null) {
                break missingId;
            }

            id = R.id.view_pager;
            ViewPager viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            // Reached only when all nine lookups found a view, so the constructor gets no nulls.
            return new FragmentMainMsgCustomerServiceBinding((ConstraintLayout) rootView, checkbox,
                    ivMultiChoose, rlBottom, rlCheckbox, tv1, tvComplete, tvDelete, tvRead,
                    viewPager);
        }
        // Converts the missing int id to its package:type/entry name for the message. An id
        // unknown to these resources throws Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
