/*
 * Stand-in for the Baidu map SDK 2.x for Android, which no registry serves: only the members this
 * app calls. It draws no map and holds no map data; points are microdegrees (degrees x 1E6).
 */
package com.baidu.mapapi.search;

/**
 * Route search. The SDK asks its servers; the stand-in answers at once, from the two nodes alone,
 * with one plan holding the straight way from start to end. (The SDK's init also takes the
 * BMapManager that holds its key; the stand-in needs none.)
 */
public class MKSearch {

    private MKSearchListener listener;

    public boolean init(MKSearchListener listener) {
        this.listener = listener;
        return true;
    }

    /** The cities name where the nodes lie; the stand-in needs only their points. */
    public int walkingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
        listener.onGetWalkingRouteResult(new MKWalkingRouteResult(new MKRoutePlan(new MKRoute(start.pt, end.pt))), 0);
        return 0;
    }
}
