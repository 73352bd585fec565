/*
 * A screen with the dialog_login layout, holding click handlers that either close it or open
 * MessagePage or Setting with a slide-in animation.
 */
package com.cytarix.mjida.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cytarix.mjida.R;
import com.wy.ui.impl.BaseActivity;

public class LoginActivity extends BaseActivity{
  
	  private int height;
	/**
	 * Closes the screen without overriding the transition animation, unlike the back handlers of
	 * the other screens.
	 */
	private	View.OnClickListener onTopTitleMenuClick=new View.OnClickListener() {
		public void onClick(View v) {
			int vid = v.getId();
			switch(vid) {
			case R.id.title_left_btn:{
				LoginActivity.this.finish();
				break;
			}

			}
		}
	};
	//button click
	 private View.OnClickListener onButtonClick=new View.OnClickListener(){
			
			public void onClick(View v) {
				 int vid = v.getId();
				 // One Intent is made per click. Only the btn_msg and btn_setting ids give it a
				 // target and start it.
				 Intent intent = new Intent();
				switch (vid) {
				case R.id.btn_msg:{
					intent.setClass(LoginActivity.this, MessagePage.class);
					startActivity(intent);
					overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
					break;
				}
				case R.id.btn_setting:{
					intent.setClass(LoginActivity.this, Setting.class);
					startActivity(intent);
					overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
					break;
				}


				}
		     }
	 };
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}


	private void initContent() {
		
	}
	@Override
	public void setContentView() {
		this.setContentView(R.layout.dialog_login);
	}
	@Override
	public void initView() {
	}
	
}
