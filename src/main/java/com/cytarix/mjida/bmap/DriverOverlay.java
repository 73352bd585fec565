/*
 * Draws tappable OverlayItems on a Baidu MapView and opens a popup bubble showing an item's title
 * when that item is tapped. Tapping the bubble starts FacilityDetail with the item's snippet as an
 * integer "Id" and its E6 coordinates as strings. The Context passed in must be an Activity,
 * because inflating the bubble and starting the detail screen both go through it. Each showTap
 * call builds a new PopupOverlay and bubble view and stores them in pop and popView, so those
 * fields hold the most recent popup.
 */
package com.cytarix.mjida.bmap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupClickListener;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.cytarix.mjida.R;
import com.cytarix.mjida.ui.FacilityDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义itemizedOverlay类
 */
public class DriverOverlay extends ItemizedOverlay<OverlayItem> {
    private List<OverlayItem> mGeoList = new ArrayList<OverlayItem>();
    /**
     * The map view of this overlay, on which its popups show.
     */
    private MapView mMapView = null;
    private View popView;
    private PopupOverlay pop;
    private Activity activity;

    public DriverOverlay(Context con, Drawable mark, MapView mapview) {
        super(mark, mapview);
        // The cast throws ClassCastException if a non-Activity Context is passed.
        activity = (Activity) con;
        mMapView = mapview;
    }

    /**
     * 处理当前点击事件
     */
    @Override
    protected boolean onTap(int i) {
        showTap(i);
        // Returning true reports the item tap as handled.
        return true;
    }

    @Override
    public boolean onTap(GeoPoint pt, MapView mapView) {
        super.onTap(pt, mapView);
        // The base handling still runs, but false is returned whatever it returned.
        return false;
    }

    /**
     * 显示所有Item的气泡.
     */
    public void showAllTap() {
        // Indexes run from 0 to size() - 1, so an empty overlay shows nothing.
        for (int i = 0; i < this.size(); i++) {
            showTap(i);
        }
    }

    /**
     * 显示单点击开事件
     */
    public void showTap(int i) {
        OverlayItem p = getItem(i);
        showTap(p);
    }

    /**
     * 显示自定义气泡地点信息
     */
    public void showTap(final OverlayItem p) {
        // The popup's own listener is empty; clicks are handled by the listener set on popView
        // below.
        pop = new PopupOverlay(mMapView, new PopupClickListener() {
            @Override
            public void onClickedPopup(int index) {
            }
        });

        // 生成pop_view
        popView = LayoutInflater.from(activity).inflate(
                R.layout.map_pop, null);
        TextView text = (TextView) popView.findViewById(R.id.txt_title);
        text.setText(p.getTitle());
        popView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                System.out.println(p.getTitle());
                System.out.println("FacilityDetail1===> lat:"
                        + p.getPoint().getLatitudeE6() + "       lng:"
                        + p.getPoint().getLongitudeE6());

                Intent facilitydetail = new Intent(activity, FacilityDetail.class);
                // The snippet must hold a decimal integer, or parseInt throws
                // NumberFormatException inside the click.
                facilitydetail.putExtra("Id", Integer.parseInt(p.getSnippet()));
                // The values are E6 integers, millionths of a degree, so latitude 39.9 is sent as
                // "39900000".
                facilitydetail.putExtra("Lat", String.valueOf(p.getPoint()
                        .getLatitudeE6()));
                facilitydetail.putExtra("Lng", String.valueOf(p.getPoint()
                        .getLongitudeE6()));

                activity.startActivity(facilitydetail);

            }
        });

        pop.showPopup(popView, p.getPoint(), 50);
    }

}
