/*
 * Holds direct, typed references to the views of the fragment_account_new layout, so callers read
 * fields instead of repeating findViewById. Creation flows through inflate, which builds the view
 * tree from the layout resource, then bind, which looks up each required child id under the root
 * in a fixed order and hands every result to the private constructor. If any id has no matching
 * view, bind stops at the first such id and throws a NullPointerException that names it, so a
 * partly filled binding is never returned. The root must be a RelativeLayout, and it is used both
 * as getRoot's result and as the layoutFragmentParent field.
 */
package com.dormelin.weeye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dormelin.weeye.R;

/**
 * 我的页面
 */
public final class FragmentAccountNewBinding implements ViewBinding {
    /**
     * Top view of the bound layout. bind casts the given root to RelativeLayout, so a layout whose
     * top view has another type fails with ClassCastException.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * This and every public field below is final and set once by the constructor. bind never
     * passes null, so each field stays non-null for the binding's whole life.
     */
    @NonNull
    public final ImageView ivAiCheck;

    @NonNull
    public final ImageView ivAiIcon;

    @NonNull
    public final ImageView ivCloudIcon;

    @NonNull
    public final ImageView ivProCheck;

    @NonNull
    public final ImageView ivQrCode;

    @NonNull
    public final ImageView ivScan;

    @NonNull
    public final ImageView ivServiceCheck;

    @NonNull
    public final ImageView ivServiceIcon;

    @NonNull
    public final ImageView ivServiceTipsDelete;

    @NonNull
    public final ConstraintLayout layoutAi;

    @NonNull
    public final LinearLayout layoutAiTitle;

    @NonNull
    public final ConstraintLayout layoutCloud;

    @NonNull
    public final LinearLayout layoutCloudArenti;

    /**
     * Same object as rootView. bind takes the root itself for this field instead of looking up a
     * separate child.
     */
    @NonNull
    public final RelativeLayout layoutFragmentParent;

    @NonNull
    public final LinearLayout layoutMyService;

    @NonNull
    public final LinearLayout layoutServiceTips;

    @NonNull
    public final LinearLayout newUi;

    @NonNull
    public final SimpleDraweeView simpleDraweeViewHead;

    @NonNull
    public final TextView tvAccount;

    @NonNull
    public final TextView tvAiDis;

    @NonNull
    public final TextView tvAiTitle;

    @NonNull
    public final TextView tvCloudTitle;

    @NonNull
    public final TextView tvNickname;

    @NonNull
    public final TextView tvProDes;

    @NonNull
    public final TextView tvServiceLine;

    @NonNull
    public final TextView tvServiceTitle;

    @NonNull
    public final ConstraintLayout userInformationLayout;

    @NonNull
    public final FrameLayout vFitsSystemWindow;

    /**
     * Reached only from bind, which has already null-checked every lookup, so the constructor only
     * stores the values and does no checking of its own.
     */
    private FragmentAccountNewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivAiCheck,
            @NonNull ImageView ivAiIcon, @NonNull ImageView ivCloudIcon, @NonNull ImageView ivProCheck,
            @NonNull ImageView ivQrCode, @NonNull ImageView ivScan, @NonNull ImageView ivServiceCheck,
            @NonNull ImageView ivServiceIcon, @NonNull ImageView ivServiceTipsDelete,
            @NonNull ConstraintLayout layoutAi, @NonNull LinearLayout layoutAiTitle,
            @NonNull ConstraintLayout layoutCloud, @NonNull LinearLayout layoutCloudArenti,
            @NonNull RelativeLayout layoutFragmentParent, @NonNull LinearLayout layoutMyService,
            @NonNull LinearLayout layoutServiceTips, @NonNull LinearLayout newUi,
            @NonNull SimpleDraweeView simpleDraweeViewHead, @NonNull TextView tvAccount,
            @NonNull TextView tvAiDis, @NonNull TextView tvAiTitle, @NonNull TextView tvCloudTitle,
            @NonNull TextView tvNickname, @NonNull TextView tvProDes, @NonNull TextView tvServiceLine,
            @NonNull TextView tvServiceTitle, @NonNull ConstraintLayout userInformationLayout,
            @NonNull FrameLayout vFitsSystemWindow) {
        this.rootView = rootView;
        this.ivAiCheck = ivAiCheck;
        this.ivAiIcon = ivAiIcon;
        this.ivCloudIcon = ivCloudIcon;
        this.ivProCheck = ivProCheck;
        this.ivQrCode = ivQrCode;
        this.ivScan = ivScan;
        this.ivServiceCheck = ivServiceCheck;
        this.ivServiceIcon = ivServiceIcon;
        this.ivServiceTipsDelete = ivServiceTipsDelete;
        this.layoutAi = layoutAi;
        this.layoutAiTitle = layoutAiTitle;
        this.layoutCloud = layoutCloud;
        this.layoutCloudArenti = layoutCloudArenti;
        this.layoutFragmentParent = layoutFragmentParent;
        this.layoutMyService = layoutMyService;
        this.layoutServiceTips = layoutServiceTips;
        this.newUi = newUi;
        this.simpleDraweeViewHead = simpleDraweeViewHead;
        this.tvAccount = tvAccount;
        this.tvAiDis = tvAiDis;
        this.tvAiTitle = tvAiTitle;
        this.tvCloudTitle = tvCloudTitle;
        this.tvNickname = tvNickname;
        this.tvProDes = tvProDes;
        this.tvServiceLine = tvServiceLine;
        this.tvServiceTitle = tvServiceTitle;
        this.userInformationLayout = userInformationLayout;
        this.vFitsSystemWindow = vFitsSystemWindow;
    }

    /**
     * Narrows ViewBinding.getRoot's return type, so callers get the RelativeLayout without a cast.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached anywhere. The caller must add getRoot() to a hierarchy itself.
     */
    @NonNull
    public static FragmentAccountNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null whenever attachToParent is true, because addView is then called on
     * it directly.
     */
    @NonNull
    public static FragmentAccountNewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here. A non-null parent is then used only to build the
        // root's layout params.
        View root = inflater.inflate(R.layout.fragment_account_new, parent, false);
        if (attachToParent) {
            // Attaching by hand keeps root pointing at the new layout's own top view. If the
            // inflater had attached it, inflate would have returned parent, and bind would have
            // searched the wrong view.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any view whose subtree holds this layout, including one inflated elsewhere;
     * findViewById searches rootView and all its descendants. The order of the lookups sets which
     * id gets reported: if both iv_ai_check and tv_nickname are absent, only iv_ai_check is named.
     */
    @NonNull
    public static FragmentAccountNewBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so the first missing view can be reported.
        int id;
        // The block always ends in a return, so control reaches the code after it only through a
        // break, with id holding the missing view's id.
        missingId: {
            id = R.id.iv_ai_check;
            ImageView ivAiCheck = rootView.findViewById(id);
            if (ivAiCheck == null) {
                break missingId;
            }

            id = R.id.iv_ai_icon;
            ImageView ivAiIcon = rootView.findViewById(id);
            if (ivAiIcon == null) {
                break missingId;
            }

            id = R.id.iv_cloud_icon;
            ImageView ivCloudIcon = rootView.findViewById(id);
            if (ivCloudIcon == null) {
                break missingId;
            }

            id = R.id.iv_pro_check;
            ImageView ivProCheck = rootView.findViewById(id);
            if (ivProCheck == null) {
                break missingId;
            }

            id = R.id.iv_qr_code;
            ImageView ivQrCode = rootView.findViewById(id);
            if (ivQrCode == null) {
                break missingId;
            }

            id = R.id.iv_scan;
            ImageView ivScan = rootView.findViewById(id);
            if (ivScan == null) {
                break missingId;
            }

            id = R.id.ivServiceCheck;
            ImageView ivServiceCheck = rootView.findViewById(id);
            if (ivServiceCheck == null) {
                break missingId;
            }

            id = R.id.ivServiceIcon;
            ImageView ivServiceIcon = rootView.findViewById(id);
            if (ivServiceIcon == null) {
                break missingId;
            }

            id = R.id.ivServiceTipsDelete;
            ImageView ivServiceTipsDelete = rootView.findViewById(id);
            if (ivServiceTipsDelete == null) {
                break missingId;
            }

            id = R.id.layoutAi;
            ConstraintLayout layoutAi = rootView.findViewById(id);
            if (layoutAi == null) {
                break missingId;
            }

            id = R.id.layout_ai_title;
            LinearLayout layoutAiTitle = rootView.findViewById(id);
            if (layoutAiTitle == null) {
                break missingId;
            }

            id = R.id.layout_cloud;
            ConstraintLayout layoutCloud = rootView.findViewById(id);
            if (layoutCloud == null) {
                break missingId;
            }

            id = R.id.layout_cloud_arenti;
            LinearLayout layoutCloudArenti = rootView.findViewById(id);
            if (layoutCloudArenti == null) {
                break missingId;
            }

            // This step has no lookup. The cast comes after the thirteen lookups above, so a root
            // of the wrong type is noticed only once those all succeed.
            RelativeLayout layoutFragmentParent = (RelativeLayout) rootView;

            id = R.id.layoutMyService;
            LinearLayout layoutMyService = rootView.findViewById(id);
            if (layoutMyService == null) {
                break missingId;
            }

            id = R.id.layoutServiceTips;
            LinearLayout layoutServiceTips = rootView.findViewById(id);
            if (layoutServiceTips == null) {
                break missingId;
            }

            id = R.id.new_ui;
            LinearLayout newUi = rootView.findViewById(id);
            if (newUi == null) {
                break missingId;
            }

            id = R.id.simple_drawee_view_head;
            SimpleDraweeView simpleDraweeViewHead = rootView.findViewById(id);
            if (simpleDraweeViewHead == null) {
                break missingId;
            }

            id = R.id.tv_account;
            TextView tvAccount = rootView.findViewById(id);
            if (tvAccount == null) {
                break missingId;
            }

            id = R.id.tvAiDis;
            TextView tvAiDis = rootView.findViewById(id);
            if (tvAiDis == null) {
                break missingId;
            }

            id = R.id.tv_ai_title;
            TextView tvAiTitle = rootView.findViewById(id);
            if (tvAiTitle == null) {
                break missingId;
            }

            id = R.id.tv_cloud_title;
            TextView tvCloudTitle = rootView.findViewById(id);
            if (tvCloudTitle == null) {
                break missingId;
            }

            id = R.id.tv_nickname;
            TextView tvNickname = rootView.findViewById(id);
            if (tvNickname == null) {
                break missingId;
            }

            id = R.id.tv_pro_des;
            TextView tvProDes = rootView.findViewById(id);
            if (tvProDes == null) {
                break missingId;
            }

            id = R.id.tvServiceLine;
            TextView tvServiceLine = rootView.findViewById(id);
            if (tvServiceLine == null) {
                break missingId;
            }

            id = R.id.tvServiceTitle;
            TextView tvServiceTitle = rootView.findViewById(id);
            if (tvServiceTitle == null) {
                break missingId;
            }

            id = R.id.user_information_layout;
            ConstraintLayout userInformationLayout = rootView.findViewById(id);
            if (userInformationLayout == null) {
                break missingId;
            }

            id = R.id.v_fitsSystemWindow;
            FrameLayout vFitsSystemWindow = rootView.findViewById(id);
            if (vFitsSystemWindow == null) {
                break missingId;
            }

            // Every lookup succeeded. The root is passed twice: once as rootView and once as
            // layoutFragmentParent.
            return new FragmentAccountNewBinding((RelativeLayout) rootView, ivAiCheck, ivAiIcon,
                    ivCloudIcon, ivProCheck, ivQrCode, ivScan, ivServiceCheck, ivServiceIcon,
                    ivServiceTipsDelete, layoutAi, layoutAiTitle, layoutCloud, layoutCloudArenti,
                    layoutFragmentParent, layoutMyService, layoutServiceTips, newUi,
                    simpleDraweeViewHead, tvAccount, tvAiDis, tvAiTitle, tvCloudTitle, tvNickname,
                    tvProDes, tvServiceLine, tvServiceTitle, userInformationLayout,
                    vFitsSystemWindow);
        }
        // getResourceName turns the int id into the package:type/entry form for the message. It
        // throws Resources.NotFoundException instead if the id is unknown to these resources.
        String missingId = rootView.getResources().getResourceName(id);
        // The error is raised as a NullPointerException, so callers can tell which view is missing
        // only from the message text.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
