/*
 * Shows the signed-in user's details and a form for opening a network account, then submits the
 * form. onCreate starts SearchUserInfoAsyncTask, which copies the cached user from
 * CommAppConstants and fetches the area, mail suffix, usage time and extra parameter lists. Its
 * onPostExecute fills the labels and the three spinners from those lists. The submit button checks
 * the form on the UI thread and only then starts NetOpenAsyncTask, which sends the form with the
 * stored credentials. The spinner choices are read back through the same lists by position. Both
 * tasks share one progress dialog field, and a success reply ends in AlertMsg closing the screen.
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
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.cytarix.mjida.CommAppConstants;
import com.cytarix.mjida.R;
import com.cytarix.mjida.common.HttpClient;
import com.cytarix.mjida.common.exception.SystemException;
import com.cytarix.mjida.entity.ContentUser;
import com.cytarix.mjida.entity.ListItem;
import com.cytarix.mjida.entity.OpenNetBaseInfo;
import com.cytarix.mjida.entity.ResultStatus;
import com.wy.ui.impl.BaseActivity;

import java.util.ArrayList;

/**
 * 网络开户
 */
public class NetOpenInfo extends BaseActivity{
	/**
	 * Set in the background step of SearchUserInfoAsyncTask and read only in its onPostExecute, so
	 * it is null until that task has run.
	 */
	private ContentUser cUser; //个人信息
	private TextView title; // 标题
	private Button titleLeftBtn; // 标题左按钮
	private Button titleRightBtn; // 标题右按钮
	/**
	 * Kept in a field so the progress dialog's cancel listener can reach the running task and
	 * cancel it.
	 */
	private SearchUserInfoAsyncTask searchUserInfoAsyncTask; // 取得个人信息
	private NetOpenAsyncTask netOpenAsyncTask; // 网络开户设置
	/**
	 * Shared by both tasks: each task's onPreExecute replaces it with a new dialog, and that
	 * task's onCancelled or onPostExecute dismisses it.
	 */
	private ProgressDialog progress; //服务器访问进度条
	/**
	 * Shown only after the success dialog is confirmed, and it cannot be cancelled by the user.
	 */
	private ProgressDialog appExitProgressDialog; // 操作提示进度条
	
	private TextView tv_name; //姓名
	private TextView tv_class; //年级
	private TextView tv_cardGZ; //工作证号
	private TextView tv_cardXS; //学号
	private EditText ed_cardSF; //身份证号
	private EditText ed_moble; //手机号
	private EditText ed_phone; //固定电话
	private Spinner sp_season; //使用时间
	private Spinner sp_area; //开户区域
	private Spinner sp_email; //邮箱后缀
	private EditText ed_address; //详细地址
	private EditText ed_psyadd; //物理地址
	private TextView tv_cardmoney; //卡余额
	private Button btn_NetOpenInfo; //输入完毕点击按钮
	private LinearLayout layout_cardXS; //根据身份学生
	private LinearLayout layout_cardGZ; //根据身份老师
	
	/**
	 * The three string lists back the spinner adapters one to one, so a spinner position is also
	 * an index into its list; they are filled once, from the base info.
	 */
	ArrayList<String> areaList = new ArrayList<String>();
	ArrayList<String> emailList = new ArrayList<String>();
	ArrayList<String> seasonList = new ArrayList<String>();
	/**
	 * Replaced by the server's parameter list when the base info arrives, and passed unchanged to
	 * setNetOpen on submit.
	 */
	ArrayList<ListItem> paramsList= new ArrayList<ListItem>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTopTitleMenu();// 标题
		initContent();// 中间内容
		searchUserInfoAsyncTask = new SearchUserInfoAsyncTask();
		// The lookup starts straight away, so the form is shown before any spinner has data; until
		// it finishes, the spinners have no adapters.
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
		title.setText(R.string.menu_wlsq_open);
		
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
		// Other keys, such as volume, are left to the system.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	/**
	 * 初始化中间内容
	 */
	private void initContent() {
		
	}
	
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_netopeninfo);
	}
	
	@Override
	public void initView() {
		tv_name = (TextView) findViewById(R.id.net_open_info_name);
		tv_class = (TextView) findViewById(R.id.net_open_info_class);
		tv_cardGZ = (TextView) findViewById(R.id.net_open_info_cardGZ);
		tv_cardXS = (TextView) findViewById(R.id.net_open_info_cardXS);
		ed_cardSF = (EditText) findViewById(R.id.net_open_info_cardSF);
		ed_moble = (EditText) findViewById(R.id.net_open_info_moble);
		ed_phone = (EditText) findViewById(R.id.net_open_info_phone);
		sp_season = (Spinner) findViewById(R.id.net_open_info_season);
		sp_area = (Spinner) findViewById(R.id.net_open_info_area);
		sp_email = (Spinner) findViewById(R.id.net_open_info_email);
		ed_address = (EditText) findViewById(R.id.net_open_info_address);
		ed_psyadd = (EditText) findViewById(R.id.net_open_info_psyadd);
		tv_cardmoney = (TextView) findViewById(R.id.net_open_info_cardmoney);
		btn_NetOpenInfo = (Button) findViewById(R.id.btn_NetOpenInfo);
		layout_cardGZ = (LinearLayout) findViewById(R.id.layout_cardGZ);
		layout_cardXS = (LinearLayout) findViewById(R.id.layout_cardXS);
		btn_NetOpenInfo.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Fields are checked in order: ID card number, mobile, detailed address, physical
				// address, then the usage time, area and mail suffix choices (empty when the base
				// info failed). Only the first missing one is reported. The fixed phone number is not
				// checked and may be sent empty.
				if(ed_cardSF != null && !ed_cardSF.getText().toString().trim().equals("")){
					if(ed_moble != null && !ed_moble.getText().toString().trim().equals("")){
						if(ed_address != null && !ed_address.getText().toString().trim().equals("")){
							if(ed_psyadd != null && !ed_psyadd.getText().toString().trim().equals("")){
								// The length is measured on the raw text, spaces included, and
								// must be exactly 12 characters; for example, twelve characters
								// typed with no separators pass, while the same address typed with
								// five separators is 17 characters and is rejected.
								if(ed_psyadd.getText().toString().length() != 12){
									Toast.makeText(NetOpenInfo.this, "网卡物理地址格式不正确", Toast.LENGTH_SHORT).show();
								}else if(sp_season.getSelectedItemPosition() < 0 || sp_area.getSelectedItemPosition() < 0 || sp_email.getSelectedItemPosition() < 0){
									Toast.makeText(NetOpenInfo.this, "使用时间、开户区域或邮箱后缀未选择", Toast.LENGTH_SHORT).show();
								}else{
									netOpenAsyncTask = new NetOpenAsyncTask();
									netOpenAsyncTask.execute();
								}
							}else{
								Toast.makeText(NetOpenInfo.this, "网卡物理地址未填写", Toast.LENGTH_SHORT).show();
							}
						}else{
							Toast.makeText(NetOpenInfo.this, "详细地址未填写", Toast.LENGTH_SHORT).show();
						}
					}else{
						Toast.makeText(NetOpenInfo.this, "手机未填写", Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(NetOpenInfo.this, "请输入有效证件号", Toast.LENGTH_SHORT).show();
				}
			}
		
		});
	}
	
	private String getTvString(TextView tv){
		return tv.getText().toString().trim();
	}
	
	/**
	 * Trims the text so that surrounding spaces are neither sent nor counted as input.
	 */
	private String getEtString(EditText tv){
		return tv.getText().toString().trim();
	}

	/**
	 * Loads the data the form needs: the background step makes the network call, and all view
	 * updates wait for onPostExecute on the UI thread.
	 */
	private class SearchUserInfoAsyncTask extends
	AsyncTask<Void, Void, Void> {
		private boolean isCancel = false;
		private SystemException appException;
		private OpenNetBaseInfo baseinfo;
		@Override
		protected Void doInBackground(Void... params) {
			cUser = CommAppConstants.USER_USERINFO;
				try {
					// A SystemException is stored rather than rethrown, because it can only be
					// shown as a toast from the UI thread in onPostExecute; baseinfo then stays
					// null.
					baseinfo = HttpClient.getOpenNetBaseInfo(CommAppConstants.USER_MAIL, CommAppConstants.USER_SNO, CommAppConstants.USER_SPWD); //获取基本信息
				} catch (SystemException e) {
					appException = e;
				};
			return null;
		}
		
		@Override
		protected void onCancelled() {
			// The flag makes onPostExecute skip its work; the dialog is dismissed here because
			// onPostExecute will not dismiss it in that case.
			isCancel = true;
			progress.dismiss();
		}

		@Override
		protected void onPostExecute(Void result) {
			if (!isCancel) {
				tv_name.setText(cUser.getName()); //姓名
				tv_class.setText(cUser.getClasss()); //年级
				// Only the exact value "teacher" shows the work ID row; any other identity shows
				// the student number row instead.
				if(cUser.getShenfen().equals("teacher")){
					tv_cardGZ.setText(cUser.getCard()); //工号
					layout_cardGZ.setVisibility(View.VISIBLE);
					layout_cardXS.setVisibility(View.GONE);
				}else{
					tv_cardXS.setText(cUser.getXuehao()); //学号
					layout_cardGZ.setVisibility(View.GONE);
					layout_cardXS.setVisibility(View.VISIBLE);
				}
				tv_cardmoney.setText(cUser.getXyk_leftmoney() + "元"); //余额
				// When the request failed, baseinfo is null, so the spinners keep no adapter and
				// paramsList stays the empty list made at construction.
				if(baseinfo != null){
					ArrayList<ListItem> arealist = baseinfo.getNet_area(); 
					// Items are appended without clearing first; this gives no duplicates only
					// because the task runs once, from onCreate.
					for(ListItem listitem : arealist){
						areaList.add(listitem.getValue());
					}
					ArrayAdapter<String> areaAdapter=new ArrayAdapter<String>(NetOpenInfo.this, android.R.layout.simple_spinner_item, areaList);
		            areaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		            sp_area.setAdapter(areaAdapter);
		            for(ListItem listitem : baseinfo.getEmail()){ //获取Email
						emailList.add(listitem.getValue());
					}
					ArrayAdapter<String> emailAdapter=new ArrayAdapter<String>(NetOpenInfo.this, android.R.layout.simple_spinner_item, emailList);
					emailAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					sp_email.setAdapter(emailAdapter);
					for(ListItem listitem : baseinfo.getTimes()){ //获取使用时间
						seasonList.add(listitem.getValue());
					}
					ArrayAdapter<String> seasonAdapter=new ArrayAdapter<String>(NetOpenInfo.this, android.R.layout.simple_spinner_item, seasonList);
					seasonAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					sp_season.setAdapter(seasonAdapter);
					paramsList = baseinfo.getParams();
				}

				// The dialog is dismissed before any error toast, so the toast is not hidden
				// behind it.
				progress.dismiss();
				if (appException != null) {
					appException.makeToast(NetOpenInfo.this);
				}
			}
		}

		@Override
		protected void onPreExecute() {
			// The dialog can be cancelled with back, and that cancels the task through the field
			// set in onCreate.
			progress = ProgressDialog.show(NetOpenInfo.this, "",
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
	
	/**
	 * Sends the form. It is started only after the click handler's checks pass, so every spinner
	 * has a selection when it runs.
	 */
	private class NetOpenAsyncTask extends
	AsyncTask<Void, Void, Void> {
		private boolean isCancel = false;
		private SystemException appException;
		private ResultStatus resultStatus;
		@Override
		protected Void doInBackground(Void... params) {
				try {
					// Spinner positions index areaList, emailList and seasonList because each
					// adapter was built from that same list.
					resultStatus = HttpClient.setNetOpen(CommAppConstants.USER_MAIL, 
							CommAppConstants.USER_SNO, 
							CommAppConstants.USER_SPWD,
							getEtString(ed_moble),
							getEtString(ed_phone),
							areaList.get(sp_area.getSelectedItemPosition()),
							getEtString(ed_address),
							getEtString(ed_psyadd),
							emailList.get(sp_email.getSelectedItemPosition()),
							getEtString(ed_cardSF),
							seasonList.get(sp_season.getSelectedItemPosition()),
							paramsList
							);
				}catch (SystemException e) {
					appException = e;
				};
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
				// When resultStatus is null the call threw, and only the stored exception's toast
				// below is shown.
				if(resultStatus != null){
					// Only code "1" counts as success and opens the dialog that closes the screen;
					// any other code shows the server message as a short toast and leaves the form
					// open for another try.
					if(resultStatus.getCode().equals("1")){
						AlertMsg(resultStatus.getMsg());
					}else{
						Toast.makeText(NetOpenInfo.this, resultStatus.getMsg(), Toast.LENGTH_SHORT).show();
					}
				}
				progress.dismiss();
				if (appException != null) {
					appException.makeToast(NetOpenInfo.this);
				}
			}
		}

		@Override
		protected void onPreExecute() {
			progress = ProgressDialog.show(NetOpenInfo.this, "",
					getText(R.string.msg_searching));
			progress.setCancelable(true);
			progress.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) { 
					netOpenAsyncTask.cancel(true);			
				}
			});
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}

	}
	
	/**
	 * 弹出提示框
	 */
	private void AlertMsg(String msg) {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setTitle("提示");
		builder.setMessage(msg);
		builder.setPositiveButton(R.string.sure,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						NetOpenInfo.this.finish();
						appExitProgressDialog = ProgressDialog.show(NetOpenInfo.this,
								"", getString(R.string.msg_please_wait));
						appExitProgressDialog.setCancelable(false);
					}
				});

		builder.show();
		
	}
	
}
