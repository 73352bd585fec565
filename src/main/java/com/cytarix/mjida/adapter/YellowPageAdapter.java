/*
 * Turns a list of YellowPage entries into list rows. Each row is inflated fresh, and the entry's
 * name, telephone and office name go into three separate text views.
 */
package com.cytarix.mjida.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytarix.mjida.R;
import com.cytarix.mjida.entity.YellowPage;

import java.util.List;

/**
 * 电话列表，每行显示姓名、电话和办公室
 */
public class YellowPageAdapter extends BaseAdapter {
	private List<YellowPage> yellowPageList;
	private LayoutInflater mInflater;

	public YellowPageAdapter(Activity act, List<YellowPage> data) {
		this.yellowPageList = data;
		mInflater = (LayoutInflater) act
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return yellowPageList.size();
	}

	@Override
	public Object getItem(int position) {
		return yellowPageList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is not reused: every call inflates a new row with a null root, so nothing
		// from an earlier row carries over.
		View view = mInflater.inflate(R.layout.listview_item_yellowpagelist, null);
		YellowPage yellowPage = yellowPageList.get(position);
		((TextView) view.findViewById(R.id.yellow_page_detail_name)).setText(yellowPage.getName());
		((TextView) view.findViewById(R.id.yellow_page_detail_tel)).setText(yellowPage.getTel());
		((TextView) view.findViewById(R.id.yellow_page_detail_officename))
				.setText(yellowPage.getOfficename());
		return view;
	}
}
