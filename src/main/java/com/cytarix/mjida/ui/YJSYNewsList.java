/*
 * Shows a paged list of news items and opens the detail page for a tapped item. onCreate sets up
 * the title bar, resets page to 0 and starts SearchMessageListAsyncTask, while initView binds a
 * NewsListAdapter to the same newsList that the task appends to. Each run raises page, fetches
 * that page through HttpClient off the UI thread, then appends the rows and refreshes the adapter
 * on the UI thread. page is rolled back on failure, or on a cancel after the rows arrived. Tapping
 * the adapter's last row starts the next run; any other row passes its fields to
 * YJSYNewsDetailPage in an "info" bundle.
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

public class YJSYNewsList extends BaseActivity {
	/**
	 * A last-row click replaces this with a new task, and the dialog's cancel listener cancels
	 * whichever task the field holds at that moment.
	 */
	private SearchMessageListAsyncTask searchMessageListAsyncTask;

	/**
	 * In this class newsList only grows, by whole pages appended with addAll, so rows pile up
	 * across runs.
	 */
	private List<News> newsList = new ArrayList<News>();
	// 标题栏的一些控件，包括两个按钮和中间标题
	private Button titleLeftBtn, titleRightBtn;
	private TextView title;
	// 数据显示的Listview和列表的适配器
	private ListView dListView;
	private NewsListAdapter listItemAdapter;
	/**
	 * The last page whose items were added. It is 0 before any fetch, so the first run asks for page 1 and the
	 * next run for page 2.
	 */
	private int page;

	// 进度窗口
	private ProgressDialog progress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 初始化标题栏
		initTopTitleMenu();
		initContent();
		// 获取新闻列表
		searchMessageListAsyncTask = new SearchMessageListAsyncTask();
		searchMessageListAsyncTask.execute();
	}

	/**
	 * 初始化主页面顶部栏
	 */
	private void initTopTitleMenu() {
		titleLeftBtn = (Button) findViewById(R.id.title_left_btn);
		titleLeftBtn.setOnClickListener(onTopTitleMenuClick);
		titleRightBtn = (Button) findViewById(R.id.title_right_btn);
		titleRightBtn.setOnClickListener(onTopTitleMenuClick);
		title = (TextView) findViewById(R.id.title);

		titleLeftBtn.setVisibility(View.VISIBLE);
		titleRightBtn.setVisibility(View.GONE);
		page = 0;
		title.setText(R.string.menu_yjsy_jwgg);
	}

	/**
	 * 标题栏点击事件
	 */
	private View.OnClickListener onTopTitleMenuClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int vid = v.getId();
			switch (vid) {
			case R.id.title_left_btn:
				YJSYNewsList.this.finish();
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_right_out);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 处理返回键事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			YJSYNewsList.this.finish();
			overridePendingTransition(R.anim.push_left_in,
					R.anim.push_right_out);
			break;
		}
		// Back is reported as consumed; any other key goes to the superclass.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	private void initContent() {
	}

	/**
	 * 获取新闻列表数据的异步线程
	 */
	private class SearchMessageListAsyncTask extends
			AsyncTask<Void, Void, Void> {

		private SystemException appException;
		private boolean isCancel = false;
		// The page's rows, kept here until onPostExecute appends them to newsList on the UI thread.
		private List<News> tempList;

		@Override
		protected void onPreExecute() {
			progress = ProgressDialog.show(YJSYNewsList.this, "",
					getText(R.string.msg_searching));
			progress.setCancelable(true);
			progress.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					searchMessageListAsyncTask.cancel(true);
				}
			});
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {

				// 获取下一页，在 onPostExecute 中追加到列表
				page++;
				// page is changed on the worker thread. While a run is active, its modal progress
				// dialog blocks list taps, so no second run can change page at the same time.
				tempList = HttpClient.getyjsynewslist(page, "");
			} catch (SystemException e) {
				// the failed page is asked for again on the next run
				page--;
				appException = e;
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected void onCancelled() {
			isCancel = true;
			// Rows that arrived are dropped, so the next run asks for their page again.
			if (tempList != null) {
				// For example, if page went from 2 to 3 and page 3's rows arrived before the
				// cancel, page falls back to 2, and the next run asks for page 3 again.
				page--;
			}
			progress.dismiss();
		}

		@Override
		protected void onPostExecute(Void result) {
			if (!isCancel) {

				// The adapter holds this same list, so appended items appear after
				// notifyDataSetChanged. initView must have created the adapter before the first
				// task finishes.
				if (tempList != null) {
					// tempList stays null when the fetch threw, and then only the refresh and the
					// toast happen.
					newsList.addAll(tempList);
				}
				listItemAdapter.notifyDataSetChanged();
				progress.dismiss();
				if (appException != null) {
					appException.makeToast(YJSYNewsList.this);
				}
			}
		}
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_newspage);

	}

	@Override
	public void initView() {
		// The layout must give its ListView the id android.R.id.list.
		dListView = (ListView) findViewById(android.R.id.list);

		listItemAdapter = new NewsListAdapter(YJSYNewsList.this, this.newsList);
		dListView.setAdapter(listItemAdapter);

		dListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position,
					long id) {
				// 最后一项用于加载下一页，其余项打开详情
				if (position != listItemAdapter.getCount() - 1) {
					// position indexes newsList directly, so every position below the adapter's
					// last one must have a matching news item.
					News news = newsList.get(position);
					Intent intent = new Intent(YJSYNewsList.this,
							YJSYNewsDetailPage.class);
					Bundle bundle = new Bundle();

					// The title bar text becomes the detail page's "type", which that page shows
					// with a suffix as its own title.
					bundle.putString("type", title.getText().toString());
					bundle.putString("title", news.getTitle());
					bundle.putString("depart", news.getDepart());
					bundle.putString("time", news.getPublishdate());
					// "link" is the key the detail page uses to fetch the body.
					bundle.putString("link", news.getLink());

					// The key "info" must match the one YJSYNewsDetailPage reads in initContent.
					intent.putExtra("info", bundle);

					YJSYNewsList.this.startActivity(intent);
					overridePendingTransition(R.anim.push_right_in,
							R.anim.push_left_out);
				} else {

					// A fresh task is made each time, because an AsyncTask instance can be
					// executed only once.
					searchMessageListAsyncTask = new SearchMessageListAsyncTask();
					searchMessageListAsyncTask.execute();
					
				}

			}

		});

		listItemAdapter.notifyDataSetChanged();
	}
}
