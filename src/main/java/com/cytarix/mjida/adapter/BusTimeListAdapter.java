/*
 * Shows each BusTime as a row containing only its address text, one row per list element, and
 * inflates a new row on every getView call. removeItem removes an entry by index and asks the list
 * view to redraw.
 */
package com.cytarix.mjida.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytarix.mjida.R;
import com.cytarix.mjida.entity.BusTime;

import java.util.List;

public class BusTimeListAdapter extends BaseAdapter {
	private List<BusTime> busTimeList;

	private Activity activity;
	private LayoutInflater mInflater;

	public BusTimeListAdapter(Activity Act, List<BusTime> busTimeList) {
		this.busTimeList = busTimeList;
		this.activity = Act;
		mInflater = (LayoutInflater) activity
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return busTimeList.size();
	}

	@Override
	public Object getItem(int position) {
		return busTimeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so after removeItem the same id can refer to a different
		// entry.
		return position;
	}

	public void removeItem(int location) {
		busTimeList.remove(location);
		this.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View blankview;
		// convertView is ignored, so every row that scrolls into view is freshly inflated.
		blankview = mInflater.inflate(R.layout.listview_item_bustimelist, null);
		BusTime bustime = busTimeList.get(position);
		TextView title = ((TextView) blankview.findViewById(R.id.tv_address));
		title.setText(bustime.getAddress());
		return blankview;
	}
}
