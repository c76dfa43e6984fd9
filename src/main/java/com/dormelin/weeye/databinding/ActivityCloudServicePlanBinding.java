/*
 * Holds typed references to the views of the activity_cloud_service_plan layout, so callers read
 * them as fields instead of calling findViewById again. Either inflate overload builds the view
 * tree from that layout resource and passes its root to bind. bind can also be called directly on
 * a tree that is already inflated. bind looks up every required id in a fixed order and wraps the
 * tool_bar subtree in a nested ActivityActionbarBinding. It calls the private constructor only
 * when every lookup succeeded, so a returned instance never holds a null field. The root must be a
 * RelativeLayout, and getRoot hands back that same root.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fenrofen.base.databinding.ActivityActionbarBinding;
import com.fenrofen.base.view.SwitchButton;
import com.dormelin.weeye.R;

/**
 * Instances do not change after construction: every field is final and set once by the private
 * constructor, which only bind calls. The view fields are public so callers use them directly, for
 * example binding.btnSubscribe, with no getter in between.
 */
public final class ActivityCloudServicePlanBinding implements ViewBinding {
    /**
     * Root of the bound tree, kept private and exposed only through getRoot. bind casts the view
     * it was given to RelativeLayout before storing it here, so a layout whose root is any other
     * class fails with ClassCastException.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Bound from R.id.btn_subscribe. The element carrying that id must be a TextView or a
     * subclass, otherwise the typed assignment in bind throws ClassCastException.
     */
    @NonNull
    public final TextView btnSubscribe;

    /**
     * Bound from R.id.ivAiCheck, an id that keeps the same camel-case spelling as the field. Many
     * other ids in this layout use snake_case, so the id cannot be derived from the field name.
     */
    @NonNull
    public final ImageView ivAiCheck;

    /**
     * Typed as SwitchButton, unlike the other iv-prefixed fields, which are all ImageView. It is
     * bound from R.id.iv_base_check, so the layout must declare that id on a SwitchButton or a
     * subclass of it.
     */
    @NonNull
    public final SwitchButton ivBaseCheck;

    /**
     * Bound from R.id.iv_check_event_cloud_ai. It shares the event_cloud_ai id suffix with
     * layoutEventCloudAi, tvTitleEventCloudAi, tvDesEventCloudAi and tvPriceEventCloudAi.
     */
    @NonNull
    public final ImageView ivCheckEventCloudAi;

    /**
     * Bound from R.id.iv_continue_check. It shares the continue id part with layoutContinue,
     * tvContinueTitle, tvContinueDes and tvContinuePrice.
     */
    @NonNull
    public final ImageView ivContinueCheck;

    /**
     * ivItem1 to ivItem6 come from ids iv_item_1 to iv_item_6 and are looked up in that numeric
     * order. Adding a seventh needs a new field, a constructor parameter and assignment, a nested
     * lookup in bind, and an argument in its final call.
     */
    @NonNull
    public final ImageView ivItem1;

    /**
     * Bound from R.id.iv_item_2; it must be an ImageView like the other numbered item images.
     */
    @NonNull
    public final ImageView ivItem2;

    /**
     * Bound from R.id.iv_item_3. It is required even if a caller never shows it, because bind
     * gives up on the whole binding when any lookup returns null.
     */
    @NonNull
    public final ImageView ivItem3;

    /**
     * Bound from R.id.iv_item_4 and checked after iv_item_3, so it is reported as missing only
     * when the first three item images exist.
     */
    @NonNull
    public final ImageView ivItem4;

    /**
     * Bound from R.id.iv_item_5, an ImageView like its numbered neighbours.
     */
    @NonNull
    public final ImageView ivItem5;

    /**
     * Bound from R.id.iv_item_6, the last of the numbered item images and the last ImageView item
     * lookup before iv_pro_check.
     */
    @NonNull
    public final ImageView ivItem6;

    /**
     * Bound from R.id.iv_pro_check, an ImageView like ivContinueCheck and ivCheckEventCloudAi,
     * while ivBaseCheck is a SwitchButton.
     */
    @NonNull
    public final ImageView ivProCheck;

    /**
     * Bound from R.id.layout_24_hour; the Java name drops the underscores around the digits, so
     * search for the snake_case id when editing the XML.
     */
    @NonNull
    public final ConstraintLayout layout24Hour;

    /**
     * Bound from R.id.layoutAI, a different resource id from R.id.layoutAi, which backs the next
     * field. The two differ only in letter case, so both must exist in the layout, and each keeps
     * its own lookup and field.
     */
    @NonNull
    public final ConstraintLayout layoutAI;

    /**
     * Bound from R.id.layoutAi. It is not interchangeable with layoutAI even though both are
     * ConstraintLayouts.
     */
    @NonNull
    public final ConstraintLayout layoutAi;

    /**
     * NestedScrollView bound from R.id.layoutAiServerPlan; layoutCloudServerPlan is the other
     * scroll container of the same type in this layout.
     */
    @NonNull
    public final NestedScrollView layoutAiServerPlan;

    /**
     * ConstraintLayout bound from R.id.layoutAlbum.
     */
    @NonNull
    public final ConstraintLayout layoutAlbum;

    /**
     * ConstraintLayout bound from R.id.layout_basic_cloud, which uses snake_case unlike the
     * neighbouring layoutAlbum id.
     */
    @NonNull
    public final ConstraintLayout layoutBasicCloud;

    /**
     * LinearLayout bound from R.id.layoutBottom. Changing its XML element to another class means
     * changing this field's type too, or bind throws ClassCastException.
     */
    @NonNull
    public final LinearLayout layoutBottom;

    /**
     * NestedScrollView bound from R.id.layoutCloudServerPlan. Like layoutAiServerPlan, it is
     * required whether or not it is visible, because findViewById also finds views set to GONE.
     */
    @NonNull
    public final NestedScrollView layoutCloudServerPlan;

    /**
     * ConstraintLayout bound from R.id.layout_continue.
     */
    @NonNull
    public final ConstraintLayout layoutContinue;

    /**
     * ConstraintLayout bound from R.id.layout_event.
     */
    @NonNull
    public final ConstraintLayout layoutEvent;

    /**
     * ConstraintLayout bound from R.id.layout_event_cloud_ai.
     */
    @NonNull
    public final ConstraintLayout layoutEventCloudAi;

    /**
     * ConstraintLayout bound from R.id.layoutPlayControl, one of the camel-case ids.
     */
    @NonNull
    public final ConstraintLayout layoutPlayControl;

    /**
     * LinearLayout bound from R.id.line; the field name and the id are identical.
     */
    @NonNull
    public final LinearLayout line;

    /**
     * LinearLayout bound from R.id.ll_cloud_free_tip; tvCloudFreeTip is bound separately from its
     * own id, so both must be present.
     */
    @NonNull
    public final LinearLayout llCloudFreeTip;

    /**
     * RecyclerView bound from R.id.recyclerViewAiType. This class only stores the reference and
     * sets no adapter or layout manager on it.
     */
    @NonNull
    public final RecyclerView recyclerViewAiType;

    /**
     * Not a single view but a nested binding, built by ActivityActionbarBinding.bind on the view
     * found at R.id.tool_bar. The views inside the tool bar are reached through this object's own
     * members.
     */
    @NonNull
    public final ActivityActionbarBinding toolBar;

    /**
     * tvAiDes, tvAiPackageName, tvAiPrice and tvAiTitle are bound from camel-case ids spelled like
     * the fields, such as R.id.tvAiDes.
     */
    @NonNull
    public final TextView tvAiDes;

    /**
     * Bound from R.id.tvAiPackageName.
     */
    @NonNull
    public final TextView tvAiPackageName;

    /**
     * Bound from R.id.tvAiPrice.
     */
    @NonNull
    public final TextView tvAiPrice;

    /**
     * Bound from R.id.tvAiTitle; it is the last of the tvAi lookups before the snake_case tv_base
     * ids.
     */
    @NonNull
    public final TextView tvAiTitle;

    /**
     * Bound from R.id.tv_base_des, a snake_case id, unlike the tvAi group just above.
     */
    @NonNull
    public final TextView tvBaseDes;

    /**
     * Bound from R.id.tv_base_title.
     */
    @NonNull
    public final TextView tvBaseTitle;

    /**
     * Bound from R.id.tv_cloud_free_tip, which is looked up independently of the llCloudFreeTip
     * container.
     */
    @NonNull
    public final TextView tvCloudFreeTip;

    /**
     * Bound from R.id.tvCloudTitle, a camel-case id between snake_case neighbours.
     */
    @NonNull
    public final TextView tvCloudTitle;

    /**
     * Bound from R.id.tv_continue_des.
     */
    @NonNull
    public final TextView tvContinueDes;

    /**
     * Bound from R.id.tv_continue_price.
     */
    @NonNull
    public final TextView tvContinuePrice;

    /**
     * Bound from R.id.tv_continue_title.
     */
    @NonNull
    public final TextView tvContinueTitle;

    /**
     * Bound from R.id.tv_des_event_cloud_ai. The word order in the id puts des before the
     * event_cloud_ai suffix, matching the field name.
     */
    @NonNull
    public final TextView tvDesEventCloudAi;

    /**
     * Bound from R.id.tvDiscountNew.
     */
    @NonNull
    public final TextView tvDiscountNew;

    /**
     * tvItem1 to tvItem6 come from ids tv_item_1 to tv_item_6. They are looked up after every
     * other TextView up to tvDiscountNew, not next to ivItem1 to ivItem6.
     */
    @NonNull
    public final TextView tvItem1;

    /**
     * Bound from R.id.tv_item_2.
     */
    @NonNull
    public final TextView tvItem2;

    /**
     * Bound from R.id.tv_item_3.
     */
    @NonNull
    public final TextView tvItem3;

    /**
     * Bound from R.id.tv_item_4.
     */
    @NonNull
    public final TextView tvItem4;

    /**
     * Bound from R.id.tv_item_5.
     */
    @NonNull
    public final TextView tvItem5;

    /**
     * Bound from R.id.tv_item_6.
     */
    @NonNull
    public final TextView tvItem6;

    /**
     * Bound from R.id.tv_price_event_cloud_ai.
     */
    @NonNull
    public final TextView tvPriceEventCloudAi;

    /**
     * Bound from R.id.tv_pro_des.
     */
    @NonNull
    public final TextView tvProDes;

    /**
     * Bound from R.id.tv_pro_price.
     */
    @NonNull
    public final TextView tvProPrice;

    /**
     * Bound from R.id.tv_pro_title.
     */
    @NonNull
    public final TextView tvProTitle;

    /**
     * Bound from R.id.tv_title_event_cloud_ai.
     */
    @NonNull
    public final TextView tvTitleEventCloudAi;

    /**
     * Bound from R.id.tvViewDetails, the final lookup in bind; it is reported missing only when
     * every other view was found.
     */
    @NonNull
    public final TextView tvViewDetails;

    private ActivityCloudServicePlanBinding(@NonNull RelativeLayout rootView,
                                            @NonNull TextView btnSubscribe,
                                            @NonNull ImageView ivAiCheck,
                                            @NonNull SwitchButton ivBaseCheck,
                                            @NonNull ImageView ivCheckEventCloudAi,
                                            @NonNull ImageView ivContinueCheck,
                                            @NonNull ImageView ivItem1,
                                            @NonNull ImageView ivItem2,
                                            @NonNull ImageView ivItem3,
                                            @NonNull ImageView ivItem4,
                                            @NonNull ImageView ivItem5,
                                            @NonNull ImageView ivItem6,
                                            @NonNull ImageView ivProCheck,
                                            @NonNull ConstraintLayout layout24Hour,
                                            @NonNull ConstraintLayout layoutAI,
                                            @NonNull ConstraintLayout layoutAi,
                                            @NonNull NestedScrollView layoutAiServerPlan,
                                            @NonNull ConstraintLayout layoutAlbum,
                                            @NonNull ConstraintLayout layoutBasicCloud,
                                            @NonNull LinearLayout layoutBottom,
                                            @NonNull NestedScrollView layoutCloudServerPlan,
                                            @NonNull ConstraintLayout layoutContinue,
                                            @NonNull ConstraintLayout layoutEvent,
                                            @NonNull ConstraintLayout layoutEventCloudAi,
                                            @NonNull ConstraintLayout layoutPlayControl,
                                            @NonNull LinearLayout line,
                                            @NonNull LinearLayout llCloudFreeTip,
                                            @NonNull RecyclerView recyclerViewAiType,
                                            @NonNull ActivityActionbarBinding toolBar,
                                            @NonNull TextView tvAiDes,
                                            @NonNull TextView tvAiPackageName,
                                            @NonNull TextView tvAiPrice,
                                            @NonNull TextView tvAiTitle,
                                            @NonNull TextView tvBaseDes,
                                            @NonNull TextView tvBaseTitle,
                                            @NonNull TextView tvCloudFreeTip,
                                            @NonNull TextView tvCloudTitle,
                                            @NonNull TextView tvContinueDes,
                                            @NonNull TextView tvContinuePrice,
                                            @NonNull TextView tvContinueTitle,
                                            @NonNull TextView tvDesEventCloudAi,
                                            @NonNull TextView tvDiscountNew,
                                            @NonNull TextView tvItem1,
                                            @NonNull TextView tvItem2,
                                            @NonNull TextView tvItem3,
                                            @NonNull TextView tvItem4,
                                            @NonNull TextView tvItem5,
                                            @NonNull TextView tvItem6,
                                            @NonNull TextView tvPriceEventCloudAi,
                                            @NonNull TextView tvProDes,
                                            @NonNull TextView tvProPrice,
                                            @NonNull TextView tvProTitle,
                                            @NonNull TextView tvTitleEventCloudAi,
                                            @NonNull TextView tvViewDetails) {
        // Plain reference stores with no checks. Each parameter goes to the field of the same
        // name, so the order of these lines does not matter, unlike the parameter order.
        this.rootView = rootView;
        this.btnSubscribe = btnSubscribe;
        this.ivAiCheck = ivAiCheck;
        this.ivBaseCheck = ivBaseCheck;
        this.ivCheckEventCloudAi = ivCheckEventCloudAi;
        this.ivContinueCheck = ivContinueCheck;
        this.ivItem1 = ivItem1;
        this.ivItem2 = ivItem2;
        this.ivItem3 = ivItem3;
        this.ivItem4 = ivItem4;
        this.ivItem5 = ivItem5;
        this.ivItem6 = ivItem6;
        this.ivProCheck = ivProCheck;
        this.layout24Hour = layout24Hour;
        // Java names are case-sensitive, so layoutAI and layoutAi here are two separate fields
        // receiving two separate views.
        this.layoutAI = layoutAI;
        this.layoutAi = layoutAi;
        this.layoutAiServerPlan = layoutAiServerPlan;
        this.layoutAlbum = layoutAlbum;
        this.layoutBasicCloud = layoutBasicCloud;
        this.layoutBottom = layoutBottom;
        this.layoutCloudServerPlan = layoutCloudServerPlan;
        this.layoutContinue = layoutContinue;
        this.layoutEvent = layoutEvent;
        this.layoutEventCloudAi = layoutEventCloudAi;
        this.layoutPlayControl = layoutPlayControl;
        this.line = line;
        this.llCloudFreeTip = llCloudFreeTip;
        this.recyclerViewAiType = recyclerViewAiType;
        // Stores the nested binding object built in bind, not the raw tool_bar view.
        this.toolBar = toolBar;
        this.tvAiDes = tvAiDes;
        this.tvAiPackageName = tvAiPackageName;
        this.tvAiPrice = tvAiPrice;
        this.tvAiTitle = tvAiTitle;
        this.tvBaseDes = tvBaseDes;
        this.tvBaseTitle = tvBaseTitle;
        this.tvCloudFreeTip = tvCloudFreeTip;
        this.tvCloudTitle = tvCloudTitle;
        this.tvContinueDes = tvContinueDes;
        this.tvContinuePrice = tvContinuePrice;
        this.tvContinueTitle = tvContinueTitle;
        this.tvDesEventCloudAi = tvDesEventCloudAi;
        this.tvDiscountNew = tvDiscountNew;
        this.tvItem1 = tvItem1;
        this.tvItem2 = tvItem2;
        this.tvItem3 = tvItem3;
        this.tvItem4 = tvItem4;
        this.tvItem5 = tvItem5;
        this.tvItem6 = tvItem6;
        this.tvPriceEventCloudAi = tvPriceEventCloudAi;
        this.tvProDes = tvProDes;
        this.tvProPrice = tvProPrice;
        this.tvProTitle = tvProTitle;
        this.tvTitleEventCloudAi = tvTitleEventCloudAi;
        this.tvViewDetails = tvViewDetails;
    }

    /**
     * Implements ViewBinding.getRoot with a narrower return type, RelativeLayout, so callers get
     * RelativeLayout methods without a cast. It returns the same view that was passed to bind, for
     * example for Activity.setContentView.
     */
    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * One-argument form for a view that starts without a parent. It delegates with parent null and
     * attachToParent false, so the root gets no layout params from a parent and stays detached
     * until the caller adds it.
     */
    @NonNull
    public static ActivityCloudServicePlanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates R.layout.activity_cloud_service_plan and returns its binding. A non-null parent is
     * passed to LayoutInflater only so that the root's layout params are generated for that
     * parent; attaching happens afterwards through addView when attachToParent is true. parent may
     * be null only when attachToParent is false, because addView is called on it without a null
     * check.
     */
    @NonNull
    public static ActivityCloudServicePlanBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so inflate returns the layout's own root rather than
        // parent. bind needs that root, since it casts it to RelativeLayout and searches below it.
        View root = inflater.inflate(R.layout.activity_cloud_service_plan, parent, false);
        // The view is added to parent before bind runs. If bind then throws because a view is
        // missing, the inflated tree stays attached to parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each required view with findViewById, which checks rootView itself and then its
     * descendants, and builds the binding only when every lookup returns non-null. The lookups run
     * in a fixed order, and the first missing id ends the chain and drops to the exception below.
     * It works on any already inflated tree that has these ids, not only on one produced by
     * inflate.
     */
    @NonNull
    public static ActivityCloudServicePlanBinding bind(@NonNull View rootView) {
        // id always holds the id about to be looked up, and it is set before each findViewById. So
        // when a lookup returns null, the throw after the nested blocks names exactly that view.
        // Example: if ivItem3 is absent, id was last set to R.id.iv_item_3, every deeper block is
        // skipped, and the message names iv_item_3.
        int id = R.id.btn_subscribe;
        // findViewById is generic, so its result is cast to the variable's type. A view with this
        // id but an incompatible class throws ClassCastException here instead of taking the null
        // path.
        TextView btnSubscribe = rootView.findViewById(R.id.btn_subscribe);
        if (btnSubscribe != null) {
            id = R.id.ivAiCheck;
            ImageView ivAiCheck = rootView.findViewById(R.id.ivAiCheck);
            if (ivAiCheck != null) {
                id = R.id.iv_base_check;
                // The only lookup typed as SwitchButton. The element with id iv_base_check must be
                // a SwitchButton or a subclass of it, or this assignment throws
                // ClassCastException.
                SwitchButton ivBaseCheck = rootView.findViewById(R.id.iv_base_check);
                if (ivBaseCheck != null) {
                    id = R.id.iv_check_event_cloud_ai;
                    ImageView ivCheckEventCloudAi = rootView.findViewById(R.id.iv_check_event_cloud_ai);
                    if (ivCheckEventCloudAi != null) {
                        id = R.id.iv_continue_check;
                        ImageView ivContinueCheck = rootView.findViewById(R.id.iv_continue_check);
                        if (ivContinueCheck != null) {
                            id = R.id.iv_item_1;
                            // The six item images are looked up one after another. A layout that
                            // drops any one of them fails the whole bind, with id naming the first
                            // missing one.
                            ImageView ivItem1 = rootView.findViewById(R.id.iv_item_1);
                            if (ivItem1 != null) {
                                id = R.id.iv_item_2;
                                ImageView ivItem2 = rootView.findViewById(R.id.iv_item_2);
                                if (ivItem2 != null) {
                                    id = R.id.iv_item_3;
                                    ImageView ivItem3 = rootView.findViewById(R.id.iv_item_3);
                                    if (ivItem3 != null) {
                                        id = R.id.iv_item_4;
                                        ImageView ivItem4 = rootView.findViewById(R.id.iv_item_4);
                                        if (ivItem4 != null) {
                                            id = R.id.iv_item_5;
                                            ImageView ivItem5 = rootView.findViewById(R.id.iv_item_5);
                                            if (ivItem5 != null) {
                                                id = R.id.iv_item_6;
                                                ImageView ivItem6 = rootView.findViewById(R.id.iv_item_6);
                                                if (ivItem6 != null) {
                                                    id = R.id.iv_pro_check;
                                                    ImageView ivProCheck = rootView.findViewById(R.id.iv_pro_check);
                                                    if (ivProCheck != null) {
                                                        id = R.id.layout_24_hour;
                                                        ConstraintLayout layout24Hour = rootView.findViewById(R.id.layout_24_hour);
                                                        if (layout24Hour != null) {
                                                            id = R.id.layoutAI;
                                                            // This lookup and the next use two ids that differ
                                                            // only in case. Both must be present, and a missing
                                                            // one is reported under its own resource name.
                                                            ConstraintLayout layoutAI = rootView.findViewById(R.id.layoutAI);
                                                            if (layoutAI != null) {
                                                                id = R.id.layoutAi;
                                                                ConstraintLayout layoutAi = rootView.findViewById(R.id.layoutAi);
                                                                if (layoutAi != null) {
                                                                    id = R.id.layoutAiServerPlan;
                                                                    // Views set to GONE or INVISIBLE are still returned
                                                                    // by findViewById, so hiding this scroll container
                                                                    // or layoutCloudServerPlan never makes its lookup
                                                                    // fail.
                                                                    NestedScrollView layoutAiServerPlan = rootView.findViewById(R.id.layoutAiServerPlan);
                                                                    if (layoutAiServerPlan != null) {
                                                                        id = R.id.layoutAlbum;
                                                                        ConstraintLayout layoutAlbum = rootView.findViewById(R.id.layoutAlbum);
                                                                        if (layoutAlbum != null) {
                                                                            id = R.id.layout_basic_cloud;
                                                                            ConstraintLayout layoutBasicCloud = rootView.findViewById(R.id.layout_basic_cloud);
                                                                            if (layoutBasicCloud != null) {
                                                                                id = R.id.layoutBottom;
                                                                                LinearLayout layoutBottom = rootView.findViewById(R.id.layoutBottom);
                                                                                if (layoutBottom != null) {
                                                                                    id = R.id.layoutCloudServerPlan;
                                                                                    NestedScrollView layoutCloudServerPlan = rootView.findViewById(R.id.layoutCloudServerPlan);
                                                                                    if (layoutCloudServerPlan != null) {
                                                                                        id = R.id.layout_continue;
                                                                                        ConstraintLayout layoutContinue = rootView.findViewById(R.id.layout_continue);
                                                                                        if (layoutContinue != null) {
                                                                                            id = R.id.layout_event;
                                                                                            ConstraintLayout layoutEvent = rootView.findViewById(R.id.layout_event);
                                                                                            if (layoutEvent != null) {
                                                                                                id = R.id.layout_event_cloud_ai;
                                                                                                ConstraintLayout layoutEventCloudAi = rootView.findViewById(R.id.layout_event_cloud_ai);
                                                                                                if (layoutEventCloudAi != null) {
                                                                                                    id = R.id.layoutPlayControl;
                                                                                                    ConstraintLayout layoutPlayControl = rootView.findViewById(R.id.layoutPlayControl);
                                                                                                    if (layoutPlayControl != null) {
                                                                                                        id = R.id.line;
                                                                                                        LinearLayout line = rootView.findViewById(R.id.line);
                                                                                                        if (line != null) {
                                                                                                            id = R.id.ll_cloud_free_tip;
                                                                                                            LinearLayout llCloudFreeTip = rootView.findViewById(R.id.ll_cloud_free_tip);
                                                                                                            if (llCloudFreeTip != null) {
                                                                                                                id = R.id.recyclerViewAiType;
                                                                                                                // The RecyclerView is found like any other view;
                                                                                                                // nothing about its adapter or items is required for
                                                                                                                // the lookup to succeed.
                                                                                                                RecyclerView recyclerViewAiType = rootView.findViewById(R.id.recyclerViewAiType);
                                                                                                                if (recyclerViewAiType != null) {
                                                                                                                    id = R.id.tool_bar;
                                                                                                                    // The tool_bar view is fetched as a plain View
                                                                                                                    // because it is not stored directly; after the null
                                                                                                                    // check it is only passed on to build the nested
                                                                                                                    // binding.
                                                                                                                    View toolBar = rootView.findViewById(R.id.tool_bar);
                                                                                                                    if (toolBar != null) {
                                                                                                                        // No id is assigned around this call, so any
                                                                                                                        // exception thrown inside
                                                                                                                        // ActivityActionbarBinding.bind propagates straight
                                                                                                                        // out of this method instead of reaching the throw
                                                                                                                        // at the end.
                                                                                                                        ActivityActionbarBinding binding_toolBar = ActivityActionbarBinding.bind(toolBar);
                                                                                                                        // From here on, every remaining lookup is typed
                                                                                                                        // TextView, and id keeps moving forward before each
                                                                                                                        // one as before.
                                                                                                                        id = R.id.tvAiDes;
                                                                                                                        TextView tvAiDes = rootView.findViewById(R.id.tvAiDes);
                                                                                                                        if (tvAiDes != null) {
                                                                                                                            id = R.id.tvAiPackageName;
                                                                                                                            TextView tvAiPackageName = rootView.findViewById(R.id.tvAiPackageName);
                                                                                                                            if (tvAiPackageName != null) {
                                                                                                                                id = R.id.tvAiPrice;
                                                                                                                                TextView tvAiPrice = rootView.findViewById(R.id.tvAiPrice);
                                                                                                                                if (tvAiPrice != null) {
                                                                                                                                    id = R.id.tvAiTitle;
                                                                                                                                    TextView tvAiTitle = rootView.findViewById(R.id.tvAiTitle);
                                                                                                                                    if (tvAiTitle != null) {
                                                                                                                                        id = R.id.tv_base_des;
                                                                                                                                        TextView tvBaseDes = rootView.findViewById(R.id.tv_base_des);
                                                                                                                                        if (tvBaseDes != null) {
                                                                                                                                            id = R.id.tv_base_title;
                                                                                                                                            TextView tvBaseTitle = rootView.findViewById(R.id.tv_base_title);
                                                                                                                                            if (tvBaseTitle != null) {
                                                                                                                                                id = R.id.tv_cloud_free_tip;
                                                                                                                                                TextView tvCloudFreeTip = rootView.findViewById(R.id.tv_cloud_free_tip);
                                                                                                                                                if (tvCloudFreeTip != null) {
                                                                                                                                                    id = R.id.tvCloudTitle;
                                                                                                                                                    TextView tvCloudTitle = rootView.findViewById(R.id.tvCloudTitle);
                                                                                                                                                    if (tvCloudTitle != null) {
                                                                                                                                                        id = R.id.tv_continue_des;
                                                                                                                                                        TextView tvContinueDes = rootView.findViewById(R.id.tv_continue_des);
                                                                                                                                                        if (tvContinueDes != null) {
                                                                                                                                                            id = R.id.tv_continue_price;
                                                                                                                                                            TextView tvContinuePrice = rootView.findViewById(R.id.tv_continue_price);
                                                                                                                                                            if (tvContinuePrice != null) {
                                                                                                                                                                id = R.id.tv_continue_title;
                                                                                                                                                                TextView tvContinueTitle = rootView.findViewById(R.id.tv_continue_title);
                                                                                                                                                                if (tvContinueTitle != null) {
                                                                                                                                                                    id = R.id.tv_des_event_cloud_ai;
                                                                                                                                                                    TextView tvDesEventCloudAi = rootView.findViewById(R.id.tv_des_event_cloud_ai);
                                                                                                                                                                    if (tvDesEventCloudAi != null) {
                                                                                                                                                                        id = R.id.tvDiscountNew;
                                                                                                                                                                        // Bound by its camel-case id; a misspelt id in the
                                                                                                                                                                        // layout shows up as a missing-view exception naming
                                                                                                                                                                        // R.id.tvDiscountNew.
                                                                                                                                                                        TextView tvDiscountNew = rootView.findViewById(R.id.tvDiscountNew);
                                                                                                                                                                        if (tvDiscountNew != null) {
                                                                                                                                                                            id = R.id.tv_item_1;
                                                                                                                                                                            // The tvItem lookups come after tvDiscountNew and
                                                                                                                                                                            // before the price, description and title views, so
                                                                                                                                                                            // a layout missing both tv_item_1 and tv_pro_des
                                                                                                                                                                            // reports tv_item_1.
                                                                                                                                                                            TextView tvItem1 = rootView.findViewById(R.id.tv_item_1);
                                                                                                                                                                            if (tvItem1 != null) {
                                                                                                                                                                                id = R.id.tv_item_2;
                                                                                                                                                                                TextView tvItem2 = rootView.findViewById(R.id.tv_item_2);
                                                                                                                                                                                if (tvItem2 != null) {
                                                                                                                                                                                    id = R.id.tv_item_3;
                                                                                                                                                                                    TextView tvItem3 = rootView.findViewById(R.id.tv_item_3);
                                                                                                                                                                                    if (tvItem3 != null) {
                                                                                                                                                                                        id = R.id.tv_item_4;
                                                                                                                                                                                        TextView tvItem4 = rootView.findViewById(R.id.tv_item_4);
                                                                                                                                                                                        if (tvItem4 != null) {
                                                                                                                                                                                            id = R.id.tv_item_5;
                                                                                                                                                                                            TextView tvItem5 = rootView.findViewById(R.id.tv_item_5);
                                                                                                                                                                                            if (tvItem5 != null) {
                                                                                                                                                                                                id = R.id.tv_item_6;
                                                                                                                                                                                                TextView tvItem6 = rootView.findViewById(R.id.tv_item_6);
                                                                                                                                                                                                if (tvItem6 != null) {
                                                                                                                                                                                                    id = R.id.tv_price_event_cloud_ai;
                                                                                                                                                                                                    TextView tvPriceEventCloudAi = rootView.findViewById(R.id.tv_price_event_cloud_ai);
                                                                                                                                                                                                    if (tvPriceEventCloudAi != null) {
                                                                                                                                                                                                        id = R.id.tv_pro_des;
                                                                                                                                                                                                        TextView tvProDes = rootView.findViewById(R.id.tv_pro_des);
                                                                                                                                                                                                        if (tvProDes != null) {
                                                                                                                                                                                                            id = R.id.tv_pro_price;
                                                                                                                                                                                                            TextView tvProPrice = rootView.findViewById(R.id.tv_pro_price);
                                                                                                                                                                                                            if (tvProPrice != null) {
                                                                                                                                                                                                                id = R.id.tv_pro_title;
                                                                                                                                                                                                                TextView tvProTitle = rootView.findViewById(R.id.tv_pro_title);
                                                                                                                                                                                                                if (tvProTitle != null) {
                                                                                                                                                                                                                    id = R.id.tv_title_event_cloud_ai;
                                                                                                                                                                                                                    TextView tvTitleEventCloudAi = rootView.findViewById(R.id.tv_title_event_cloud_ai);
                                                                                                                                                                                                                    if (tvTitleEventCloudAi != null) {
                                                                                                                                                                                                                        id = R.id.tvViewDetails;
                                                                                                                                                                                                                        // Last lookup. Its success is the only path to the
                                                                                                                                                                                                                        // constructor call below.
                                                                                                                                                                                                                        TextView tvViewDetails = rootView.findViewById(R.id.tvViewDetails);
                                                                                                                                                                                                                        if (tvViewDetails != null) {
                                                                                                                                                                                                                            // Reached only when every lookup succeeded. rootView
                                                                                                                                                                                                                            // is cast to RelativeLayout only here, so a tree
                                                                                                                                                                                                                            // whose root has another class passes every id check
                                                                                                                                                                                                                            // and then fails with ClassCastException. The
                                                                                                                                                                                                                            // arguments are positional and must follow the
                                                                                                                                                                                                                            // constructor's parameter order, and
                                                                                                                                                                                                                            // binding_toolBar, not the raw tool_bar view, fills
                                                                                                                                                                                                                            // the toolBar slot.
                                                                                                                                                                                                                            return new ActivityCloudServicePlanBinding((RelativeLayout) rootView, btnSubscribe, ivAiCheck, ivBaseCheck, ivCheckEventCloudAi, ivContinueCheck, ivItem1, ivItem2, ivItem3, ivItem4, ivItem5, ivItem6, ivProCheck, layout24Hour, layoutAI, layoutAi, layoutAiServerPlan, layoutAlbum, layoutBasicCloud, layoutBottom, layoutCloudServerPlan, layoutContinue, layoutEvent, layoutEventCloudAi, layoutPlayControl, line, llCloudFreeTip, recyclerViewAiType, binding_toolBar, tvAiDes, tvAiPackageName, tvAiPrice, tvAiTitle, tvBaseDes, tvBaseTitle, tvCloudFreeTip, tvCloudTitle, tvContinueDes, tvContinuePrice, tvContinueTitle, tvDesEventCloudAi, tvDiscountNew, tvItem1, tvItem2, tvItem3, tvItem4, tvItem5, tvItem6, tvPriceEventCloudAi, tvProDes, tvProPrice, tvProTitle, tvTitleEventCloudAi, tvViewDetails);
                                                                                                                                                                                                                        }
                                                                                                                                                                                                                    }
                                                                                                                                                                                                                }
                                                                                                                                                                                                            }
                                                                                                                                                                                                        }
                                                                                                                                                                                                    }
                                                                                                                                                                                                }
                                                                                                                                                                                            }
                                                                                                                                                                                        }
                                                                                                                                                                                    }
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, and id then holds that view's id.
        // getResourceName turns it into a name of the form package:id/entry, for example ending in
        // id/tv_pro_price if that view is absent. The resulting NullPointerException carries that
        // name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
