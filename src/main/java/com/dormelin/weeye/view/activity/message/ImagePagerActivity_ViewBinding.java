/*
 * Binds ImagePagerActivity's views: the constructor looks up three views by ID and stores them in
 * the activity's fields, and sends clicks on iv_submit to onViewClicked through a debouncing
 * listener. unbind clears those fields and the listener and can run only once per binding.
 */
package com.dormelin.weeye.view.activity.message;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrofen.base.base.activity.BaseActivity_ViewBinding;
import com.fenrofen.base.view.FenrofenViewPager;
import com.dormelin.weeye.R;

public class ImagePagerActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ImagePagerActivity target;

    /**
     * Kept so that unbind can detach the click listener.
     */
    private View ivSubmitView;

    public ImagePagerActivity_ViewBinding(ImagePagerActivity target) {
        // Binds against the window's decor view, so IDs are looked up in the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    public ImagePagerActivity_ViewBinding(final ImagePagerActivity target, View source) {
        super(target, source);

        this.target = target;

        target.fenrofenViewPager = Utils.findRequiredViewAsType(source, R.id.fenrofen_view_pager, "field 'fenrofenViewPager'", FenrofenViewPager.class);
        target.tvIndicator = Utils.findRequiredViewAsType(source, R.id.tv_indicator, "field 'tvIndicator'", TextView.class);
        target.layoutShareImage = Utils.findRequiredViewAsType(source, R.id.layout_share_image, "field 'layoutShareImage'", RelativeLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_submit, "method 'onViewClicked'");
        ivSubmitView = view;
        // ButterKnife's debouncing listener guards the share action against rapid repeated clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ImagePagerActivity target = this.target;
        // target is nulled on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fenrofenViewPager = null;
        target.tvIndicator = null;
        target.layoutShareImage = null;

        ivSubmitView.setOnClickListener(null);
        ivSubmitView = null;

        super.unbind();
    }
}
