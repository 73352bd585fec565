/*
 * Stand-in for the Baidu map SDK 2.x for Android, which no registry serves: only the members this
 * app calls. It draws no map and holds no map data; points are microdegrees (degrees x 1E6).
 */
package com.baidu.mapapi.search;

/** One plan of a route search result: its routes. */
public class MKRoutePlan {

    private final MKRoute[] routes;

    MKRoutePlan(MKRoute... routes) {
        this.routes = routes;
    }

    public MKRoute getRoute(int i) {
        return routes[i];
    }
}
