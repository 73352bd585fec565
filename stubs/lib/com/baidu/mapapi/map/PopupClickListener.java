/*
 * Stand-in for the Baidu map SDK 2.x for Android, which no registry serves: only the members this
 * app calls. It draws no map and holds no map data; points are microdegrees (degrees x 1E6).
 */
package com.baidu.mapapi.map;

/** Told of clicks on a popup the SDK draws itself; a popup given as a view handles its own. */
public interface PopupClickListener {
    void onClickedPopup(int index);
}
