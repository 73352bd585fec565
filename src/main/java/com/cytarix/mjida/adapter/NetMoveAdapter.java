/*
 * Lists the IP addresses of one ContentUser. Each row shows the address and the network area from
 * its info entry, plus a button that opens NetMoveEdit for that address. Rows depend on two
 * parallel structures in the user: the getIp() array sets the count, and getIp_infoList() holds,
 * at the same index, a map keyed by that address string. removeItem trims both at the same index
 * so they stay aligned.
 */
package com.cytarix.mjida.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytarix.mjida.R;
import com.cytarix.mjida.entity.ContentUser;
import com.cytarix.mjida.entity.ContentUserIpInfo;
import com.cytarix.mjida.ui.NetMoveEdit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class NetMoveAdapter extends BaseAdapter {

	private ContentUser cUser;
	private Activity activity;
	private LayoutInflater mInflater;

	public NetMoveAdapter(Activity activity, ContentUser user) {
		this.cUser = user;
		this.activity = activity;
		mInflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		// The count comes from the address array, not the info list. The two must be the same
		// length, or getView will index past the end of one of them.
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
		// Arrays.asList gives a fixed-size view, so it is copied into an ArrayList before
		// removing. The result is then turned back into a new, shorter array for the user.
		ArrayList<String> ips = new ArrayList<String>(Arrays.asList(cUser.getIp()));
		ips.remove(position);
		cUser.setIp(ips.toArray(new String[0]));
		notifyDataSetChanged();
	}

	public View getView(final int position, View convertview, ViewGroup parent) {		
		
		View mView = mInflater.inflate(R.layout.listview_item_netmove,
				null);
		
		TextView netmove_area=(TextView)mView.findViewById(R.id.netmove_area);
		TextView netmove_ip = (TextView)mView.findViewById(R.id.netmove_ip);
		
		final HashMap<String, ContentUserIpInfo> hm = cUser.getIp_infoList().get(position);
		// The map at this index is looked up with the address at the same index. If that key is
		// missing, ipInfo is null and the getNet_area call below throws.
		final ContentUserIpInfo ipInfo = hm.get(cUser.getIp()[position]);
		netmove_area.setText(ipInfo.getNet_area());
		netmove_ip.setText(cUser.getIp()[position]);
		
		View netmove_ok=mView.findViewById(R.id.netmove_ok);
		
		
		netmove_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Everything the edit screen needs is packed into one Bundle stored under the
				// extra key info. The address is read from the user again at click time, not when
				// the row was bound.
				Intent intent = new Intent(activity,NetMoveEdit.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("ipinfo", ipInfo);
				bundle.putString("ip",cUser.getIp()[position]);
				bundle.putString("shenfen", cUser.getShenfen());
				bundle.putString("sno", cUser.getXuehao());
				bundle.putString("class", cUser.getClasss());
				intent.putExtra("info", bundle);
				activity.startActivity(intent);  
				// Called right after startActivity so the slide animations apply to this
				// transition.
				activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			}
		});

		return mView;
	}


}
