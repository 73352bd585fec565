/*
 * Supplies a caller-built list of fragments to a view pager, one page per list entry, in list
 * order; a null list yields zero pages.
 */
package com.cytarix.mjida.salary.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class SalaryPagerAdapter extends FragmentPagerAdapter {

	private List<Fragment> list;
	@SuppressWarnings("unused")
	private FragmentManager fm;

	/**
	 * The manager goes to the superclass, which attaches and detaches the page fragments.
	 */
	public SalaryPagerAdapter(FragmentManager fm,List<Fragment> list) {
		super(fm);
		if (list != null) {
			this.list = list;
		}
		this.fm = fm;

	}

	@Override
	public Fragment getItem(int position) {
		return list != null ? list.get(position) : null;
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

}
