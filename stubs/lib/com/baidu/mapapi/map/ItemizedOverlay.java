/*
 * Stand-in for the Baidu map SDK 2.x for Android, which no registry serves: only the members this
 * app calls. It draws no map and holds no map data; points are microdegrees (degrees x 1E6).
 */
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/** Items drawn with one marker, its bottom centre on the item's point. */
public class ItemizedOverlay<Item extends OverlayItem> extends Overlay {

    private final Drawable marker;
    private final List<Item> items = new ArrayList<Item>();

    public ItemizedOverlay(Drawable marker, MapView mapView) {
        this.marker = marker;
    }

    public void addItem(Item item) {
        items.add(item);
    }

    public Item getItem(int i) {
        return items.get(i);
    }

    public int size() {
        return items.size();
    }

    /** A tap on item i. */
    protected boolean onTap(int i) {
        return false;
    }

    /** A tap on an item's marker goes to onTap(int), the topmost item first. */
    @Override
    public boolean onTap(GeoPoint pt, MapView mapView) {
        Point tap = mapView.toPixels(pt);
        for (int i = items.size() - 1; i >= 0; i--) {
            if (bounds(items.get(i), mapView).contains(tap.x, tap.y)) {
                return onTap(i);
            }
        }
        return false;
    }

    @Override
    void draw(Canvas canvas, MapView mapView) {
        for (Item item : items) {
            marker.setBounds(bounds(item, mapView));
            marker.draw(canvas);
        }
    }

    private Rect bounds(Item item, MapView mapView) {
        Point p = mapView.toPixels(item.getPoint());
        int w = marker.getIntrinsicWidth();
        return new Rect(p.x - w / 2, p.y - marker.getIntrinsicHeight(), p.x - w / 2 + w, p.y);
    }
}
