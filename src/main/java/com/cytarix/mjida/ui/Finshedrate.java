/*
 * Shows, as a whole-number percentage, the completion rate of the User stored in CommAppContext
 * under IUSER, plus a content text. onCreate reads the "AboutTypeId" extra, binds the title bar,
 * fills the rate from the stored user and starts GetFinshedrateAsyncTask. The task's background
 * step returns at once; onPostExecute then writes its content field into txt_content unless the
 * task was cancelled.
 */
package com.cytarix.mjida.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cytarix.mjida.R;
import com.cytarix.mjida.CommAppContext;
import com.cytarix.mjida.common.exception.TaxiCustomerException;
import com.cytarix.mjida.entity.User;
import com.wy.ui.impl.BaseActivity;

public class Finshedrate extends BaseActivity {
	
	private Button titleLeftBtn;
	private Button titleRightBtn;
	private TextView title;
	private TextView txt_content;
	private TextView rate;
	private int AboutTypeId;
	
	private GetFinshedrateAsyncTask getFinshedrateAsyncTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 获得bundle
		Bundle bundle = super.getIntent().getExtras();
		AboutTypeId = bundle.getInt("AboutTypeId");
		// 初始化顶部标题栏
		initTopTitleMenu();
		initContent();
		getFinshedrateAsyncTask = new GetFinshedrateAsyncTask();
		getFinshedrateAsyncTask.execute();
	}

	// 顶部按钮事件重写
	private View.OnClickListener onTopTitleMenuClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// 判断是哪个组件被点击
			int vid = v.getId();
			switch (vid) {

			case R.id.title_left_btn:
				finish();
				break;
			}
		}
	};

	// 初始化顶部标题
	private void initTopTitleMenu() {
		titleLeftBtn = (Button) findViewById(R.id.title_left_btn);
		titleLeftBtn.setOnClickListener(onTopTitleMenuClick);
		titleRightBtn = (Button) findViewById(R.id.title_right_btn);
		titleRightBtn.setOnClickListener(onTopTitleMenuClick);
		title = (TextView) findViewById(R.id.title);
		titleLeftBtn.setVisibility(View.VISIBLE);
		// This screen sets the left button's label from the back string resource instead of
		// leaving it at whatever the layout supplies.
		titleLeftBtn.setText(R.string.back);
		titleRightBtn.setVisibility(View.GONE);
	}

	@Override
	public void initView() {
		rate = (TextView) findViewById(R.id.rate);
		txt_content = (TextView) findViewById(R.id.txt_content);
	}
	//初始化内容
	public void initContent() {
		// Needs a User stored under IUSER, and needs rate to have been bound by initView, before
		// this runs.
		User appuser = (User) CommAppContext.getInstance().readObject(
				CommAppContext.IUSER);
		// intValue() drops any fraction, so a rate of 87.6 shows as "87%" rather than being
		// rounded to 88.
		rate.setText(String.valueOf(
				appuser.getFinshedRate().intValue()) + "%");
	}
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_finshedrate);
	}
	private class GetFinshedrateAsyncTask extends AsyncTask<Void,Void,Void>
	{
		private TaxiCustomerException appException;
		private String content;
		private boolean isCancel = false;

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected Void doInBackground(Void... params) {
			return null;
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected void onCancelled() {
			isCancel = true;
		}

		@Override
		protected void onPostExecute(Void result) {
			// onCancelled sets isCancel, so a cancelled task writes nothing to the views and shows
			// no toast.
			if (!isCancel) {
				txt_content.setText(content);
				if (appException != null) {
					appException.makeToast(Finshedrate.this);
				}

			}
		}

	}

}
