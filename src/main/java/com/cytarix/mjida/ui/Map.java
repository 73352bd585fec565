/*
 * Shows one campus on a Baidu map and lets the user load its facilities by type. onCreate reads
 * the campus extras, centers the map at zoom 16, and keeps the campus id for both server calls.
 * The category button starts GetTypeAsyncTask, and the type chosen there starts
 * GetFacilitysAsyncTask. Both run through MapAsyncTask, which shows the shared progress dialog,
 * then either toasts the server error or hands the result to show.
 */
package com.cytarix.mjida.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.cytarix.mjida.R;
import com.cytarix.mjida.bmap.DriverOverlay;
import com.cytarix.mjida.common.HttpClient;
import com.cytarix.mjida.common.exception.SystemException;
import com.cytarix.mjida.entity.Facilitys;
import com.cytarix.mjida.entity.MenuInfo;
import com.wy.ui.impl.BaseActivity;

import java.util.List;

/**
 * 校园地图：以校区（"id"、"name"、"lat"/"lng" 度数文本）为中心；"分类"选一种设施类型后，
 * 该类设施以 DriverOverlay 标在地图上，点标记出气泡，点气泡进入设施详情。
 */
public class Map extends BaseActivity {
	private Button titleLeftBtn, titleRightBtn;
	private TextView title;
	private MapView mapView;
	private int id;
	private ProgressDialog progress;
	private View.OnClickListener onTopTitleMenuClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.title_left_btn:
				finish();
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_right_out);
				break;
			case R.id.bt_category:
				new GetTypeAsyncTask().execute();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// Defaults to 0 when the extra is missing; this id is sent with every facility request.
		id = intent.getIntExtra("id", 0);
		initTopTitleMenu(intent.getStringExtra("name"));
		// mapView is used right after super.onCreate, so it must already have been set by initView
		// by that point.
		mapView.getController().setZoom(16);
		mapView.getController().setCenter(
				toGeoPoint(intent.getStringExtra("lat"), intent.getStringExtra("lng")));
	}

	private void initTopTitleMenu(String name) {
		titleLeftBtn = (Button) findViewById(R.id.title_left_btn);
		titleLeftBtn.setOnClickListener(onTopTitleMenuClick);
		titleRightBtn = (Button) findViewById(R.id.title_right_btn);
		title = (TextView) findViewById(R.id.title);
		titleLeftBtn.setVisibility(View.VISIBLE);
		titleRightBtn.setVisibility(View.GONE);
		title.setText(name);
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_map);
	}

	@Override
	public void initView() {
		mapView = (MapView) findViewById(R.id.bmapView);
		findViewById(R.id.bt_category).setOnClickListener(onTopTitleMenuClick);
	}

	/** 度数文本转为地图的微度坐标 */
	private static GeoPoint toGeoPoint(String lat, String lng) {
		// Rounds to the nearest microdegree, so "116.404" becomes 116404000. Null text throws
		// NullPointerException, and non-numeric text throws NumberFormatException.
		return new GeoPoint((int) Math.round(Double.parseDouble(lat) * 1E6),
				(int) Math.round(Double.parseDouble(lng) * 1E6));
	}

	private abstract class MapAsyncTask<P, T> extends AsyncTask<P, Void, T> {
		/**
		 * Set on the background thread and read in onPostExecute. When it is set, show is skipped,
		 * so show never receives the null result.
		 */
		protected SystemException appException;

		@Override
		protected void onPreExecute() {
			progress = ProgressDialog.show(Map.this, "",
					getText(R.string.msg_searching));
		}

		@Override
		protected void onPostExecute(T result) {
			// The dialog is dismissed first on both the error path and the success path.
			progress.dismiss();
			if (appException != null) {
				appException.makeToast(Map.this);
			} else {
				show(result);
			}
		}

		protected abstract void show(T result);
	}

	/** 取设施类型，弹出选择框 */
	private class GetTypeAsyncTask extends MapAsyncTask<Void, List<MenuInfo>> {

		@Override
		protected List<MenuInfo> doInBackground(Void... params) {
			try {
				return HttpClient.getfacilitytype(id);
			} catch (SystemException e) {
				appException = e;
			}
			return null;
		}

		@Override
		protected void show(final List<MenuInfo> typeList) {
			// names follows typeList's order, so the dialog's which index picks the matching
			// MenuInfo.
			String[] names = new String[typeList.size()];
			for (int i = 0; i < names.length; i++) {
				names[i] = typeList.get(i).getName();
			}
			new AlertDialog.Builder(Map.this).setTitle("设施分类")
					.setItems(names, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							new GetFacilitysAsyncTask().execute(typeList.get(which).getType());
						}
					}).show();
		}
	}

	/** 取一类设施，换掉地图上原有的标记和气泡 */
	private class GetFacilitysAsyncTask extends MapAsyncTask<String, List<Facilitys>> {

		@Override
		protected List<Facilitys> doInBackground(String... params) {
			try {
				return HttpClient.getfacilitys(id, params[0]);
			} catch (SystemException e) {
				appException = e;
			}
			return null;
		}

		@Override
		protected void show(List<Facilitys> facilitysList) {
			DriverOverlay overlay = new DriverOverlay(Map.this, getResources()
					.getDrawable(R.drawable.campusmap_ic_map_attractions), mapView);
			for (Facilitys facility : facilitysList) {
				// snippet 为设施 id，点气泡时 DriverOverlay 以它打开详情
				overlay.addItem(new OverlayItem(toGeoPoint(facility.getLat(),
						facility.getLng()), facility.getName(), String
						.valueOf(facility.getId())));
			}
			// refresh is needed for the cleared list and the added overlay to appear on screen.
			mapView.getOverlays().clear();
			mapView.getOverlays().add(overlay);
			mapView.refresh();
		}
	}
}
