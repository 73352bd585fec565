/*
 * Backs a list with one month's salary lines, splitting each line into a key view and a value
 * view.
 */
package com.cytarix.mjida.salary.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytarix.mjida.R;

import java.util.List;

/**
 * 一个月的工资条，每行一条 "项目:金额"，冒号前后分列显示。
 */
public class SalaryAdapter extends BaseAdapter {

	private Context context;
	private List<String> list;

	public SalaryAdapter(Context context, List<String> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * This does not notify the list view; call notifyDataSetChanged afterwards so the new lines
	 * show.
	 */
	public void setData(List<String> list) {
		this.list = list;
	}

	public void clearAll() {
		// getCount reads a null list as zero rows.
		list = null;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public String getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_salary, null);
		}
		// The split happens only at the first colon, so "Bonus:1:2" gives "Bonus" and "1:2". Every
		// line needs a colon, or entry[1] does not exist.
		String[] entry = list.get(position).split(":", 2);
		((TextView) convertView.findViewById(R.id.key)).setText(entry[0]);
		((TextView) convertView.findViewById(R.id.value)).setText(entry[1]);
		return convertView;
	}
}
