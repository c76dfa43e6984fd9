/*
 * Keeps a list of polygons, draws them with a translucent fill and an outline, and lets a finger
 * reshape or move them. On touch down a hit test picks a vertex, or with drag-inside a whole
 * polygon. Moves then change that polygon's points in place, clamped to the view's bounds.
 * Listeners hear about start, each change, stop, and a tap that did not move. Polygons are
 * referred to everywhere by their index in the list.
 */
package com.fenrofen.base.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws detection-area polygons over a picture. A vertex is dragged with a finger; with
 * {@link #setDragInside(boolean)} a touch inside a polygon moves it whole. Every point is kept
 * inside the view.
 */
public class DragPolygonView extends View {
    /**
     * Public and mutable; callers that change it directly must call invalidate themselves, and any
     * change shifts the indices the listeners receive.
     */
    public final List<Polygon> polygons = new ArrayList<>();
    private final Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /**
     * 24 dp, the hit distance for vertices; the selected polygon's handles are drawn at a third of
     * it, 8 dp.
     */
    private final float touchRadius;
    /**
     * -1 means none. The index is not checked, so an out-of-range value just matches no polygon
     * when drawing or hit testing.
     */
    private int selected = -1;
    private boolean dragInside;
    private OnChangeListener changeListener;
    private OnPolygonClickListener clickListener;
    /**
     * Both -1 when no gesture is tracked. A polygon index with trackPoint -1 means the whole
     * polygon moves.
     */
    private int trackPolygon = -1, trackPoint = -1;
    private float lastX, lastY;
    private boolean moved;

    public DragPolygonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchRadius = 24 * getResources().getDisplayMetrics().density;
        line.setStyle(Paint.Style.STROKE);
        line.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        fill.setColor(0x40FFFFFF);
    }

    public void addPolygon(List<Polygon> list) {
        polygons.addAll(list);
        invalidate();
    }

    public void addPolygon(List<PointF> points, int vId) {
        Polygon polygon = new Polygon(points);
        polygon.setvId(vId);
        polygons.add(polygon);
        invalidate();
    }

    public void removePolygon(int index) {
        if (index >= 0 && index < polygons.size()) {
            polygons.remove(index);
            // Indices after the removed one shift down, so the selection is cleared rather than
            // left pointing at another polygon.
            selected = -1;
            invalidate();
        }
    }

    public void setPolygonSelected(int index) {
        selected = index;
        invalidate();
    }

    public void setDragInside(boolean dragInside) {
        this.dragInside = dragInside;
    }

    public void setOnChangeListener(OnChangeListener listener) {
        changeListener = listener;
    }

    public void setOnPolygonClickListener(OnPolygonClickListener listener) {
        clickListener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                findTarget(x, y);
                // Returning false on down declines the gesture, so this view gets no further
                // events for it and touches on empty areas reach views below.
                if (trackPolygon < 0) {
                    return false;
                }
                lastX = x;
                lastY = y;
                moved = false;
                if (changeListener != null) {
                    changeListener.onStartTrackingTouch(trackPolygon);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (trackPolygon < 0) {
                    return false;
                }
                List<PointF> points = polygons.get(trackPolygon).points;
                if (trackPoint >= 0) {
                    points.get(trackPoint).set(clampX(x), clampY(y));
                } else {
                    // The step is shrunk point by point so no point crosses an edge. With width
                    // 100, points at x 90 and 50 and a step of 20, the first point cuts dx to 10,
                    // the second keeps 10, and both move by 10. The polygon keeps its shape
                    // instead of being squashed against the edge.
                    float dx = x - lastX, dy = y - lastY;
                    for (PointF p : points) {
                        dx = clampX(p.x + dx) - p.x;
                        dy = clampY(p.y + dy) - p.y;
                    }
                    for (PointF p : points) {
                        p.offset(dx, dy);
                    }
                }
                lastX = x;
                lastY = y;
                // Any move event, however small, counts as a drag, so the later up is no longer
                // reported as a click.
                moved = true;
                invalidate();
                if (changeListener != null) {
                    changeListener.onChanged(trackPolygon, true);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (trackPolygon >= 0) {
                    if (changeListener != null) {
                        changeListener.onStopTrackingTouch(trackPolygon);
                    }
                    // A polygon click is reported only for a touch with no move events between
                    // down and up; cancel goes through the same path.
                    if (!moved && clickListener != null) {
                        clickListener.onPolygonClick(trackPolygon);
                    }
                }
                // Tracking is cleared on up or cancel, so a later move without a new down is
                // declined.
                trackPolygon = trackPoint = -1;
                return true;
            default:
                return trackPolygon >= 0;
        }
    }

    /** A vertex near (x, y), the selected polygon's first; else, with drag-inside, a polygon containing it. */
    private void findTarget(float x, float y) {
        trackPolygon = trackPoint = -1;
        // Pass n = -1 tries the selected polygon first, so its vertices win where polygons
        // overlap. The following passes try every polygon in list order, and the first vertex
        // within touchRadius is taken.
        for (int n = -1; n < polygons.size(); n++) {
            int i = n < 0 ? selected : n;
            if (i < 0 || i >= polygons.size()) {
                continue;
            }
            List<PointF> points = polygons.get(i).points;
            for (int k = 0; k < points.size(); k++) {
                if (Math.hypot(points.get(k).x - x, points.get(k).y - y) <= touchRadius) {
                    trackPolygon = i;
                    trackPoint = k;
                    return;
                }
            }
        }
        if (dragInside) {
            // Searched from the end because later polygons are drawn on top, so the topmost
            // polygon under the finger is picked.
            for (int i = polygons.size() - 1; i >= 0; i--) {
                if (contains(polygons.get(i).points, x, y)) {
                    trackPolygon = i;
                    return;
                }
            }
        }
    }

    private static boolean contains(List<PointF> points, float x, float y) {
        boolean inside = false;
        // Even-odd ray test: each edge crossing a horizontal line through (x, y) to the right of
        // the point flips the result. An empty list gives false.
        for (int i = 0, j = points.size() - 1; i < points.size(); j = i++) {
            PointF a = points.get(i), b = points.get(j);
            // The division runs only when the edge's ends lie on opposite sides of y, so b.y - a.y
            // is never zero there.
            if ((a.y > y) != (b.y > y) && x < (b.x - a.x) * (y - a.y) / (b.y - a.y) + a.x) {
                inside = !inside;
            }
        }
        return inside;
    }

    private float clampX(float x) {
        // Uses the current width, so before layout every point clamps to 0.
        return Math.max(0, Math.min(getWidth(), x));
    }

    private float clampY(float y) {
        return Math.max(0, Math.min(getHeight(), y));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < polygons.size(); i++) {
            List<PointF> points = polygons.get(i).points;
            if (points.isEmpty()) {
                continue;
            }
            path.reset();
            // The path starts at the first point, joins every point in order and closes back.
            // Polygons without points are skipped above, which keeps get(0) safe.
            path.moveTo(points.get(0).x, points.get(0).y);
            for (PointF p : points) {
                path.lineTo(p.x, p.y);
            }
            path.close();
            line.setColor(i == selected ? Color.YELLOW : Color.WHITE);
            canvas.drawPath(path, fill);
            canvas.drawPath(path, line);
            if (i == selected) {
                for (PointF p : points) {
                    canvas.drawCircle(p.x, p.y, touchRadius / 3, line);
                }
            }
        }
    }

    public static class Polygon {
        public final List<PointF> points;
        private int vId;

        /**
         * The given list is kept, not copied, so drags change the caller's points too.
         */
        public Polygon(List<PointF> points) {
            this.points = points;
        }

        public int getvId() {
            return vId;
        }

        public void setvId(int vId) {
            this.vId = vId;
        }
    }

    public interface OnChangeListener {
        void onChanged(int position, boolean fromUser);

        void onStartTrackingTouch(int position);

        void onStopTrackingTouch(int position);
    }

    public interface OnPolygonClickListener {
        void onPolygonClick(int position);
    }
}
