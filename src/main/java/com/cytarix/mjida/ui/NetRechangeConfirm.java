/*
 * Shows a recharge confirmation for one network account and submits the chosen amount. initView
 * fills the name and IP labels and the amount spinner from the "info" Bundle in the launching
 * Intent. The confirm button starts NetRechangeAsyncTask, which sends the stored campus card
 * number and password, the shown IP and the selected amount through HttpClient.setNetRechange. The
 * progress dialog can be cancelled, which cancels the task so that its result is not applied. A
 * reply of "success" closes the screen, and any other non-empty reply is shown as a toast.
 */
package com.cytarix.mjida.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.cytarix.mjida.CommAppConstants;
import com.cytarix.mjida.R;
import com.cytarix.mjida.common.HttpClient;
import com.cytarix.mjida.common.exception.SystemException;
import com.wy.ui.impl.BaseActivity;

public class NetRechangeConfirm extends BaseActivity {
	private TextView title;// 标题
	private Button titleLeftBtn;
	private Button titleRightBtn;

	private TextView tv_name;
	private TextView tv_ipaddress;
	private Spinner sp_netmoney;

	private Button btn_net_rechangeconfirm;

	/**
	 * Amount choices from the launching Bundle, shown by the spinner in this order, so a spinner
	 * position indexes straight into this array when the request is built.
	 */
	private String[] amounts;

	/**
	 * Holds the most recently started task; the dialog's cancel listener cancels whatever this
	 * field points to, so each confirm click replaces it before execute.
	 */
	private NetRechangeAsyncTask netRechangeAsyncTask;
	private ProgressDialog progress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initTopTitleMenu();
		initContent();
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
		title.setText(R.string.menu_wlsq_rechange);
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
				NetRechangeConfirm.this.finish();
				NetRechangeConfirm.this.overridePendingTransition(
						R.anim.push_left_in, R.anim.push_right_out);
				break;
			default:
				break;
			}
		}
	};

	// 捕捉返回事件按钮
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Keys other than back, such as volume, are left to the system. Only back
		// closes the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			NetRechangeConfirm.this.finish();
			NetRechangeConfirm.this.overridePendingTransition(
					R.anim.push_left_in, R.anim.push_right_out);
		}
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	/******************** 头部标题菜单 end ***********************/

	private void initContent() {
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_netrechangeconfirm);
	}

	@Override
	public void initView() {
		// 初始化Views
		tv_name = (TextView) findViewById(R.id.net_rechange_name);
		tv_ipaddress = (TextView) findViewById(R.id.net_rechange_ipaddress);
		sp_netmoney = (Spinner) findViewById(R.id.net_rechange_netmoney);

		btn_net_rechangeconfirm = (Button) findViewById(R.id.btn_net_rechangeconfirm);

		// The launching Intent must carry a Bundle under "info" with "name", "ip" and a String
		// array under "xucunkuan"; without the Bundle or the array this method ends in an
		// exception.
		Intent intent = getIntent();
		Bundle bundle = intent.getBundleExtra("info");
		tv_name.setText(bundle.getString("name"));
		tv_ipaddress.setText(bundle.getString("ip"));
		amounts = (String[]) bundle.getSerializable("xucunkuan");

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, amounts);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// The array needs at least one entry: the spinner then selects position 0 by default,
		// while with none the position read by the task is -1.
		sp_netmoney.setAdapter(adapter);

		btn_net_rechangeconfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				netRechangeAsyncTask = new NetRechangeAsyncTask();
				netRechangeAsyncTask.execute();
			}
		});
	}

	private class NetRechangeAsyncTask extends AsyncTask<Void, Void, Void> {

		private boolean isCancel = false;

		private SystemException appException;

		private String reply;

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// The IP is read back from the label, so it is whatever initView displayed;
				// picking the second amount, for example, sends amounts[1].
				reply = HttpClient.setNetRechange(CommAppConstants.USER_MAIL, tv_ipaddress.getText().toString(), CommAppConstants.USER_SNO, CommAppConstants.USER_SPWD, amounts[sp_netmoney.getSelectedItemPosition()]);
			} catch (SystemException e) {
				appException = e;
			}
			return null;
		}

		@Override
		protected void onCancelled() {
			// After cancel, AsyncTask calls this instead of onPostExecute, so the dialog is closed
			// here on that path; the flag is an extra guard in onPostExecute.
			isCancel = true;
			progress.dismiss();
		}

		/**
		 * 成功时调用
		 */
		@Override
		protected void onPostExecute(Void result) {
			if (!isCancel) {

				// A null or empty reply shows nothing, as when the request threw; the dialog is
				// still dismissed below and a caught exception is reported after it.
				if (reply != null && !reply.equals("")) {
					// Only the exact text "success" closes the screen; any other reply is shown as
					// is and the screen stays open for another try.
					if (reply.equals("success")) {
						Toast.makeText(NetRechangeConfirm.this, "支付成功", Toast.LENGTH_SHORT).show();
						NetRechangeConfirm.this.finish();
					} else {
						Toast.makeText(NetRechangeConfirm.this, reply, Toast.LENGTH_SHORT).show();
					}
				}
				progress.dismiss();
				if (appException != null) {
					appException.makeToast(NetRechangeConfirm.this);
				}
			}
		}

		/**
		 * 准备时调用
		 */
		@Override
		protected void onPreExecute() {
			progress = ProgressDialog.show(NetRechangeConfirm.this, "",
					getText(R.string.msg_searching));
			progress.setCancelable(true);
			progress.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					// Goes through the outer field, so it relies on the field being set to this
					// task before execute.
					netRechangeAsyncTask.cancel(true);
				}
			});
		}

		/**
		 * 更新时调用
		 */
		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}
	}
}
