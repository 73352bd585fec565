/*
 * Shows BBSTopicListDetail entries as rows of title, author and publish date, one row per list
 * element. Every getView call inflates a new row and ignores convertView, so no rows are reused.
 * removeItem changes the shared list and then tells the list view to redraw.
 */
package com.cytarix.mjida.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytarix.mjida.R;
import com.cytarix.mjida.entity.BBSTopicListDetail;

import java.util.List;

public class BBSHomeTopicListAdapter extends BaseAdapter {
	private List<BBSTopicListDetail> topicList;

	private Activity activity;
	private LayoutInflater mInflater;

	public BBSHomeTopicListAdapter(Activity Act, List<BBSTopicListDetail> topicList) {
		this.topicList = topicList;
		this.activity = Act;
		mInflater = (LayoutInflater) activity
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return topicList.size();
	}

	@Override
	public Object getItem(int position) {
		return topicList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * location must be a valid index; List.remove throws otherwise, and the redraw is then
	 * skipped.
	 */
	public void removeItem(int location){
		topicList.remove(location);
		this.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View blankview ;
			blankview = mInflater.inflate(R.layout.listview_item_bbstopiclist,
					null);
			BBSTopicListDetail topic = topicList.get(position);
			// A null entry still yields a row, which shows the layout's default texts.
			if (topic != null) {
				TextView title = ((TextView) blankview
						.findViewById(R.id.NewsTitle));
				TextView author = ((TextView) blankview
						.findViewById(R.id.NewsType));
				TextView publishdate = ((TextView) blankview
						.findViewById(R.id.NewsTime));
				title.setText(topic.getTitle());
				author.setText(topic.getAuthor());
				publishdate.setText(topic.getPublishdate());
			}
		return blankview;
	}
}
