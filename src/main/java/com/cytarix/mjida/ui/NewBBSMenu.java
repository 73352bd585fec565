/*
 * Shows the top-level BBS board list. initView starts SearchBBSMenuListAsyncTask, which fetches
 * the boards with HttpClient.getNewBBSMenu off the main thread while a cancellable progress dialog
 * is shown. On completion the task refills menuList in place and notifies listItemAdapter, which
 * backs the ListView. Tapping the entry titled "更多版块" opens NewBBSMoreMenu, and any other entry
 * opens NewBBSTopicList with its title and link.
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
 * BBS版块菜单Activity页面
 * 
 */
public class NewBBSMenu extends BaseActivity {

	private ListView dListView;
	
	private TextView title; // 顶部主题
	private Button titleLeftBtn;
	private Button titleRightBtn;
	/**
	 * Changed only by onPostExecute on the main thread and read by position in onItemClick.
	 */
	private List<BBSMenu> menuList = new ArrayList<BBSMenu>();
	private BBSMenuAdapter listItemAdapter;
	private ProgressDialog progress;
	
	private SearchBBSMenuListAsyncTask searchBBSMenuListAsyncTask;
	
	/**
	 * 顶部菜单“返回”及“更多”按钮事件
	 */
	private View.OnClickListener onTopTitleMenuClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int vid = v.getId();
			switch (vid) {
			case R.id.title_left_btn:
				NewBBSMenu.this.finish();
				NewBBSMenu.this.overridePendingTransition(R.anim.push_left_in,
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
		title = (TextView) findViewById(R.id.title);
		titleLeftBtn.setVisibility(View.VISIBLE);
		titleRightBtn.setVisibility(View.GONE);
		title.setText(R.string.menu_bbs);
	}

	@Override
	public void initView() {
		// The task starts before the adapter exists. execute() runs onPreExecute at once, but
		// onPostExecute is posted to the main thread and cannot run until this method returns, by
		// which time listItemAdapter is set.
		searchBBSMenuListAsyncTask = new SearchBBSMenuListAsyncTask();
		searchBBSMenuListAsyncTask.execute();
		
		initTopTitleMenu();

		dListView = (ListView) findViewById(android.R.id.list);

		listItemAdapter = new BBSMenuAdapter(this, menuList);
		dListView.setAdapter(listItemAdapter);
		dListView.setOnItemClickListener(new ListItemOnClickListener());
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_bbsmenu1);
	}
	
	private class SearchBBSMenuListAsyncTask extends
			AsyncTask<Void, Void, Void> {
		private SystemException appException;
		private List<BBSMenu> tempList;
		private boolean isCancel = false;

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// Runs on a worker thread. A SystemException is stored rather than thrown, so
				// onPostExecute can show it as a toast on the main thread, and tempList then stays
				// null.
				tempList = HttpClient.getNewBBSMenu();
			} catch (SystemException e) {
				appException = e;
			}
			return null;
		}

		@Override
		protected void onCancelled() {
			// A cancelled task gets onCancelled instead of onPostExecute, so the dialog must be
			// dismissed here.
			isCancel = true;
			progress.dismiss();
		}

		@Override
		protected void onPostExecute(Void result) {
			if(!isCancel){
				// The list is cleared even when the fetch failed, so an error leaves the screen
				// empty, with the toast below giving the reason.
				menuList.clear();
				if (tempList != null) {
					menuList.addAll(tempList);
				}
				listItemAdapter.notifyDataSetChanged();// 通知listView模型改变
				progress.dismiss();
				if (appException != null) {
					appException.makeToast(NewBBSMenu.this);
				}
			}
		}

		@Override
		protected void onPreExecute() {
			progress = ProgressDialog.show(NewBBSMenu.this, "",
					getText(R.string.msg_searching));
			progress.setCancelable(true);
			// Cancelling the dialog, for example with Back, cancels the task and interrupts the
			// worker, so the task ends in onCancelled.
			progress.setOnCancelListener(new DialogInterface.OnCancelListener() {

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

	
	private class ListItemOnClickListener implements
			AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			BBSMenu menu = menuList.get(position);
			
			// Routing depends on the literal title. The "更多版块" entry opens the sub-board list with
			// extras "title" and "link", while ordinary boards get "name" and "link". A null title
			// would throw here.
			if(menu.getTitle().equals("更多版块")){
				Intent bbsMore = new Intent(NewBBSMenu.this,NewBBSMoreMenu.class);
				bbsMore.putExtra("title", menu.getTitle());
				bbsMore.putExtra("link", menu.getLink());
				startActivity(bbsMore);
			}else{
				Intent bbsTopic = new Intent(NewBBSMenu.this,NewBBSTopicList.class);
				bbsTopic.putExtra("name", menu.getTitle());
				bbsTopic.putExtra("link", menu.getLink());
				startActivity(bbsTopic);
			}
		}
		    
	}
	
}
