/*
 * Stand-in for the Baidu map SDK 2.x for Android, which no registry serves: only the members this
 * app calls. It draws no map and holds no map data; points are microdegrees (degrees x 1E6).
 */
package com.baidu.mapapi.map;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.baidu.mapapi.search.MKRoute;

/** Draws a route as a line, its start green and its end red. */
public class RouteOverlay extends Overlay {

    private MKRoute route;

    public RouteOverlay(Activity activity, MapView mapView) {
    }

    public void setData(MKRoute route) {
        this.route = route;
    }

    @Override
    void draw(Canvas canvas, MapView mapView) {
        Point start = mapView.toPixels(route.getStart());
        Point end = mapView.toPixels(route.getEnd());
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(8);
        paint.setColor(0xFF1E64C8);
        canvas.drawLine(start.x, start.y, end.x, end.y, paint);
        paint.setColor(0xFF2E9E3E);
        canvas.drawCircle(start.x, start.y, 12, paint);
        paint.setColor(0xFFD23030);
        canvas.drawCircle(end.x, end.y, 12, paint);
    }
}
