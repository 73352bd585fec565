/*
 * Shows a list of topics for the entry given by the "name" and "link" intent extras and opens
 * BBSTopicDetail for a tapped row. onCreate reads the extras, sets the title to name and starts a
 * SearchTopicListAsyncTask. When link is "HOME", the task fetches the home topic list; otherwise
 * it fetches the BBSTopic for link and takes its topic list. On the UI thread it appends the
 * results to topicList and notifies listItemAdapter. For a page other than "HOME", it also
 * replaces link with the next page URL, so a later run would fetch the following page.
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
import com.cytarix.mjida.adapter.BBSHomeTopicListAdapter;
import com.cytarix.mjida.common.HttpClient;
import com.cytarix.mjida.common.exception.SystemException;
import com.cytarix.mjida.entity.BBSTopic;
import com.cytarix.mjida.entity.BBSTopicListDetail;
import com.wy.ui.impl.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class BBSHomeTopicList extends BaseActivity {

	private TextView title;
	private Button titleLeftBtn;
	private Button titleRightBtn;
	/**
	 * Both come from the intent extras; name becomes the title, and link is either "HOME" or a
	 * value passed to getbbstopiclist, replaced by the next page URL after each non-home fetch.
	 */
	private String name, link;
	/**
	 * Counts task runs; raised at the start of each doInBackground.
	 */
	private int page;//页号
	private int type;
	
	private SearchTopicListAsyncTask searchTopicListAsyncTask;
	/**
	 * List given to listItemAdapter; the task appends to it on the UI thread, then calls
	 * notifyDataSetChanged.
	 */
	private List<BBSTopicListDetail> topicList = new ArrayList<BBSTopicListDetail>();
	private BBSHomeTopicListAdapter listItemAdapter;//适配器
	private ListView dListView;
	private ProgressDialog progress;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The extras are read first because initTopTitleMenu uses name for the title and the task
		// reads link.
		name = getIntent().getStringExtra("name");
		link = getIntent().getStringExtra("link");
		
		initTopTitleMenu();
		initContent();
		searchTopicListAsyncTask = new SearchTopicListAsyncTask();
		searchTopicListAsyncTask.execute();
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
	
	// 顶部菜单
	private OnClickListener onTopTitleMenuClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			int vid = v.getId();
			switch (vid) {
			case R.id.title_left_btn:
				finish();
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_right_out);
				break;
			}
		}
	};
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes with the same slide as the title button.
		// Other keys, such as volume, are left to the system.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.push_left_in,
					R.anim.push_right_out);
		}
		// Returning true marks back as handled, so the default back handling does not run as well;
		// for other keys the short-circuit falls through to super.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
	

	private void initContent() {
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_bbstopiclist);
	}

	@Override
	public void initView() {
		dListView = (ListView) findViewById(android.R.id.list);
		// bind the adapter
		listItemAdapter = new BBSHomeTopicListAdapter(this, topicList);
		dListView.setAdapter(listItemAdapter);
		// set handlers
		dListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Takes the tapped row from topicList by position; the null check skips a null
				// entry.
				BBSTopicListDetail topic = topicList.get(position);
				if (topic != null) {
					Intent detailintent = new Intent(BBSHomeTopicList.this, BBSTopicDetail.class);
					// The topic's title, author, publish date, link and link type travel to
					// BBSTopicDetail in one Bundle stored under the extra "info".
					Bundle bundle = new Bundle();
					bundle.putString("title", topic.getTitle());
					bundle.putString("author", topic.getAuthor());
					bundle.putString("time", topic.getPublishdate());
					bundle.putString("link", topic.getLink());
					bundle.putString("linktype", topic.getLinktype());
					detailintent.putExtra("info", bundle);
					startActivity(detailintent);
					// Slides the new screen in from the right, the mirror of the closing
					// animation.
					overridePendingTransition(R.anim.push_right_in,
							R.anim.push_left_out);
				}
			}
		});
		listItemAdapter.notifyDataSetChanged();
	}
	
	private class SearchTopicListAsyncTask extends AsyncTask<Void, Void, Void> {
		/**
		 * Kept so onPostExecute can read the next page URL; it stays null for the home list.
		 */
		private BBSTopic topic;
		private List<BBSTopicListDetail> tempList;
		private SystemException appException;
		private boolean isCancel = false;

		@Override
		protected Void doInBackground(Void... params) {

			try {
				page++;
				// "HOME" selects the home topic list; any other link is fetched as a page whose
				// topic list is taken from the returned BBSTopic.
				if(link.equals("HOME")){
					tempList = HttpClient.gethometopiclist();
				}else{
					topic = HttpClient.getbbstopiclist(link);
					tempList = topic.getTopiclist();
				}

			} catch (SystemException e) {
				appException = e;
			}
			return null;
		}

		@Override
		protected void onCancelled() {
			isCancel = true;
			// Closed here because onPostExecute does not run for a cancelled task.
			progress.dismiss();
		}

		@Override
		protected void onPostExecute(Void result) {
			if (!isCancel) {
				// addAll appends, so each run adds its page below the rows already shown. A
				// failed fetch leaves tempList null and the list as it was.
				if (tempList != null) {
					topicList.addAll(tempList);
				}
				listItemAdapter.notifyDataSetChanged();
				// Advancing link means the next run fetches the following page; "HOME" is never
				// replaced, and a failed fetch leaves topic null and link unchanged.
				if(!link.equals("HOME") && topic != null){
					link = topic.getNextpageurl();
				}
				progress.dismiss();
				if (appException != null) {
					appException.makeToast(BBSHomeTopicList.this);
				}
			}
		}

		@Override
		protected void onPreExecute() {
			// Opened on the UI thread before the fetch, closed in onPostExecute or onCancelled.
			progress = ProgressDialog.show(BBSHomeTopicList.this, "",
					getText(R.string.msg_searching));
			// Cancelling the dialog runs the listener below, which cancels the task with
			// interruption allowed.
			progress.setCancelable(true);
			progress.setOnCancelListener(new OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					searchTopicListAsyncTask.cancel(true);
				}
			});
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}
	}

}
