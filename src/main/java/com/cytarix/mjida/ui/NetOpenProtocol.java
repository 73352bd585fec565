/*
 * Shows the network account agreement and lets the user continue to the account form only after
 * the agreement box is checked. Confirming closes this screen before NetOpenInfo opens, while the
 * title back button and the back key both finish it with a slide-out animation.
 */
package com.cytarix.mjida.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.cytarix.mjida.R;
import com.wy.ui.impl.BaseActivity;

/**
 * 网络开户协议
 */
public class NetOpenProtocol extends BaseActivity{
	private TextView title; // 标题
	private Button titleLeftBtn; // 标题左按钮
	private Button titleRightBtn; // 标题右按钮
	CheckBox cBox;
	Button btn_protocol;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTopTitleMenu();// 标题
		initContent();// 中间内容
	}
	
	/**
	 * 初期化标题
	 */
	private void initTopTitleMenu() {
		// The checkbox and confirm button are looked up here along with the title views, because
		// initContent does nothing.
		cBox = (CheckBox) findViewById(R.id.NetOpenProtocolCheck);
		btn_protocol = (Button) findViewById(R.id.btn_NetOpenProtocol);
		titleLeftBtn = (Button) findViewById(R.id.title_left_btn);
		titleLeftBtn.setOnClickListener(onTopTitleMenuClick);
		titleRightBtn = (Button) findViewById(R.id.title_right_btn);
		titleRightBtn.setOnClickListener(onTopTitleMenuClick);
		title = (TextView) findViewById(R.id.title);
		titleLeftBtn.setVisibility(View.VISIBLE);
		titleRightBtn.setVisibility(View.GONE);
		title.setText(R.string.menu_wlsq_open);
		btn_protocol.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// An unchecked box only shows a toast and keeps the user on this screen.
				if(!cBox.isChecked()){
					Toast.makeText(NetOpenProtocol.this, "请同意协议再确认", Toast.LENGTH_SHORT).show();
				}else{
					// Finishing first takes this screen off the back stack, so back from the form
					// does not return to the agreement.
					finish(); //退出本页面
					Intent intent = new Intent(NetOpenProtocol.this, NetOpenInfo.class); 
                	startActivity(intent);
                	overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
				}
				
			}
		
		});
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
		setContentView(R.layout.activity_netopenprotocol);
	}
	
	@Override
	public void initView() {
		
	}

}
