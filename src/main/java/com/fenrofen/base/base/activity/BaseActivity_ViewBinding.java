/*
 * Wires a BaseActivity's toolbar views into the activity's fields and sends back-button clicks to
 * onBackClick, then undoes all of it in unbind. Both constructors search under a source view; the
 * one-argument form uses the window's decor view. A view the layout lacks leaves its field null,
 * and then no listener is set. The binding can be cleared only once.
 */
package com.fenrofen.base.base.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.fenrofen.base.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** ButterKnife binding of the shared toolbar; every view is optional. */
public class BaseActivity_ViewBinding implements Unbinder {
    private BaseActivity target;

    /**
     * Kept only so that unbind can detach the click listener; it stays null when no back view was
     * found.
     */
    private View viewIvBack;

    @UiThread
    public BaseActivity_ViewBinding(BaseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BaseActivity_ViewBinding(final BaseActivity target, View source) {
        this.target = target;

        View view;
        target.title = Utils.findOptionalViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
        // Looked up raw, not through findOptionalViewAsType, because the same view object also
        // needs the click listener below.
        view = source.findViewById(R.id.iv_back);
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        if (view != null) {
            viewIvBack = view;
            // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so
            // a fast double tap does not call onBackClick twice.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onBackClick(p0);
                }
            });
        }
        target.ivSubmit = Utils.findOptionalViewAsType(source, R.id.iv_submit, "field 'ivSubmit'", ImageView.class);
        target.rightText = Utils.findOptionalViewAsType(source, R.id.tv_right, "field 'rightText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseActivity target = this.target;
        // A second unbind fails here instead of quietly clearing fields that another binding may
        // now own.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.ivBack = null;
        target.ivSubmit = null;
        target.rightText = null;

        if (viewIvBack != null) {
            viewIvBack.setOnClickListener(null);
            viewIvBack = null;
        }
    }
}
