/*
 * Shows a fixed menu of three recruitment categories and opens RecruitList for the one tapped.
 * initData builds one map per row with a display "name" and a "type" code. The SimpleAdapter shows
 * only the name, and the click handler reads both keys back from the tapped row and passes them on
 * as intent extras. Rows appear on screen in the order initData adds them, and initView calls
 * initData first because the adapter is built over that list.
 */
package com.cytarix.mjida.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.cytarix.mjida.R;
import com.wy.ui.impl.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecruitType extends BaseActivity {

	private Button titleLeftBtn;
	private Button titleRightBtn;
	private TextView title;
	private SimpleAdapter adapter;
	private ListView recruitList;
	/**
	 * Each row map holds "type", the category code passed on to the list request, and "name", the
	 * text shown and used as the next page's title.
	 */
	private List<Map<String, Object>> recriutData;

	private View.OnClickListener onTopTitleMenuClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int vid = v.getId();
			switch (vid) {
			case R.id.title_left_btn:
				finish();
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_right_out);
				break;
			default:
				break;
			}
		}
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTopTitleMenu();
	}

	private void initTopTitleMenu() {
		titleLeftBtn = (Button) findViewById(R.id.title_left_btn);
		titleLeftBtn.setOnClickListener(onTopTitleMenuClick);
		titleRightBtn = (Button) findViewById(R.id.title_right_btn);
		titleRightBtn.setOnClickListener(onTopTitleMenuClick);
		title = (TextView) findViewById(R.id.title);
		titleLeftBtn.setVisibility(View.VISIBLE);
		titleRightBtn.setVisibility(View.GONE);
		title.setText("就业信息");
	}

	public void initView() {
		initData();
		recruitList = (ListView) findViewById(android.R.id.list);
		// Only the "name" key is bound, to the R.id.Name view; "type" stays in the row map for the
		// click handler.
		adapter = new SimpleAdapter(this, recriutData,
				R.layout.listview_item_campuslist, new String[] { "name" },
				new int[] { R.id.Name });
		recruitList.setAdapter(adapter);
		recruitList.setOnItemClickListener(new RecriutOnItemClickListener());
	}

	public void setContentView() {
		setContentView(R.layout.activity_recriut);
	}

	private final class RecriutOnItemClickListener implements
			AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// SimpleAdapter's getItem returns the row map itself, so the first row yields name
			// 校园招聘 and type "1".
			Map<String, Object> recriut = (Map<String, Object>) adapter
					.getItem(position);
			String recruitName = (String) recriut.get("name");
			String recruitType = (String) recriut.get("type");
			Intent recruitIntent = new Intent(RecruitType.this,
					RecruitList.class);
			// Both extras are needed: RecruitList reads type for its requests and name for its
			// title.
			recruitIntent.putExtra("type", recruitType);
			recruitIntent.putExtra("name", recruitName);
			startActivity(recruitIntent);
		}

	}

	public void initData() {
		// 就业信息
		recriutData = new ArrayList<Map<String, Object>>();

		// 校园招聘信息 type = 1
		Map<String, Object> recriut = new HashMap<String, Object>();
		// Codes are stored as strings because RecruitList reads them with getString, which would
		// return null for a number.
		recriut.put("type", "1");
		recriut.put("name", "校园招聘");
		recriutData.add(recriut);

		// 招聘快讯信息 type = 2
		Map<String, Object> recriut1 = new HashMap<String, Object>();
		recriut1.put("type", "2");
		recriut1.put("name", "招聘快讯");
		recriutData.add(recriut1);

		// 实习招聘信息 type =3
		Map<String, Object> recriut2 = new HashMap<String, Object>();
		recriut2.put("type", "3");
		recriut2.put("name", "实习招聘");
		recriutData.add(recriut2);

	}
}
