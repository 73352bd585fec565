/*
 * Shows one forum topic. initContent takes the title, link and linktype from the "info" bundle
 * that BBSTopicList puts in its intent, and the title bar shows that title.
 * GetBBSTopicDetailAsyncTask then fetches the topic's HTML in the background and loads it into the
 * WebView. No progress dialog is shown during the fetch, and a fetch error appears as a toast
 * after the result is handled.
 */
package com.cytarix.mjida.ui;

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
import com.wy.ui.impl.BaseActivity;

public class BBSTopicDetail extends BaseActivity {

	private Button titleLeftBtn;
	private Button titleRightBtn;
	private TextView title;
	private WebView about_content;
	private Bundle infoBundle;
	private String link;
	private String linktype;
	private String name;
	private GetBBSTopicDetailAsyncTask getBBSTopicDetailAsyncTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initContent must run before initTopTitleMenu, because the title text is the name that
		// initContent reads.
		initContent();
		initTopTitleMenu();
		getBBSTopicDetailAsyncTask = new GetBBSTopicDetailAsyncTask();
		getBBSTopicDetailAsyncTask.execute();

	}

	/**
	 * 初始化加载界面
	 */
	private void initContent() {
		// The "info" extra must be present; a key that is missing from it yields a null string.
		infoBundle = getIntent().getBundleExtra("info");
		name = infoBundle.getString("title");
		link = infoBundle.getString("link");
		// linktype is passed alongside link to the detail request.
		linktype = infoBundle.getString("linktype");

	}

	/**
	 * 功能：初始化头部按钮
	 */
	private void initTopTitleMenu() {
		titleLeftBtn = (Button) findViewById(R.id.title_left_btn);
		titleLeftBtn.setOnClickListener(onTopTitleMenuClick);
		titleRightBtn = (Button) findViewById(R.id.title_right_btn);
		titleRightBtn.setOnClickListener(onTopTitleMenuClick);
		title = (TextView) findViewById(R.id.title);
		title.setText(name);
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
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes with the same animation as the title button. Other keys, such as volume,
		// are left to the system.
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
		// onPostExecute fills the WebView found here, so this lookup must happen before the task
		// finishes.
		about_content = (WebView) findViewById(R.id.about_content);

	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_bbscontent);

	}

	public void LoadData() {

	}

	private class GetBBSTopicDetailAsyncTask extends
			AsyncTask<Void, Void, Void> {
		private SystemException appException;
		/**
		 * Carries the fetched HTML from doInBackground to onPostExecute, and stays null when the
		 * fetch throws.
		 */
		private String content;
		private boolean isCancel = false;

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// This runs on a background thread, and the WebView is touched only later, in
				// onPostExecute on the UI thread.
				content = HttpClient.getbbstopicdetail(
						link, linktype);
			} catch (SystemException e) {
				this.appException = e;
			}
			return null;
		}

		@Override
		protected void onCancelled() {
			// Only the flag is set, because this task shows no dialog that would need dismissing.
			isCancel = true;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (!isCancel) {
				
				// The default encoding and the page's charset are both UTF-8, so non-ASCII text
				// renders correctly.
				about_content.getSettings().setDefaultTextEncodingName("UTF-8");
				// If the fetch threw, content is still null and nothing is loaded, and the
				// exception's toast follows.
				if (content != null) {
					about_content.loadDataWithBaseURL(null,
							content,
							"text/html", "utf-8", null);
				}
				if (this.appException != null) {
					this.appException.makeToast(BBSTopicDetail.this);
				}

			}
			
		}

		@Override
		protected void onPreExecute() {
			
		}

		@Override
		protected void onProgressUpdate(Void... params) {
			super.onProgressUpdate(params);
		}

	}

}
