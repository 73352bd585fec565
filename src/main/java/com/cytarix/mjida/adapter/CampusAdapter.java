/*
 * Feeds a list view from a list of Campus objects. Rows are recycled, and only the Name text is
 * rewritten for each position.
 */
package com.cytarix.mjida.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytarix.mjida.R;
import com.cytarix.mjida.entity.Campus;

import java.util.List;

/**
 * One row per campus, showing only its name.
 */
public class CampusAdapter extends BaseAdapter {
	private List<Campus> campusList;
	private LayoutInflater mInflater;

	public CampusAdapter(Activity act, List<Campus> data) {
		this.campusList = data;
		mInflater = (LayoutInflater) act
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return campusList.size();
	}

	@Override
	public Object getItem(int position) {
		return campusList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated against parent without being attached, so the layout parameters
		// from the row's XML still apply. A recycled row keeps its layout and only its text is
		// replaced.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.listview_item_campuslist,
					parent, false);
		}
		((TextView) convertView.findViewById(R.id.Name)).setText(campusList
				.get(position).getName());
		return convertView;
	}
}
