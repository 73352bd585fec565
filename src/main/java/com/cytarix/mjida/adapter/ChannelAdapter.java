/*
 * Feeds a list view from a list of Channel objects. Rows are inflated through the activity's own
 * LayoutInflater, and each channel name is written into tv_name.
 */
package com.cytarix.mjida.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytarix.mjida.R;
import com.cytarix.mjida.entity.Channel;

import java.util.List;

/**
 * One row per channel, showing its name.
 */
public class ChannelAdapter extends BaseAdapter {
	private List<Channel> channelList;
	private Activity activity;

	public ChannelAdapter(Activity act, List<Channel> channelList) {
		this.channelList = channelList;
		this.activity = act;
	}

	@Override
	public int getCount() {
		return channelList.size();
	}

	@Override
	public Object getItem(int position) {
		return channelList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when no recycled view is passed in. A recycled row keeps its
		// layout and gets only the new channel name.
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.listview_item_channel, null);
		}
		((TextView) convertView.findViewById(R.id.tv_name)).setText(channelList.get(position).getChannelName());
		return convertView;
	}
}
