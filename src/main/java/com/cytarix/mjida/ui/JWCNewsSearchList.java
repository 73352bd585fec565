/*
 * Shows news search results for the key passed in the starting intent. Results are fetched one
 * page at a time in the background, and each page is appended to newsList. onCreate reads the key,
 * sets up the title bar and starts the first SearchMessageListAsyncTask; tapping the adapter's
 * last row starts another. The page counter, the progress dialog and the current task live on the
 * activity and are shared by every task run. A tapped news row opens JWCNewsDetailPage with that
 * row's fields.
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
import com.cytarix.mjida.adapter.JWCNewsListAdapter;
import com.cytarix.mjida.common.HttpClient;
import com.cytarix.mjida.common.exception.SystemException;
import com.cytarix.mjida.entity.News;
import com.wy.ui.impl.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class JWCNewsSearchList extends BaseActivity{
    //msg search
    private String key;
    /**
     * Number of the last page requested. initTopTitleMenu resets it to 0, so the first fetch asks
     * for page 1.
     */
    private int page;
    /**
     * Holds the most recently started task. The dialog's cancel listener cancels whichever task
     * this field holds at that moment.
     */
    private SearchMessageListAsyncTask searchMessageListAsyncTask;
    /**
     * Created in each task's onPreExecute and dismissed by that task's onPostExecute or
     * onCancelled.
     */
    private ProgressDialog progress;
	private List<News> newsList = new ArrayList<News>();
	//message list page view
	private ListView dListView;
	private JWCNewsListAdapter listItemAdapter;
	// top menu
	private Button titleLeftBtn;
	private Button titleRightBtn;
	private TextView title;
	private	View.OnClickListener onTopTitleMenuClick=new View.OnClickListener() {
		public void onClick(View v) {
			int vid = v.getId();
			switch(vid) {
			case R.id.title_left_btn:{
				JWCNewsSearchList.this.finish();
				overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
				break;
			}

			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	   	// The starting intent must carry extras with a "key" string. The key is passed unchanged
	   	// into every page request.
	   	key = this.getIntent().getExtras().getString("key");
		this.initTopTitleMenu();
		this.initContent();
		//search news list
    	searchMessageListAsyncTask = new SearchMessageListAsyncTask();
    	searchMessageListAsyncTask.execute();
	}
	private void initTopTitleMenu() {
		titleLeftBtn = (Button)findViewById(R.id.title_left_btn);
		titleLeftBtn.setOnClickListener(onTopTitleMenuClick);
		titleRightBtn = (Button)findViewById(R.id.title_right_btn);
		titleRightBtn.setOnClickListener(onTopTitleMenuClick);
		title = (TextView)findViewById(R.id.title);
		titleLeftBtn.setVisibility(View.VISIBLE);
		titleRightBtn.setVisibility(View.GONE);
		page = 0;
		title.setText("搜索结果");
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch(keyCode) {
			case KeyEvent.KEYCODE_BACK:{
				JWCNewsSearchList.this.finish();
				overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
				break;
			}
		}
		// Keys other than Back, such as volume, are left to the system.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
	private void initContent() {
		
	}
	@Override
	public void setContentView() {
		this.setContentView(R.layout.activity_newspage);
	}
	@Override
	public void initView() {
		// news list view
		dListView = (ListView) findViewById(android.R.id.list);

		// load data
		listItemAdapter = new JWCNewsListAdapter(this,newsList);

		dListView.setAdapter(listItemAdapter);
		dListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View view,
					int position, long id) {				
				// The position is compared with the adapter's count, so the final row only
				// triggers another fetch and never opens a detail page.
				if(position != listItemAdapter.getCount()-1){
					News news = newsList.get(position);
					Intent intent = new Intent(JWCNewsSearchList.this,JWCNewsDetailPage.class);
					Bundle bundle = new Bundle();
					// The "type" sent to the detail page is this screen's heading text, not a
					// field of the news item.
					bundle.putString("type", title.getText().toString());
					bundle.putString("title", news.getTitle());
					bundle.putString("depart", news.getDepart());
					bundle.putString("time", news.getPublishdate());
					bundle.putString("link", news.getLink());
					intent.putExtra("info", bundle);
					startActivity(intent);
					overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
				} else {
					// last item loads the next page
					searchMessageListAsyncTask = new SearchMessageListAsyncTask();
					searchMessageListAsyncTask.execute();
				}
			}
		});
		listItemAdapter.notifyDataSetChanged();
	}
	/**
	 * Fetches one result page. The request runs in doInBackground, and all list and view changes
	 * happen in the UI-thread callbacks.
	 */
	private class SearchMessageListAsyncTask extends AsyncTask<Void, Void, Void> {
		private SystemException appException;
		private boolean isCancel = false;
		// The page's rows, kept here until onPostExecute adds them to newsList on the UI thread.
		private List<News> tempList;
		@Override
		protected Void doInBackground(Void... arg0) {
			try {
				// The increment comes before the request, so each run fetches the page after the
				// last one requested; a failed request steps it back, so the next run asks again.
				page ++;
				tempList = HttpClient.getjwcnewslist(page,2,key);
			} catch (SystemException e) {
				page--;
				appException = e;
				return null;
			}
			return null;
		}

		@Override
		protected void onCancelled() {
			isCancel = true;
			// Rows that arrived are dropped, so the next run asks for their page again.
			if (tempList != null) {
				page--;
			}
			progress.dismiss();
		}

		@Override
		protected void onPostExecute(Void result) {
			// This flag stops a task that onCancelled has already handled from touching the list
			// or the dialog again.
			if (!isCancel) {
				if (tempList != null) {
					newsList.addAll(tempList);
				}
				// The adapter is refreshed even when tempList is null. Any failure from the
				// request is then shown as a toast.
				listItemAdapter.notifyDataSetChanged();
				progress.dismiss();
				if (appException != null) {
					appException.makeToast(JWCNewsSearchList.this);
				}
			}
		}
		@Override
		protected void onPreExecute() {
			// The dialog is cancelable, so Back on the dialog cancels the running fetch through
			// the listener below.
			progress = ProgressDialog.show(JWCNewsSearchList.this, "", getText(R.string.msg_searching));
			progress.setCancelable(true);
			progress.setOnCancelListener(new DialogInterface.OnCancelListener() {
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
