/*
 * Shows news items followed by one extra trailing row that uses the next-page layout. getCount
 * reports one more than the list size. getView recognises the trailing row by comparing the
 * position with the last index. Pinned items get a red marker before their title.
 */
package com.cytarix.mjida.adapter;

import android.app.Activity;
import android.content.Context;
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

public class NewsListAdapter extends BaseAdapter {

	private List<News> newsList;
	private Activity activity;
	private LayoutInflater mInflater;

	public NewsListAdapter(Activity activity, List<News> newsInfoList) {
		this.newsList = newsInfoList;
		this.activity = activity;
		mInflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	public int getCount() {
		// With 5 news items the count is 6: positions 0 to 4 show news and position 5 shows the
		// next-page layout. An empty list still yields that one row.
		return newsList.size() + 1;
	}

	public Object getItem(int position) {
		// Only positions below newsList.size() map to news; the trailing row has no item in the
		// list.
		return newsList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public void removeItem(int position) {
		newsList.remove(position);
		notifyDataSetChanged();
	}

	public View getView(final int position, View convertview, ViewGroup parent) {
		View mView;
		if (position != getCount()-1) {
			mView = mInflater.inflate(R.layout.listview_item_newslist, null);
			News news = newsList.get(position);
			TextView title = (TextView) mView.findViewById(R.id.NewsTitle);
			TextView depart = (TextView) mView.findViewById(R.id.NewsType);
			TextView publishdate = (TextView) mView.findViewById(R.id.NewsTime);
			if(news.getFlgtop())
			{
				SpannableStringBuilder strTitle = new SpannableStringBuilder("[置顶]"+news.getTitle()); 
				ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
				// The span covers indices 0 to 4, exactly the four characters of the bracketed
				// prefix. Only the marker turns red, and the title keeps the view's own colour.
				strTitle.setSpan(redSpan, 0, 4,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				title.setText(strTitle);
			}
			else
			{
			    title.setText(news.getTitle());
			}
			depart.setText(news.getDepart());
			publishdate.setText(news.getPublishdate());
		}
		else {
			mView = mInflater.inflate(R.layout.listview_item_nextpage, null);
		}
		return mView;
	}

}
