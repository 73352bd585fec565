/*
 * Shows one news item. Its header fields come from the "info" bundle in the launching intent, and
 * its body is fetched in the background from that bundle's "link" and rendered as HTML in a
 * WebView. onCreate wires the title bar, reads the bundle, then starts
 * SearchNoticeDetailAsyncTask. That task shows a cancelable progress dialog, calls HttpClient off
 * the UI thread, then fills the views on the UI thread and toasts any SystemException. The back
 * key and the left title button both finish the activity with the same slide animation.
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
import com.cytarix.mjida.entity.NewsDetail;
import com.wy.ui.impl.BaseActivity;

public class YJSYNewsDetailPage extends BaseActivity {
	/**
	 * Kept in a field so the progress dialog's cancel listener can reach and cancel the running
	 * task.
	 */
	private SearchNoticeDetailAsyncTask searchNoticeDetailAsyncTask;

	/**
	 * This starting object is what onPostExecute reads the content from when the fetch throws and
	 * nothing replaces it.
	 */
	private NewsDetail newsDetail = new NewsDetail();
	// 标题栏的一些控件，包括两个按钮和中间标题
	private Button titleLeftBtn, titleRightBtn;
	private TextView title;
	// 新闻详情的显示控件
	TextView tv_title, tv_depart, tv_time;
	WebView tv_detail;
	// 进度窗口
	private ProgressDialog progress;

	private Bundle infoBundle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 初始化主页面顶部栏
		initTopTitleMenu();
		// Must run before the task starts, because doInBackground reads infoBundle.
		initContent();
		// 获取新闻详情
		searchNoticeDetailAsyncTask = new SearchNoticeDetailAsyncTask();
		searchNoticeDetailAsyncTask.execute();
	}

	/**
	 * 初始化主页面顶部栏
	 */
	private void initTopTitleMenu() {
		// The layout must already be set when this runs, since the found buttons are used at once
		// below.
		tv_title = (TextView) findViewById(R.id.NewsDetailTitle);
		tv_depart = (TextView) findViewById(R.id.NewsDetailDepart);
		tv_time = (TextView) findViewById(R.id.NewsDetailTime);
		tv_detail = (WebView) findViewById(R.id.NewsDetails);

		titleLeftBtn = (Button) findViewById(R.id.title_left_btn);
		titleLeftBtn.setOnClickListener(onTopTitleMenuClick);
		titleRightBtn = (Button) findViewById(R.id.title_right_btn);
		titleRightBtn.setOnClickListener(onTopTitleMenuClick);
		title = (TextView) findViewById(R.id.title);

		// Only the left button is shown; the right one is hidden, and a click on it would fall to
		// the default case.
		titleLeftBtn.setVisibility(View.VISIBLE);
		titleRightBtn.setVisibility(View.GONE);
	}

	/**
	 * 标题栏点击事件
	 */
	private View.OnClickListener onTopTitleMenuClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int vid = v.getId();
			switch (vid) {
			case R.id.title_left_btn:
				YJSYNewsDetailPage.this.finish();
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_right_out);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 处理返回键事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Returning true below marks the back key as consumed, so the superclass does not
			// handle it a second time.
			YJSYNewsDetailPage.this.finish();
			overridePendingTransition(R.anim.push_left_in,
					R.anim.push_right_out);
			break;
		}
		// Keys other than back, such as volume, are left to the system.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}


	private void initContent() {
		// The launcher must supply an "info" bundle, because both task callbacks call getString on
		// it with no null check.
		infoBundle = getIntent().getBundleExtra("info");
	}

	/**
	 * 获取新闻详情数据的异步线程
	 */
	private class SearchNoticeDetailAsyncTask extends
			AsyncTask<Void, Void, Void> {

		/**
		 * Set on the worker thread and read in onPostExecute; AsyncTask makes the worker's writes
		 * visible to the UI-thread callbacks.
		 */
		private SystemException appException;
		/**
		 * Guards onPostExecute so the views are not filled after a cancel.
		 */
		private boolean isCancel = false;

		@Override
		protected void onPreExecute() {
			progress = ProgressDialog.show(YJSYNewsDetailPage.this, "",
					getText(R.string.msg_searching));
			// Being cancelable, the dialog takes the back key while it is showing, and its
			// listener below then cancels the task.
			progress.setCancelable(true);
			progress.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					// cancel(true) may interrupt the worker; after a cancel, AsyncTask calls
					// onCancelled instead of onPostExecute.
					searchNoticeDetailAsyncTask.cancel(true);
				}
			});
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// Runs off the UI thread. On SystemException, newsDetail keeps its earlier value and
				// the error is shown in onPostExecute.
				newsDetail = HttpClient.getyjsynewsdetail(infoBundle.getString("link"));
				
			} catch (SystemException e) {
				appException = e;
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected void onCancelled() {
			isCancel = true;
			// The dialog is dismissed here because onPostExecute, which dismisses it otherwise, is
			// skipped after a cancel.
			progress.dismiss();
		}

		@Override
		protected void onPostExecute(Void result) {
			if (!isCancel) {
				// The list page passes its title bar text as "type", so a type of "X" shows as
				// "X详情".
				title.setText(infoBundle.getString("type") + "详情");
				tv_title.setText(infoBundle.getString("title"));
				tv_time.setText(infoBundle.getString("time"));
				tv_depart.setText(infoBundle.getString("depart"));
				tv_detail.getSettings().setDefaultTextEncodingName("utf-8");
				// Loaded with a base URL, so a '#' or '%' in the HTML is text, not part of a data URL;
				// the HTML renders as UTF-8.
				tv_detail.loadDataWithBaseURL(null, newsDetail.getContent(), "text/html", "utf-8", null);
				
				progress.dismiss();
				// The views are filled even on failure, using the bundle's header fields and the
				// content of the unchanged newsDetail.
				if (appException != null) {
					appException.makeToast(YJSYNewsDetailPage.this);
				}
			}
		}
	}

	@Override
	public void setContentView() {
		// Supplies the layout whose view ids initTopTitleMenu looks up.
		setContentView(R.layout.activity_newsdetialpage);

	}

	@Override
	public void initView() {

	}
}
