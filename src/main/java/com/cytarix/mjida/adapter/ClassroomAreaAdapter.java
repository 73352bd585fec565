/*
 * Shows each ClassroomArea as a row with its name and makes the row's LinearLayout clickable. A
 * click starts ClassroomList, passes the area's code as the extra campusNo, then sets the screen
 * transition. Because rows are inflated fresh each time, every listener stays bound to the area at
 * its own position.
 */
package com.cytarix.mjida.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytarix.mjida.R;
import com.cytarix.mjida.entity.ClassroomArea;
import com.cytarix.mjida.ui.ClassroomList;

import java.util.ArrayList;

/**
 * 校区列表：点击一个校区打开它的教学楼列表，校区代码以 "campusNo" 传过去
 */
public class ClassroomAreaAdapter extends BaseAdapter {
	private ArrayList<ClassroomArea> areaList;

	private Activity activity;
	private LayoutInflater mInflater;

	public ClassroomAreaAdapter(Activity Act, ArrayList<ClassroomArea> areaList) {
		this.areaList = areaList;
		this.activity = Act;
		mInflater = (LayoutInflater) activity
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return areaList.size();
	}

	@Override
	public Object getItem(int position) {
		return areaList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so each call builds a new row and a new listener instead of
		// rebinding an old one.
		View blankview = mInflater.inflate(R.layout.listview_item_classroom_area, null);
		// Declared final so the anonymous click listener can capture this area.
		final ClassroomArea area = areaList.get(position);
		LinearLayout ly = (LinearLayout) blankview.findViewById(R.id.Listview_item_classroom_area_ly);
		TextView tv_name = (TextView) blankview.findViewById(R.id.Listview_item_classroom_area_tv);
		tv_name.setText(area.getName());
		ly.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, ClassroomList.class);
				// The code is the only data the next screen receives, under the extra name
				// campusNo.
				intent.putExtra("campusNo", area.getCode());
				activity.startActivity(intent);
				// overridePendingTransition has to come right after startActivity to affect this
				// transition. It uses push_right_in for the new screen and push_left_out for this
				// one.
				activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			}
		});
		return blankview;
	}
}
