/*
 * Shows a list of strings, one per row. Each row's background is chosen by its place in the list,
 * so the rows draw as a grouped block with distinct first, middle and last pieces.
 */
package com.cytarix.mjida.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytarix.mjida.R;

import java.util.List;

public class NetViewAdapter extends BaseAdapter {

	private List<String> searchList;
	private Activity activity;
	private LayoutInflater mInflater;

	public NetViewAdapter(Activity activity, List<String> SearchList) {
		this.searchList = SearchList;
		this.activity = activity;
		mInflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return searchList.size();
	}

	public Object getItem(int position) {
		return searchList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Removing shifts later rows up. notifyDataSetChanged rebinds them, so backgrounds are
	 * recomputed for the new first and last positions.
	 */
	public void removeItem(int position) {
		searchList.remove(position);
		notifyDataSetChanged();
	}

	public View getView(final int position, View convertview, ViewGroup parent) {
		
		
		View mView = mInflater.inflate(R.layout.listview_item_netview,
				null);
		
		String st=searchList.get(position);	
		
		TextView web=(TextView)mView.findViewById(R.id.NetView_web);
		web.setText(st);
		RelativeLayout netview_listitem=(RelativeLayout)mView.findViewById(R.id.netview_listitem);
		// The checks run in this order, so a single row gets the first-item background. With three
		// rows, position 0 gets the first background, 1 the middle one and 2 the last.
		if(position==0){
			netview_listitem.setBackgroundResource(R.drawable.preference_first_item);
		}else if(position==getCount()-1){
			netview_listitem.setBackgroundResource(R.drawable.preference_last_item);
		}else{
			netview_listitem.setBackgroundResource(R.drawable.preference_item);
		}
		return mView;
	}

}
