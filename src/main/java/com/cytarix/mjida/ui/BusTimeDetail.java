/*
 * Shows one bus timetable. initContent takes the "info" bundle from the intent, and
 * SearchBusTimeDetailAsyncTask fetches the timetable for that bundle's "id" in the background,
 * behind a cancelable progress dialog. When the task completes, the bundle's "address" goes into
 * the heading and the BusTime's time list is loaded into the WebView as HTML. Cancelling the
 * dialog cancels the task, and the isCancel flag keeps a cancelled run from touching the views.
 */
package com.cytarix.mjida.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.cytarix.mjida.R;
import com.cytarix.mjida.common.HttpClient;
import com.cytarix.mjida.common.exception.SystemException;
import com.cytarix.mjida.entity.BusTime;
import com.wy.ui.impl.BaseActivity;

public class BusTimeDetail extends BaseActivity {

	private Bundle infoBundle;
	private Button titleLeftBtn;
	private Button titleRightBtn;
	private TextView title;
	private SearchBusTimeDetailAsyncTask searchBusTimeDetailAsyncTask;
	private ProgressDialog progress;
	/**
	 * Starts as an empty BusTime and is replaced only by a successful fetch.
	 */
	private BusTime bustime = new BusTime();
	TextView detailTitle;
	WebView detailContent;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTopTitleMenu();
		initContent();
		// initContent must run before execute, because doInBackground reads infoBundle.
		searchBusTimeDetailAsyncTask = new SearchBusTimeDetailAsyncTask();
		searchBusTimeDetailAsyncTask.execute();
		
	}
	
	/** 
	 * 功能：初始化头部按钮
	 */
 	private void initTopTitleMenu() {
		// Besides the title bar, this also finds the heading and the WebView that onPostExecute
		// fills.
		detailTitle = (TextView) findViewById(R.id.faculty_detail_title);
		detailContent = (WebView) findViewById(R.id.faculty_detail_content);
		titleLeftBtn = (Button) findViewById(R.id.title_left_btn);
		titleLeftBtn.setOnClickListener(onTopTitleMenuClick);
		titleRightBtn = (Button) findViewById(R.id.title_right_btn);
		titleRightBtn.setOnClickListener(onTopTitleMenuClick);
		title = (TextView) findViewById(R.id.title);
		titleLeftBtn.setVisibility(View.VISIBLE);
		// 设置右边按扭不显示
		titleRightBtn.setVisibility(View.GONE);
		title.setText(R.string.menu_xnbc);

	}

	/**
	 * 功能：实例化主菜单点击事件
	 */
	private View.OnClickListener onTopTitleMenuClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int vid = v.getId();
			switch (vid) {
			/**
			 * 返回按钮事件
			 */
			case R.id.title_left_btn:
				finish();
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_right_out);
				break;
			}
		}

	};

	/** 
	 * 功能：点击按键
	 */
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				finish();
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_right_out);
				break;
			}
			return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
		}

		private void initContent() {
			infoBundle = getIntent().getBundleExtra("info");
		}
		
	

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_facultydetail);

	}

	@Override
	public void initView() {
		

	}
	
	/**
	 * 功能查看详情
	 */
	private class SearchBusTimeDetailAsyncTask extends
	AsyncTask<Void, Void, Void> {
private boolean isCancel = false;
private SystemException appException;

@Override
protected Void doInBackground(Void... params) {
	try {
		// The bundle must contain "id"; a missing key passes null to the request.
		bustime = HttpClient.getbustimedetail(infoBundle.getString("id"));
	} catch (SystemException e) {
		this.appException = e;
	}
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
		// The dialog is dismissed before the views are filled, and the toast for a stored
		// exception comes last.
		progress.dismiss();	
		detailTitle.setText(infoBundle.getString("address"));
		detailContent.getSettings().setDefaultTextEncodingName("UTF-8");
		// The charset is given inside the MIME type and matches the UTF-8 default set just above.
		detailContent.loadData(
				bustime.getTimeList(), "text/html;charset=UTF-8",
				null);
		if (this.appException != null) {
			this.appException.makeToast(BusTimeDetail.this);
		}
	}
}

@Override
protected void onPreExecute() {
	progress = ProgressDialog.show(BusTimeDetail.this, "",
			getText(R.string.msg_searching));
	progress.setCancelable(true);
	progress.setOnCancelListener(new DialogInterface.OnCancelListener() {

		@Override
		public void onCancel(DialogInterface dialog) {
			searchBusTimeDetailAsyncTask.cancel(true);
		}
	});
}

@Override
protected void onProgressUpdate(Void... params) {
	super.onProgressUpdate(params);
}

};
}
