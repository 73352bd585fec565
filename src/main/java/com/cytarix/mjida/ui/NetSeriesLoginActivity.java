/*
 * Checks campus card credentials and, on success, loads the user's network account info and moves
 * on to the opening or recharge screen. A login click checks that both fields are filled and
 * starts CheckXYKAsyncTask, which calls HttpClient.xykLogin and then HttpClient.getProxyNetView in
 * the background. When the login succeeds and the result code is "1", the task stores the user
 * info, card number and password in CommAppConstants, where NetView and NetRechangeConfirm read
 * them. It also saves the card number in CommAppContext and starts the screen chosen by the "type"
 * extra.
 */
package com.cytarix.mjida.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cytarix.mjida.CommAppConstants;
import com.cytarix.mjida.CommAppContext;
import com.cytarix.mjida.R;
import com.cytarix.mjida.common.HttpClient;
import com.cytarix.mjida.common.exception.SystemException;
import com.cytarix.mjida.entity.ResultStatus;
import com.wy.ui.impl.BaseActivity;

public class NetSeriesLoginActivity extends BaseActivity {
	private TextView title;// 标题
	private Button titleLeftBtn;
	private Button titleRightBtn;
	
	private EditText txt_sno;
	private EditText txt_spwd;
	private Button btn_ok;
	
	private ProgressDialog progress;
	private CheckXYKAsyncTask checkXYKAsyncTask;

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
		title.setText(R.string.menu_wlsq);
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
				NetSeriesLoginActivity.this.finish(); 
				NetSeriesLoginActivity.this.overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
				break;
			default:
				break;
			}
		};
	};

	// 捕捉返回事件按钮
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Keys other than back, such as volume, are left to the system.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			NetSeriesLoginActivity.this.finish(); 
			NetSeriesLoginActivity.this.overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
		}
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	/******************** 头部标题菜单 end ***********************/

	private void initContent() {
		txt_sno = (EditText) findViewById(R.id.login_txt_sno);
		// Prefilled with the card number saved by the last successful login, if any.
		txt_sno.setText(CommAppContext.getInstance().getSno());
		txt_spwd = (EditText) findViewById(R.id.login_txt_spwd);

		btn_ok = (Button) findViewById(R.id.btn_dialog_login);
		btn_ok.setOnClickListener(onButtonClick);
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_netseries_login);
	}

	@Override
	public void initView() {
	}

	/******************** 按钮单击事件 start ***********************/
	/**
	 * 按钮单击事件
	 */
	private View.OnClickListener onButtonClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int vid = v.getId();

			switch (vid) {
			case R.id.btn_dialog_login:
				// 登录
				if("".equals(txt_sno.getText().toString())) {
					Toast.makeText(NetSeriesLoginActivity.this, "请输入校园卡号！", Toast.LENGTH_SHORT).show();
				} else if("".equals(txt_spwd.getText().toString())) {
					Toast.makeText(NetSeriesLoginActivity.this, "请输入校园卡密码！", Toast.LENGTH_SHORT).show();
				} else {
					checkXYKAsyncTask = new CheckXYKAsyncTask();
					checkXYKAsyncTask.execute();
				}
				
				break;
			}
		};
	};
	
	private class CheckXYKAsyncTask extends AsyncTask<Void, Void, Void> {
		private boolean isCancel = false;

		private SystemException appException;
		
		/**
		 * Boxed so that null can mean the login call never returned, which is kept apart from a
		 * false reply.
		 */
		private Boolean chk_status;
		
		private ResultStatus resultStatus;

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// Both calls share one try block, so a thrown login skips the account lookup; the
				// lookup still runs when the login returns false, but its result is then ignored.
				chk_status = HttpClient.xykLogin(txt_sno.getText().toString(), txt_spwd.getText().toString());
				resultStatus = HttpClient.getProxyNetView(CommAppConstants.USER_MAIL, txt_sno.getText().toString());
			} catch (SystemException e) {
				appException = e;
			}
			return null;
		}

		@Override
		protected void onCancelled() {
			// After cancel, AsyncTask calls this instead of onPostExecute, so no result is applied
			// and the dialog is closed here.
			isCancel = true;
			progress.dismiss();
		}

		/**
		 * 成功时调用
		 */
		@Override
		protected void onPostExecute(Void result) {
			if (!isCancel) {
				// chk_status stays null when the login request failed
				if(chk_status != null && chk_status) {
					// Code "1" is the only success case. Another code shows the server's message,
					// and a null status shows nothing unless an exception was caught.
					if(resultStatus == null || !"1".equals(resultStatus.getCode())) {
						if (resultStatus != null) {
							Toast.makeText(NetSeriesLoginActivity.this, resultStatus.getMsg(), Toast.LENGTH_SHORT).show();
						}
					} else {
						// Stored before the next screen starts, since NetView reads the user info
						// and NetRechangeConfirm sends the card number and password from these
						// fields.
						CommAppConstants.USER_USERINFO = resultStatus.getContentUser();
						CommAppContext.getInstance().setSno(txt_sno.getText().toString());
						NetSeriesLoginActivity.this.finish();
						CommAppConstants.USER_SNO = txt_sno.getText().toString();
						CommAppConstants.USER_SPWD = txt_spwd.getText().toString();
						Intent intent = null;
						// A missing or unexpected "type" extra falls through to the recharge
						// screen; NetSeries sends "open" or "rechange".
						if("open".equals(getIntent().getStringExtra("type"))) {
							intent = new Intent(NetSeriesLoginActivity.this, NetOpenProtocol.class);
						} else {
							intent = new Intent(NetSeriesLoginActivity.this, NetRechange.class);
						}
						startActivity(intent);
						NetSeriesLoginActivity.this.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
						NetSeriesLoginActivity.this.finish();
					}
				} else if (chk_status != null) {
					// The login answered false, so the screen stays open for another attempt.
					Toast.makeText(NetSeriesLoginActivity.this, "校园卡号或校园卡密码有误，请重新输入！", Toast.LENGTH_SHORT).show();
				}
				// Dismissed on each path that was not cancelled, and only after that is a caught
				// exception reported.
				progress.dismiss();
				if (appException != null) {
					appException.makeToast(NetSeriesLoginActivity.this);
				}
			}
		}

		/**
		 * 准备时调用
		 */
		@Override
		protected void onPreExecute() {
			// setCancelable(true) lets the back key close the dialog, which cancels the task
			// through the listener below.
			progress = ProgressDialog.show(NetSeriesLoginActivity.this, "",
					getText(R.string.msg_searching));
			progress.setCancelable(true);
			progress.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					checkXYKAsyncTask.cancel(true);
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
	/******************** 按钮单击事件 end ***********************/
}
