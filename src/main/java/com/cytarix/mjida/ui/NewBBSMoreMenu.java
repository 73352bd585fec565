/*
 * Shows the boards under one "more" section. initView reads the section link from the Intent and
 * starts SearchBBSMenuListAsyncTask, which fetches the entries with
 * HttpClient.getNewBBSMoreMenu(link) behind a cancellable progress dialog. The results are copied
 * into menuList, and listItemAdapter is notified to redraw the ListView. Tapping an entry passes
 * its link on to NewBBSMoreMenuTopic.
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
 * 更多版块Activity页面
 * 
 */
public class NewBBSMoreMenu extends BaseActivity {
	private ListView dListView;
	private TextView title; // 顶部主题
	private Button titleLeftBtn;
	private Button titleRightBtn;
	private List<BBSMenu> menuList = new ArrayList<BBSMenu>();
	private BBSMenuAdapter listItemAdapter;
	private ProgressDialog progress;
	private SearchBBSMenuListAsyncTask searchBBSMenuListAsyncTask;
	
	/**
	 * Set from the "link" extra before the task starts, and read by doInBackground on the worker
	 * thread.
	 */
	private String link;

	@Override
	public void initView() {
		// Must run before execute(), since doInBackground reads this field. An Intent with no
		// extras makes getExtras() return null, and this line then throws.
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
				NewBBSMoreMenu.this.finish();
				NewBBSMoreMenu.this.overridePendingTransition(R.anim.push_left_in,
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
		// Uses the same menu_bbs title as the top-level board screen.
		title.setText(R.string.menu_bbs);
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
				// Errors are kept in appException and reported in onPostExecute rather than thrown
				// from the worker thread.
				tempList = HttpClient.getNewBBSMoreMenu(link);
			} catch (SystemException e) {
				appException = e;
			}
			return null;
		}

		@Override
		protected void onCancelled() {
			isCancel = true;
			// Dismissed here because a cancelled task never reaches onPostExecute.
			progress.dismiss();
		}

		@Override
		protected void onPostExecute(Void result) {
			if(!isCancel){
				// Unlike the top-level menu, a failed fetch leaves tempList null and the previous
				// entries stay in place. Only a successful result replaces them, though the
				// adapter is notified either way.
				if (tempList != null) {
					menuList.clear();
					menuList.addAll(tempList);
				}
				listItemAdapter.notifyDataSetChanged();// 通知listView模型改变
				progress.dismiss();
				if (appException != null) {
					appException.makeToast(NewBBSMoreMenu.this);
				}
			}
		}

		@Override
		protected void onPreExecute() {
			progress = ProgressDialog.show(NewBBSMoreMenu.this, "",
					getText(R.string.msg_searching));
			progress.setCancelable(true);
			progress.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					// Backing out of the dialog cancels the request and interrupts the worker
					// thread.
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
			// Reads the item through the adapter rather than menuList, relying on getItem to
			// return the BBSMenu at that position. Only the link is forwarded, which is the one
			// extra NewBBSMoreMenuTopic reads.
			BBSMenu menu = (BBSMenu) listItemAdapter.getItem(position);
				Intent bbsMoreMenuTopic = new Intent(NewBBSMoreMenu.this , NewBBSMoreMenuTopic.class);
				bbsMoreMenuTopic.putExtra("link", menu.getLink());
				startActivity(bbsMoreMenuTopic);
		}
		    
	}

}
