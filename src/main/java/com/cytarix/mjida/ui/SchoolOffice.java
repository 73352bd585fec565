/*
 * Shows a fixed three-entry menu and, on a tap, opens SchoolNotice with the category number that
 * matches the tapped label. getData builds the rows, and initView binds them to the list with a
 * SimpleAdapter. initView keeps the rows in listD so the click handler can read back the label at
 * the tapped position. The title bar offers only a back button, which closes the screen with a
 * slide animation, as the back key does.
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

public class SchoolOffice extends BaseActivity {
	private ListView dListView;
	/**
	 * Rows as shown, each a map with one "item" label; list position i is listD.get(i).
	 */
	private List<HashMap<String, Object>> listD;
	private Button titleLeftBtn;
	private Button titleRightBtn;
	private TextView title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTopTitleMenu();
		initContent();
	}

	/**
	 * 初始化头部标题菜单
	 * 
	 */
	private void initTopTitleMenu() {
		titleLeftBtn = (Button) this.findViewById(R.id.title_left_btn);
		titleLeftBtn.setOnClickListener(onTopTitleMenuClick);
		titleRightBtn = (Button) this.findViewById(R.id.title_right_btn);
		titleRightBtn.setOnClickListener(onTopTitleMenuClick);
		title = (TextView) this.findViewById(R.id.title);
		titleLeftBtn.setVisibility(View.VISIBLE);
		// The right button is hidden, and the click listener handles only the left one.
		titleRightBtn.setVisibility(View.GONE);
		title.setText("校内办公");
	}

	private View.OnClickListener onTopTitleMenuClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int vid = v.getId();
			switch (vid) {
			case R.id.title_left_btn:
				SchoolOffice.this.finish();
				SchoolOffice.this.overridePendingTransition(
						R.anim.push_left_in, R.anim.push_right_out);
				break;
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			SchoolOffice.this.overridePendingTransition(R.anim.push_left_in,
					R.anim.push_right_out);
		}
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	private void initContent() {
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_school_office);
	}

	@Override
	public void initView() {
		dListView = (ListView) findViewById(android.R.id.list);
		listD = getData();
		// Puts each row's "item" value into the SchoolOffice_item view of
		// listview_item_schooloffice.
		SimpleAdapter adapter = new SimpleAdapter(this, listD,
				R.layout.listview_item_schooloffice, new String[] { "item" },
				new int[] { R.id.SchoolOffice_item });
		dListView.setAdapter(adapter);
		dListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view,
					int position, long id) {
				// Reads the label rather than relying on the position, so reordering getData keeps
				// each label tied to its number.
				String item = (String) listD.get(position).get("item");
				Intent intent = new Intent();
				intent.setClass(SchoolOffice.this, SchoolNotice.class);
				// Each of these numbers matches a case in SchoolNotice that sets isPost and the
				// title. A label with no match would send no extra, and SchoolNotice would then
				// use 1.
				if (item.equals("校内通知")) {
					intent.putExtra("type", 179577);
				} else if (item.equals("校园快讯")) {
					intent.putExtra("type", 179578);
				} else if (item.equals("教学信息")) {
					intent.putExtra("type", 179579);
				}

				SchoolOffice.this.startActivity(intent);
				SchoolOffice.this.overridePendingTransition(
						R.anim.push_right_in, R.anim.push_left_out);
			}
		});

	}

	private List<HashMap<String, Object>> getData() {
		// A new map per row; reusing one map would make every row show the last label.
		List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("item", "校内通知");
		list.add(map);

		map = new HashMap<String, Object>();
		map.put("item", "校园快讯");
		list.add(map);

		map = new HashMap<String, Object>();
		map.put("item", "教学信息");
		list.add(map);

		return list;
	}

}
