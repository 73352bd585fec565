/*
 * Shows Topic entries as rows, plus one trailing row that inflates the next-page layout. getCount
 * reports one more than the list size, and getView treats the last position as that footer, so an
 * empty list shows only the footer. Pinned topics get a title prefix whose characters are colored
 * red.
 */
package com.cytarix.mjida.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytarix.mjida.R;
import com.cytarix.mjida.entity.Topic;

import java.util.List;

public class BBSTopicListAdapter extends BaseAdapter {
	private List<Topic> topicList;

	private Activity activity;
	private LayoutInflater mInflater;

	public BBSTopicListAdapter(Activity Act, List<Topic> topicList) {
		this.topicList = topicList;
		this.activity = Act;
		mInflater = (LayoutInflater) activity
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
	}

	// one extra row for the "next page" footer
	@Override
	public int getCount() {
		return topicList.size() + 1;
	}

	/**
	 * Valid only for real rows: the footer position equals the list size and has no item, so
	 * List.get throws there.
	 */
	@Override
	public Object getItem(int position) {
		return topicList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public void removeItem(int location){
		topicList.remove(location);
		this.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View blankview;
		// The footer is the last position; for example, with 3 topics getCount is 4 and position 3
		// gets the next-page layout.
		if (position != getCount() - 1) {
			blankview = mInflater.inflate(R.layout.listview_item_bbstopiclist,
					null);
			Topic topic = topicList.get(position);
			TextView title = ((TextView) blankview.findViewById(R.id.NewsTitle));
			TextView author = ((TextView) blankview.findViewById(R.id.NewsType));
			TextView publishdate = ((TextView) blankview
					.findViewById(R.id.NewsTime));
			if (topic.isTop()) {
				SpannableStringBuilder strTitle = new SpannableStringBuilder(
						"[置顶]" + topic.getTitle());
				ForegroundColorSpan redSpan = new ForegroundColorSpan(
						Color.RED);
				// The prefix is four characters long, so span 0 to 4 colors exactly the prefix red
				// and leaves the title in its normal color.
				strTitle.setSpan(redSpan, 0, 4,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				title.setText(strTitle);
			} else {
				title.setText(topic.getTitle());
			}
			author.setText(topic.getAuthor());
			publishdate.setText(topic.getUpdateTime());
		} else {
			blankview = mInflater.inflate(R.layout.listview_item_nextpage,
					null);
		}
		return blankview;
	}
}
