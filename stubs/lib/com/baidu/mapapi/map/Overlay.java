/*
 * Stand-in for the Baidu map SDK 2.x for Android, which no registry serves: only the members this
 * app calls. It draws no map and holds no map data; points are microdegrees (degrees x 1E6).
 */
package com.baidu.mapapi.map;

import android.graphics.Canvas;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/** Something the map view keeps in getOverlays(), draws and passes taps to. */
public abstract class Overlay {

    void draw(Canvas canvas, MapView mapView) {
    }

    /** A tap at a point of the map; true when this overlay used it. */
    public boolean onTap(GeoPoint pt, MapView mapView) {
        return false;
    }
}
