/*
 * Lists teaching buildings as rows showing each building's name and total room count, with
 * backgrounds alternating by row parity. Tapping a row starts the ClassroomDetails screen with the
 * building number passed as the "buildNo" extra. That number is the only data handed to the
 * screen.
 */
package com.cytarix.mjida.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytarix.mjida.R;
import com.cytarix.mjida.entity.ClassRoomItem;
import com.cytarix.mjida.ui.ClassroomDetails;

import java.util.ArrayList;
import java.util.List;

public class ClassroomListAdapter extends BaseAdapter {
	private List<ClassRoomItem> classInfoList;

	private Activity activity;
	private LayoutInflater mInflater;

	
	public ClassroomListAdapter(Activity Act, ArrayList<ClassRoomItem> classInfoList) {
		this.classInfoList = classInfoList;
		this.activity = Act;
		mInflater = (LayoutInflater) activity
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return classInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		return classInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public void removeItem(int location){
		classInfoList.remove(location);
		this.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View blankview;
		blankview = mInflater.inflate(R.layout.listview_item_classroom,
					null);
			// Declared final so the click listener created below can capture this row's item.
			final ClassRoomItem mInfo = classInfoList.get(position);
			
			RelativeLayout ly = (RelativeLayout)blankview.findViewById(R.id.classroom_list_ly);
			TextView tv_count= (TextView)blankview.findViewById(R.id.classroom_list_count);
			TextView tv_name= (TextView)blankview.findViewById(R.id.classroom_list_name);
			// Even positions get a white background and odd ones a transparent one; for example,
			// rows 0 and 2 are white and row 1 is transparent.
			if(position%2==0){
				ly.setBackgroundColor(activity.getResources().getColor(R.color.white));
			}else{
				ly.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
				
			}
			tv_name.setText(mInfo.getBuildName());
		    // The count is wrapped in fixed text before and after the number.
		    tv_count.setText("总共" +mInfo.getTotalNumber() +"间");

		   // The listener belongs to this freshly inflated row, so it always starts the screen for
		   // this position's building.
		   ly.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(activity,ClassroomDetails.class);
					intent.putExtra("buildNo", mInfo.getBuildNo());
					activity.startActivity(intent);
				}
			});
			
			
		return blankview;
	}
}
