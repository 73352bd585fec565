/*
 * Shows the signed-in user's record in a list, loading it on a background task behind a
 * cancellable progress dialog. onCreate sets up the title bar and starts SearchUserInfoAsyncTask,
 * which reads the user held in CommAppConstants.USER_USERINFO into cUser. Back on the UI thread,
 * the task wraps cUser in a NetMoveAdapter and attaches it to dListView. The left title button and
 * the Back key both close the screen with the same slide animation.
 */
package com.cytarix.mjida.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.cytarix.mjida.CommAppConstants;
import com.cytarix.mjida.R;
import com.cytarix.mjida.adapter.NetMoveAdapter;
import com.cytarix.mjida.common.exception.SystemException;
import com.cytarix.mjida.entity.ContentUser;
import com.wy.ui.impl.BaseActivity;

public class NetMove extends BaseActivity {
	private Button titleLeftBtn;
	private Button titleRightBtn;
	private TextView title;
	private ListView dListView;
	/**
	 * Created in the task's onPreExecute and dismissed in onCancelled or onPostExecute; cancelling
	 * it by the user cancels the task.
	 */
	private ProgressDialog progress;
	private NetMoveAdapter listItemAdapter;
	private SearchUserInfoAsyncTask searchUserInfoAsyncTask;
	/**
	 * Written on the background thread in doInBackground and read on the UI thread in
	 * onPostExecute.
	 */
	private ContentUser cUser;

	private View.OnClickListener onTopTitleMenuClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			final int vid = v.getId();
			switch (vid) {
			case R.id.title_left_btn:
				finish();
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_right_out);
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTopTitleMenu();

		initContent();

		searchUserInfoAsyncTask = new SearchUserInfoAsyncTask();
		searchUserInfoAsyncTask.execute();
	}

	private void initTopTitleMenu() {
		titleLeftBtn = (Button) findViewById(R.id.title_left_btn);
		titleLeftBtn.setOnClickListener(onTopTitleMenuClick);
		titleRightBtn = (Button) findViewById(R.id.title_right_btn);
		titleRightBtn.setOnClickListener(onTopTitleMenuClick);
		title = (TextView) findViewById(R.id.title);

		titleLeftBtn.setVisibility(View.VISIBLE);
		titleRightBtn.setVisibility(View.GONE);
		title.setText(R.string.netmove);
	}

	private void initContent() {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen with the same slide-out animation as the left title button, and
		// returns true so the key is consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.push_left_in,
					R.anim.push_right_out);
		}
		// Keys other than Back, such as volume, are left to the system.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	@Override
	public void setContentView() {
		super.setContentView(R.layout.activity_netmove);

	}

	@Override
	public void initView() {
		// dListView is assigned only here, and onPostExecute sets the adapter on it, so initView
		// must run before the task completes.
		dListView = (ListView) this.findViewById(android.R.id.list);
		dListView.setSelector(android.R.color.transparent);
	}

	private class SearchUserInfoAsyncTask extends AsyncTask<Void, Void, Void> {
		private boolean isCancel = false;
		private SystemException appException;

		@Override
		protected Void doInBackground(Void... params) {
			// No network call: the user comes from the shared static in CommAppConstants, so the
			// dialog only covers this copy.
			cUser = CommAppConstants.USER_USERINFO;
			return null;
		}

		@Override
		protected void onCancelled() {
			isCancel = true;
			progress.dismiss();
		};

		@Override
		protected void onPostExecute(Void v) {

			listItemAdapter = new NetMoveAdapter(NetMove.this, cUser);
			dListView.setAdapter(listItemAdapter);
			if (!isCancel) {
				listItemAdapter.notifyDataSetChanged();

				progress.dismiss();
				if (appException != null) {
					appException.makeToast(NetMove.this);
				}
			}
		};

		@Override
		protected void onPreExecute() {
			progress = ProgressDialog.show(NetMove.this, "",
					getText(R.string.msg_searching));
			progress.setCancelable(true);
			progress.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					// cancel(true) makes AsyncTask call onCancelled instead of onPostExecute,
					// which dismisses the dialog and sets isCancel.
					searchUserInfoAsyncTask.cancel(true);
				}

			});
		};

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);

		}

	}

}
