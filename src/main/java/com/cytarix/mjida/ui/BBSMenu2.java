/*
 * Shows one level of the forum menu. onCreate reads the "name" and "link" extras, sets up the
 * title bar and starts SearchBBSMenuListAsyncTask, which fetches menu entries off the UI thread
 * while a cancelable progress dialog is shown. A link of "HOT" selects the hot-board list, and any
 * other link is passed to getbbsmenu2. The fetched entries replace the contents of the shared
 * menuList, which BBSMenuAdapter renders, and tapping an entry opens BBSTopicList with that
 * entry's title and link. Cancelling the dialog cancels the task, and the isCancel flag keeps a
 * cancelled run from touching the list.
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
import com.cytarix.mjida.adapter.BBSMenuAdapter;
import com.cytarix.mjida.common.HttpClient;
import com.cytarix.mjida.common.exception.SystemException;
import com.cytarix.mjida.entity.BBSMenu;
import com.wy.ui.impl.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class BBSMenu2 extends BaseActivity {
	private Button titleLeftBtn;
	private Button titleRightBtn;
	private TextView title;
	/**
	 * Held in a field so the progress dialog's cancel listener can cancel the running fetch.
	 */
	private SearchBBSMenuListAsyncTask searchBBSMenuListAsyncTask;

	private ProgressDialog progress;
	private ListView dListView;
	private BBSMenuAdapter listItemAdapter;
	/**
	 * Shared with listItemAdapter and changed in place rather than replaced, so the adapter always
	 * sees the same list object.
	 */
	private List<BBSMenu> menuList = new ArrayList<BBSMenu>();
	/**
	 * Both come from the launching intent, and link must be non-null because the fetch calls
	 * equals on it.
	 */
	private String link;
	private String name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		name = getIntent().getStringExtra("name");
		link = getIntent().getStringExtra("link");
		initTopTitleMenu();
		initContent();
		searchBBSMenuListAsyncTask = new SearchBBSMenuListAsyncTask();
		searchBBSMenuListAsyncTask.execute();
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
		title.setText(name);

	}

	/**
	 * 实例化主菜单点击事件
	 */
	private View.OnClickListener onTopTitleMenuClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Only the back button has a case: the right button is hidden, and any other id does
			// nothing.
			int vid = v.getId();
			switch (vid) {
			/**
			 * 返回按钮事件
			 */
			case R.id.title_left_btn:
				finish();
				// This slide is the reverse of the one used when opening BBSTopicList.
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_right_out);
				break;
			}
		}

	};

	private void initContent() {
	}

	/**
	 * Back finishes with the same slide animation as the title's back button. Other keys, such as
	 * volume, are left to the system.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
			break;
		}
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_bbsmenu1);

	}

	@Override
	public void initView() {
		 dListView = (ListView) this.findViewById(android.R.id.list);

		// The adapter is built on menuList itself, so after the task refills that list,
		// notifyDataSetChanged is enough to redraw.
		listItemAdapter = new BBSMenuAdapter(this, menuList);
		dListView.setAdapter(listItemAdapter);
		dListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, 
					View view, int position, long id) {
				// position indexes menuList directly, because this list has no header or footer
				// rows.
				BBSMenu menu = menuList
						.get(position);
				if (menu != null) {
					Intent intent = new Intent(BBSMenu2.this,
							BBSTopicList.class);
					// BBSTopicList reads these two extras in its onCreate.
					intent.putExtra("name", menu.getTitle());
					intent.putExtra("link", menu.getLink());
					// 加载的子类别下边的内容
					startActivity(intent);
					overridePendingTransition(R.anim.push_right_in,
							R.anim.push_left_out);
				}
			}

		});
	}

	private class SearchBBSMenuListAsyncTask extends
			AsyncTask<Void, Void, Void> {
		private SystemException appException;
		private boolean isCancel = false;
		private List<BBSMenu> tempList;

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// "HOT" is a sentinel value that selects the hot-board request instead of a menu
				// request for a link.
				if(link.equals("HOT")){
					 tempList = HttpClient
							.getbbshotboardlist();
				}
				else{
				 tempList = HttpClient
						.getbbsmenu2(link);
				}
			} catch (SystemException e) {
				// The exception is stored, not shown, because the toast has to be made on the UI
				// thread in onPostExecute.
				this.appException = e;
			}
			return null;
		}

		@Override
		protected void onCancelled() {
			// Marks the run as cancelled so onPostExecute leaves the list and dialog alone.
			isCancel = true;
			progress.dismiss();
		}

		@Override
		protected void onPostExecute(Void result) {
			if (!isCancel) {
				// A failed fetch leaves tempList null and the previous items in place.
				if (tempList != null) {
					// Clearing first makes each successful fetch replace every entry: three old
					// entries and two fetched ones leave two.
					menuList.clear();
					menuList.addAll(tempList);
				}
				listItemAdapter.notifyDataSetChanged();
				progress.dismiss();
				if (this.appException != null) {
					this.appException.makeToast(BBSMenu2.this);
				}
			}
		}

		@Override
		protected void onPreExecute() {
			// The dialog is created before doInBackground runs, so progress is set by the time
			// onCancelled or onPostExecute dismisses it.
			progress = ProgressDialog.show(BBSMenu2.this, "",
					getText(R.string.msg_searching));
			progress.setCancelable(true);
			progress.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					// This reads the activity's field, which already holds this task because
					// onCreate assigns it before execute.
					searchBBSMenuListAsyncTask.cancel(true);
				}
			});
		}

		@Override
		protected void onProgressUpdate(Void... params) {
			super.onProgressUpdate(params);
		}

	}
}
