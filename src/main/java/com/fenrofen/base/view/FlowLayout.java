/*
 * Places its children left to right from the left padding and starts a new row when the next child
 * would cross the right padding. onMeasure and onLayout each run the same wrap rule, so the two
 * must change together. With expand false the measured height stops after the first row. With
 * needFeed false no child ever wraps. setItemList swaps in a new set of children, and both setters
 * request a fresh layout.
 */
package com.fenrofen.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** Lays its items out left to right, wrapping to new rows; collapsed it is one row high. */
public class FlowLayout extends ViewGroup {
    private boolean expand = true;
    private boolean needFeed = true;

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItemList(List<View> items) {
        removeAllViews();
        for (View item : items) {
            addView(item);
        }
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
        requestLayout();
    }

    /** With false the items stay on one row. */
    public void setNeedFeed(boolean needFeed) {
        this.needFeed = needFeed;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When the width is unspecified there is no wrap limit, so everything stays on one row.
        int right = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec) - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0, firstRowHeight = -1, width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // The x > paddingLeft test keeps a child that is wider than the row on a row of its
            // own, instead of leaving an empty row before it.
            if (needFeed && x > getPaddingLeft() && x + child.getMeasuredWidth() > right) {
                if (firstRowHeight < 0) {
                    firstRowHeight = rowHeight;
                }
                x = getPaddingLeft();
                y += rowHeight;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth();
            // Tracks the right edge of the widest row; the right padding is added at 154.
            width = Math.max(width, x);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // With paddings of 0 and rows 40, 40 and 30 high, the expanded height is 110 and the
        // collapsed height is 40.
        int height = expand || firstRowHeight < 0 ? y + rowHeight : getPaddingTop() + firstRowHeight;
        setMeasuredDimension(resolveSize(width + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The wrap limit comes from the width actually given to the layout rather than from the
        // measure spec.
        int right = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            if (needFeed && x > getPaddingLeft() && x + w > right) {
                x = getPaddingLeft();
                y += rowHeight;
                rowHeight = 0;
            }
            // When collapsed, later rows are still positioned, below the measured height.
            child.layout(x, y, x + w, y + h);
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
