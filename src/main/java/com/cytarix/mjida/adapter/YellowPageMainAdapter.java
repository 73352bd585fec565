/*
 * Turns a list of YellowPageMain entries into list rows. Each row is a freshly inflated layout
 * whose yellowPageMain text view shows the entry's department name.
 */
package com.cytarix.mjida.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytarix.mjida.R;
import com.cytarix.mjida.entity.YellowPageMain;

import java.util.List;

/**
 * 黄页部门列表，每行显示部门名称
 */
public class YellowPageMainAdapter extends BaseAdapter {
	private List<YellowPageMain> yellowPageMainList;
	private LayoutInflater mInflater;

	public YellowPageMainAdapter(Activity act, List<YellowPageMain> data) {
		this.yellowPageMainList = data;
		mInflater = (LayoutInflater) act
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// The count follows the list's current size, so the list passed to the constructor must
		// not be null.
		return yellowPageMainList.size();
	}

	@Override
	public Object getItem(int position) {
		return yellowPageMainList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflating with a null root means the inflater does not apply the layout parameters of
		// the row's XML root. A new view is made on every call.
		View view = mInflater.inflate(R.layout.listview_item_yellowpagemain, null);
		TextView depname = (TextView) view.findViewById(R.id.yellowPageMain);
		depname.setText(yellowPageMainList.get(position).getDepname());
		return view;
	}
}
