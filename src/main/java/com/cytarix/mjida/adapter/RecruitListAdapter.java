/*
 * Shows recruitment notices with the same row layout and view ids as the news list, plus one
 * trailing next-page row. The row count is the list size plus one. getView treats the last
 * position as that extra row rather than a notice. Notices flagged as top get a red bracketed
 * prefix on their title.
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
import com.cytarix.mjida.entity.Recruit;

import java.util.List;

public class RecruitListAdapter extends BaseAdapter {

	private List<Recruit> recruitList;
	private Activity activity;
	private LayoutInflater mInflater;

	public RecruitListAdapter(Activity activity, List<Recruit> recruitList) {
		this.recruitList = recruitList;
		this.activity = activity;
		mInflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	public int getCount() {
		// Three notices give a count of 4: positions 0 to 2 are notices and position 3 is the
		// next-page row.
		return recruitList.size() + 1;
	}

	public Object getItem(int position) {
		return recruitList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * position indexes recruitList, so it must be below recruitList.size(). The trailing row
	 * cannot be removed this way.
	 */
	public void removeItem(int position) {
		recruitList.remove(position);
		notifyDataSetChanged();
	}

	public View getView(final int position, View convertview, ViewGroup parent) {
		View mView;
		if (position != getCount()-1) {
			// Reuses the news row layout, so the news view ids are looked up below.
			mView = mInflater.inflate(R.layout.listview_item_newslist, null);
			Recruit recruit = recruitList.get(position);
			TextView title = (TextView) mView.findViewById(R.id.NewsTitle);
			TextView depart = (TextView) mView.findViewById(R.id.NewsType);
			TextView publishdate = (TextView) mView.findViewById(R.id.NewsTime);
			
			if(recruit.getFlgtop())
			{
				SpannableStringBuilder strTitle = new SpannableStringBuilder("[置顶]"+recruit.getTitle()); 
				ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
				// Red covers characters 0 up to but not including 4, which is the whole
				// four-character prefix. SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted at
				// either edge out of the span.
				strTitle.setSpan(redSpan, 0, 4,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				title.setText(strTitle);
			}
			else
			{
			    title.setText(recruit.getTitle());
			}
			
			depart.setText(recruit.getDepart());
			publishdate.setText(recruit.getPublishdate());
		}
		else {
			mView = mInflater.inflate(R.layout.listview_item_nextpage, null);
		}
		return mView;
	}

}
