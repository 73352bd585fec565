/*
 * Shows Lecture entries as rows of title, time, type, place and speaker, and makes each row open
 * LectureDetailPage when tapped. Rows are inflated fresh on every getView call, and the click
 * listener is bound to the row's LectureLayout view. The intent carries no extras, so the opened
 * screen receives nothing that identifies which lecture was tapped.
 */
package com.cytarix.mjida.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytarix.mjida.R;
import com.cytarix.mjida.entity.Lecture;
import com.cytarix.mjida.ui.LectureDetailPage;

import java.util.List;

public class LecturePageAdapter extends BaseAdapter {
	private List<Lecture> lectureList;

	private Activity activity;
	private LayoutInflater mInflater;

	public LecturePageAdapter(Activity act, List<Lecture> lectureList) {
		this.lectureList = lectureList;
		this.activity = act;
		mInflater = (LayoutInflater) activity
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return lectureList.size();
	}

	@Override
	public Object getItem(int position) {
		return lectureList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * location must be a valid index into lectureList; the list view redraws only if the removal
	 * succeeds.
	 */
	public void removeItem(int location){
		lectureList.remove(location);
		this.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View blankview;
		blankview = mInflater.inflate(R.layout.listview_item_lecturelist,
					null);
			Lecture lecture = lectureList.get(position);
			TextView title = ((TextView) blankview
					.findViewById(R.id.LectureTitle));
			TextView time = ((TextView) blankview
					.findViewById(R.id.LectureTime));
			TextView type = ((TextView) blankview
					.findViewById(R.id.LectureType));
			TextView place = ((TextView)blankview
					.findViewById(R.id.LecturePlace));
			TextView speaker = (TextView)blankview
					.findViewById(R.id.LectureSpeaker);
			View ly = blankview.findViewById(R.id.LectureLayout);
			// The listener is attached before the texts are filled; the order does not matter,
			// because it only acts on a tap.
			ly.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent =new Intent(activity,LectureDetailPage.class);
					activity.startActivity(intent);
					// overridePendingTransition applies only when called right after
					// startActivity; here it plays the push_right_in and push_left_out animations.
					activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
				}
			});
			
			title.setText(lecture.getTitle());
			time.setText(lecture.getTime());
			type.setText(lecture.getType());
			place.setText(lecture.getPlace());
			speaker.setText(lecture.getSpeaker());
		return blankview;
	}
}
