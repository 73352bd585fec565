/*
 * Registers a forum account from a form. initView copies the logged-in user's mail, name and class
 * from CommAppConstants.USER_USERINFO and binds the fields. submitReg reads the fields, maps the
 * gender and avatar radio choices to codes, checks the input, and starts RegAsynTask. That task
 * calls HttpClient.regBbsId. On flag "1" it shows the message and closes the screen, and otherwise
 * it shows the message and keeps the form open. Cancelling the progress dialog cancels the task
 * through the regAsynTask field.
 */
package com.cytarix.mjida.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.cytarix.mjida.CommAppConstants;
import com.cytarix.mjida.R;
import com.cytarix.mjida.common.HttpClient;
import com.cytarix.mjida.entity.ReplyInfo;
import com.wy.ui.impl.BaseActivity;

public class NewBBSRegister extends BaseActivity {
	private ProgressDialog progress;
	private EditText bbs_reg_userid;
	private EditText bbs_reg_passwd;
	private EditText bbs_reg_passwd2;
	private EditText bbs_reg_username;
	private RadioGroup bbs_reg_gender;
	private RadioGroup bbs_reg_img1;
	/**
	 * These three values are read once in initView and sent with every registration, not typed
	 * into the form.
	 */
	private String user_email;
	private String user_name;
	private String user_unit;
	private Button titleRightBtn, titleLeftBtn;
	private TextView title;

	/**
	 * Only the left button is handled. A tap on the right button falls to default and does
	 * nothing.
	 */
	private View.OnClickListener onTopTitleMenuClick = new View.OnClickListener() {
		public void onClick(View v) {
			int vid = v.getId();
			switch (vid) {
			case R.id.title_left_btn:
				NewBBSRegister.this.finish();
				NewBBSRegister.this.overridePendingTransition(
						R.anim.push_left_in, R.anim.push_right_out);
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void initView() {
		// USER_USERINFO must already be set before this screen opens, because its getters are
		// called directly.
		user_email = CommAppConstants.USER_USERINFO.getMail();
		user_name = CommAppConstants.USER_USERINFO.getName();
		user_unit = CommAppConstants.USER_USERINFO.getClasss();
		Log.i(LOG_TAG, user_email + "-" + user_name + "-" + user_unit);
		initTopTitleMenu();
		bbs_reg_userid = (EditText) findViewById(R.id.bbs_reg_userid);
		bbs_reg_passwd = (EditText) findViewById(R.id.bbs_reg_passwd);
		bbs_reg_passwd2 = (EditText) findViewById(R.id.bbs_reg_passwd2);
		bbs_reg_username = (EditText) findViewById(R.id.bbs_reg_username);
		bbs_reg_gender = (RadioGroup) findViewById(R.id.bbs_reg_gender);
		bbs_reg_img1 = (RadioGroup) findViewById(R.id.bbs_reg_img1);

	}

	public void submitReg(View view) {
		String userid = bbs_reg_userid.getText().toString();
		String pwd1 = bbs_reg_passwd.getText().toString();
		String pwd2 = bbs_reg_passwd2.getText().toString();
		String username = bbs_reg_username.getText().toString();

		// 获取性别 "0" 代表 "男", "1" 代表 "女"
		String gender = "";
		// If neither radio is checked, the id matches no case and gender is sent as "". Gender is
		// not part of the checks below.
		int genderId = bbs_reg_gender.getCheckedRadioButtonId();
		switch (genderId) {
		case R.id.men:
			Log.i(LOG_TAG, "男");
			gender = "0";
			break;
		case R.id.women:
			Log.i(LOG_TAG, "女");
			gender = "1";
			break;
		}
		// 获取图像编号
		int img1Id = bbs_reg_img1.getCheckedRadioButtonId();
		// If no avatar is checked, img1 is "" and is still sent.
		String img1 = checkImageName(img1Id);
		Log.i(LOG_TAG, img1);

		// Fields are checked in order and the first empty one is reported. The match test runs
		// only once all are filled, so "abc" against "abd" gives the mismatch message.
		if (userid.equals("")) {
			Toast.makeText(this, "代号不能为空", Toast.LENGTH_SHORT).show();
		} else if (pwd1.equals("")) {
			Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
		} else if (pwd2.equals("")) {
			Toast.makeText(this, "确认密码不能为空", Toast.LENGTH_SHORT).show();
		} else if (username.equals("")) {
			Toast.makeText(this, "昵称不能为空", Toast.LENGTH_SHORT).show();
		} else if (!pwd1.equals(pwd2)) {
			Toast.makeText(this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
		} else {
			// 异步处理类
			regAsynTask = new RegAsynTask(userid, pwd1, pwd2, username,
					user_email, user_name, user_unit, gender, img1);
			regAsynTask.execute();

		}
	}

	/**
	 * Maps each of the sixteen avatar radio ids to its two-letter code. Any other id, including
	 * the "none checked" value, returns "".
	 */
	public String checkImageName(int img1Id) {
		String img = "";
		switch (img1Id) {
		case R.id.bbs_reg_ba:
			img += "ba";
			break;
		case R.id.bbs_reg_be:
			img += "be";
			break;
		case R.id.bbs_reg_bg:
			img += "bg";
			break;
		case R.id.bbs_reg_bo:
			img += "bo";
			break;
		case R.id.bbs_reg_bp:
			img += "bp";
			break;
		case R.id.bbs_reg_bq:
			img += "bq";
			break;
		case R.id.bbs_reg_br:
			img += "br";
			break;
		case R.id.bbs_reg_bt:
			img += "bt";
			break;
		case R.id.bbs_reg_g6:
			img += "g6";
			break;
		case R.id.bbs_reg_gb:
			img += "gb";
			break;
		case R.id.bbs_reg_gj:
			img += "gj";
			break;
		case R.id.bbs_reg_gl:
			img += "gl";
			break;
		case R.id.bbs_reg_go:
			img += "go";
			break;
		case R.id.bbs_reg_gp:
			img += "gp";
			break;
		case R.id.bbs_reg_gq:
			img += "gq";
			break;
		case R.id.bbs_reg_gr:
			// This is the last case, so the missing break cannot fall into another one.
			img += "gr";
		}

		return img;
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_newbbs_register);
	}

	@SuppressLint("ResourceAsColor")
	private void initTopTitleMenu() {

		titleLeftBtn = (Button) findViewById(R.id.title_left_btn);
		titleLeftBtn.setOnClickListener(onTopTitleMenuClick);
		titleRightBtn = (Button) findViewById(R.id.title_right_btn);
		titleRightBtn.setOnClickListener(onTopTitleMenuClick);
		title = (TextView) findViewById(R.id.title);
		title.setText("BBS账号注册");
		titleRightBtn.setTextColor(R.color.white);
		titleLeftBtn.setVisibility(View.VISIBLE);
	}

	/**
	 * Holds the task most recently started by submitReg, so the dialog's cancel listener can reach
	 * it.
	 */
	private RegAsynTask regAsynTask;

	private class RegAsynTask extends AsyncTask<Void, Void, ReplyInfo> {
		private String userid;
		private String passwd;
		private String passwd2;
		private String username;
		private String email;
		private String realname;
		private String unit;
		private String gender;
		private String img1;

		public RegAsynTask() {
			super();
		}

		public RegAsynTask(String userid, String passwd, String passwd2,
				String username, String email, String realname, String unit,
				String gender, String img1) {
			this.userid = userid;
			this.passwd = passwd;
			this.passwd2 = passwd2;
			this.username = username;
			this.email = email;
			this.realname = realname;
			this.unit = unit;
			this.gender = gender;
			this.img1 = img1;
		}

		@SuppressWarnings("deprecation")
		@Override
		protected void onCancelled() {
			progress.dismiss();

		}

		@Override
		protected ReplyInfo doInBackground(Void... params) {
			// The stored mail name is sent with a fixed domain suffix added, so "abc" goes out as
			// "abc" followed by that domain.
			return HttpClient.regBbsId(userid, passwd, passwd2,
					username, email + "@campus.example", realname, unit, gender,
					img1);
		}

		@Override
		protected void onPostExecute(ReplyInfo info) {
			progress.dismiss();
			// The answer and its flag must be non-null, because getFlag().equals is called
			// directly. Only "1" counts as success.
			if (info.getFlag().equals("1")) {
				Toast.makeText(NewBBSRegister.this, info.getMessage(), Toast.LENGTH_SHORT)
						.show();
				// 关闭当前的activity
				NewBBSRegister.this.finish();
			} else {
				Toast.makeText(NewBBSRegister.this, info.getMessage(), Toast.LENGTH_SHORT)
						.show();
			}
		}

		@Override
		protected void onPreExecute() {
			progress = ProgressDialog.show(NewBBSRegister.this, "",
					getText(R.string.msg_searching));
			progress.setCancelable(true);
			// Cancelling the dialog cancels the task. AsyncTask then calls onCancelled instead of
			// onPostExecute, so the form stays open.
			progress.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					regAsynTask.cancel(true);
				}
			});
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}

	}

}
