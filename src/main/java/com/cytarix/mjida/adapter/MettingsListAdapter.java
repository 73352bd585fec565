/*
 * Feeds a ListView with meeting records. The list passed to the constructor is held by reference,
 * and its size is the row count. Each getView call inflates one row and copies eight text fields
 * of the record at that position into it.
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
import com.cytarix.mjida.entity.Mettings;

import java.util.List;

public class MettingsListAdapter extends BaseAdapter {

	private List<Mettings> mettingsList;
	private Activity activity;
	/**
	 * Obtained once from the activity in the constructor and reused by every getView call.
	 */
	private LayoutInflater mInflater;

	public MettingsListAdapter(Activity activity, List<Mettings> mettingsList) {
		this.mettingsList = mettingsList;
		this.activity = activity;
		mInflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	public int getCount() {
		return mettingsList.size();
	}

	public Object getItem(int position) {
		return mettingsList.get(position);
	}

	public long getItemId(int position) {
		// The id is only the position, so it is not tied to a particular meeting and shifts if the
		// list changes.
		return position;
	}

	public View getView(final int position, View convertview, ViewGroup parent) {
		// A new row is inflated on every call and convertview is not used. With a null parent, the
		// inflater does not apply the layout root's own layout parameters.
		View mView = mInflater.inflate(R.layout.listview_item_mettingslist,
				null);

		TextView tv_meetingTime = (TextView) mView
				.findViewById(R.id.listview_item_mettings_meetingTime);
		TextView tv_convener = (TextView) mView
				.findViewById(R.id.listview_item_mettings_convener);
		TextView tv_organizers = (TextView) mView
				.findViewById(R.id.listview_item_mettings_organizers);
		TextView tv_location = (TextView) mView
				.findViewById(R.id.listview_item_mettings_location);
		TextView tv_content = (TextView) mView
				.findViewById(R.id.listview_item_mettings_content);
		TextView tv_leaderShips = (TextView) mView
				.findViewById(R.id.listview_item_mettings_leaderShips);
		TextView tv_participants = (TextView) mView
				.findViewById(R.id.listview_item_mettings_participants);
		TextView tv_forwardingRange = (TextView) mView
				.findViewById(R.id.listview_item_mettings_forwardingRange);

		// Looked up by position in the shared list, so position must be below mettingsList.size().
		// The setText calls below can run in any order because each targets its own view.
		Mettings metting = mettingsList.get(position);

		tv_meetingTime.setText(metting.getMeetingTime());
		tv_content.setText(metting.getContent());
		tv_convener.setText(metting.getConvener());
		tv_forwardingRange.setText(metting.getForwardingRange());
		tv_leaderShips.setText(metting.getLeaderShips());
		tv_location.setText(metting.getLocation());
		tv_organizers.setText(metting.getOrganizers());
		tv_participants.setText(metting.getParticipants());
		return mView;
	}

}
