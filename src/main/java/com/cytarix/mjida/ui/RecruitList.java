/*
 * Lists recruitment postings of one category, fetched page by page in the background and appended
 * to a list view. The category code and display name come from the starting intent; the name
 * becomes the title and, through it, the "type" string handed to the detail page. Each load runs a
 * fresh task behind a cancelable progress dialog. Tapping the last row loads the next page, and
 * tapping any other row opens RecruitDetailPage with that posting's fields in an "info" bundle.
 * The page counter and the shared list carry state across loads.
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
import com.cytarix.mjida.adapter.RecruitListAdapter;
import com.cytarix.mjida.common.HttpClient;
import com.cytarix.mjida.common.exception.SystemException;
import com.cytarix.mjida.entity.Recruit;
import com.wy.ui.impl.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 招聘页
 */
public class RecruitList extends BaseActivity {

	private Button titleLeftBtn;
	private Button titleRightBtn;
	private TextView title;
	private ListView dListView;
	private ProgressDialog progress;

	/**
	 * Sent with every list request to pick the category; RecruitType passes "1", "2" or "3".
	 */
	private String type;
	private String name;
	/**
	 * Starts at 0 and is advanced before each request, so the first fetch asks for page 1, the
	 * second for page 2. A failed or cancelled request steps it back, so the next load asks for
	 * that page again.
	 */
	private int page;

	// 显示的列表元素信息
	private List<Recruit> recruitList = new ArrayList<Recruit>();
	// 显示的列表适配器
	private RecruitListAdapter listItemAdapter;
	/**
	 * Replaced before each load; the dialog's cancel listener reads this field, so it cancels the
	 * task most recently started.
	 */
	private SearchMessageListAsyncTask searchMessageListAsyncTask;

	private View.OnClickListener onTopTitleMenuClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int vid = v.getId();
			Intent intent;
			switch (vid) {
			case R.id.title_left_btn:
				finish();
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_right_out);
				break;
			case R.id.title_right_btn:
				// The right button is set to GONE in initTopTitleMenu, so this branch runs only if
				// that button is made visible again.
				intent = new Intent(RecruitList.this, Newsech.class);
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getExtras() must not be null and must hold both strings; RecruitType always supplies
		// type and name.
		type = getIntent().getExtras().getString("type");
		name = getIntent().getExtras().getString("name");
		initTopTitleMenu();
		initContent();
		searchMessageListAsyncTask = new SearchMessageListAsyncTask();
		// The first load starts right away, asking for page 1.
		searchMessageListAsyncTask.execute();
	}

	private void initTopTitleMenu() {
		titleLeftBtn = (Button) findViewById(R.id.title_left_btn);
		titleLeftBtn.setOnClickListener(onTopTitleMenuClick);
		titleRightBtn = (Button) findViewById(R.id.title_right_btn);
		titleRightBtn.setOnClickListener(onTopTitleMenuClick);
		title = (TextView) findViewById(R.id.title);
		titleLeftBtn.setVisibility(View.VISIBLE);
		titleRightBtn.setVisibility(View.GONE);
		title.setText(name);
	}

	/**
	 * Keys other than Back, such as volume, are left to the system; Back closes with the slide-out
	 * animation.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.push_left_in,
					R.anim.push_right_out);
		}
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	private void initContent() {

	}

	public void setContentView() {
		this.setContentView(R.layout.activity_recruitpage);
	}

	public void initView() {
		dListView = (ListView) findViewById(android.R.id.list);
		// The adapter is given recruitList, the same list that each finished load appends to.
		listItemAdapter = new RecruitListAdapter(RecruitList.this, recruitList);
		dListView.setAdapter(listItemAdapter);
		dListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The last adapter position starts another load instead of opening a posting;
				// positions below it index recruitList directly, so with a count of 11, position
				// 10 loads more and positions 0 to 9 open postings.
				if (position == listItemAdapter.getCount() - 1) {
					searchMessageListAsyncTask = new SearchMessageListAsyncTask();
					searchMessageListAsyncTask.execute();
				} else {
					Recruit recruit = recruitList.get(position);
					Intent intent = new Intent(RecruitList.this,
							RecruitDetailPage.class);
					Bundle bundle = new Bundle();
					// The title text, which is the category name, goes out as "type"; the detail
					// page shows it with 详情 appended.
					bundle.putString("type", title.getText().toString());
					bundle.putString("title", recruit.getTitle());
					bundle.putString("depart", recruit.getDepart());
					bundle.putString("time", recruit.getPublishdate());
					// The detail page fetches the posting body from this link.
					bundle.putString("link", recruit.getLink());
					intent.putExtra("info", bundle);
					startActivity(intent);
					overridePendingTransition(R.anim.push_right_in,
							R.anim.push_left_out);
				}
			}
		});
		listItemAdapter.notifyDataSetChanged();
	}

	private class SearchMessageListAsyncTask extends
			AsyncTask<Void, Void, Void> {
		private boolean isCancel = false;
		private SystemException appException;
		/**
		 * Stays null when the request throws; onPostExecute then adds nothing and only reports the
		 * error.
		 */
		private List<Recruit> tempList;

		protected Void doInBackground(Void... params) {
			try {
				page++;
				tempList = HttpClient.getrecruitlist(page, type);
			} catch (SystemException e) {
				// For example, a failure while fetching page 3 leaves page at 2.
				page--;
				appException = e;
			}
			return null;
		}

		@Override
		protected void onCancelled() {
			// Keeps onPostExecute from adding this page's rows.
			isCancel = true;
			// The page's rows are dropped, so the next load asks for it again.
			if (tempList != null)
				page--;
			progress.dismiss();
		}

		@Override
		protected void onPostExecute(Void result) {
			if (!isCancel) {
				// Each page is appended on the UI thread, never replacing earlier ones, so the
				// list grows with every load.
				if (tempList != null)
					recruitList.addAll(tempList);
				// The adapter is refreshed on every finished load, including a failed one that
				// added no rows.
				listItemAdapter.notifyDataSetChanged();
				// The dialog is closed before any error toast appears.
				progress.dismiss();
				// 显示错误信息
				if (appException != null)
					appException.makeToast(RecruitList.this);
			}
		}

		@Override
		protected void onPreExecute() {
			progress = ProgressDialog.show(RecruitList.this, "",
					RecruitList.this.getText(R.string.msg_searching));
			// Each load assigns the field before calling execute, so when this listener fires it
			// cancels the task that opened this dialog.
			progress.setCancelable(true);
			progress.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface arg0) {
					searchMessageListAsyncTask.cancel(true);
				}
			});
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}

	}

}
