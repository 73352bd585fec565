/*
 * Shows a news category as a list that grows by one page from HttpClient.getnewslist per load. The
 * intent's "type" extra picks the title and the request category. onCreate starts the first load,
 * tapping the last list row starts another, and any other row opens NewsDetailPage. Each load runs
 * in a SearchMessageListAsyncTask instance that shares page, newsList, progress and
 * listItemAdapter with the activity. Every returned item is appended, only types 1 to 5 get a
 * title, and the search button starts NewsSearch with no extra.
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
import com.cytarix.mjida.adapter.NewsListAdapter;
import com.cytarix.mjida.common.HttpClient;
import com.cytarix.mjida.common.exception.SystemException;
import com.cytarix.mjida.entity.News;
import com.wy.ui.impl.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class SchoolNoticeSearchList extends BaseActivity {
	private NewsListAdapter listItemAdapter;
	private ListView dListView;
	/**
	 * Shared with listItemAdapter and read by position on item clicks; only onPostExecute adds to
	 * it.
	 */
	private List<News> newsList = new ArrayList<News>();
	/**
	 * Last page loaded, 0 before any. It is raised before each request and lowered again when the
	 * request fails or the task is cancelled.
	 */
	private int page;
	private int type;
	private ProgressDialog progress;
	private SearchMessageListAsyncTask searchMessageListAsyncTask;
	private Button titleLeftBtn;
	private Button titleRightBtn;
	private TextView title;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTopTitleMenu();
		initContent();
		// Starts loading page 1 as soon as the activity is created.
		searchMessageListAsyncTask = new SearchMessageListAsyncTask();
		searchMessageListAsyncTask.execute();
	}
	

	/**
	 * 初始化头部标题菜单
	 * 
	 */
	private void initTopTitleMenu() {
		// The lookups search the content view set through setContentView, so this runs after
		// super.onCreate.
		titleLeftBtn = (Button) this.findViewById(R.id.title_left_btn);
		titleLeftBtn.setOnClickListener(onTopTitleMenuClick);
		titleRightBtn = (Button) this.findViewById(R.id.title_right_btn);
		titleRightBtn.setOnClickListener(onTopTitleMenuClick);
		title = (TextView) this.findViewById(R.id.title);
		titleLeftBtn.setVisibility(View.VISIBLE);
		titleRightBtn.setVisibility(View.VISIBLE);
		titleRightBtn.setBackgroundResource(R.drawable.search_buuton_bg);
		// Falls back to 1 without a "type" extra. A value outside 1 to 5 leaves the title as the
		// layout has it, but is still sent to getnewslist.
		type = getIntent().getIntExtra("type",1);
		page = 0 ;
		switch (type) {
		case 1:
			title.setText(R.string.menu_tzgg);
			break;
		case 2:
			title.setText(R.string.menu_xw);
			break;
		case 3:
			title.setText(R.string.menu_jxxx);
			break;
		case 4:
			title.setText(R.string.menu_xyjz);
			break;
		case 5:
			title.setText(R.string.menu_xstd);
			break;
		default:
			break;
		}
	}

	boolean isShowSearchButton;
	
	private View.OnClickListener onTopTitleMenuClick=new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			int vid=v.getId();
			switch(vid){
			case R.id.title_left_btn:
				SchoolNoticeSearchList.this.finish();
				SchoolNoticeSearchList.this.overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
				break;
			case R.id.title_right_btn:
				// No searchType extra is added here, unlike SchoolNotice.
				Intent searchIntent = new Intent(SchoolNoticeSearchList.this,NewsSearch.class);
				SchoolNoticeSearchList.this.startActivity(searchIntent);
				break;
			}
		}
	};


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			SchoolNoticeSearchList.this.overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
		}
		// Only back finishes the screen; other keys, such as volume, are left to the system.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	private void initContent() {
		
	}

	@Override
	public void setContentView() {
		this.setContentView(R.layout.activity_schoolnotice);
	}

	@Override
	public void initView() {
		dListView = (ListView) findViewById(android.R.id.list);
		// The adapter wraps newsList itself, so appending rows and calling notifyDataSetChanged is
		// enough to show them.
		this.listItemAdapter = new NewsListAdapter(this, this.newsList);
		dListView.setAdapter(this.listItemAdapter);
		dListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view,
					int position, long id) {
				// The last adapter position means load more. Example: with getCount() of 11,
				// position 10 starts a task and positions 0 to 9 open newsList items 0 to 9.
				if (position != (listItemAdapter.getCount() - 1)) {
					News news = newsList.get(position);
					Intent intent = new Intent(SchoolNoticeSearchList.this,
							NewsDetailPage.class);
					Bundle bundle = new Bundle();
					// The detail screen receives the title text as "type", not the number.
					bundle.putString("type", title.getText().toString());
					bundle.putString("title", news.getTitle());
					bundle.putString("depart", news.getDepart());
					bundle.putString("time", news.getPublishdate());
					bundle.putString("link", news.getLink());
					intent.putExtra("info", bundle);
					SchoolNoticeSearchList.this.startActivity(intent);
					SchoolNoticeSearchList.this.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
				}else {
					// A fresh task is made for each load, since an AsyncTask runs only once. The
					// field now points the cancel listener at it.
					searchMessageListAsyncTask = new SearchMessageListAsyncTask();
					searchMessageListAsyncTask.execute();
				}
			}

		});
		this.listItemAdapter.notifyDataSetChanged();
	}
	

	private class SearchMessageListAsyncTask extends AsyncTask<Void, Void, Void> {
		/**
		 * Set once the task is cancelled; onPostExecute then adds nothing and shows nothing.
		 */
		private boolean isCancel = false;
		/**
		 * The failure caught in doInBackground, shown as a toast by onPostExecute.
		 */
		private SystemException appException;
		/**
		 * Null unless the request returned; onCancelled uses this to decide whether to step page
		 * back.
		 */
		private List<News> tempList;

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// Incremented before the request; a failed request steps it back, so the next
				// load asks for the same page again.
				page++;
				// Example: the second load asks for page 2; if it throws, page returns to 1 and
				// the next load asks for page 2 again.
				tempList = HttpClient.getnewslist(type, page);

			} catch (SystemException e) {
				page--;
				appException = e;
			}
			return null;
		}

		@Override
		protected void onCancelled() {
			isCancel = true;
			// The page's rows are dropped, so the next load asks for it again.
			if (tempList != null)
				page--;
			// The dialog is closed here because onPostExecute skips all its work after a cancel.
			progress.dismiss();
		}

		@Override
		protected void onPostExecute(Void result) {
			if (!isCancel) {
				// All items are appended on the UI thread, including any flagged by getFlgtop();
				// SchoolNotice filters those on later pages.
				if (tempList != null)
					newsList.addAll(tempList);
				// Also runs after a failed request, so the dialog closes before the error toast.
				listItemAdapter.notifyDataSetChanged();
				progress.dismiss();
				if (appException != null)
					appException.makeToast(SchoolNoticeSearchList.this);
			}
		}

		@Override
		protected void onPreExecute() {
			progress = ProgressDialog.show(SchoolNoticeSearchList.this, "", SchoolNoticeSearchList.this.getText(R.string.msg_searching));
			// Back dismisses the dialog and fires the listener that cancels the task.
			progress.setCancelable(true);
			progress.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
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
