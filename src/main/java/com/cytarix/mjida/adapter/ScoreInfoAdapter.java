/*
 * Shows course score records using the view-holder pattern. A row is inflated only when the
 * ListView has none to recycle. Its six text views are found once and stored in the row's tag, and
 * later calls fetch them back from the tag. Each record's name, score, property, credit, point and
 * flag strings are then copied into those views.
 */
package com.cytarix.mjida.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytarix.mjida.R;
import com.cytarix.mjida.entity.ScoreInfoList;

import java.util.List;

public class ScoreInfoAdapter extends BaseAdapter {

	private List<ScoreInfoList> scoreList;
	/**
	 * Holds the holder for the row currently being bound. getView overwrites it on each call, so
	 * it is only meaningful during that call.
	 */
	private ButtonViewHolder holder;
	private Activity activity;
	private LayoutInflater mInflater;

	public ScoreInfoAdapter(Activity activity, List<ScoreInfoList> SearchList) {
		this.scoreList = SearchList;
		this.activity = activity;
		mInflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return scoreList.size();
	}

	public Object getItem(int position) {
		return scoreList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public void removeItem(int position) {
		scoreList.remove(position);
		notifyDataSetChanged();
	}

	public View getView(final int position, View convertview, ViewGroup parent) {
		if (convertview != null) {
			// A recycled row carries a holder, because every row this adapter inflates is tagged
			// before it is returned.
			holder = (ButtonViewHolder) convertview.getTag();
		} 
		else
		{
			convertview = mInflater.inflate(R.layout.listview_item_scoreinfo,null);
			holder = new ButtonViewHolder();
			holder.Name = (TextView) convertview.findViewById(R.id.scoreinfo_name);
			holder.score = (TextView) convertview.findViewById(R.id.scoreinfo_score);
			holder.property = (TextView) convertview.findViewById(R.id.scoreinfo_property);
			holder.flag = (TextView) convertview.findViewById(R.id.scoreinfo_flag);
			holder.point = (TextView) convertview.findViewById(R.id.scoreinfo_scorepoint);
			holder.credit = (TextView) convertview.findViewById(R.id.scoreinfo_credit);
			// The holder must be attached here, or the recycled branch above would read a missing
			// tag.
			convertview.setTag(holder);
		}

		ScoreInfoList item = scoreList.get(position);		
		// For a null entry nothing is set. A new row keeps the layout's own texts, and a recycled
		// row keeps the values of the record it last showed.
		if (item != null) {
			holder.Name.setText(item.getScoreName());
			holder.score.setText(item.getScore());
			holder.property.setText(item.getScoreProperty());
			holder.credit.setText(item.getScoreCredit());
			holder.point.setText(item.getScorePoint());
			holder.flag.setText(item.getScoreFalg());
		}

		return convertview;
	}

	/**
	 * Caches the six TextViews of one row so findViewById runs once per inflated row, not on every
	 * bind.
	 */
	private class ButtonViewHolder {

		TextView Name;
		TextView score;
		TextView property;
		TextView flag;
		TextView point;
		TextView credit;

	}

}
