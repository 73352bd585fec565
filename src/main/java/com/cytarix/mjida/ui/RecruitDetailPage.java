/*
 * Shows one recruitment posting: the caller's "info" bundle supplies the heading, department and a
 * link, and a background task fetches the posting body for that link and renders it as HTML in a
 * WebView. onCreate wires the title bar and reads the bundle before starting the task, so
 * infoBundle is set by the time doInBackground reads it. A cancelable progress dialog covers the
 * fetch, and cancelling it leaves the views unfilled. The Back key and the left title button both
 * close the page with the same slide-out animation.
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
import com.cytarix.mjida.entity.RecruitDetail;
import com.wy.ui.impl.BaseActivity;

public class RecruitDetailPage extends BaseActivity {

	private Button titleLeftBtn;
	private Button titleRightBtn;
	private TextView title;
	TextView tv_title;
	TextView tv_depart;
	WebView tv_detail;// 使用Webview显示带格式的招聘内容
	private ProgressDialog progress;
	private SearchRecruitDetailAsyncTask searchRecruitDetailAsyncTask;
	private Bundle infoBundle;
	/**
	 * Replaced by the fetched result; if the fetch throws, this initial instance stays and its
	 * content is what the WebView loads.
	 */
	private RecruitDetail detail = new RecruitDetail();

	private View.OnClickListener onTopTitleMenuClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int vid = v.getId();
			switch (vid) {
			case R.id.title_left_btn:

				finish();
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_right_out);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTopTitleMenu();
		initContent();
		// A new task object is made for each run because an AsyncTask can be executed only once.
		searchRecruitDetailAsyncTask = new SearchRecruitDetailAsyncTask();
		searchRecruitDetailAsyncTask.execute();
	}

	/**
	 * Looks up both the title bar and the detail views; the right button shares the listener but
	 * is hidden, and the listener ignores it anyway.
	 */
	private void initTopTitleMenu() {
		tv_title = (TextView) findViewById(R.id.NewsDetailTitle);
		tv_depart = (TextView) findViewById(R.id.NewsDetailDepart);
		tv_detail = (WebView) findViewById(R.id.NewsDetails);
		titleLeftBtn = (Button) findViewById(R.id.title_left_btn);
		titleLeftBtn.setOnClickListener(onTopTitleMenuClick);
		titleRightBtn = (Button) findViewById(R.id.title_right_btn);
		titleRightBtn.setOnClickListener(onTopTitleMenuClick);
		title = (TextView) findViewById(R.id.title);
		titleLeftBtn.setVisibility(View.VISIBLE);
		titleRightBtn.setVisibility(View.GONE);
	}

	/**
	 * Keys other than Back, such as volume, are left to the system; Back finishes with the
	 * same slide-out animation as the title button.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.push_left_in,
					R.anim.push_right_out);
		}
		// Returning true for Back marks the event consumed, so the system's own back handling does
		// not run as well.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	private void initContent() {
		// Expects the bundle the recruitment list builds under "info"; if it is absent this is
		// null and the background task fails when it reads "link".
		infoBundle = getIntent().getBundleExtra("info");
	}

	private class SearchRecruitDetailAsyncTask extends
			AsyncTask<Void, Void, Void> {
		/**
		 * Set on cancellation so onPostExecute neither fills the views nor dismisses the dialog a
		 * second time.
		 */
		private boolean isCancel = false;
		/**
		 * Caught on the worker thread and reported later on the UI thread in onPostExecute.
		 */
		private SystemException appException;

		protected Void doInBackground(Void... params) {
			try {
				detail = HttpClient.getrecruitdetail(infoBundle
						.getString("link"));
			} catch (SystemException e) {
				appException = e;
			}
			return null;
		}

		@Override
		protected void onCancelled() {
			isCancel = true;
			// The dialog is dismissed here because onPostExecute does nothing once isCancel is
			// set.
			progress.dismiss();
		}

		@Override
		protected void onPostExecute(Void result) {
			if (!isCancel) {
				// The type string gets 详情 appended, so a type of 校园招聘 gives the title 校园招聘详情.
				title.setText(infoBundle.getString("type") + "详情");
				tv_title.setText(infoBundle.getString("title"));
				tv_depart.setText(infoBundle.getString("depart"));
				// Both the default encoding and the charset in the MIME type are UTF-8, so the
				// HTML's Chinese text decodes correctly.
				tv_detail.getSettings().setDefaultTextEncodingName("utf-8");
				tv_detail.loadData(detail.getContent(),
						"text/html;charset=utf-8", null);
				progress.dismiss();
				
				// 显示错误信息
				if (appException != null)
					appException.makeToast(RecruitDetailPage.this);
			}
		}

		@Override
		protected void onPreExecute() {
			progress = ProgressDialog
					.show(RecruitDetailPage.this, "",
							RecruitDetailPage.this
									.getText(R.string.msg_searching));
			progress.setCancelable(true);
			// Cancelling the dialog by touch or Back cancels the task with interruption, which
			// leads to onCancelled instead of onPostExecute.
			progress.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface arg0) {
					searchRecruitDetailAsyncTask.cancel(true);
				}
			});
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}

	}

	/**
	 * Left empty; the views are looked up in initTopTitleMenu instead.
	 */
	public void initView() {
	}

	/**
	 * Every id looked up in initTopTitleMenu must exist in this layout.
	 */
	public void setContentView() {
		setContentView(R.layout.activity_recruitdetialpage);
	}

}
