/*
 * Lays out a feature button as a 36 dp icon above an 11 sp label and sends taps to onControlClick,
 * which subclasses override. Enabled or disabled shows as full or half opacity. The checked state
 * is kept only in the icon's selected flag.
 */
package com.fenrofen.base.view.widget.playcontrolview;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrofen.base.R;
import com.fenrofen.base.util.DisplayUtil;

/**
 * Icon over label. Disabled views are dimmed and take no taps; a switched-on feature shows its
 * icon selected.
 */
public abstract class BasePairPlayControlView extends BasePlayControlView {
    protected final ImageView iconView;
    protected final TextView labelView;

    public BasePairPlayControlView(Context context, ViewStyle viewStyle, PlayControlImp playControlImp, String tag, int labelRes) {
        super(context, viewStyle, playControlImp);
        setTag(tag);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        iconView = new ImageView(context);
        // The 36 dp size is turned into pixels once, and the same value is used for width and
        // height, so the icon is square.
        int size = DisplayUtil.dip2px(context, 36);
        addView(iconView, new LayoutParams(size, size));
        labelView = new TextView(context);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        labelView.setGravity(Gravity.CENTER);
        addView(labelView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // A label resource of 0 leaves both icon and label empty, which is what the blank
        // placeholder view passes.
        if (labelRes != 0) {
            iconView.setImageResource(R.drawable.ic_play_control);
            labelView.setText(labelRes);
        }
        setOnClickListener(v -> {
            // A tap on a disabled view is ignored here, so a subclass's onControlClick runs only
            // while the view is active.
            if (isEnabled()) onControlClick();
        });
    }

    protected void onControlClick() {
    }

    @Override
    public void activationView() {
        setEnabled(true);
        setAlpha(1f);
    }

    @Override
    public void invalidView() {
        setEnabled(false);
        setAlpha(0.5f);
    }

    /** Disabled and switched off. */
    public void invalidate2() {
        invalidView();
        // Turns the view off and also clears its checked state, unlike invalidView, which keeps
        // the icon's selection.
        setChecked(false);
    }

    public void showCheckView(boolean enable) {
        if (enable) activationView();
        else invalidView();
    }

    public void showCheckView(boolean enable, boolean checked) {
        showCheckView(enable);
        setChecked(checked);
    }

    public void setChecked(boolean checked) {
        // isChecked reads this same flag, so whatever the host pushes through showCheckView is
        // what the next tap toggles from.
        iconView.setSelected(checked);
    }

    public boolean isChecked() {
        return iconView.isSelected();
    }
}
