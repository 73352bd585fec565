/*
 * Shows one facility's name and text, with a button that opens MapMKSearch at the facility's
 * position. onCreate reads the int "Id" from the intent extras and the "Lat"/"Lng" string extras,
 * then starts GetDataAsyncTask. That task fetches the facility by id off the UI thread and fills
 * the title and content views. The coordinates are not taken from the fetched facility: they pass
 * unchanged from this screen's intent to the map screen.
 */
package com.cytarix.mjida.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cytarix.mjida.R;
import com.cytarix.mjida.common.HttpClient;
import com.cytarix.mjida.common.exception.SystemException;
import com.cytarix.mjida.entity.Facilitys;
import com.wy.ui.impl.BaseActivity;

public class FacilityDetail extends BaseActivity {

	private Button titleLeftBtn;
	private Button titleRightBtn;
	private Button btn_go;
	private TextView title;
	private int id;
	private TextView txt_content;
	private String name;
	private String lat;
	private String lng;
	
	private GetDataAsyncTask getDataAsyncTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 获得bundle
		Bundle bundle = super.getIntent().getExtras();
		// getExtras() must return a bundle here, so the launching intent needs at least one extra.
		id = bundle.getInt("Id");
		lat = super.getIntent().getStringExtra("Lat");
		lng = super.getIntent().getStringExtra("Lng");
		System.out.println("FacilityDetail1===> lat:" + lat
				+ "       lng:" + lng);
		// 初始化顶部标题栏
		initTopTitleMenu();
		getDataAsyncTask = new GetDataAsyncTask();
		getDataAsyncTask.execute();
	}

	// 顶部按钮事件重写
	private View.OnClickListener onTopTitleMenuClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// 判断是哪个组件被点击
			int vid = v.getId();
			switch (vid) {

			// Only the left button is handled; the right one is hidden, and its clicks do nothing.
			case R.id.title_left_btn:
				finish();
				break;
			}
		}
	};

	// 初始化顶部标题
	private void initTopTitleMenu() {
		titleLeftBtn = (Button) findViewById(R.id.title_left_btn);
		titleLeftBtn.setOnClickListener(onTopTitleMenuClick);
		titleRightBtn = (Button) findViewById(R.id.title_right_btn);
		titleRightBtn.setOnClickListener(onTopTitleMenuClick);
		title = (TextView) findViewById(R.id.title);
		titleLeftBtn.setVisibility(View.VISIBLE);
		titleRightBtn.setVisibility(View.GONE);
	}

	@Override
	public void initView() {
		txt_content = (TextView) findViewById(R.id.txt_content);
		btn_go = (Button) findViewById(R.id.btn_go);

		btn_go.setOnClickListener(onButtonClick);
	}

	// 点击事件
	private View.OnClickListener onButtonClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// 判断是哪个组件被点击
			int vid = v.getId();
			switch (vid) {

			case R.id.btn_go:
				Intent mksearch = new Intent(FacilityDetail.this,
						MapMKSearch.class);
				System.out.println("FacilityDetail1===> lat:" + lat
						+ "       lng:" + lng);
				// The keys change case here: the map screen receives "lat" and "lng", while this
				// screen read "Lat" and "Lng".
				mksearch.putExtra("lat", lat);
				mksearch.putExtra("lng", lng);
				FacilityDetail.this.startActivity(mksearch);
				break;
			}
		}
	};

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_facilitydetail);
	}
	
	public void LoadData()
	{

		
	}
	
	private class GetDataAsyncTask extends AsyncTask<Void,Void,Void>
	{
		private SystemException appException;
		private Facilitys facility;
		private boolean isCancel = false;

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {

				// A thrown SystemException leaves facility null and is stored so onPostExecute can
				// report it.
				facility = HttpClient.getfacilitydetail(id);
			} catch (SystemException e) {
				appException = e;
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected void onCancelled() {
			isCancel = true;
		}

		@Override
		protected void onPostExecute(Void result) {
			// onCancelled sets isCancel, so a cancelled task writes nothing to the views.
			if (!isCancel) {
				
				// 请求失败时没有数据
				if (facility != null) {
					// Only reached when data arrived; after a failure the layout keeps its default
					// text and title, and only the toast appears.
					txt_content.setText(facility.getContent());
					title.setText(facility.getName());
				}
				if (appException != null) {
					appException.makeToast(FacilityDetail.this);
				}
			}
		}

	}
}
