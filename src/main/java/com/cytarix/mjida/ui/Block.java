/*
 * Shows the static activity_block layout under the shared title bar, whose only active control is
 * the back button.
 */
package com.cytarix.mjida.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cytarix.mjida.R;
import com.wy.ui.impl.BaseActivity;

public class Block extends BaseActivity {

	private Button titleLeftBtn;
	private Button titleRightBtn;
	private TextView title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only the title bar needs setting up, because this screen loads no data.
		initTopTitleMenu();

	}

	/**
	 * 功能：初始化头部按钮
	 */
	private void initTopTitleMenu() {
		titleLeftBtn = (Button) findViewById(R.id.title_left_btn);
		titleLeftBtn.setOnClickListener(onTopTitleMenuClick);
		titleRightBtn = (Button) findViewById(R.id.title_right_btn);
		titleRightBtn.setOnClickListener(onTopTitleMenuClick);
		// The title text is left as the layout defines it; the other screens set it themselves.
		title = (TextView) findViewById(R.id.title);
		titleLeftBtn.setVisibility(View.VISIBLE);
		// 设置右边按扭不显示
		titleRightBtn.setVisibility(View.GONE);

	}

	/**
	 * 功能：实例化主菜单点击事件
	 */
	private View.OnClickListener onTopTitleMenuClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int vid = v.getId();
			// Only the back button is handled, since the right button is hidden and has no case.
			switch (vid) {
			/**
			 * 返回按钮事件
			 */
			case R.id.title_left_btn:
				finish();
				// The exit uses the same animation as the Back key in onKeyDown.
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_right_out);
				break;
			}
		}

	};

	/**
	 * 功能：点击按键
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Keys other than Back, such as volume, are left to the system. Back finishes with the same
		// animation as the title button.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
			break;
		}
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	@Override
	public void initView() {
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_block);
	}
}
