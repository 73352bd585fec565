/*
 * Form for moving a user's network service to a new address, phone, area and reason. initContent
 * fills the "before" fields from the "info" bundle extra and wires the submit button. onCreate
 * then runs SearchNetMoveAsyncTask, which asks the server for the area and reason choices, the
 * hidden params and the old phone, area and address. On submit, the phone and address are checked
 * and NetMoveAsyncTask sends the request with the texts picked in the two spinners. A result code
 * of "1" opens a dialog whose button closes the screen; any other code is shown as a toast.
 */
package com.cytarix.mjida.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.cytarix.mjida.CommAppConstants;
import com.cytarix.mjida.R;
import com.cytarix.mjida.common.HttpClient;
import com.cytarix.mjida.common.exception.SystemException;
import com.cytarix.mjida.entity.ContentUserIpInfo;
import com.cytarix.mjida.entity.ListItem;
import com.cytarix.mjida.entity.MoveNetBaseInfo;
import com.cytarix.mjida.entity.ResultStatus;
import com.wy.ui.impl.BaseActivity;

import java.util.ArrayList;

public class NetMoveEdit extends BaseActivity {
	private Button titleLeftBtn;
	private Button titleRightBtn;
	private TextView title;
	/**
	 * Read-only details: filled from the bundle in initContent, then before_phone, before_area,
	 * before_address and card are set or replaced by the lookup result.
	 */
	TextView netmove_fullname, netmove_shenfen, netmove_class,

	netmove_card, netmove_mac, netmove_leftmoney, netmove_before_address,
			netmove_ip, netmove_before_phone, netmove_before_area;

	EditText netmove_after_address, netmove_after_phone;
	Spinner netmove_after_area;
	Spinner netmove_after_mark;
	/**
	 * Backing lists for the area and reason spinners: a spinner's selected position indexes the
	 * matching list when the move request is built. Both stay empty unless the lookup returns
	 * data.
	 */
	ArrayList<String> areaList = new ArrayList<String>();
	ArrayList<String> markList = new ArrayList<String>();
	/**
	 * Replaced by the lookup's params and passed on, unchanged, with the move request; stays empty
	 * if the lookup fails.
	 */
	ArrayList<ListItem> paramsList = new ArrayList<ListItem>();
	Button netmove_btn;
	/**
	 * Shared by both tasks: each onPreExecute replaces it with a new dialog, which that task's
	 * onCancelled or onPostExecute dismisses.
	 */
	private ProgressDialog progress;
	private SearchNetMoveAsyncTask searchNetMoveAsyncTask;
	private NetMoveAsyncTask netMoveAsyncTask;
	/**
	 * Shown after a successful move once the screen is finishing; it cannot be cancelled.
	 */
	private ProgressDialog appExitProgressDialog;
	/**
	 * Kept as a field because the lookup's onPostExecute reads "sno" from it later.
	 */
	private Bundle infoBundle;

	private View.OnClickListener onTopTitleMenuClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			final int vid = v.getId();
			switch (vid) {
			case R.id.title_left_btn:
				finish();
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_right_out);
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTopTitleMenu();
		initContent();
		// Must follow initContent, since the lookup's doInBackground reads the IP text that
		// initContent puts in netmove_ip.
		searchNetMoveAsyncTask = new SearchNetMoveAsyncTask();
		searchNetMoveAsyncTask.execute();
	}

	private void initTopTitleMenu() {
		titleLeftBtn = (Button) findViewById(R.id.title_left_btn);
		titleLeftBtn.setOnClickListener(onTopTitleMenuClick);
		titleRightBtn = (Button) findViewById(R.id.title_right_btn);
		titleRightBtn.setOnClickListener(onTopTitleMenuClick);
		title = (TextView) findViewById(R.id.title);

		titleLeftBtn.setVisibility(View.VISIBLE);
		titleRightBtn.setVisibility(View.GONE);
		title.setText(R.string.netmove);
	}

	private void initContent() {
		netmove_fullname = (TextView) findViewById(R.id.netmove_fullname);
		netmove_shenfen = (TextView) findViewById(R.id.netmove_shenfen);
		netmove_card = (TextView) findViewById(R.id.netmove_card);
		netmove_before_address = (TextView) findViewById(R.id.netmove_before_address);
		netmove_class = (TextView) findViewById(R.id.netmove_class);
		netmove_ip = (TextView) findViewById(R.id.netmove_before_ip);
		netmove_leftmoney = (TextView) findViewById(R.id.netmove_leftmoney);
		netmove_mac = (TextView) findViewById(R.id.netmove_mac);
		netmove_before_area = (TextView) findViewById(R.id.netmove_before_area);
		netmove_before_phone = (TextView) findViewById(R.id.netmove_before_phone);
		netmove_btn = (Button) findViewById(R.id.netmove_btn);
		netmove_after_address = (EditText) findViewById(R.id.netmove_after_address);
		netmove_after_phone = (EditText) findViewById(R.id.netmove_after_phone);
		netmove_after_area = (Spinner) findViewById(R.id.netmove_after_area);
		netmove_after_mark = (Spinner) findViewById(R.id.netmove_after_mark);
		// The launching intent must carry an "info" bundle holding a ContentUserIpInfo under
		// "ipinfo"; without them the next lines throw a NullPointerException.
		infoBundle = this.getIntent().getBundleExtra("info");
		ContentUserIpInfo ipInfo = (ContentUserIpInfo) infoBundle.get("ipinfo");
		netmove_fullname.setText(ipInfo.getFullname());
		netmove_shenfen.setText(infoBundle.getString("shenfen"));
		netmove_before_address.setText(ipInfo.getHome_addr());
		netmove_class.setText(infoBundle.getString("class"));
		netmove_ip.setText(infoBundle.getString("ip"));
		// Appending "" turns the value into a String for setText.
		netmove_leftmoney.setText(ipInfo.getLeft_money() + "");
		netmove_mac.setText(ipInfo.getMac());
		netmove_before_area.setText(ipInfo.getNet_area());

		netmove_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Phone and address must both be non-blank after trimming, and an area and a mark
				// chosen (the lists are empty when their lookup failed), before the move request
				// is sent. The phone is checked first, so its toast is the one shown when both are
				// empty.
				if (netmove_after_phone != null
						&& !netmove_after_phone.getText().toString().trim()
								.equals("")) {

					if (netmove_after_address != null
							&& !netmove_after_address.getText().toString()
									.trim().equals("")) {
						// A spinner with no items reports position -1
						// (AdapterView.INVALID_POSITION), which is the case when the lookup
						// failed, so the request is never built with an out-of-range index.
						if (netmove_after_area.getSelectedItemPosition() < 0
								|| netmove_after_mark.getSelectedItemPosition() < 0) {
							Toast.makeText(NetMoveEdit.this, "新区域或迁移原因未选择", Toast.LENGTH_SHORT).show();
						} else {
							netMoveAsyncTask = new NetMoveAsyncTask();
							netMoveAsyncTask.execute();
						}
					} else {
						Toast.makeText(NetMoveEdit.this, "新地址未填写", Toast.LENGTH_SHORT).show();
					}

				} else {
					Toast.makeText(NetMoveEdit.this, "新电话未填写", Toast.LENGTH_SHORT).show();
				}
			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.push_left_in,
					R.anim.push_right_out);
		}
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	@Override
	public void setContentView() {

		super.setContentView(R.layout.activity_netmove_edit);

	}

	@Override
	public void initView() {

	}

	private boolean editTextIsOk(TextView t) {
		if (t == null || t.getText().toString() == "") {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Fetches the choices and old details for the IP shown on screen, then fills the spinners and
	 * the "before" fields on the UI thread.
	 */
	private class SearchNetMoveAsyncTask extends AsyncTask<Void, Void, Void> {
		private boolean isCancel = false;
		private SystemException appException;
		private MoveNetBaseInfo baseinfo;

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// Keyed by the logged-in mail and the IP taken from the bundle; a null result
				// leaves the form without choices.
				baseinfo = HttpClient.getMoveNetBaseInfo(
						CommAppConstants.USER_MAIL, netmove_ip.getText()
								.toString());

			} catch (SystemException e) {
				// Kept and shown as a toast on the UI thread in onPostExecute, because a toast
				// can't be made from this background thread.
				appException = e;
			}
			return null;
		}

		@Override
		protected void onCancelled() {
			isCancel = true;
			progress.dismiss();
		};

		@Override
		protected void onPostExecute(Void v) {
			if (!isCancel) {
				// On a failed lookup, the spinners stay empty and the submit button's position
				// check blocks the request.
				if (baseinfo != null) {
					ArrayList<ListItem> items = baseinfo.getNet_area();
					for (ListItem item : items) {
						areaList.add(item.getValue());
					}
					ArrayAdapter<String> adapter = new ArrayAdapter<String>(
							NetMoveEdit.this,
							android.R.layout.simple_spinner_item, areaList);
					// Each list holds only the ListItem values; the spinner shows them in the
					// order the server sent.
					adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);// 设置下拉列表的风格
					netmove_after_area.setAdapter(adapter);
					items = baseinfo.getMark();
					for (ListItem item : items) {
						markList.add(item.getValue());
					}
					ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(
							NetMoveEdit.this,
							android.R.layout.simple_spinner_item, markList);
					adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);// 设置下拉列表的风格
					netmove_after_mark.setAdapter(adapter1);
					paramsList = baseinfo.getParams();
					netmove_before_phone.setText(baseinfo.getOld_phone());
					netmove_before_area.setText(baseinfo.getOld_net_area());
					netmove_before_address.setText(baseinfo.getOld_home_addr());
					// The card number comes from the bundle's "sno", not from the lookup.
					netmove_card.setText(infoBundle.getString("sno"));

				}
				// Dismissed whether or not data came back, so the form stays usable even when
				// empty.
				progress.dismiss();
				if (appException != null) {
					appException.makeToast(NetMoveEdit.this);
				}
			}
		};

		@Override
		protected void onPreExecute() {
			progress = ProgressDialog.show(NetMoveEdit.this, "",
					getText(R.string.msg_searching));
			progress.setCancelable(true);
			progress.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					searchNetMoveAsyncTask.cancel(true);
				}

			});
		};

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);

		}
	}

	/**
	 * Sends the move request and reports the server's answer; it is started only from the submit
	 * button after validation passes.
	 */
	private class NetMoveAsyncTask extends AsyncTask<Void, Void, Void> {
		private boolean isCancel = false;

		private SystemException appException;
		private ResultStatus resultStatus;

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// Arguments are mail, old IP, new phone, chosen area text, new address, chosen
				// reason text and params. If the user picks the second area, areaList.get(1) is
				// sent. Phone and address are sent as typed; trimming was only used to check them.
				resultStatus = HttpClient.setNetMove(
						CommAppConstants.USER_MAIL, netmove_ip.getText()
								.toString(), netmove_after_phone.getText()
								.toString(), areaList
								.get(netmove_after_area
										.getSelectedItemPosition()),
						netmove_after_address.getText().toString(), markList
								.get(netmove_after_mark
										.getSelectedItemPosition()), paramsList);

			} catch (SystemException e) {
				appException = e;
			}
			return null;
		}

		@Override
		protected void onCancelled() {
			isCancel = true;
			progress.dismiss();
		};

		@Override
		protected void onPostExecute(Void v) {
			if (!isCancel) {
				if (resultStatus != null) {

					// Only code "1" counts as success and leads to the closing dialog; any other
					// code shows the server's message as a toast and leaves the form open for
					// another try.
					if (resultStatus.getCode().equals("1")) {
						AlertMsg(resultStatus.getMsg());
					} else {
						Toast.makeText(NetMoveEdit.this, resultStatus.getMsg(),
								Toast.LENGTH_SHORT).show();

					}

				}
				// Dismissed after the alert or toast is queued, whatever the result.
				progress.dismiss();
				if (appException != null) {
					appException.makeToast(NetMoveEdit.this);
				}
			}
		};

		@Override
		protected void onPreExecute() {
			progress = ProgressDialog.show(NetMoveEdit.this, "",
					getText(R.string.msg_searching));
			progress.setCancelable(true);
			progress.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					// Cancelling only stops reporting: once the request has been sent, its effect
					// on the server is not undone.
					netMoveAsyncTask.cancel(true);
				}

			});
		};

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);

		}
	}

	/**
	 * Shows the server's success message in an info dialog with a single confirm button.
	 */
	private void AlertMsg(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setTitle("提示");
		builder.setMessage(msg);

		// 设置提示框的按钮
		builder.setPositiveButton(R.string.sure,
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// finish() runs first, so the wait dialog is shown while the screen closes
						// and the user can't act on the form again.
						finish();
						appExitProgressDialog = ProgressDialog.show(
								NetMoveEdit.this, "",
								getString(R.string.msg_please_wait));
						appExitProgressDialog.setCancelable(false);

					}
				});
		// 显示提示框
		builder.show();
	}
}
