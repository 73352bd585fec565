/*
 * Shows the boards reached from one entry of the "more" list. initView takes the link extra, then
 * SearchBBSMenuListAsyncTask fetches the entries with HttpClient.getMoreMenuTopic(link) while a
 * cancellable progress dialog is up. The results are copied into menuList, and listItemAdapter is
 * notified to refresh the ListView. Tapping an entry opens NewBBSTopicList with its title as
 * "name" and its link, the same extras the top-level menu sends for a board.
 */
package com.cytarix.mjida.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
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

/**
 * 更多版块中的版块信息
 *
 */
public class NewBBSMoreMenuTopic extends BaseActivity {
	private ListView dListView;
	private TextView title; // 顶部主题
	private Button titleLeftBtn;
	private Button titleRightBtn;
	private List<BBSMenu> menuList = new ArrayList<BBSMenu>();
	private BBSMenuAdapter listItemAdapter;
	private ProgressDialog progress;
	private SearchBBSMenuListAsyncTask searchBBSMenuListAsyncTask;
	
	/**
	 * Set from the "link" extra in initView and read by doInBackground on the worker thread.
	 */
	private String link;

	@Override
	public void initView() {
		// Read before execute() because doInBackground uses this field. Without extras,
		// getExtras() returns null and this line throws.
		link = getIntent().getExtras().getString("link");
		
		searchBBSMenuListAsyncTask = new SearchBBSMenuListAsyncTask();
		searchBBSMenuListAsyncTask.execute();
		
		initTopTitleMenu();

		dListView = (ListView) findViewById(android.R.id.list);

		listItemAdapter = new BBSMenuAdapter(this, menuList);
		dListView.setAdapter(listItemAdapter);
		dListView.setOnItemClickListener(new ListItemOnClickListener());
		
	}

	/**
	 * 顶部菜单“返回”及“更多”按钮事件
	 */
	private View.OnClickListener onTopTitleMenuClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int vid = v.getId();
			switch (vid) {
			case R.id.title_left_btn:
				NewBBSMoreMenuTopic.this.finish();
				NewBBSMoreMenuTopic.this.overridePendingTransition(R.anim.push_left_in,
						R.anim.push_right_out);
				break;
			}
		}
	};
	
	private void initTopTitleMenu() {
		titleLeftBtn = (Button) findViewById(R.id.title_left_btn);
		titleLeftBtn.setOnClickListener(onTopTitleMenuClick);
		titleRightBtn = (Button) findViewById(R.id.title_right_btn);
		titleRightBtn.setOnClickListener(onTopTitleMenuClick);
		// Unlike the other menu screens, no title text is set here, so the title shows whatever
		// the layout gives it.
		title = (TextView) findViewById(R.id.title);
		titleLeftBtn.setVisibility(View.VISIBLE);
		titleRightBtn.setVisibility(View.GONE);
	}
	
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_bbsmenu1);
	}
	
	/**
	 * 异步加载更多版块的具体数据
	 *
	 */
	private class SearchBBSMenuListAsyncTask extends
			AsyncTask<Void, Void, Void> {
		private SystemException appException;
		private List<BBSMenu> tempList;
		private boolean isCancel = false;

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// A SystemException is saved for onPostExecute to show as a toast, and tempList
				// then stays null.
				tempList = HttpClient.getMoreMenuTopic(link);
			} catch (SystemException e) {
				appException = e;
			}
			return null;
		}

		@Override
		protected void onCancelled() {
			isCancel = true;
			// onPostExecute does not run after cancellation, so the dialog is closed here.
			progress.dismiss();
		}

		@Override
		protected void onPostExecute(Void result) {
			if(!isCancel){
				// On failure tempList is null and the existing entries are kept. The adapter is
				// still notified and the dialog dismissed either way.
				if (tempList != null) {
					menuList.clear();
					menuList.addAll(tempList);
				}
				listItemAdapter.notifyDataSetChanged();// 通知listView模型改变
				progress.dismiss();
				if (appException != null) {
					appException.makeToast(NewBBSMoreMenuTopic.this);
				}
			}
		}

		@Override
		protected void onPreExecute() {
			progress = ProgressDialog.show(NewBBSMoreMenuTopic.this, "",
					getText(R.string.msg_searching));
			progress.setCancelable(true);
			progress.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					// cancel(true) interrupts the worker thread, and the task then ends in
					// onCancelled.
					searchBBSMenuListAsyncTask.cancel(true);
				}
			});
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}
	}

	
	private class ListItemOnClickListener implements
			AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Relies on the adapter's getItem returning the BBSMenu at this position.
			BBSMenu menu = (BBSMenu) listItemAdapter.getItem(position);
				Intent bbsTopic = new Intent(NewBBSMoreMenuTopic.this,NewBBSTopicList.class);
				bbsTopic.putExtra("name", menu.getTitle());
				bbsTopic.putExtra("link", menu.getLink());
				startActivity(bbsTopic);
		}
		    
	}
	
}
