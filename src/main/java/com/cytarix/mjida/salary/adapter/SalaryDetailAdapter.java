/*
 * Backs a list view with Salary items, showing each item's name in a row inflated from the
 * item_salarypay layout and reusing recycled rows through a ViewHolder kept in the row's tag. A
 * null list counts as empty in getCount.
 */
package com.cytarix.mjida.salary.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytarix.mjida.R;
import com.cytarix.mjida.salary.entity.Salary;

import java.util.List;

public class SalaryDetailAdapter extends BaseAdapter{

	Context context;
	List<Salary> list;
	
	/**
	 * The list is stored by reference, not copied, so a null argument leaves the field null.
	 */
	public SalaryDetailAdapter(Context context,List<Salary> list){
		if(list!=null){
			this.list=list;
		}
		this.context=context;
	}
	@Override
	public int getCount() {
		return list!=null?list.size():0;
	}

	@Override
	public Salary getItem(int position) {
		return list!=null?list.get(position):null;
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int position, View convertview, ViewGroup group) {
		ViewHolder holder;
		// A row is inflated only when no recycled view is offered; a recycled row already carries
		// its holder as tag, so the name view lookup is skipped.
		if(convertview==null){
			convertview=View.inflate(context, R.layout.item_salarypay, null);
			holder=new ViewHolder();
			holder.name=(TextView) convertview.findViewById(R.id.item_pro_name);
			convertview.setTag(holder);
		}else{
			holder=(ViewHolder) convertview.getTag();
		}
		
		Salary s=list.get(position);
		holder.name.setText(s.getName());
		
		return convertview;
	}
	
	/**
	 * Caches the row's name view so findViewById runs once per inflated row.
	 */
	class ViewHolder{
		TextView name;
	}

}
