/*
 * Shows a fixed menu of three section labels and opens JWCNewsList for the tapped one. getData
 * builds the rows as maps that each hold one "item" string, and SimpleAdapter binds that key to a
 * text view in each row. The click handler turns the label back into a numeric "type" extra. The
 * title bar has a back button, plus a search button that is set to GONE but still wired to
 * JWCNewsSearch.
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

public class JWCList extends BaseActivity {
	private ListView dListView;
	private List<HashMap<String, Object>> listD;
	private int page;
	private Button titleLeftBtn;
	private Button titleRightBtn;
	private TextView title;

	private View.OnClickListener onTopTitleMenuClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent searchIntent;
			int vid = v.getId();
			switch (vid) {
			case R.id.title_left_btn:
				finish();
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_right_out);
				break;
			// Only reachable if the right button is made visible, since initTopTitleMenu sets it
			// to GONE.
			case R.id.title_right_btn:
				searchIntent = new Intent(JWCList.this, JWCNewsSearch.class);
				startActivity(searchIntent);
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_left_out);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTopTitleMenu();
		initContent();
	}

	private void initTopTitleMenu() {
		titleLeftBtn = (Button) findViewById(R.id.title_left_btn);
		titleLeftBtn.setOnClickListener(onTopTitleMenuClick);
		titleRightBtn = (Button) findViewById(R.id.title_right_btn);
		titleRightBtn.setOnClickListener(onTopTitleMenuClick);
		title = (TextView) findViewById(R.id.title);
		titleLeftBtn.setVisibility(View.VISIBLE);
		titleRightBtn.setVisibility(View.GONE);
		titleRightBtn.setBackgroundResource(R.drawable.search_buuton_bg);
		page = 0;
		title.setText(R.string.menu_jwc_jwgg);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Keys other than Back, such as volume, are left to the system. Back also
		// plays the exit animation.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.push_left_in,
					R.anim.push_right_out);
		}
		// Returning true for Back marks the key as handled, so the system does not also run its
		// own back handling.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	private void initContent() {
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_newspage);
	}

	@Override
	public void initView() {
		dListView = (ListView) findViewById(android.R.id.list);
		// listD is kept in a field so the click handler can read the label of the tapped row.
		listD = getData();
		SimpleAdapter adapter = new SimpleAdapter(this, listD,
				R.layout.listview_item_schooloffice, new String[] { "item" },
				new int[] { R.id.SchoolOffice_item });
		dListView.setAdapter(adapter);

		dListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String item = (String) listD.get(position).get("item");
				Intent intent = new Intent();
				intent.setClass(JWCList.this, JWCNewsList.class);
				// The label picks the type, so the second row gives type 2. A label matching none
				// of the three sends no extra, and JWCNewsList then reads its default of 0.
				if (item.equals("教学信息"))
					intent.putExtra("type", 1);
				else if (item.equals("通知公告"))
					intent.putExtra("type", 2);
				else if (item.equals("考试安排"))
					intent.putExtra("type", 3);
				startActivity(intent);
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_left_out);
			}
		});
	}

	/**
	 * Each row needs its own HashMap; reusing one map would make every row show the last label put
	 * into it.
	 */
	private List<HashMap<String, Object>> getData() {
		List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("item", "教学信息");
		list.add(map);
		map = new HashMap<String, Object>();
		map.put("item", "通知公告");
		list.add(map);
		map = new HashMap<String, Object>();
		map.put("item", "考试安排");
		list.add(map);
		return list;
	}
}
