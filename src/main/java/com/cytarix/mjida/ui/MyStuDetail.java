/*
 * Shows one student's record passed from MyStuList as the "info" Bundle, loads the photo from the
 * Bundle's "zp" string on a background task, and opens ScoreWatch for this student when the
 * layout_cjcx row is tapped. initView reads the Bundle into infoBundle and fills the text views.
 * initTopTitleMenu then reads infoBundle for the title, so initView must have run before onCreate
 * reaches that call. The Back key and the left title button close the screen with a reverse slide.
 */
package com.cytarix.mjida.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytarix.mjida.R;
import com.wy.ui.impl.BaseActivity;
import com.wy.utils.ImageUtils;

public class MyStuDetail extends BaseActivity{
	private TextView title;
	private Button titleLeftBtn;
	private Button titleRightBtn;
	TextView tv_stuno;
	TextView tv_name;
	TextView tv_mail;
	TextView tv_xymc;
	TextView tv_zymc;
	TextView tv_grade;
	TextView tv_bsflag;
	TextView tv_bybz;
	ImageView iv_zp;
	LinearLayout layout_cjcx;
	
	private Bundle infoBundle;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTopTitleMenu();
		initContent();
	}

	private void initTopTitleMenu(){
		titleLeftBtn = (Button)findViewById(R.id.title_left_btn);
		titleLeftBtn.setOnClickListener(onTopTitleMenuClick);
		titleRightBtn = (Button) findViewById(R.id.title_right_btn);
		titleRightBtn.setOnClickListener(onTopTitleMenuClick);
		title = (TextView) findViewById(R.id.title);
		
		
		titleLeftBtn.setVisibility(View.VISIBLE);
		titleRightBtn.setVisibility(View.GONE);
		// Uses the same "name" value as the name field, so infoBundle must already be set here.
		title.setText(infoBundle.getString("name"));
	}
	private View.OnClickListener onTopTitleMenuClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {			
			int vid = v.getId();
			switch(vid){
			case R.id.title_left_btn://返回按钮
				finish();
				overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
				break;
			default:
				break;
			}
			
		}
	};
	
	@SuppressWarnings("deprecation")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {     
         
        if (keyCode == KeyEvent.KEYCODE_BACK ) {  
              finish();
              overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
        }   
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);

	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_mystudetial);
	}

	@Override
	public void initView() {
		tv_stuno = (TextView)findViewById(R.id.stu_stuno);
		tv_name=(TextView)findViewById(R.id.mystu_name);
		tv_mail=(TextView)findViewById(R.id.mystu_mail);
		tv_xymc=(TextView)findViewById(R.id.mystu_xymc);
		tv_zymc=(TextView)findViewById(R.id.mystu_zymc);
		tv_grade=(TextView)findViewById(R.id.mystu_grade);
		tv_bsflag=(TextView)findViewById(R.id.mystu_bsflag);
		tv_bybz=(TextView)findViewById(R.id.mystu_bybz);
		iv_zp=(ImageView)findViewById(R.id.stu_zp);
		layout_cjcx = (LinearLayout)findViewById(R.id.layout_cjcx);
		layout_cjcx.setOnClickListener(onClick);
		
		
		// Each key below must match one that MyStuList puts into the Bundle. Bundle.getString
		// returns null for a key that is missing.
		infoBundle = getIntent().getBundleExtra("info");
		tv_stuno.setText(infoBundle.getString("stuno"));
		tv_name.setText(infoBundle.getString("name"));
		tv_mail.setText(infoBundle.getString("mail"));
		tv_xymc.setText(infoBundle.getString("yxsmc"));
		tv_zymc.setText(infoBundle.getString("zymc"));
		tv_grade.setText(infoBundle.getString("grade"));
		tv_bsflag.setText(infoBundle.getString("bsflag"));
		tv_bybz.setText(infoBundle.getString("bybz"));
		
		// A new task is started each time initView runs, so downloading the photo does not hold up
		// the text fields.
		ZPTASK task = new ZPTASK();
		task.execute();
	}
	private class ZPTASK extends AsyncTask <Void,Void,Bitmap>{

		@Override
		protected Bitmap doInBackground(Void... params) {
			// Runs on a worker thread, and getHttpBitmap is given the "zp" string from the Bundle.
			return ImageUtils.getHttpBitmap(infoBundle.getString("zp"));
		}
		@Override
		protected void onPostExecute(Bitmap result){
			super.onPostExecute(result);
			// Runs on the UI thread, which the ImageView requires.
			iv_zp.setImageBitmap(result);
		}
	}
	private void initContent() {

	}
	private View.OnClickListener onClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {			
			int vid = v.getId();
			switch(vid){
			case R.id.layout_cjcx:
				Intent intent = new Intent(MyStuDetail.this, ScoreWatch.class);
				// Sends the displayed student number under "stuno" as the TextView's CharSequence,
				// not as a String. It holds the Bundle's "stuno" value set in initView.
				intent.putExtra("stuno", tv_stuno.getText());
				System.out.println("当前学生号1=========>"+tv_stuno.getText());
				startActivity(intent);
				overridePendingTransition(R.anim.push_right_in,R.anim.push_left_out);
				break;
			default:
				break;
			}			
		}
	};
}
