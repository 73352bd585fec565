/*
 * Shows students from a caller-owned list, one freshly inflated row per position. Each row holds
 * the name, the faculty name and a line joining grade and major. removeItem deletes from that same
 * list and asks the ListView to redraw.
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
import com.cytarix.mjida.entity.MyStu;

import java.util.List;

public class MyStuAdapter extends BaseAdapter {

	private List<MyStu> stuList;
	private Activity activity;
	private LayoutInflater mInflater;

	public MyStuAdapter(Activity activity, List<MyStu> SearchList) {
		this.stuList = SearchList;
		this.activity = activity;
		mInflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return stuList.size();
	}

	public Object getItem(int position) {
		return stuList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Changes the list the caller passed in, so the caller sees the removal too. position must be
	 * a valid index or List.remove throws.
	 */
	public void removeItem(int position) {
		stuList.remove(position);
		notifyDataSetChanged();
	}

	public View getView(final int position, View convertview, ViewGroup parent) {		
		
		View mView = mInflater.inflate(R.layout.listview_item_mystulist,
				null);
		
		MyStu stu=stuList.get(position);	
		TextView name=(TextView)mView.findViewById(R.id.stu_name);
		TextView xymc = (TextView)mView.findViewById(R.id.stu_xymc);
		TextView zymc = (TextView)mView.findViewById(R.id.stu_zymc);
		
		name.setText(stu.getXm());
		xymc.setText(stu.getYxsmc());
		// Grade and major are joined with a fixed character between them; for example, grade G and
		// major M become G级M.
		zymc.setText(stu.getGrade() + "级" + stu.getZymc());
		return mView;
	}
}
