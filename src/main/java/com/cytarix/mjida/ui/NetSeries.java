/*
 * Lists four network service entries and opens a different screen for each. getData builds one map
 * per entry with an "item" label and an "img" drawable id. The SimpleAdapter binds those two keys
 * to the row's text and image views, and the click handler reads the label back from the same list
 * to pick the target screen. The two account entries both go to NetSeriesLoginActivity and differ
 * only by the "type" extra.
 */
package com.cytarix.mjida.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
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

public class NetSeries extends BaseActivity {
	private TextView title;// 标题
	private Button titleLeftBtn;
	private Button titleRightBtn;

	private ListView dListView;
	/**
	 * Backs the adapter and is read again by the click handler, so a row position indexes the same
	 * map that row displays.
	 */
	private List<HashMap<String, Object>> listD;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initTopTitleMenu();
		initContent();
	}

	/******************** 头部标题菜单 start ***********************/
	/**
	 * 初始化头部标题菜单
	 */
	private void initTopTitleMenu() {
		titleLeftBtn = (Button) findViewById(R.id.title_left_btn);
		titleLeftBtn.setOnClickListener(onTopTitleMenuClick);

		titleRightBtn = (Button) findViewById(R.id.title_right_btn);
		titleRightBtn.setOnClickListener(onTopTitleMenuClick);

		title = (TextView) findViewById(R.id.title);

		titleLeftBtn.setVisibility(View.VISIBLE);
		titleRightBtn.setVisibility(View.GONE);
		title.setText(R.string.menu_wlsq);
	}

	/**
	 * 头部标题菜单单击事件
	 */
	private View.OnClickListener onTopTitleMenuClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int vid = v.getId();
			switch (vid) {
			case R.id.title_left_btn:
				NetSeries.this.finish();
				NetSeries.this.overridePendingTransition(R.anim.push_left_in,
						R.anim.push_right_out);
				break;
			default:
				break;
			}
		}
	};

	// 捕捉返回事件按钮
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Keys other than back, such as volume, are left to the system.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			NetSeries.this.finish();
			NetSeries.this.overridePendingTransition(R.anim.push_left_in,
					R.anim.push_right_out);
		}
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	/******************** 头部标题菜单 end ***********************/

	private void initContent() {
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_netseries);
	}

	@Override
	public void initView() {
		// 初始化Views
		dListView = (ListView) findViewById(android.R.id.list);
		listD = getData();

		SimpleAdapter adapter = new SimpleAdapter(this, listD,
				R.layout.listview_item_netseries, new String[] { "item", "img" }, new int[] {
						R.id.NetSeries_item, R.id.NetSeries_image });
		dListView.setAdapter(adapter);

		dListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				HashMap<String, Object> temp = listD.get(position);
				String type = (String) temp.get("item");
				Intent intent = new Intent();
				// Routing goes by the label's suffix, and the labels from getData match exactly. A
				// label that passes none of the three tests falls through to NetView, which is how
				// the fourth entry is reached, so renaming a label in getData needs the same
				// change here.
				if (type.endsWith("网络开户")) {
					// NetSeriesLoginActivity reads this extra after login: "open" leads to the
					// account opening protocol, and any other value leads to the recharge screen.
					intent.putExtra("type", "open");
					intent.setClass(NetSeries.this, NetSeriesLoginActivity.class);
				} else if (type.endsWith("费用续存")) {
					intent.putExtra("type", "rechange");
					intent.setClass(NetSeries.this, NetSeriesLoginActivity.class);
				} else if (type.endsWith("网络迁移")) {
					intent.setClass(NetSeries.this, NetMove.class);
				} else {
					intent.setClass(NetSeries.this, NetView.class);
				}
				startActivity(intent);
				NetSeries.this.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			}

		});
	}

	/**
	 * The order of the entries here is the order on screen. Each entry gets a new map because the
	 * list keeps references, so reusing one map would make every row show the last values.
	 */
	private List<HashMap<String, Object>> getData() {

		List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("item", "网络开户");
		map.put("img", R.drawable.netopen);
		list.add(map);
		map = new HashMap<String, Object>();
		map.put("item", "费用续存");
		map.put("img", R.drawable.netrechange);
		list.add(map);
		map = new HashMap<String, Object>();
		map.put("item", "网络迁移");
		map.put("img", R.drawable.netmove);
		list.add(map);
		map = new HashMap<String, Object>();
		map.put("item", "信息查询");
		map.put("img", R.drawable.netview);
		list.add(map);
		return list;
	}
}
