/*
 * Home screen of the mail section: a title bar with a back button, plus two text entries that open
 * the folder list (MailFolders) or the compose screen (MailSend). initView looks up views in
 * activity_jidamails, so it relies on setContentView having installed that layout first.
 */
package com.cytarix.mjida.mail;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cytarix.mjida.R;
import com.wy.ui.impl.BaseActivity;

/**
 * 邮件系统首页
 * 
 *
 */
public class JiDaMailSHome extends BaseActivity implements View.OnClickListener{
	private Button titleLeftBtn;
	private Button titleRightBtn;
	private TextView title;
	private TextView tvRec;
	private TextView tvSend;
	
	@Override
	public void initView() {
		initTopTitleMenu();
		tvRec = (TextView) findViewById(R.id.tv_receive);
		tvSend = (TextView) findViewById(R.id.tv_send);
		tvRec.setOnClickListener(this);
		tvSend.setOnClickListener(this);
	}
	


	/**
	 * @Title: onTopTitleMenuClick 
	 * @Description: 顶部菜单单击事件委派
	 */
	private View.OnClickListener onTopTitleMenuClick = new View.OnClickListener() {	
		public void onClick(View v) {
			// Only the left button is handled. finish is followed by a reverse slide so the screen
			// leaves in the opposite direction from how it entered.
			int vid = v.getId();
			switch (vid) {
			case R.id.title_left_btn:
				JiDaMailSHome.this.finish();
				overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
				break;

			default:
				break;
			}
		}
	};
	/**
	 * @Title: initTopTitleMenu 
	 * @Description: 设置顶部菜单
	 */
	private void initTopTitleMenu() {
		titleLeftBtn = (Button) findViewById(R.id.title_left_btn);
		titleLeftBtn.setOnClickListener(onTopTitleMenuClick);
		
		titleRightBtn = (Button) findViewById(R.id.title_right_btn);
		// Registered with the shared listener, but hidden with GONE below and ignored in its
		// switch.
		titleRightBtn.setOnClickListener(onTopTitleMenuClick);
		
		title = (TextView) findViewById(R.id.title);
		

		titleLeftBtn.setVisibility(View.VISIBLE);
		titleRightBtn.setVisibility(View.GONE);
		title.setText("邮件系统");

	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_jidamails);
		
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.tv_receive:
			intent = new Intent(this, MailFolders.class);
			startActivity(intent);
			break;
		case R.id.tv_send:
			intent = new Intent(this, MailSend.class);
			startActivity(intent);
			break;

		default:
			break;
		}
		// Runs after every click, including the default branch where no activity is started. It
		// supplies the forward slide that pairs with the back animation.
		overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
	}


}
