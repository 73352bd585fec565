/*
 * Shows score records from a caller-owned list, one new row per position with the lesson name, the
 * score and the start year. Empty score or year strings are replaced with fixed placeholder texts
 * so neither field is shown blank.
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
import com.cytarix.mjida.entity.YJSScore;

import java.util.List;

public class ScoreWatchAdapter extends BaseAdapter {

	private List<YJSScore> scoreList;
	private Activity activity;
	private LayoutInflater mInflater;

	public ScoreWatchAdapter(Activity activity, List<YJSScore> SearchList) {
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
		
		View mView = mInflater.inflate(R.layout.listview_item_scorelist,null);
		
		YJSScore score=scoreList.get(position);
		TextView name = (TextView)mView.findViewById(R.id.score_name);
		TextView score_result = (TextView)mView.findViewById(R.id.score_result);
		TextView date = (TextView)mView.findViewById(R.id.score_date);
		
		name.setText(score.getLessonname());
		
		// The score is compared with equals, so a null score throws here. An empty string shows
		// the not-entered placeholder instead.
		if(score.getScore().equals("")){
			score_result.setText("未录入");
		}else
		{
			score_result.setText(score.getScore());
		}
		
		// The same pattern applies to the year: an empty string gets its own placeholder, and a
		// null year throws.
		if(score.getBeginyear().equals("")){
			date.setText("未开课");
		}else
		{
			// A non-empty year Y is shown as 开课学年:Y学年, with the fixed prefix and suffix around it.
			date.setText("开课学年:" + score.getBeginyear() + "学年" );
		}
		
		return mView;
	}
}
