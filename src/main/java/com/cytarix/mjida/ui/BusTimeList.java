/*
 * Shows a list of bus times loaded over the network and opens a detail screen for the tapped
 * entry. onCreate wires the title bar and starts SearchBusTimeListAsyncTask. Its onPreExecute
 * shows a cancellable progress dialog, its doInBackground fetches the list through HttpClient, and
 * its onPostExecute copies the result into busTimeList and refreshes the adapter. busTimeList is
 * the one list that both the adapter and the click handler read, so item positions map straight
 * onto entries. The back key and the left title button both finish with the same slide animation.
 */
package com.cytarix.mjida.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.cytarix.mjida.R;
import com.cytarix.mjida.adapter.BusTimeListAdapter;
import com.cytarix.mjida.common.HttpClient;
import com.cytarix.mjida.common.exception.SystemException;
import com.cytarix.mjida.entity.BusTime;
import com.wy.ui.impl.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class BusTimeList extends BaseActivity {
	private ListView dListView;
	private Button titleLeftBtn, titleRightBtn;
	private TextView title;
	/**
	 * Created once and handed to the adapter in initView. It is only cleared and refilled, never
	 * reassigned, so the adapter keeps reading the same object.
	 */
	private List<BusTime> busTimeList=new ArrayList<BusTime>();
	private SearchBusTimeListAsyncTask searchBusTimeListAsyncTask;
	private BusTimeListAdapter listItemAdapter;
	/**
	 * Only the left button acts. The right button is hidden in initTopTitleMenu, and any other id
	 * falls to the default case and does nothing.
	 */
	private View.OnClickListener onTopTitleMenuClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int vid = v.getId();
			switch (vid) {
			case R.id.title_left_btn:
				finish();
				overridePendingTransition(R.anim.push_left_in,R.anim.push_right_out);
				break;
			default:
				break;
			}
		}
	};
	private ProgressDialog progress;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// findViewById returns null unless the layout from setContentView() is already in place,
		// so these lookups need it set before they run.
		initTopTitleMenu();
		initContent();
		searchBusTimeListAsyncTask=new SearchBusTimeListAsyncTask();
		// The task is kept in a field so the progress dialog's cancel listener can reach it.
		searchBusTimeListAsyncTask.execute();
	}
	private void initTopTitleMenu() {
		titleLeftBtn = (Button) findViewById(R.id.title_left_btn);
		titleLeftBtn.setOnClickListener(onTopTitleMenuClick);
		titleRightBtn = (Button) findViewById(R.id.title_right_btn);
		titleRightBtn.setOnClickListener(onTopTitleMenuClick);
		title = (TextView) findViewById(R.id.title);
		titleLeftBtn.setVisibility(View.VISIBLE);
		titleRightBtn.setVisibility(View.GONE);
		title.setText(R.string.menu_xnbc);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes with the same slide-out animation as the left title button. Other keys,
		// such as volume, are left to the system.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			finish();
			overridePendingTransition(R.anim.push_left_in,R.anim.push_right_out);
		}
		// Returning true for back consumes the event, so the system does not handle it again after
		// finish().
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
	private void initContent() {
		
	}
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_newspage);
	}

	@Override
	public void initView() {
		dListView = (ListView)findViewById(android.R.id.list);
		listItemAdapter=new BusTimeListAdapter(this, busTimeList);
		dListView.setAdapter(listItemAdapter);
		dListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// position indexes busTimeList directly. This lines up with the adapter's rows
				// because no header views are added to this list.
				BusTime busTime=busTimeList.get(position);
				Intent intent = new Intent(BusTimeList.this,BusTimeDetail.class);
				Bundle bundle=new Bundle();
				// Both values sit in a nested bundle under the key "info", so the detail screen
				// has to read that bundle rather than plain extras.
				bundle.putString("id", busTime.getId());
				bundle.putString("address", busTime.getAddress());
				intent.putExtra("info", bundle);
				startActivity(intent);
				overridePendingTransition(R.anim.push_right_in,R.anim.push_left_out);
			}
		});
		listItemAdapter.notifyDataSetChanged();
	}
	
	private class SearchBusTimeListAsyncTask extends AsyncTask<Void, Void, Void> {
		/**
		 * Set only when the fetch throws. onPostExecute then shows it as a toast after dismissing
		 * the dialog.
		 */
		private SystemException appException;

		/**
		 * Set in onCancelled so that onPostExecute does nothing for a cancelled task.
		 */
		private boolean isCancel = false;
		/**
		 * Stays null if the fetch throws, and onPostExecute then keeps the old list.
		 */
		private List<BusTime> tempList;

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// Runs off the UI thread, so it only stores the result or the exception. All list
				// and view changes wait for onPostExecute.
				tempList = HttpClient.getbustimelist();
			} catch (SystemException e) {
				appException = e;
			}
			return null;
		}

		@Override
		protected void onCancelled() {
			isCancel = true;
			progress.dismiss();
		}

		@Override
		protected void onPostExecute(Void result) {
			if (!isCancel) {
				// The list is cleared and refilled here, on the UI thread, rather than reassigned,
				// so the adapter's list stays the same object. If the request threw, the previous
				// contents stay.
				if (tempList != null) {
					busTimeList.clear();
					busTimeList.addAll(tempList);
				}
				listItemAdapter.notifyDataSetChanged();
				progress.dismiss();
				if (appException != null) {
					appException.makeToast(BusTimeList.this);
				}
			} 
		}

		@Override
		protected void onPreExecute() {
			// onPreExecute runs on the UI thread before doInBackground, so progress is set before
			// onCancelled or onPostExecute can dismiss it.
			progress = ProgressDialog.show(BusTimeList.this, "", getText(R.string.msg_searching));
			progress.setCancelable(true);
			progress.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface arg0) {
					// cancel(true) also interrupts the background thread if the request is still
					// running. AsyncTask then calls onCancelled instead of onPostExecute.
					searchBusTimeListAsyncTask.cancel(true);
				}
			});

		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}
	}
}
