/*
 * Stand-in for the Baidu map SDK 2.x for Android, which no registry serves: only the members this
 * app calls. It draws no map and holds no map data; points are microdegrees (degrees x 1E6).
 */
package com.baidu.mapapi.search;

/** The answer to a walking route search: its plans. */
public class MKWalkingRouteResult {

    private final MKRoutePlan[] plans;

    MKWalkingRouteResult(MKRoutePlan... plans) {
        this.plans = plans;
    }

    public MKRoutePlan getPlan(int i) {
        return plans[i];
    }
}
