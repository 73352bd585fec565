/*
 * Shows a fixed menu of two research sections and opens the tapped one by starting an intent whose
 * action string is stored in that row. Unlike RecruitType, this page sets up its title bar in
 * initView as well, so all wiring happens there rather than in onCreate. initData must run before
 * the adapter is built, because the adapter is given researchData.
 */
package com.cytarix.mjida.ui;

import android.content.Intent;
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

public class ResearchList extends BaseActivity {

	private Button titleLeftBtn;
	private Button titleRightBtn;
	private TextView title;
	private SimpleAdapter adapter;
	private ListView researchList;
	/**
	 * Each row holds a display "name" and an "action" string that becomes the intent action for
	 * that row.
	 */
	private List<Map<String, Object>> researchData;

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

	private void initTopTitleMenu() {
		titleLeftBtn = (Button) findViewById(R.id.title_left_btn);
		titleLeftBtn.setOnClickListener(onTopTitleMenuClick);
		titleRightBtn = (Button) findViewById(R.id.title_right_btn);
		titleRightBtn.setOnClickListener(onTopTitleMenuClick);
		title = (TextView) findViewById(R.id.title);
		titleLeftBtn.setVisibility(View.VISIBLE);
		titleRightBtn.setVisibility(View.GONE);
		title.setText("科学研究");
	}

	public void initView() {
		initData();
		initTopTitleMenu();
		researchList = (ListView) findViewById(android.R.id.list);
		// Only "name" is bound to a view; "action" stays in the row map and is read back by the
		// click handler.
		adapter = new SimpleAdapter(this, researchData,
				R.layout.listview_item_campuslist, new String[] { "name" },
				new int[] { R.id.Name });
		researchList.setAdapter(adapter);
		researchList.setOnItemClickListener(new ResearchOnItemClickListener());

	}

	public void setContentView() {
		setContentView(R.layout.activity_researchlist);
	}

	private final class ResearchOnItemClickListener implements
			android.widget.AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Map<String, Object> row = (Map<String, Object>) adapter
					.getItem(position);
			String name = (String) row.get("name");
			String action = (String) row.get("action");
			// A null or empty action skips startActivity, so tapping that row has no effect.
			if (action != null && !action.equals("")) {
				// The string is used as an intent action, not as a class reference, so an activity
				// must declare it in an intent filter; otherwise startActivity throws
				// ActivityNotFoundException.
				Intent research = new Intent(action);
				startActivity(research);
			}
		}

	}

	public void initData() {
		// 科学研究
		researchData = new ArrayList<Map<String, Object>>();

		// Row order here is the order on screen: 理科科研 first, then 文科科研.
		Map<String, Object> research = new HashMap<String, Object>();
		research.put("name", "理科科研");
		research.put("action",
				"com.cytarix.mjida.ui.ScienceReseacrh");
		researchData.add(research);
		
		Map<String, Object> research1 = new HashMap<String, Object>();
		research1.put("name", "文科科研");
		research1.put("action",
				"com.cytarix.mjida.ui.ArtResearch");
		researchData.add(research1);
	}
}
