/*
 * Shows one category of news as a list that loads one page at a time from HttpClient and grows as
 * more pages arrive. The category number comes from the starting intent's "type" extra. It picks
 * the title, and for the three numbers that set isPost, it also picks a different HttpClient list
 * call. onCreate starts the first load, and tapping the list's last row starts the next. Each load
 * runs in a new SearchMessageListAsyncTask that shares page, newsList, progress and
 * listItemAdapter with the activity. Tapping any other row opens NewsDetailPage with that item's
 * fields, and the search button opens NewsSearch with the same type.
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

public class SchoolNotice extends BaseActivity {
	private NewsListAdapter listItemAdapter;
	private ListView dListView;
	/**
	 * Backing list of listItemAdapter. Rows are only appended, in onPostExecute, and the item
	 * click handler reads it by position.
	 */
	private List<News> newsList = new ArrayList<News>();
	/**
	 * Number of the last page loaded, where 0 means none yet. doInBackground raises it before each
	 * request, and the failure and cancel paths lower it again.
	 */
	private int page;
	private int type;
	private ProgressDialog progress;
	private SearchMessageListAsyncTask searchMessageListAsyncTask;
	private Button titleLeftBtn;
	private Button titleRightBtn;
	private TextView title_text;
	boolean isShowSearchButton;
	/**
	 * Set in initTopTitleMenu for three of the type numbers; it makes doInBackground call
	 * getnewslist_179580 instead of getnewslist.
	 */
	boolean isPost = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTopTitleMenu();
		initContent();
		// The first page is requested as soon as the activity is created. onPostExecute uses
		// listItemAdapter, so initView must have run by the time the task finishes.
		searchMessageListAsyncTask = new SearchMessageListAsyncTask();
		searchMessageListAsyncTask.execute();
	}

	/**
	 * 初始化头部标题菜单
	 * 
	 */
	private void initTopTitleMenu() {
		// These lookups find views only in the content view already set, so this runs after
		// super.onCreate.
		titleLeftBtn = (Button) this.findViewById(R.id.left_btn);
		titleLeftBtn.setOnClickListener(onTopTitleMenuClick);
		titleRightBtn = (Button) this.findViewById(R.id.right_btn);
		titleRightBtn.setOnClickListener(onTopTitleMenuClick);
		title_text = (TextView) this.findViewById(R.id.title_text);
		titleLeftBtn.setVisibility(View.VISIBLE);
		titleRightBtn.setVisibility(View.VISIBLE);
		titleRightBtn.setBackgroundResource(R.drawable.search_buuton_bg);
		// A missing "type" extra falls back to 1. The same value is sent to HttpClient and to
		// NewsSearch. A value that matches no case leaves the title as the layout has it and
		// isPost false.
		type = getIntent().getIntExtra("type", 1);
		// Starting from 0 makes the first task request page 1.
		page = 0;
		switch (type) {
		case 1:
			title_text.setText(R.string.menu_tzgg);
			break;
		case 2:
			title_text.setText(R.string.menu_xw);
			break;
		case 3:
			title_text.setText(R.string.menu_jxxx);
			break;
		case 4:
			title_text.setText(R.string.menu_xyjz);
			break;
		case 5:
			title_text.setText(R.string.menu_xstd);
			break;
		case 179577:
			isPost = true;
			title_text.setText("校内通知");
			break;
		case 179578:
			isPost = true;
			title_text.setText("校园快讯");
			break;
		case 179579:
			isPost = true;
			title_text.setText("教学信息");
			break;
		default:
			break;
		}
	}

	private View.OnClickListener onTopTitleMenuClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int vid = v.getId();
			switch (vid) {
			case R.id.left_btn:
				SchoolNotice.this.finish();
				SchoolNotice.this.overridePendingTransition(
						R.anim.push_left_in, R.anim.push_right_out);
				break;
			case R.id.right_btn:
				Intent searchIntent = new Intent(SchoolNotice.this,
						NewsSearch.class);
				// Passes the current category so the search works on the same kind of list.
				searchIntent.putExtra("searchType", type);
				SchoolNotice.this.startActivity(searchIntent);
				break;
			}
		}
	};

	/**
	 * Only back has an effect here; other keys, such as volume, are left to the system.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			SchoolNotice.this.overridePendingTransition(R.anim.push_left_in,
					R.anim.push_right_out);
		}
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
		// The adapter holds the same newsList object the task appends to, so notifyDataSetChanged
		// is enough to show new rows.
		this.listItemAdapter = new NewsListAdapter(this, this.newsList);
		dListView.setAdapter(this.listItemAdapter);
		dListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view,
					int position, long id) {
				// The adapter's last position is taken as a request for more rows; any lower
				// position indexes newsList directly. Example: if getCount() is 11, position 10
				// starts the next load and positions 0 to 9 open newsList items 0 to 9.
				if (position != (listItemAdapter.getCount() - 1)) {
					News news = newsList.get(position);
					Intent intent = new Intent(SchoolNotice.this,
							NewsDetailPage.class);
					Bundle bundle = new Bundle();
					// The detail screen gets the current title text as its "type", not the numeric
					// type.
					bundle.putString("type", title_text.getText().toString());
					bundle.putString("title", news.getTitle());
					bundle.putString("depart", news.getDepart());
					bundle.putString("time", news.getPublishdate());
					bundle.putString("link", news.getLink());
					intent.putExtra("info", bundle);
					SchoolNotice.this.startActivity(intent);
					SchoolNotice.this.overridePendingTransition(
							R.anim.push_right_in, R.anim.push_left_out);
				} else {
					// A new task is made for each load, since an AsyncTask instance can execute
					// only once. Replacing the field points the dialog's cancel listener at this
					// task.
					searchMessageListAsyncTask = new SearchMessageListAsyncTask();
					searchMessageListAsyncTask.execute();
				}
			}

		});
		this.listItemAdapter.notifyDataSetChanged();
	}

	private class SearchMessageListAsyncTask extends
			AsyncTask<Void, Void, Void> {
		/**
		 * Checked in onPostExecute; once it is set, that method adds no rows and shows no error.
		 */
		private boolean isCancel = false;
		/**
		 * The failure caught in doInBackground, shown as a toast in onPostExecute; null when the
		 * request succeeds.
		 */
		private SystemException appException;
		/**
		 * Rows of the one page this task fetched; stays null if the request throws.
		 */
		private List<News> tempList;

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// page advances before the request. A failed request steps it back, so the next
				// load asks for the same page again.
				page++;
				if (isPost) {
					// Both list calls take the category number and the 1-based page number.
					tempList = HttpClient.getnewslist_179580(type, page);
				} else {
					tempList = HttpClient.getnewslist(type, page);
				}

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
			// Closes the dialog opened in onPreExecute, because onPostExecute leaves it alone once
			// isCancel is set.
			progress.dismiss();
		}

		@Override
		protected void onPostExecute(Void result) {
			if (!isCancel) {
				// Page 1 is added whole, on the UI thread. Later pages drop items whose
				// getFlgtop() is true, so such items only come in from the first page.
				if (tempList != null) {
					if (page == 1) {
						newsList.addAll(tempList);
					} else {
						for (News tempNews : tempList) {
							if (!tempNews.getFlgtop())
								newsList.add(tempNews);
						}
					}
				}
				// Runs even when tempList is null, so after a failed request the dialog still
				// closes and the error toast follows.
				listItemAdapter.notifyDataSetChanged();
				progress.dismiss();
				if (appException != null)
					appException.makeToast(SchoolNotice.this);
			}
		}

		@Override
		protected void onPreExecute() {
			progress = ProgressDialog.show(SchoolNotice.this, "",
					SchoolNotice.this.getText(R.string.msg_searching));
			// Back can dismiss the dialog, and that fires the cancel listener set below.
			progress.setCancelable(true);
			progress.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					// Goes through the activity field, which refers to the task started most
					// recently.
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
