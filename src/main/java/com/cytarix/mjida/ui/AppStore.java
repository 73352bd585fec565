/*
 * Lists the AppFunc entries the server returns for the logged-in user's getShenfen() value, using
 * a ListView backed by AppFuncAdapter. initView binds the adapter to funcList. The background task
 * refills that same list in place, then onPostExecute calls notifyDataSetChanged. A cancelable
 * progress dialog covers the fetch, and cancelling it cancels the task. The left title button and
 * Back do not simply close: they start Main and then finish this screen.
 */
package com.cytarix.mjida.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.cytarix.mjida.CommAppConstants;
import com.cytarix.mjida.R;
import com.cytarix.mjida.adapter.AppFuncAdapter;
import com.cytarix.mjida.common.HttpClient;
import com.cytarix.mjida.common.exception.SystemException;
import com.cytarix.mjida.entity.AppFunc;
import com.wy.ui.impl.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class AppStore extends BaseActivity {
	TextView messageTime;
	TextView messageDetails;
	private TextView title;
	private Button titleLeftBtn;
	private Button titleRightBtn;
	private ProgressDialog progress;
	private ListView dListView;
	private SearchAppFuncListAsyncTask searchAppFuncListAsyncTask;
	/**
	 * Passed to AppFuncAdapter in initView. The task changes its contents in place rather than
	 * replacing the list.
	 */
	private List<AppFunc> funcList = new ArrayList<AppFunc>();
	private AppFuncAdapter listItemAdapter;
    
	private View.OnClickListener onTopTitleMenuClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int vid = v.getId();
			switch(vid) {
				case R.id.title_left_btn:
					// Unlike the About screens, going back here explicitly opens Main before
					// finishing.
					Intent intent = new Intent(AppStore.this, Main.class);
					AppStore.this.startActivity(intent);
					AppStore.this.finish();
					AppStore.this.overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
					break;
			}
		}
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.initTopTitleMenu();
		initContent();
		searchAppFuncListAsyncTask = new SearchAppFuncListAsyncTask();
		// onPostExecute calls notifyDataSetChanged on listItemAdapter, which initView creates, so
		// initView must have run before the task finishes.
		searchAppFuncListAsyncTask.execute();
	}
	
	@Override
	public void initView() {
		dListView = (ListView) findViewById(android.R.id.list);
		
		listItemAdapter = new AppFuncAdapter(AppStore.this, funcList);
		dListView.setAdapter(listItemAdapter);
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_appstore);
	}
	
	private void initTopTitleMenu() {
		messageTime = (TextView)findViewById(R.id.MessageTime);
		messageDetails = (TextView)findViewById(R.id.MessageDetails);
		titleLeftBtn = (Button)findViewById(R.id.title_left_btn);
		titleLeftBtn.setOnClickListener(onTopTitleMenuClick);
		titleRightBtn = (Button)findViewById(R.id.title_right_btn);
		titleRightBtn.setOnClickListener(onTopTitleMenuClick);
		title = (TextView)findViewById(R.id.title);
		titleLeftBtn.setVisibility(View.VISIBLE);
		titleRightBtn.setVisibility(View.GONE);
		title.setText(R.string.menu_add);
	}
	
	private void initContent() {
		
	}
	
	
	private class SearchAppFuncListAsyncTask extends AsyncTask<Void, Void, Void> {
		private boolean isCancel = false;
		private SystemException appException;

		@Override
		protected Void doInBackground(Void... arg0) {
			try {
				// Needs CommAppConstants.USER_USERINFO to be set. Its getShenfen() value decides
				// which entries the server returns.
				List<AppFunc> tempList = HttpClient.getfunclist(CommAppConstants.USER_USERINFO.getShenfen());
				// The list is cleared only after the fetch returns, so a fetch that throws leaves
				// the previous entries in place.
				funcList.clear();
				funcList.addAll(tempList);
			} catch (SystemException e) {
				appException = e;
			}
			return null;
		}

		@Override
		protected void onCancelled() {
			isCancel = true;
			// Dismissed here because onPostExecute does not run after cancellation.
			progress.dismiss();
		}
		
		@Override
		protected void onPostExecute(Void result) {
			if(!isCancel) {
				// Refreshes the rows from the entries doInBackground copied into funcList.
				listItemAdapter.notifyDataSetChanged();
				progress.dismiss();
				if(appException != null) {
					appException.makeToast(AppStore.this);
				}
			}
		}

		@Override
		protected void onPreExecute() {
			progress = ProgressDialog.show(AppStore.this, "", AppStore.this.getText(R.string.msg_searching));
			progress.setCancelable(true);
			progress.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					// Cancelling the dialog cancels the task stored in the activity field, which
					// onCreate assigned before execute().
					searchAppFuncListAsyncTask.cancel(true);
				} 
			});
		}
		
		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}
	}
	
	/**
	 * Keys other than Back, such as volume, are left to the system. Back behaves like the title button and opens Main.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back starts Main, then finishes, mirroring the left title button. Returning true
		// consumes the key.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(AppStore.this, Main.class);
			AppStore.this.startActivity(intent);
			this.finish();
			this.overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
		}
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
}
