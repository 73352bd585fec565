/*
 * Stand-in for the Baidu map SDK 2.x for Android, which no registry serves: only the members this
 * app calls. It draws no map and holds no map data; points are microdegrees (degrees x 1E6).
 */
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/** Moves and zooms its map view. */
public class MapController {

    private final MapView mapView;

    MapController(MapView mapView) {
        this.mapView = mapView;
    }

    public void setCenter(GeoPoint point) {
        mapView.center = point;
        mapView.requestLayout();
        mapView.invalidate();
    }

    /** Zoom level: 256 pixels span the whole world at level 0, twice as many at each level up. */
    public void setZoom(float zoom) {
        mapView.zoom = zoom;
        mapView.requestLayout();
        mapView.invalidate();
    }
}
