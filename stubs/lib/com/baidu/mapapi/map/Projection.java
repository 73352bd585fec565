/*
 * Stand-in for the Baidu map SDK 2.x for Android, which no registry serves: only the members this
 * app calls. It draws no map and holds no map data; points are microdegrees (degrees x 1E6).
 */
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/** Where points of the map show on its view. */
public interface Projection {

    /** The pixel of the view where the point shows (the stand-in leaves out alone and returns a new Point). */
    Point toPixels(GeoPoint in, Point out);
}
