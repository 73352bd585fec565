/*
 * Shows News entries as rows of title, fixed source text and publish date, followed by one
 * next-page footer row. getCount adds one to the list size, and getView turns the last position
 * into the footer, so an empty list shows only the footer. Entries whose getFlgtop is true get a
 * five-character title prefix colored red.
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
import com.cytarix.mjida.entity.News;

import java.util.List;

public class JWCNewsListAdapter extends BaseAdapter {
	private List<News> newsList;

	private Activity activity;
	private LayoutInflater mInflater;

	public JWCNewsListAdapter(Activity act, List<News> data) {
		this.newsList = data;
		this.activity = act;
		mInflater = (LayoutInflater) act
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
	}

	// one extra row for the "next page" footer
	@Override
	public int getCount() {
		return newsList.size() + 1;
	}

	/**
	 * Only real rows have items; the footer position equals newsList.size(), and List.get throws
	 * for it.
	 */
	@Override
	public Object getItem(int position) {
		return newsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public void removeItem(int location){
		newsList.remove(location);
		this.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View blankview;
		if (position != getCount() - 1) {
			blankview = mInflater.inflate(R.layout.listview_item_newslist,
					null);
			News news = newsList.get(position);
			TextView title = ((TextView) blankview.findViewById(R.id.NewsTitle));
			TextView depart = ((TextView) blankview.findViewById(R.id.NewsType));
			TextView publishdate = ((TextView) blankview
					.findViewById(R.id.NewsTime));
			if (news.getFlgtop()) {
				SpannableStringBuilder strTitle = new SpannableStringBuilder(
						"[NEW]" + news.getTitle());
				ForegroundColorSpan redSpan = new ForegroundColorSpan(
						Color.RED);
				// Span 0 to 5 covers exactly the five characters of the prefix, so only the prefix
				// turns red.
				strTitle.setSpan(redSpan, 0, 5,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				title.setText(strTitle);
			} else {
				title.setText(news.getTitle());
			}
			// Every row shows the same fixed text here, whatever the entry.
			depart.setText("教务处");
			publishdate.setText(news.getPublishdate());
		} else {
			blankview = mInflater.inflate(R.layout.listview_item_nextpage,
					null);
		}
		return blankview;
	}
}
