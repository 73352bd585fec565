/*
 * Lists the topics of one forum board, page by page. onCreate reads "name" and "link", sets the
 * title and starts SearchTopicListAsyncTask, which fetches topics in the background and appends
 * them to topicList for BBSHomeTopicListAdapter. The list has a footer row, and tapping it starts
 * a new task for the next page; the previous task stored that page's address in link, taken from
 * the fetched BBSTopic. A link of "HOME" fetches the home topic list instead and is never
 * replaced. Tapping a topic opens BBSTopicDetail with the topic's fields in an "info" bundle.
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
import com.cytarix.mjida.adapter.BBSHomeTopicListAdapter;
import com.cytarix.mjida.common.HttpClient;
import com.cytarix.mjida.common.exception.SystemException;
import com.cytarix.mjida.entity.BBSTopic;
import com.cytarix.mjida.entity.BBSTopicListDetail;
import com.wy.ui.impl.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class BBSTopicList extends BaseActivity {
	private Button titleLeftBtn;
	private Button titleRightBtn;
	private TextView title;
	/**
	 * A new task replaces this on each footer tap, and the dialog's cancel listener cancels
	 * whichever task is current.
	 */
	private SearchTopicListAsyncTask searchTopicListAsyncTask;

	private ProgressDialog progress;
	private ListView dListView;
	private BBSHomeTopicListAdapter listItemAdapter;
	/**
	 * Grows across pages: it is only appended to, never cleared.
	 */
	private List<BBSTopicListDetail> topicList = new ArrayList<BBSTopicListDetail>();
	/**
	 * Starts as the intent's link and is overwritten with each fetched page's next-page address,
	 * so it always names the page the next task will load.
	 */
	private String link;
	private String name;
	private int type;
	private int page;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		name = getIntent().getStringExtra("name");
		link = getIntent().getStringExtra("link");

		initTopTitleMenu();
		initContent();
		searchTopicListAsyncTask = new SearchTopicListAsyncTask();
		searchTopicListAsyncTask.execute();
	}

	/**
	 * 初始化顶部标题栏
	 */
	private void initTopTitleMenu() {
		titleLeftBtn = (Button) findViewById(R.id.title_left_btn);
		titleLeftBtn.setOnClickListener(onTopTitleMenuClick);
		titleRightBtn = (Button) findViewById(R.id.title_right_btn);
		titleRightBtn.setOnClickListener(onTopTitleMenuClick);
		title = (TextView) findViewById(R.id.title);
		titleLeftBtn.setVisibility(View.VISIBLE);
		// 设置右边按扭不显示
		titleRightBtn.setVisibility(View.GONE);
		// Removes every "○ " marker from the name, and name must be non-null.
		title.setText(name.replace("○ ",""));

	}

	/**
	 * 实例化主菜单点击事件
	 */
	private View.OnClickListener onTopTitleMenuClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int vid = v.getId();
			switch (vid) {
			/**
			 * 返回按钮事件
			 */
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

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
			break;
		}
		// Other keys, such as volume, are left to the system.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_bbstopiclist);

	}

	@Override
	public void initView() {
		dListView = (ListView) this.findViewById(android.R.id.list);

		// The footer is added before setAdapter; older Android versions do not allow adding it
		// afterwards.
		dListView.addFooterView(getLayoutInflater().inflate(R.layout.listview_item_nextpage, null));
		listItemAdapter = new BBSHomeTopicListAdapter(this, topicList);
		dListView.setAdapter(listItemAdapter);
		dListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The last row, the footer, acts as a "load more" row. Every other row maps to
				// topicList at the same index, so the list shows one more row than topicList
				// holds.
				if (position != parent.getCount() - 1) {
					BBSTopicListDetail topic = topicList
							.get(position);
					Intent intent = new Intent(BBSTopicList.this,
							BBSTopicDetail.class);
					Bundle bundle = new Bundle();
					// BBSTopicDetail reads the "title", "link" and "linktype" keys of this bundle,
					// and "author" and "time" are passed as well.
					bundle.putString("title", topic.getTitle());
					bundle.putString("author", topic.getAuthor());
					bundle.putString("time", topic.getPublishdate());
					bundle.putString("link", topic.getLink());
					bundle.putString("linktype", topic.getLinktype());
					intent.putExtra("info", bundle);
					
					startActivity(intent);
					overridePendingTransition(R.anim.push_right_in,
							R.anim.push_left_out);
				} else {
					// 点击最后一项时加载下一页
					searchTopicListAsyncTask = new SearchTopicListAsyncTask();
					searchTopicListAsyncTask.execute();
				}
			}

		});

	}

	private class SearchTopicListAsyncTask extends
			AsyncTask<Void, Void, Void> {
		private SystemException appException;
		private boolean isCancel = false;
		private BBSTopic topic;
		private List<BBSTopicListDetail> tempList;

		@Override
		protected Void doInBackground(Void... params) {
			try {
				page++;
				// "HOME" is a sentinel that selects the home topic list; any other value is a
				// board page address.
				if(link.equals("HOME")){
					tempList = HttpClient.gethometopiclist();
				}
				else{
				 topic = HttpClient.getbbstopiclist(
						link);
				 // topic is kept so that onPostExecute can read its next-page address.
				 tempList = topic.getTopiclist();
				}
			} catch (SystemException e) {
				this.appException = e;
			}
			return null;
		}

		@Override
		protected void onCancelled() {
			// Dismissing here as well as in onPostExecute closes the dialog however the task ends.
			isCancel = true;
			progress.dismiss();
		}

		@Override
		protected void onPostExecute(Void result) {
			if (!isCancel) {
				// Results are appended, not replaced, so pages accumulate in order. A failed
				// fetch leaves tempList null and the list as it was.
				if (tempList != null) {
					// For example, 20 topics on screen plus 20 fetched give 40 topic rows above
					// the footer.
					topicList.addAll(tempList);
				}
				listItemAdapter.notifyDataSetChanged();
				// link advances only after a successful board fetch. If fetching page A returns a
				// BBSTopic whose next-page address is B, link becomes B and the next footer tap
				// loads B. If that fetch fails, topic stays null, link stays B, and another tap
				// retries B. For "HOME", link stays "HOME", and each footer tap fetches the home
				// list again and appends it.
				if(!link.equals("HOME") && topic != null){
				link = topic.getNextpageurl();}
				
				progress.dismiss();
				if (this.appException != null) {
					this.appException.makeToast(BBSTopicList.this);
				}
			}
		}

		@Override
		protected void onPreExecute() {
			progress = ProgressDialog.show(BBSTopicList.this, "",
					getText(R.string.msg_searching));
			progress.setCancelable(true);
			progress.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					// This reads the field, which holds this task by now because both paths assign
					// the field before execute.
					searchTopicListAsyncTask.cancel(true);
				}
			});
		}

		@Override
		protected void onProgressUpdate(Void... params) {
			super.onProgressUpdate(params);
		}

	}
}
