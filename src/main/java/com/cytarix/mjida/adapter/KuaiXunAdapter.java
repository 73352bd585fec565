/*
 * Shows KuaiXun entries as rows of title and update time, plus one trailing next-page footer. It
 * reuses the News list row layout but fills only the title and time views, so the NewsType view
 * keeps whatever text the layout defines. getCount is the list size plus one, so the position
 * equal to the size maps to the footer.
 */
package com.cytarix.mjida.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytarix.mjida.R;
import com.cytarix.mjida.entity.KuaiXun;

import java.util.List;

public class KuaiXunAdapter extends BaseAdapter {
	private List<KuaiXun> newsList;

	private Activity activity;
	private LayoutInflater mInflater;

	public KuaiXunAdapter(Activity act, List<KuaiXun> data) {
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
	 * Must not be called for the footer position, which has no entry behind it.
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
		// For example, with 2 items, positions 0 and 1 are news rows and position 2 is the footer.
		if (position != getCount() - 1) {
			blankview = mInflater.inflate(R.layout.listview_item_newslist,
					null);
			KuaiXun news = newsList.get(position);
			TextView title = ((TextView) blankview.findViewById(R.id.NewsTitle));
			TextView publishdate = ((TextView) blankview
					.findViewById(R.id.NewsTime));
			title.setText(news.getTitle());
			publishdate.setText(news.getUpdateTime());
		} else {
			blankview = mInflater.inflate(R.layout.listview_item_nextpage,
					null);
		}
		return blankview;
	}
}
