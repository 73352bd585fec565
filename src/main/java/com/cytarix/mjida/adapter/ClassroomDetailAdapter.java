/*
 * Renders one row per classroom, with its name and up to four period indicators that each show
 * whether the room is free in that period. The constructor's startNum offsets the periods, so a
 * row covers periods startNum+1 to startNum+4. setImg decides each indicator by searching the
 * room's status string for the period number.
 */
package com.cytarix.mjida.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytarix.mjida.R;
import com.cytarix.mjida.entity.ClassroomDetailItem;

import java.util.List;

public class ClassroomDetailAdapter extends BaseAdapter {
	private List<ClassroomDetailItem> classInfoList;

	private Activity activity;
	private LayoutInflater mInflater;
	/**
	 * Offset added to the column index to get the period number; a value of 8 switches the row to
	 * three columns.
	 */
	private int startNum;

	
	public ClassroomDetailAdapter(Activity Act, List<ClassroomDetailItem> classInfoList, int startNum) {
		this.classInfoList = classInfoList;
		this.activity = Act;
		mInflater = (LayoutInflater) activity
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		this.startNum = startNum;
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
		blankview = mInflater.inflate(R.layout.listview_item_classroom_detail,null);
			TextView title = (TextView) blankview.findViewById(R.id.listview_item_classroom_name_tv);
			ImageView img_1 = (ImageView) blankview.findViewById(R.id.listview_item_classroom_1_img);
			ImageView img_2 = (ImageView) blankview.findViewById(R.id.listview_item_classroom_2_img);
			ImageView img_3 = (ImageView) blankview.findViewById(R.id.listview_item_classroom_3_img);
			ImageView img_4 = (ImageView) blankview.findViewById(R.id.listview_item_classroom_4_img);
			ClassroomDetailItem info = classInfoList.get(position);
			
			title.setText(info.getRoomName());
			setImg(img_1, info.getRoomStatus(), startNum+1, info.getRoomName());
			setImg(img_2, info.getRoomStatus(), startNum+2, info.getRoomName());
			setImg(img_3, info.getRoomStatus(), startNum+3, info.getRoomName());
			// The fourth indicator is hidden by default and shown only when startNum is not 8;
			// INVISIBLE keeps its space in the layout, unlike GONE.
			img_4.setVisibility(View.INVISIBLE);
			if(startNum !=8){
				img_4.setVisibility(View.VISIBLE);
				setImg(img_4, info.getRoomStatus(), startNum+4, info.getRoomName());
			}
			// Logs each bound room's name and raw status string.
			Log.i("ClassroomDetailAdapter", info.getRoomName() + ":" +info.getRoomStatus());
		return blankview;
	}

	// searchInfo is a comma-separated list of free period numbers
	private void setImg(ImageView img, String searchInfo, int searchNum,String roomName){
		// A comma before the status and on both sides of the number keep whole numbers apart: with
		// status "1,3,10," period 1 is found as ",1,", but period 0 does not match inside ",10,".
		// A number matches only when a comma follows it, so the last entry needs a trailing comma
		// to count.
		if(!("," + searchInfo).contains(","+String.valueOf(searchNum)+",")){
			// A period not listed in the status is drawn as in use; a listed one is drawn as
			// unused.
			img.setImageResource(R.drawable.classroom_use);	
		}else{
			img.setImageResource(R.drawable.classroom_unused);		
		}	
	}
}
