/*
 * Shows a fixed list of six classroom areas, each built from a display name and a code, under a
 * title bar whose left button closes the screen. getData builds the list in memory and initView
 * hands it straight to the adapter. Nothing is fetched, and the list does not change while the
 * screen is open. No item click listener is set in this class.
 */
package com.cytarix.mjida.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.cytarix.mjida.R;
import com.cytarix.mjida.adapter.ClassroomAreaAdapter;
import com.wy.ui.impl.BaseActivity;

import java.util.ArrayList;

public class ClassroomArea extends BaseActivity{
	private ListView dListView;
	/**
	 * Package-private, unlike the other fields.
	 */
	ClassroomAreaAdapter adapter;
	private Button titleLeftBtn, titleRightBtn;
	private TextView title;
	private View.OnClickListener onTopTitleMenuClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int vid = v.getId();
			switch (vid) {
			case R.id.title_left_btn:
				finish();
				overridePendingTransition(R.anim.push_left_in,R.anim.push_right_out);
				break;
			default:
				break;
			}
		}
	};
	@Override
	public void initView() {
		// The title bar is set up here inside initView rather than in onCreate, so the layout's
		// views must already exist when initView runs.
		initTopTitleMenu();
		dListView = (ListView) findViewById(android.R.id.list);
		adapter=new ClassroomAreaAdapter(ClassroomArea.this, getData());
		dListView.setAdapter(adapter);
	}
	private void initTopTitleMenu() {
		titleLeftBtn = (Button) findViewById(R.id.title_left_btn);
		titleLeftBtn.setOnClickListener(onTopTitleMenuClick);
		titleRightBtn = (Button) findViewById(R.id.title_right_btn);
		titleRightBtn.setOnClickListener(onTopTitleMenuClick);
		title = (TextView) findViewById(R.id.title);
		titleLeftBtn.setVisibility(View.VISIBLE);
		titleRightBtn.setVisibility(View.GONE);
		title.setText("空闲教室查询");
	}
	
	/**
	 * Returns a new list on each call. The order of the add calls is the order shown on screen.
	 */
	private ArrayList<com.cytarix.mjida.entity.ClassroomArea> getData() {
		ArrayList<com.cytarix.mjida.entity.ClassroomArea> list = new ArrayList<com.cytarix.mjida.entity.ClassroomArea>();
		list.add(new com.cytarix.mjida.entity.ClassroomArea("前卫校区", "1401"));
		list.add(new com.cytarix.mjida.entity.ClassroomArea("南岭校区", "1402"));
		list.add(new com.cytarix.mjida.entity.ClassroomArea("新民校区", "1403"));
		list.add(new com.cytarix.mjida.entity.ClassroomArea("朝阳校区", "1404"));
		list.add(new com.cytarix.mjida.entity.ClassroomArea("南湖校区", "1405"));
		list.add(new com.cytarix.mjida.entity.ClassroomArea("和平校区", "1406"));
		return list;
	}
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_classroom_area);
	}

}
