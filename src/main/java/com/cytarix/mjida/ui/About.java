/*
 * Shows a static about screen whose title bar keeps only the left button visible. Both that button
 * and the Back key finish the activity with the same push-left/push-right slide. initTopTitleMenu
 * runs after super.onCreate and looks up views by id, so the layout from setContentView() must be
 * in place by then.
 */
package com.cytarix.mjida.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cytarix.mjida.R;
import com.wy.ui.impl.BaseActivity;

public class About extends BaseActivity {
	private TextView title;
	private Button titleLeftBtn;
	private Button titleRightBtn;
	
	/**
	 * Both title buttons share this listener, but only the left button's id is handled. The right
	 * button is hidden, and any other id falls through with no effect.
	 */
	private View.OnClickListener onTopTitleMenuClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int vid = v.getId();
			switch(vid) {
				case R.id.title_left_btn:
					About.this.finish();
					About.this.overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
					break;
			}
		}
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTopTitleMenu();
	}
	
	private void initTopTitleMenu() {
		titleLeftBtn = (Button) findViewById(R.id.title_left_btn);
		titleLeftBtn.setOnClickListener(onTopTitleMenuClick);
		titleRightBtn = (Button) findViewById(R.id.title_right_btn);
		titleRightBtn.setOnClickListener(onTopTitleMenuClick);
		title = (TextView) findViewById(R.id.title);
		title.setText(R.string.title_about);
		titleLeftBtn.setVisibility(View.VISIBLE);
		titleRightBtn.setVisibility(View.GONE);
	}

	@Override
	public void initView() {
		
	}

	@Override
	public void setContentView() {
		this.setContentView(R.layout.activity_about);
	}
	
	/**
	 * Keys other than back, such as volume, are left to the system. Back closes with the same slide animation
	 * as the title button.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			this.overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
		}
		// Returning true for Back marks the event consumed, so the default Back handling does not
		// also run. Every other key goes to the superclass, whose answer is returned.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
}
