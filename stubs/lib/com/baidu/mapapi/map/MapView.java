/*
 * Stand-in for the Baidu map SDK 2.x for Android, which no registry serves: only the members this
 * app calls. It draws no map and holds no map data; points are microdegrees (degrees x 1E6).
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * A blank map: it keeps its centre, zoom and overlays, draws the overlays over a plain background,
 * holds the popups as children and passes taps on itself to the overlays, the topmost first.
 */
public class MapView extends ViewGroup {

    private final MapController controller = new MapController(this);
    private final List<Overlay> overlays = new ArrayList<Overlay>();
    GeoPoint center = new GeoPoint(0, 0);
    float zoom = 12;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(0xFFE8E8E0);
    }

    public MapController getController() {
        return controller;
    }

    public List<Overlay> getOverlays() {
        return overlays;
    }

    public Projection getProjection() {
        return (in, out) -> toPixels(in);
    }

    /** Shows what getOverlays() now holds. */
    public void refresh() {
        removeAllViews();
        for (Overlay overlay : overlays) {
            if (overlay instanceof PopupOverlay) {
                addView(((PopupOverlay) overlay).view);
            }
        }
        requestLayout();
        invalidate();
    }

    /** Microdegrees per pixel at the zoom level. */
    private double scale() {
        return 360E6 / 256 / Math.pow(2, zoom);
    }

    Point toPixels(GeoPoint pt) {
        return new Point(getWidth() / 2 + (int) Math.round((pt.getLongitudeE6() - center.getLongitudeE6()) / scale()),
                getHeight() / 2 - (int) Math.round((pt.getLatitudeE6() - center.getLatitudeE6()) / scale()));
    }

    GeoPoint fromPixels(int x, int y) {
        return new GeoPoint(center.getLatitudeE6() - (int) Math.round((y - getHeight() / 2) * scale()),
                center.getLongitudeE6() + (int) Math.round((x - getWidth() / 2) * scale()));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (Overlay overlay : overlays) {
            if (overlay instanceof PopupOverlay) {
                ((PopupOverlay) overlay).layout();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Overlay overlay : overlays) {
            overlay.draw(canvas, this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP becomes a tap and drags do not move this map, unlike the SDK's MapView,
        // which pans under a drag; every touch is reported as handled.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            GeoPoint pt = fromPixels((int) event.getX(), (int) event.getY());
            for (int i = overlays.size() - 1; i >= 0; i--) {
                if (overlays.get(i).onTap(pt, this)) {
                    break;
                }
            }
        }
        return true;
    }
}
