/*
 * Stand-in for the Baidu map SDK 2.x for Android, which no registry serves: only the members this
 * app calls. It draws no map and holds no map data; points are microdegrees (degrees x 1E6).
 */
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/** One route; the stand-in's routes are the straight way between two points. */
public class MKRoute {

    private final GeoPoint start;
    private final GeoPoint end;

    MKRoute(GeoPoint start, GeoPoint end) {
        this.start = start;
        this.end = end;
    }

    public GeoPoint getStart() {
        return start;
    }

    public GeoPoint getEnd() {
        return end;
    }

    /** Length in metres, along the great circle. */
    public int getDistance() {
        double lat1 = Math.toRadians(start.getLatitudeE6() / 1E6);
        double lat2 = Math.toRadians(end.getLatitudeE6() / 1E6);
        double dLng = Math.toRadians((end.getLongitudeE6() - start.getLongitudeE6()) / 1E6);
        double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return (int) Math.round(2 * 6371000 * Math.asin(Math.sqrt(h)));
    }
}
