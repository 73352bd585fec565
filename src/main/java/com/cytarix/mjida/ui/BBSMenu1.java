/*
 * Shows a menu fetched with HttpClient.getbbsmenu1 and opens the chosen entry on a new screen.
 * onCreate sets up the title bar and starts a SearchBBSMenuListAsyncTask. The task fetches the
 * menu off the UI thread, then on the UI thread replaces the contents of menuList and notifies
 * listItemAdapter. A tapped entry whose link is "HOME" opens BBSHomeTopicList; any other entry
 * opens BBSMenu2. Either way, the entry's title and link go along as the "name" and "link" extras.
 */
package com.cytarix.mjida.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.cytarix.mjida.R;
import com.cytarix.mjida.adapter.BBSMenuAdapter;
import com.cytarix.mjida.common.HttpClient;
import com.cytarix.mjida.common.exception.SystemException;
import com.cytarix.mjida.entity.BBSMenu;
import com.wy.ui.impl.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class BBSMenu1 extends BaseActivity {
	private TextView title;
	private Button titleLeftBtn;
	private Button titleRightBtn;
	private SearchBBSMenuListAsyncTask searchBBSMenuListAsyncTask;
	/**
	 * List given to listItemAdapter; the task replaces its contents on the UI thread only.
	 */
	private List<BBSMenu> menuList = new ArrayList<BBSMenu>();
	private BBSMenuAdapter listItemAdapter;//适配器
	private ListView dListView;
	private ProgressDialog progress;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTopTitleMenu();
		initContent();
		// The task is created and kept in a field so the dialog's cancel listener can cancel it.
		searchBBSMenuListAsyncTask = new SearchBBSMenuListAsyncTask();
		searchBBSMenuListAsyncTask.execute();
	}
	
	private void initTopTitleMenu() {
		titleLeftBtn = (Button) findViewById(R.id.title_left_btn);
		titleLeftBtn.setOnClickListener(onTopTitleMenuClick);
		titleRightBtn = (Button) findViewById(R.id.title_right_btn);
		titleRightBtn.setOnClickListener(onTopTitleMenuClick);
		title = (TextView) findViewById(R.id.title);
		titleLeftBtn.setVisibility(View.VISIBLE);
		titleRightBtn.setVisibility(View.GONE);
		// The title comes from a string resource, not from an intent extra.
		title.setText(R.string.menu_bbs);
	}
	
	// 顶部菜单
	private OnClickListener onTopTitleMenuClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			int vid = v.getId();
			switch (vid) {
			// Only the left button has a case; the right one is hidden.
			case R.id.title_left_btn:
				finish();
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_right_out);
				break;
			}
		}
	};

	private void initContent() {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes with the same slide as the title button. Other keys,
		// such as volume, are left to the system.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.push_left_in,
					R.anim.push_right_out);
		}
		// True for back marks the key as handled, so the system does not run its own back handling
		// too; other keys go to super.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_bbsmenu1);
	}

	@Override
	public void initView() {
		dListView = (ListView) findViewById(android.R.id.list);
		// bind the adapter
		listItemAdapter = new BBSMenuAdapter(this, menuList);
		dListView.setAdapter(listItemAdapter);
		// set handlers
		dListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Looks up the tapped entry in menuList by position; a null entry is ignored.
				BBSMenu menu = menuList.get(position);
				if (menu != null) {
					Intent detailintent;
					// "HOME" sends the entry to the topic list screen, which treats that link as
					// the home list. Every other link opens the second-level menu instead.
					if(menu.getLink().equals("HOME")){
						detailintent = new Intent(BBSMenu1.this, BBSHomeTopicList.class);
						detailintent.putExtra("name", menu.getTitle());
						detailintent.putExtra("link", menu.getLink());
					}else{
						detailintent = new Intent(BBSMenu1.this, BBSMenu2.class);
						detailintent.putExtra("name", menu.getTitle());
						detailintent.putExtra("link", menu.getLink());
					}
					// Both branches set the same two extras, so only the target screen differs.
					startActivity(detailintent);
					overridePendingTransition(R.anim.push_right_in,
							R.anim.push_left_out);
				}
			}
		});
	}
	
	private class SearchBBSMenuListAsyncTask extends AsyncTask<Void, Void, Void> {
		/**
		 * Holds a fetch failure until onPostExecute can show it as a toast on the UI thread.
		 */
		private SystemException appException;
		private boolean isCancel = false;
		private List<BBSMenu> tempList;

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// Runs off the UI thread; only SystemException is caught, leaving tempList null.
				tempList = HttpClient.getbbsmenu1();
			} catch (SystemException e) {
				appException = e;
			}
			return null;
		}

		@Override
		protected void onCancelled() {
			isCancel = true;
			// onPostExecute is skipped for a cancelled task, so the dialog is closed here.
			progress.dismiss();
		}

		@Override
		protected void onPostExecute(Void result) {
			if (!isCancel) {
				// Clear before addAll, so another run replaces the menu instead of duplicating it.
				// A failed fetch leaves tempList null and the menu as it was.
				if (tempList != null) {
					menuList.clear();
					menuList.addAll(tempList);
				}
				// Notifies even when tempList is null; the adapter then redraws the unchanged
				// menu.
				listItemAdapter.notifyDataSetChanged();
				progress.dismiss();
				if (appException != null) {
					appException.makeToast(BBSMenu1.this);
				}
			}
		}

		@Override
		protected void onPreExecute() {
			// Shown on the UI thread before the fetch and closed by onPostExecute or onCancelled.
			progress = ProgressDialog.show(BBSMenu1.this, "",
					getText(R.string.msg_searching));
			// Cancelling the dialog runs the listener below, which cancels the task with
			// interruption allowed.
			progress.setCancelable(true);
			progress.setOnCancelListener(new OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					searchBBSMenuListAsyncTask.cancel(true);
				}
			});
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}
	}

}
