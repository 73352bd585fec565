/*
 * Shows a fixed menu of four research search options and opens a screen for the one tapped.
 * initData builds one map per option with a display "name", an Intent action string and a
 * "searchType". The SimpleAdapter shows only "name". The click listener reads the other two keys
 * back from the same row and builds an Intent carrying "name" and "searchType" extras. The order
 * of researchData is the order of the list on screen.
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

public class ArtResearch extends BaseActivity {
	private ListView researchList;
	/**
	 * Built by initData, which must run before the adapter is created in initView.
	 */
	private List<Map<String, Object>> researchData;
	private SimpleAdapter adapter;
	private TextView title;
	private Button titleLeftBtn;
	private Button titleRightBtn;
	
	private View.OnClickListener onTopTitleMenuClick = new View.OnClickListener() {
		public void onClick(View v) {
			int vid = v.getId();
			switch (vid) {
			case R.id.title_left_btn:
				ArtResearch.this.finish();
				ArtResearch.this.overridePendingTransition(
						R.anim.push_left_in, R.anim.push_right_out);
				break;
			}
		}
	};

	@Override
	public void initView() {
		initTopTitleMenu();
		// researchData is filled here and then handed to SimpleAdapter, so this call must come
		// before the adapter is built.
		initData();
		this.initTopTitleMenu();
		researchList = (ListView) this.findViewById(android.R.id.list);
		// Only "name" is bound to a view; "action" and "searchType" stay in each row map for the
		// click listener.
		adapter = new SimpleAdapter(this, researchData,
				R.layout.listview_item_campuslist, new String[] { "name" },
				new int[] { R.id.Name });
		researchList.setAdapter(adapter);
		researchList.setOnItemClickListener(new ResearchOnItemClickListener());
	}

	public void setContentView() {
		this.setContentView(R.layout.activity_researchlist);
	}
	
	public void initData() {
		researchData = new ArrayList<Map<String, Object>>();
		Map<String, Object> research = new HashMap<String, Object>();
		research.put("name", "项目查询");
		// Each action string becomes an Intent action. If no activity declares a matching intent
		// filter, startActivity throws ActivityNotFoundException.
		research.put("action", "com.cytarix.mjida.ui.ArtResearchProject");
		research.put("searchType", "projectSearch");
		researchData.add(research);

		Map<String, Object> research1 = new HashMap<String, Object>();
		research1.put("name", "著作查询");
		research1.put("searchType", "bookSearch");
		// This row and the next share one action and differ only in searchType, so the opened
		// screen must tell them apart by that extra.
		research1.put("action", "com.cytarix.mjida.ui.ArtResearchBook");
		researchData.add(research1);

		Map<String, Object> research2 = new HashMap<String, Object>();
		research2.put("name", "论文查询");
		research2.put("searchType", "paperSearch");
		research2.put("action", "com.cytarix.mjida.ui.ArtResearchBook");
		researchData.add(research2);
		
		Map<String, Object> research3 = new HashMap<String, Object>();
		research3.put("name", "获奖查询");
		research3.put("searchType", "honorSearch");
		research3.put("action", "com.cytarix.mjida.ui.ArtResearchWinners");
		researchData.add(research3);
	}
	
	private void initTopTitleMenu() {
		titleLeftBtn = (Button) findViewById(R.id.title_left_btn);
		titleLeftBtn.setOnClickListener(onTopTitleMenuClick);
		titleRightBtn = (Button) findViewById(R.id.title_right_btn);
		titleRightBtn.setOnClickListener(onTopTitleMenuClick);
		title = (TextView) findViewById(R.id.title);
		titleLeftBtn.setVisibility(View.VISIBLE);
		titleRightBtn.setVisibility(View.GONE);
		title.setText("文科科研");
	}
	
	private final class ResearchOnItemClickListener implements
			AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The adapter returns the row map from researchData at this position, e.g. position 1
			// gives the entry whose searchType is "bookSearch".
			Map<String, Object> row = (Map<String, Object>) adapter
					.getItem(position);
			String name = (String) row.get("name");
			String searchType = (String) row.get("searchType");
			String action = (String) row.get("action");
			// new Intent(String) sets only the action, so the target activity is resolved through
			// intent filters, not by class.
			Intent research = new Intent(action);
			research.putExtra("name", name);
			research.putExtra("searchType", searchType);
			startActivity(research);
		}
	}
}
