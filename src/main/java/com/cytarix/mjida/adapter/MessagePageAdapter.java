/*
 * Feeds a list view from a list of MessageInfo items. Recycled rows are reused, and each message's
 * title and publish date are written into MessageTitle and MessageTime.
 */
package com.cytarix.mjida.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytarix.mjida.R;
import com.cytarix.mjida.entity.MessageInfo;

import java.util.List;

/**
 * 消息列表：每行显示标题与发布时间
 */
public class MessagePageAdapter extends BaseAdapter {
	private List<MessageInfo> messageInfoList;
	private LayoutInflater mInflater;

	public MessagePageAdapter(Activity activity, List<MessageInfo> messageInfoList) {
		this.messageInfoList = messageInfoList;
		this.mInflater = activity.getLayoutInflater();
	}

	public int getCount() {
		return messageInfoList.size();
	}

	public Object getItem(int position) {
		return messageInfoList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Both text views are set on every call, so a recycled row never keeps the title or date
		// of the message it showed before.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.listview_item_messageinfolist, null);
		}
		MessageInfo messageInfo = messageInfoList.get(position);
		((TextView) convertView.findViewById(R.id.MessageTitle)).setText(messageInfo.getTitle());
		((TextView) convertView.findViewById(R.id.MessageTime)).setText(messageInfo.getPublishdate());
		return convertView;
	}
}
