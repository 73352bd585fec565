/*
 * Shows the logged-in user's name, card and network IP addresses, and opens a detail screen for a
 * tapped address. onCreate starts SearchUserInfoAsyncTask, which takes the user info stored in
 * CommAppConstants.USER_USERINFO by the campus card login and copies its IP array into a
 * task-local list. onPostExecute moves that list into netList, which backs the NetViewAdapter, and
 * fills the name and card labels. The click handler uses the row position with the same IP array
 * to look up that address's details.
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

import com.cytarix.mjida.CommAppConstants;
import com.cytarix.mjida.R;
import com.cytarix.mjida.adapter.NetViewAdapter;
import com.cytarix.mjida.common.exception.SystemException;
import com.cytarix.mjida.entity.ContentUser;
import com.cytarix.mjida.entity.ContentUserIpInfo;
import com.wy.ui.impl.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class NetView extends BaseActivity {
	private TextView title;// 标题
	private Button titleLeftBtn;
	private Button titleRightBtn;

	private ListView dListView;
	/**
	 * Passed to NetViewAdapter in initView; onPostExecute refills this same instance with clear
	 * and addAll and then notifies the adapter.
	 */
	private List<String> netList = new ArrayList<String>();

	private NetViewAdapter listItemAdapter;

	/**
	 * Set by the task's doInBackground and read by the click handler. It stays null when no login
	 * has stored user info, and the list is then empty, so no row can be tapped.
	 */
	private ContentUser cUser;

	private SearchUserInfoAsyncTask searchUserInfoAsyncTask;
	private ProgressDialog progress;

	private TextView user_name;
	private TextView user_card;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initTopTitleMenu();
		initContent();
		// The task's onPostExecute uses listItemAdapter, so the adapter built in initView must
		// exist by the time it runs.
		searchUserInfoAsyncTask = new SearchUserInfoAsyncTask();
		searchUserInfoAsyncTask.execute();
	}

	/******************** 头部标题菜单 start ***********************/
	/**
	 * 初始化头部标题菜单
	 */
	private void initTopTitleMenu() {
		titleLeftBtn = (Button) findViewById(R.id.title_left_btn);
		titleLeftBtn.setOnClickListener(onTopTitleMenuClick);

		titleRightBtn = (Button) findViewById(R.id.title_right_btn);
		titleRightBtn.setOnClickListener(onTopTitleMenuClick);

		title = (TextView) findViewById(R.id.title);

		titleLeftBtn.setVisibility(View.VISIBLE);
		titleRightBtn.setVisibility(View.GONE);
		title.setText(R.string.netview);
	}

	/**
	 * 头部标题菜单单击事件
	 */
	private View.OnClickListener onTopTitleMenuClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int vid = v.getId();
			switch (vid) {
			case R.id.title_left_btn:
				NetView.this.finish();
				NetView.this.overridePendingTransition(R.anim.push_left_in,
						R.anim.push_right_out);
				break;
			default:
				break;
			}
		}
	};

	private void initContent() {
		user_name = (TextView) findViewById(R.id.netview_name);
		user_card = (TextView) findViewById(R.id.netview_card);
	}

	// 捕捉返回事件按钮
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Keys other than back, such as volume, are left to the system.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			NetView.this.finish();
			NetView.this.overridePendingTransition(R.anim.push_left_in,
					R.anim.push_right_out);
		}
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	/******************** 头部标题菜单 end ***********************/

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_netview);
	}

	@Override
	public void initView() {
		// 初始化Views
		dListView = (ListView) findViewById(android.R.id.list);
		dListView.setSelector(android.R.color.transparent);
		listItemAdapter = new NetViewAdapter(this, netList);
		dListView.setAdapter(listItemAdapter);
		dListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The row position indexes both getIp() and getIp_infoList(), and the map at that
				// position must hold the IP as its key; a tap on the second row, for example,
				// reads getIp_infoList().get(1).get(getIp()[1]).
				ContentUserIpInfo ipInfo = cUser.getIp_infoList().get(position)
						.get(cUser.getIp()[position]);
				Intent intent = new Intent(NetView.this, NetViewDetail.class);
				System.out.println("IPINFO:" + ipInfo.toString());
				Bundle bundle = new Bundle();
				// NetViewDetail receives this Bundle under "info", with the info object under
				// "ipinfo" and the address under "ip".
				bundle.putSerializable("ipinfo", ipInfo);
				bundle.putString("ip", cUser.getIp()[position]);
				intent.putExtra("info", bundle);
				startActivity(intent);
				NetView.this.overridePendingTransition(R.anim.push_right_in,
						R.anim.push_left_out);
			}
		});
	}

	/******************** 处理列表数据异步处理事件 ***********************/

	private class SearchUserInfoAsyncTask extends AsyncTask<Void, Void, Void> {

		private boolean isCancel = false;

		private SystemException appException;

		/**
		 * Filled on the background thread and handed to netList only in onPostExecute, so the list
		 * shown by the adapter changes only on the UI thread.
		 */
		private List<String> list = new ArrayList<String>();

		@Override
		protected Void doInBackground(Void... params) {
			cUser = CommAppConstants.USER_USERINFO;
			// no user info until the campus card login has run
			if (cUser == null) {
				return null;
			}
			// The IP array must be non-null, and its order becomes the row order.
			String[] ips = cUser.getIp();
			for (int i = 0; i < ips.length; i++)
				list.add(ips[i]);

			return null;
		}

		@Override
		protected void onCancelled() {
			// After cancel, AsyncTask calls this instead of onPostExecute, so the list stays as it
			// was and only the dialog is closed.
			isCancel = true;
			progress.dismiss();
		}

		@Override
		protected void onPostExecute(Void result) {

			if (!isCancel) {
				// With no stored user info the task list is empty, so the rows are cleared.
				netList.clear();
				netList.addAll(list);
				listItemAdapter.notifyDataSetChanged();
				progress.dismiss();

				// Without user info the labels keep their layout text.
				if (cUser != null) {
					user_name.setText(cUser.getName());
					user_card.setText(cUser.getCard());
				}
				if (appException != null) {
					appException.makeToast(NetView.this);
				}
			}
		}

		@Override
		protected void onPreExecute() {
			progress = ProgressDialog.show(NetView.this, "",
					getText(R.string.msg_searching));
			progress.setCancelable(true);
			progress.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					searchUserInfoAsyncTask.cancel(true);
				}
			});
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}

	}

	/******************** 处理列表数据异步处理事件 ***********************/
}
