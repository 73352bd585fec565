/*
 * Shows a walking route on the map from the device's last known position to a destination passed
 * in the intent as "lat" and "lng" integer strings. onCreate centers the map on the destination
 * first. If no position is available, it shows a toast and returns, and the map still shows the
 * destination. The start point is the GPS provider's last fix, or the network provider's when GPS
 * has none. The search listener then draws the first route of the first plan as an overlay and
 * replaces the title with that route's length in metres.
 */
package com.cytarix.mjida.ui;

import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKRoute;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.cytarix.mjida.R;
import com.cytarix.mjida.common.UIHelper;
import com.wy.ui.impl.BaseActivity;

/**
 * 到这里去：从用户当前位置到设施（"lat"/"lng"，微度的文本）的步行路线。
 */
public class MapMKSearch extends BaseActivity {
	private Button titleLeftBtn, titleRightBtn;
	private TextView title;
	private MapView mapView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initTopTitleMenu's findViewById calls and mapView, which only initView assigns, are used
		// right after this call, so it has to run first.
		super.onCreate(savedInstanceState);
		initTopTitleMenu();
		MKPlanNode end = new MKPlanNode();
		// Integer.parseInt throws NumberFormatException on a missing or non-integer extra;
		// "43880000" becomes the point 43880000, that is 43.88 degrees.
		end.pt = new GeoPoint(Integer.parseInt(getIntent().getStringExtra("lat")),
				Integer.parseInt(getIntent().getStringExtra("lng")));
		mapView.getController().setZoom(16);
		mapView.getController().setCenter(end.pt);

		LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
		Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (location == null) {
			location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		}
		if (location == null) {
			UIHelper.ToastMessage(this, "无法获取您的位置");
			return;
		}
		MKPlanNode start = new MKPlanNode();
		// Degrees are scaled by 1E6 and rounded to the nearest integer, e.g. 43.8800004 × 1E6 =
		// 43880000.4, stored as 43880000.
		start.pt = new GeoPoint((int) Math.round(location.getLatitude() * 1E6),
				(int) Math.round(location.getLongitude() * 1E6));
		MKSearch search = new MKSearch();
		search.init(new MKSearchListener() {
			@Override
			public void onGetWalkingRouteResult(MKWalkingRouteResult result, int iError) {
				MKRoute route = result.getPlan(0).getRoute(0);
				RouteOverlay routeOverlay = new RouteOverlay(MapMKSearch.this, mapView);
				routeOverlay.setData(route);
				mapView.getOverlays().add(routeOverlay);
				mapView.refresh();
				title.setText("步行约" + route.getDistance() + "米");
			}
		});
		search.walkingSearch(null, start, null, end);
	}

	private void initTopTitleMenu() {
		titleLeftBtn = (Button) findViewById(R.id.title_left_btn);
		titleLeftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleRightBtn = (Button) findViewById(R.id.title_right_btn);
		title = (TextView) findViewById(R.id.title);
		titleLeftBtn.setVisibility(View.VISIBLE);
		titleRightBtn.setVisibility(View.GONE);
		title.setText(R.string.go);
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_map_mksearch);
	}

	@Override
	public void initView() {
		mapView = (MapView) findViewById(R.id.bmapView);
	}
}
