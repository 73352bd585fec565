/*
 * Shows the user's current balance and a list built by NetRechangeAdapter from the cached user,
 * and opens NetRechangeConfirm for the tapped row. SearchUserInfoAsyncTask copies
 * CommAppConstants.USER_USERINFO in the background with no network call. Its onPostExecute then
 * sets the balance, the adapter and the row click handler. Everything passed on comes from that
 * one ContentUser object.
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
import com.cytarix.mjida.adapter.NetRechangeAdapter;
import com.cytarix.mjida.common.exception.SystemException;
import com.cytarix.mjida.entity.ContentUser;
import com.wy.ui.impl.BaseActivity;

/**
 * 网络缴费
 */
public class NetRechange extends BaseActivity {
	/**
	 * Set in doInBackground and read by onPostExecute and by the row click handler, so it must be
	 * set before any row can be tapped.
	 */
	private ContentUser cUser; //个人信息
	private TextView title; // 标题
	private Button titleLeftBtn; // 标题左按钮
	private Button titleRightBtn; // 标题右按钮
	private SearchUserInfoAsyncTask searchUserInfoAsyncTask; // 取得个人信息
	private ProgressDialog progress; //服务器访问进度条
	private TextView NetRechange_xyk_leftmoney; // 当前余额

	/**
	 * Found by the platform id android.R.id.list, so the layout must give the list that id.
	 */
	private ListView dListView; //账号列表
	private NetRechangeAdapter listItemAdapter; // 自定义布局列表
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTopTitleMenu();// 标题
		initContent();// 中间内容
		searchUserInfoAsyncTask = new SearchUserInfoAsyncTask();
		searchUserInfoAsyncTask.execute();
	}
	
	/**
	 * 初期化标题
	 */
	private void initTopTitleMenu() {
		
		titleLeftBtn = (Button) findViewById(R.id.title_left_btn);
		titleLeftBtn.setOnClickListener(onTopTitleMenuClick);
		titleRightBtn = (Button) findViewById(R.id.title_right_btn);
		titleRightBtn.setOnClickListener(onTopTitleMenuClick);
		title = (TextView) findViewById(R.id.title);
		titleLeftBtn.setVisibility(View.VISIBLE);
		titleRightBtn.setVisibility(View.GONE);
		title.setText(R.string.menu_wlsq_rechange);
		
	}
	
	/**
	 * 标题上的按钮监听
	 */
	private View.OnClickListener onTopTitleMenuClick = new View.OnClickListener() {
		public void onClick(View v) {
			int vid = v.getId();
			switch (vid) {
			case R.id.title_left_btn:
				// 返回键点击事件
				finish();
				overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
				break;
			default:
				break;
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 返回键点击事件
			finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
		}
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	/**
	 * 初始化中间内容
	 */
	private void initContent() {
	}
	
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_netrechange);
	}
	
	@Override
	public void initView() {
		// The views are looked up here and used only by the task's onPostExecute, so this must run
		// before the task finishes.
		dListView = (ListView) findViewById(android.R.id.list); //账号列表
		NetRechange_xyk_leftmoney = (TextView) findViewById(R.id.NetRechange_xyk_leftmoney);
	}
	
	private class SearchUserInfoAsyncTask extends
	AsyncTask<Void, Void, Void> {
		private boolean isCancel = false;
		private SystemException appException;
		@Override
		protected Void doInBackground(Void... params) {
			// No request is made; the task only wraps the copy of the cached user so the progress
			// dialog and cancel handling match the other screens.
			cUser = CommAppConstants.USER_USERINFO;
			return null;
		}
		
		@Override
		protected void onCancelled() {
			isCancel = true;
			progress.dismiss();
		}

		@Override
		protected void onPostExecute(Void result) {
			// Prints the whole user object to standard output each time the task finishes.
			System.out.println("NetRechange:" + cUser.toString());
			// Appending an empty string turns the balance into text; unlike NetOpenInfo, no
			// currency suffix is added.
			NetRechange_xyk_leftmoney.setText(cUser.getXyk_leftmoney() + "");
			listItemAdapter = new NetRechangeAdapter(NetRechange.this, cUser); // 设定一个适配器的初始化得到要展现的列表数据
			dListView.setAdapter(listItemAdapter); // 将设定好的适配器设定到ListView控件上
			// The adapter and click handler are set before the cancel check, so the list is filled
			// even when the dialog was cancelled.
			dListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Intent intent = new Intent(NetRechange.this, NetRechangeConfirm.class); //画面跳转准备
					Bundle bundle = new Bundle();
					bundle.putString("account", cUser.getAccount()); //帐号
					bundle.putString("name", cUser.getName()); //姓名
					bundle.putString("card", cUser.getCard()); //卡号
					// The row position is used directly as an index into the user's IP array, so
					// row order must match that array; a list with more rows than IPs would go
					// past its end.
					bundle.putString("ip", cUser.getIp()[position]); //IP
					// The amount list is stored as a Serializable, so its runtime type must
					// implement Serializable or the Bundle cannot hold it.
					bundle.putSerializable("xucunkuan", cUser.getXucunkuan_money_list()); //续存款金额列表
					// All values are nested in one Bundle under the key "info", so the receiving
					// screen must read that bundle first and then read the keys inside it.
					intent.putExtra("info", bundle);
                	startActivity(intent);
                	overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
				}
				
			});
			// The flag is set in onCancelled; here it only guards the refresh, the dialog
			// dismissal and the error toast.
			if (!isCancel) {
				listItemAdapter.notifyDataSetChanged();
				progress.dismiss();
				if (appException != null) {
					appException.makeToast(NetRechange.this);
				}
			}
		}

		@Override
		protected void onPreExecute() {
			// The dialog can be cancelled with back, which cancels this task through the field set
			// in onCreate.
			progress = ProgressDialog.show(NetRechange.this, "",
					getText(R.string.msg_searching));
			progress.setCancelable(true);
			progress.setOnCancelListener(new DialogInterface.OnCancelListener() {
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

}
