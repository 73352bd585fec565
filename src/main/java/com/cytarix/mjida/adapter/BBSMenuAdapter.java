/*
 * Feeds a list view from a list of BBSMenu items, one row per item with its title in the Name text
 * view. The adapter uses the caller's list itself, so changes to that list show once the view is
 * refreshed.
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
import com.cytarix.mjida.entity.BBSMenu;

import java.util.List;

/**
 * BBS版块列表：每行显示一个版块名称
 */
public class BBSMenuAdapter extends BaseAdapter {

	private List<BBSMenu> menuList;
	private LayoutInflater mInflater;

	public BBSMenuAdapter(Activity activity, List<BBSMenu> menuList) {
		this.menuList = menuList;
		mInflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return menuList.size();
	}

	public Object getItem(int position) {
		return menuList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Every call inflates a new row and ignores convertView, so a row never carries text left
		// over from another position.
		View mView = mInflater.inflate(R.layout.listview_item_bbsmenulist, null);
		((TextView) mView.findViewById(R.id.Name)).setText(menuList.get(position).getTitle());
		return mView;
	}
}
