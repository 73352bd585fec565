/*
 * Lists the topics of one BBS board page by page and opens a topic or a new post from it. The
 * launching intent supplies the board link, and the first page is fetched right away by
 * SearchTopicListAsyncTask. That task appends the page's topics to topicList, which backs the
 * adapter, and records the link of the next page. Tapping the last list position fetches that next
 * page; tapping any other opens NewBBSTopicContent with the topic's link. page counts loaded pages
 * so that pinned topics are kept from the first page only.
 */
package com.cytarix.mjida.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.cytarix.mjida.R;
import com.cytarix.mjida.adapter.BBSTopicListAdapter;
import com.cytarix.mjida.common.HttpClient;
import com.cytarix.mjida.common.exception.SystemException;
import com.cytarix.mjida.entity.Topic;
import com.cytarix.mjida.entity.TopicList;
import com.wy.ui.impl.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class NewBBSTopicList extends BaseActivity{
	private BBSTopicListAdapter listItemAdapter;
	private ListView dListView;
	
	
	/**
	 * Number of pages loaded: 0 before the first fetch, 1 after it, and so on.
	 */
	private int page;
	private String name;
	private String pageLink;
	private String boardText;
	
	private ProgressDialog progress;
	private Button titleLeftBtn;
	private Button titleRightBtn;
	private TextView title;
	private List<Topic> topicList;
	private SearchTopicListAsyncTask searchTopicListAsyncTask;
	/**
	 * Link fetched by the next tap on the last row; it moves forward only after a successful load,
	 * so a failed page is retried with the same link.
	 */
	private String nextPageLink;
	private String link;
	/**
	 * Latest fetched page, written in doInBackground and read in onPostExecute.
	 */
	TopicList list;
	
	private View.OnClickListener onTopTitleMenuClick = new View.OnClickListener(){
		public void onClick(View v) {
			int vid = v.getId();
			switch(vid)
			{
			case R.id.title_left_btn:
				NewBBSTopicList.this.finish();
				NewBBSTopicList.this.overridePendingTransition(R.anim.push_left_in,
						R.anim.push_right_out);
				break;
			case R.id.title_right_btn:
				// Opens the editor in new-post mode for this board.
				Intent intent = new Intent(NewBBSTopicList.this,NewBBSPostTopic.class);
				intent.putExtra("type", "post");
				intent.putExtra("board", boardText);
				NewBBSTopicList.this.startActivity(intent);
				break;
			}
		}
	};
	
	/**
	 * 初始化顶部
	 */
	private void initTopTitleMenu() {
		titleLeftBtn = (Button) findViewById(R.id.title_left_btn);
		titleLeftBtn.setOnClickListener(onTopTitleMenuClick);
		titleRightBtn = (Button) findViewById(R.id.title_right_btn);
		titleRightBtn.setOnClickListener(onTopTitleMenuClick);
		titleRightBtn.setBackgroundResource(R.drawable.edit);
		titleLeftBtn.setText("");
		title = (TextView) findViewById(R.id.title);
		title.setText("牡丹园BBS");
		titleLeftBtn.setVisibility(View.VISIBLE);
		titleRightBtn.setVisibility(View.VISIBLE);
	}

	@Override
	public void initView() {
		name = this.getIntent().getStringExtra("name");
		pageLink = this.getIntent().getStringExtra("link");
		
		// The board name is the text after the first '=' in the link, up to any second '='; for
		// example a link ending in board=Poetry gives Poetry.
		boardText = pageLink.split("=")[1];
		
		page = 0;
		
		topicList = new ArrayList<Topic>();
		
		// The adapter shares topicList, so later appends show up after notifyDataSetChanged.
		listItemAdapter = new BBSTopicListAdapter(this, topicList);
		
		initTopTitleMenu();
		
		dListView = (ListView) findViewById(android.R.id.list);
		
		dListView.setAdapter(listItemAdapter);
		
		dListView.setOnItemClickListener(new TopicListOnClickListener());
		
		// Until a page has loaded, the next page to load is the first.
		nextPageLink = pageLink;
		searchTopicListAsyncTask = new SearchTopicListAsyncTask(pageLink);
		searchTopicListAsyncTask.execute();
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_bbstopiclist);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			finish();
			overridePendingTransition(R.anim.push_left_in,
					R.anim.push_right_out);
		}
		// Back closes with the slide animation. Other keys, such as volume, are left to the system.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
	

	private class SearchTopicListAsyncTask extends AsyncTask<Void, Void, Void> {
		private boolean isCancel = false;
		private SystemException appException;
		private String topicLink; 
		
		public SearchTopicListAsyncTask(String topicLink){
			this.topicLink = topicLink;
		}
		
		
		@Override
		protected void onPreExecute() {
			progress = ProgressDialog.show(NewBBSTopicList.this,"",getText(R.string.msg_searching));
			progress.setCancelable(true);
			progress.setOnCancelListener(new DialogInterface.OnCancelListener(){
				public void onCancel(DialogInterface dialog) {
					// Cancels the running task; onCancelled then sets isCancel and closes the
					// dialog.
					searchTopicListAsyncTask.cancel(true);
				}
			});
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// Counted before the fetch, so onPostExecute sees 1 for the first page.
				page++;
				list = HttpClient.getTopicList(topicLink);
			} catch (SystemException e) {
				// The page was not loaded, so it is counted again when it is asked for again.
				page--;
				appException = e;
			}
			return null;
		}
		
		@Override
		protected void onCancelled() {
			isCancel = true;
			progress.dismiss();
		}

		@Override
		protected void onPostExecute(Void result) {
			if (!isCancel) {
				// 加载失败时不处理列表数据
				if (appException == null && list != null)
				{
					// On pages after the first only topics with isTop() false are added, so pinned
					// topics come only from page 1.
					if (page != 1)
					{
						for(Topic temp : list.getTopics())
						{
							System.out.println(temp.toString());
							if(!temp.isTop())
								topicList.add(temp);
						}	
					}
					else {
						for(Topic temp : list.getTopics())
						{
							System.out.println(temp.toString());
							topicList.add(temp);
						}
					}
				}
				// Also called on failure, which just redraws the unchanged list.
				listItemAdapter.notifyDataSetChanged();
				progress.dismiss();
				if (appException == null && list != null)
				{
					nextPageLink = list.getNextPageLink();
				}
				//如果有异常则显示
				if(appException != null)
				{
					appException.makeToast(NewBBSTopicList.this);
				}
			}
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}
	}
	
	public final class TopicListOnClickListener implements AdapterView.OnItemClickListener
	{

		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// The adapter's last position acts as the load-more row and fetches nextPageLink
			// instead of opening a topic.
			if(position != listItemAdapter.getCount()-1)//点击了非列表底部
			{
				Topic topic = topicList.get(position);
	        	//跳转到相应页面
				Intent intent = new Intent(NewBBSTopicList.this,NewBBSTopicContent.class);
				intent.putExtra("link", topic.getPageLink());
				NewBBSTopicList.this.startActivity(intent);
				NewBBSTopicList.this.overridePendingTransition(R.anim.push_right_in,R.anim.push_left_out);
			}else{
				Log.i("TopicListOnClickListener", nextPageLink);
				// A new task is created for each load, because an AsyncTask can be executed only
				// once.
				searchTopicListAsyncTask = new SearchTopicListAsyncTask(nextPageLink);
				searchTopicListAsyncTask.execute();
			}
		}
	}
	
	
	
}
