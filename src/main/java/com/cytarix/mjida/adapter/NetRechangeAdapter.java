/*
 * Lists the IP addresses of one ContentUser with the balance, home address and MAC taken from each
 * address's info entry. It relies on a parallel layout: index i of getIp() names the key of the
 * map at index i of getIp_infoList(). removeItem deletes index i from both. Rows here have no
 * click handling.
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
import com.cytarix.mjida.entity.ContentUser;
import com.cytarix.mjida.entity.ContentUserIpInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class NetRechangeAdapter extends BaseAdapter {

	private ContentUser cUser;
	private Activity activity;
	private LayoutInflater mInflater;

	public NetRechangeAdapter(Activity activity, ContentUser user) {
		this.cUser = user;
		this.activity = activity;
		mInflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		// The row count follows the address array, so getIp_infoList() must hold at least as many
		// maps.
		return cUser.getIp().length;
	}

	public Object getItem(int position) {
		return cUser.getIp_infoList().get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public void removeItem(int position) {
		cUser.getIp_infoList().remove(position);
		// Copied out of the fixed-size Arrays.asList view so one element can be removed, then
		// stored back as a new, shorter array.
		ArrayList<String> ips = new ArrayList<String>(Arrays.asList(cUser.getIp()));
		ips.remove(position);
		cUser.setIp(ips.toArray(new String[0]));
		notifyDataSetChanged();
	}

	public View getView(final int position, View convertview, ViewGroup parent) {		
		
		View mView = mInflater.inflate(R.layout.listview_item_netrechange,
				null);
		
		TextView NetRechange_ip=(TextView)mView.findViewById(R.id.NetRechange_ip);
		TextView NetRechange_money = (TextView)mView.findViewById(R.id.NetRechange_money);
		TextView NetRechange_address = (TextView)mView.findViewById(R.id.NetRechange_address);
		TextView NetRechange_psyadd = (TextView)mView.findViewById(R.id.NetRechange_psyadd);
		
		final HashMap<String, ContentUserIpInfo> hm = cUser.getIp_infoList().get(position);
		// If the map at this index lacks the address key, ipInfo is null and the getters below
		// throw.
		final ContentUserIpInfo ipInfo = hm.get(cUser.getIp()[position]);
		
		NetRechange_ip.setText(cUser.getIp()[position]);
		// String.valueOf turns the balance into text, whatever its numeric type, before it reaches
		// setText.
		NetRechange_money.setText(String.valueOf(ipInfo.getLeft_money()));
		NetRechange_address.setText(ipInfo.getHome_addr());
		NetRechange_psyadd.setText(ipInfo.getMac());
		
		
		

		return mView;
	}


}
