/*
 * Stand-in for the Baidu map SDK 2.x for Android, which no registry serves: only the members this
 * app calls. It draws no map and holds no map data; points are microdegrees (degrees x 1E6).
 */
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.view.View;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * A view shown over the map above a point. Showing puts this overlay on the map, whose view holds
 * the popup as a child while the overlay stays in getOverlays().
 */
public class PopupOverlay extends Overlay {

    private final MapView mapView;
    View view;
    private GeoPoint point;
    private int yOffset;

    public PopupOverlay(MapView mapView, PopupClickListener listener) {
        this.mapView = mapView;
    }

    public void showPopup(View view, GeoPoint point, int yOffset) {
        this.view = view;
        this.point = point;
        this.yOffset = yOffset;
        if (!mapView.getOverlays().contains(this)) {
            mapView.getOverlays().add(this);
        }
        mapView.refresh();
    }

    /** Centred above the point, its bottom yOffset pixels over it. */
    void layout() {
        Point p = mapView.toPixels(point);
        int w = view.getMeasuredWidth();
        view.layout(p.x - w / 2, p.y - yOffset - view.getMeasuredHeight(), p.x - w / 2 + w, p.y - yOffset);
    }
}
