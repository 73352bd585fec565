/*
 * Shows FacultyEntity entries as single-text rows holding each entity's name, inflating a new row
 * for every position. removeItem drops an entry by index and triggers a redraw through
 * notifyDataSetChanged.
 */
package com.cytarix.mjida.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytarix.mjida.R;
import com.cytarix.mjida.entity.FacultyEntity;

import java.util.List;

public class FacultyAdapter extends BaseAdapter {
	private List<FacultyEntity> fEntities;
	private Activity activity;
	private LayoutInflater mInflater;
	
	public FacultyAdapter(Activity act, List<FacultyEntity> data) {
		this.fEntities = data;
		this.activity = act;
		mInflater = (LayoutInflater) act
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		return fEntities.size();
	}

	@Override
	public Object getItem(int position) {
		return fEntities.get(position);
	}

	/**
	 * The position doubles as the id, so ids shift after a removal.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public void removeItem(int location){
		fEntities.remove(location);
		this.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View blankview;
			// convertView is not reused, so rows are rebuilt each time they scroll into view.
			blankview = mInflater.inflate(R.layout.listview_item_facultylist,
					null);
			FacultyEntity fEntity = fEntities.get(position);
			TextView name = ((TextView) blankview
					.findViewById(R.id.faculty_page));
			name.setText(fEntity.getName());
		return blankview;
	}
}
