/*
 * Stand-in for the Baidu map SDK 2.x for Android, which no registry serves: only the members this
 * app calls. It draws no map and holds no map data; points are microdegrees (degrees x 1E6).
 */
package com.baidu.mapapi.search;

/** Receives the answers of an MKSearch; an error of 0 means a result came. */
public interface MKSearchListener {
    void onGetWalkingRouteResult(MKWalkingRouteResult result, int iError);
}
